/*
 * Document for a BTextField that accepts an insert only if the resulting text stays within an
 * optional length limit and matches a letter followed by letters, digits, underscores or
 * whitespace. Rejected inserts beep and ask the field to show its help, while accepted inserts and
 * every removal hide it.
 */
package com.obroren.common.ui.components;

import java.awt.Toolkit;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class BBasicDocument extends PlainDocument
{
    private final BTextField field;
    private int limit;

    public BBasicDocument(BTextField tf)
    {
        // -1 means there is no length limit.
        this.limit = -1;
        this.field = tf;
    }

    public int getLimit()
    {
        return limit;
    }

    public void setLimit(int limit)
    {
        this.limit = limit;
    }

    public void remove(int offs, int len) throws BadLocationException
    {
        super.remove(offs, len);
        field.showHelp(false);
    }

    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
    {
        // Builds the text as it would read after the insert, so the pattern checks the whole
        // result rather than only the inserted piece.
        String s = getText(0, getLength());
        String s1 = s.substring(0, offset);
        String s2 = s.substring(offset, s.length());
        String s3 = new StringBuffer(String.valueOf(s1)).append(str).append(s2).toString();

        // With limit 5 and 4 characters present, a 2-character insert is refused because 6 > 5.
        if ((getLimit() != -1) && ((getLength() + str.length()) > getLimit()))
        {
            Toolkit.getDefaultToolkit().beep();
            field.showHelp(true);
        }
        else
        {
            if (isValid(s3))
            {
                super.insertString(offset, str, a);
                field.showHelp(false);
            }
            else
            {
                Toolkit.getDefaultToolkit().beep();
                field.showHelp(true);
            }
        }
    }

    public boolean isValid(String s)
    {
        // Null or empty text counts as valid.
        boolean flag = true;

        if ((s != null) && (s.length() != 0))
        {
            String regex = "[A-Za-z][A-Za-z0-9_\\s]*";
            flag = Pattern.matches(regex, s);
        }

        return flag;
    }

    public void showError(String s)
    {
        field.setErrorText(s);
        field.showError(true);
    }
}
