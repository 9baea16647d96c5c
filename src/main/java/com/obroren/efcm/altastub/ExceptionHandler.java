/*
 * Static exception hook; its empty body drops every exception passed in.
 */
package com.obroren.efcm.altastub;

public class ExceptionHandler
{
    public static void handleException(final Object object, final Exception exception)
    {
    	
    }
}
