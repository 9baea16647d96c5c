package com.obroren.hba.gui.names.model;

/**
 * Shows only the rows that NamesModel.isPortRow accepts, using the filter that
 * CustomNamesTableModel applies on add and insert.
 */
public class OnlyPortNamesTableModel extends CustomNamesTableModel {
	private static final long serialVersionUID = 1L;

	public OnlyPortNamesTableModel(final NamesModel namesModel, final String label, final String description) {
		super(namesModel, label, description);
	}

	@Override
	public boolean validateRow(final NamesModel.NamesTableRow item) {
		return NamesModel.isPortRow(item);
	}

}
