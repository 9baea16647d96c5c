/*
 * Builds an editable model of rows whose names clash and proposes a unique replacement name, the
 * auto-fix name, for each. setNamesModel and setDuplicateNameList must be called before
 * initializeNames. Then loadDuplicateNames copies each clashing group into DuplicateNamesTableRow
 * rows, and generateAutoFixName picks a numbered name checked against both the main model and this
 * one. In auto-fix mode each row shows its auto-fix name in the name column; otherwise it shows
 * the name the user edits. Through origNameKeyRowMap, reinit can rebuild every row from its source
 * row.
 */
package com.obroren.hba.gui.names.model;

import com.obroren.hba.exception.NamesErrorConstants;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.util.NamesUtil;
import com.obroren.hba.valueobj.HostVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DuplicateNamesModel extends NamesModel {
	
	private static final Log log = LogFactory.getLog(DuplicateNamesModel.class.getName());

	/**
	 * Auto-fix names for detached WWN/MAC rows are cut to exactly this many characters, suffix
	 * included.
	 */
	private static final int DETACHED_NAME_MAX_LEN = 8;
	/**
	 * Maps a name to every row carrying it; a list longer than one marks a clash.
	 */
	private Map<String, List<NamesTableRow>> allNameRowListMap;
	private List<DuplicateNamesTableRow> duplicateNamesRowList;
	/**
	 * Keyed by the source row's key as it was when copied, which is the same as each duplicate
	 * row's getOriginalNameKey, so reinit can find the source row again.
	 */
	private final Map<NameKey, NamesTableRow> origNameKeyRowMap;

	/**
	 * Read by each row's getColumnValue to decide whether the name column shows the auto-fix name.
	 */
	private boolean isAutoFix = true;
	private boolean isModelOnImport = false;
	private NamesModel namesModel;
	/**
	 * When set, switching auto-fix mode back on regenerates the names.
	 */
	private boolean areRowsRemoved = false;

	public DuplicateNamesModel() {
		allNameRowListMap = new HashMap<String, List<NamesTableRow>>();
		duplicateNamesRowList = new ArrayList<DuplicateNamesTableRow>();
		origNameKeyRowMap = new HashMap<NameKey, NamesTableRow>();
	}

	/**
	 * The HostVO argument is not read; rows come only from the map given to setDuplicateNameList.
	 */
	public void initializeNames(final HostVO vo) {
		clearModel();
		loadDuplicateNames();
	}

	/**
	 * Method clears the model and rebuilds the duplicate rows from their
	 * original rows, then regenerates the auto fix names.
	 */
	public void reinit() {
		clearModel();
		final List<DuplicateNamesTableRow> newDuplicateNamesRowList = new ArrayList<DuplicateNamesTableRow>();
		for (final DuplicateNamesTableRow dupRow : duplicateNamesRowList) {
			DuplicateNamesTableRow newDupRow;
			// The lookup needs a source row recorded by createDuplicateNameRows for this key.
			final NamesTableRow origRow = origNameKeyRowMap.get(dupRow.getOriginalNameKey());

			newDupRow = createDuplicateTableRow(origRow.getWWNOrMAC(), origRow.getName(),
					origRow.getOperationalStatus(), NamesUtil.getValidNameType(origRow.getKeyType()),
					origRow.getDescription());
			newDupRow.setOriginalName(origRow.getName());
			addRow(newDupRow);
			newDuplicateNamesRowList.add(newDupRow);
		}

		duplicateNamesRowList = newDuplicateNamesRowList;
		// Names are generated only after every rebuilt row has been added, because the check
		// through super.isNameAlreadyExists also sees the rows of this model.
		reloadAutoFixNames();
	}

	public void setNamesModel(final NamesModel nModel) {
		this.namesModel = nModel;
	}

	@Override
	public void setEditable(final boolean editable) {
		// Only name editability follows the argument: the WWN/MAC column is always locked and the
		// description column is always editable.
		setNameEditable(editable);
		setWWNOrMACEditable(false);
		setDescriptionEditable(true);
	}

	@Override
	public boolean isEditable() {
		return super.isNameEditable();
	}

	@Override
	public boolean isNameAlreadyExists(final NameKey nameKey) {
		boolean exists = namesModel.isNameAlreadyExists(nameKey);
		if (exists) {
			return true;
		} else {
			exists = super.isNameAlreadyExists(nameKey);
		}
		return exists;
	}

	public void setDuplicateNameList(final Map<String, List<NamesTableRow>> allNameRowNodeListMap) {
		this.allNameRowListMap = allNameRowNodeListMap;
	}

	private void loadDuplicateNames() {
		for (final String name : allNameRowListMap.keySet()) {
			final List<NamesTableRow> namesRowList = allNameRowListMap.get(name);
			// If duplicate names are found, Add names to the model
			if (namesRowList != null && (namesRowList.size() > 1 || isModelOnImport)) {
				if (isModelOnImport || !areHBAAndPortNameRowPair(namesRowList)) {
					createDuplicateNameRows(namesRowList);
				}
			}
		}
	}

	public void setIsModelOnImport(final boolean modelOnImport) {
		this.isModelOnImport = modelOnImport;
	}

	public boolean isModelOnImport() {
		return isModelOnImport;
	}

	private void createDuplicateNameRows(final List<NamesTableRow> namesRowList) {
		// Initializing start index to reset the index count after every
		// duplicate name
		int index = 0;
		for (final NamesTableRow row : namesRowList) {
			final DuplicateNamesTableRow duplicateRow = createDuplicateTableRow(row.getWWNOrMAC(), row.getName(),
					row.getOperationalStatus(), NamesUtil.getValidNameType(row.getKeyType()),
					row.getDescription());

			if (duplicateRow != null) {
				duplicateRow.setOriginalName(row.getName());
				// The counter carries over within one name group: if the first row settles on
				// suffix 2, the next row starts trying at 3.
				index = generateAutoFixName(duplicateRow.getName(), ++index, duplicateRow);
				addRow(duplicateRow);
				duplicateNamesRowList.add(duplicateRow);
				origNameKeyRowMap.put(row.getNameKey(), row);
			}
		}
	}

	/**
	 * Tries name+index and returns the index that was finally used. Example: name "host" at index
	 * 1, with "host1" taken, recurses with 2; "host2" is free, so it is set and 2 is returned.
	 */
	private int generateAutoFixName(final String name, int index,
			final DuplicateNamesTableRow duplicateRow) {
		int newIndex = index;
		final NameKey nameKey = duplicateRow.getNameKey();
		String autoFixName = name + newIndex;
		try {
			// Example: detached row, name "serverABC", index 1 gives "serverABC1" (10 characters),
			// which becomes "serverA" + "1" = "serverA1" (8 characters).
			if (duplicateRow.isDetachedWWNOrMAC() && autoFixName.length() >= DETACHED_NAME_MAX_LEN) {
				autoFixName = autoFixName.substring(0, DETACHED_NAME_MAX_LEN - String.valueOf(newIndex).length())
						+ newIndex;
			}
			// If the check returns false without throwing, no auto-fix name is set and the index
			// is returned unchanged.
			if (NamesUtil.isValidName(autoFixName)) {
				NameKey newNameKey = new NameKey(nameKey.getWWNOrMac(), autoFixName, nameKey.getType(),
						nameKey.getDescription());
				if (!isNameAlreadyExists(newNameKey)) {
					duplicateRow.setAutoFixName(autoFixName);
				} else {
					newIndex++;
					newIndex = generateAutoFixName(name, newIndex, duplicateRow);
				}
			}
		} catch (NamesException e) {
			// When the candidate is too long, the base name loses its last character and the same
			// index is tried again. Any other error code leaves the row without a new name.
			if (NamesErrorConstants.NAME_EXCEED_MAX_LEN.equals(e.getErrorConstant())) {
				newIndex = generateAutoFixName(name.substring(0, name.length() - 1), newIndex, duplicateRow);
			}
		}
		log.debug("Names : Name " + name + " auto fixed to "
				+ autoFixName + ", Given index - " + index + ", Index after generating - " + newIndex);
		return newIndex;
	}

	/**
	 * Returns null when the WWN/MAC is null or empty, and callers skip such rows. The row
	 * constructor can still throw NamesException.
	 */
	public DuplicateNamesTableRow createDuplicateTableRow(final String wwn, final String name,
			final String operationalStatus, final String type,
			final String description) {
		DuplicateNamesTableRow row = null;
		if (wwn != null && !wwn.equals("")) {
			row = new DuplicateNamesTableRow(wwn, name, operationalStatus, type, description);
		}
		return row;
	}

	public boolean areRowsRemoved() {
		return areRowsRemoved;
	}

	public void setRowsRemoved(final boolean value) {
		areRowsRemoved = value;
	}

	public void reloadAutoFixNames() {
		// Unlike createDuplicateNameRows, one counter runs across all rows, so suffixes keep
		// rising over different name groups.
		int index = 0;
		final List<DuplicateNamesTableRow> dupRows = getDuplicateNamesRowList();
		for (final DuplicateNamesTableRow dupRow : dupRows) {
			index = generateAutoFixName(dupRow.getName(), ++index, dupRow);
		}
	}

	public void restoreOriginalNames() {
		// Only the value shown in the name column is reset; auto-fix names are left as they are.
		for (final DuplicateNamesTableRow row : duplicateNamesRowList) {
			row.restoreOriginalName();
		}
	}

	public void setAutoFixMode(final boolean isAutoFix) {
		this.isAutoFix = isAutoFix;

		// Names are regenerated only if rows were removed since the last pass, because removed
		// rows can free names that were taken before.
		if (isAutoFix && areRowsRemoved) {
			reloadAutoFixNames();
		}
	}

	public boolean isAutoFixMode() {
		return isAutoFix;
	}

	public List<DuplicateNamesTableRow> getDuplicateNamesRowList() {
		return duplicateNamesRowList;
	}

	/**
	 * A table row that also holds its auto-fix name, the name it was loaded with, and the key it
	 * had when built.
	 */
	public class DuplicateNamesTableRow extends NamesTableRow {
		private String autoFixName;
		private String originalName;
		private final NameKey originalNameKey;

		public DuplicateNamesTableRow(final String wwn, final String name,
				final String operationalStatus, final String discoveredType,
				final String description) throws NamesException {
			super(wwn, name, operationalStatus, discoveredType, description);
			// The key is captured at construction, before any rename, and reinit and
			// hasDuplicateNames use it to refer back to the source row.
			this.originalNameKey = super.getNameKey();
		}

		@Override
		public Object getColumnValue(final int columnIndex) {
			Object value = null;
			// In auto-fix mode the name column shows the proposed name instead of the stored one;
			// other columns are unaffected.
			if (isAutoFixMode() && NamesModel.NAME_INDEX == columnIndex) {
				value = getAutoFixName();
			} else {
				value = super.getColumnValue(columnIndex);
			}
			return value;
		}

		@Override
		public void setName(final String name) throws NamesException {
			String localName = name.trim();
			if (!getName().equals(localName)) {
				NameKey newNameKey = new NameKey(getWWNOrMAC(), localName, getKeyType(),
						getDescription());
				NamesTableRow baseRow = namesModel.getRowOfWWNOrMac(getWWNOrMAC(), getKeyType());

				// If the new name gives the same key as the main model's row for this WWN/MAC and
				// type, only the column value changes. Any other name goes through the model's
				// setName with the current key.
				if (baseRow != null && newNameKey.equals(baseRow.getNameKey())) {
					setNameColumnValue(localName);
				} else {
					DuplicateNamesModel.super.setName(getNameKey(), localName);
				}
			}
		}

		public void setAutoFixName(final String autoFixName) {
			this.autoFixName = autoFixName;
		}

		public String getAutoFixName() {
			return this.autoFixName;
		}

		public void setOriginalName(final String originalName) {
			this.originalName = originalName;
		}

		public void restoreOriginalName() {
			// The original name is written straight into column 0, so the checks done in setName
			// are skipped.
			columnValues[0] = originalName;
		}

		public NameKey getOriginalNameKey() {
			return originalNameKey;
		}
	}

	@Override
	public boolean hasDuplicateNames() {
		boolean hasDuplicate = false;
		if (super.hasDuplicateNames()) {
			hasDuplicate = true;
		}
		for (final DuplicateNamesTableRow duplicateRow : duplicateNamesRowList) {
			if (namesModel.isNameAlreadyExists(duplicateRow.getOriginalNameKey())) {
				hasDuplicate = true;
				break;
			}
		}
		return hasDuplicate;
	}
}
