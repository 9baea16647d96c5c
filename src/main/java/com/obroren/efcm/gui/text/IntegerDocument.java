/*
 * Keeps a field's text parseable as an int within a configurable range. Every insert is checked by
 * parsing the whole trimmed text as it would read afterwards and comparing it with _minValue and
 * _maxValue; on any failure the insert is dropped.
 */
package com.obroren.efcm.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IntegerDocument extends PlainDocument 
{
	private int _maxDigits = Integer.MAX_VALUE;
	
	private int _minValue = Integer.MIN_VALUE;
	
	private int _maxValue = Integer.MAX_VALUE;   
	
	public IntegerDocument() 
	{
	    super(); 
	}
	
	public IntegerDocument(int maxLength)
	{
	    _maxDigits = maxLength;
	}
	
	public IntegerDocument(int minValue, int maxValue)
	{
		_minValue = minValue;
		_maxValue = maxValue;
	}
	
	public void setMinValue(int value)
	{
	    _minValue = value;
	}
	
	public void setMaxValue(int value)
	{
	    _maxValue = value;
	}
	
	
	public void insertString( int offset, String insert, AttributeSet attributeSet)
	    throws BadLocationException 
	{ 
	    if(insert == null || insert.trim().length()==0)
	        return;  
	    
	    int length = getLength(); 
	    
	    // Only the current length is compared. Once the text holds _maxDigits characters nothing
	    // more is accepted, but a longer paste into shorter text is not cut here.
	    if ((length + 1) > _maxDigits)
	        return;
	    
	    if(offset<0 || offset > length)
	        return;
	    
	     
	    String str1 = getText( 0, offset );
	    String str2 = getText( offset, length-offset );
	    String text = new String(str1+insert+str2).trim();

	    text = text.trim();
	    try
	    {
	        // A value outside the int range, such as "99999999999", throws and is rejected like
	        // any non-number.
	        int value = Integer.parseInt(text); 
	        
	        if(value < _minValue)
	            return;
	        if(value > _maxValue)
	            return;        
	    }
	    catch(Exception ex)
	    {
	        return;
	    }
	    
	    super.insertString(offset, insert, attributeSet); 
	}   
}
