package com.obroren.efcm.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Document that keeps text on one line, optionally trimmed and length-limited.
 */
public class SingleLineStringDocument extends PlainDocument 
{
	/**
	 * The separator is taken from the running platform, so "\r\n" and "\n" differ by system.
	 */
	private final static String _SEPARATOR = System.getProperty("line.separator");
	
	private JTextComponent _parent = null;
	private int _maxLength = Integer.MAX_VALUE;
	private boolean _trim = true;
	
	public SingleLineStringDocument() {
		this(null);
	}
	
	public SingleLineStringDocument(int maxLength) {
		this(null);
		
		_maxLength = maxLength;
	}
	
	public SingleLineStringDocument(JTextComponent parent) {
		_parent = parent;
	}
	
	public void setMaxLength(int maxLength)
	{
		_maxLength = maxLength;
	}
	
	public final void setParent(JTextComponent component)
	{
		_parent = component;
	}
	
	public void insertString(final int offset, final String insert, final AttributeSet attributeSet)
		throws BadLocationException 
	{
		if (insert == null)
			return;
		
		// Check the maximum length of this string.
		//
		if(getLength() >= _maxLength)
			return;
        
        //Disallow changes if the parent component is disabled or not editable
        //
        if(null != _parent)
        {
            // No insert is made while the owning component is disabled or read-only.
            if(!_parent.isEnabled() || !_parent.isEditable())
                return;
        }
        
		String str = insert;
		
		// Multi-character inserts (e.g. pastes) are trimmed when trimming is enabled.
		//
		if(str.length() > 1 && _trim)
			str = str.trim();
				
		// If the string to be inserted contains the default separator,
		// only the part before it is kept, and the checks below still apply.
		//
		int index = str.indexOf(_SEPARATOR);
		
		if(index >= 0)
		{
			str = str.substring(0, index);
		}
		
		// Disallow newline and control characters anywhere in the string
		//
		int len = str.length();
		for(int i = 0; i < len; ++i)
		{
			char c = str.charAt(i);
			
			// A control character cuts the insert there; len = i ends the loop.
			if( c == '\n' || c < 32 )
			{
				str = str.substring(0, i);
				len = i;
			}
		}
		
		if ((getLength() + str.length()) > _maxLength)
		{
			// Trims the insert to the space left; the earlier check guarantees this is at least 1.
			str = str.substring(0, _maxLength - getLength());
		}

		super.insertString(offset, str, attributeSet);
	}
	
	public void setTrim(boolean trim) {
		_trim = trim;
	}

}
