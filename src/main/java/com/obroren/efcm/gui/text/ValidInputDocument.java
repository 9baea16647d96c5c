package com.obroren.efcm.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// Document class used to do with name fields for names 
public class ValidInputDocument extends PlainDocument 
{	
	// The maximum length for the name fields 
	private int _maxLength;
	/**
	 * Invalid entries are compared with equalsIgnoreCase against the whole insert and, for pastes,
	 * each single character.
	 */
	private String[] _invalidList = null;
	
	public ValidInputDocument( int maxLength, String[] charList )
	{
		super();
		_maxLength = maxLength;
		_invalidList = charList;
	}
	
	public void insertString(int offset, String insert, AttributeSet attributeSet)
		throws BadLocationException 
	{
		if (insert == null || insert.length() == 0)
			return;
		
		// Enforce the maximum length of this field.
		if(getLength() >= _maxLength)
			return;
		
		if( _invalidList != null)
		{
			// check if any invalid string
			for(int i=0; i<_invalidList.length; i++)
			{
				// Only single-character entries can match a character; longer entries only block
				// an insert equal to them.
				if(insert.equalsIgnoreCase(_invalidList[i]) )
					return;
				
				if(insert.length()>1 )
				{
					// check the invalid string is getting if input multiple char in case of paste 
					char [] cArray = insert.toCharArray();
					for(int chrcnt=0;chrcnt<insert.length();chrcnt++)
					{
						if(Character.toString(cArray[chrcnt]).equalsIgnoreCase(_invalidList[i]))
							return;
					}
				}
			}
		}
		
		// Overlong inserts are cut to fit the remaining room.
		if ((getLength() + insert.length()) > _maxLength)
			insert = insert.substring(0, _maxLength - getLength());

		super.insertString(offset, insert, attributeSet);

	}

}
