/*
 * Token kind numbers for the event line parser. Each number indexes its printable image in
 * tokenImage.
 */
package com.obroren.efcm.log;

public interface EventParserConstants {
    int EOF = 0;
    int EOL = 1;
    int DOUBLE = 2;
    int SIGNED_INTEGER = 3;
    int INTEGER = 4;
    int LETTER = 5;
    int DIGIT = 6;
    int FS = 7;
    int END_MARKER = 8;
    int STRING = 9;

    int DEFAULT = 0;

    /**
     * FS is the tab separator and END_MARKER the '%' before the type codes.
     */
    String[] tokenImage = { 
    		"<EOF>", 
    		"<EOL>", 
    		"<DOUBLE>", 
            "<SIGNED_INTEGER>", 
            "<INTEGER>", 
            "<LETTER>", 
            "<DIGIT>", 
            "\"\\t\"", 
            "\"%\"",
            "<STRING>"
    };
}
