package com.obroren.hba.gui.log;

import javax.ejb.ApplicationException;

/**
 * This class represents an exception that is marked as an EJB
 * 'ApplicationException'.  This means that the EJB container treats such exceptions
 * differently as to avoid 'tainting' the transaction.
 *
 */
@ApplicationException
public class AppLogException extends RuntimeException{

    private static final long serialVersionUID = 1L;

    /**
     * Raised by the application-log path when severity or description is null or empty; being
     * unchecked, callers need no throws clause.
     */
    public AppLogException(String msg) {
        super(msg);
    }

    public AppLogException(Throwable cause) {
        super(cause);
    }
}
