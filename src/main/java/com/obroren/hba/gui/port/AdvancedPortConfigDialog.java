/*
 * Shows an AdvancedPortConfigPanel for one port in a modal dialog with OK, Apply, Cancel and Help
 * buttons. OK and Apply both run the panel's validation first and then pass the port to
 * updatePort. OK closes the dialog only if validation passes and updatePort returns true; Apply
 * leaves it open either way.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class AdvancedPortConfigDialog extends BOkCancelApplyHelpDialog {

    private PortVO port;

    private AdvancedPortConfigPanel advPortCfgPanel;

    public AdvancedPortConfigDialog(Frame frame, String title, PortVO port) {
        super(frame, true, title, false);

        this.port = port;

        try {
            initialize();
            initGui();

        }
        catch (Exception e) {
            // Setup failures are logged, not rethrown, so the dialog may be returned only partly
            // built.
            Logger.getLogger(getClass()).warn("Failed to instantiate: )", e);
        }
    }

    protected void initGui() throws Exception {

        getContentPane().setLayout(new BorderLayout());
        advPortCfgPanel = new AdvancedPortConfigPanel(port);
        getContentPane().add(advPortCfgPanel, BorderLayout.CENTER);

        // button panel
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

        setMinimumSize(new Dimension(380, 210));
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        pack();
    }

    @Override
    protected void okButtonHandler() throws Exception {

        // The && makes updatePort run only after validation passes, and a false result from it
        // keeps the dialog open.
        if (isInputValid() && advPortCfgPanel.updatePort(port, false)) {
            dispose();
        }

    }

    @Override
    protected void applyButtonHandler() throws Exception {

        if (isInputValid()) {
            advPortCfgPanel.updatePort(port, false);
        }

    }

    /**
     * The panel's validateInputs returns the problem text; blank or whitespace-only text counts as
     * valid, and anything else is shown in an error dialog and yields false.
     */
    private boolean isInputValid() {
        String displayStr;

        displayStr = advPortCfgPanel.validateInputs();
        if (!displayStr.trim().equalsIgnoreCase("")) {
            JOptionPane.showConfirmDialog(this,
                                          displayStr,
                                          HBAGuiUtil.getTitleMessage(),
                                          JOptionPane.DEFAULT_OPTION,
                                          JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    @Override
    protected void helpButtonHandler() {
        // Unlike the LUN dialog, the help key is just the class name.
        HCMHelp.getInstance().showHelp(this.getClass().getName(), this);

    }

}
