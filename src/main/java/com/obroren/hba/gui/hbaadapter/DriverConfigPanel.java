/*
 * Lays out a driver settings form as label and control pairs in a DualFieldsPanel with a
 * FieldLayout. Every control is filled with a fixed default rather than a value read from the
 * driver. The HbaVO constructor builds the form only when the adapter has a driver and otherwise
 * leaves the panel empty; the no-argument constructor always builds it.
 */
package com.obroren.hba.gui.hbaadapter;

import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.hba.dataobj.DriverDO;
import com.obroren.hba.valueobj.HbaVO;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class DriverConfigPanel extends BPanel {

    private HbaVO hba;
    private DriverDO driver;
    
    /**
     * hba must be non-null because getDriver is called on it right away; a null driver leaves the
     * panel without any fields.
     */
    public DriverConfigPanel(final HbaVO hba) {
	this.hba = hba;
	this.driver = hba.getDriver();
	if (this.driver != null) {
	    initGui();
	}
    }
    
    public DriverConfigPanel() {
    	initGui();
    }

    public void initGui() {
	
	setLayout( new BorderLayout());
	DualFieldsPanel panel = new DualFieldsPanel();
	panel.setBorder(new EmptyBorder(10,20,0,40));
	panel.setLayout(new FieldLayout(10, 5));
		
	Vector<String> autoMapModeVec = new Vector();
    autoMapModeVec.add("Disabled");
    autoMapModeVec.add("WWPN");	    
	JComboBox autoMapModeCombo = new BComboBox(autoMapModeVec);
	// Index 1 selects "WWPN" as the default mapping mode.
	autoMapModeCombo.setSelectedIndex(1);
	panel.addComponents(new JLabel( "Auto Map Mode"), autoMapModeCombo);	
	    
    // The default of 15 sits inside the 5 to 30 range shown in the label.
    JTextField initTimeOutField = new BTextField("15" );	
	panel.addComponents( new JLabel("Init Time Out (5-30)"), initTimeOutField );
	    
	JCheckBox networkOptionCheckbox = new JCheckBox("");	
	networkOptionCheckbox.setSelected(true);
	networkOptionCheckbox.setHorizontalTextPosition(SwingConstants.RIGHT);	
	panel.addComponents(new JLabel("Network Option"),networkOptionCheckbox);
		
	
	// spinner for fcp context pool size	    
	int min = 128;
	int max = 2048;
	int step = 32; 
	int initValue = 512; 
	// The spinner allows 128 to 2048 in steps of 32 starting at 512, so one up-click gives 544 and
	// one down-click gives 480.
	SpinnerModel model = new SpinnerNumberModel(initValue, min, max, step );
	JSpinner numTcpContextSpinner = new JSpinner( model );
	panel.addComponents( new JLabel("FCP Context Pool Size"), numTcpContextSpinner);
	    
	// spinner for queue depth
	min = 1;
	max = 254;
	step = 1; 
	initValue = 32;
	// The min, max, step and initValue locals are reused for each spinner; queue depth runs from 1
	// to 254, starting at 32.
	model = new SpinnerNumberModel( initValue, min, max, step );
	JSpinner queueDepthSpinner = new JSpinner( model );
	panel.addComponents(new JLabel( "Queue Depth" ), queueDepthSpinner);
	    
	// select queue target    
    Vector<String> queueTargetVec = new Vector();
    queueTargetVec.add("Per LUN Basis");
    queueTargetVec.add("Per Target basis");	    
	JComboBox queueTargetCombo = new BComboBox( queueTargetVec );
	// Index 1 selects "Per Target basis".
	queueTargetCombo.setSelectedIndex(1);
	panel.addComponents(new JLabel("Queue Target"), queueTargetCombo);	    
	    
	//spinner for node time out
	min = 0;
	max = 255;
	step = 1; 
	initValue = 30;
	// Node timeout runs from 0 to 255 in steps of 1, starting at 30.
	model = new SpinnerNumberModel( initValue, min, max, step );
	JSpinner nodeTimeOutSpinner = new JSpinner( model );
	panel.addComponents(new JLabel( "Node Time Out"), nodeTimeOutSpinner );
	    
	// The three interrupt settings are free text fields seeded with "off", "6" and "18".
	JTextField interruptCtlCoalesceField = new BTextField( "off" );	
	panel.addComponents(new JLabel( "Interrupt Control Coalesce"), interruptCtlCoalesceField);
	    
	JTextField interruptCtlLatencyField = new BTextField( "6" );
	panel.addComponents(new JLabel ("Interrupt Control Latency"), interruptCtlLatencyField );
	    
	JTextField interruptCtlDelayField = new BTextField( "18" );	
	panel.addComponents(new JLabel( "Interrupt Control Delay"), interruptCtlDelayField );	    
	    
	// The whole form fills the centre of this panel's BorderLayout.
	add( panel, BorderLayout.CENTER );
    }  
}
