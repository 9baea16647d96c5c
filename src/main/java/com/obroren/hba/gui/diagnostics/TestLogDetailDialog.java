/*
 * Modal dialog that shows a TestLogDetailPanel for one DiagnosticsLog, with the OK button removed
 * so that only Close and Help remain. Close disposes the dialog, and Help opens the help topic
 * keyed by this class's name.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.gui.help.HCMHelp;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import org.apache.log4j.Logger;

/**
 * Dialog for the TestLog details
 */
public class TestLogDetailDialog extends BOkCancelHelpDialog {

    private TestLogDetailPanel testLogDetailPanel;
    private DiagnosticsLog testLog;
    
    public TestLogDetailDialog(Frame frame, String title, DiagnosticsLog testLog)
    {
        super(frame, true, title, false);
        this.testLog = testLog;
        try
        {
            // initialize runs before initGui; if either throws, the exception is only logged and
            // the dialog stays partly built.
            initialize();
            initGui();
        }
        catch (Exception e)
        {
            Logger.getLogger(this.getClass()).warn("Failed to instantiate: )", e);
        }
    }

    protected void initGui()
    {
        getContentPane().setLayout(new BorderLayout());

        testLogDetailPanel = new TestLogDetailPanel(testLog);

        BPanel buttonsPanel = createButtonPanel();
        // With OK removed, Close is the only dismiss button; the default-button setting below
        // makes Enter trigger it.
        buttonsPanel.remove(okButton);
        
        getContentPane().add(testLogDetailPanel, BorderLayout.CENTER);
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        
        setCancelButtonText("Close");

        getRootPane().setDefaultButton(cancelButton);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        setMinimumSize(new Dimension(420, 340));
        // Document modality blocks only windows in the same document as the owner frame, not every
        // window in the application.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        // pack sizes the dialog to its preferred size, and the minimum set above keeps it at least
        // 420x340.
        pack();
    }

    @Override
    protected void cancelButtonHandler() throws Exception
    {
        dispose();
    }

    protected void helpButtonHandler()
    {
        // The help topic is looked up by this class's fully qualified name.
        HCMHelp.getInstance().showHelp(getClass().getName(), this);
    }

		
}
