package com.obroren.efcm.gui;

/**
 * The list table model of TableWidget, whose rows are TableWidgetRows.
 */
class TableWidgetModel extends ListTableModel {

    /**
     * Package-private, so only classes in this package create it.
     */
    TableWidgetModel(String[] columnNames) {
        super(columnNames);
    }
}
