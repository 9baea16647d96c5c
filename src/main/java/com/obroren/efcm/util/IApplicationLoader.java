/*
 * Exposes an IApplication, runs with arguments, and shuts down.
 */
package com.obroren.efcm.util;

public interface IApplicationLoader {
	 public IApplication getApplication();

	 public void executeOn(String[] args);

	 public void shutdown() throws Exception;
}
