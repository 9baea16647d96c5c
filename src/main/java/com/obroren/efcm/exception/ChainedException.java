/*
 * Checked exception base that links to an earlier throwable and can freeze its own printed trace
 * as text. Both printStackTrace overloads print this exception's trace and then one of two things:
 * the frozen text under a remote-stack banner, or the earlier throwable's trace under a chained
 * banner. snapshot captures that printed output once through a StringWriter, so after a snapshot
 * the earlier throwable is no longer printed separately, because its trace is already inside the
 * frozen text. getChainedThrowable(Class) walks the links for as long as each link also implements
 * IChainedThrowable.
 */
package com.obroren.efcm.exception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class ChainedException extends Exception
    implements IChainedThrowable
{
    static final long serialVersionUID = 1L;
    protected static final String CHAIN_MESSAGE =
        "-[]-[]-[]-[]-Chained from-[]-[]-[]-[]-";
    protected static final String SERVER_CHAIN_MESSAGE =
        "/\\/\\/\\/\\/\\/\\/\\/\\Remote Stack/\\/\\/\\/\\/\\/\\/\\/\\";

    /**
     * Frozen text of the full printed trace; it is null until snapshot runs, and once set it
     * replaces the chained printing in both printStackTrace overloads.
     */
    private String _serverStackTrace = null;
    private Throwable _previousThrowable = null;
    
    public ChainedException(){}
    
    public ChainedException(String msg){
        super(msg);
    }
    
    public ChainedException(Throwable throwable){
        _previousThrowable = throwable;
    }
    
    public ChainedException(String msg, Throwable throwable){
        super(msg);
        _previousThrowable = throwable;
    }
    
    /**
     * See java.lang.Throwable.printStackTrace().
     */
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    /**
     * See java.lang.Throwable.printStackTrace().
     */
    public void printStackTrace(PrintStream ps) {
        // Locks the stream so the trace, the banner and the chained trace print as one block when
        // other threads write to the same stream.
        synchronized (ps) {
            if (_serverStackTrace != null) {
                super.printStackTrace(ps);
                ps.println(SERVER_CHAIN_MESSAGE);
                ps.println(_serverStackTrace);
            } else {
                super.printStackTrace(ps);
                if (_previousThrowable != null) {
                    ps.println(CHAIN_MESSAGE);
                    _previousThrowable.printStackTrace(ps);
                }
            }
        }
    }
    
    /**
     * See java.lang.Throwable.printStackTrace().
     */
    public void printStackTrace(PrintWriter pw) {
        synchronized (pw) {
            if (_serverStackTrace != null) {
                super.printStackTrace(pw);
                pw.println(SERVER_CHAIN_MESSAGE);
                pw.println(_serverStackTrace);
            } else {
                super.printStackTrace(pw);
                if (_previousThrowable != null) {
                    pw.println(CHAIN_MESSAGE);
                    _previousThrowable.printStackTrace(pw);
                }
            }
        }
    }
    
    /**
     * It returns a previous throwable in the chain.
     * @return A previous throwable, or null if this is the last throwable in
     *  the chain.
     */
    public Throwable getChainedThrowable() {
        return _previousThrowable;
    }
    
    /**
     * @see IChainedThrowable#getChainedThrowable(Class)
     */
    public Throwable getChainedThrowable(Class clazz) {
        Throwable currentEx = getChainedThrowable();
        while (currentEx != null) {
            // Matches the exact class only, so a subclass of clazz is passed over; the search
            // starts with the earlier throwable, never with this exception itself.
            if (currentEx.getClass().equals(clazz)) {
                return currentEx;
            }
            if (currentEx instanceof IChainedThrowable) {
                currentEx = ((IChainedThrowable) currentEx).getChainedThrowable();
            } else {
                // A link that does not implement IChainedThrowable cannot be walked further, so
                // the search stops with null.
                break;
            }
        }
        return null;
    }
    
    /**
     * @see IChainedThrowable#getServerStackTrace()
     */
    public String getServerStackTrace() {
        return _serverStackTrace;
    }
    
    /**
     * @see IChainedThrowable#snapshot()
     */
    public void snapshot() {
        // Only the first snapshot counts; later calls keep the earlier text.
        if (_serverStackTrace == null) {
            _serverStackTrace = _getStackTrace();
        }
    }
    
    private String _getStackTrace() {
        StringWriter sw = new StringWriter(2048);
        PrintWriter pw = new PrintWriter(sw);
        // Runs while _serverStackTrace is still null, so the captured text includes the chained
        // banner and the earlier throwable's trace.
        printStackTrace(pw);
        return sw.toString();
    }
}
