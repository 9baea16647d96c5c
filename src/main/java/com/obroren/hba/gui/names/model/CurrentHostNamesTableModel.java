/*
 * Narrows the shared names table to rows that NamesModel.isCurrentHostWWNsRow accepts, by plugging
 * that check into the row filter CustomNamesTableModel applies on add and insert.
 */
package com.obroren.hba.gui.names.model;

public class CurrentHostNamesTableModel extends CustomNamesTableModel {
	private static final long serialVersionUID = 1L;

	public CurrentHostNamesTableModel(final NamesModel namesModel, final String label, final String description) {
		super(namesModel, label, description);
	}

	@Override
	public boolean validateRow(final NamesModel.NamesTableRow item) {
		return NamesModel.isCurrentHostWWNsRow(item);
	}
}
