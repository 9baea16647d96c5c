package com.obroren.efcm.exception;

/**
 * Exceptions that link to an earlier throwable and can hold a stack trace captured as text.
 */
public interface IChainedThrowable
{
    
    /**
     * It returns a previous throwable in the chain.
     * @return A previous throwable, or null if this is the last throwable in
     *  the chain.
     */
    public Throwable getChainedThrowable();
    
    /**
     * It searches the chain for a throwable of the specified type.
     * @return A previous throwable of the specified type; otherwise, null
     *  if the specified type doesn't exist.
     */
    public Throwable getChainedThrowable(Class type);
    
    /**
     * @return server side stack trace, or null if no snapshot was taken
     */
    public String getServerStackTrace();
    
    /**
     * Stores the current stack trace as the server side stack trace,
     * unless one is already stored.
     */
    public void snapshot();
}
