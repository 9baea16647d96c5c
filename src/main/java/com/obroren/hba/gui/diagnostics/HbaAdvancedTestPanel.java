/*
 * Builds a test-setup panel inside a vertical split pane, with a configuration form, Start/Stop
 * buttons and a result label on top and a sorted log table below. The configuration form uses
 * absolute positioning, and listeners on the external loopback and echo check boxes make the two
 * choices exclude each other while enabling each one's own options. The Start and Stop listeners
 * only swap button states, show or hide a progress icon and change the result text. `initGui` must
 * create the configuration form and the button panel before it adds them, because those methods
 * fill in the fields the listeners later read.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.valueobj.HbaVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class HbaAdvancedTestPanel extends BPanel {

    private HbaVO hba;

    JLabel progressLabel;
    JPanel testConfigPanel;
    JLabel testResultLabel;
    JButton stopButton;
    JButton startButton;
    JPanel buttonPanel;
    BCheckBox externalLoopbackCheckBox;
    BCheckBox echoCheckBox;
    JComboBox targetBox;
    JComboBox patternBox;
    JLabel patternLabel;
    JLabel testTypeLabel;

    public HbaAdvancedTestPanel( HbaVO hba ) {
        this.hba = hba;
        initGui();
    }

    private void initGui() {
        setLayout(new BorderLayout());

        setBorder(new EmptyBorder(0,0,0,0));
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // The 280-pixel divider leaves room for the top row, whose configuration panel asks for a
        // height of 270.
        splitPane.setDividerLocation(280);
        splitPane.setDividerSize(8);
        splitPane.setOneTouchExpandable(true);

        // The configuration panel is built first, because it assigns `externalLoopbackCheckBox`,
        // `echoCheckBox`, `targetBox` and the two labels that its listeners use.
        testConfigPanel = createTestConfigPanel();
        JPanel resultPanel = createTestResultPanel();

        JPanel topPanel = new JPanel();
        topPanel.setSize(500,270);
        topPanel.setLayout(new FlowLayout());
        topPanel.add(testConfigPanel);

        JPanel topRightPanel = new JPanel();
        topRightPanel.setLayout(new BorderLayout());
        // This returns nothing and sets the `buttonPanel` field, so it has to run before the next
        // line reads that field.
        createButtonPanel();
        topRightPanel.add(buttonPanel, BorderLayout.NORTH);
        topRightPanel.add(resultPanel, BorderLayout.CENTER);
        topRightPanel.setBorder(new EmptyBorder(8,0,0,0));
        topPanel.add(topRightPanel);
        splitPane.setTopComponent(topPanel);

        splitPane.setBottomComponent( createTestLogPanel() );

        add( splitPane, BorderLayout.CENTER);
    }

    private JPanel createTestConfigPanel() {
        JPanel testPanel = new JPanel();
        testPanel.setPreferredSize(new Dimension(300,270));
        testPanel.setBorder(BorderFactory.createTitledBorder("Test Configuration"));
        // With a null layout, every child gets its position and size only from `setBounds`, so any
        // new control needs explicit bounds to be seen.
        testPanel.setLayout(null);

        BCheckBox pciLoopbackCheckBox = new BCheckBox("PCI Loopback Test");
        pciLoopbackCheckBox.setBounds(20, 30, 200, 20);
        testPanel.add(pciLoopbackCheckBox);

        BCheckBox internalLoopbackCheckBox = new BCheckBox("Internal Loopback Test");
        internalLoopbackCheckBox.setBounds(20, 60, 200, 20);
        testPanel.add(internalLoopbackCheckBox);

        externalLoopbackCheckBox = new BCheckBox("External Loopback Test");
        externalLoopbackCheckBox.setBounds(20, 90, 200, 20);

        patternLabel = new BLabel("Select Data Pattern");
        patternLabel.setEnabled(false);
        patternLabel.setBounds(40, 115, 100, 20);
        testPanel.add(patternLabel);

        // These display strings are the only entries in the pattern list, which stays disabled
        // until external loopback is checked.
        String[] patternName = { "A5-10100101", "AA-10101010" };
        Vector patternVec = new Vector();
        for (String pattern : patternName ) {
            patternVec.add(pattern);
        }

        patternBox = new BComboBox(patternVec);
        patternBox.setBounds(160, 115, 120, 20);
        patternBox.setEnabled(false);
        testPanel.add(patternBox);


        // This listener refers to `echoCheckBox` and `targetBox` before they are created further
        // down. That works because it only runs on a click, after this method has returned. Both
        // branches clear the echo box and disable the target list. For example, checking external
        // loopback enables the pattern controls and greys out echo. Unchecking it greys the
        // pattern controls again and gives echo back to the user.
        externalLoopbackCheckBox.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (externalLoopbackCheckBox.isSelected()){
                    patternLabel.setEnabled(true);
                    patternBox.setEnabled(true);
                    echoCheckBox.setSelected(false);
                    echoCheckBox.setEnabled(false);
                    targetBox.setEnabled(false);
                } else {
                    patternLabel.setEnabled(false);
                    patternBox.setEnabled(false);
                    echoCheckBox.setSelected(false);
                    echoCheckBox.setEnabled(true);
                    targetBox.setEnabled(false);
                }
            }
        });

        testPanel.add(externalLoopbackCheckBox);

        echoCheckBox = new BCheckBox("Echo(End-to-End) Test (requires loopback plug)");
        echoCheckBox.setBounds(20, 145, 270, 20);
        testPanel.add(echoCheckBox);

        testTypeLabel = new BLabel("Select Target");
        testTypeLabel.setBounds(40,170, 80,20);
        testTypeLabel.setEnabled(false);
        testPanel.add(testTypeLabel);

        // The editable combo box below is seeded with these entries, and the user can also type a
        // value that is not in the list.
        String[] targetPortName = { "50:08:05:43:00:15:45:A1", "50:08:05:43:00:15:45:A1", "50:08:05:43:00:15:45:A1", "50:08:05:43:00:15:45:A1", "50:08:05:43:00:15:45:A1",
                "50:08:05:43:00:15:45:A1", "50:08:05:43:00:15:45:A1", "50:08:05:43:00:15:45:A1", "50:08:05:43:00:15:45:A1",
                "50:08:05:43:00:15:45:A1", "50:08:05:43:00:15:45:A1", "50:08:05:43:00:15:45:A1" };

        Vector targetVec = new Vector();
            for (String target : targetPortName ) {
            targetVec.add(target);
        }

        targetBox = new BComboBox(targetVec);

        targetBox.setBounds(120, 170, 160, 20);
        targetBox.setEditable(true);
        targetBox.setEnabled(false);
        testPanel.add(targetBox);

        // This mirrors the external loopback listener. Checking echo enables the target label and
        // list, and it clears and disables external loopback. Unchecking it disables the target
        // controls and re-enables external loopback, still unchecked.
        echoCheckBox.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (echoCheckBox.isSelected()){
                    testTypeLabel.setEnabled(true);
                    externalLoopbackCheckBox.setSelected(false);
                    externalLoopbackCheckBox.setEnabled(false);
                    targetBox.setEnabled(true);
                } else {
                    testTypeLabel.setEnabled(false);
                    externalLoopbackCheckBox.setSelected(false);
                    externalLoopbackCheckBox.setEnabled(true);
                    targetBox.setEnabled(false);
                }
            }
        });

        JLabel errorActionLabel = new BLabel("Error Action");
        errorActionLabel.setBounds(25, 200, 75, 20);
        testPanel.add(errorActionLabel);

        JRadioButton stopRadio = new JRadioButton("Stop Test");
        JRadioButton ignoreRadio = new JRadioButton("Ignore");
        stopRadio.setSelected(true);

        // The button group keeps exactly one error action selected, starting with "Stop Test".
        ButtonGroup bg = new ButtonGroup();
        bg.add(stopRadio);
        bg.add(ignoreRadio);

        stopRadio.setBounds(100,200,80,20);
        testPanel.add(stopRadio);
        ignoreRadio.setBounds(180, 200, 70, 20);
        testPanel.add(ignoreRadio);

        JLabel cycleLabel = new BLabel("Test Cycle");
        cycleLabel.setBounds(25,230,75,20);
        testPanel.add(cycleLabel);

        // The cycle count starts at 100 and is a plain text field.
        JTextField cycleNumField = new JTextField("100");
        cycleNumField.setBounds(105,230,80,20);
        testPanel.add(cycleNumField);

        return testPanel;

    }

    private JPanel createTestResultPanel() {
        JPanel resultPanel = new JPanel();
        resultPanel.setBorder(BorderFactory.createTitledBorder("Result"));
        resultPanel.setPreferredSize(new Dimension(200,160));
        resultPanel.setLayout(null);

        testResultLabel = new BLabel("No result.");
        testResultLabel.setBounds(40, 30, 160, 20);
        resultPanel.add(testResultLabel);

        return resultPanel;
    }

    private void createButtonPanel() {
        buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createTitledBorder(""));
        buttonPanel.setPreferredSize(new Dimension(200, 100));
        buttonPanel.setLayout(null);
        try {
            // The icon is loaded by its resource path, and the label is created here but only
            // added to `buttonPanel` while a test is shown as running.
            Icon waitingIcon = ImageManager.getIcon("com/obroren/hba/resources/waiting.gif");
            progressLabel = new JLabel(waitingIcon);
            progressLabel.setBounds(30, 65, 150, 20);
        }
        catch (Exception ex)
        {

        }
        startButton = new BButton("Start");
        startButton.setActionCommand("Start");
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The progress label is added on Start and removed on Stop. The `repaint` call
                // redraws the panel after the child change, because the null layout does not
                // re-lay it out.
                buttonPanel.add(progressLabel);
                testResultLabel.setText("Test is in progress.");
                stopButton.setEnabled(true);
                startButton.setEnabled(false);
                repaint();
            }
        });
        startButton.setBounds(40, 25, 50, 20);

        stopButton = new BButton("Stop");
        stopButton.setActionCommand("Stop");
        stopButton.setEnabled(false);
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonPanel.remove(progressLabel);
                // Stop always sets the success text. In this panel the result label changes only
                // in these two listeners.
                testResultLabel.setText("Test is successful.");
                startButton.setEnabled(true);
                stopButton.setEnabled(false);
                repaint();
            }
        });
        stopButton.setBounds(120, 25, 50, 20);

        buttonPanel.add(startButton);
        buttonPanel.add(stopButton);
    }

    /**
     * The log table uses `TestLogTableModel` inside a sorted table, and its preferred column
     * widths are fitted before all-column auto-resize takes over.
     */
    private JPanel createTestLogPanel(){
        TestLogTableModel tableModel = new TestLogTableModel();
        JTable logTable = new BSortedTable(tableModel);
        BColumnResizer.adjustColumnPreferredWidths(logTable);

        JScrollPane scrollPane = new JScrollPane( );
        scrollPane.getViewport().add( logTable );

        logTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        scrollPane.setPreferredSize(new Dimension(480,160));

        JPanel logPanel = new BPanel();
        logPanel.setLayout(new BorderLayout());
        logPanel.setBorder(new EmptyBorder(0,0,5,0));
        logPanel.add( scrollPane, BorderLayout.CENTER );
        logPanel.setBorder(BorderFactory.createTitledBorder("Test Log"));

        return logPanel;
    }
}
