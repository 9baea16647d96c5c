package com.obroren.efcm.platform;

/**
 * Indicates that the platform for this device could not be determined.
 * 
 */
public class UnknownPlatformException extends Exception {

    /**
     * Serialized form version for this exception.
     */
    static final long serialVersionUID = 1L;

    public UnknownPlatformException()
    {
        super();
    }

    public UnknownPlatformException(String message)
    {
        super(message);
    }

    public UnknownPlatformException(Throwable cause) 
    {
        super(cause);
    }

    public UnknownPlatformException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
