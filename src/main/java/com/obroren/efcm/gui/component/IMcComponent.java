package com.obroren.efcm.gui.component;

/**
 * This should be implemented by components that
 * might be used in McAbstractPanel.
 *
 */
public interface IMcComponent
{
	/**
	 * This will be called whenever appropriate.
	 * When called if the value is false the components
	 * should not be enabled, even if the states indicate
	 * that they should be.
	 */
	void setAllowEnabled(boolean enabled);
}
