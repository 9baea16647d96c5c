/*
 * Holds public on/off flags for table context-menu entries such as copy, export, print, search,
 * sorting and column resizing; every flag starts true except showFilter, which starts false.
 */
package com.obroren.common.ui.table;

public class TableMenuOptions {
	public boolean showResizeAllColumns = true;
	public boolean showResizeColumn = true;
	public boolean showCopyCell = true;
	public boolean showCopy = true;
	public boolean showCopyTable = true;
	public boolean showExport = true;
	public boolean showExportTable = true;
	public boolean showCustomizeColumns = true;
	public boolean showPrint = true;
	public boolean showSearch = true;
	public boolean showFilter = false;
	public boolean showCount = true;
	public boolean showSortAscending = true;
	public boolean showSortDescending = true;
	public boolean showDefaultMenu = true;
	public boolean showSelectAll = true;
	
}
