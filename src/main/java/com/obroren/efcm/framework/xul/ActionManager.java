/*
 * Interface for storing and fetching Swing actions by string key.
 */
package com.obroren.efcm.framework.xul;

import javax.swing.Action;

/**
 * Manages named Actions.
 */
interface ActionManager
{
	public Action getAction(String key);
	public void putAction(String key, Action value);
}
