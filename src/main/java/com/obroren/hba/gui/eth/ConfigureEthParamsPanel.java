package com.obroren.hba.gui.eth;

import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.gui.common.HBAMgmtPanel;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.valueobj.EthVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigureEthParamsPanel extends HBAMgmtPanel 
{
	private static final long serialVersionUID = 1L;
	private JComboBox logLevelCombo;
	private JLabel	ethMACLabel;

	private static final Log log =
	    LogFactory.getLog(ConfigureEthParamsPanel.class.getName());

	/**
	 * Constructor of the panel.
	 *
	 */	
	public ConfigureEthParamsPanel(){
		initGui();
	}

	/**
	 * Method to initilize all the gui Components.
	 *
	 */
	public void initGui()
	{
		// Fixed 540 by 20 size keeps the panel to a single row.
		setPreferredSize(new Dimension(540, 20));
	    setMaximumSize(new Dimension(540, 20));
	    setLayout(new BorderLayout());

		// Create all framework container panels.
		DualFieldsPanel contentPanel = new DualFieldsPanel();
		DualFieldsPanel emptyPanel = new DualFieldsPanel();

		add(contentPanel, BorderLayout.WEST); 
		add(emptyPanel, BorderLayout.EAST); 

		// A single space rather than an empty text keeps the label's height before a MAC address
		// is set.
		ethMACLabel = new JLabel(" ");
		logLevelCombo = new JComboBox(PortConstants.loggingLevels);

		contentPanel.addComponents(new JLabel("  Eth MAC Address: "), ethMACLabel); 	
		contentPanel.addComponents(new JLabel("  Eth Logging Level: ")	, logLevelCombo);
	}

	/**
	 * Method to update the GUI.
	 */
	private void updateGui(EthVO ethVO)
	{
		// The label shows getMacAddress, while the invalid-level message below reports
		// getCurrMacAddress.
		this.ethMACLabel.setText(ethVO.getEthData().getMacAddress());
		
		updateLogLevelInGUI(ethVO);
    }

	/**
	 * Method to update the GUI.
	 */
	
	public void setEthVO(EthVO vo)
	{
		updateGui(vo);
	}
	
	/**
	 * Method to update the logging level in GUI.
	 */
	public void updateLogLevelInGUI(EthVO ethVO)
	{
		 int logLevel = ethVO.getEthData().getEthLogLevel();
		
		// Valid levels run 0 to 4, one per entry of PortConstants.loggingLevels; anything outside
		// is logged as critical and shown as level 1.
		if (logLevel <0 || logLevel >4){
	    	ApplicationLog.log(LogSeverity.CRITICAL, "Logging level "+logLevel+" for port "+ethVO.getEthData().getCurrMacAddress()+" is not valid.");
	    	logLevel = 1;
	      }
		// If the logLevel is 0, then the combo should reflect the log level 
		// as "Log Invalid".
		updateLogLevelCombo(this.logLevelCombo, logLevel);
	}

	/**
	 * Method to get the ethMACAddress in the panel
	 */
	public String getEthMACAddress()
	{
		return ethMACLabel.getText();
	}

	/**
	 * Method to get the modified EthDO object, or null if nothing changed.
	 */
	public EthDO createModifiedEthDO(EthDO ethDO, List<String> modifiedParamList)
	{
		//Set the modified Logging level
		int tmpInt = getLogLeveIndex((String)logLevelCombo.getSelectedItem());
		if(tmpInt != ethDO.getEthLogLevel())	{
			ApplicationLog.log(LogSeverity.INFO, "Eth port Logging level changed from "+ethDO.getEthLogLevel()+" to "+tmpInt);
			ethDO.setEthLogLevel(tmpInt);
			modifiedParamList.add("ethLogLevel");
		}

		if(modifiedParamList.size() == 0)
			return null;
		else
			return ethDO;
	}

	/**
	 * Method only to test.
	 *
	 */
	public static void main(String[] args) {

		EthDO ethDO = new EthDO();
		ethDO.setEthDev("dev");
		ethDO.setEthLogLevel(1);
		ethDO.setIfType("ifType");
		ethDO.setMacAddress("00:05:1e:12:14:46");
		VlanDO vlanDO = new VlanDO();
		vlanDO.setVlanId(5);
		vlanDO.setVlanName("admin");
		
		vlanDO.setVlanId(5);
		vlanDO.setVlanName("admin");
		
		EthVO ethvo = new EthVO();
		ethvo.setEthData(ethDO);
		ethvo.setVlanList(new VlanDO[]{vlanDO});

		ConfigureEthParamsPanel configureEthParamsPanel = new ConfigureEthParamsPanel();
		configureEthParamsPanel.setEthVO(ethvo);

		JFrame jfm = new JFrame();
		jfm.setLocation(100, 100);
        jfm.setSize(350, 250);
        jfm.add(configureEthParamsPanel);
        jfm.setVisible(true);
	}
    
    
    /*
	 * Method to update the LogLevel in the JComboBox.
	 */
	private void updateLogLevelCombo(JComboBox combo, int logLevel)
	{
		// If the logLevel is 0, then the combo should reflect the log
		// level as "Log Invalid".
		boolean isLogInvalid = 
			(logLevel != 0) && comboItemExists(combo, "Log Invalid");
		if (isLogInvalid) 
		{
			DefaultComboBoxModel comboModel =
				(DefaultComboBoxModel) combo.getModel();
			// Remove the Log Invalid;
			comboModel.removeElementAt(0);
		
			// Select the appropriate log level.
			combo.setSelectedIndex(logLevel - 1);
		}
	}
	
	/**
	 * Method to get the Index of the log Level corresponding to the string.
	 */
	private int getLogLeveIndex(String selectedItem)
	{
		int index =0;
		for (String loggingLevel : PortConstants.loggingLevels)
			if (selectedItem.equalsIgnoreCase(loggingLevel))
				break;
			else 
				index++;

		return index;
	}

	/**
     * Helper method to checks if a combo box has a certain item.
     *
     * @param  combo the combo box
     * @param  item the item to check
     * @return true if the specified item is present, false otherwise
     */
    private static boolean comboItemExists(JComboBox combo, String item) {

        // Items are cast to String, so the combo must hold only strings.
        int itemCount = combo.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            String itemInCombo = (String) combo.getItemAt(i);
            if (itemInCombo.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
