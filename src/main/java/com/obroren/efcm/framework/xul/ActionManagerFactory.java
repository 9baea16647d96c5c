package com.obroren.efcm.framework.xul;

/**
 * Obtains an expected <code>ActionManager</code> instance.
 */
interface ActionManagerFactory
{
	/**
	 * Returns an <code>ActionManager</code> instance guaranteed to be 
	 * non-<code>null</code>.
	 */
	public ActionManager getActionManager();
}
