/*
 * Table model for editing vNIC bandwidth limits: it has four columns, of which only max and min
 * bandwidth are editable. It works on the caller's list of ModifyVnicData directly, so setValueAt
 * changes those objects. It also keeps in cloneObj a copy of each row taken at construction.
 * getSelectedVnics walks the rows and throws vNICWrongParameterException for any row with min
 * above max. Otherwise it returns a PcifnDO for each row whose limits differ from its copy.
 */
package com.obroren.hba.gui.vnic;

import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.util.ResourceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class VNICModifyTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    public static final int COL_VNIC_MAC = 0;
    public static final int COL_PCIFN = 1;
    private static final int COL_MAX_BANDWIDTH = 2;
    private static final int COL_MIN_BANDWIDTH = 3;

    private static final String[] COLUMN_NAMES = { "vNIC MAC",
            "PCI Function Index", "Max Bandwidth(Mbps)", "Min Bandwidth(Mbps)" };

    private List<ModifyVnicData> modifyVnicList = null;

    /**
     * Snapshot of the rows as passed to the constructor, in the same order, used to tell which
     * rows were edited; nothing in this class refreshes it.
     */
    private ArrayList<ModifyVnicData> cloneObj = new ArrayList<ModifyVnicData>();

    private static final Logger log = Logger
            .getLogger(VNICModifyTableModel.class);

    public VNICModifyTableModel(
            ArrayList<ModifyVnicData> modifyVnicList) {
        this.modifyVnicList = modifyVnicList;
        ModifyVnicData clone;
        Iterator<ModifyVnicData> iterator = modifyVnicList.iterator();
        while (iterator.hasNext()) {

            try {
                ModifyVnicData next = iterator.next();
                // Each row is cloned and its bandwidths are set again on the copy, so later edits
                // to the list's objects do not reach the snapshot. A row whose clone fails is
                // printed and left out of the snapshot.
                clone = (ModifyVnicData) next.clone();
                clone.setMaxBandwidth(next.getMaxBandwidth());
                clone.setMinBandwidth(next.getMinBandwidth());
                cloneObj.add(clone);

            } catch (CloneNotSupportedException e) {

                e.printStackTrace();
            }

        }

    }

    /**
     * This method returns column name based on column number
     */
    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    /**
     * This method returns the number of row in table model
     */
    public int getRowCount() {

        return modifyVnicList.size();
    }

    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {

        if (column == COL_MAX_BANDWIDTH || column == COL_MIN_BANDWIDTH) {
            return true;
        }
        return false;
    }

    public Object getValueAt(int row, int column) {

        // Starts as an empty string, which is returned for an unknown column index.
        Object value = "";
        ModifyVnicData target = modifyVnicList.get(row);

        switch (column) {
        case COL_VNIC_MAC:
            try {
                // The MAC is read from GuiInfoCache by PCI function index, and the row's stored
                // MAC is shown if the cache returns null. On an IOException or
                // ClassNotFoundException the value stays the empty string.
                value = GuiInfoCache.getInstance()
                        .getWwnOrMacForPcifnByIndex(target.getPcifn());
            } catch (IOException e) {
                log.debug("Error in opening the file" + e.getMessage());
            } catch (ClassNotFoundException e) {
                log.debug("Class not found exception" + e.getMessage());
            }

            if (value == null) {
                value = target.getCurrMacAddress();
            }
            break;
        case COL_PCIFN:
            value = target.getPcifn();
            break;
        case COL_MAX_BANDWIDTH:
            value = target.getMaxBandwidth();
            break;
        case COL_MIN_BANDWIDTH:
            value = target.getMinBandwidth();
            break;

        }
        return value;
    }

    public int getColumnCount() {

        return COLUMN_NAMES.length;
    }

    public ModifyVnicData getSelectedVnic(int index) {
        // Returns the live row object, not its snapshot copy.
        return modifyVnicList.get(index);
    }
    
    public PcifnDO[] getSelectedVnics() throws vNICWrongParameterException{
        
        boolean isErrorMsgDisplay = false;
        StringBuilder msg = null;
        ArrayList<PcifnDO> vnicPcifns = new ArrayList<PcifnDO>();
        ModifyVnicData modifyOriginalVnicData;
        PcifnDO pcifnDo;
        Iterator<ModifyVnicData> iterator = modifyVnicList.iterator();

        while (iterator.hasNext()) {

            ModifyVnicData modifyWorkVnicData = iterator.next();

            /**
             * check Min value not greater than Max
             */
            if (modifyWorkVnicData.getMinBandwidth() > modifyWorkVnicData
                    .getMaxBandwidth()) {

                msg = new StringBuilder();
                msg.append(ResourceManager
                        .getString("text.message.vNICModifyMinMaxBandwidth"));
                msg.append("\n");

                isErrorMsgDisplay = true;

                if (isErrorMsgDisplay) {

                    String min_greater_than_max = msg.toString();
                    displayErrorMessage(min_greater_than_max);

                }

            } else {

                // The matching snapshot entry is found at the row's position given by indexOf. A
                // row whose max and min both equal the snapshot is skipped. A snapshot of max
                // 10000 and min 0, with min edited to 500, gives one PcifnDO carrying 10000 and
                // 500; a row left at 10000 and 0 gives none.
                modifyOriginalVnicData = cloneObj
                        .get(modifyVnicList.indexOf(modifyWorkVnicData));
                if (modifyWorkVnicData.getMaxBandwidth() == modifyOriginalVnicData
                        .getMaxBandwidth()
                        && modifyWorkVnicData.getMinBandwidth() == modifyOriginalVnicData
                                .getMinBandwidth()) {
                    continue;
                }

                pcifnDo = new PcifnDO();
                pcifnDo.setPcifnNumber(modifyWorkVnicData.getPcifn());
                pcifnDo.setMaxBandwidth(modifyWorkVnicData.getMaxBandwidth());
                pcifnDo.setMinBandwidth(modifyWorkVnicData.getMinBandwidth());
                vnicPcifns.add(pcifnDo);
            }
        }

        // The array is empty when no row changed.
        return vnicPcifns.toArray(new PcifnDO[vnicPcifns.size()]);
    }

    /**
     * Throws a vNICWrongParameterException carrying the given message.
     */
    private void displayErrorMessage(String message)
            throws vNICWrongParameterException {
        throw new vNICWrongParameterException(message);

    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Empty cell text is stored as 0; any other value must be an Integer, because it is cast
        // directly.
        if (StringUtil.isStringEmpty(aValue.toString())) {
            aValue = 0;
        }
        ModifyVnicData target = modifyVnicList.get(rowIndex);
        // Only the two bandwidth columns are written; other column indexes are ignored.
        switch (columnIndex) {

        case COL_MAX_BANDWIDTH:
            target.setMaxBandwidth((Integer) aValue);
            break;
        case COL_MIN_BANDWIDTH:
            target.setMinBandwidth((Integer) aValue);
            break;

        }
    }

}
