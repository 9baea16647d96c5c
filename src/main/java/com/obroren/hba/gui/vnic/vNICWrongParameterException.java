package com.obroren.hba.gui.vnic;

/**
 * This class extends Exception to allow for throwing exceptions 
 *  
 */
public class vNICWrongParameterException extends Exception {
    
    /**
     * Carries only a message.
     */
    public vNICWrongParameterException(String msg) {
        super(msg);
    }
    
    /**
     * Wraps the causing throwable.
     */
    public vNICWrongParameterException(Throwable e) {
        super(e);
    }
    
}
