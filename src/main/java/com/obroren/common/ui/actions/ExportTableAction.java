/*
 * Writes a table's rows to a text file the user picks in a save dialog, building on
 * CopyTableAction. The constructor sets a tab separator, and setName relabels the action by how
 * many rows are selected. executeAction gets a writer from getWriter, which shows the dialog and
 * opens the file, then hands it to the inherited _writeTableData. It then flushes the writer and
 * checks it for errors. Every failure is reported in an error dialog over the table's root pane,
 * and the inherited table field must be set before either method runs.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.util.ExportFileChooser;

import java.awt.Toolkit;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Export a table.
 *
 */
public class ExportTableAction
       extends CopyTableAction {
    /** Static icons */
    public static final ImageIcon ICON_SAVE_STATIC =
        new ImageIcon(
            Toolkit.getDefaultToolkit().getImage(
                ResourceManager.class.getResource(
                    "images/save_static.gif")));

    /** Icon displayed when mouse is over. */
    public static final ImageIcon ICON_SAVE_OVER =
            new ImageIcon(
                Toolkit.getDefaultToolkit().getImage(
                    ResourceManager.class.getResource(
                        "images/save_over.gif")));

    /** Icon displayed when the button is pressed a and mouse is still over. */
    public static final ImageIcon ICON_SAVE_CLICK =
            new ImageIcon(
                Toolkit.getDefaultToolkit().getImage(
                    ResourceManager.class.getResource(
                        "images/save_click.gif")));

    /** Default separator, a tab. */
    public static final String TAB_SEPERATOR = "\t";
    
    /** Alternate separator, ',' */
    public static final String COMMA_SEPERATOR = ",";

    /** Description. */
    private static final String DESCRIPTION =
            ResourceManager.getString(
                CommonStrings.ExportAction_KEY_EXPORT_DESCRIPTION);

    /** Detailed description. */
    private static final String DETAILED_DESCRIPTION =
            ResourceManager.getString(
                CommonStrings.ExportAction_KEY_EXPORT_DESCRIPTION);

    /** Title for the file dialog. */
    private static final String TITLE =
            ResourceManager.getString(
                CommonStrings.ExportAction_KEY_EXPORT_TITLE);

    /**
     * Description for the file filter.
     */
    private static final String FLITER_DESCRIPTION =
            ResourceManager.getString(
                CommonStrings.ExportAction_KEY_FILTER_DESCRIPTION);

    /** Default file extension. */
    private static final String FILE_EXTENSION = "txt";

    /** Error message on file open failed. */
    private static final String ERROR_FILE_OPEN_FAILED =
        ResourceManager.getString(
            CommonStrings.ExportAction_ERROR_FILE_OPEN_FAILED);

    /** Error message on export failure. */
    private static final String ERROR_EXPORT_FAILED =
        ResourceManager.getString(
            CommonStrings.ExportAction_ERROR_EXPORT_FAILED);

    /**
     * Constructor.
     */
    protected ExportTableAction() {
        // The protected constructor leaves the inherited table unset, so a subclass must assign it
        // before setName, executeAction or getWriter run, since each of them dereferences it.
        super();
        putValue(
            Action.NAME,
            ResourceManager.getString(CommonStrings.KEY_EXPORT_TABLE));
        putValue(Action.SHORT_DESCRIPTION, DESCRIPTION);
        putValue(Action.LONG_DESCRIPTION, DETAILED_DESCRIPTION);
        putValue(Action.SMALL_ICON, ICON_SAVE_STATIC);

        // Tab is the default; COMMA_SEPERATOR is offered as the alternative value for
        // setSeperator.
        setSeperator(TAB_SEPERATOR);
    }

    /**
     * Constructor.
     */
    public ExportTableAction(JTable table) {
        // Delegating to this() sets the label, descriptions, icon and separator before the table
        // is stored.
        this();
        this.table = table;
    }

    /**
     * @see com.obroren.common.ui.actions.CopyTableAction#setName()
     */
    @Override
    public void setName() {
        setSelectedRows();
        // The label follows the selected row count: one row gives the single-row text, two or more
        // give the plural text, and none means the whole table. For example, three selected rows
        // select the KEY_EXPORT_ROWS label.
        if (table.getSelectedRows().length == 1) {
            putValue(
                Action.NAME,
                ResourceManager.getString(CommonStrings.KEY_EXPORT_ROW));
        } else if (table.getSelectedRows().length > 1) {
            putValue(
                Action.NAME,
                ResourceManager.getString(CommonStrings.KEY_EXPORT_ROWS));
        } else {
            putValue(
                Action.NAME,
                ResourceManager.getString(CommonStrings.KEY_EXPORT_TABLE));
        }
    }

    /**
     * Export table data to file.
     */
    @Override
    protected void executeAction() {
        PrintWriter writer = getWriter();
        // A null writer means the user cancelled or the file could not be opened, and in the
        // latter case getWriter has already shown the error.
        if (writer == null) {
            return;
        }

        try {
            // Export the table data
            _writeTableData(writer);

            // Buffered data is flushed first so that any write failure is recorded before
            // checkError is read.
            writer.flush();
            // PrintWriter does not throw on write errors, so its error state is checked here.
            if (writer.checkError()) {
                // The message is empty, so the dialog shows ERROR_EXPORT_FAILED followed only by a
                // blank line.
                throw new IOException("");
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(
                table.getRootPane(),
                ERROR_EXPORT_FAILED + "\n" + e.getLocalizedMessage(),
                ResourceManager.getString(CommonStrings.KEY_ERROR),
                JOptionPane.ERROR_MESSAGE);
        } finally {
            // Closing in finally releases the file both after success and after a reported
            // failure.
            writer.close();
        }
    }

    /**
     * Bring up the saves file dialog and open a file stream for writing.
     */
    @Override
    protected PrintWriter getWriter() {
        // Bring up file chooser
        ExportFileChooser chooser = new ExportFileChooser(FLITER_DESCRIPTION,
                                                          FILE_EXTENSION);

        // A single-file save dialog titled TITLE, filtered by FILTER_DESCRIPTION and the "txt"
        // extension through ExportFileChooser.
        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
        chooser.setDialogTitle(TITLE);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);

        int choice = chooser.showSaveDialog(table.getRootPane());
        // Any result other than approval, such as cancel or a dialog error, returns null and
        // writes nothing.
        if (choice != JFileChooser.APPROVE_OPTION) {
            // Cancel command
            return null;
        }

        File destFile = chooser.getSelectedFile();
        FileWriter fw = null;

        try {
            // FileWriter creates or truncates the chosen file. The PrintWriter wrapping it
            // swallows IOExceptions, which is why executeAction checks checkError.
            fw = new FileWriter(destFile);
            return new PrintWriter(new BufferedWriter(fw));
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(
                table.getRootPane(),
                ERROR_FILE_OPEN_FAILED + "\n" + ex.getLocalizedMessage(),
                ResourceManager.getString(CommonStrings.KEY_ERROR),
                JOptionPane.ERROR_MESSAGE);
        }

        // Reached only after the open failure has been shown to the user.
        return null;
    }
}
