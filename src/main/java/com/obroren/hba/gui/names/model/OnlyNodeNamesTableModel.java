package com.obroren.hba.gui.names.model;

/**
 * Shows only the rows that NamesModel.isNodeRow accepts, using the filter that
 * CustomNamesTableModel applies on add and insert.
 */
public class OnlyNodeNamesTableModel extends CustomNamesTableModel {
	private static final long serialVersionUID = 1L;

	public OnlyNodeNamesTableModel(final NamesModel namesModel, final String label, final String description) {
		super(namesModel, label, description);
	}

	@Override
	public boolean validateRow(final NamesModel.NamesTableRow item) {
		return NamesModel.isNodeRow(item);
	}
}
