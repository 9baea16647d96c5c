/*
 * Holds flags for which copy, export and count entries a property panel shows, starting from
 * TableMenuOptions with most table actions turned off. All new flags default to true; FLAT_MODE
 * turns off the per-category ones.
 */
package com.obroren.common.ui.property;

import com.obroren.common.ui.table.TableMenuOptions;

/**
 * 
 * This class define the menu options to be displayed for the PropertyPanel
 * 
 */
public class PropertyPanelMenuOptions extends TableMenuOptions {

  private int mode;

  // copy gui menu items
  public boolean showCopyPropertyAction = true;
  public boolean showCopyCategoryAction = true;
  public boolean showCopyAllAction = true;

  // export menu items
  public boolean showExportPropertyAction = true;
  public boolean showExportCategoryAction = true;
  public boolean showExportAllAction = true;
    
  // status display
  public boolean showCountForCategory = true; 
  public boolean showTotalPropertyCount = true;
    
  /**
   * Constructor
   */
  public PropertyPanelMenuOptions(int mode) {
    this.mode = mode;
    // Resizing, whole-table copy, export, column customising, search and sorting entries are
    // hidden; only copying a single cell stays on.
    this.showResizeAllColumns = false;
    this.showResizeColumn = false;
    this.showCopyCell = true;
    this.showCopy = false;
    this.showExport = false;
    this.showCustomizeColumns = false;
    this.showSearch = false;
    this.showSortAscending = false;
    this.showSortDescending = false;
    
    // In flat mode no category copy, export or count is shown, while the property and all-property
    // actions stay on.
    if (mode == BPropertyPanel.FLAT_MODE) {
      this.showCopyCategoryAction = false;
      this.showExportCategoryAction = false;
      this.showCountForCategory = false;
    }
  }
    
}
