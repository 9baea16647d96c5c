/*
 * Builds a step-by-step dialog for installing or updating firmware or BIOS. At the top, an
 * optional adapter tree panel sits on the left. On the right are a Firmware/BIOS drop-down, a web
 * "Check Now" row and a local file row, above a read-only instruction text area. Cancel, Back,
 * Next, Finish and Help buttons run along the bottom. The constructor calls jbInit once to
 * assemble all of this. Each Next click goes to progressButtonActionPerformed, which uses
 * _nextClickCount to swap the contents of the shared _diagPanel: first for the chosen file's name
 * and version, then for a download status. Cancel, Escape and window closing (while _testRunning
 * is false) all end in dispose.
 */
package com.obroren.hba.gui.host;

import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.dialog.BDialog;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.common.HBAPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * FWDowload dialog displays information regarding the Install / Update of
 * firmware in a wzard like format.
 *
 */
public class HBAFirmwareDialog extends BDialog {

    /**
     * Resource key passed to ResourceManager in _diagComboBox_actionPerformed to get the text that
     * replaces the result area.
     */
    private static String MSG_KEY_TERMINATE =
        "message.HBAFirmwareDialog.TerminateDiag";

    public static final int TEST_DURATION = 30;
    /**
     * Counts the Next clicks of this dialog instance, starting from zero. After two clicks, Next no
     * longer changes the page.
     */
    int _nextClickCount;
    static final int MODE_PROMPT_DEVICES = 1;
    static final int MODE_PROMPT_LOOPPLUG = 2;
    static final int MODE_PROMPT_BEACON = 3;
    static final int MODE_TEST_READY = 4;
    static final int NO_PORT_SPECIFIED = 9999;

    private JPanel _panel1 = new JPanel();
    private JPanel _portSelectPanel = new JPanel();
    private JPanel _jPanel2 = new JPanel();
    private JPanel _buttonPanel = new JPanel(new BorderLayout());
    /**
     * Holds the source-selection rows until the first Next. progressButtonActionPerformed then
     * clears and refills it, so the drop-down and the web and file rows stop being shown from that
     * point.
     */
    private JPanel _diagPanel = new JPanel(new BorderLayout());
    JRadioButton _firmwareButton = new JRadioButton("Firmware");
    JRadioButton _biosButton = new JRadioButton("BIOS");
    /**
     * Makes the two radio buttons mutually exclusive. jbInit selects the firmware button as the
     * default.
     */
    ButtonGroup buttonGroup = new ButtonGroup();
    JButton _previousButton = new JButton("<Back");
    private JPanel _resultsPanel = new JPanel();
    private BLabel _completionLabel = new BLabel("Completion Status");
    private JProgressBar _progressBar = new JProgressBar();
    private GridBagLayout _gridBagLayout1 = new GridBagLayout();
    private FlowLayout _flowLayout1 = new FlowLayout();
    private BorderLayout _borderLayout1 = new BorderLayout();
    private JButton _progressButton = new JButton();
    private JButton _cancelButton = new JButton();
    private TitledBorder _border = new TitledBorder(
        LineBorder.createBlackLineBorder(), "Port Select");
    private BLabel _portLabel = new BLabel("Completion Status");
    private FlowLayout _flowLayout2 = new FlowLayout();
    private JTextArea _resultTextArea = new JTextArea();
    private BTextField _portTextField = new BTextField();
    private JScrollPane _resultTextScrollPane = new JScrollPane();
    private JCheckBox _portCheckBox = new JCheckBox();
    private BLabel _portRangeLabel = new BLabel("");
    private BorderLayout _borderLayout2 = new BorderLayout();
    private Border _textAreaBorder = LineBorder.createBlackLineBorder();
    /**
     * While true, processWindowEvent ignores the window-closing event, so the title-bar close does
     * nothing. jbInit sets it to false.
     */
    private boolean _testRunning;
    /**
     * Value returned by isInitialized. The constructor sets it to false before building the GUI.
     */
    private boolean _isInitialized;
    /**
     * Goes in the NORTH of the content pane. It holds _panel1 at EAST and, when a component is
     * passed in, the adapter tree panel at WEST.
     */
    private JPanel _contentPanel = new JPanel(new BorderLayout());

    /**
     * @param inFrame
     *            The parent frame of this dialog.
     * @param inTitle
     *            The dialog window title.
     *  @param inWindowcomp
     *            The dc window tree component to be loaded in content pane.
     */
    public HBAFirmwareDialog(JFrame inFrame, String inTitle,
        JComponent inWindowcomp) {
        super(inFrame);
        _isInitialized = false;
        try {
            // jbInit must run before pack so pack sizes the window to the assembled components.
            // Centering comes after pack so it uses the final size. An exception at any step is
            // only printed: the dialog still exists with whatever was built so far, and the later
            // steps are skipped.
            jbInit(inWindowcomp);
            pack();
            validate();
            GuiUtility.centerOnScreen(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assembles every panel, button and text in one pass. The initial instruction text depends on
     * whether inComponent is null.
     */
    void jbInit(JComponent inComponent) throws Exception {

        _portCheckBox.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                }
            });
        _panel1.setLayout(_borderLayout2);
        _portSelectPanel.setLayout(_flowLayout2);
        _portSelectPanel.setBorder(_border);
        _jPanel2.setLayout(_borderLayout1);
        _resultsPanel.setLayout(_flowLayout1);
        _resultTextArea.setEnabled(false);
        // Disabling the area blocks typing and focus. The black disabled-text colour keeps the
        // instructions readable instead of greyed.
        _resultTextArea.setDisabledTextColor(Color.black);
        _resultTextArea.setLineWrap(true);
        _resultTextArea.setWrapStyleWord(true);
        _resultTextScrollPane.setBorder(_textAreaBorder);
        _resultTextArea.setEditable(false);
        // With a fixed preferred size, the scroll pane takes its scroll height from these 100
        // pixels rather than from how much text the area holds.
        _resultTextArea.setPreferredSize(new Dimension(250, 100));
        _flowLayout1.setAlignment(FlowLayout.LEFT);
        _progressButton.setText("Next>");
        _progressButton
            .addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    progressButtonActionPerformed(e);
                }
            });
        _cancelButton.setText("Cancel");

        java.awt.event.ActionListener closeListener =
            new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        };
        _cancelButton.addActionListener(closeListener);
        _portLabel.setText("Port Number");
        _portLabel.setDisplayedMnemonic('P');
        // The focus accelerator lets Alt+P move focus to the port field, matching the 'P' shown on
        // its label.
        _portTextField.setFocusAccelerator('P');
        _flowLayout2.setAlignment(FlowLayout.LEFT);
        _portTextField.setColumns(3);
        _portTextField.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                }
            });
        _portCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        _portCheckBox.setMnemonic('A');

        getContentPane().setLayout(new BorderLayout());
        
        // _panel1 takes EAST, which leaves WEST free for the optional adapter tree panel added
        // later in this method.
        _contentPanel.add(_panel1, BorderLayout.EAST);
        
        _progressBar.setMinimum(0);
        _progressBar.setMaximum(100);
        _progressBar.setValue(0);

        _portSelectPanel.add(_portLabel, null);
        _resultTextScrollPane.getViewport().add(_resultTextArea, null);
        _resultTextScrollPane.setPreferredSize(new Dimension(385, 250));
        _resultsPanel.add(_resultTextScrollPane, null);
        _portSelectPanel.add(_portTextField, null);
        _portSelectPanel.add(_portCheckBox, null);
        _portSelectPanel.add(_portRangeLabel, null);
        _panel1.add(_jPanel2, BorderLayout.CENTER);

        buttonGroup.add(_firmwareButton);
        buttonGroup.add(_biosButton);
        
        _firmwareButton.setSelected(true);
        
        // Initial contents of _diagPanel: drop-down at NORTH, web row at CENTER, file row at SOUTH
        // with an empty file path. The first Next click removes all three.
        _diagPanel.add(createcomboPanel(), BorderLayout.NORTH);
        _diagPanel.add(createRadioHyperLinkPanel(_firmwareButton), BorderLayout.CENTER);
        _diagPanel.add(createRadioFilePanel(_biosButton, ""), BorderLayout.SOUTH);
        
        JPanel fwInnerPanel = new JPanel(new BorderLayout());
        // Insets the source rows 20 pixels from the top and 10 from the left inside _jPanel2's
        // NORTH area.
        fwInnerPanel.setBorder(new EmptyBorder(20, 10, 5, 0));
        
        _diagPanel.setBorder(new EmptyBorder(0, 0, 5, 0));
        fwInnerPanel.add(_diagPanel, BorderLayout.NORTH);
        _jPanel2.add(fwInnerPanel, BorderLayout.NORTH);
        
        _jPanel2.add(_resultsPanel, BorderLayout.CENTER);
        getContentPane().add(_buttonPanel, BorderLayout.SOUTH);
        
        // Back starts disabled. The first Next click enables it.
        _previousButton.setEnabled(false);
        JPanel buttonPanel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel buttonPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));

        buttonPanel1.add(_cancelButton);
        buttonPanel2.add(_previousButton, null);
        buttonPanel2.add(_progressButton, null);
        // Finish and Help are created inline and kept in no field, so no other method in this
        // class can reach them.
        buttonPanel2.add(new JButton("Finish"), null);
        buttonPanel2.add(new JButton("Help"), null);
        
        _buttonPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        _buttonPanel.add(buttonPanel1, BorderLayout.WEST);
        _buttonPanel.add(buttonPanel2, BorderLayout.EAST);
        _portRangeLabel.setVisible(true);
        _portCheckBox.setVisible(true);
        // Makes Enter trigger Next anywhere in the dialog.
        getRootPane().setDefaultButton(_progressButton);
        // Fixes the right-hand area at 400x300 so pack reserves that space no matter how small its
        // contents are.
        _panel1.setPreferredSize(new Dimension(400, 300));
        _panel1.setMinimumSize(new Dimension(400, 300));
        _testRunning = false;
        String error = "MSG_KEY_TERMINATE";
        // With a tree component, the text asks the user to select compatible adapters, and the
        // component is wrapped in a 200x330 HBAPanel titled "HBA Info" on the left. Without one,
        // the text only asks for an operation. The same three instruction lines are appended in
        // both cases.
        if(inComponent != null){
        	_resultTextArea.setText(" Please Select Compatible HBA(s) to perform the selected operation.\n\n");
        	JPanel windowTreePanel = new HBAPanel(inComponent, "HBA Info");
        	windowTreePanel.setPreferredSize(new Dimension(200, 330));
        	windowTreePanel.setMinimumSize(new Dimension(200, 330));
        	_contentPanel.add(windowTreePanel, BorderLayout.WEST);
        }
        else {
        	_resultTextArea.setText(" Please Select an operation to perform.\n\n");
        }
        _resultTextArea.append(" Click on Check Now get latest firmware from the web or \n");
        _resultTextArea.append(" Browse file from local media.\n\n");
        _resultTextArea.append(" Next to continue.\n\n");
        _contentPanel.setBorder(new EmptyBorder(5, 5, 0, 5));
        getContentPane().add(_contentPanel, BorderLayout.NORTH);
    }
    
    /**
     * Returns a row with the radio button at WEST and a left-aligned panel holding only a blank
     * label at CENTER.
     */
    private JPanel createOptionPanel(JRadioButton inRadioButton, String inValue)
    {
        JPanel optPanel = new JPanel(new BorderLayout());
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        flowLayout.setHgap(5);
        JPanel rightPanel = new JPanel(flowLayout);

        JTextField txtField = new JTextField();
        txtField.setText(inValue);
        txtField.setEditable(false);
        txtField.setSize(200, 20);
        txtField.setPreferredSize(new Dimension(200, 20));
 
        rightPanel.add(new JLabel(" "));

        optPanel.add(inRadioButton, BorderLayout.WEST);
        optPanel.add(rightPanel, BorderLayout.CENTER);

        return optPanel;
    }
    
    /**
     * Returns a row with a "File" label, a read-only 220x20 field showing inValue, and a 70x20
     * Browse button, left-aligned at WEST. The radio button is only given a 100x20 size here; the
     * returned panel holds the row alone.
     */
    private JPanel createRadioFilePanel(JRadioButton inRadioButton, String inValue)
    {
        JPanel optPanel = new JPanel(new BorderLayout());
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        flowLayout.setHgap(5);
        JPanel rightPanel = new JPanel(flowLayout);

        JTextField txtField = new JTextField();
        txtField.setText(inValue);
        txtField.setEditable(false);
        txtField.setSize(220, 20);
        txtField.setPreferredSize(new Dimension(220, 20));
        rightPanel.add(new JLabel("File                  "));
        rightPanel.add(txtField);
        JButton browseButton = new JButton("Browse");
        browseButton.setSize(70, 20);
        browseButton.setPreferredSize(new Dimension(70, 20));
        rightPanel.add(browseButton);
  
        inRadioButton.setSize(100, 20);
        inRadioButton.setPreferredSize(new Dimension(100, 20));

        optPanel.add(rightPanel, BorderLayout.WEST);

        return optPanel;
    }
    
    /**
     * Returns a left-aligned row with a "Web" label and a "Check Now" toggle button. Because it is
     * a JToggleButton, it stays pressed after a click until it is clicked again.
     */
    private JPanel createRadioHyperLinkPanel(JRadioButton inRadioButton)
    {
        JPanel optPanel = new JPanel(new BorderLayout());
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        flowLayout.setHgap(5);
        JPanel rightPanel = new JPanel(flowLayout);

        JToggleButton hyperlinkBtn = new JToggleButton("Check Now");
        hyperlinkBtn.setSize(100, 20);
        hyperlinkBtn.setPreferredSize(new Dimension(100, 20));
        
        rightPanel.add(new JLabel("Web               "));
        rightPanel.add(hyperlinkBtn);

        inRadioButton.setSize(100, 20);
        inRadioButton.setPreferredSize(new Dimension(100, 20));
        optPanel.add(rightPanel, BorderLayout.WEST);

        return optPanel;
    }
    
    /**
     * Returns the "Install / Update" row with a Firmware/BIOS drop-down. The drop-down lives only
     * in this local variable, so its selection can be reached only through the panel hierarchy.
     */
    private JPanel createcomboPanel()
    {
        JPanel panel = new JPanel(new BorderLayout());
        FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
        flowLayout.setHgap(5);
        JPanel rightPanel = new JPanel(flowLayout);
        JComboBox idValues = new JComboBox();
        idValues.addItem("Firmware");
        idValues.addItem("BIOS");
        idValues.setSize(100, 20);
        idValues.setPreferredSize(new Dimension(100, 20));

        rightPanel.add(new JLabel("Install / Update"));
        rightPanel.add(idValues);

        panel.add(rightPanel, BorderLayout.WEST);
        return panel;
    }

    protected void initGui() {
    	
    }

    protected void initData() {
    }

    /**
     * Escape disposes the dialog without checking _testRunning, unlike the window-closing path
     * below.
     */
    protected void handleEscapeKey() {
        dispose();
    }

    /**
     * Only a window-closing event while _testRunning is false reaches the superclass. All other
     * window events (opened, activated and so on) are dropped, so window listeners on this dialog
     * are notified only of that close. dispose after the superclass call closes the window
     * whatever the default close operation is.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING && !_testRunning) {
            super.processWindowEvent(e);
            dispose();
        }
    }

    /**
     * Resets the result area to the resource message, relabels the progress button "Next" and sets
     * the progress bar back to 0.
     */
    private void _diagComboBox_actionPerformed(ActionEvent e) {
        // Diag option has changed so clear result box.
        String error = ResourceManager.getString(MSG_KEY_TERMINATE);
        _resultTextArea.setText(error);
        _progressButton.setText("Next");
        _progressBar.setValue(0);
    }

    /**
     * Each click enables Back and increments the counter. Click 1 (counter 1) replaces the text
     * and refills _diagPanel with "Selected Firmware"/"My FirmwareXYZ" at NORTH and
     * "Version"/"2.03" at CENTER. Click 2 shows the download text, a status label and a new
     * progress bar. Later clicks match neither branch, so only the counter and Back change.
     */
    private void progressButtonActionPerformed(ActionEvent e) {
    	_previousButton.setEnabled(true);
    	_nextClickCount++;
    	if(_nextClickCount == 1){
    		_resultTextArea.setText("");
            _resultTextArea.setText(" Selected Firmware file is compatible with all selected HBA(s).\n\n");
        	_diagPanel.removeAll();
        	JPanel nvPanel = createNameValuePanel("Selected Firmware", "My FirmwareXYZ");
        	_diagPanel.add(nvPanel, BorderLayout.NORTH);
        	nvPanel = createNameValuePanel("Version", "2.03");
        	_diagPanel.add(nvPanel, BorderLayout.CENTER);
        	JPanel linkPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        	_diagPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        	// _diagPanel is already showing, so after removeAll and add it needs validate to lay
        	// out the new rows and repaint to clear the old ones.
        	_diagPanel.validate();
        	_diagPanel.repaint();
    	}
    	else if(_nextClickCount == 2) {
    		_resultTextArea.setText(" Downloading FirmwareXYZ...");
    		_diagPanel.removeAll();
    		_diagPanel.add(new JLabel("Status: downloading stage x"), BorderLayout.NORTH);
            JProgressBar statusBar = new JProgressBar();
            // A new JProgressBar ranges from 0 to 100, so 30 draws as 30 percent.
            statusBar.setValue(30);
            _diagPanel.add(statusBar, BorderLayout.CENTER);
            _diagPanel.validate();
            _diagPanel.repaint();
    	}
    }

    public boolean isInitialized() {
        return _isInitialized;
    }
    
    public void displayPortDiagResults() {
        synchronized (_resultTextArea) {
        }
    }

    /**
     * The bar's range is 0 to 100 from jbInit. Its model clamps inNum into that range, so for
     * example 150 shows as 100 and -5 as 0.
     */
    public void updateProgressMeter(int inNum) {
        _progressBar.setValue(inNum);
    }

    /**
     * setEnabled on a JPanel does not pass the flag on to its children, which is why the label and
     * field are set one by one.
     */
    private void setComponentsEnabled(boolean inFlag) {
        _portSelectPanel.setEnabled(inFlag);
        _portLabel.setEnabled(inFlag);
        _portTextField.setEnabled(inFlag);
    }

    private void cancelButton_actionPerformed(ActionEvent e) {
        dispose();
    }
    
    /**
     * Builds a left-aligned label and text-field pair. The field has no column count, so its
     * preferred width comes from the value's text when it is created.
     */
    protected JPanel createNameValuePanel(String name, String value) {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p.add(new JLabel(name));
        JTextField tf = new JTextField();
        tf.setText(value);
        p.add(tf);
        return p;
    }
}
