/*
 * A Swing dialog that lists names attached to WWN or MAC identifiers and lets the user add, clear,
 * search, import and export them. initializeView creates the single NamesModel, then builds the
 * UI, which creates seven table models over that model and registers a row-added listener. Only
 * after that does it load the names, so every row the model reports is copied into all seven
 * views. The display combo box chooses which view the NamesTable shows, keeping the current sort.
 * The action buttons are exposed through getters rather than wired here, getFileChooser supplies
 * checked import and export choosers, and finalizeModels saves the table layout and drops the
 * model references.
 */
package com.obroren.hba.gui.names.view;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BStatusBar;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.SuffixFileFilter;
import com.obroren.efcm.gui.TableSorter;
import com.obroren.efcm.gui.text.FilteredDocument;
import com.obroren.efcm.gui.text.StringLengthDocument;
import com.obroren.efcm.gui.text.WWNDocument;
import com.obroren.hba.exception.NamesErrorConstants;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.ComboBoxWithHistory;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.gui.names.model.CurrentHostNamesTableModel;
import com.obroren.hba.gui.names.model.CustomNamesTableModel;
import com.obroren.hba.gui.names.model.NamesModel;
import com.obroren.hba.gui.names.model.NamesModel.NamesTableRow;
import com.obroren.hba.gui.names.model.NamesTableModel;
import com.obroren.hba.gui.names.model.OnlyLPortNamesTableModel;
import com.obroren.hba.gui.names.model.OnlyNodeNamesTableModel;
import com.obroren.hba.gui.names.model.OnlyPortNamesTableModel;
import com.obroren.hba.gui.names.model.OnlyRemotePortNamesTableModel;
import com.obroren.hba.gui.names.model.OnlyVPortNamesTableModel;
import com.obroren.hba.util.NameDocument;
import com.obroren.hba.util.NamesUtil;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NamesDialog extends BOkCancelApplyHelpDialog {

	private static final long serialVersionUID = 1L;
	
	
	private static final Log log = LogFactory.getLog(NamesDialog.class.getName());
	
	/**
	 * Parallel to IMPORT_EXPORT_FILE_EXTENSION_DESC: entry i of each array builds the same
	 * SuffixFileFilter in getFileChooser, so both arrays must keep the same length and order.
	 */
	private static final String []IMPORT_EXPORT_FILE_EXTENSION = new String[]{"properties","txt","csv"};
	private static final String[] IMPORT_EXPORT_FILE_EXTENSION_DESC = new String[]{"Properties",
																					"Text Documents",
																					"CSV"};
	
	/**
	 * Passed to getFileChooser; they choose the title and approve-button text, and they decide
	 * which checks approveSelection applies.
	 */
	public static final int IMPORT_FILECHOOSER = 0;
	public static final int EXPORT_FILECHOOSER = 1;

	/**
	 * Values returned by getSearchType, chosen by comparing the text of the scope combo box.
	 */
	public static final int NAME_SEARCH_TYPE = 0;
	public static final int WWN_SEARCH_TYPE = 1;

	/**
	 * Created in initializeView and shared by every table model below; finalizeModels sets it back
	 * to null, so most methods here must run between those two calls.
	 */
	private NamesModel namesModel ;
	/**
	 * Each of these views receives every row the model reports through the ROW_ADDED_PROPERTY
	 * listener. Which rows a view keeps is decided by its own class; the all-WWNs view overrides
	 * validateRow so that it accepts every row.
	 */
	private CustomNamesTableModel allWWNsTableModel = null;
	private OnlyNodeNamesTableModel nodeNamesTableModel = null;
	private OnlyRemotePortNamesTableModel remotePortsTableModel = null;
	private OnlyPortNamesTableModel portNamesTableModel = null;
	private OnlyVPortNamesTableModel vPortNamesTableModel = null;
	private OnlyLPortNamesTableModel lPortNamesTableModel = null;
	private CurrentHostNamesTableModel currentHostNamesTableModel = null;
	/**
	 * The same table instance stays in place for the dialog's whole life; updateDisplay swaps only
	 * its list model.
	 */
	private final NamesTable namesTable = new NamesTable();	
	/**
	 * Its items are the table model objects themselves, so updateDisplay casts the selected item
	 * straight to NamesTableModel.
	 */
	private final JComboBox displayComboBox = new JComboBox();
	
	private final JButton addButton = new BButton(NamesMessage.ADD_TEXT.getValue());
	private final JButton removeButton = new BButton(NamesMessage.REMOVE_TEXT.getValue());
	private final JButton importButton = new BButton(NamesMessage.IMPORT_TEXT.getValue());
	private final JButton exportButton = new BButton(NamesMessage.EXPORT_TEXT.getValue());
	private final JButton fixDuplicatesButton = new BButton(NamesMessage.FIXDUPLICATES_TEXT.getValue());
	private final JButton searchButton = new BButton(NamesMessage.SEARCH_TEXT.getValue());
	private final JComboBox searchComboBox= new JComboBox();
	/**
	 * Its selected index is what getExportImportDelimiterType returns: 0 for the EFCM format item
	 * and 1 for the DCFM/FM item, which is selected by default.
	 */
	private final JComboBox delimiterComboBox = new JComboBox();
	/**
	 * Stays null until createSearchComponents runs inside initializeView.
	 */
	private ComboBoxWithHistory searchField;	
	/**
	 * Input for addName; every edit to either field calls enableUI, so the Add button follows
	 * their contents.
	 */
	private final JTextField detachedWWNField = new JTextField();
        private final BTextField detachedNameField = new BTextField();
	
	/**
	 * Bound to each dialog button with WHEN_FOCUSED, so Enter clicks the focused button instead of
	 * triggering the root pane's default OK button.
	 */
	private final EnterWhenInFocusListener enterWhenInFocusListener = new EnterWhenInFocusListener();     
    private final KeyStroke enterStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);    
	
	/**
	 * Preference key under which HBAGuiUtil stores the last directory used by either file chooser.
	 */
	private static final String LAST_OPENED_DIRECTORY_KEY = "hcm.namesImport.last.directory";
	
	/**
	 * Only sets the icon; initializeView must be called before the dialog is shown, because the
	 * model, the tables and the search field are built there.
	 */
	public NamesDialog(final Frame owner, boolean modal) {
		super(owner,modal);
		setIconImage(((ImageIcon)GuiInfoCache.getHcmIcon()).getImage());
	}
	
	/**
	 * The order matters: the model must exist before initializeUI passes it to the table models.
	 * The UI must register its row-added listener before initializeNames, or the initial rows
	 * would not reach the views. enableUI needs both the model and the fields.
	 */
	public void initializeView() {
		namesModel = new NamesModel();
		namesTable.getTableSorter().setEnabled(true);
		initializeUI(); 
		namesModel.initializeNames(GuiInfoCache.getInstance().getNavigatorHostVO());
		enableUI();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(810,480));
		GuiUtility.centerOnComponent(this, HBAApplication.getMainFrame());
	}
	
	public void close() {
		namesTable.stopEditing();
		dispose();
	}
	
	public void completeAddName() {
		String wwn = detachedWWNField.getText().trim();
		if (!wwn.isEmpty()) {
			int option = JOptionPane.showConfirmDialog(this, 
									NamesMessage.DETACHED_WWN_MESSAGE.getValue(),
									NamesMessage.COMMON_MESSAGE_TITLE.getValue(),
									JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE);
			if (option == JOptionPane.YES_OPTION) {
				addName();
			}
		}
	}
	
	/**
	 * The main panel fills the center and the button row sits at the bottom. Blank decorator
	 * labels occupy north, east and west as margins.
	 */
	private void initializeUI() {
		getContentPane().add(createMainPanel(), BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
		getContentPane().add(createDecoratorLabel(20,60), BorderLayout.NORTH);
		getContentPane().add(createDecoratorLabel(20,30), BorderLayout.EAST);
		getContentPane().add(createDecoratorLabel(20,30), BorderLayout.WEST);
		getRootPane().setDefaultButton(okButton);
		// Assigns the inherited statusBar field; this method does not add it to the content pane.
		createStatusBar();
		this.setTitle(NamesMessage.DIALOG_TITLE.getValue());
	}
	
	/**
	 * Extends the inherited button row so that Enter activates whichever dialog button has focus,
	 * while OK stays the root pane default when no button has focus.
	 */
	@Override
	protected BPanel createButtonPanel() {
		BPanel panel = super.createButtonPanel();
		
		getOkButton().registerKeyboardAction(enterWhenInFocusListener, enterStroke, JComponent.WHEN_FOCUSED);
		getOkButton().setDefaultCapable(true);
		getApplyButton().registerKeyboardAction(enterWhenInFocusListener,enterStroke,JComponent.WHEN_FOCUSED);
		getCancelButton().registerKeyboardAction(enterWhenInFocusListener, enterStroke,JComponent.WHEN_FOCUSED);
		getHelpButton().registerKeyboardAction(enterWhenInFocusListener, enterStroke,JComponent.WHEN_FOCUSED);
		getRootPane().setDefaultButton(getOkButton());
		
		return panel;
	}

	
	/**
	 * A single-space label used only to take up room in a BorderLayout edge; its minimum size is w
	 * by h pixels.
	 */
	private JLabel createDecoratorLabel(int w, int h) {
		JLabel decoratorLabel = new JLabel(" ");
		decoratorLabel.setMinimumSize(new Dimension(w, h));
		return decoratorLabel;
	}

	/**
	 * A GridBag layout with the display and search row on top. The table sits in row 1, column 0
	 * and takes all spare space (weights 1.0/1.0). The action buttons are in column 2 of the same
	 * row, anchored to the top. The detached WWN panel is in row 2 and stretches only
	 * horizontally.
	 */
	@Override
	protected BPanel createMainPanel() {
		
		JPanel displayPanel = createDisplaySelectionPanel();
		JScrollPane namesTableScrollPane = createTableScrollPane();
		JPanel buttonPanel = createActionButtonsPanel();
		JPanel wwnPanel = createWWNPanel();
		
		final int gap = 11;
		BPanel mainPanel = new BPanel(new GridBagLayout());
	
		mainPanel.add(displayPanel, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(15, 15, gap, 0), 0, 0));

		mainPanel.add(namesTableScrollPane, new GridBagConstraints(0, 1, 1, 1,
				1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(0, 15, gap, 0), 0, 0));

		mainPanel.add(buttonPanel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(
						0, 30, gap, 5), 0, 0));

		mainPanel.add(wwnPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 15, gap, 0), 0, 0));
		
		
		return mainPanel;
	}

	/**
	 * Builds the seven views in combo-box order, with the current-host view first; that view is
	 * also the table's initial model in createTableScrollPane.
	 */
	private JPanel createDisplaySelectionPanel() {
		currentHostNamesTableModel = new CurrentHostNamesTableModel(namesModel,
				NamesMessage.CURRENT_HOST_TEXT.getValue(),
				NamesMessage.CURRENT_HOST_DESC_TEXT.getValue());

		allWWNsTableModel = new CustomNamesTableModel(namesModel,
				NamesMessage.ALL_WWNS_OR_MACS_TEXT.getValue(),
				NamesMessage.ALL_WWNS_DESC_TEXT.getValue()) {
			@Override
			public boolean validateRow(NamesTableRow namesRow) {
				return true;
			}
		};

		nodeNamesTableModel = new OnlyNodeNamesTableModel(namesModel,
				NamesMessage.ONLY_NODES_TEXT.getValue(),
				NamesMessage.ONLY_NODES_DESC_TEXT.getValue());

		portNamesTableModel = new OnlyPortNamesTableModel(namesModel,
				NamesMessage.ONLY_PORTS_TEXT.getValue(),
				NamesMessage.ONLY_PORTS_DESC_TEXT.getValue());
		
		vPortNamesTableModel = new OnlyVPortNamesTableModel(namesModel,
				NamesMessage.ONLY_VPORTS_TEXT.getValue(),
				NamesMessage.ONLY_VPORTS_DESC_TEXT.getValue());
		
		lPortNamesTableModel = new OnlyLPortNamesTableModel(namesModel,
				NamesMessage.ONLY_LPORTS_TEXT.getValue(),
				NamesMessage.ONLY_LPORTS_DESC_TEXT.getValue());

		remotePortsTableModel = new OnlyRemotePortNamesTableModel(
				namesModel, NamesMessage.ONLY_REMOTE_PORTS_TEXT.getValue(),
				NamesMessage.ONLY_REMOTE_PORTS_DESC_TEXT.getValue());

		displayComboBox.setToolTipText(NamesMessage.DISPLAY_COMBO_TOOLTIP_TEXT
				.getValue());
		displayComboBox.addItem(currentHostNamesTableModel);
		displayComboBox.addItem(allWWNsTableModel);
		displayComboBox.addItem(nodeNamesTableModel);
		displayComboBox.addItem(portNamesTableModel);
		displayComboBox.addItem(lPortNamesTableModel);
		displayComboBox.addItem(vPortNamesTableModel);
		displayComboBox.addItem(remotePortsTableModel);
		
		// Fans each added row out to every view after updating the model's remove map. The null
		// check makes events arriving after finalizeModels return early, because finalizeModels
		// nulls currentHostNamesTableModel.
		namesModel.addListener("ROW_ADDED_PROPERTY",
				new PropertyChangeListener() {

					public void propertyChange(PropertyChangeEvent evt) {
						// Events whose new value is not a NamesTableRow are ignored.
						if (evt.getNewValue() instanceof NamesModel.NamesTableRow) {
							NamesModel.NamesTableRow row = (NamesModel.NamesTableRow) evt
									.getNewValue();
							if (currentHostNamesTableModel == null) {
								return;
							}
							namesModel.updateRemoveMapForRowUpdate(row);
							currentHostNamesTableModel.add(row);
							allWWNsTableModel.add(row);
							nodeNamesTableModel.add(row);
							remotePortsTableModel.add(row);
							portNamesTableModel.add(row);
							vPortNamesTableModel.add(row);
							lPortNamesTableModel.add(row);
							log.debug("Row added - {0} = "
									+ evt.getNewValue());
						}
					}
				});

		JLabel displayLabel = new BLabel(NamesMessage.DISPLAY_TEXT.getValue());
		JPanel displayPanel = new JPanel(new GridBagLayout());
		final int gap = 17;
		displayPanel.add(displayLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		displayPanel.add(displayComboBox, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, gap, 0, 0), 0, 0));

		createSearchComponents(displayPanel);

		// JComboBox sends an item event for both the deselected and the selected item, so
		// updateDisplay runs twice per change. Each run binds whichever model is selected at that
		// moment.
		displayComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateDisplay();
			}
		});
		return displayPanel;
	}

	/**
	 * Adds the scope selector, the search field and the Search button to the display row. The
	 * button stays disabled until the field holds non-blank text; for example, typing "   " keeps
	 * it disabled because the text is trimmed before the check.
	 */
	private void createSearchComponents(JPanel displayPanel) {
		
		searchComboBox.addItem(NamesMessage.SEARCH_NAME_TEXT.getValue());
		searchComboBox.addItem(NamesMessage.SEARCH_WWN_OR_MAC_TEXT.getValue());
		searchComboBox.setToolTipText(NamesMessage.SCOPE_COMBO_TOOLTIP_TEXT.getValue());
		boolean editable = namesModel.isEditable();
		
		this.searchField = new ComboBoxWithHistory();
		this.searchField.setPreferredSize(this.searchField.getMinimumSize());
		// Limits typed search text to 128 characters; the listener on this document keeps the
		// Search button's enabled state in step with the text.
		StringLengthDocument stringLengthDocument = new StringLengthDocument(128);
		stringLengthDocument.addDocumentListener(new DocumentListener(){

			public void insertUpdate(DocumentEvent e) {
				activateSB();
			}
			

			public void removeUpdate(DocumentEvent e) {
				activateSB();
			}

			public void changedUpdate(DocumentEvent e) {
				activateSB();
			}
			
			private void activateSB(){
				String sf = searchField.getText().trim();
				boolean sfEmpty = "".equals(sf);
				searchButton.setEnabled(!sfEmpty);
			}
			
		});

		// The length-limited document is installed on the combo box's editor text component, so
		// the listener sees what the user types; this cast assumes that editor component is a
		// JTextComponent.
		JTextComponent docComponent = (JTextComponent)searchField.getEditor().getEditorComponent();
		docComponent.setDocument(stringLengthDocument);
		this.searchField.setHistoryLength(Integer.MAX_VALUE);
		// Follows the model's editable flag here, but enableUI later enables the field
		// unconditionally.
		searchField.setEnabled(editable);
		searchField.setOpaque(editable);
		searchField.setMinimumSize(new Dimension(200, 20));
		searchButton
				.setToolTipText(NamesMessage.SEARCH_BUTTON_TOOLTIP_TEXT
						.getValue());
		searchButton.setEnabled(false);
		JLabel scopeLabel = new BLabel(NamesMessage.SCOPE_TEXT.getValue());
		// The 150-pixel left inset pushes the scope and search group away from the display
		// selector.
		displayPanel.add(scopeLabel, new GridBagConstraints(2, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 150, 0, 0), 0, 0));
		displayPanel.add(searchComboBox, new GridBagConstraints(3, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		displayPanel.add(searchField, new GridBagConstraints(4, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0), 0, 0));
		displayPanel.add(searchButton, new GridBagConstraints(5, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
	}

	/**
	 * The three width arrays each hold five entries, one per column index. The saved layout is
	 * loaded after these defaults are set. Automatic column creation is turned off afterwards, so
	 * JTable does not rebuild its columns when another view's model is installed.
	 */
	private JScrollPane createTableScrollPane() {
		namesTable.setListTableModel(currentHostNamesTableModel);
		final int MIN_WIDTHS[] = {
										10,
										10,
										10,
										10,
										10
									};
		final int PREF_WIDTHS[] = {
										200,
										150,
										100,
										100,
										200
									};
		final int MAX_WIDTHS[] = {
										1500,
										1000,
										1000,
										1000,
										1000
									};
		namesTable.setColumnSizes(PREF_WIDTHS, MIN_WIDTHS, MAX_WIDTHS);
    	namesTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    	doLoadNamesTable();
		namesTable.setAutoCreateColumnsFromModel(false);
		namesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		return new JScrollPane(namesTable);
	}

	private JPanel createActionButtonsPanel() {
		// Eight equal cells in one column: strut, Remove, strut, delimiter combo, Import, Export,
		// strut, and Fix Duplicates only when NamesDataMgr reports unique mode. Otherwise the
		// eighth cell stays empty.
		JPanel buttonPanel = new JPanel(new GridLayout(8, 1, 5, 5));
		buttonPanel.add(Box.createVerticalStrut(0));
		// Remove starts disabled; enableUI turns it on only while the model is editable and a row
		// is selected.
		removeButton.setEnabled(false);
		
		delimiterComboBox.addItem(NamesMessage.EFCM_FORMAT_TEXT.getValue());
		delimiterComboBox.addItem(NamesMessage.DCFM_OR_FM_FORMAT_TEXT.getValue());
		delimiterComboBox.setToolTipText(NamesMessage.DELIMITER_TOOLTIP_TEXT.getValue());
		delimiterComboBox.setSelectedItem(NamesMessage.DCFM_OR_FM_FORMAT_TEXT.getValue());
		
		addButton.setText(NamesMessage.ADD_TEXT.getValue());
		addButton.setToolTipText(NamesMessage.ADD_BUTTON_TOOL_TIP.getValue());
		
		removeButton.setText(NamesMessage.REMOVE_TEXT.getValue());
		removeButton.setToolTipText(NamesMessage.REMOVE_BUTTON_TOOL_TIP.getValue());
		
		importButton.setText(NamesMessage.IMPORT_TEXT.getValue());
		importButton.setToolTipText(NamesMessage.IMPORT_BUTTON_TOOL_TIP.getValue());
		
		exportButton.setText(NamesMessage.EXPORT_TEXT.getValue());
		exportButton.setToolTipText(NamesMessage.EXPORT_BUTTON_TOOL_TIP.getValue());
		
		buttonPanel.add(removeButton);
		buttonPanel.add(Box.createVerticalStrut(0));
		
		buttonPanel.add(delimiterComboBox);
		buttonPanel.add(importButton);
		buttonPanel.add(exportButton);
		buttonPanel.add(Box.createVerticalStrut(0));
		
		if(NamesDataMgr.getInstance().isUnique()){
			fixDuplicatesButton.setToolTipText(NamesMessage.FIX_DUPLICATES_BUTTON_TOOL_TIP.getValue());
			buttonPanel.add(fixDuplicatesButton);
		}
		return buttonPanel;
	}

	/**
	 * The WWN field uses a WWNDocument(16) wrapped in a FilteredDocument with ":", and the name
	 * field uses a NameDocument with limit 15. One shared listener calls enableUI on any change to
	 * either field.
	 */
	private JPanel createWWNPanel() {
		final int gap = 17;
		JLabel wwnLabel = new JLabel(NamesMessage.DETACHED_WWN_OR_MAC_TEXT.getValue());
		detachedWWNField.setDocument(new FilteredDocument(new WWNDocument(16),":"));
		DocumentListener docListener = new DocumentListener() {

			public void insertUpdate(DocumentEvent e) {
				enableUI();
			}

			
			public void removeUpdate(DocumentEvent e) {
				enableUI();

			}

			

			public void changedUpdate(DocumentEvent e) {
				enableUI();
			}
			
		};
		detachedWWNField.getDocument().addDocumentListener(docListener);
		JLabel nameLabel = new JLabel(NamesMessage.DETACHED_NAME_TEXT.getValue());

		final NameDocument nameDocument = new NameDocument(detachedNameField, 15);

	        detachedNameField.setDocument(nameDocument);
		detachedNameField.getDocument().addDocumentListener(docListener);
		detachedNameField.setHelpText(ResourceManager.getString(
				"text.message.NameHelp"));
		detachedNameField.setToolTipText(ResourceManager.getString("text.tooltip.NameField"));

		JPanel wwnPanel = new JPanel(new GridBagLayout());
		wwnPanel.add(wwnLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(0, 0, gap, 0), 0, 0));
		wwnPanel.add(detachedWWNField, new GridBagConstraints(1, 0, 1, 1, 0.5,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, gap, 0), 0, 0));
		wwnPanel.add(nameLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, gap, 0), 0, 0));
		wwnPanel.add(detachedNameField, new GridBagConstraints(3, 0, 1, 1, 0.5,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, gap, 0), 0, 0));
		// The Add button sits in this row, not in the action button column.
		wwnPanel.add(addButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0,
						10, gap, 0), 0, 0));

		return wwnPanel;
	}
	 
	protected BStatusBar createStatusBar() {
		statusBar = new BStatusBar();
		return statusBar;
	}
	 
	@Override
	protected void cancelButtonHandler() {
	}

	protected void okButtonHandler() {
	}

	 protected void helpButtonHandler() {
	}
	 
	public NamesModel getNamesModel() {
		return namesModel;
	}

	public NamesTable getNamesTable() {
		return namesTable;
	}

	public ComboBoxWithHistory getSearchField() {
		return searchField;
	}

	public JButton getOkButton() {
		return super.okButton;
	}
	
	public JButton getCancelButton() {
		return super.cancelButton;
	}
	
	public JButton getApplyButton() {
		return super.applyButton;
	}
	
	public JButton getHelpButton() {
		return super.helpButton;
	}
	
	public JButton getAddButton() {
		return addButton;
	}


	public JButton getRemoveButton() {
		return removeButton;
	}


	public JButton getImportButton() {
		return importButton;
	}


	public JButton getExportButton() {
		return exportButton;
	}


	public JButton getFixDuplicatesButton() {
		return fixDuplicatesButton;
	}


	public JButton getSearchButton() {
		return searchButton;
	}
	
	/**
	 * A null text becomes the empty string; any other text is trimmed, so "  abc " is returned as
	 * "abc".
	 */
	public String getSearchText(){
		String text = searchField.getText();
		if(text == null){
			text = "";
		}else{
			text = text.trim();
		}
		return text;
	}
	
	/**
	 * Only an exact match with the WWN-or-MAC scope text yields WWN_SEARCH_TYPE; every other
	 * selection counts as a name search.
	 */
	public int getSearchType(){
		String selSearchType = searchComboBox.getSelectedItem().toString();
		int searchType;
		if(NamesMessage.SEARCH_WWN_OR_MAC_TEXT.getValue().equals(selSearchType)){
			searchType = WWN_SEARCH_TYPE;
		}else{
			searchType = NAME_SEARCH_TYPE;
		}
		return searchType;
	}
	
	public int getExportImportDelimiterType(){
		return delimiterComboBox.getSelectedIndex();
	}
	/**
	 * Accepts the input if it is a valid WWN or a valid MAC, then adds the row and selects the
	 * rows the model reports as changed. If more than one row comes back and they are not an HBA
	 * and port-name pair, a duplicate-name notice is shown and the fields are kept for correction.
	 * Otherwise the fields are cleared. Invalid input shows a message quoting it, and a
	 * NamesException is shown as an error and logged.
	 */
	public void addName() {
		try {
			List<NamesTableRow> updatedRows = null;
			String wwnOrMac = detachedWWNField.getText();
			if(NamesUtil.getInstance().isWwnValid(wwnOrMac) || NamesUtil.getInstance().isValidMac(wwnOrMac)){
				updatedRows = getNamesModel().addRow(wwnOrMac, detachedNameField
						.getText());
				selectRows(updatedRows);
				if (updatedRows != null && updatedRows.size() > 1) {
					if( !getNamesModel().areHBAAndPortNameRowPair(updatedRows)){
						showInfoMessage(NamesMessage.getErrorMessage(
								NamesErrorConstants.DUPLICATE_NAME_KEY));
						return;
					}
				}
				clearWWNPanel();
			}else{
				showInfoMessage(NamesMessage.getErrorMessage(NamesErrorConstants.INVALID_WWN_OR_MAC, new String [] {wwnOrMac}));
				return;
			}
			
		} catch (NamesException ne) {
			showErrorMessage(NamesMessage.getErrorMessage(ne));
			log.debug("Name not added ", ne);
		}
	}

	/**
	 * A null list is ignored. Otherwise the old selection is replaced and the table scrolls so
	 * that the first matching row is at the top, which requires at least one row in the list.
	 */
	public void selectRows(final List<NamesTableRow> matchingRows) {
		if (matchingRows == null)
			return;
		namesTable.clearSelection();
		namesTable.selectRows(matchingRows);
		namesTable.setTopMostVisibleRow(matchingRows.get(0));
		namesTable.requestFocus();
	}
	
	/**
	 * Asks for confirmation only if at least one selected row has a name, a description or is a
	 * detached WWN/MAC. A selection without any of these returns silently, and so does an empty
	 * selection.
	 */
	public void clearSelectedNames() {
		List<NamesTableRow> selectedRows = namesTable.getSelectedListTableRows();
		
		if(selectedRows == null || selectedRows.isEmpty()) {
			return;
		}
		
		boolean atleastOneRowHasNameOrDetached = false;
		for (NamesTableRow row : selectedRows) {
			if (row.hasName() || row.hasDescription() || row.isDetachedWWNOrMAC()) {
				atleastOneRowHasNameOrDetached = true;
				break;
			}
		}
		
		if (!atleastOneRowHasNameOrDetached) {
			return; 
		}
		
		int confirmClear = JOptionPane.showConfirmDialog(this, 
                NamesMessage.CLEAR_CONFIRMATION_MESSAGE.getValue(),
                NamesMessage.COMMON_MESSAGE_TITLE.getValue(),
                JOptionPane.YES_NO_OPTION, 
                JOptionPane.INFORMATION_MESSAGE);
		
		if (confirmClear != JOptionPane.YES_OPTION) {
			return;
		}
		
		clearNames(selectedRows);
	}
	
	/**
	 * Each row is cleared separately; a NamesException is logged and the loop goes on, so one
	 * failing row does not stop the rest from being cleared.
	 */
	private void clearNames(List<NamesTableRow> selectedRows) {
		for (NamesTableRow row : selectedRows) {
			try {
				namesModel.clearName(row);
			} catch (NamesException e) {
				log.error("Name not removed: wwn = " 
										+ row.getWWNOrMAC() + " , name = " 
										+ row.getName(), e);
			}
		}
	}
	
	/**
	 * Remove needs an editable model and a selected row. Add needs an editable model plus
	 * non-blank WWN and name after trimming, so a WWN of "   " keeps Add disabled. The search
	 * field is always enabled here.
	 */
	private void enableUI() {
		boolean editable = namesModel.isEditable();
		String wwn = detachedWWNField.getText().trim();
		String nickname = detachedNameField.getText().trim();
		final boolean wwnEmpty = "".equals(wwn);
		final boolean nameEmpty = "".equals(nickname);
		removeButton.setEnabled(editable && namesTable.getSelectedRow() != -1);
		addButton.setEnabled(editable && !wwnEmpty && !nameEmpty);
		detachedWWNField.setEnabled(editable);
		detachedWWNField.setOpaque(editable);
		detachedNameField.setEnabled(editable);
		detachedNameField.setOpaque(editable);
		searchField.setEnabled(true);
	}

	public void setRemoveEnable(boolean aFlag) {
		removeButton.setEnabled(aFlag);
	}
	
	/**
	 * Editing is stopped before the model is swapped so that a pending edit does not apply to the
	 * wrong view. The sort memento is taken from the old view and applied to the new one, and a
	 * sort failure is only logged. enableUI then recomputes Remove, since the selection may be
	 * gone.
	 */
	private void updateDisplay() {
    	namesTable.stopEditing();
    	TableSorter.SortMemento sortMemento = namesTable.getTableSorter().getSortMemento();
    	namesTable.setListTableModel((NamesTableModel)displayComboBox.getSelectedItem());
        try {
			namesTable.getTableSorter().sort(sortMemento);
		} catch (Exception e) {
			log.error("Table not updated", e);
		}
    	enableUI();
    }
  
	/**
	 * Builds a fresh chooser on every call, starting in the last directory stored under
	 * LAST_OPENED_DIRECTORY_KEY. The chooser type decides the title, the button text and how
	 * approveSelection checks the chosen file.
	 */
	public JFileChooser getFileChooser(final int fileChooserType) {
		JFileChooser fileChooser = new JFileChooser(HBAGuiUtil.getLastOpenedDirectory(LAST_OPENED_DIRECTORY_KEY)) {
			
			/** The serial version UID */
			private static final long serialVersionUID = 1L;

			// Runs the type-specific checks before the chooser closes; any failed check leaves the
			// chooser open for another choice.
			public void approveSelection() {
				boolean isValidFile = true;
	            File f = getSelectedFile();
	            if (f != null) {
	            	switch(fileChooserType) {
	            	   case IMPORT_FILECHOOSER : 
       				    			// Import requires the chosen file to exist; otherwise an info
       				    			// message quoting the file name is shown.
       				    			if (!f.exists()) {
       				    				isValidFile = false;
       				    				showInfoMessage(NamesMessage.IMPORT_FILE_NOT_EXISTS_TEXT.getValue("\"" + f.getName() + "\""));
       				    			}
       				    			break;
	            	   case EXPORT_FILECHOOSER : 
       				    			// For export through a suffix filter, an existing file is used
       				    			// as typed after the user confirms replacing it. Otherwise the
       				    			// filter's extension is forced: with filter csv, "names" and
       				    			// "names.csv" both become "names.csv", while "names.txt"
       				    			// becomes "names.txt.csv".
       				    			if (getFileFilter() instanceof SuffixFileFilter) {
					    			     SuffixFileFilter sff = (SuffixFileFilter) getFileFilter();
									     if (f.exists()) {
							    			   if (!showFileReplaceMessage(f)) {
							    				   isValidFile = false; 
							    				   break;
						    			       }
									     } else {
									    	   String fPath = f.getPath();
									    	   // One past the last dot, or the full length when
									    	   // there is no dot (lastIndexOf gives -1, so x is 0),
									    	   // which makes the compared suffix empty.
									    	   int x = fPath.lastIndexOf('.') + 1;
									    	   x = (x == 0) ? fPath.length() : x;
									    	   if (sff.getExtension().equals(fPath.substring(x).trim())) {
									    		   fPath = fPath.substring(0, x - 1);
									    	   }
									    	   f  = new File(fPath + "." + sff.getExtension());
									    	   if (f.exists() && !showFileReplaceMessage(f)) {
							    				   isValidFile = false; 
							    				   break;
						    			       }
									     }
									     this.setSelectedFile(f);
					    		     } else {
					    			      // Reached when export uses a filter that is not a
					    			      // SuffixFileFilter, such as the accept-all filter, which
					    			      // import disables. The file must pass that filter and
					    			      // needs replace confirmation if it already exists.
					    			      if (!getFileFilter().accept(f)) {
					    				      isValidFile = false;
					    				      break;
					    			      }
					    			      if (f.exists() && !showFileReplaceMessage(f)) {
					    				      isValidFile = false;
					    				      break; 
					    			      }
						         } 
	            	}
	            }
	            // Remembers the chosen file's parent directory for the next chooser before
	            // closing.
	            if (isValidFile) {
	            	HBAGuiUtil.setLastOpenedDirectory(this.getSelectedFile().getParent(), LAST_OPENED_DIRECTORY_KEY);
	                super.approveSelection();
	            }
		    }
		};
		
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setMultiSelectionEnabled(false);
		
		String [] fileExtensions = null; 
		switch(fileChooserType) {
		   case IMPORT_FILECHOOSER : 
			 // Import offers only the suffix filters; export also keeps the accept-all filter.
			 fileChooser.setAcceptAllFileFilterUsed(false);
			 fileChooser.setDialogTitle(NamesMessage.IMPORT_FILE_LABEL.getValue());
			 fileChooser.setApproveButtonText(NamesMessage.IMPORT_TEXT.getValue());
			 fileExtensions = IMPORT_EXPORT_FILE_EXTENSION;
			 break;
		   case EXPORT_FILECHOOSER : 
			 fileChooser.setDialogTitle(NamesMessage.EXPORT_FILE_LABEL.getValue());
		     fileChooser.setApproveButtonText(NamesMessage.EXPORT_TEXT.getValue());
		     fileExtensions = IMPORT_EXPORT_FILE_EXTENSION;
		     break;
		}
		// Filters are added from the last entry to the first. Because addChoosableFileFilter also
		// selects the filter it adds, the entry at index 0 ends up selected.
		for (int i=fileExtensions.length-1; i>=0; i--) {
		    SuffixFileFilter defaultFilter = new SuffixFileFilter(fileExtensions[i],
		    		IMPORT_EXPORT_FILE_EXTENSION_DESC[i]);
		    fileChooser.addChoosableFileFilter(defaultFilter);
		} 	
		
		return fileChooser;
	}


	/**
	 * Returns true only on YES; choosing No or closing the prompt both leave the existing file
	 * untouched.
	 */
	private boolean showFileReplaceMessage(File f) {
		String msg = NamesMessage.EXPORT_DUPLICATE_FILE_TEXT.getValue(f.getName());
		String title = NamesMessage.COMMON_MESSAGE_TITLE.getValue();
		
		int option = JOptionPane.showConfirmDialog(this,
												   msg,
												   title,
												   JOptionPane.YES_NO_OPTION);
		if ( option != JOptionPane.YES_OPTION) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns true when no cell is being edited. Otherwise the edited value is trimmed and
	 * validated only if it differs from the row's current value; a WWN or MAC is expanded by key
	 * type before that comparison. A validation error is shown, focus goes back to the editor, and
	 * false is returned so the edit stays open.
	 */
	public boolean canStopNamesTableEditing() {
		boolean canStop = true;
		if (namesTable.isEditing()) {
			int viewRowIndex = namesTable.getEditingRow();
			int viewColIndex = namesTable.getEditingColumn();
			int rowIndex = namesTable.convertRowIndexToModel (viewRowIndex);
			int colIndex = namesTable.convertColumnIndexToModel(viewColIndex);
			NamesTableRow row = (NamesTableRow)namesTable.getRow(rowIndex);
			try {
				// Assumes the editor value is a String; calling trim on it would fail for a null
				// value.
				String editingValue = (String)namesTable.getCellEditor(viewRowIndex, viewColIndex).getCellEditorValue();
				editingValue = editingValue.trim();
				// column 0 holds the name, column 1 the WWN or MAC
				if (colIndex == NamesModel.NAME_INDEX) {
					String name = row.getName();
					if (!name.equals(editingValue)) {
						namesModel.validateName(row.getNameKey(), editingValue);
					}
				} else if (colIndex == NamesModel.WWN_OR_MAC_INDEX) {
					String wwnOrMAC = row.getWWNOrMAC();
					String editingWWNOrMAC = NamesUtil.getInstance().getExpandedWWNOrMAC(row.getKeyType(), editingValue);
					if (!wwnOrMAC.equals(editingWWNOrMAC)) {
						namesModel.validateWWNOrMAC(row.getKeyType(), editingWWNOrMAC);
					}
				} 
					
			} catch (NamesException ne) {
				showErrorMessage(NamesMessage.getErrorMessage(ne));
				namesTable.getEditorComponent().requestFocus();
				canStop = false;
			}
		}
		return canStop;
	}
	
	public void showErrorMessage(String message) {
		JOptionPane.showMessageDialog(this,
									  message,
									  NamesMessage.COMMON_MESSAGE_TITLE.getValue(),
									  JOptionPane.ERROR_MESSAGE);
	}
	
	public void showInfoMessage(String message) {
		JOptionPane.showMessageDialog(this,
									  message,
									  NamesMessage.COMMON_MESSAGE_TITLE.getValue(),
									  JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Restores the saved table layout under the key "Names". Any exception is logged at debug
	 * level and the default column sizes stay in effect.
	 */
	private void doLoadNamesTable(){
		TablePersistence tablePersist = null;
		try {
			tablePersist = new TablePersistence();
			tablePersist.setKey("Names");
			tablePersist.load(namesTable);
		}
		catch (Exception e) {
			log.debug("Failed to unpersist the Names Table : ", e);
		}
	}
	
	/**
	 * Saves the layout under the same "Names" key that doLoadNamesTable reads.
	 */
	private void persistNamesTable(){
		TablePersistence tablePersist = null;
		try {
			tablePersist = new TablePersistence();
			tablePersist.setKey("Names");
			tablePersist.doSave(namesTable);
		}
		catch (Exception e) {
			log.debug("Failed to persist the Names Table : ", e);
		}		
	}

	private void clearWWNPanel() {
		detachedWWNField.setText("");
		detachedNameField.setText("");
	}
	
	/**
	 * Saves the layout first, while the table is still intact, then drops the model references.
	 * After this, enableUI and the other methods that use namesModel would throw
	 * NullPointerException, and the row listener returns early.
	 */
	public void finalizeModels() {
		persistNamesTable();
		namesModel = null;
		allWWNsTableModel = null;
		nodeNamesTableModel = null;
		remotePortsTableModel = null;
		portNamesTableModel = null;
		currentHostNamesTableModel = null;
	}
	
	/**
	 * Clicks the button that fired the event, which is the focused button the Enter stroke was
	 * bound to.
	 */
	private class EnterWhenInFocusListener implements ActionListener {
        public void actionPerformed(final ActionEvent e) {
            ((javax.swing.JButton) e.getSource()).doClick();
        }
    }    
	/**
	 * Uses this class's name as the help topic key.
	 */
	public void showHelp(){
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
	}


}
