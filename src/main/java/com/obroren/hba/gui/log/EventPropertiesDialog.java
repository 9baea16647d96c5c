/*
 * Shows the fields of one event log row in a dialog, and lets the user step up or down through the
 * owner table's rows or copy its selection. The constructor builds the layout through
 * createMainTabPanel and a Close/Help button bar. The labels keep their fixed initial text until
 * updateRowData fills them. updateRowData maps a sorted view row to its model row, reads the
 * values from MasterLogTableModel.statObject, splits the timestamp into date and time, and looks
 * up a root cause in EventListParser.eventsList. The row buttons move the owner table's selection
 * through setRowSelected and then call updateRowData again. The help button locks the shared event
 * log table, and the close button unlocks it.
 */
package com.obroren.hba.gui.log;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BStatusBar;
import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.event.action.EventListParser;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.BFrame;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class displays the properties for the Event Log entry
 */
public class EventPropertiesDialog extends BOkCancelHelpDialog {

    private static final long serialVersionUID = -2383725298405641367L;

    private JLabel categoryLbl;

    private JLabel portWwnValueLbl;

    private JLabel portWwnLbl;

    private JLabel dateLbl;

    private JLabel dateValueLbl;

    private JLabel descriptionLbl;

    private JLabel eventIDLbl;

    private BButton upRowBtn;

    private BButton downRowBtn;

    private BButton copyRowBtn;

    private JLabel eventIDValueLbl;

    private JLabel catagoryValueLbl;

    private JPanel dataPanel;

    private JPanel buttonPanel;

    private JScrollPane rootCauseJSP;

    private JScrollPane descriptionJSP;

    private JTabbedPane eventTabPane;

    private JTextArea rootCauseTA;

    private JTextArea descriptionTA;

    private JLabel rootCauseLbl;

    private JLabel timeLbl;

    private JLabel timeValueLbl;

    private JLabel severityLbl;

    private JLabel severityValueLbl;

    /**
     * Used as the dialog title and as the title of the wrap-around confirmation prompts.
     */
    private static final String TITLE = "Event Properties";

    /**
     * The table whose selection the dialog reads and moves; updateRowData needs its sorter to turn
     * view rows into model rows.
     */
    private BSortedTable ownerTable;

    /**
     * One listener serves the up, down and copy buttons and tells them apart by action command.
     */
    private EventLogRowButtonListener evtLogRowBtnListener;

    /**
     * Output format for the date label, for example "Apr 04 2008".
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat(
            "MMM dd yyyy");

    /**
     * Output format for the time label: a 12-hour clock with two spaces before the AM/PM marker,
     * for example "05:18:04  PM".
     */
    private SimpleDateFormat timeFormatter = new SimpleDateFormat(
            "hh:mm:ss  a");

    /**
     * Enter on key press (not release); it is bound to each button so that Enter activates
     * whichever button has focus.
     */
    private KeyStroke enterStroke = KeyStroke.getKeyStroke(
            KeyEvent.VK_ENTER, 0, false);

    /**
     * A single instance is shared by every button that binds enterStroke.
     */
    private EnterWhenInFocusListener enterWhenInFocusListener = new EnterWhenInFocusListener();

    private static final Log log = LogFactory
            .getLog(EventPropertiesDialog.class);

    public EventPropertiesDialog(BFrame parent, BSortedTable oTable,
            boolean modal) {

        // The title is also set again below through setTitle.
        super(parent, modal, TITLE, false);
        // Setting icon image to the application icon
        setIconImage(((ImageIcon) GuiInfoCache.getHcmIcon()).getImage());

        ownerTable = oTable;

        // The base class's bar holds OK, Cancel and Help; OK is taken out, so only Close (the
        // renamed cancel button) and Help remain.
        BPanel buttonsPanel = createButtonPanel();
        buttonsPanel.remove(okButton);

        getContentPane().add(createMainTabPanel(), BorderLayout.CENTER);
        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        // Three labels pad the north, east and west sides around the tab pane; the north pad is
        // the tallest.
        getContentPane().add(createDecoratorLabel(20, 60), BorderLayout.NORTH);
        getContentPane().add(createDecoratorLabel(20, 30), BorderLayout.EAST);
        getContentPane().add(createDecoratorLabel(20, 30), BorderLayout.WEST);
        // The returned bar is not added to the content pane here; the call only assigns the
        // inherited statusBar field.
        createStatusBar();

        setMinimumSize(new Dimension(430, 475));
        setTitle(TITLE);
        setCancelButtonText("Close");
        // Focused-Enter bindings make Enter click the button that has focus. With Close as the
        // default button, Enter anywhere else closes the dialog.
        cancelButton.registerKeyboardAction(enterWhenInFocusListener,
                enterStroke, JComponent.WHEN_FOCUSED);
        cancelButton.setDefaultCapable(true);
        helpButton.registerKeyboardAction(enterWhenInFocusListener,
                enterStroke, JComponent.WHEN_FOCUSED);
        getRootPane().setDefaultButton(cancelButton);
        // This overrides the modal argument passed to the constructor, so the dialog is always
        // non-modal and the owner table stays usable while it is open.
        setModal(false);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Centering happens last, after the minimum size and contents are set, so the final size
        // is known.
        GuiUtility.centerOnScreen(this);

    }

    /**
     * Creates the main tab panel.
     * 
     * @return the tab panel component with all the GUI data
     */
    protected JTabbedPane createMainTabPanel() {

        // All components are created fresh on each call, and the fields are reassigned.
        // updateRowData writes to whichever instances the latest call created.
        eventTabPane = new JTabbedPane();
        dataPanel = new JPanel();
        rootCauseJSP = new JScrollPane();
        rootCauseTA = new JTextArea();
        descriptionJSP = new JScrollPane();
        descriptionTA = new JTextArea();
        dateValueLbl = new JLabel();
        dateLbl = new JLabel();
        rootCauseLbl = new JLabel();
        timeLbl = new JLabel();
        descriptionLbl = new JLabel();
        timeValueLbl = new JLabel();
        severityLbl = new JLabel();
        severityValueLbl = new JLabel();
        categoryLbl = new JLabel();
        portWwnLbl = new JLabel();
        eventIDLbl = new JLabel();
        portWwnValueLbl = new JLabel();
        buttonPanel = new JPanel();
        downRowBtn = new BButton();
        upRowBtn = new BButton();
        copyRowBtn = new BButton();
        eventIDValueLbl = new JLabel();
        catagoryValueLbl = new JLabel();

        eventTabPane.setName("Event");

        // Grid rows used: 1 date, 2 time and category, 3 severity and event ID, 4 WWN/MAC, 6-7 the
        // description, 8-9 the root cause. The button column sits at gridx 4, spanning rows 1 to
        // 5.
        dataPanel.setLayout(new GridBagLayout());

        // Both text areas get the same background so they read as display fields; updateRowData
        // also makes them non-editable.
        rootCauseTA.setBackground(new Color(236, 233, 216));
        rootCauseTA.setColumns(10);
        rootCauseTA.setWrapStyleWord(true);
        // Line wrapping together with a horizontal policy of NEVER means long text only scrolls
        // vertically.
        rootCauseTA.setLineWrap(true);
        rootCauseTA.setRows(5);

        rootCauseJSP.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        rootCauseJSP.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        rootCauseJSP.setViewportView(rootCauseTA);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // Root cause has weightx but no weighty, so it keeps its five-row height while the
        // description takes the extra vertical space.
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new Insets(0, 20, 12, 20);
        dataPanel.add(rootCauseJSP, gridBagConstraints);

        descriptionTA.setBackground(new Color(236, 233, 216));
        descriptionTA.setColumns(20);
        descriptionTA.setWrapStyleWord(true);
        descriptionTA.setLineWrap(true);
        descriptionTA.setRows(5);
        descriptionJSP.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        descriptionJSP.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        descriptionJSP.setViewportView(descriptionTA);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        // Only the description area has weighty, so it grows as the dialog is stretched taller.
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(0, 20, 0, 20);
        dataPanel.add(descriptionJSP, gridBagConstraints);

        dateLbl.setText("Date");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 20, 5, 5);
        dataPanel.add(dateLbl, gridBagConstraints);

        // Fixed initial text, replaced when updateRowData runs.
        dateValueLbl.setText("04/04/2008");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(10, 5, 5, 0);
        dataPanel.add(dateValueLbl, gridBagConstraints);

        rootCauseLbl.setText("Root Cause");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(0, 20, 0, 0);
        dataPanel.add(rootCauseLbl, gridBagConstraints);

        timeLbl.setText("Time");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        dataPanel.add(timeLbl, gridBagConstraints);

        descriptionLbl.setText("Description");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(2, 20, 2, 0);
        dataPanel.add(descriptionLbl, gridBagConstraints);

        timeValueLbl.setText("17:18:04 PM");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(timeValueLbl, gridBagConstraints);

        severityLbl.setText("Severity");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        dataPanel.add(severityLbl, gridBagConstraints);

        severityValueLbl.setText("Warning");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(severityValueLbl, gridBagConstraints);

        categoryLbl.setText("Category");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        dataPanel.add(categoryLbl, gridBagConstraints);

        eventIDLbl.setText("Event ID");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 10, 5, 5);
        dataPanel.add(eventIDLbl, gridBagConstraints);

        portWwnLbl.setText("WWN / MAC");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 20, 5, 5);
        dataPanel.add(portWwnLbl, gridBagConstraints);

        portWwnValueLbl.setText("1111111111111111");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(portWwnValueLbl, gridBagConstraints);

        // Inside the button panel, up sits at grid row 1, down at row 2 and copy at row 3, stacked
        // vertically.
        buttonPanel.setLayout(new GridBagLayout());

        evtLogRowBtnListener = new EventLogRowButtonListener();

        downRowBtn.setToolTipText(ResourceManager
                .getString("text.tooltip.EventLogDownButton"));
        // The icon is loaded through setIcon; if it cannot be loaded, the button is left without
        // one and a message is logged.
        setIcon(downRowBtn, "down.gif");
        downRowBtn.registerKeyboardAction(enterWhenInFocusListener,
                enterStroke, JComponent.WHEN_FOCUSED);
        // The action command is what EventLogRowButtonListener compares against, so the strings
        // here must match the ones it tests.
        downRowBtn.setActionCommand("MoveDown");
        downRowBtn.addActionListener(evtLogRowBtnListener);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        buttonPanel.add(downRowBtn, gridBagConstraints);

        upRowBtn.setToolTipText(ResourceManager
                .getString("text.tooltip.EventLogUpButton"));
        setIcon(upRowBtn, "up.gif");

        upRowBtn.registerKeyboardAction(enterWhenInFocusListener, enterStroke,
                JComponent.WHEN_FOCUSED);
        upRowBtn.setActionCommand("MoveUp");
        upRowBtn.addActionListener(evtLogRowBtnListener);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        buttonPanel.add(upRowBtn, gridBagConstraints);

        copyRowBtn.setToolTipText(ResourceManager
                .getString("text.tooltip.EventLogCopyButton"));
        setIcon(copyRowBtn, "copy.gif");
        copyRowBtn.setActionCommand("CopyRow");
        copyRowBtn.addActionListener(evtLogRowBtnListener);
        copyRowBtn.registerKeyboardAction(enterWhenInFocusListener,
                enterStroke, JComponent.WHEN_FOCUSED);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        buttonPanel.add(copyRowBtn, gridBagConstraints);

        // gridheight 5 lets the button column span the date through WWN rows. VERTICAL fill
        // stretches it to that height without widening it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 20);
        dataPanel.add(buttonPanel, gridBagConstraints);

        eventIDValueLbl.setText("6");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(eventIDValueLbl, gridBagConstraints);

        catagoryValueLbl.setText("None");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        dataPanel.add(catagoryValueLbl, gridBagConstraints);

        // The panel is the single tab of the pane.
        eventTabPane.addTab("Event", dataPanel);

        return eventTabPane;
    }

    /**
     * Used to create decorator labels on the top, left, and right of the Info
     * panel.
     * 
     * @param w the width of the decorator
     * @param h the height of the decorator
     * @return the JLabel component
     */
    private JLabel createDecoratorLabel(int w, int h) {
        // The text is a single space rather than empty, so the label still has a visible text
        // height; the minimum size sets its intended padding.
        JLabel decoratorLabel = new JLabel(" ");
        decoratorLabel.setMinimumSize(new Dimension(w, h));
        return decoratorLabel;
    }

    /**
     * Creates the status bar.
     * 
     * @return the status bar panel for the dialog and sets it to the variable
     *         statusBar
     */
    protected BStatusBar createStatusBar() {
        // Sets the inherited statusBar field and returns the same object.
        statusBar = new BStatusBar();
        return statusBar;
    }

    @Override
    protected void cancelButtonHandler() {
        // Releases the lock on the shared event log table that helpButtonHandler takes, then hides
        // and disposes this dialog.
        MasterLogTableModel.statObject.unLockEventLogTable();
        setVisible(false);
        dispose();
    }

    protected void helpButtonHandler() {
        // Locks the shared event log table before showing help, which is looked up by this class's
        // name and parented to this dialog.
        MasterLogTableModel.statObject.lockEventLogTable();
        HCMHelp.getInstance().showHelp(getClass().getName(), EventPropertiesDialog.this);
    }

    /**
     * Reasserts Close as the default button, for callers that reuse the dialog after the root
     * pane's default button has changed.
     */
    public void doInit() {
        cancelButton.setDefaultCapable(true);
        super.getRootPane().setDefaultButton(cancelButton);

    }

    /**
     * Updates the properties of the row data Updated based on the move up and
     * move down operations performed while opening the property dialog
     * 
     * @param dRowIndex - Row as selected in the owner table's sorted view
     */
    public void updateRowData(int dRowIndex) {
        // Callers pass the selected row of the sorted view; the values are read from the model
        // row it shows.
        dRowIndex = ownerTable.getTableSorter().modelIndex(dRowIndex);

        // Every value is read from the shared model at the converted model index, not from the
        // owner table's view.
        String category = (String) MasterLogTableModel.statObject
                .getValueAt(dRowIndex, MasterLogTableModel.COL_CATEGORY);
        String dateStr = (String) MasterLogTableModel.statObject
                .getValueAt(dRowIndex, MasterLogTableModel.COL_DATE_TIME);
        // time starts as the raw string. If parsing fails, both the date and time labels show the
        // unparsed text, for example the same full timestamp twice.
        String time = dateStr;
        try {
            // The model supplies the format its timestamp strings were written in; the parsed Date
            // is then re-rendered with this dialog's own date and time formats.
            SimpleDateFormat logDateFormatter = MasterLogTableModel.statObject
                    .getLogTableDateFormatter();
            Date date = logDateFormatter.parse(dateStr);
            dateStr = dateFormatter.format(date);
            time = timeFormatter.format(date);

        } catch (Exception e) {
            log.error("Problem in formatting the date string " + dateStr);
        }

        String description = (String) MasterLogTableModel.statObject
                .getValueAt(dRowIndex, MasterLogTableModel.COL_DESCRIPTION);

        Integer levelObj = (Integer) MasterLogTableModel.statObject
                .getValueAt(dRowIndex, MasterLogTableModel.COL_LEVEL);
        // The level is a 1-based index into EVENT_SEVERITY_VALUE: level 2 selects element 1, which
        // is shown upper-cased. This step is outside any try, so a null or out-of-range level
        // throws before any label is updated.
        String level = MasterLogTableModel.EVENT_SEVERITY_VALUE[levelObj
                .intValue() - 1].toUpperCase();
        Integer intEventID = MasterLogTableModel.statObject
                .getEventID(dRowIndex);
        String eventID = intEventID.toString();

        String portWwn = (String) MasterLogTableModel.statObject
                .getValueAt(dRowIndex, MasterLogTableModel.COL_PORT_NAME);

        // All labels are written together only after every value has been read, so a failure in
        // the reads above leaves the previous row's text in place.
        catagoryValueLbl.setText(category);
        dateValueLbl.setText(dateStr);
        timeValueLbl.setText(time);
        descriptionTA.setText(description);
        severityValueLbl.setText(level);
        eventIDValueLbl.setText(eventID);
        portWwnValueLbl.setText(portWwn);
        // Editability is reset on each update; the areas display event text and are not inputs.
        descriptionTA.setEditable(false);
        rootCauseTA.setEditable(false);

        try {
            // The lookup key is "<eventID>~<category>", for example "6~None". If the key is not in
            // the event list, eventDetails is null and the root cause text is cleared.
            StringBuffer eventIdentifier = new StringBuffer();
            eventIdentifier.append(eventID);
            eventIdentifier.append("~");
            // The key's category comes from getCategory on the model, not from the COL_CATEGORY
            // value shown in the category label.
            eventIdentifier.append(MasterLogTableModel.statObject
                    .getCategory(dRowIndex));
            EventDetails eventDetails = (EventListParser.eventsList)
                    .get(eventIdentifier.toString());
            if (eventDetails != null && eventDetails.getCause() != null) {
                rootCauseTA.setText(eventDetails.getCause());
            } else {
                rootCauseTA.setText("");
            }
        } catch (Exception e) {
            // Any failure in the lookup is logged; the root cause area keeps whatever text it held
            // before.
            log.error("Error in reading root cause" + e.getStackTrace());
        }
    }

    /**
     * This private method sets the icon for the button.
     * 
     * @param button
     * @param iconName
     */
    private void setIcon(BButton button, String iconName) {

        // Icons are resolved under the resources package path joined with the given file name, for
        // example "up.gif".
        try {
            Icon icon = ImageManager.getIcon("com/obroren/hba/resources/"
                    + iconName);
            button.setIcon(icon);
        } catch (Exception e) {
            log.error("Missing Resource: Icon is not available " + iconName);
        }
    }

    /**
     * Moves the owner table's selection by one row and refreshes the dialog, or copies the
     * selection. At either end it offers to wrap around after a confirmation.
     */
    private class EventLogRowButtonListener implements ActionListener {

        /*
         * (non-Javadoc)
         * 
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent ae) {

            int rowCount = ownerTable.getRowCount();
            // A view row index, so stepping follows the table's current sort order.
            int selectedRowIndex = ownerTable.getSelectedViewRow();
            int nextRow = -1;
            int rowValue = selectedRowIndex;

            String command = ae.getActionCommand();
            if (command.equals("MoveUp")) {
                // At the top row, OK wraps to the bottom: with 10 rows, rowValue becomes 10 and
                // nextRow 9. Cancel reselects the current row and leaves the dialog unchanged.
                if (selectedRowIndex == 0) {
                    String message = null;
                    message = ResourceManager
                            .getString("text.message.RowMoveupError");
                    int result = JOptionPane.showConfirmDialog(
                            EventPropertiesDialog.this, message,
                            EventPropertiesDialog.TITLE,
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.WARNING_MESSAGE);
                    if (result != JOptionPane.OK_OPTION) {
                        setRowSelected(selectedRowIndex);
                        return;
                    } else {
                        // set the row selected to last row
                        rowValue = ownerTable.getRowCount();
                    }
                }
                nextRow = rowValue - 1;
                setRowSelected(nextRow);
                // The row is read back from the table rather than reusing nextRow, so if
                // setRowSelected rejected the index, the dialog shows whatever row is still
                // selected.
                int dataRow = ownerTable.getSelectedRow();
                updateRowData(dataRow);

            } else if (command.equals("MoveDown")) {
                // At the last row, OK wraps to the top: rowValue becomes -1, so nextRow is 0.
                // Cancel keeps the current row.
                if (selectedRowIndex == (rowCount - 1)) {
                    String msg = null;
                    String message = ResourceManager
                            .getString("text.message.RowMoveDownError");
                    int result = JOptionPane.showConfirmDialog(
                            EventPropertiesDialog.this, message,
                            EventPropertiesDialog.TITLE,
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.WARNING_MESSAGE);
                    if (result != JOptionPane.OK_OPTION) {
                        setRowSelected(selectedRowIndex);
                        return;
                    } else {
                        // wrap around to the first row
                        rowValue = -1;
                    }
                }
                nextRow = rowValue + 1;
                setRowSelected(nextRow);
                int dataRow = ownerTable.getSelectedRow();
                updateRowData(dataRow);
            } else if (command.equals("CopyRow")) {
                // Copies whatever rows the owner table has selected, which is the row this dialog
                // is showing.
                ownerTable.copySelectionToClipboard();
            }

        }
    }

    /**
     * Selects the input row as the row to be selected
     * 
     * @param viewRow - Row as in current view to be set as selected
     */
    private void setRowSelected(int viewRow) {
        // -1 means no row and is ignored. Indexes at or beyond the row count are logged and
        // skipped; otherwise exactly one row is selected and scrolled into view.
        if (viewRow != -1) {
            int rowCount = ownerTable.getRowCount();
            if (viewRow >= rowCount) {
                log.error("Row index selected is out of range. " + viewRow
                        + " >= " + rowCount);
                return;
            }
            ownerTable.setRowSelectionInterval(viewRow, viewRow);
            // The rectangle of the row's first cell, including spacing, is enough to make the
            // whole row scroll into view.
            Rectangle rect = ownerTable.getCellRect(viewRow, 0, true);
            ownerTable.scrollRectToVisible(rect);
        }
    }

    /**
     * Turns Enter on a focused button into a click on it. The cast requires the event source to be
     * a JButton, which holds for every component it is bound to here.
     */
    private class EnterWhenInFocusListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            ((JButton) e.getSource()).doClick();
        }

    }

    /**
     * Opens the dialog on the event dispatch thread with an empty table. updateRowData is never
     * called, so the labels show their initial text.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                BSortedTable bst = new BSortedTable();
                BColumnResizer.adjustColumnPreferredWidths(bst);
                new EventPropertiesDialog(HBAApplication.getMainFrame(), bst,
                        true).setVisible(true);
            }
        });
    }
}
