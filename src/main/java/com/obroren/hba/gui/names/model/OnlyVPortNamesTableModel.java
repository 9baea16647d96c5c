package com.obroren.hba.gui.names.model;

/**
 * Shows only the rows that NamesModel.isVPortRow accepts, using the filter that
 * CustomNamesTableModel applies on add and insert.
 */
public class OnlyVPortNamesTableModel extends CustomNamesTableModel {
	private static final long serialVersionUID = 1L;

	public OnlyVPortNamesTableModel(final NamesModel namesModel, final String label, final String description) {
		super(namesModel, label, description);
	}

	@Override
	public boolean validateRow(final NamesModel.NamesTableRow item) {
		return NamesModel.isVPortRow(item);
	}

}
