/*
 * Drives the Configure Names dialog: it wires the dialog's buttons and keys to actions, then
 * carries out save, import, export, search and duplicate-fixing against the shared NamesModel held
 * by the view. Every button action first has any table edit in progress committed, then calls one
 * helper here. Saving runs on a SwingWorker and writes through NamesDataMgr; import and export
 * read or write a delimited text file inside a BusyWindow. initializeView must run before the
 * dialog is used, and finalizeView when it closes, because the error listener added by the first
 * is removed by the second.
 */
package com.obroren.hba.gui.names.controller;

import com.obroren.efcm.gui.TableSorter;
import com.obroren.hba.exception.NamesErrorConstants;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.BusyWindow;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.gui.names.model.NamesModel;
import com.obroren.hba.gui.names.model.NamesModel.NamesTableRow;
import com.obroren.hba.gui.names.model.WwnTypeKey;
import com.obroren.hba.gui.names.view.DuplicatedNamesDialog;
import com.obroren.hba.gui.names.view.NamesDialog;
import com.obroren.hba.gui.names.view.NamesMessage;
import com.obroren.hba.gui.names.view.NamesTable;
import com.obroren.hba.util.NamesUtil;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.AliasVO;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NamesDialogController
{
    private static final Log log = LogFactory.getLog(NamesDialogController.class.getName());

	/**
	 * Action instances keyed by string; the constructor fills it once, so getAction returns null
	 * only for a key that was never registered.
	 */
	private final Map<String, Action>		actionContextMap;

	/**
	 * Delimiter used for import and export when the view's delimiter type is 0; any other type
	 * uses the comma below.
	 */
	private final static String NAMES_EFCM_DELIMITER = "=";
	private final static String NAMES_DCFM_OR_FM_DELIMITER = ",";

	private final NamesDialog view;
    /**
     * Kept so that finalizeView can remove the same listener instance that initializeView
     * registered on the model.
     */
    private PropertyChangeListener   errorPropertyListener;

	public NamesDialogController(NamesDialog view)
	{
		this.view = view;
		actionContextMap = new HashMap<>();

		putAction("namesDialog.ok.action", new OKAction());
		putAction("namesDialog.cancel.action", new CancelAction());
		putAction("namesDialog.apply.action", new ApplyAction());
		putAction("namesDialog.help.action", new HelpAction());
		
		putAction("namesDialog.action.add", new AddAction());
		putAction("namesDialog.action.remove", new RemoveAction());
		putAction("namesDialog.action.import", new ImportAction());
		putAction("namesDialog.action.export", new ExportAction());
		putAction("namesDialog.action.duplicate", new FixDuplicateAction());
		putAction("namesDialog.action.search", new SearchAction());
	}
	
	private void putAction(String key, Action action)
	{
		actionContextMap.put(key, action);
	}

	private Action getAction(String actionKey)
	{
		return actionContextMap.get(actionKey);
	}

	public void initializeView()
	{
		// All wiring happens in the runnable the BusyWindow runs when shown, so the loading
		// message is up while the view builds its table and models.
		final BusyWindow busyWindow = NamesUtil.getInstance().getBusyWindow(view(), NamesMessage.PROGRESS_LOADING_TEXT.getValue());
		busyWindow.setExecuteOnShow(new Runnable() {
			public void run()
			{
				try
				{
					view().initializeView();

					view().getSearchButton().addActionListener(getAction("namesDialog.action.search"));

					view().getAddButton().addActionListener(getAction("namesDialog.action.add"));
					view().getRemoveButton().addActionListener(getAction("namesDialog.action.remove"));
					view().getImportButton().addActionListener(getAction("namesDialog.action.import"));
					view().getExportButton().addActionListener(getAction("namesDialog.action.export"));
					view().getFixDuplicatesButton().addActionListener(getAction("namesDialog.action.duplicate"));

					view().getOkButton().addActionListener(getAction("namesDialog.ok.action"));
					view().getCancelButton().addActionListener(getAction("namesDialog.cancel.action"));
					view().getApplyButton().addActionListener(getAction("namesDialog.apply.action"));
					view().getHelpButton().addActionListener(getAction("namesDialog.help.action"));

					// Ctrl+Enter anywhere in the window triggers Apply, the same action object as
					// the Apply button.
					KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK, false);
					String buttonText = "CNTL_ENTER";
					view().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, buttonText);
					view().getRootPane().getActionMap().put(buttonText, getAction("namesDialog.apply.action"));

					ks = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);
					buttonText = "F1";
					view().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, buttonText);
					view().getRootPane().getActionMap().put(buttonText, getAction("namesDialog.help.action"));

					view().getNamesTable().getSelectionModel().addListSelectionListener(new NamesTableSelecListener());
					// Starting with no selection, together with disabling Remove, keeps Remove
					// enabled only while the selection listener sees at least one selected row.
					view().getNamesTable().getSelectionModel().clearSelection();

					view().setRemoveEnable(false);

	                errorPropertyListener = new ErrorListener();
	                view().getNamesModel().addListener("ERROR_PROPERTY", errorPropertyListener);
				}
                catch (Exception e)
                {
                    // A failure part-way leaves the remaining buttons and listeners unwired; the
                    // error is only logged.
                    log.error("Problem in initializing the Names Dialog", e);
				}
			}
		});
		busyWindow.show();
	}
	
	/**
	 * Always parents the window on the application's main frame; the comp argument is not used. A
	 * missing or failing progress icon still yields a usable window, since the failure is only
	 * logged.
	 */
	public BusyWindow getBusyWindow(Component comp, String message)
    {
		BusyWindow busyWindow = new BusyWindow(HBAApplication.getMainFrame());
			busyWindow.setBusyMessage(message);

		// set the progress icon animation - if any
		try
        {
		    final Icon busyIcon = ImageManager.getIcon("namesDialog.progress.image");
		    if(busyIcon != null)
		    {
			    busyWindow.setBusyIcon(busyIcon);
		    }
        }
        catch (Exception e)
        {
            log.error("Problem in creating BusyWindow for message " + message, e);
		}

		return busyWindow;
	}

	public void finalizeView()
	{
        // Must follow a successful initializeView; otherwise errorPropertyListener is still null
        // when it is removed.
        view().getNamesModel().removeListener("ERROR_PROPERTY", errorPropertyListener);
        view().finalizeModels();
	}

	public NamesDialog view()
	{
		return view;
	}

    /**
     * Skips the save entirely when neither the name flag nor the description flag of the model is
     * set.
     */
    private void applyChanges(boolean showBusyWindow)
    {
        NamesModel namesModel = view().getNamesModel();
        if (namesModel.isModelChanged() || namesModel.isModelDescriptionChanged())
        {
            saveNames(showBusyWindow, namesModel);
        }
    }

    private void saveNames(boolean showBusyWindow, final NamesModel namesModel)
    {
        if (showBusyWindow)
        {
            // The message depends on whether discovered names will be pushed, so it is chosen
            // before the worker changes any model state.
            String progressMsg = getSaveProgressMessage(namesModel);
            NamesUtil.getInstance().showBusyDialog(view(), progressMsg);
        }

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>()
        {
            protected Void doInBackground()
            {
                try
                {
                    // The three maps are read on the worker thread from the live model, so the
                    // model should not be edited while the save runs.
                    Map<WwnTypeKey, AliasVO> discvNames = namesModel.getAllModifiedDiscoveredNames();
                    Map<WwnTypeKey, AliasVO> detNames = namesModel.getAllModifedDetachedNames();
                    Map<WwnTypeKey, AliasVO> rdNames = namesModel.getAllRemovedDetachedNames();
                    // A name change takes the full path through NamesDataMgr and then reschedules
                    // discovery for the reference host; a description-only change writes modified
                    // discovered and detached names together to the file and removes deleted
                    // detached names.
                    if (namesModel.isModelChanged())
                    {
                        NamesDataMgr.getInstance().saveNames(discvNames, detNames, rdNames);
                        NamesDataMgr.getInstance().reScheduleDiscoveryIfHostVO(namesModel.getReferenceHostVO());
                    }
                    else if (namesModel.isModelDescriptionChanged())
                    {
                        // Discovered entries overwrite detached entries with the same WwnTypeKey
                        // in the merged map.
                        detNames.putAll(discvNames);
                        NamesDataMgr.getInstance().saveNamesIntoFile(detNames);
                        NamesDataMgr.getInstance().removeDetachedNames(rdNames);
                    }
                    // Runs only when no exception was thrown; after a failure the flag stays set
                    // so a later Apply or OK offers the save again.
                    namesModel.setModelChanged(false);

                }
                catch (Exception e)
                {
                    log.error("Exception occured while setting the names : ", e);
                    ApplicationLog.log(LogSeverity.MAJOR, "Error occured while saving the names. " + e.getMessage());
                }
                // Closes the busy dialog whether or not the save succeeded.
                if (showBusyWindow)
                {
                    NamesUtil.getInstance().stopBusyDialog();
                }
                return null;
            }
        };
        worker.execute();
    }
	
	private void importNames()
	{
		final JFileChooser fileChooser = view().getFileChooser(JFileChooser.OPEN_DIALOG);

		if (JFileChooser.APPROVE_OPTION == fileChooser.showOpenDialog(view))
		{
			BusyWindow busyWindow = NamesUtil.getInstance().getBusyWindow(view, NamesMessage.PROGRESS_IMPORT_TEXT.getValue());
			busyWindow.setExecuteOnShow(new Runnable() {
				public void run()
				{	
					TableSorter sorter = view().getNamesTable().getTableSorter();
					// Sorting is switched off while rows are added one by one, then switched on
					// with a single resort once the whole file is read.
					sorter.setEnabled(false);
					readNamesFromFile(fileChooser.getSelectedFile());
					sorter.setEnabled(true);
					sorter.resort();
				}
			});
			busyWindow.show();
		}
	}
	
	
	private void readNamesFromFile(File sourceFile)
	{
		String	importDelimiter;
		int invalidWWNOrMACs = 0;
		
		BufferedReader bufReader = null;
		final Map<String, List<NamesTableRow>> duplicatedNameRowListMap = new HashMap<>();
		final Set<String> duplicatedWWNs = new HashSet<>();

		final int delimType = view().getExportImportDelimiterType();
    	// Delimiter type 0 reads '=' separated lines; any other type reads ',' separated lines,
    	// matching writeNamesToFile.
    	importDelimiter = (delimType == 0) ? NAMES_EFCM_DELIMITER : NAMES_DCFM_OR_FM_DELIMITER;

    	try
    	{
			bufReader = new BufferedReader(new FileReader(sourceFile));
			String currentLine;

			while ((currentLine = bufReader.readLine()) != null)
   			{
	    		// Lines starting with '#' after trimming, and blank lines, are skipped, so the
	    		// header written by export is ignored on re-import.
	    		if ( !(currentLine.trim().startsWith("#") || currentLine.trim().equals("")))
	    		{
		    		// Each line must split into 2 to 4 fields: address, name, optional type,
		    		// optional description. For example "A,B" gives 2 fields and type "Unknown"; a
		    		// line with 5 fields throws, ending the import, while rows added from earlier
		    		// lines stay in the model.
		    		String[] tokens = currentLine.split(importDelimiter);
					int tokensCount = tokens.length;
		    		if (tokensCount < 2 || tokensCount > 4)
		    		{
						throw new NamesException(NamesErrorConstants.INVALID_IMPORT_FILE, sourceFile.getAbsolutePath());
					}

		    		String wwnOrMac = tokens[0].trim();
		    		String type = (tokensCount >= 3) ? tokens[2].trim() : "Unknown";

		    		// The "Dual Role" type is mapped to "Unknown" and logged; every other type
		    		// goes through getValidNameType.
		    		if("Dual Role".equals(type))
		    		{
		    			type = "Unknown";
		    			ApplicationLog.log(LogSeverity.INFO, "Names import: Dual Role type is not supported any more - " + wwnOrMac);
		    		}
		    		else
		    		{
		    			type = NamesUtil.getValidNameType(type);
		    		}

		    		boolean isCNA = NamesUtil.isCNAType(type);
		    		// Type "Unknown" accepts either a WWN or a MAC; a CNA type accepts only a MAC;
		    		// any other type accepts only a WWN. Each rejected line is counted for the
		    		// summary message and skipped.
		    		if ("Unknown".equals(type))
		    		{
		    			// accept both wwn and mac
		    			if (!NamesUtil.getInstance().isWwnValid(wwnOrMac) && !NamesUtil.getInstance().isValidMac(wwnOrMac))
		    			{
		    				invalidWWNOrMACs++;
		    				ApplicationLog.log(LogSeverity.INFO, wwnOrMac + " is the InValid WWN or MAC to import.");
		    				continue;
		    			}
		    		}
		    		else
		    		{
			    		// for CNA accept only mac
		    			if (isCNA && !NamesUtil.getInstance().isValidMac(wwnOrMac))
		    			{
		    				invalidWWNOrMACs++;
		    				ApplicationLog.log(LogSeverity.INFO, wwnOrMac + " is the InValid MAC to import.");
		    				continue;
		    			}
			    		// for non-cna accept only wwn
		    			if (!isCNA && !NamesUtil.getInstance().isWwnValid(wwnOrMac))
		    			{
		    				invalidWWNOrMACs++;
		    				ApplicationLog.log(LogSeverity.INFO, wwnOrMac + " is the InValid WWN to import.");
		    				continue;
		    			}
		    		}

		    		String name = tokens[1].trim();
		    		// A line with an invalid name is logged and skipped but not counted in
		    		// invalidWWNOrMACs, so it does not show up in the summary dialog.
		    		if (!NamesUtil.isValidName(name))
		    		{
		    			ApplicationLog.log(LogSeverity.INFO, name + " is the invalid name to import.");
		    			continue;
		    		}

		    		extractNamesFromToken(tokens, duplicatedNameRowListMap, duplicatedWWNs);
	    		}
			}

			// if there are duplicate entries in import file, show the fix duplicates dialog
	        if (!duplicatedNameRowListMap.isEmpty())
	        {
                final String srcFileName = sourceFile.getName();
                // Copied to a final local so the anonymous Runnable can read the count after the
                // loop.
                final int invWWNOrMACs = invalidWWNOrMACs;
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run()
                    {
                        // if there are duplicate entries in import file, show the fix duplicates dialog
                        doFixDuplicateActionOnImport(duplicatedNameRowListMap);

						if (invWWNOrMACs != 0)
						{ 
		       	   			final String	message = NamesMessage.getErrorMessage( NamesErrorConstants.INVALID_IMPORT_WWN_OR_MAC , new Integer[]{ invWWNOrMACs } );
		       	   			JOptionPane.showMessageDialog(view(), message , NamesMessage.COMMON_MESSAGE_TITLE.getValue(), JOptionPane.INFORMATION_MESSAGE);
	            		}

	            		ApplicationLog.log(LogSeverity.INFO, srcFileName + " is successfully " +
	                            "imported into Configure Names dialog");
                    }
                });
	        }
	        else
	        {
                ApplicationLog.log(LogSeverity.INFO, sourceFile.getName() + " file is successfully " +
                        "imported in Configure Names dialog");
	        }
		}
		catch (FileNotFoundException e)
		{
			log.error("Names : Importing file not found", e);
		}
		catch (IOException e)
		{
			log.error("Names : Cannot read Importing file", e);
		}
		catch(NamesException ne)
		{
			log.error("Names : Cannot read Importing file", ne);
			view().showErrorMessage(NamesMessage.getErrorMessage(ne));
		}
		finally
		{
	        // Runs on every path, including after a thrown NamesException, so a non-zero invalid
	        // count is reported even when the import stopped early; when duplicates exist the
	        // deferred runnable reports it instead.
	        if (duplicatedNameRowListMap.isEmpty())
	        {
	        	if (invalidWWNOrMACs != 0)
	        	{
	       	   			final String	message = NamesMessage.getErrorMessage( NamesErrorConstants.INVALID_IMPORT_WWN_OR_MAC , new Integer[]{ invalidWWNOrMACs });
	       	   			JOptionPane.showMessageDialog(view(), message , NamesMessage.COMMON_MESSAGE_TITLE.getValue(), JOptionPane.INFORMATION_MESSAGE);
	        	}
	        }
			if (bufReader != null)
			{
				try { bufReader.close(); }
				catch ( IOException e ) { log.error("Names : Buffer reader not closed after Importing file", e); }
			}
		}
	}

	/**
	 * Adds one parsed line to the model and sorts failures by error constant: an existing
	 * identical key is only logged, a name already in use becomes a candidate for the duplicates
	 * dialog, and anything else is logged as a warning. Successful rows are marked modified and
	 * the model is flagged changed so OK and Apply offer to save.
	 */
	private void extractNamesFromToken(String[] tokens, Map<String, List<NamesTableRow>> duplicatedNameRowListMap,
	                                   Set<String> duplicatedWWNOrMACs) {
		int		tc = tokens.length ;
	
		if(	tokens == null || tc < 2 || tokens[0] == null || tokens[0].trim().isEmpty())
		{
			return;
		}
		
		String		type = (tc >= 3 ? tokens[2].trim() : "Unknown"  );
		
		type = NamesUtil.getValidNameType( type ) ;
		
		// The address is expanded according to the type before it is used as the row key.
		String      wwnOrMac = NamesUtil.getInstance().getExpandedWWNOrMAC( type , tokens[0].trim() );
		String name = tokens[1].trim() ;
		String desc = (tc >= 4 ? tokens[3].trim() : "" );
		
		NamesModel model = view().getNamesModel();
		try
		{
            NamesTableRow row = model.addRow(wwnOrMac, name, type, desc);
            row.setRowModified(true);

			model.setModelChanged(true);
		}
		catch (NamesException ne)
		{
	        NamesErrorConstants errConst = ne.getErrorConstant();
	        if (NamesErrorConstants.DUPLICATE_NAME_KEY.equals(errConst))
	        {
	            log.info("Name Row already exists: wwn/mac = " + wwnOrMac + "; name = " + name + "; type " + type );
	        }
	        else if (NamesErrorConstants.DUPLICATE_NAME.equals(errConst))
	        {
                // Only the first duplicate-name line for a given address is collected; later lines
                // with the same address are recorded in the set but not added to the map again.
                if (!duplicatedWWNOrMACs.contains(wwnOrMac))
                {
                    // The duplicate row is built with createTableRow rather than addRow, so it is
                    // not put in the model and is passed only to the duplicates dialog.
                    NamesTableRow row = model.createTableRow(wwnOrMac, name, "Unknown", type, desc);
                    addDuplicateRowToMap(duplicatedNameRowListMap, row);
                }
                duplicatedWWNOrMACs.add(wwnOrMac);
	        }
	        else
	        {
	            log.warn("Name import failed: " + ne.getMessage() + ": wwn/mac = " + wwnOrMac + "; name = " + name
	                    + "; type " + type, ne);
	        }
		}
	}

    /**
     * Groups duplicate rows by lower-cased name, so "HostA" and "hosta" land in the same list; a
     * list is created the first time a name is seen.
     */
    private void addDuplicateRowToMap(Map<String, List<NamesTableRow>> duplicatedNameRowListMap, NamesTableRow dupRow)
    {
        String keyName = dupRow.getName().toLowerCase();
        List<NamesTableRow> dupRows = duplicatedNameRowListMap.get(keyName);
        if (dupRows == null)
        {
            dupRows = new ArrayList<>();
            duplicatedNameRowListMap.put(keyName, dupRows);
        }
        dupRows.add(dupRow);
    }

    private void exportNames()
	{
		final JFileChooser fileChooser = view().getFileChooser(JFileChooser.SAVE_DIALOG);
		if (JFileChooser.APPROVE_OPTION == fileChooser.showSaveDialog(view))
		{
			BusyWindow busyWindow = NamesUtil.getInstance().getBusyWindow(view(), NamesMessage.PROGRESS_EXPORT_TEXT.getValue());
			busyWindow.setExecuteOnShow(new Runnable() {
				public void run()
				{
					File file = fileChooser.getSelectedFile();
					writeNamesToFile(file);
				}
			});
			busyWindow.show();
		}
	}
	
	private void writeNamesToFile(File file)
	{
    	BufferedWriter writer = null;

		try
	    {
    		writer = new BufferedWriter(new FileWriter(file));
			int delimType = view().getExportImportDelimiterType();
			String delimiter = (delimType == 0) ? NAMES_EFCM_DELIMITER : NAMES_DCFM_OR_FM_DELIMITER;

			// Every header line starts with '#', which readNamesFromFile skips, so an exported
			// file can be imported again with the same delimiter setting.
			writer.write("# Names Export File V 1.0 : DO NOT DELETE / MOVE / MODIFY THIS LINE ");
			writer.newLine();
			writer.append( "# For each row in the file the name should be followed by an '" ).append( delimiter ).append( "'" );
			writer.newLine();
			writer.append( "# Column Format: WWN" ).append( delimiter ).append( "Name" ).append( delimiter ).append("Type ") ;
			writer.newLine();
            if (",".equals(delimiter))
            {
                writer.append("# DCFM or FM Names file Format [ Delimiter ',' ]");
            }
            else
            {
                writer.append("# EFCM Names file Format [ Delimiter '=' ]");
            }

			writer.newLine();
			writer.append("####################################################################");
			writer.newLine();
			
			NamesTable	table = view().getNamesTable() ;
			
			// Rows come from the view's table in its row order; rows with neither a name nor a
			// description are left out of the file.
			for (NamesTableRow row : (List<NamesTableRow>) table.getRows())
			{
				if (!row.hasName() && !row.hasDescription())
				{
					continue;
				}
	    		writer.write(formatExportNameRow(row, delimiter));
       			writer.newLine();
			}
		    ApplicationLog.log(LogSeverity.INFO, "Names are exported to " + file.getAbsolutePath());
		}
		catch ( IOException  e )
		{
			log.error("Cannot write to file", e);
            // Any write failure is reported as a permission problem on the file's parent
            // directory.
            File fileParent = file.getParentFile();
			String message = ResourceManager.getString("text.message.PermissionDenied", fileParent.getPath());
			view().showErrorMessage(message);
            ApplicationLog.log(LogSeverity.MAJOR, "Failed to export Names to " + fileParent.getPath());
		}
		finally
		{
			 if(writer != null)
			 {
			 	try
			 	{
			 		// Flushing and closing in finally writes the buffered rows even if a later row
			 		// failed, and releases the file handle.
			 		writer.flush() ;
			 		writer.close() ;
			 	}
			 	catch ( IOException  e )
				{
			    	log.error("Names : Buffer Writer not closed after Exporting file", e);
			    }
			 }
		}
		
	}

	/**
	 * Writes address, name, type and description separated by the delimiter, in the field order
	 * readNamesFromFile expects; a null name is written as an empty field, and a null row gives an
	 * empty line.
	 */
	private String formatExportNameRow(NamesTableRow row, String delimiter)
	{
		StringBuilder	strBul = new StringBuilder();
		if(row != null)
		{
			String wwnOrMac = row.getWWNOrMAC();
			String		type = row.getKeyType();
			String name = row.getName();
			String desc = row.getDescription();

			if(name == null )
			{
				name = "";
			}
			strBul.append(wwnOrMac).append( delimiter ).append( name ).append( delimiter ).append( type ).append( delimiter ).append( desc );
		}
		return strBul.toString() ;
	}
	
	private void searchRowInTable()
	{
		String searchString = view().getSearchText();
		if ( searchString == null || searchString.isEmpty())
		{
			log.debug("Search string is empty. Search operation Aborted");
			return;
		}
		
		int searchType = view().getSearchType() ;
		List<NamesTableRow> matchingRows;
		
		// Search type 1 matches on the address column; every other value searches names.
		switch (searchType)
		{
			// search by WWN
			case 1 : 
                                             matchingRows = getAllMatchingWWNs(searchString);
                                             highlightMatchedTableRows(matchingRows);
                                             break;


			default                        :
                						     matchingRows = getAllMatchingNames(searchString);
            								 highlightMatchedTableRows(matchingRows);
            								 break;
		}
	}
	
	private List<NamesTableRow> getAllMatchingWWNs(String searchString)
	{
		List<NamesTableRow> matchingRows = new ArrayList<>();
		List<NamesTableRow> listOfRows = view().getNamesTable().getRows();
		
		String wwnDelimiter = String.valueOf(':');
		// Colons are stripped and case is ignored on both sides, so "10000000c9" matches
		// "10:00:00:00:C9:…". Only ':' is removed, so other separators must match as typed.
		String searchWWN = searchString.toUpperCase().replaceAll(wwnDelimiter, "");
		
		for (NamesTableRow row : listOfRows)
		{

			String wwn = row.getWWNOrMAC().replaceAll(wwnDelimiter, "");
			
			if ( wwn != null &&  wwn.toUpperCase().contains(searchWWN))
			{
				addMatchedRow(matchingRows, row);
			}
		}
		
		return matchingRows;
	}
	
	private List<NamesTableRow> getAllMatchingNames(String searchString)
	{
		List<NamesTableRow> matchingRows = new ArrayList<>();
		List<NamesTableRow> listOfRows = view().getNamesTable().getRows();
		
		for (NamesTableRow row : listOfRows)
		{
			String name = row.getName();
			// Case-insensitive substring match; rows without a name never match.
			if ( name != null &&  name.toUpperCase().contains(searchString.toUpperCase()))
			{
				addMatchedRow(matchingRows, row);
			}
		}
		
		return matchingRows;
	}

	/**
	 * Keeps a row only when the table's list model can locate it, that is when its index is 0 or
	 * greater, so selectRows receives only rows it can select.
	 */
	private void addMatchedRow(List<NamesTableRow> matchingRows, NamesTableRow row)
	{
		NamesTable tbl = view().getNamesTable();
		int rowIndex = tbl.getListTableModel().findRowIndex(row);
		if ( rowIndex >= 0)
		{
			matchingRows.add( row );
		}
		
	}
	
    private void highlightMatchedTableRows(List<NamesTableRow> matchingRows)
    {
			// No match shows an information dialog and leaves the current selection unchanged.
			if (matchingRows == null || matchingRows.isEmpty())
			{
			    JOptionPane.showMessageDialog(view(), NamesMessage.NO_MATCH_FOUND.getValue(),
			            NamesMessage.COMMON_MESSAGE_TITLE.getValue(), JOptionPane.INFORMATION_MESSAGE);
			}
			else
			{
			    view().selectRows(matchingRows);
			}
    }
	
    private void handleErrorPropertyChange(NamesException exception)
    {
        view().showErrorMessage(NamesMessage.getErrorMessage(exception));
    }
	
    /**
     * The agent-specific prompt is used only when a name change includes at least one modified
     * discovered name; description-only edits always get the plain prompt.
     */
    private String getSaveConfirmationMessage(NamesModel model)
    {
        String message = NamesMessage.SAVE_MSG.getValue();
        if (model.isModelChanged() && model.getAllModifiedDiscoveredNames().size() > 0)
        {
            message = NamesMessage.SAVE_TO_AGENT_MSG.getValue();
        }
        return message;
    }

    private String getSaveProgressMessage(NamesModel model)
    {
        String message = NamesMessage.SAVING_NAME_PROGRESS_BAR_TEXT.getValue();
        if (model.isModelChanged() && model.getAllModifiedDiscoveredNames().size() > 0)
        {
            message = NamesMessage.SAVING_NAME_TO_AGENT_PROGRESS_BAR_TEXT.getValue();
        }
        return message;
    }

    /**
     * Relies on the constructor having registered a FixDuplicateAction under this key, since the
     * result is cast without a check.
     */
    private void doFixDuplicateActionOnImport(Map<String, List<NamesTableRow>> duplicatedNameRowListMap)
    {
        FixDuplicateAction fixDuplicateAction = (FixDuplicateAction)getAction("namesDialog.action.duplicate");
        fixDuplicateAction.performActionOnImport(duplicatedNameRowListMap);
    }




    /**
     * Base for dialog actions: the subclass action runs only if the view allows the table edit in
     * progress to stop, and stopEditing commits that edit first so the model's change flags
     * include it.
     */
    private abstract class NamesAbstractAction extends AbstractAction
	{
	    @Override
		public void actionPerformed(ActionEvent e)
		{
		    if(view().canStopNamesTableEditing())
		    {
    		    NamesTable namesTable = view().getNamesTable();
    			namesTable.stopEditing();
    			actionPerformed();
		    }
		}
		
		public abstract void actionPerformed();
	}
	
	private class OKAction extends NamesAbstractAction
	{
		
        private static final long    serialVersionUID = 1L;
		
		@Override
		public void actionPerformed()
		{
			// With nothing changed the dialog closes at once; otherwise the user confirms, and
			// choosing No leaves the dialog open with the changes kept.
			if (!view().getNamesModel().isModelChanged()
					&& !view().getNamesModel().isModelDescriptionChanged())
			{
				view().close();
				finalizeView();
			}
			else
			{
                String	saveConfirmMsg = getSaveConfirmationMessage(view().getNamesModel());
				int option = JOptionPane.showConfirmDialog(
						view(),
						saveConfirmMsg,
						NamesMessage.COMMON_MESSAGE_TITLE.getValue(),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.INFORMATION_MESSAGE);
				if (option == JOptionPane.YES_OPTION)
				{
				    // Pending added names are completed before applyChanges reads the model flags.
				    // The save runs without a busy window and continues on its worker after the
				    // dialog closes.
				    view().completeAddName();
                    applyChanges(false);
				    view().close();
				    finalizeView();
				}
			}
		}
	}
	
	/**
	 * Overrides the ActionEvent method, so Cancel closes without asking the view whether the table
	 * edit can stop and without saving.
	 */
	private class CancelAction extends NamesAbstractAction
	{
        private static final long    serialVersionUID = 1L;
        
		@Override
        public void actionPerformed(ActionEvent e)
        {
		    actionPerformed();
        }
		
		@Override
		public void actionPerformed()
		{
			view().dispose();
			finalizeView();
		}
	}
	
	private class ApplyAction extends NamesAbstractAction
	{
		
        private static final long    serialVersionUID = 1L;
		
		@Override
		public void actionPerformed()
		{
			// Nothing changed means Apply returns silently, with no prompt.
			if (!view().getNamesModel().isModelChanged()
					&& !view().getNamesModel().isModelDescriptionChanged())
			{
				return;
			}

			String	saveConfirmMsg = getSaveConfirmationMessage(view().getNamesModel());
			int option = JOptionPane.showConfirmDialog(
					view(),
					saveConfirmMsg,
					NamesMessage.COMMON_MESSAGE_TITLE.getValue(),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE);
			if (option == JOptionPane.YES_OPTION)
			{
				// Unlike OK, Apply shows the busy dialog and leaves the dialog open.
				applyChanges(true);
			}
		}
		
	}

	/**
	 * Also bypasses the editing check, so Help (button or F1) opens even while a cell edit cannot
	 * be stopped.
	 */
	private class HelpAction extends NamesAbstractAction
	{
		
        private static final long    serialVersionUID = 1L;
        
		@Override
        public void actionPerformed(ActionEvent e)
        {
		    actionPerformed();
        }
		
		@Override
		public void actionPerformed()
		{
			view().showHelp();
		}
	}

	private class AddAction extends NamesAbstractAction
	{
        private static final long    serialVersionUID = 1L;
        
		@Override
		public void actionPerformed()
		{
			view().addName();
		}
	}

	private class RemoveAction extends NamesAbstractAction
	{
        private static final long    serialVersionUID = 1L;
        
		@Override
		public void actionPerformed()
		{
			view().clearSelectedNames();
		}
	}

	private class ImportAction extends NamesAbstractAction
	{
        private static final long    serialVersionUID = 1L;
        
		@Override
		public void actionPerformed()
		{
			importNames();
		}
	}

	private class ExportAction extends NamesAbstractAction
	{
        private static final long    serialVersionUID = 1L;
        
		@Override
		public void actionPerformed()
		{
			exportNames();
		}
	}

	private class FixDuplicateAction extends NamesAbstractAction
	{
	    private static final long    serialVersionUID = 1L;

	    /**
	     * Opens the duplicates dialog with the groups collected during import, instead of the
	     * duplicates found in the model as actionPerformed does below.
	     */
	    private void performActionOnImport(Map<String, List<NamesTableRow>> duplicatedNameRowListMap)
	    {
            DuplicatedNamesDialog dupNamesDialog = new DuplicatedNamesDialog(view(), true, view().getNamesModel());
            DuplicatedNamesDialogController dupContoller = new DuplicatedNamesDialogController(dupNamesDialog);
            dupContoller.intializeViewForImport(duplicatedNameRowListMap);
            dupNamesDialog.setVisible(true);
	    }

	    @Override
	    public void actionPerformed()
	    {
	        NamesModel namesModel = view().getNamesModel();
	        // Shows the duplicates dialog only when the model reports duplicate names; otherwise
	        // an information message says there are none.
	        if (namesModel.hasDuplicateNames())
	        {
	            DuplicatedNamesDialog dupNamesDialog = new DuplicatedNamesDialog(view(), true, view().getNamesModel());
	            DuplicatedNamesDialogController dupContoller = new DuplicatedNamesDialogController(dupNamesDialog);
	            dupContoller.initializeView();
	            dupNamesDialog.setVisible(true);
	        }
	        else
	        {
	            view().showInfoMessage(NamesMessage.FIX_DUPLICATE_NO_DUPLICATE_NAMES.getValue());
	        }
	    }
	}

	private class SearchAction extends NamesAbstractAction
	{
        private static final long    serialVersionUID = 1L;

		@Override
		public void actionPerformed()
		{
			searchRowInTable();
		}
	}

	/**
	 * Turns NamesException values from the model's "ERROR_PROPERTY" events into error messages on
	 * the view; other values are ignored.
	 */
	private class ErrorListener	implements PropertyChangeListener
	{
	    public void propertyChange(PropertyChangeEvent evt)
	    {
	        if (evt.getNewValue() instanceof NamesException)
	        {
	            NamesException exception = (NamesException) evt.getNewValue();
	                handleErrorPropertyChange(exception);
	        }
	    }
	}

	private class NamesTableSelecListener implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			// The cast assumes the table's selection model is a DefaultListSelectionModel; Remove
			// is enabled exactly when at least one row is selected.
			DefaultListSelectionModel selectionModel = (DefaultListSelectionModel)e.getSource();
			if ( selectionModel.isSelectionEmpty() )
			{
                view().setRemoveEnable(false);
			}
			else
			{
                view().setRemoveEnable(true);
			}

		}
	}
}
