package com.obroren.efcm.util;

/**
 * Incremental matcher that is fed one byte at a time and reports when the whole pattern has just
 * been seen.
 */
public class BytePatternMatcher implements Comparable {

    protected byte[] patternBytes;
    private int matchPosition; // Next position to match in pattern

    /**
     * Orders matchers by pattern length only, so two different patterns of equal length compare as
     * 0.
     */
    public int compareTo( Object o ) {
	BytePatternMatcher b = (BytePatternMatcher) o;
	return this.patternBytes.length - b.patternBytes.length;
    }

    public BytePatternMatcher(byte [] patternByteArray) {
	this.patternBytes = patternByteArray;
	reinit();
    }

    public void reinit() {
	matchPosition = 0;
    }

    /** Returns whether the matcher has found its pattern. */
    public boolean match(byte nextByte) {
	if (patternBytes[matchPosition] == nextByte) {
	    matchPosition++;
	    if (matchPosition == patternBytes.length) {
		return true;
	    }

	} else if (matchPosition > 0) {

	    // On a mismatch, searches backwards for the longest shorter prefix that still ends at
	    // nextByte. This avoids rescanning input, much like a failure function.
	    int lastMatch = matchPosition;
	    while (matchPosition-- > 0) {
		// See if we can skip any bytes
		if (patternBytes[matchPosition] == nextByte) {
		    // see if this potential starting point matches
		    int i, j;
		    // Checks that the bytes before the candidate position equal the most recently matched
		    // bytes.
		    for (i = lastMatch, j = matchPosition;
			 j > 0 && patternBytes[j - 1] == patternBytes[i - 1]; i--, j--)
			;	// empty body
		    if (j == 0) {
			// This is a positive match
			break;
		    }
		}
	    }
	    // No going back. This byte starts a new pattern.  Match once.
	    matchPosition++;
	}
	return false;
    }
}
