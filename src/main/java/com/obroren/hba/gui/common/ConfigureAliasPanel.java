/*
 * Shows the alias table (WWN to name, with type and description) held by the AliasPresentation
 * singleton and lets the user add, rename, retype, remove, import and export entries. Each
 * button's click goes through actionPerformed, which picks the branch by the button's label. The
 * branch changes the presentation and the ConfigureAliasTableModel, then calls paintDialog so the
 * containing dialog can react to the new row count. The north combo sets the model's
 * displayTypeSelected filter, which also decides whether the Type column can be edited and which
 * rows export writes. Import reads a delimited text file line by line and can ask Replace/Ignore
 * questions for duplicate WWNs; afterwards the imported rows are selected.
 */
package com.obroren.hba.gui.common;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.util.EnhancedFileFilter;
import com.obroren.efcm.gui.text.StringLengthDocument;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.log.MasterLogPanel;
import com.obroren.hba.gui.presentation.AliasPresentation;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.util.WWNColonDocument;
import com.obroren.hba.valueobj.AliasVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

public class ConfigureAliasPanel extends BPanel implements ActionListener
{
  private static final long serialVersionUID = 1L;

  /**
   * One chooser serves both import and export, so the directory last visited in one dialog is
   * where the next one opens.
   */
  JFileChooser fileChooser;

  BSortedTable table;

  /**
   * Holds the alias data itself; the table model only presents it, so adds and imports go to both.
   */
  AliasPresentation _aliasPresentation;

  /**
   * Its displayTypeSelected field is the current filter: "" for all WWNs, otherwise "Host",
   * "Node", "Port" or "Remote Port".
   */
  ConfigureAliasTableModel tableModel;

  JTextField wwnTextField;

  JTextField aliasTextField;

  /**
   * Must be a ConfigureAliasDialog, because paintDialog casts it to that type on every table
   * change.
   */
  private final JDialog   _containerDialog;

  private JScrollPane     scrollPane;

  private JButton         addButton;

  private JButton         importButton;

  private JButton         exportButton;

  private JButton         removeButton;

  /**
   * One listener is attached to both the WWN and the name field, so editing either one
   * re-evaluates the Add button.
   */
  private final WWNDocumentListener wwnlistener    = new WWNDocumentListener();

  private JComboBox 	 _displayTypeCombo;
  
  private JComboBox 	 _delimiterCombo;
  
  /**
   * The button labels are kept because actionPerformed compares the event's action command to
   * them, and a JButton's default command is its text.
   */
  private final String    importButtonText;

  private final String    removeButtonText;

  private final String    exportButtonText;
  
  private final String	  addButtonText;	

  private static final Log log             = LogFactory.getLog(ConfigureAliasPanel.class);
  
  private String titleMessage;
  /**
   * Builds the widgets and then sets the Add button's initial state. The dialog passed in must be
   * a ConfigureAliasDialog.
   */
  public ConfigureAliasPanel(JDialog containerDialog)
  {
    _containerDialog = containerDialog;

    _aliasPresentation = AliasPresentation.getInstance();

    // Use a border layout to actually define the canvas on which to use our
    // GUI
    // widgets.
    setLayout(new BorderLayout());
    addButtonText = ResourceManager.getString("text.button.Add");
    importButtonText = ResourceManager.getString("text.button.Import");
    removeButtonText = ResourceManager.getString("text.button.Remove");
    exportButtonText = ResourceManager.getString("text.button.Export");
    titleMessage = ResourceManager.getString("text.message.OptionTitle");

    BPanel mainPanel = new BPanel();
    mainPanel.setLayout(new BorderLayout());
    // The center panel must be built before the north panel: createNorthPanel selects the first
    // combo item, which runs its listener, and that listener uses tableModel and table.
    mainPanel.add(createCenterPanel(), BorderLayout.CENTER);
    mainPanel.add(createNorthPanel(), BorderLayout.NORTH);
    mainPanel.add(createSouthPanel(), BorderLayout.SOUTH);

    add(createRightButtonPanel(), BorderLayout.EAST);

    add(mainPanel, BorderLayout.CENTER);
    mainPanel.setSize(600, 300);
    mainPanel.setPreferredSize(new Dimension(600, 300));

    fileChooser = new JFileChooser();
    fileChooser.addChoosableFileFilter(new EnhancedFileFilter("properties"));

    // No document event has fired yet, so this call is what disables Add while both fields are
    // empty.
    enableUI();
  }

  /**
   * Builds the entry row with name field, WWN field and Add button. It also creates addButton, so
   * it must run before enableUI.
   */
  private JPanel createSouthPanel()
  {
    JPanel panel = new JPanel(new BorderLayout());

    BPanel wwnPanel = new BPanel();

    wwnTextField = new JTextField(19);
    // The WWN field uses its own document type, and Add later requires its trimmed text to be
    // exactly 23 characters long.
    wwnTextField.setDocument(new WWNColonDocument());
    wwnTextField.getDocument().addDocumentListener(wwnlistener);

    aliasTextField = new JTextField(19);
    aliasTextField.setDocument(new StringLengthDocument(128));
    aliasTextField.getDocument().addDocumentListener(wwnlistener);

    GridBagConstraints gbc = new GridBagConstraints();

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(0, 35, 10, 5);
    wwnPanel.add(new JLabel("Name"), gbc);

    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets(0, 5, 10, 5);
    wwnPanel.add(aliasTextField, gbc);

    gbc.gridx = 2;
    gbc.gridy = 0;
    gbc.insets = new Insets(0, 5, 10, 5);
    wwnPanel.add(new JLabel("WWN"), gbc);

    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.insets = new Insets(0, 5, 10, 5);
    wwnPanel.add(wwnTextField, gbc);

    addButton = new JButton(addButtonText);
    String tooltiptext = ResourceManager.getString("text.tooltip.NamesAddButton");
    addButton.setToolTipText(tooltiptext);
    createButtonProperties(addButton);
    gbc.gridx = 4;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0, 17, 10, 5);
    wwnPanel.add(addButton, gbc);
    
    panel.add(wwnPanel, BorderLayout.WEST);

    return panel;
  }

  private JPanel createCenterPanel()
  {
    try
    {
      // Loads every known alias into the model. On failure the user only gets an error dialog, and
      // construction goes on.
      tableModel = new ConfigureAliasTableModel(_aliasPresentation.getAllAliases());
    }
    catch (Exception e)
    {
    	String message = ResourceManager.getString("text.message.ErrorLoadingNames");
		JOptionPane.showConfirmDialog(null, message, titleMessage, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    }

    table = new AliasTable(tableModel);
    scrollPane = new JScrollPane(table);
    table.getAutoCreateColumnsFromModel();
    table.setPreferredScrollableViewportSize(new Dimension(500, 200));
    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

    // read from the persistence and set the preferences
    try
    {
      TablePersistence tablePersist = new TablePersistence();
      tablePersist.setKey("Names");
      // Restores saved table settings under the key "Names". Any failure is only logged, and the
      // table keeps the defaults set above.
      table = tablePersist.doLoad(table);
    }
    catch (Exception e)
    {
      Logger.getLogger(MasterLogPanel.class).warn("Failed to reassign Master log table properties : ", e);
    }

    BPanel bpanel = new BPanel();
    bpanel.setLayout(new BorderLayout(20, 10));
    EmptyBorder emptyBorder = (EmptyBorder) BorderFactory.createEmptyBorder(15, 35, 0, 5);

    bpanel.setBorder(emptyBorder);
    bpanel.add(scrollPane, BorderLayout.CENTER);

    table.setColumnSelectionAllowed(false);

    // Starts with no type filter; selecting the first item in the north combo then replaces this
    // value.
    tableModel.displayTypeSelected = "";

    return bpanel;
  }

  /**
   * Builds the right-hand column: Remove, delimiter choice, Import and Export. Empty labels act as
   * spacers in a one-column grid.
   */
  private JPanel createRightButtonPanel()
  {
    JPanel rightPanel = new JPanel();
    rightPanel.setBorder(new EmptyBorder(50, 0, 10, 10));

    // Seven rows hold six components (two spacer labels, Remove, the delimiter combo, Import,
    // Export), so the last slot stays empty.
    GridLayout gridLayout = new GridLayout(7, 1);
    gridLayout.setVgap(5);
    JPanel buttonPanel = new JPanel(gridLayout);

    String tooltiptext = ResourceManager.getString("text.tooltip.NamesRemoveButton");
    removeButton = new JButton(removeButtonText);
    removeButton.setToolTipText(tooltiptext);
    buttonPanel.add(new JLabel(""));
    buttonPanel.add(removeButton);
    createButtonProperties(removeButton);
    buttonPanel.add(new JLabel(""));
    
    // The order of these items matters: both import and export map index 0 to "=" and index 1 to
    // ",".
    _delimiterCombo = new JComboBox();

    _delimiterCombo.addItem(ResourceManager.getString("text.button.EFCMFormat"));
    _delimiterCombo.addItem(ResourceManager.getString("text.button.FMFormat"));

    String delimiterTooltiptext = "Choose Delimiter as eighter Equals(=) or Comma(,) ";

    _delimiterCombo.setToolTipText(delimiterTooltiptext);

    buttonPanel.add(_delimiterCombo);
    
    importButton = new JButton(importButtonText);
    tooltiptext = ResourceManager.getString("text.tooltip.NamesImportButton");
    importButton.setToolTipText(tooltiptext);
    buttonPanel.add(importButton);
    createButtonProperties(importButton);

    exportButton = new JButton(exportButtonText);
    tooltiptext = ResourceManager.getString("text.tooltip.NamesExportButton");
    exportButton.setToolTipText(tooltiptext);
    buttonPanel.add(exportButton);
    createButtonProperties(exportButton);

    rightPanel.add(buttonPanel, BorderLayout.NORTH);

    return rightPanel;
  }

  /**
   * Gives the Add, Remove, Import and Export buttons the same fixed 65x25 size.
   */
  private void createButtonProperties(JButton button)
  {
    button.setSize(65, 25);
    button.setPreferredSize(new Dimension(65, 25));
    button.setMaximumSize(new Dimension(65, 25));
    // Every button reports to this panel, so a new button also needs a matching label branch in
    // actionPerformed.
    button.addActionListener(this);
  }

  /**
   * Builds the "Display" filter combo and its listener.
   */
  private JPanel createNorthPanel()
  {
    JPanel northPanel = new JPanel(new BorderLayout());

    BPanel displayOptionPanel = new BPanel();
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(15, 35, 0, 5);
    gbc.anchor = GridBagConstraints.CENTER;
    displayOptionPanel.add(new JLabel("Display"), gbc);

    _displayTypeCombo = new JComboBox();

    _displayTypeCombo.addItem(ResourceManager.getString("text.button.CurrentHost"));
    _displayTypeCombo.addItem(ResourceManager.getString("text.button.AllWWNs"));
    _displayTypeCombo.addItem(ResourceManager.getString("text.button.OnlyNodes"));
    _displayTypeCombo.addItem(ResourceManager.getString("text.button.OnlyPorts"));
    _displayTypeCombo.addItem(ResourceManager.getString("text.button.OnlyRemotePorts"));

    String tooltiptext = ResourceManager.getString("text.tooltip.NamesFilter");
    _displayTypeCombo.setToolTipText(tooltiptext);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets(15, 15, 0, 5);
    gbc.anchor = GridBagConstraints.CENTER;
    displayOptionPanel.add(_displayTypeCombo, gbc);

    northPanel.add(displayOptionPanel, BorderLayout.WEST);

    _displayTypeCombo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Commits any cell edit in progress before the rows are refiltered, so the edit is stored
        // instead of being left on a row that may disappear.
        setStopCellEditing();

        if (tableModel.displayTypeSelected != AliasConstants.ComboDeviceTypes[_displayTypeCombo.getSelectedIndex()])
        {
          int index = _displayTypeCombo.getSelectedIndex();
          // Maps combo positions to filter strings: 0 to "Host", 1 to "" (all), 2 to "Node", 3 to
          // "Port", 4 to "Remote Port".
          switch (index)
          {
            case (0): // CURRENT HOST
              tableModel.displayTypeSelected = "Host";
              break;
            case (1): // ALL WWN'S
              tableModel.displayTypeSelected = "";
              break;
            case (2): // NODES
              tableModel.displayTypeSelected = "Node";
              break;
            case (3): // PORTS
              tableModel.displayTypeSelected = "Port";
              break;
            case (4): // REMOTE PORTS
              tableModel.displayTypeSelected = "Remote Port";
              break;
          }

          // Rebuilds the visible rows for the new filter, then tells the dialog the new row count.
          tableModel.displayFilteredData();
          paintDialog();
        }
      }
    });

    // JComboBox fires an action event here even though the first item is already selected, so the
    // listener runs once at startup with the table already built.
    _displayTypeCombo.setSelectedIndex(0);

    return northPanel;
  }

  /**
   * Passes the model's current row count to the containing dialog and repaints it; every change to
   * the rows ends with this call.
   */
  public void paintDialog()
  {
    ((ConfigureAliasDialog) _containerDialog).setNumberofRows(tableModel.getRowCount());
    ((ConfigureAliasDialog) _containerDialog).repaint();
  }

  /**
   * Picks the branch by comparing the action command with each stored button label, in the order
   * Import, Add, Remove, Export.
   */
  public void actionPerformed(ActionEvent e)
  {
	  if (e.getActionCommand().equals(importButtonText))
	  {
		  // The selected file is read whatever the outcome, but it is used only when the dialog
		  // was approved.
		  int approve = fileChooser.showOpenDialog(this);
		  
		  File selectedFile = fileChooser.getSelectedFile();
          int delimiterType = _delimiterCombo.getSelectedIndex();
          String delimiter = ",";
          
          // Combo index 0 gives "=", index 1 gives ",". Any other index keeps the default ",".
          if (delimiterType == 0) {
                delimiter = "=";
          } else if (delimiterType == 1) {
                delimiter = ",";
          }
		  if (selectedFile != null && JFileChooser.APPROVE_OPTION == approve)
		  {
			boolean isImportSuccess = importSelectedAliasFile(selectedFile, delimiter);
			// On a failed import the table is not refreshed; entries added before the failing line
			// are already in the presentation.
			if (!isImportSuccess)
			{
				return;
			}
			// The table is reloaded from the presentation only when the temporary import map holds
			// entries.
			if (_aliasPresentation.getTempAliasHashMap().size() > 0)
			{
				ArrayList<AliasVO> aliasVO = _aliasPresentation.getAliasDTOs();
				  
		        ApplicationLog.log(LogSeverity.INFO, selectedFile.getName() + " file is successfully " + "imported in Configure Names dialog");
		        
		        tableModel.setModelData(aliasVO);
		        paintDialog();
			}
			
		  }
	  }
	  else if (e.getActionCommand().equals(addButtonText))
	  {
		  	// Both fields are trimmed, so padding typed around a WWN or name is ignored.
		  	String wwnField = wwnTextField.getText().trim();
		  	String aliasField = aliasTextField.getText().trim();
			
		  	if (!HBAGuiUtil.validateAliasName(this, aliasField))
		  	{
		  		return;
		  	}
		    // A WWN must be 23 characters: 16 hex digits plus seven separators between the eight
		    // pairs. As on import, one starting with "00" is rejected.
		    if (wwnField.length() != 23 || wwnField.startsWith("00"))
		    {
		    	String message = ResourceManager.getString("text.message.InvalidWWN", wwnField);
		    	JOptionPane.showConfirmDialog(null, message, titleMessage, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		    }
		    else
		    {
		      // A duplicate WWN is checked before a duplicate name. In either case the clashing
		      // row is selected so the user can see it.
		      if (_aliasPresentation.containsWWN(wwnField))
		      {
		    	highlightTableRow(wwnField, true);
		    	String message = ResourceManager.getString("text.message.WWNAlreadyExists");
		    	JOptionPane.showConfirmDialog(null, message, titleMessage, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		        ApplicationLog.log(LogSeverity.INFO, "Duplicate WWN " + wwnField + " is discarded");
		      }
		      else if (_aliasPresentation.containsAlias(aliasField))
		      { 
		    	highlightTableRow(aliasField, false);
		    	String message = ResourceManager.getString("text.message.NameAlreadyExists");
		    	JOptionPane.showConfirmDialog(null, message, titleMessage, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		        ApplicationLog.log(LogSeverity.INFO, "Duplicate Name, " + aliasField + " is discarded");
		      }
		      else
		      {
		        // The entry is stored in the presentation first, then the returned object is added
		        // to the model. Clearing the fields afterwards disables Add again through the
		        // document listener.
		        AliasVO aliasVO = _aliasPresentation.addAliasDTOs(wwnField, aliasField);
		        tableModel.addRow(aliasVO);
		        paintDialog();
		        wwnTextField.setText("");
		        aliasTextField.setText("");
		      }
	      }
	  }
	  else if (e.getActionCommand().equals(removeButtonText))
	  {
          // Uses the selected view rows; nothing happens when no row is selected.
          int[] rows = table.getSelectedRows();
          if(rows !=null && rows.length >0)
             {
               tableModel.removeRow(rows);
              paintDialog();
          }
	  }
	  else if (e.getActionCommand().equals(exportButtonText))
	  {
		  // Export asks for a target file, adds the ".properties" suffix when it is missing, asks
		  // before overwriting, and then writes.
		  int approve = fileChooser.showSaveDialog(this);
		    
		  if (approve == JFileChooser.APPROVE_OPTION)
		  {
		    	File selectedFile = fileChooser.getSelectedFile();
		    	String exportDir = selectedFile.getParent();
		    	
		    	selectedFile = new File(exportDir, selectedFile.getName());
		    	// This only checks that ".properties" appears somewhere in the name, so "names"
		    	// becomes "names.properties" and "a.properties.bak" is kept as is.
		    	if ((selectedFile.getName()).indexOf(".properties") == -1)
		    	{
		    	    selectedFile = new File(exportDir, selectedFile.getName() + "." + "properties");
		    	}
			    // Yes leaves the loop and overwrites. No opens the chooser again and tests the new
			    // file. Closing the prompt, or cancelling the chooser, stops the export.
			    while(selectedFile.exists())
			    {
			    	int opt = JOptionPane.showConfirmDialog (null, "Would you like to replace '" + selectedFile.getName() +  "' file?", "File already Exists", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			    	if (opt == JOptionPane.CLOSED_OPTION)
			    	{
			    		return;
			    	}
				       
				    if (opt == JOptionPane.NO_OPTION)
				    {
				    	int choice = fileChooser.showSaveDialog(this);
				    	if (choice == JFileChooser.CANCEL_OPTION)
				    	{
				    		return;
				    	}
				    	selectedFile = fileChooser.getSelectedFile();
				    }
				    else
				    {
				    	break;
				    }
	        	}
			                    
		    	int option = JOptionPane.YES_OPTION;
			        
		    	if (option == JOptionPane.YES_OPTION)
		        {
		    	    try
		            {
		                // Uses the same index-to-delimiter mapping as import, so a file exported
		                // with one setting can be re-imported with the same setting.
		                int delimiterType = _delimiterCombo.getSelectedIndex();
		                String delimiter = ",";
		                
		                if (delimiterType == 0) {
		                        delimiter = "=";
		                } else if (delimiterType == 1) {
		                        delimiter = ",";
		                }

		    		// Writes only the rows that match the current Display filter, using the chosen
		    		// delimiter.
		    		_aliasPresentation.exportAliasesToPropertyFile(selectedFile, tableModel.displayTypeSelected, delimiter);
		            }
		    		catch(Exception e1)
		    		{	
		    			// The failure is shown as an information dialog and logged at debug level
		    			// only.
		    			String message = ResourceManager.getString("text.message.ErrorInExportNames");
		    			option = JOptionPane.showConfirmDialog(null, message, titleMessage, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
		    			log.debug("Error While exporting the file" , e1);
		    		}
		        }
		    }	
	  }
  }
  
  /**
   * Reads the file line by line and adds each accepted WWN/name pair to the presentation and to
   * its temporary import map. It returns true only when at least one line passed validation and no
   * line failed. Afterwards it schedules selection of the imported rows.
   */
  public boolean importSelectedAliasFile(File selectedFile, String delimiter)
  {
	  String thisLine = null; 
	  String wwn = null;
	  String name = null;
	  String type = null;
	  String desc = null;
	  BufferedReader importFileReader = null;
	  
	  // Holds the last answer to the duplicate prompt, as an index into option: 0 Replace, 1
	  // Replace All, 2 Ignore, 3 Ignore All. It starts at 0 so the first duplicate asks.
	  int replaceOrDiscard = 0;
	  boolean importSuccess = false;
	  // Collects the WWN of each entry stored during this import, so those rows can be selected
	  // afterwards.
	  List wwnRowsToHighLight = new ArrayList();
	  
	  // The order of this array fixes the index values that replaceOrDiscard is checked against.
	  Object [] option = { "Replace",	"Replace All", "Ignore", "Ignore All"};
	  
	  try
	  {
		  Icon icon = ImageManager.getIcon("com/obroren/resources/info.gif");
			
		  importFileReader = new BufferedReader(new FileReader(selectedFile));
			
		  // read each line...
		  while ((thisLine = importFileReader.readLine()) != null)
		  {  
		  // trim up the line, if it is a comment ignore otherwise process
			  if (!(thisLine.trim().startsWith("#") || (thisLine.trim()).equals("")))
			  {  
			    // split takes a regular expression, but "=" and "," match literally. With "=", the
			    // line "1000000000000001=web1" gives the 2 tokens "1000000000000001" and "web1".
			    String[] tokens = thisLine.split(delimiter);
			    int tokensCount = tokens.length;

			    // a line holds WWN and name, optionally followed by type and description
			    if (tokensCount < 2 || tokensCount > 4)
			    {
			    	// Caught below: shows the wrong-format dialog, marks the import failed and
			    	// ends reading.
			    	throw new Exception("Invalid file format");
			    }
			    
				wwn = tokens[0].trim();	
				name = tokens[1].trim();
				type = "Unknown";
				desc = "";
					
				if(!isValidWwn(wwn))
				{
					JOptionPane.showMessageDialog(this,  "Invalid WWN. Import operation failed.",  titleMessage, JOptionPane.ERROR_MESSAGE);
					importSuccess = false;
					
					// Stops reading at the first bad WWN; entries stored from earlier lines stay
					// in place.
					break;
				}
				if (!HBAGuiUtil.validateAliasName(name))
				{
					JOptionPane.showMessageDialog(this,  "Invalid name. Import operation failed.",  titleMessage, JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, name + " is the invalid name to import");
					importSuccess = false;
					break;
				}
				// Set only after a line passes both checks, so a file with only comments or blank
				// lines reports failure.
				importSuccess = true;
				
				if (tokensCount > 2)
				{
					type = tokens[2].trim();
					
					// Any type outside the four known values is stored as "Unknown".
					if (!type.equals("Node") && !type.equals("Port") && !type.equals("Remote Port") && !type.equals("Unknown"))
					{
						type = "Unknown";
					}
					
					if (tokens.length == 4)
					{
						desc = tokens[3].trim();
					}
				}
				
				GuiInfoCache cache = GuiInfoCache.getInstance();
				// The WWN is converted to colon form before any lookup, so it matches the keys
				// used by the cache and the presentation.
				wwn = HBAGuiUtil.convertWWNWithColonFormat(wwn);
				
				if(cache._discoveredWWNNameHashtable.containsKey(wwn))
				{
				  // The type of a discovered device replaces the type given in the file.
				  type = (cache._discoveredWWNNameHashtable.get(wwn)).getType();
				}
				// For a new WWN: it is stored when the name is unused or empty, and skipped when a
				// non-empty name already belongs to another entry.
				if (!_aliasPresentation.containsWWN(wwn))
				{
					if (!_aliasPresentation.isAliasPresent(name))
					{
						ApplicationLog.log(LogSeverity.INFO, "New wwn " + wwn + " is added");
					}
					else
					{
						if (!("".equals(name)))
						{
							ApplicationLog.log(LogSeverity.INFO, "Duplicate name " + name + " is discarded");
							continue;
						}
						else
						{
							ApplicationLog.log(LogSeverity.INFO, "New wwn " + wwn + " is added");
						}
					}	
						
					
				}
				else
				{
					// For a WWN already known whose name is new, the user decides between replace
					// and ignore.
					if (!_aliasPresentation.isAliasPresent(name))
					{
						//ask user to replace
						if ((replaceOrDiscard == 0) || (replaceOrDiscard == 2))
						{
							// The prompt appears only while the last answer was Replace or Ignore.
							// Closing the prompt returns -1, which neither asks again nor skips,
							// so later duplicates are then replaced without a prompt.
							replaceOrDiscard = JOptionPane.showOptionDialog(this, wwn + " is Duplicate WWN", titleMessage, JOptionPane.DEFAULT_OPTION , JOptionPane.PLAIN_MESSAGE, icon, option,option[0]);
							ApplicationLog.log(LogSeverity.INFO, "New name " + name + " is updated for " + wwn);
						}
						// Ignore skips this line; Ignore All also skips every later line that
						// reaches this check, without asking.
						if((replaceOrDiscard == 2) || (replaceOrDiscard == 3))
						{
							ApplicationLog.log(LogSeverity.INFO, "Duplicate WWN " + wwn + " is discarded");
							continue;
						}	
						
					}
					else
					{
						// Same WWN and same name: the line is skipped when the description also
						// matches, otherwise the user is asked whether to replace.
						if ((_aliasPresentation.getAlias(wwn)).equals(name))
						{
							if((_aliasPresentation.getDescription(wwn)).equals(desc))
							{
								ApplicationLog.log(LogSeverity.INFO, "Duplicate WWN " + wwn + " is discarded");
								continue;
							}
							else
							{
								if ((replaceOrDiscard == 0) || (replaceOrDiscard == 2))
								{
									replaceOrDiscard = JOptionPane.showOptionDialog(this, wwn + " is Duplicate WWN", titleMessage, JOptionPane.DEFAULT_OPTION , JOptionPane.PLAIN_MESSAGE, icon, option,option[0]);
									ApplicationLog.log(LogSeverity.INFO, "New Description is updated for " + wwn);
								}
								if((replaceOrDiscard == 2) || (replaceOrDiscard == 3))
								{
									ApplicationLog.log(LogSeverity.INFO, "Duplicate WWN " + wwn + " is discarded");
									continue;
								}	
							}
						}
						else
						{
							// The name belongs to a different WWN: a non-empty name is skipped, an
							// empty one goes to the replace prompt.
							if (!("".equals(name)))
							{
								ApplicationLog.log(LogSeverity.INFO, "Duplicate name " + " " + name + " is discarded for " + wwn);
								continue;
							}
							else
							{
								if ((replaceOrDiscard == 0) || (replaceOrDiscard == 2))
								{
									replaceOrDiscard = JOptionPane.showOptionDialog(this, wwn + " is Duplicate WWN", titleMessage, JOptionPane.DEFAULT_OPTION , JOptionPane.PLAIN_MESSAGE, icon, option,option[0]);
									ApplicationLog.log(LogSeverity.INFO, "New name " + name + " is updated for " + wwn);
								}
								if((replaceOrDiscard == 2) || (replaceOrDiscard == 3))
								{
									ApplicationLog.log(LogSeverity.INFO, "Duplicate WWN " + wwn + " is discarded");
									continue;
								}	
							}
						}
					}
				}
				// Reached for new entries and for replacements. Storing under the same WWN key
				// replaces the old entry in both maps.
				AliasVO aliasVO = new AliasVO();
				aliasVO.setAlias(name);
				aliasVO.setWwn(wwn);
				aliasVO.setType(type);
				aliasVO.setDescription(desc);
				wwnRowsToHighLight.add(wwn);
				_aliasPresentation.addAlias(wwn, aliasVO);
				_aliasPresentation.getTempAliasHashMap().put(wwn, aliasVO);
	        }
		  }
		  importFileReader.close();
	  } 
	  catch (Exception e1) 
	  {
		  log.debug("Failed to import " + selectedFile.getAbsolutePath(), e1);
		  JOptionPane.showConfirmDialog(null, "The file you are trying to import is of wrong format. Please check the file and try importing again.", titleMessage, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
		  importSuccess = false;
	  }
	  
	  // Logged whether the import succeeded or not, so every attempt leaves a log line.
	  final String message = "Alias import (" + selectedFile.getName() + ") was " + (importSuccess ? "successful" : "failure");
	  ApplicationLog.log(LogSeverity.INFO, message);
      final List wwnToHighlight = wwnRowsToHighLight;
      Runnable highLightTask = new Runnable()
      {
          public void run()
          {
              highlightTableRowsForWWN(wwnToHighlight);
          }
         
      };
      // Runs after the current event handler has finished, so the caller's setModelData has
      // already loaded the new rows before they are selected.
      SwingUtilities.invokeLater(highLightTask);
      return importSuccess;
      
  
  }
  /**
   * A WWN from an import file must be exactly 16 hex characters and must not start with "00". Each
   * rejection is logged.
   */
  private boolean isValidWwn(String wwn)
  {
      if (((wwn.length()) != 16) || (wwn.startsWith("00")))
      {
            ApplicationLog.log(LogSeverity.INFO, wwn + " is the InValid WWN to import");
            return false;
      }
      else
      {
            boolean isValid = isHexDigit(wwn);
            
            if(!isValid)
            {
                  ApplicationLog.log(LogSeverity.INFO, wwn + " is the InValid WWN to import");
            }
            
            return isValid;
      }
  }

  /**
   * Returns true when every character is a hex digit in either case; an empty string returns true.
   * Callers check the length themselves.
   */
  public boolean isHexDigit(String hexDigit)
  {
      char[] hexDigitArray = hexDigit.toCharArray();
    int hexDigitLength = hexDigitArray.length;

    for(int i = 0; i < hexDigitLength; i++)
    {
      // Character.digit returns -1 for any character that is not a digit in base 16.
      boolean inValidCharacter = (Character.digit(hexDigitArray[i], 16) == -1);

      if(inValidCharacter)
      {
        return false;
      }
    }
    
    return true;
  }
  
  
  public BSortedTable getAliasTable()
  {
    return table;
  }
  
  /**
   * Table with a drop-down editor for the Type column and a validating editor for the Name column.
   */
  private class AliasTable extends BSortedTable 
  {
	  public AliasTable(ConfigureAliasTableModel tableModel)
	  {
		  super(tableModel, true, true);
		  // Column 2 is edited with a combo box limited to the four type values that import
		  // accepts.
		  TableColumn col = getColumnModel().getColumn(2);
		  col.setPreferredWidth(100);
	      String[] items = {"Unknown", "Node", "Port", "Remote Port"};
	      
	      JComboBox jcomboBox = new JComboBox(items);
	      col.setCellEditor(new TypeColumnCellEditor(jcomboBox));
	      
	      // Column 0 gets the editor that checks names before storing them.
	      TableColumn nameCol = getColumnModel().getColumn(0);
	      nameCol.setCellEditor(new AliasCellEditor(new JTextField())); 
	      
	  }
	  private class TypeColumnCellEditor extends DefaultCellEditor
	  {
		  public TypeColumnCellEditor(JComboBox jcomboBox) 
		  {
			  super(jcomboBox);
		  }
	  }
	  private class AliasCellEditor extends DefaultCellEditor
	  {
		  public AliasCellEditor(JTextField jtf) 
		  {
			  super(jtf);
		  }
		  /**
		   * Rejects a changed name that is already used or fails HBAGuiUtil's name rules. The
		   * row's WWN is read through the column named "WWN" in the selected view row.
		   */
		  public boolean stopCellEditing()
		  {
			  boolean flag = false;
			  JTextField jtf = (JTextField)getComponent();
			  String alias = jtf.getText().trim();
			  int row = getSelectedViewRow();
			  int col = getColumnModel().getColumnIndex("WWN");
			  String wwn = (String)getValueAt(row, col);
			  // An unchanged name skips the checks, so committing a row's own name is not reported
			  // as a duplicate of itself.
			  if(!alias.equals(_aliasPresentation.getAlias(wwn)))
			  {
				  // An empty name is never treated as a duplicate here, but it still has to pass
				  // validateAliasName.
				  if(!alias.isEmpty() && _aliasPresentation.containsAlias(alias))
				  {
					  // showcase error message
					  JOptionPane.showMessageDialog(ConfigureAliasPanel.this, "Given Name "+ alias +" already exists!",  titleMessage, JOptionPane.ERROR_MESSAGE);
					  flag = true;
				  }
				  if(!HBAGuiUtil.validateAliasName(ConfigureAliasPanel.this, alias))
				  {
					  flag = true;
				  }
				  
			  }
			  if(flag)
			  {
				  // The edit is cancelled before the normal stop, so the table removes the editor
				  // and the rejected text is not stored.
				  cancelCellEditing();
			  }
			  return super.stopCellEditing();
		  }
	  }
	  
	  /**
	   * Columns are looked up by header identifier, not by position. WWN is never editable, Type
	   * only without a filter or under Host, and every other column is always editable.
	   */
	  public boolean isCellEditable(int row, int column)
	  {
	    boolean isEditable = true;
	    String col_Name = (String)getColumnModel().getColumn(column).getIdentifier();
	    if(col_Name.equals("WWN"))
	    {
	      isEditable = false;
	    }
	    else if(col_Name.equals("Type"))
	    {
	      // Under the Node, Port or Remote Port filters the Type column is read-only.
	      if(("".equals(tableModel.displayTypeSelected)) || (tableModel.displayTypeSelected.equals("Host")))
	      {
	        isEditable = true;
	      }
	      else
	      {
	        isEditable = false;
	      }
	    }
	    return isEditable;
	  }
  }

  /**
   * Any insert, remove or attribute change in either field re-evaluates the Add button.
   */
  private class WWNDocumentListener implements DocumentListener
  {
    public void insertUpdate(DocumentEvent e)
    {
      enableUI();
    }

    public void removeUpdate(DocumentEvent e)
    {
      enableUI();
    }

    public void changedUpdate(DocumentEvent e)
    {
      enableUI();
    }
  }

  /**
   * Add is enabled only when both the trimmed WWN and the trimmed name are non-empty. Format
   * checks wait until the click.
   */
  private void enableUI()
  {
    String wwn = wwnTextField.getText().trim();
    String nickname = aliasTextField.getText().trim();

    boolean wwnEmpty = "".equals(wwn);
    boolean nicknameEmpty = "".equals(nickname);

    addButton.setEnabled(!wwnEmpty && !nicknameEmpty);
  }

  /**
   * Commits the editor of the selected cell, if one is editing, so a pending value is stored
   * before the rows change. Failures are only logged.
   */
  public void setStopCellEditing()
  {
    int row = table.getSelectedRow();
    int coloumn = table.getSelectedColumn();

    // Both a selected row and a selected column are needed to look up the editor; without them
    // nothing is done.
    if ((row != -1) && (coloumn != -1) && table.isEditing())
    {
      try
      {
    	  table.getCellEditor(table.getSelectedRow(), table.getSelectedColumn()).stopCellEditing();
      }
      catch(Exception e)
      {
		log.debug("Stopping cell editing failed ", e);
      }
    }
  }

  /**
   * Highlight the the cells for the given field value
   * in parameter.
   * @param fieldValue
   * @param isWWNValue
   */
  private void highlightTableRow(String fieldValue, boolean isWWNValue)
  {
	  // Searches view rows in order and selects only the first match, which replaces any earlier
	  // selection. The column is chosen by header name, "WWN" or "Name".
	  int rowCount = table.getRowCount();
	  int colIndex;
	  
	  if (isWWNValue)
	  {
		  colIndex = table.getColumnModel().getColumnIndex("WWN");
	  }
	  else
	  {
		  colIndex = table.getColumnModel().getColumnIndex("Name");
	  }
	  
	  for (int i = 0; i < rowCount; i++)
	  {
		  // Each cell value is compared with equals against the trimmed text from the entry
		  // fields.
		  if ((table.getValueAt(i, colIndex)).equals(fieldValue))
		  {
			  table.setRowSelectionInterval(i, i);
			  break;
		  }
	  }
  }
  /*
   * API will highlight rows with the WWN values present 
   * in the given list and the other rows will be un-highlighted.
   */
  private void highlightTableRowsForWWN(final List<String> fieldValues)
  {
	  // Clears the selection first and then adds each row whose WWN is in the list, so afterwards
	  // only the imported rows are selected.
	  int rowCount = table.getRowCount();
	  int colIndex = table.getColumnModel().getColumnIndex("WWN");
	  String value;
	  table.clearSelection();
	  for (int i = 0; i < rowCount; i++)
	  {
		 value = (String)table.getValueAt(i, colIndex);
		 // The list is searched linearly for each row, so the time grows with rows × imported
		 // WWNs.
		 if(fieldValues.contains(value))
		 {
			table.addRowSelectionInterval(i, i);
		 }
		 
	  }
  }
}
