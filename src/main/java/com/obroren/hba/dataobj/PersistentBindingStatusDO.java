package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Data object holding whether persistent binding is enabled on the host.
 */
public class PersistentBindingStatusDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean pBindEnabled;

	public PersistentBindingStatusDO() {
		super();
	}

	/**
	 * The accessor names set the bean property name; renaming them changes what bean-based tools
	 * see.
	 */
	public boolean getpBindEnabled() {
		return pBindEnabled;
	}

	public void setpBindEnabled(boolean pBindEnabled) {
		this.pBindEnabled = pBindEnabled;
	}
}
