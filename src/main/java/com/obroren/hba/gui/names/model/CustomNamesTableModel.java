/*
 * Filters what a names table accepts. Every add or insert of a NamesModel.NamesTableRow is passed
 * to the subclass's validateRow, and rejected rows are dropped without any notice. Objects of any
 * other type bypass the check and go straight to the superclass.
 */
package com.obroren.hba.gui.names.model;

public abstract class CustomNamesTableModel extends NamesTableModel {
	private static final long serialVersionUID = 1L;

	public CustomNamesTableModel(final NamesModel nameModel, final String label, final String description) {
		super(nameModel, label, description);
	}

	@Override
	public void add(final Object item) {
		// Rows are filtered both here and in insert, so the rows loaded at construction and the
		// ROW_UPDATED rows that the superclass adds both go through validateRow.
		if (item instanceof NamesModel.NamesTableRow) {
			final NamesModel.NamesTableRow row = (NamesModel.NamesTableRow) item;
			if (validateRow(row)) {
				super.add(item);
			}
		} else {
			super.add(item);
		}
	}

	@Override
	public void insert(final Object item) {
		if (item instanceof NamesModel.NamesTableRow) {
			final NamesModel.NamesTableRow row = (NamesModel.NamesTableRow) item;
			if (validateRow(row)) {
				super.insert(item);
			}
		} else {
			super.insert(item);
		}
	}

	/**
	 * Each implementation here delegates to a static NamesModel predicate and reads no instance
	 * state, so it already works while the superclass constructor is running.
	 */
	public abstract boolean validateRow(NamesModel.NamesTableRow item);
}
