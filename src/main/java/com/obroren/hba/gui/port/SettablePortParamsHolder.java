/*
 * Holds a mutable list of modified port parameter names, which starts empty; the setter replaces
 * the list reference instead of adding to it.
 */
package com.obroren.hba.gui.port;

import java.util.ArrayList;
import java.util.List;

public class SettablePortParamsHolder {

	private List<String> modifiedPortParams = new ArrayList<String>();

	public List<String> getModifiedPortParams() {
		return modifiedPortParams;
	}

	public void setModifiedPortParams(List<String> modifiedPortParams) {
		this.modifiedPortParams = modifiedPortParams;
	}
	
	
}
