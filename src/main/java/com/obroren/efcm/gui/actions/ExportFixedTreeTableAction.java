package com.obroren.efcm.gui.actions;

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
 * Action that enables users to export the contents of a fixed-column tree table, either
 * the whole table or the selected rows, to a text file chosen by the user.
 */
public class ExportFixedTreeTableAction extends CopyFixedTreeTableAction
                                         
{
	 /**
	  * Three save icons for the static, hover and pressed states, loaded once per class from the
	  * ResourceManager image folder.
	  */
	 public static final ImageIcon ICON_SAVE_STATIC =
	        new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	          ResourceManager.class.getResource("images/save_static.gif")));
	 
	 public static final ImageIcon ICON_SAVE_OVER =
	        new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	          ResourceManager.class.getResource("images/save_over.gif")));
	 
	 public static final ImageIcon ICON_SAVE_CLICK =
	        new ImageIcon(Toolkit.getDefaultToolkit().getImage(
	          ResourceManager.class.getResource("images/save_click.gif")));
    
	/**
	 * DESCRIPTION and DETAILED_DESCRIPTION read the same resource key, so the tooltip and long
	 * description match.
	 */
	private static final String DESCRIPTION = ResourceManager
			.getString(CommonStrings.ExportAction_KEY_EXPORT_DESCRIPTION);
	private static final String DETAILED_DESCRIPTION = ResourceManager
			.getString(CommonStrings.ExportAction_KEY_EXPORT_DESCRIPTION);
	private static final String TITLE = ResourceManager.getString(CommonStrings.ExportAction_KEY_EXPORT_TITLE);

	/**
	 * Extension given to the file chooser's filter.
	 */
	private static final String FILE_EXTENSION = "txt";
	// Exceptions and warnings.
	private static final String ERROR_FILE_OPEN_FAILED = ResourceManager
			.getString(CommonStrings.ExportAction_ERROR_FILE_OPEN_FAILED);

	private static final String FLITER_DESCRIPTION = ResourceManager
			.getString(CommonStrings.ExportAction_KEY_FILTER_DESCRIPTION);

	public ExportFixedTreeTableAction(JTable fixedTable, JTable primaryTable)
	{
		this(fixedTable, primaryTable, "\t");
	}

	/**
	 * Starts with the export table name, so a run without setName writes the whole table; setName
	 * switches to selected rows.
	 */
	public ExportFixedTreeTableAction(JTable fixedTable, JTable primaryTable, String seperator)
	{
		super(fixedTable, primaryTable, seperator);
		this.putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_EXPORT_TABLE));
		this.putValue(Action.SHORT_DESCRIPTION, DESCRIPTION);
		this.putValue(Action.LONG_DESCRIPTION, DETAILED_DESCRIPTION);
		this.putValue(Action.SMALL_ICON, ICON_SAVE_STATIC);
		// The tab set here replaces the separator passed in for the behaviour that uses
		// setSeperator.
		super.setSeperator("\t");
	}

	/**
	 * Uses the export labels instead of the copy ones, and these names are what decides whole
	 * table versus selected rows when writing.
	 */
	public void setName()
	{
		if (primaryTable.getSelectedRows().length == 1) {
			this.putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_EXPORT_ROW));
		} else if (primaryTable.getSelectedRows().length > 1) {
			this.putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_EXPORT_ROWS));
		} else {
			this.putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_EXPORT_TABLE));
		}
	}

	/**
	 * Overriding the superclass method so that the writer can be constructed to write the
	 * contents of the table to an actual file. First brings up a {@link ExportFileChooser}
	 * where the user may select the file, then wraps a FileWriter on it in a
	 * PrintWriter object.
	 * 
	 * @return PrintWriter opened to write to the specified file, or null if the dialog was
	 * cancelled or an error occurred and a message was posted.
	 */
	@Override
	protected PrintWriter getWriter()
	{
		ExportFileChooser fc = new ExportFileChooser(FLITER_DESCRIPTION, FILE_EXTENSION);
		// A single file to save, with no directories and no multiple selection.
		fc.setDialogType(JFileChooser.SAVE_DIALOG);
		fc.setDialogTitle(TITLE);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(false);
		if (fc.showSaveDialog(primaryTable.getRootPane()) != JFileChooser.APPROVE_OPTION) {
			return null;
		}

		File file = fc.getSelectedFile();

		PrintWriter result = null;
		try {
			// FileWriter overwrites an existing file; buffering is flushed when the writer is
			// closed after writing.
			result = new PrintWriter(new BufferedWriter(new FileWriter(file)));
		} catch (IOException ioe) {
			ioe.printStackTrace();
			JOptionPane.showMessageDialog(table.getRootPane(), ERROR_FILE_OPEN_FAILED + "\n"
					+ ioe.getLocalizedMessage(), ResourceManager.getString(CommonStrings.KEY_ERROR),
					JOptionPane.ERROR_MESSAGE);
			return null;
		}
		return result;
	}

}
