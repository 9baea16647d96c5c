/*
 * Guards a user ID or password field. Each insert is checked against the whole text as it would
 * read afterwards: with a maximum length of 0, through StringUtil.isValidPassword; otherwise
 * against the length and then character by character through StringUtil.isValidChar. replace
 * records the text it overwrites, so a refused replacement inserts that old text back instead.
 * Every insertString that passes the length checks clears the record.
 */
package com.obroren.efcm.gui.text;

import com.obroren.efcm.util.StringUtil;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This is the document class that disallow the insertion of illegal characters
 */
public class UserIDDocument extends PlainDocument 
{
    //The undo error text saved from last operation
    //
    private String _undoText;
    private Component _parentComponent;
    private int _maxlength;

    /**
     * is this document for passwords
     */
    private boolean _isPassword = false;
    
    /**
     * Key for ILLEGAL message
     */
    private static final String _KEY_PREFIX             = "illegalCredentialsDialog.";
    private static final String _MESSAGE_ILLEGAL_KEY    = _KEY_PREFIX + "illegal.message";
    private static final String _MESSAGE_START_KEY      = _KEY_PREFIX + "start.message";
    private static final String _MESSAGE_MAX_KEY        = _KEY_PREFIX + "max.message";

    private String _name;
    public UserIDDocument()
    {
        // A maximum length of 0 selects the password rules in insertString.
        this(null, null, 0);
    }

    public UserIDDocument( Component parent, String fieldName, int maxLength )
    {
        _parentComponent = parent;
        _name = fieldName;
        _maxlength = maxLength;
    }


    public void insertString( int offset, String insertStr, AttributeSet attributeSet )
        throws BadLocationException 
    { 
        if(insertStr == null)
        {
            return;
        }

        int length = getLength(); 

        if(offset<0 || offset > length)
        {
            return;
        }

        // Built after the removal done by replace, so the candidate lacks the replaced range.
        String str1 = getText( 0, offset );
        String str2 = getText( offset, length-offset );
        String text = new String(str1+insertStr+str2);

        if(_maxlength == 0)
        {
            // Without a maximum length the text is validated as a password
            //            
            if ( StringUtil.isValidPassword(text))
            {
                super.insertString(offset, insertStr, attributeSet);
            }
            else if(null != _undoText)
            {
                // The text removed by replace is put back at the same offset, so a refused
                // replacement leaves the field unchanged.
                super.insertString(offset, _undoText, attributeSet);
            }

            // Cleared so that a later plain insert cannot restore stale text.
            _undoText = null;
            return;
        }
        else
        {
            //
            // check maximum length of UserID
            if(text.length() > _maxlength)
            {
                return;
            }
        }

        /* Disallow all illegal character */
        if (isValidName(text))
        {
            super.insertString(offset, insertStr, attributeSet);
        }
        else if(null != _undoText)
        {
            super.insertString(offset, _undoText, attributeSet);
        }

        _undoText = null;
    }

    /*
     *
     *  Returns false if the name contains any invalid character.
     *
     */
    public boolean isValidName(String name)
    {
        // Returns false when at least one character fails StringUtil.isValidChar, each such
        // character being listed once; an empty name is valid.
        char     c;
        char[]   chs      = name.toCharArray();
        String   message  = "";   // valid case
        String invalidChar = null;
        java.util.ArrayList list = new java.util.ArrayList();


        for (int i = 0; i< chs.length; i++)
        {
            c = chs[i];
            if( !StringUtil.isValidChar(c) )
            {
                invalidChar = Character.toString(c);
                if(!list.contains(invalidChar))
                {
                    list.add(invalidChar);
                }
            }
        }

        if(list.size() > 0)
        {
            Iterator listiter = list.listIterator();
            while (listiter.hasNext()) {
                //at least one illegal char found
                message = message + (String) listiter.next() +" ,";
            }
            return false;
        }
        return true;
    }


    public void remove(int offset,int length) throws BadLocationException
    {
        super.remove(offset,length);
    } 

    public void replace(int offset, int length, String string, AttributeSet attributeSet) throws BadLocationException
    {
        // save the old text in case we need to undo
        _undoText = this.getText(offset,length);
        // AbstractDocument.replace removes the range and then calls insertString with the new
        // text, so _undoText must be set before this call for insertString to see it.
        super.replace(offset,length,string,attributeSet);
    } 


}
