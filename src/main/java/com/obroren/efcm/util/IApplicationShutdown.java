/*
 * A single shutdown operation whose implementations may throw any Exception.
 */
package com.obroren.efcm.util;

public interface IApplicationShutdown
{
   public void shutdown() throws Exception;
}
