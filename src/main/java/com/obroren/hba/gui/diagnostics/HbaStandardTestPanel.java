/*
 * Builds a diagnostics view split vertically: the top half places a test-selection panel and a
 * result panel side by side, and the bottom half shows a property grid of fixed PCI register
 * values. The builder methods store their widgets in fields so that the listeners can reach them
 * later: the test combo box turns the On/Off radios on or off, and Start and Stop swap the
 * progress animation and the result text. The Start and Stop handlers change only the labels and
 * button states built here.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.valueobj.HbaVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class HbaStandardTestPanel extends BPanel {
	private HbaVO hba;
	/**
	 * Created only if the waiting icon loads; Start adds this one instance to testPanel1 and Stop
	 * removes it.
	 */
	JLabel progressLabel;
	JPanel testPanel1;
	JLabel testResultLabel;
	JButton stopButton;
	JButton startButton;
	JComboBox testBox;
	JRadioButton onRadio;
	JRadioButton offRadio;

	public HbaStandardTestPanel(HbaVO hba) {
		this.hba = hba;

		initGui();
	}

	private void initGui() {
		this.setLayout(new BorderLayout());
		this.setBorder(new EmptyBorder(0, 0, 0, 0));
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// A divider at 180 pixels leaves the top area room for the two 170-pixel-high panels
		// beside each other.
		splitPane.setDividerLocation(180);
		splitPane.setDividerSize(8);
		splitPane.setOneTouchExpandable(true);

		// Kept in a field because the Start and Stop listeners, which run after initGui returns,
		// add the progress label to it and remove it again.
		testPanel1 = createTestPanel();
		JPanel resultPanel = createTestResultPanel();

		JPanel topPanel = new JPanel();
		topPanel.setSize(500, 200);
		topPanel.setLayout(new FlowLayout());
		topPanel.add(testPanel1);
		topPanel.add(resultPanel);

		splitPane.setTopComponent(topPanel);
		splitPane.setBottomComponent(this.createPciPanle());
		this.add(splitPane, BorderLayout.CENTER);
	}

	private JPanel createTestPanel() {
		JPanel testPanel = new JPanel();
		testPanel.setPreferredSize(new Dimension(250, 170));
		testPanel.setBorder(BorderFactory.createTitledBorder("Test"));
		// With a null layout, each child appears only where its setBounds call puts it inside the
		// 250x170 box.
		testPanel.setLayout(null);

		JLabel testTypeLabel = new BLabel("Test Type");
		testTypeLabel.setBounds(40, 30, 60, 20);
		testPanel.add(testTypeLabel);

		// The listener below compares the selection with the literal "LED Test", so renaming that
		// entry here means changing it there too.
		String tests[] = { "Quick Test", "POST Test", "Memory Test", "LED Test" };
		Vector testVec = new Vector();
		for (String test : tests) {
			testVec.add(test);
		}

		testBox = new BComboBox(testVec);
		testBox.setBounds(110, 30, 100, 20);
		testPanel.add(testBox);

		onRadio = new JRadioButton("On");
		offRadio = new JRadioButton("Off");

		// Both radios start unselected and disabled, because the first entry, "Quick Test", is
		// selected by default; the ButtonGroup allows at most one of them to be selected later.
		onRadio.setSelected(false);
		onRadio.setEnabled(false);
		offRadio.setSelected(false);
		offRadio.setEnabled(false);
		ButtonGroup bg = new ButtonGroup();
		bg.add(onRadio);
		bg.add(offRadio);

		onRadio.setBounds(110, 55, 50, 20);
		testPanel.add(onRadio);

		offRadio.setBounds(160, 55, 50, 20);
		testPanel.add(offRadio);
		
		testBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only "LED Test" enables the On/Off choice; every change of selection clears both
				// radios, so an earlier choice never carries over to the next test.
				if (testBox.getSelectedItem().toString().equals("LED Test")) {
					onRadio.setSelected(false);
					onRadio.setEnabled(true);
					offRadio.setSelected(false);
					offRadio.setEnabled(true);
				}
				else {
					onRadio.setSelected(false);
					onRadio.setEnabled(false);
					offRadio.setSelected(false);
					offRadio.setEnabled(false);
				}
				repaint();
			}
		});

		Icon waitingIcon;
		// If the icon lookup throws, the exception is ignored and progressLabel is left
		// unassigned.
		try{
		waitingIcon = ImageManager
				.getIcon("com/obroren/hba/resources/waiting.gif");
		progressLabel = new JLabel(waitingIcon);
		progressLabel.setBounds(50, 130, 150, 20);
		}catch (Exception e) {
			
		}

		startButton = new BButton("Start");
		startButton.setActionCommand("Start");
		startButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Start and Stop each disable themselves and enable the other, so the label is
				// added once and removed once per run; y=130 places it below the buttons.
				testPanel1.add(progressLabel);
				testResultLabel.setText("Test is in progress.");
				stopButton.setEnabled(true);
				startButton.setEnabled(false);
				repaint();				
			}
		});
		
		startButton.setBounds(60, 100, 50, 20);

		stopButton = new BButton("Stop");
		stopButton.setActionCommand("Stop");
		// Disabled at first so that Stop can only follow a Start.
		stopButton.setEnabled(false);
		stopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				testPanel1.remove(progressLabel);
				// The text Stop writes is a fixed string and does not depend on anything the panel
				// reads.
				testResultLabel.setText("Test is successful.");
				startButton.setEnabled(true);
				stopButton.setEnabled(false);
				repaint();				
			}
		});
		stopButton.setBounds(140, 100, 50, 20);

		testPanel.add(startButton);
		testPanel.add(stopButton);

		return testPanel;
	}

	private JPanel createTestResultPanel() {
		JPanel resultPanel = new JPanel();
		resultPanel.setBorder(BorderFactory.createTitledBorder("Result"));
		resultPanel.setPreferredSize(new Dimension(250, 170));
		resultPanel.setLayout(null);

		testResultLabel = new BLabel("No result.");
		testResultLabel.setBounds(40, 30, 160, 20);

		resultPanel.add(testResultLabel);

		return resultPanel;

	}

	private JPanel createPciPanle() {
		// Capacity hint matching the seven properties added below.
		int numOfProperties = 7;
		DefaultPropertyModel model = new DefaultPropertyModel();
		List<Property> properties = new ArrayList<Property>(numOfProperties);
		String basicCategory = "Basic Information";
		String extendedCategory = "Extended Information";

		int i = 0;

		// Basic information first, then extended information
		properties.add(i++, new Property("Vendor ID", "10DF", "Vendor ID",
				basicCategory));
		properties.add(i++, new Property("Device ID", "FA00", "Device ID",
				basicCategory));
		properties.add(i++, new Property("Subsystem ID", "2588", "Subsystem ID",
				basicCategory));
		properties.add(i++, new Property("Subsystem Vendor ID", "1234",
				"Subsystem Vendor ID", basicCategory));
		properties.add(i++, new Property("ASIC Revision", "01", "ASIC Revision",
				basicCategory));
		properties.add(i++, new Property("Link Speed", "2.5 Gbps", "Link Speed",
				extendedCategory));
		properties.add(i++, new Property("PCI Lanes", "4", "PCI Lanes",
				extendedCategory));
		
		
		model.addProperties(properties);
		JPanel pciPanel = new BPropertyPanel(model, "");
		pciPanel.setBorder(BorderFactory.createTitledBorder("PCI Registers"));

		return pciPanel;
	}

}
