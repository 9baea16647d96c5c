/*
 * Builds a modal dialog that lists duplicated names and lets the user choose between automatic and
 * manual fixing through two exclusive radio buttons. Call initializeView after construction: it
 * builds the duplicate model and table, restores the saved table layout, and lays out the content.
 * A property listener adds rows to the table as the duplicate model reports them. The button
 * handlers here do nothing; the buttons, radio buttons, models and table are exposed through
 * getters. finalizeModels saves the table layout, and close is the only way the window is actually
 * disposed.
 */
package com.obroren.hba.gui.names.view;

import com.obroren.common.ui.components.BRadioButton;
import com.obroren.common.ui.components.BStatusBar;
import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.names.model.DuplicateNamesModel;
import com.obroren.hba.gui.names.model.NamesModel;
import com.obroren.hba.gui.names.model.NamesTableModel;
import com.obroren.hba.util.TablePersistence;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DuplicatedNamesDialog extends BOkCancelHelpDialog {

    private static final long serialVersionUID = 1L;

    private static final Log log = LogFactory.getLog(DuplicatedNamesDialog.class.getName());

    /**
     * Auto-fix choice; it starts selected and shares a ButtonGroup with fixRadioButton, so exactly
     * one of the two stays selected.
     */
    JRadioButton appendRadioButton = new BRadioButton(
                    NamesMessage.FIX_DUPLICATE_AUTOFIX.getValue());
    
    JRadioButton fixRadioButton = new BRadioButton(
                    NamesMessage.FIX_DUPLICATE_MANUALFIX.getValue());

    /**
     * One shared listener for all three buttons; it clicks whichever button was the source of the
     * Enter key event.
     */
    private final EnterWhenInFocusListener enterWhenInFocusListener = new EnterWhenInFocusListener();

    private final KeyStroke enterStroke;
    
    private NamesTable duplicatedNamesTable;

    private DuplicateNamesModel duplicateNamesModel;
    
    private final NamesModel namesModel;

    public DuplicatedNamesDialog(NamesDialog owner, boolean modal, NamesModel nModel) {
        super(owner, modal);
        // Matches the Enter key press rather than its release, with no modifiers.
        enterStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER , 0, false);
        namesModel = nModel;
        setTitle(NamesMessage.FIX_DUPLICATE_TITLE.getValue());
    }

    /**
     * This method will initialize the view of this Dialog.
     */
    public void initializeView() {

        // Blank labels on the north, east and west act as spacers; their minimum sizes (20x60 on
        // top, 20x30 on each side) keep the content away from the edges.
        getContentPane().add(createMainPanel(), BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        getContentPane().add(createDecoratorLabel(20, 60), BorderLayout.NORTH);
        getContentPane().add(createDecoratorLabel(20, 30), BorderLayout.EAST);
        getContentPane().add(createDecoratorLabel(20, 30), BorderLayout.WEST);

        createStatusBar();
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(637, 360));
        // Centering runs after the minimum size is set, so the position accounts for at least
        // 637x360.
        GuiUtility.centerOnComponent(this, getOwner());

    }

    public BPanel createMainPanel() {

        JLabel iconLabel = new JLabel(getIcon());
        JLabel infoLabel = new JLabel();

        // Each array has one entry per table column, five in all; index i gives column i its
        // minimum, preferred and maximum width.
        final int[] MIN_WIDTHS = new int[] { 10, 10, 10, 10, 10 };
        final int[] PREF_WIDTHS = new int[] { 145, 145, 110, 80, 270 };
        final int[] MAX_WIDTHS = new int[] { 1500, 1000, 1000, 1000, 2000 };
        @SuppressWarnings("rawtypes")
        final Class[] COLUMN_CLASSES = new Class[] { String.class, String.class, String.class,
                        String.class , String.class };

        ButtonGroup duplicateGroup = new ButtonGroup();

        duplicateGroup.add(appendRadioButton);
        duplicateGroup.add(fixRadioButton);

        appendRadioButton.setSelected(true);

        JLabel destination = new JLabel(NamesMessage.FIX_DUPLICATE_TABEL_HEADER_TEXT.getValue());

        // The model must be created before the table, because the table model reads it back
        // through getDuplicateNamesModel on the next statement.
        duplicateNamesModel = new DuplicateNamesModel();
        
        duplicateNamesModel.setNamesModel(namesModel);
        
        duplicatedNamesTable = new NamesTable(new NamesTableModel(getDuplicateNamesModel(),
                        NamesMessage.FIX_DUPLICATE_TABEL_TEXT.getValue(),
                        NamesMessage.FIX_DUPLICATE_TABEL_DESC.getValue())) {

        };

        duplicatedNamesTable.setColumnSizes(PREF_WIDTHS, MIN_WIDTHS, MAX_WIDTHS);
        duplicatedNamesTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        
        // The saved column layout is restored before any rows arrive through the listener below. A
        // load failure is logged at debug level and ignored, so the table keeps the widths set
        // above.
        doLoadDuplicatedNamesTable();
        
        getDuplicateNamesModel().addListener("ROW_ADDED_PROPERTY", new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// Only NamesTableRow values are appended; any other new value for this property is
				// ignored.
				if (evt.getNewValue() instanceof NamesModel.NamesTableRow) {
					duplicatedNamesTable.add((NamesModel.NamesTableRow)evt.getNewValue());
					log.debug("Row added to duplicate dialog - {0}" + evt.getNewValue());
				}
			}
		});

        JScrollPane duplicatedNameSP = new JScrollPane(duplicatedNamesTable);
        // The height fits fifteen rows, so a row height of 16 pixels gives 240 pixels, with a
        // fixed width of 450.
        int height = duplicatedNamesTable.getRowHeight() * 15;
        int width = 450;
        Dimension logTableDimension=new Dimension(width,height);        
        duplicatedNameSP.setPreferredSize(logTableDimension);
        duplicatedNameSP.getViewport().setBackground(Color.white);

        BPanel mainContentPanel = new BPanel(new GridBagLayout());

        infoLabel.setText("<html>"+ NamesMessage.FIX_DUPLICATE_DIALOG_DESCRIPTION_TEXT.getValue() + "</html>");

        // add the content to mainPanel
        int gap = 11;
        // Row 0 holds the icon and the info text, which spans columns 1 to 3. The radio buttons
        // sit in column 2 of rows 1 and 2, and the header label is in row 3.
        mainContentPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
                        0, 0));
        mainContentPanel.add(infoLabel, new GridBagConstraints(1, 0, 3, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,
                                        0, 0, 0), 0, 0));

        mainContentPanel.add(appendRadioButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, gap,
                                        0, 0), 0, 0));
        mainContentPanel.add(fixRadioButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, gap, 0,
                                        0), 0, 0));

        mainContentPanel.add(destination, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0,
                                        0), 0, 0));

        // The table is the only cell with nonzero weights (1.0, 1.0), so it takes all extra space
        // when the dialog is resized, and it spans all four columns.
        mainContentPanel.add(duplicatedNameSP, new GridBagConstraints(0, 4, 4, 1, 1.0, 1.0,
                        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0,
                                        gap, 0), 0, 0));

        return mainContentPanel;
    }

    /**
     * Create the button panel and register Enter key handling on its buttons.
     * 
     * @return the "south" panel
     */
    @Override
    protected BPanel createButtonPanel() {
        BPanel p = super.createButtonPanel();
        // While a button has focus, Enter clicks that button rather than the default button.
        // Without these bindings, Enter on a focused Cancel or Help would trigger OK.
        getOKButton().registerKeyboardAction(enterWhenInFocusListener, enterStroke,
                        JComponent.WHEN_FOCUSED);
        getOKButton().setDefaultCapable(true);
        getCancelButton().registerKeyboardAction(enterWhenInFocusListener, enterStroke,
                        JComponent.WHEN_FOCUSED);
        getHelpButton().registerKeyboardAction(enterWhenInFocusListener, enterStroke,
                        JComponent.WHEN_FOCUSED);
        // When no button binding applies, Enter triggers OK.
        getRootPane().setDefaultButton(getOKButton());
        return p;
    }

    private JLabel createDecoratorLabel(int w, int h) {
        JLabel decoratorLabel = new JLabel(" ");
        decoratorLabel.setMinimumSize(new Dimension(w, h));
        return decoratorLabel;
    }

    public void close() {
        // Calls the superclass dispose directly, because this class overrides dispose to do
        // nothing.
        super.dispose();
    }

    @Override
    public void dispose() {
    }

    protected BStatusBar createStatusBar() {
        statusBar = new BStatusBar();
        return statusBar;
    }

    @Override
    protected void cancelButtonHandler() {

    }

    @Override
    protected void okButtonHandler() {

    }

    protected void helpButtonHandler() {

    }

    public void showInfoMessage(String message) {
        JOptionPane.showMessageDialog(this, message,
                NamesMessage.COMMON_MESSAGE_TITLE.getValue(), JOptionPane.INFORMATION_MESSAGE);
    }

    public void showErrorMessage(String message) {
        JOptionPane.showMessageDialog(this, message,
                NamesMessage.COMMON_MESSAGE_TITLE.getValue(), JOptionPane.ERROR_MESSAGE);
    }

    private Icon getIcon() {
        return UIManager.getDefaults().getIcon("OptionPane.questionIcon");
    }

    /**
     * Return the append radio button in the duplicated Names Dialog
     * 
     * @return JRadioButton - return the append radio button in the dialog.
     * 
     */
    public JRadioButton getAutoFixRadioButton() {
        return appendRadioButton;
    }
    
    /**
     * Return the manual fix radio button in the duplicated non-auto fixable names Dialog
     * 
     * @return JRadioButton - return the manual fix radio button in the dialog.
     * 
     */
    public JRadioButton getManualFixRadioButton() {
        return fixRadioButton;
    }

    /**
     * Return the ok button in the duplicated Names Dialog
     * 
     * @return JButton - return the ok button in the dialog.
     * 
     */
    public JButton getOKButton() {
        return super.okButton;
    }

    /**
     * Return the cancel button in the duplicated Names Dialog
     * 
     * @return JButton - return cancel button in the dialog.
     * 
     */
    public JButton getCancelButton() {
        return super.cancelButton;
    }

    /**
     * Get the help button which is being used in the duplicated Names Dialog.
     * 
     * @return JButton - return the help button in the dialog.
     * 
     */
    public JButton getHelpButton() {
        return super.helpButton;
    }

   /**
     * 
     * Get the namesModel used by this dialog.
     * 
     * @return model - return the <code>NamesModel</code> used by dialog.
     * 
     */
    public NamesModel getNamesModel() {
        return namesModel;
    }

    /**
     * 
     * Get the duplicateNamesModel used by this dialog.
     * 
     * @return model - return the <code>DuplicateNamesModel</code> used by dialog.
     * 
     */
    public DuplicateNamesModel getDuplicateNamesModel() {
        return duplicateNamesModel;
    }
    
    /**
    * 
    * Get the duplicatedNamesTable used by this dialog.
    * 
    * @return table - return the <code>NamesTable</code> used by dialog.
     * 
    */
    public NamesTable getDuplicateNamesTable() {
        return duplicatedNamesTable;
    }
   
    public void finalizeModels() {
    	// Uses the same "DuplicateNames" key as the load, so the next dialog restores this layout.
    	// After this call getDuplicateNamesModel returns null.
    	persistDuplicatedNamesTable();
        duplicateNamesModel = null;
    }
    
    
    private void doLoadDuplicatedNamesTable() {
        try{
            TablePersistence tablePersist = new TablePersistence();
            tablePersist.setKey("DuplicateNames");
            tablePersist.load(duplicatedNamesTable);
       }catch(Exception e){
       	log.debug("Failed to unpersist the Names Table : ",e);
       }
    }
    
    private void persistDuplicatedNamesTable() {

    	try{
	    	TablePersistence tablePersist = new TablePersistence();
	    	tablePersist.setKey("DuplicateNames");
	    	tablePersist.doSave(duplicatedNamesTable);
        }catch(Exception e){
        	log.debug("Failed to persist the Names Table : ",e);
        }
    }
    
    /**
     * Performs a programmatic click, so Enter on a focused button runs the same action listeners
     * as a mouse click.
     */
    private class EnterWhenInFocusListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            ((JButton) e.getSource()).doClick();
        }
    }

	public void showHelp() {
		HCMHelp.getInstance().showHelp(getClass().getName(), this);
		
	}

}
