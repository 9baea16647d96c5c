/*
 * Binds the common ITableClickListener contract into this package without adding methods.
 */
package com.obroren.efcm.gui;

import com.obroren.common.ui.table.ITableClickListener;

public interface TableClickListener extends ITableClickListener {
}
