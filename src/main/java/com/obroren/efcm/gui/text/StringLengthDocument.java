package com.obroren.efcm.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This is the document class that limit the lenght of string 
 */
public class StringLengthDocument extends PlainDocument 
{ 

    //The maximum length allowed
    //
    private int _maxLength = 0;

    /**
     * Consturct of StringLengthDocument
     * @param maxLength The maximum length allowed
     */
    public StringLengthDocument( int maxLength )
    {
        super();
        _maxLength = maxLength;
    } 

    /**
     * @see javax.swing.text.PlainDocument#insertString( int, String, AttributeSet)
     */
    @Override
    public void insertString( int offset, String insertStr, AttributeSet attributeSet )
        throws BadLocationException 
    { 
        if(insertStr == null || insertStr.length()==0){
            return;
        }

        int inslen = insertStr.length();
        if (getLength() >= _maxLength)
        {
            return;
        }

        if ((getLength() + inslen) > _maxLength)
        {	            
            // Overlong inserts are cut to fit instead of being dropped.
            insertStr = insertStr.substring(0, _maxLength - getLength());
        }

        super.insertString(offset, insertStr, attributeSet);
    } 

}
