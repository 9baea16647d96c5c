/*
 * Validates server name fields. Each inserted character is accepted only if the text is below its
 * length limit and the whole resulting text passes isValidServerName, which asks
 * StringUtil.isContain about ILLEGAL_CHARACTER_SET. Pastes are broken into single characters by
 * recursion, so each character passes or fails on its own. The static helpers apply the same
 * checks to plain strings, and main prints the verdict for four samples.
 */
package com.obroren.efcm.gui.text;

import com.obroren.efcm.util.StringUtil;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// Document class used by server name fields. 
public class ServerNameDocument extends PlainDocument 
{
	public final static int DEFAULT_MAX_LENGTH = 23;
	
	private int _maxLength = DEFAULT_MAX_LENGTH;

	//illegal_character set 
	public static final String ILLEGAL_CHARACTER_SET = " \t'\"";
	public static final String ILLEGAL_CHARACTER_SET_BLANK_OK = "'\"";

	public ServerNameDocument() 
	{
		super();
	}
	
	/**
	 * @param maxLength
	 */
	public ServerNameDocument(int maxLength)
	{
		super();
		
		_maxLength = maxLength;
	}

        public void insertString(final int offset, final String insert, final AttributeSet attributeSet)
                throws BadLocationException {
                if (insert == null) {
                        return;
                }
                // Multi-character inserts are split into single characters, each placed after the
                // last one accepted, so each is checked and the length cap applied one at a time.
                if( insert.length() > 1){
                    //separate string 
                    int off = offset;
                    for( int i=0; i<insert.length(); i++){
                        int lengthBefore = getLength();
                        insertString(off, insert.substring(i,i+1), attributeSet);
                        // Advancing by the actual growth keeps accepted characters in order: a
                        // rejected character adds 0, so the next one goes to the same offset.
                        off += getLength() - lengthBefore;
                    }
                    return;
                }

                final int length = getLength();
                if( offset < 0 || offset > length ) {
                    return;
                }

                // The check runs before the character is added, so the text stops at exactly
                // _maxLength characters.
                if( length >= _maxLength ){
                    return;
                }

                final String str1 = getText( 0, offset );
                final String str2 = getText( offset, length-offset );
                final String text = new String(str1 + insert + str2);

                // A refused character is dropped without notice.
                if( isValidServerName(text) ) {
                    super.insertString(offset, insert, attributeSet);
                }
            }

	/**
	 * @param maxLength the maxLength
	 */
	public void setMaxLength(int maxLength) {
		this._maxLength = maxLength;
	}

        /**
         * null is always invalid; any other string is invalid when StringUtil.isContain matches it
         * against ILLEGAL_CHARACTER_SET.
         */
        public static boolean isValidServerName( String s ){
            return (s == null) ? false : !isContain(s, ILLEGAL_CHARACTER_SET);
        }

        /**
         * Same as isValidServerName, but checked against the set without space and tab.
         */
        public static boolean isValidServerNameBlankOK( String s){
            return (s == null) ? false : !isContain(s, ILLEGAL_CHARACTER_SET_BLANK_OK);
        }

        public static boolean isContain(String src, String checkSet){
            return StringUtil.isContain(src, checkSet);
        }

        /**
         * Delegates to StringUtil.charSubstitution with ' ' and '_'.
         */
        public static String replaceWhiteSpace(String src){
            return StringUtil.charSubstitution(src, ' ', '_');
        }

        public static void main(String[] args){
            // s1 starts with a space, and s2 to s4 each embed another member of
            // ILLEGAL_CHARACTER_SET.
            String s1 = " This_one_ok";
            String s2 = "This\"_one_contain_quote";
            String s3 = "This'_one_contain_single_quote";
            String s4 = "This\t_one_contain_tab";

            System.out.println(s1 + " - " + isValidServerName(s1));
            System.out.println(s2 + " - " + isValidServerName(s2));
            System.out.println(s3 + " - " + isValidServerName(s3));
            System.out.println(s4 + " - " + isValidServerName(s4));
            
        }

}
