/*
 * Read-only Swing table model with one row per HBA and six columns: address, alias, model, and
 * driver, firmware and BIOS versions. The array is held by reference and can be swapped with
 * setList; HostContextView then fires a table change so the view rereads it.
 */
package com.obroren.hba.gui.host;

import com.obroren.hba.dataobj.DriverDO;
import com.obroren.hba.dataobj.FirmwareDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.valueobj.HbaVO;

import javax.swing.table.AbstractTableModel;

public class HostHBAListTableModel extends AbstractTableModel {

    public static final int COL_WWN = 0;
    public static final int COL_NICKNAME = 1;
    public static final int COL_MODEL = 2;
    public static final int COL_VERSION_DRIVER = 3;
    public static final int COL_VERSION_FIRMWARE = 4;
    public static final int COL_VERSION_BIOS = 5;

    /**
     * Must match the length of _COLUMN_NAMES and the COL_ indices, since getColumnName indexes
     * that array directly.
     */
    private static final int _NUM_COLUMN = 6;

    private static final String[] _COLUMN_NAMES = new String[] { "Node WWN / MAC", "Name", "Model", "Driver Version",
            "Firmware Version", "BIOS Version" };

    /**
     * Expected to be non-null, since getRowCount reads its length without a check.
     */
    private HbaVO[] list;

    public HostHBAListTableModel(HbaVO[] list) {
        this.list = list;
    }

    public void setList(HbaVO[] list) {
        this.list = list;
    }

    @Override
    public String getColumnName(int column) {
        return _COLUMN_NAMES[column];
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        return list.length;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return _NUM_COLUMN;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int column) {
        HbaVO hba = list[row];
        HbaDO hbado = hba.getHbaData();
        FirmwareDO firmware = hba.getFirmware();
        DriverDO driver = hba.getDriver();
        // Cells default to an empty string, so a missing driver or firmware object shows a blank
        // cell rather than failing.
        Object value = "";
        switch (column) {
            case COL_WWN:
                // A WWN longer than five characters is shown as is; a null or shorter one, such as
                // a three-character value, falls back to the adapter MAC.
                if (hbado.getWwn() != null && hbado.getWwn().length() > 5) {
                    value = hbado.getWwn();
                } else {
                    value = hbado.getHbaMAC();
                }
                break;
            case COL_NICKNAME:
                value = hbado.getAlias();
                break;
            case COL_MODEL:
                value = hbado.getModel();
                break;
            case COL_VERSION_DRIVER:
                if (driver != null) {
                    value = driver.getVersion();
                }
                break;
            case COL_VERSION_FIRMWARE:
                if (firmware != null) {
                    value = firmware.getVersion();
                }
                break;
            case COL_VERSION_BIOS:
                // The BIOS version comes from the firmware object, not from a separate one.
                if (firmware != null) {
                    value = firmware.getBiosVersion();
                }
                break;
            default:
                break;
        }
        return value;
    }

}
