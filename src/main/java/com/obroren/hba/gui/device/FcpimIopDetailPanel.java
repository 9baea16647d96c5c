/*
 * Builds a vertical stack of titled, sortable tables, one for each IO size key reported by the
 * shared stats helper. Each table's model is registered with the helper under its key. Every
 * titled panel starts hidden and is stored in a map by key. getFcpimTableMap exposes that map so
 * other code can look up a panel by IO size and make it visible. Each panel sits in its own
 * GridBag row, in the order the key set's iterator returns the keys.
 */
package com.obroren.hba.gui.device;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.TitledPanel;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.gui.statistics.DynamicIopStatsHelper;
import com.obroren.hba.gui.statistics.DynamicIopStatsTableModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class FcpimIopDetailPanel extends JScrollPane{

    /**
     * Raw map from IO size key to its TitledPanel.
     */
    private Hashtable fcpimTableMap;

    /**
     * A single helper instance, obtained through instance(), which owns the models registered
     * below.
     */
    private DynamicIopStatsHelper statsHelper = DynamicIopStatsHelper.instance();

    public FcpimIopDetailPanel() {
        initGUI();
    }

    private void initGUI() {
        BPanel panel = new BPanel();
        panel.setLayout(new GridBagLayout());
        // The map is created on the first build and emptied if initGUI ever runs again, so it
        // never keeps panels from an earlier build.
        if (fcpimTableMap == null) {
            fcpimTableMap = new Hashtable();
        } else {
            fcpimTableMap.clear();
        }
        Set<String> ioStrKeys = statsHelper.getIoStrKeys();
        Iterator<String> keyIter = ioStrKeys.iterator();
        int count = 0;
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            DynamicIopStatsTableModel dynamicIopStatsTableModel = new DynamicIopStatsTableModel();
            // Registering the model lets the helper reach this table's data by the same key used
            // in the panel map.
            statsHelper.addModel(key, dynamicIopStatsTableModel);
            JTable fcpimTable = new BSortedTable(dynamicIopStatsTableModel);
            JScrollPane scrollPane = new JScrollPane(fcpimTable);
            TitledPanel fcpimTableTitledPanel = new TitledPanel(scrollPane,"IO Size (" + key + ")");
            fcpimTableTitledPanel.setPreferredSize(new Dimension(418,144));
            fcpimTableTitledPanel.setMinimumSize(new Dimension(418,144));
            fcpimTableTitledPanel.setVisible(false);
            fcpimTableTitledPanel.updateUI();
            fcpimTableMap.put(key, fcpimTableTitledPanel);
            fcpimTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            // The first row gets a 3-pixel top gap and later rows get 15. For example, count 0
            // gives 3, and counts 1 and 2 give 15.
            int insetsTop = 15;
            if (count == 0) {
                insetsTop = 3;
            }
            // gridy = count puts each panel on its own row, and the 1.0 weights with BOTH let
            // every panel share the extra space.
            panel.add(fcpimTableTitledPanel, new GridBagConstraints(0, count, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(insetsTop, 0, 0, 0), 0, 0));
            count++;
        } 

        getViewport().add(panel);
    }

    public Hashtable getFcpimTableMap() {
        return fcpimTableMap;
    }

}
