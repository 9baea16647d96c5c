/*
 * Holds the configured and the active PCI function records as two serializable arrays, each read
 * and replaced whole through its getter and setter.
 */
package com.obroren.hba.dataobj;

import java.io.Serializable;

public class PCIFunctionDO  implements Serializable {
	
	/**
	 * Both arrays start empty, not null, so a getter called before its setter yields a zero-length
	 * array; a null passed to a setter is stored as given.
	 */
	private ConfiguredPciFunctionsDO[] configuredPciFunctions = new ConfiguredPciFunctionsDO[0];
	private ActivePciFunctionsDO[] activePciFunctions = new ActivePciFunctionsDO[0];
	
	/**
	 * @return the configuredPciFunctions
	 */
	public ConfiguredPciFunctionsDO[] getConfiguredPciFunctions() {
		return configuredPciFunctions;
	}
	/**
	 * @param configuredPciFunctions the configuredPciFunctions to set
	 */
	public void setConfiguredPciFunctions(
			ConfiguredPciFunctionsDO[] configuredPciFunctions) {
		this.configuredPciFunctions = configuredPciFunctions;
	}
	/**
	 * @return the activePciFunctions
	 */
	public ActivePciFunctionsDO[] getActivePciFunctions() {
		return activePciFunctions;
	}
	/**
	 * @param activePciFunctions the activePciFunctions to set
	 */
	public void setActivePciFunctions(ActivePciFunctionsDO[] activePciFunctions) {
		this.activePciFunctions = activePciFunctions;
	}
	
}
