package com.obroren.efcm.exception;

/**
 * Thrown when a string or stored property value cannot be read back into the value it stands for.
 */
public class ParseException extends ChainedException {

    /**
     * A fixed serial version keeps serialized instances readable while the fields stay the same.
     */
    static final long serialVersionUID = 1L;

    public ParseException(String msg) {
        super(msg);
    }

    public ParseException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

}
