package com.obroren.hba.gui.common;

/**
 * <p>Title: IListTableModelListener</p>
 * <p>Description: Listener notified before and after the row structure of a
 * list table model changes.
 * </p>
 */
interface IListTableModelListener {

    /**
     * Called before rows are added or removed; rowStructureChanged follows afterwards.
     */
    void preRowStructureChange();

    void rowStructureChanged();
}
