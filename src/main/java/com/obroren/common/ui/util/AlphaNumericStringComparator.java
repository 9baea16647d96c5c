package com.obroren.common.ui.util;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.Comparator;

/**
 * Compares Strings using the provided collator whilst keeping runs of digits
 * together and ordering them numerically, so that "a2" comes before "a10".
 * 
 * If no collator is provided, then the non-digits are compared by their
 * lower case character values.
 * 
 * @see Comparator
 * @see String
 * @see Collator
 */
public class AlphaNumericStringComparator implements Comparator<Object>, Serializable
{
    private transient Collator collator;

    /**
     * default to strength of Collator.SECONDARY
     */
    private static final AlphaNumericStringComparator alphaNumericComparator;

    /** default the comparator that uses ASCII ordering */
    private static final AlphaNumericStringComparator asciiAlphaNumericComparator = new AlphaNumericStringComparator(null);

    static
    {
        final Collator defaultCollator = Collator.getInstance();
        // SECONDARY strength keeps accents significant but ignores case differences.
        defaultCollator.setStrength( Collator.SECONDARY );
        alphaNumericComparator = new AlphaNumericStringComparator( defaultCollator );
    }

    protected AlphaNumericStringComparator(Collator collator_)
    {
        collator = collator_ ;
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        out.defaultWriteObject();
        out.writeBoolean( collator != null );
        if ( collator != null )
        {
            out.writeObject( collator instanceof RuleBasedCollator ? ((RuleBasedCollator) collator).getRules() : null );
            out.writeInt( collator.getStrength() );
            out.writeInt( collator.getDecomposition() );
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        if ( in.readBoolean() )
        {
            final String rules = (String) in.readObject();
            try {
                collator = rules != null ? new RuleBasedCollator( rules ) : Collator.getInstance();
            } catch ( ParseException e ) {
                throw new InvalidObjectException( e.getMessage() );
            }
            collator.setStrength( in.readInt() );
            collator.setDecomposition( in.readInt() );
        }
    }

    /**
     * Returns an instance of the AlphaNumericStringComparator with an instance of Collator initialized to the default locale
     * @return the AlphaNumericStringComparator with the default collator
     */
    public static AlphaNumericStringComparator getGenericInstance() {
    	return alphaNumericComparator;
    }

    /**
     * Returns an instance of the AlphaNumericStringComparator with the provided collator
     * @param collator the collator that decides which non-digit parts come before or after
     * @return the new AlphaNumericStringComparator with the supplied collator
     * @throws IllegalArgumentException if <code>collator</code> is null
     */
    public static AlphaNumericStringComparator getGenericInstance(Collator collator) {
    	if ( collator == null ) {
    		throw new IllegalArgumentException( "collator" );
    	}
    	return new AlphaNumericStringComparator(collator);
    }

    /**
     * Returns an instance of the AlphaNumericStringComparator that uses ASCII ordering
     * @return the shared AlphaNumericStringComparator that uses ASCII ordering
     */
    public static AlphaNumericStringComparator getASCIIInstance() {
    	return asciiAlphaNumericComparator ;
    }

    /**
     * Compares the two Strings using the collator if it exists.
     * @see Comparator#compare(Object,Object)
     */
    public int compare(Object s1Object, Object s2Object)
    {
        // String.valueOf turns a null argument into "null", so null inputs are ordered as that
        // four-letter text and never throw.
        final String s1 = String.valueOf( s1Object );
        final String s2 = String.valueOf( s2Object );

        final int s1Len = s1.length(), s2Len = s2.length();
        final int minLen = Math.min( s1Len, s2Len );

        int commonStart1 = 0, commonStart2 = 0;
        boolean s1Digit=false, s2Digit=false;
        for ( int pos = 0; ; pos++ )
        {
            char s1_c, s2_c;
            if ( pos < minLen )
            {
                s1_c = s1.charAt( pos );
                s2_c = s2.charAt( pos );
            }
            else if ( pos == minLen )
            {
                // Equal lengths with every earlier character matched means the strings are equal
                // so far; the bitwise test only breaks when the lengths share no set bits, e.g. 4
                // and 8 or either being 0.
                if ( s1Len == s2Len || ( s1Len & s2Len ) == 0 )
                    break;
                    
                // At the end of the shorter string the last shared character is checked again so
                // that a digit run still going in the longer string can decide the order.
                s1_c = s1.charAt( pos-1 );
                s2_c = s2.charAt( pos-1 );

                // If we have matching numbers, then shorter digit string is before the more
                // exhaustive version. Otherwise, we want to be later in collation
                // Also, we want compares of the same value and "same existence" to 
                // be equivalent.
                s1Digit = Character.isDigit( s1_c );
                s2Digit = Character.isDigit( s2_c );
                if ( s1Digit && s2Digit )
                    ;
                else 
                	// for letters, force them to be different so that the different lengths will resolve the
                	// difference for us and this will work with either version of collate (non-ascii/ascii)
                    s2_c = (char) (s1_c + 1);
            }
            else
            {
                assert( pos > minLen ); 
                break;
            }


            // compare characters if they are different 
            if ( s1_c != s2_c )
            {
                // this is the mixing region. Here we need to handle the case where the first
                // different character in the region is a digit. Otherwise the mixed
                // region is handled as part of finding the chunks further below.
                if ( pos < minLen )
                {
                    s1Digit = isDigit( s1_c );
                    s2Digit = isDigit( s2_c );
                    if ( s1Digit && s2Digit )
                    {
                        // Fast search forward to determine the relative order of these numbers
                        final int startDigits = pos;
                        // The digit runs are scanned together until one ends first; the run that
                        // goes on longer is the larger number, so "a12b" is after "a1b".
                        for ( ;  ++pos < minLen ; )
                        {
                            s1_c = s1.charAt( pos );
                            s2_c = s2.charAt( pos );

                            s1Digit = Character.isDigit( s1_c );
                            s2Digit = Character.isDigit( s2_c );
                            if ( s1Digit != s2Digit )
                                return s1Digit ? 1 : -1;
                            else if ( ! s1Digit )
                            {
                                assert( ! s2Digit );
                                break;
                            }
                        }

                        
                        // Handle the edge cases where digits were found to the very end of one or
                        // both strings
                        if( s1Digit )
                        {
                            // Both digit runs reached the end of the shorter string,
                            // so the longer run is the larger number
                            assert( s2Digit );
                            // Both runs reached the end of the shorter string, so whichever string
                            // still has a digit there has the longer number.
                            if ( pos < s1Len && Character.isDigit( s1.charAt( pos ) ) )
                                return 1;
                            else if ( pos < s2Len && Character.isDigit( s2.charAt( pos ) ) )
                                return -1;
                        }
                        else
                            assert( s1Digit == false && s2Digit == false );
                        
                        // Now compare the numbers to determine their relative order 
                        for ( int cmpPos = startDigits;  cmpPos < pos ; ++cmpPos )
                        {
                            s1_c = s1.charAt( cmpPos );
                            s2_c = s2.charAt( cmpPos );
                            
                            if ( s1_c != s2_c )
                            {
                                final int dcmp = Character.digit( s1_c, 10 ) - Character.digit( s2_c, 10 );
                                if ( dcmp != 0 )
                                    return dcmp;
                            }
                        }

                        // The numbers are equal, move back to the last checked digits
                        // and resume scanning the following characters
                        pos -= 1;

                        continue;
                    }
                    else if ( s1Digit )
                    {
                        assert( ! s2Digit );
                        // A digit in s1 against a non-digit in s2 just after shared digits means
                        // s1's number is longer, so s1 sorts later.
                        if ( pos > 0 && Character.isDigit( s2.charAt( pos-1 ) ) )
                            return 1;
                    }
                    else if ( s2Digit )
                    {
                        assert( ! s1Digit );
                        if ( pos > 0 && Character.isDigit( s1.charAt( pos-1 ) ) )
                            return -1;
                    }
                }

                // OK. We've determined that this is not about two digits strings, so we
                // can compare the next parts from either the last two digits or the 
                // start of the letters, or else from the end of the letters. We want
                // to get the entire next set of letters in a region so find out where
                // they might lie.
                assert( ! ( ( s1Digit || s2Digit ) && s1Digit == s2Digit ) );
                assert( ! ( s1Digit || s2Digit ) || pos == 0 || ( ! Character.isDigit( s1.charAt( pos-1 ) ) && ! Character.isDigit( s2.charAt( pos-1 ) ) ) );

                // With no collator the strings are equal up to pos, so both characters are
                // compared at that same position with no region bookkeeping.
                if ( collator == null )
                {
                	if ( pos == minLen)
                	{
                		// We know all non-digits are equal. So always compare against
                		// the characters at the previous position so that only the
                		// digits break the selection.
                		
                		s1_c = s1.charAt( pos-1 );
                		s2_c = s2.charAt( pos-1 );
                		
                		if ( s1_c == s2_c )
                			break;
                		// else fall through to do character compare
                	}
                    
                	// Optimize performance by avoiding use of a Collator and just compare to lowercase
                	// Note that we will always compare at the same position since all prefixes are identical
                	// so we do not need to save and restore a common start.
                	final int cmp = Character.toLowerCase( s1_c ) - Character.toLowerCase( s2_c ) ;

                	if ( cmp != 0 )
                		return cmp;
                }
                else
                {
                    
                    // Handle the case where one side has a digit at this position:
                    // step back so the region of non-digits before it is compared.
                    if ( s1Digit )
                    {
                        // A string starting with a digit sorts before one starting with a
                        // non-digit when a collator is used.
                        if ( pos == 0 )
                            return -1;
                        else
                            --pos ;
                    }
                    else if ( s2Digit )
                    {
                        if ( pos == 0 )
                            return 1;
                        else
                            --pos ;
                    }
                    
                    /* Mixing region
                     * Update position based on start and end of mixing region
                     * characters before pos have been checked and are equal.
                     */
                    final int s1MixingEnd, s2MixingEnd;
                    // commonStart marks where the last compared region ended, so the backward
                    // search never rereads text already matched.
                    s1MixingEnd = searchBackwardForNonDigits( s1, pos-1, commonStart1 );
                    s2MixingEnd = searchBackwardForNonDigits( s2, pos-1, commonStart2 );
    
                    final int s1StartContinue, s2StartContinue;
                             
                    // Stepping past pos includes the differing character in the region, unless pos
                    // is already at the string's end.
                    s1StartContinue = searchForwardForNonDigits( s1,
                                              ( pos < s1Len ? pos+1 : pos ), s1Len );
    
                    s2StartContinue = searchForwardForNonDigits( s2,
                                              ( pos < s2Len ? pos+1 : pos ), s2Len );
    
                    assert( s1StartContinue == 0
                            || !( Character.isDigit( s1.charAt( s1StartContinue - 1 ) )
                                    || Character.isDigit( s1.charAt( s1MixingEnd ) ) ) );
                    assert( s2StartContinue == 0
                            || ! (Character.isDigit( s2.charAt( s2StartContinue - 1 ) )
                                   || Character.isDigit( s2.charAt( s2MixingEnd ) ) ) );
                    
                    
                    // We have the entire continuous set of nonDigits in the mixing region
                    final String s1_mixingRegion = s1.substring( s1MixingEnd, s1StartContinue );
                    final String s2_mixingRegion = s2.substring( s2MixingEnd, s2StartContinue );
    
                    // Now compare those to determine relative order before we can consider the remaining parts of the string
                    final int cmp = collator.compare( s1_mixingRegion, s2_mixingRegion );
    
                    if ( cmp != 0 )
                        return cmp ;
                    
                    // Mixing is already handled, so we can just compare the last parts.
                    // To cheat, we actually know that the rest of the string is formed by digits
                    // followed by possibly more characters so we just need to count how many
                    // chars are left. 
                    if ( s1StartContinue == s1Len || s2StartContinue == s2Len )
                        break; // remaining are equal or both are exhausted
    
                    // Later regions start after this one; the final length difference counts only
                    // the unmatched tails.
                    commonStart1 = s1StartContinue;
                    commonStart2 = s2StartContinue;
                }
            }
        }
        
        // When everything compared equal, the string with more characters left sorts later; equal
        // tails give 0.
        return ( s1Len - commonStart1 ) - ( s2Len - commonStart2 );
    }

    /**
     * determines if the character is a digit, but optimize for the ASCII digits
     *  '0' through '9'
     * @param c character in question
     * @return <code>true</code> iff the character is a digit
     */
    private boolean isDigit(char c)
    {
        if ( c <=  '9' && c >= '0' )
            return true;
        // Characters below '~' that are not ASCII digits are never digits, so the
        // Character.isDigit call is skipped for most text.
        if ( c < '~' )
            return false;
        return Character.isDigit( c );
    }


    /**
     * Searches backwards for the next string of non-digits
     * checkStart represents the end of the last check position
     * and prevents reading to a position already read
     */
    private int searchBackwardForNonDigits( String str, int start, int checkStart )
    {
        int pos;
        for ( pos = start; pos >= checkStart && ( ! isDigit( str.charAt( pos ) ) ); --pos )
                ;
        // Returns the index just after the last digit found, or checkStart when the whole range
        // holds no digit.
        return pos+1;
    }


    /**
     * Searches forward for the next string of non-digits, bounded by length
     */
    private int searchForwardForNonDigits( String str, int start, int length )
    {
        int pos;
        for ( pos = start; pos < length && ( ! isDigit( str.charAt( pos ) ) ); ++pos )
                ;
        return pos;
    }

}
