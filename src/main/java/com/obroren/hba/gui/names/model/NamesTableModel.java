/*
 * Keeps a Swing list table of names rows in step with a NamesModel. The second constructor
 * registers four property listeners on the model, then copies the model's current rows through
 * add. Removal events drop the row, update events refresh it in place or add it, description
 * events refresh only rows already shown, and the remove-all event empties the table. Update and
 * removal events also mark the model as changed. Because add can be overridden, subclasses filter
 * both the initial load and the rows added later.
 */
package com.obroren.hba.gui.names.model;

import com.obroren.hba.gui.common.ListTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NamesTableModel extends ListTableModel {
	private static final long serialVersionUID = 1L;

	private static final Log log = LogFactory.getLog(NamesTableModel.class.getName());

	private final String LABEL;
	private final String DESCRIPTION;

	public NamesTableModel(final String label, final String description) {
		super(NamesModel.getUpdatedColumnNames(), NamesModel.getColumnClasses());
		LABEL = label;
		DESCRIPTION = description;
	}

	/**
	 * Listeners are registered before the existing rows are copied.
	 */
	public NamesTableModel(final NamesModel nameModel, final String label, final String description) {
		this(label, description);

		nameModel.addListener("ROW_REMOVED_PROPERTY", new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				remove(evt.getNewValue());
				nameModel.setModelChanged(true);
				log.debug("Row removed - " + evt.getNewValue());
			}
		});

		nameModel.addListener("ROW_UPDATED_PROPERTY", new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				// A negative index means the row is not in this table, for example because a
				// subclass filter rejected it earlier.
				int rowIndex = findRowIndex(evt.getNewValue());
				NamesModel.NamesTableRow row = (NamesModel.NamesTableRow) evt.getNewValue();

				if (rowIndex >= 0) {
					fireTableRowsUpdated(rowIndex, rowIndex);
					row.setRowModified(true);
					log.debug("Row updated - " + row);
				} else {
					// A row the table does not hold is added, and subclasses may still reject it
					// here; updateRemoveMapForRowUpdate and setModelChanged run in either case.
					add(row);
					log.debug("Row added - " + row);
				}
				
				nameModel.updateRemoveMapForRowUpdate(row);
				nameModel.setModelChanged(true);		
			}
		});

		nameModel.addListener("ROW_DESC_UPDATED_PROPERTY", new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				int rowIndex = findRowIndex(evt.getNewValue());
				NamesModel.NamesTableRow row = (NamesModel.NamesTableRow) evt.getNewValue();

				// Unlike a row update, a description update never adds the row, and a row that is
				// not found leaves the model's changed flag untouched.
				if (rowIndex >= 0) {
					fireTableRowsUpdated(rowIndex, rowIndex);
					row.setRowModified(true);
					nameModel.updateRemoveMapForRowUpdate(row);
					log.debug("Row Description updated - " + row);
				} else {
					log.debug("No rows found. Row Description update failed - " + row);

				}
			}
		});

		nameModel.addListener("ALL_ROWS_REMOVED_PROPERTY", new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent evt) {
				removeAll();
				log.debug("All Rows are removed");
			}
		});
		@SuppressWarnings("unchecked")
		Collection<NamesModel.NamesTableRow> rowCollection = nameModel.getRowCollection();
		@SuppressWarnings("unchecked")
		Iterator<NamesModel.NamesTableRow> rowIterator = rowCollection.iterator();
		while (rowIterator.hasNext()) {
			// The initial rows go through add, which subclasses may override to filter them.
			add(rowIterator.next());
		}

	}

	@Override
	public String toString() {
		return LABEL;
	}

	public String getDescription() {
		return this.DESCRIPTION;
	}
}
