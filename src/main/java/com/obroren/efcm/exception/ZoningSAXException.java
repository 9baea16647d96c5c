/*
 * SAX parse exception that carries only a message string.
 */
package com.obroren.efcm.exception;

import org.xml.sax.SAXException;

public class ZoningSAXException extends SAXException {
    
    public ZoningSAXException(String s) {
        super(s);
    }
    
}
