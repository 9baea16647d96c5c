package com.obroren.common.ui.property.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.util.ExportFileChooser;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Saves properties of a property panel to a text file the user chooses, one "name TAB value" line
 * each, for the same scopes as PropertyCopyAction.
 */
public class PropertyExportAction extends PropertyCopyAction {

    private static final String FILE_EXTENSION = "txt";

    public PropertyExportAction(BPropertyPanel panel, int scope) {
        // The super constructor set the copy description; it is replaced here.
        super(panel, scope);
        putValue(Action.SHORT_DESCRIPTION, ResourceManager
                .getString(CommonStrings.ExportAction_KEY_EXPORT_DESCRIPTION));
    }

    /**
     * This runs from the PropertyCopyAction constructor before this constructor's body, so it uses
     * only inherited state.
     */
    public void setName() {
        putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_EXPORT) + " " + getScopeName());
    }

    /**
     * Asks for the file to write; null when the user cancels or the file cannot be opened.
     */
    protected PrintWriter getWriter() {
        ExportFileChooser chooser = new ExportFileChooser(ResourceManager
                .getString(CommonStrings.ExportAction_KEY_FILTER_DESCRIPTION), FILE_EXTENSION);
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        chooser.setDialogTitle(ResourceManager.getString(CommonStrings.ExportAction_KEY_EXPORT_TITLE));
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        // Cancelling returns null, and actionPerformed then does nothing.
        if (chooser.showSaveDialog(panel) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        try {
            // FileWriter replaces the content of an existing file and writes in the platform's
            // default encoding.
            return new PrintWriter(new BufferedWriter(new FileWriter(chooser.getSelectedFile())));
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(panel, ResourceManager
                    .getString(CommonStrings.ExportAction_ERROR_FILE_OPEN_FAILED)
                    + "\n" + ex.getLocalizedMessage(), ResourceManager.getString(CommonStrings.KEY_ERROR),
                    JOptionPane.ERROR_MESSAGE);
            // The error has already been shown. Null makes actionPerformed stop without writing.
            return null;
        }
    }
}
