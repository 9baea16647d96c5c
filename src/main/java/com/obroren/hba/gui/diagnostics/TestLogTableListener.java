package com.obroren.hba.gui.diagnostics;

import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.table.BSortedTableListener;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.apache.commons.configuration.Configuration;

/**
 * Adds a "Clear Log" item to the test log table's context menu and also resets the linked test
 * panel's summary.
 */
class TestLogTableListener extends BSortedTableListener {
    /**
     * The model used by the table for which this listener is created
     */
    private TestLogTableModel tableModel;
    /**
     * Null when built with the two-argument constructor; clearing then skips the result panel.
     */
    private TestPanelIF testPanel;

    /**
     * Creates a new TestLogTableListener to be used with the supplied sorted
     * table and table model.
     *
     * @param sortedTable
     *                the table for which this listener is created
     * @param tableModel
     *                the table model for which this listener is created
     */
    public TestLogTableListener(BSortedTable sortedTable, TestLogTableModel tableModel) {
        super(sortedTable);

        this.tableModel = tableModel;
    }

    public TestLogTableListener(BSortedTable sortedTable, TestLogTableModel tableModel, TestPanelIF testPanel) {
        super(sortedTable);

        this.tableModel = tableModel;
        this.testPanel = testPanel;
    }

    /**
     * Creates the context menu of the table and adds an item to clear the test log.
     *
     * @param me the mouse event that opened the menu
     * @return the context menu
     */
    public JMenu getCustomMenu(MouseEvent me) {
        JMenu menu = super.getCustomMenu(me);
        if (menu == null) {
            menu = new JMenu();
        }

        Action clearLogAction = new AbstractAction("Clear Log") {
            public void actionPerformed(ActionEvent e) {
                boolean doClear = true;
                Configuration config = HBAApplication.getHbaConfig();
                // The "clear_test_log" flag records that the user chose not to be asked again;
                // while it is false, a confirmation is shown.
                boolean clearWarn = config.getBoolean("clear_test_log", false);
                if (!clearWarn) {
                    doClear = false;
                    BCheckBox notShowCheckbox = new BCheckBox(ResourceManager.getString("text.message.DoNotShow"));

                    Object[] options = { ResourceManager.getString("text.message.DeleteTestLogs"), notShowCheckbox };

                    // With YES_NO_OPTION, YES_OPTION and OK_OPTION are both 0, so a Yes answer
                    // confirms the clear.
                    if (JOptionPane.showOptionDialog(null, options, HBAGuiUtil.getTitleMessage(),
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null,
                            null) == JOptionPane.OK_OPTION) {
                        doClear = true;
                    }

                    // The do-not-show choice is saved whether the user answered Yes or No. Errors
                    // while storing are ignored, so the flag holds for this session only.
                    if (notShowCheckbox.isSelected()) {
                        config.setProperty("clear_test_log", true);
                        try {
                            HBAApplication.storeProperties();
                        } catch (Exception ex) {
                            ;
                        }
                    }
                }
                if (doClear) {
                    tableModel.clearLogs();
                    if (testPanel != null) {
                        testPanel.clearResultPanel();
                    }
                }
                return;

            }
        };

        JMenuItem clearLogMenu = new JMenuItem(clearLogAction);
        // Disabled when there is nothing to clear.
        clearLogMenu.setEnabled(!tableModel.hasNothing());
        menu.add(clearLogMenu);

        return menu;
    }

}
