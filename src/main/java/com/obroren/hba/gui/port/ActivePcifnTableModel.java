/*
 * Adapts a list of active PCI function records to a Swing table with nine columns and one row per
 * record. Each view column index first goes through getRightColNumber, which skips columns whose
 * columnsVisible flag is false. The mapped index then picks a header name or a record getter. The
 * list is held by reference, so a caller that refills it or swaps it through setPortArray must
 * fire a table change event for the view to redraw.
 */
package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.ActivePciFunctionsDO;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ActivePcifnTableModel extends AbstractTableModel {
    /**
     * Model column indexes that index COLUMN_NAMES, columnClasses and columnsVisible, so all three
     * must keep this same order.
     */
    public final static int COL_PCI_FUNCTION=0;
    public final static int COL_PORT_NUMBER=1;
    public final static int COL_PORT_TYPE=2;

    public final static int COL_QPAIRS=3;
    public final static int COL_MSIX_RESOURCES=4;
    public final static int COL_OPTION_ROM_ENABLED=5;
    public final static int COL_SRIOV_CAPABLE=6;
    public final static int COL_MAX_VFS=7;
    public final static int COL_ACTIVE_VFS=8;

    private static final String[] COLUMN_NAMES = 
    {"PCI Function #",
    	"Port Number",
     "Port Type",
     "QPairs",
     "Msix Resources",
     "0ption Rom Enabled",
     "Sriov Capable",
     "Max VFs",
     "Active VFs"};

        /**
         * Indexed directly by getColumnClass, without the hidden-column mapping the other lookups
         * use.
         */
        final Class[] columnClasses =
            new Class[] {
                String.class, Integer.class, String.class,Integer.class,
                String.class,String.class,String.class,Integer.class,Integer.class};

        public static final int MAX_ROWS=100;
        private ArrayList<ActivePciFunctionsDO> portArray = null;
        
        ActivePciFunctionsDO[] activeVnics;
        /**
         * A false flag hides a column: getColumnCount leaves it out and getRightColNumber steps
         * over it.
         */
        boolean [] columnsVisible=new boolean[9];

        /**
         * The list is stored as given, not copied, and must be non-null before the table asks for
         * its row count.
         */
        public ActivePcifnTableModel(ArrayList<ActivePciFunctionsDO> portArray) {
            this.portArray = portArray;
            
        	columnsVisible[COL_PCI_FUNCTION]=true;
        	columnsVisible[COL_PORT_NUMBER]=true;
        	columnsVisible[COL_PORT_TYPE]=true;
        	columnsVisible[COL_QPAIRS]=true;
        	columnsVisible[COL_MSIX_RESOURCES]=true;
        	columnsVisible[COL_OPTION_ROM_ENABLED]=true;
        	columnsVisible[COL_SRIOV_CAPABLE]=true;
        	columnsVisible[COL_MAX_VFS]=true;
        	columnsVisible[COL_ACTIVE_VFS]=true;
            
        }

        public String getColumnName(int column) {
            column = getRightColNumber(column);
            return COLUMN_NAMES[column];
        }

        public int getRowCount() {
            return portArray.size();
        }

        /**
         * Counts the true flags, so with all nine set by the constructor this returns 9.
         */
        public int getColumnCount() {
            int n=0;
            for (int i=0;i<columnsVisible.length;i++) {
                if (columnsVisible[i]) {
                    n++;
                }
            }
            return (n);
        }

        public Object getValueAt(int row, int column) {
            Object value = null;
            ActivePciFunctionsDO memberData = portArray.get(row);

            column = getRightColNumber(column);

            // A mapped index that matches no case leaves value null.
            switch (column) {
            case COL_PCI_FUNCTION:
                value = memberData.getPciFunction();
                break;

            case COL_PORT_NUMBER:
                value = memberData.getPortNumber();
                break;

            case COL_PORT_TYPE:
                value = memberData.getPortType();
                break;
                
            case COL_QPAIRS:
                value = memberData.getqPairs();
                break;

            case COL_MSIX_RESOURCES:
                value = memberData.getMsiXResources();
                break;
                
            case COL_OPTION_ROM_ENABLED:
                value = memberData.isOptionRomEnabled();
                break;

            case COL_SRIOV_CAPABLE:
                value = memberData.isSriovCapable();
                break;
                
            case COL_MAX_VFS:
                value = memberData.getMaxVFs();
                break;
                
            case COL_ACTIVE_VFS:
                value = memberData.getActiveVFs();
                break;

            }

            return value;
        }
        public Class getColumnClass(int c) {
            return columnClasses[c];
        }

        /**
         * Maps a view column index to a model column index. The do-while adds one for each hidden
         * flag below the running bound, and the bound widens as it goes. The while loop then steps
         * past any hidden column it lands on. Example: with only column 1 hidden, col 1 leaves n
         * at 1 after the first loop, and the second loop moves it to 2, Port Type. With every flag
         * true, col comes back unchanged.
         */
        private int getRightColNumber(int col) {
            int n=col;
            int i=0;

            do {                    // count the number of hidden columns up to our column
                if (!columnsVisible[i]) {
                    n++;
                }
                i++;
            } while (i<n);

            while (!columnsVisible[n]) { // must move over until we hit a non-hidden column
                n++;
            }

            return (n);
        }

        public ArrayList<ActivePciFunctionsDO> getPortArray() {
            return portArray;
        }


        /**
         * Replaces the backing list without notifying listeners, so callers must fire the change
         * themselves, as the panel's update does.
         */
        public void setPortArray(ArrayList<ActivePciFunctionsDO> portArray) {
            this.portArray = portArray;
        }

        public ActivePciFunctionsDO getSelectedPort(int row) {       
            return portArray.get(row);
        }


    }
