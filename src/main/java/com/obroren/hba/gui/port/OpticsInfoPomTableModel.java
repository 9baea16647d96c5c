/*
 * Shows POMDO readings as a one-row, seven-column read-only table: a category label, then
 * temperature, bias current, TX and RX power, supply voltage and decoded alarm/warning text. Cells
 * are read from pomList at the row index, which is set by the constructor or setPomList.
 */
package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.POMDO;
import com.obroren.hba.util.AlarmWarningDecoder;

import javax.swing.table.AbstractTableModel;

public class OpticsInfoPomTableModel
extends AbstractTableModel {

    
    public final static int COL_CATEGORY = 0;    
    public final static int COL_TEMPRATURE = 1;
    public final static int COL_CURRENT = 2;
    public final static int COL_TX_POWER = 3;
    public final static int COL_RX_POWER = 4;
    public final static int COL_VALTAGE_3_3 = 5;
    public final static int COL_ALARM_WARNING = 6;
    
    private final static String[] COLUMN_NAMES = new String[] {
        " ",
        "Temperature(C)",
        "Bias Current(mA)",
        "TX Power(mW)",
        "RX Power(mW)",
        "Voltage(V)",
        "Alarm / Warning"
    };
    
    /**
     * Row labels indexed like pomList; its single entry matches the fixed row count of one.
     */
    String[] category = new String[] {
            "Current Measure"
    };
    
    private POMDO[] pomList;
    
    public OpticsInfoPomTableModel(POMDO[] pomList) {
        this.pomList = pomList;
    }
    
    public OpticsInfoPomTableModel() {
        
    }
    
    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    public int getRowCount() {
        // Fixed at one row whatever the length of pomList, so only pomList[0] is ever displayed.
        return 1;
    }

    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public Object getValueAt(int row, int column) {
        // The array is read before the switch, so even the label cell needs a non-null pomList
        // with at least one element.
        POMDO pom = pomList[row];
        Object value = "";
        switch(column) {
        case COL_CATEGORY:
            value = category[row];
            break;
        case COL_TEMPRATURE:
            value = pom.getTemp();
            break;
        case COL_CURRENT:
            value = pom.getBiasCurrent();
            break;
        case COL_TX_POWER:
            value = pom.getTxPower();
            break;
        case COL_RX_POWER:
            value = pom.getRxPower();
            break;
        case COL_VALTAGE_3_3:
            value = pom.getSupplyVoltage1();
            break;
        case COL_ALARM_WARNING:
            // The raw alarm value is turned into display text by AlarmWarningDecoder instead of
            // being shown as is.
            value = AlarmWarningDecoder.decodePOMAlarmWarning(pom.getAlarmWarning());
            break;
            
        }
        return value;
    }

    //setter
    
    public void setPomList(POMDO[] pomList) {
        this.pomList = pomList;
    }
}
