/*
 * Public boolean flags, all starting true, that callers read and change directly with no methods
 * guarding them.
 */
package com.obroren.common.ui.components;

public class ListMenuOptions {
	
	public boolean showCopyCell = true;
	public boolean showSearch = true;
	public boolean showItemCount = true;
	public boolean showSelectAll = true;
	public boolean showDeselectAll = true;
	public boolean showDefaultMenu = true;

}
