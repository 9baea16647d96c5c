/*
 * Supplies a four-column table of aliases (name, WWN, type, description) over a list of AliasVO
 * objects, optionally narrowed by the static displayTypeSelected filter. An empty filter shows the
 * full list; any other value makes the row methods read and write filteredAliasDTO, which
 * displayFilteredData rebuilds. Edits to name, type and description go to both the row object and
 * AliasPresentation. removeRow deletes an alias, unless its WWN is in the discovered-name table of
 * GuiInfoCache, in which case it only blanks the name and description. Because the filter is
 * static, it applies to every instance at once.
 */
package com.obroren.hba.gui.common;

import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.presentation.AliasPresentation;
import com.obroren.hba.valueobj.AliasVO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ConfigureAliasTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = 1L;
	public static final int COL_NICKNAME = 0;
	public static final int COL_WWN = 1;
	public static final int COL_TYPE = 2;
	public static final int COL_DESCRIPTION = 3;
	public static final String COL_TITLE_NAME = "Name";
	public static final String COL_TITLE_WWN = "WWN";
	public static final String COL_TITLE_TYPE = "Type";
	public static final String COL_TITLE_DESCRIPTION = "Description";

	private static final String[] _COLUMN_NAMES =
	{	COL_TITLE_NAME,
		COL_TITLE_WWN,
		COL_TITLE_TYPE,
		COL_TITLE_DESCRIPTION
	};

	/**
	 * Kept by reference, not copied; filteredAliasDTO holds the same objects, so an edit through
	 * either list changes the shared row object.
	 */
	private List<AliasVO> aliasVO;
	AliasPresentation _aliasPresentation;

	/**
	 * Changing this value does not refresh the view; displayFilteredData must run afterwards to
	 * fill filteredAliasDTO.
	 */
	public static String displayTypeSelected = "";
	private List<AliasVO> filteredAliasDTO;
	private final GuiInfoCache cache = GuiInfoCache.getInstance();

	public ConfigureAliasTableModel(List<AliasVO> aliasVO) {
		this.aliasVO = aliasVO;
		_aliasPresentation = AliasPresentation.getInstance();
		filteredAliasDTO = new ArrayList<AliasVO>();
	}

	public ConfigureAliasTableModel() {
		aliasVO = new ArrayList<AliasVO>();
		_aliasPresentation = AliasPresentation.getInstance();
		filteredAliasDTO = new ArrayList<AliasVO>();
	}

	public String getColumnName(int column)
	{
		return _COLUMN_NAMES[column];
	}

	public int getRowCount()
	{
		int length = 0;
		if ("".equals(displayTypeSelected))
			length = aliasVO.size();
		else
			length = filteredAliasDTO.size();
		return length;
	}

	public int getColumnCount()
	{
		return _COLUMN_NAMES.length;
	}


	public boolean isCellEditable(int row, int column)
	{
		boolean isEditable = false;
		if( column == COL_WWN ){
			isEditable = false;	
		}else if( column == COL_TYPE ){
			// Type is editable only without a filter, which lets setValueAt index aliasVO directly
			// for this column.
			isEditable = "".equals(displayTypeSelected);
		}else{
			isEditable = true;
		}
		return isEditable;
	}


	public Object getValueAt(int row, int column)
	{
		Object value = "";
			switch (column)
			{
				case COL_NICKNAME:
				{
					if( "".equals(displayTypeSelected)){
						value = aliasVO.get(row).getAlias();
					}
					else{
						value = filteredAliasDTO.get(row).getAlias();
						}
					break;
				}
				case COL_WWN:
				{
					if("".equals(displayTypeSelected)){
						value = aliasVO.get(row).getWwn();
					}
					else{
						value = filteredAliasDTO.get(row).getWwn();
						}
	
					break;
				}
				case COL_TYPE:
				{
					if("".equals(displayTypeSelected)){
						value = aliasVO.get(row).getType();
					}
					else{
						value = filteredAliasDTO.get(row).getType();
						}
	
					break;
				}
				case COL_DESCRIPTION:
				{
					if("".equals(displayTypeSelected)){
						value = aliasVO.get(row).getDescription();
					}
					else{
						value = filteredAliasDTO.get(row).getDescription();
						}
	
					break;
				}
			}

		return value;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		String nickName;
		AliasVO alias;

			switch (columnIndex)
			{
				case COL_NICKNAME:
				{
					// Leading and trailing spaces are dropped, so " a " is stored as "a".
					nickName = aValue.toString().trim();
					if("".equals(displayTypeSelected)){
						alias = aliasVO.get(rowIndex);
					}
					else{
						alias = filteredAliasDTO.get(rowIndex);
						}
					alias.setAlias(nickName);
					_aliasPresentation.updateAlias(nickName, alias.getWwn());
					break;
				}
				case COL_TYPE:
				{
					// The row object takes the new type only when AliasPresentation accepts it.
					if(_aliasPresentation.updateType(aValue.toString(),aliasVO.get(rowIndex).getWwn()) ){
						aliasVO.get(rowIndex).setType(aValue.toString());
					}
					break;
				}
				case COL_DESCRIPTION:
				{
					// A null description leaves the row unchanged.
					if(null != aValue )
					{
						if("".equals(displayTypeSelected)){
							alias = aliasVO.get(rowIndex);
						}
						else{
							alias = filteredAliasDTO.get(rowIndex);
							}
						
						alias.setDescription(aValue.toString());
						_aliasPresentation.updateDescription(aValue.toString(), alias.getWwn());
					}
					break;
				}
			}
			if( "".equals(displayTypeSelected)){
				fireTableCellUpdated(rowIndex, columnIndex);
			}
			else{
				fireTableDataChanged();
				}

	}
	
	/**
	 * The new list replaces the old one by reference, and the current filter is applied to it at
	 * once.
	 */
	public void setModelData(List aliasDTO) {
		this.aliasVO = aliasDTO;
		displayFilteredData();
	}
	public void addRow(AliasVO aliasdto) {
		int row = aliasVO.size();
		aliasVO.add(aliasdto);
		// Under a filter the new row is not added to filteredAliasDTO, and no event fires until
		// displayFilteredData runs.
		if( "".equals(displayTypeSelected)){
			fireTableRowsInserted(row, row+1);
		}
	}

	public void removeRow(int[] rows)
	{
		// View indexes become row objects first, because each deletion shifts later indexes; the
		// second pass then finds each object's current position. Removing view rows 1 and 2 from
		// [a, b, c] collects b and c, removes b at index 1, then finds c at index 1.
		AliasVO[] aliases = new AliasVO[rows.length];
		int j = 0;

		for (int i : rows)
		{
        	if( "".equals(displayTypeSelected)){
				aliases[j]= aliasVO.get(i);
			}
			else{
				aliases[j]= filteredAliasDTO.get(i);
			}
			j=j+1;
		}
		
		j=0;
		
		for (int i : rows)
		{
			int index = aliasVO.indexOf(aliases[j]);
			String wwn = aliasVO.get(index).getWwn();
			// A WWN still in the discovered table keeps its row and loses only its name and
			// description; any other alias is removed from AliasPresentation and from the lists.
			if( !GuiInfoCache.getInstance()._discoveredWWNNameHashtable.containsKey(wwn))
			{
				_aliasPresentation.removeAliases(wwn);
				if( !"".equals(displayTypeSelected)){
					if(filteredAliasDTO.contains(aliasVO.get(index))){
						// The deletion event uses the row's position in filteredAliasDTO, since
						// that is the list the table shows.
						int filterIndex = filteredAliasDTO.indexOf(aliasVO.get(index));
						filteredAliasDTO.remove(aliasVO.get(index));
						aliasVO.remove(index);
						fireTableRowsDeleted(filterIndex, filterIndex);
					}
				}
				else{
					aliasVO.remove(index);
					fireTableRowsDeleted(index, index);
					}
			}
			else
			{
				_aliasPresentation.updateAlias("",wwn);
				_aliasPresentation.updateDescription("",wwn);
				AliasVO aliasvo = aliasVO.get(index);
				aliasvo.setAlias("");
				aliasvo.setDescription("");
				fireTableRowsUpdated(index,index);
			}
			j=j+1;
		}
		
	}
	
	public void displayFilteredData()
	{
		// The filtered list is rebuilt from scratch on each call, with one insert event per
		// matching row.
		filteredAliasDTO.clear();
		int i;
		int row = 0;
		int flag = 0;
		if( "".equals(displayTypeSelected)){
			fireTableDataChanged();
		}
		else if (displayTypeSelected.equals("Host"))
		{
			// The Host filter selects rows whose WWN is in the discovered table, whatever their
			// type; rows with no type are still skipped.
			for(i=0;i<aliasVO.size();i++)
			{
				if(aliasVO.get(i).getType() != null){
					String wwn = aliasVO.get(i).getWwn();
					if( cache._discoveredWWNNameHashtable.containsKey(wwn)) {
						row = filteredAliasDTO.size();
						filteredAliasDTO.add(aliasVO.get(i));
						flag =1;
						fireTableRowsInserted(row, row + 1);
					}
				}
			}
			// With no match, no insert event was fired, so a full change event clears the old rows
			// from view.
			if(flag==0){
				fireTableDataChanged();
			}
		}
		else
		{
		// Other filters keep rows whose type equals the filter text exactly.
		for(i=0;i<aliasVO.size();i++)
		{
			if(aliasVO.get(i).getType() != null){
			if(aliasVO.get(i).getType().equals(displayTypeSelected))
			{
				row = filteredAliasDTO.size();
				filteredAliasDTO.add(aliasVO.get(i));
				flag = 1;
				fireTableRowsInserted(row, row + 1);
			}
			}
		}
		if(flag==0){
			fireTableDataChanged();
		}
		}
	}


}
