/*
 * Callbacks that bracket a change to row structure, one before it and one after.
 */
package com.obroren.efcm.gui;

interface IListTableModelListener {
    void preRowStructureChange();
    void rowStructureChanged();
}
