/*
 * Static helpers for the Swing client. They build text fields and table renderers, keep the main
 * frame's status bar and menus current, and start discovery and event tasks. They push port,
 * Ethernet, FC, FCoE, LUN-mask and I/O-profile settings either through the DCM facade (when
 * GuiInfoCache.isDCFM() is true) or through a ConfigurationFacade built from a HostRequest. They
 * also sort adapters and ports by card mode, port mode and model. Most methods read shared state
 * from the GuiInfoCache singleton and HBAApplication's main frame, so a host, a HostRequest and
 * usually a DiscoveryFacade must be cached before the update and refresh methods run. The update
 * methods share one pattern: on failure they show a dialog chosen by exception type (unless
 * silent), log to ApplicationLog and return false; on success they report and may start a refresh
 * task.
 */
package com.obroren.hba.gui.common;

import com.obroren.common.ui.components.BStatusBar;
import com.obroren.common.ui.components.BTextField;
import com.obroren.efcm.gui.TreeUtil;
import com.obroren.efcm.gui.CornerOverlayIcon;
import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.AdvancedIoProfileParamDO;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.LunMaskParamDO;
import com.obroren.hba.dataobj.PersistentBindingStatusDO;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.ErroredPropertyDO;
import com.obroren.hba.exception.EthPortConfigurationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.DiscoveryTask;
import com.obroren.hba.gui.EventTask;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.MainFrame;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.eth.RefreshEthTask;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.RefreshPortTask;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.PropertyLoader;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.FcBaseVO;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;
import com.obroren.hba.valueobj.TeamVO;
import com.brilatra.common.laf.CommonLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreeNode;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sysanix.jsonrpc.HTTPErrorStatusException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class HBAGuiUtil {
    
	private static Log logger = LogFactory.getLog(HBAGuiUtil.class.getName());
		
	/**
	 * Marker string looked for in the action lists of the context-sensitive menu map; when
	 * present, only the enabled state of a menu or item is switched and it stays visible.
	 */
	private static String MENU_ENABLE = "Enable";

	/**
	 * Marker string in a context-sensitive action list that selects a lookup by menu-item label
	 * instead of by top-level menu label.
	 */
	private static String MENU_ITEM = "MenuItem";

	/**
	 * Loaded once when the class initialises; it supplies the dialog title used by every message
	 * box here.
	 */
	private static final Properties resources = PropertyLoader
	.loadProperties("com.obroren.hba.resources.resources");

	/**
	 * Shared title for all dialogs in this class; the literal is the fallback when the resource
	 * key is absent, and setTitleMessage replaces it for all later dialogs.
	 */
	private static String popupTitleMessage = resources.getProperty("text.message.OptionTitle",
	"HCM Message");

        public static final int DEFAULT_LOOK_AND_FEEL = 0;
        public static final int SYSTEM_LOOK_AND_FEEL  = 1;
        
        /**
         * Records which of the two codes above setLookAndFeel(int) last applied successfully; the
         * no-argument setLookAndFeel does not touch it.
         */
        public static int LOOK_AND_FEEL = DEFAULT_LOOK_AND_FEEL;

        /**
         * Replaced each time loadSyslogConfigProperties or syslogAgentConfiguration reads the
         * syslog properties file.
         */
        public static Configuration syslogConfig;
        /**
         * Starts with three null slots, but loadSyslogConfigProperties swaps in an array sized to
         * the number of non-empty addresses, or null if reading fails.
         */
        public static String ipArray[] = new String[3];
        
    /**
     * <p>
     * Method for creating common BTextField
     * </p>
     * <p>
     * Uses textfiled specific defaults.
     * </p>
     * 
     * @param text
     *            Values to be set to the contents of the text field
     * @param editable
     *            Tells whether the text control is enabled for editing or not
     * @return BTextField
     */
    public static BTextField createTextField(String text, boolean editable) {
        BTextField tf = new BTextField(text);
        tf.setEditable(editable);

        return tf;
    }

    /**
     * 
     * Method for creating a common BTextField. Uses textfield specific defaults.
     * 
     * @param text
     *            Values to be set to the contents of the text field
     * @param length
     *            The number of columns
     * @param editable
     *            Tells whether the text control is enabled for editing or not
     * @return BTextField
     */
    public static BTextField createTextField(String text, int length,
                                             boolean editable) {

        BTextField tf = new BTextField(text, length);
        tf.setEditable(editable);

        return tf;
    }
    
    public static DefaultTableCellRenderer createComboCellRenderer() {
		// The same combo box is reused for every cell and each call replaces its items with the
		// value being rendered.
		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
			// One combo box per renderer instance, reused for every cell this renderer paints.
			JComboBox comboBox = new JComboBox();
			
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				// The background follows the table's selection colour so the combo blends into
				// highlighted rows.
				if (isSelected) {
					comboBox.setBackground(table.getSelectionBackground());
				}
				else {
					comboBox.setBackground(table.getBackground());
				}
				// Clearing first keeps the value being rendered as the combo's only item, so it
				// looks like a drop-down without offering other choices.
				comboBox.removeAllItems();
				comboBox.addItem(value);
				
				return comboBox;
			}
			
		};
		
		return cellRenderer;
	}
    
    /**
     *  Updates the status bar with new host name
     * @param host selected host VO
     */
    public static void updateStatusbar(HostVO host){

                // Needs the main frame to exist and host.getHostData() to be non-null; each label
                // is redrawn in black and the timestamp uses Date's default toString format.
                BStatusBar bar = HBAApplication.getMainFrame().getStatusBar();
                MainFrame frame = HBAApplication.getMainFrame();

                bar.updateLabel(frame.getIPLabel(), Color.black , "Agent: " + host.getHostData().getIpAddress());
            	bar.updateLabel(frame.get_portLabel(), Color.black , "Port: " + host.getPortNumber());
                bar.updateLabel(frame.getUserLabel(), Color.black , "User: " + host.getUser());
                bar.updateLabel(frame.get_lastUpdateLabel(), Color.black , "Last Updated: " + new Date());

                HBAApplication.getMainFrame().repaint();
            }

    /**
     *  Updates the status bar with just the last updated Date
     *
     */
    public static void updateTimestamp(){
	                // Refreshes only the last-update label, using the same Date.toString format as
	                // updateStatusbar, so both methods leave the label looking the same.
	                BStatusBar bar = HBAApplication.getMainFrame().getStatusBar();
	            MainFrame frame = HBAApplication.getMainFrame();
	                bar.updateLabel(frame.get_lastUpdateLabel(), Color.black , "Last Updated: " + new Date());
	                HBAApplication.getMainFrame().repaint();
    	    }

    /**
     * Starts a new Discovery facade
     *
     * @param host HostVO -- selected host
     * @return DiscoveryFacade
     */

    public static DiscoveryFacade startDiscoveryFacade(HostVO host){
    	 // Stays null if the DiscoveryFacade constructor throws, and a null result is how callers
    	 // learn the connection failed.
    	 DiscoveryFacade facade = null;
	        HostDO hostdo= host.getHostData();
                HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
                try {
	                facade = new DiscoveryFacade(hostdo.getIpAddress(),
	                         hostReq.getContactOption(), hostReq.getProtocolOption(),
	                         host.getPortNumber(), host.getUser(), host.getPassword());
	                ApplicationLog.log(LogSeverity.INFO, ResourceManager.getString("text.message.FacadeSucced"),
	                    hostdo.getIpAddress());
                }
                catch (Exception e) {
                	String connectMsg = ResourceManager.getString("text.message.ConnectionFailed");
                	// Adds a space between the localized message and the agent IP, which is
                	// appended both in the dialog and in the log.
                	connectMsg += " ";
                	JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                        connectMsg + hostdo.getIpAddress(),
                        getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                	logger.error(null, e);
                	ApplicationLog.log(LogSeverity.MAJOR, connectMsg, hostdo.getIpAddress());
                }
                finally {
                    // Runs on success and failure alike, so a failed connection overwrites any
                    // facade cached earlier with null.
                    GuiInfoCache cache = GuiInfoCache.getInstance();
                    cache.setDiscoveryFacade(facade);
                }
            return facade;

     }

    /**
     * Starts a Discovery task and associated event task
     *
     * @param host HostVO - selected host
     * @param phased boolean - Discovery in a phased approach
     */
    public static void startDiscovery(HostVO host,boolean phased){


	    	// Both running tasks are cancelled first so only one discovery/event pair is active;
	    	// each new task is registered with the scheduler before it runs, so a later cancel can
	    	// reach it.
	    	Scheduler scheduler = Scheduler.getInstance();
	    	scheduler.cancelDiscovery();
	    	scheduler.cancelEvent();

	    	DiscoveryTask task = new DiscoveryTask(host, phased);
	        Scheduler.getInstance().setDiscoveryTask(task);
	        task.execute();

	        EventTask eventTask = new EventTask();
	        Scheduler.getInstance().setEventTask(eventTask);
	        eventTask.execute();

                
                // Repeated polling is set up only when the host asks for it; otherwise the
                // discovery and event tasks run once.
                if (host.isKeepPolling()) {
                    // Start the polling for discovery information
                    scheduler.scheduleBoth(host);
                }

    }
   
	public static void checkAndStartHistDataCollection() {
	    		
		Configuration hbaConfig = HBAApplication.getHbaConfig();
		// Boolean.valueOf is true only for "true" in any case; a missing key gives null and
		// therefore false.
		boolean isHistDataEnabled = Boolean.valueOf(hbaConfig.getString("statistics.rrd.datacollection.enable"));
    	// The checkbox menu item is found by its visible label, and both the item and the cache
    	// flag are set from the same configuration value so they agree.
    	JMenuItem enableHistDataColMenuItem = HBAApplication.getMainFrame().getCheckedMenuItem("Enable Historical Data Collection");
    	enableHistDataColMenuItem.setSelected(isHistDataEnabled);
    	GuiInfoCache.getInstance().setHistDataCollectionEnabled(isHistDataEnabled);    	
    }
    
    /**
     * Returns the DCM facade's own result in DCM mode, or true once the ConfigurationFacade call
     * returns without throwing.
     */
    public static boolean updateEthPort(HostRequest hostReq, EthDO ethDO,
            String[] modifiedEthParams, boolean silent) {
        
        String errorMsg = "";
        try {
            if (GuiInfoCache.isDCFM()) {
                return hostReq.getDcmFacade().updateEthPort(hostReq, ethDO.getMacAddress(), ethDO, modifiedEthParams);
            }
            else {
                // The facade is opened for this single update and closed on the success path.
                ConfigurationFacade configFacade = new ConfigurationFacade(hostReq);
                configFacade.setEthPort(ethDO.getMacAddress(), ethDO, modifiedEthParams);
                configFacade.close();
                return true;
            }
        }
        catch (PortNotFoundException e) {
            errorMsg = ResourceManager.getString("text.message.UpdateFailed");
        	ApplicationLog.log(LogSeverity.MAJOR, "Eth Port Configuration failed: "+ethDO);
			logger.debug(errorMsg, e);
        }
        catch (ConnectionFailureException e) {
        	 errorMsg = ResourceManager.getString("text.message.ServerConnectionfailed");
        	 ApplicationLog.log(LogSeverity.MAJOR, ResourceManager.getString("text.message.ServerConnectionfailed"));
			logger.debug(errorMsg, e);
        }
        catch (ConfigurationFailureException e) {
            
        	// A configuration failure returns false straight from this handler, so this case never
        	// reaches the dialog below, whatever silent says.
        	String appLogMsg = ResourceManager.getString("text.message.EthPortUpdateFailed");
			// Builds one line per errored property as "name => message", e.g. "<text>: <mac>.
			// \nReason:\nmtu => out of range\n"; the text goes to the debug log only.
			StringBuffer message = new StringBuffer(appLogMsg+": "+ethDO.getMacAddress()+". \nReason:\n");
			
			Iterator<ErroredPropertyDO> errProperties = e.getErroredPropertiesList().iterator();
			while (errProperties.hasNext()) {
				ErroredPropertyDO errProperty = errProperties.next();
				message.append(errProperty.getPropertyName()+" => "+errProperty.getErrorMessage()+"\n");
			}
			errorMsg = message.toString();
			ApplicationLog.log(LogSeverity.MAJOR, appLogMsg+": "+ethDO.getMacAddress()+" - "+e.getMessage());
			logger.debug(errorMsg, e);
			return false;
        }
        catch (Exception e) {
            // Any other exception gets the generic update-failed text and falls through to the
            // dialog, without a debug log of the exception.
            errorMsg = ResourceManager.getString("text.message.UpdateFailed");
            ApplicationLog.log(LogSeverity.MAJOR, "Eth Port Configuration failed "+ethDO);
        }
        
        // Reached only after port-not-found, connection and generic failures; errorMsg holds the
        // text chosen by whichever handler ran.
        if(!silent) {
                JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                    errorMsg, getTitleMessage(),
                    JOptionPane.ERROR_MESSAGE);
        }
        
    	return false;
    }
    
    public static boolean updatePort(PortDO newPort, String[] settablePortParams) {
        // Non-silent form, using the HostRequest cached in GuiInfoCache.
        return updatePort(newPort, false, settablePortParams);
    }
    
    public static boolean updatePort(PortDO newPort, boolean silent, String[] settablePortParams) {
    
        // A null HostRequest is replaced by the cached one inside the full overload.
        return updatePort(null, newPort, silent, settablePortParams);
    }
    
    public static boolean updatePort(HostRequest hostReq, PortDO newPort, boolean silent, String[] settablePortParams) {
		// Port-only update: no Ethernet data and no LUN-mask data are sent.
		return updatePort(hostReq, silent, newPort, settablePortParams, null, null, null);
	}

    public static boolean updatePort(HostRequest hostReq, boolean silent,
            PortDO newPort, String[] settablePortParams,
        EthDO newEthDO, String[] modifiedEthParams, LunMaskParamDO lunMaskParamDo) {
       
        logger.info(ResourceManager.getString("text.message.ModifyPortParams"));

        // At least one of the FC port and the Ethernet port must be given; nothing is contacted
        // otherwise.
        if (newPort == null && newEthDO == null) {
            logger.info("Cannot configure Port; PortDO and EthDO object parameters are null");
            return false;
        }
        
        JFrame frame = HBAApplication.getMainFrame();

        // With no main frame, a new unshown JFrame serves only as the owner of the dialogs below.
        if (frame == null) {

            frame = new JFrame();
        }
        
		// A logging level of 0 is rejected before any facade call, but only when "loggingLevel" is
		// among the parameters to set; the message names loggingLevels[0] as the level that is not
		// supported.
		if (newPort != null
				&& Arrays.asList(settablePortParams).contains("loggingLevel")
				&& newPort.getLoggingLevel() == 0) {
			if (!silent) {
				String msg = ResourceManager.getString(
						"text.message.PortLogLevelNotSupported",
						PortConstants.loggingLevels[0]);
				JOptionPane.showMessageDialog(frame, msg,
						popupTitleMessage,JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}
    	
		// The same local check for the Ethernet log level, keyed on "ethLogLevel" in
		// modifiedEthParams, which must be non-null when newEthDO is given.
		if ((newEthDO != null)
				&& Arrays.asList(modifiedEthParams).contains("ethLogLevel")
				&& newEthDO.getEthLogLevel() == 0) {
			if (!silent) {
				String msg = ResourceManager.getString(
						"text.message.EthLogLevelNotSupported",
						PortConstants.loggingLevels[0]);
				JOptionPane.showMessageDialog(frame, msg,
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			return false;
		}
        
        String portWwnOrMac = null;
        if(newPort!=null){
	        // A port counts as converged when its local MAC is non-blank after trimming; then the
	        // MAC identifies it, otherwise the WWN does. For example, a MAC of "  " trims to
	        // length 0, so the WWN is used.
	        boolean cnaPort = newPort.getLocalPortMAC() != null
                && newPort.getLocalPortMAC().trim().length() > 0;
	        
	    	if (!cnaPort) {
	    	    portWwnOrMac = newPort.getWwn();
	    	} else {
	    	    portWwnOrMac = newPort.getLocalPortMAC();
	        }
        }
        // Identifier used in the success message and log: the Ethernet MAC when no FC port was
        // given, otherwise the port's WWN or MAC chosen above.
        String portWWNOrEthMAC = newPort==null?newEthDO.getMacAddress() : portWwnOrMac;

        if(hostReq == null){
            hostReq =  GuiInfoCache.getInstance().getHostReq();
        }
        
		try {
			// In DCM mode the port and Ethernet updates go to the DCM facade, and lunMaskParamDo
			// is not sent on this path.
			if(GuiInfoCache.isDCFM()){
			    if(newPort!=null) {
			 		hostReq.getDcmFacade().updatePort(hostReq, newPort, settablePortParams);
			    }
			 	
			    if(newEthDO!=null) {
					hostReq.getDcmFacade().updateEthPort(hostReq, newEthDO.getMacAddress(), newEthDO, modifiedEthParams);
			    }
			} else {
				// One facade applies the port settings, then the Ethernet settings, then the LUN
				// mask. The LUN mask is keyed by the port identifier, which is null when no port
				// was given.
				ConfigurationFacade configFacade = new ConfigurationFacade(hostReq);
		    	if(newPort!=null) {
				    configFacade.setPort(portWwnOrMac, newPort, settablePortParams);
		    	}
				if(newEthDO!=null) {
							configFacade.setEthPort(newEthDO.getMacAddress(), newEthDO, modifiedEthParams);
				}
				if(lunMaskParamDo != null) {
					configFacade.setLunMaskDataForPort(portWwnOrMac, lunMaskParamDo);
				}
				configFacade.close();
			}
		} catch (EthPortConfigurationFailureException e) {
			StringBuilder errorText = new StringBuilder(
					ResourceManager.getString("text.message.EthPortUpdateFailed")
							+ " for ");
			if (!silent) {
				// The dialog shows only the exception message; the per-property details are
				// appended to the log text afterwards.
				JOptionPane.showMessageDialog(frame, errorText + newEthDO.getMacAddress()+ ". \nReason:\n"+e.getMessage()+"\n", popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			Iterator<ErroredPropertyDO> errProperties = e.getErroredPropertiesList().iterator();
			while (errProperties.hasNext()) {
				ErroredPropertyDO errProperty = errProperties.next();
				errorText.append(errProperty.getPropertyName() + " => "
						+ errProperty.getErrorMessage() + ".  ");
			}
			ApplicationLog.log(LogSeverity.MAJOR, errorText + newEthDO.getMacAddress() +  " - " + e.getMessage());
			logger.debug(null,e);

			return false;
			} 
		catch (PortNotFoundException e) {
			if (!silent) {
				JOptionPane.showMessageDialog(frame, ResourceManager
						.getString("text.message.UpdateFailed"),
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			ApplicationLog.log(LogSeverity.MAJOR, ResourceManager
					.getString("text.message.UpdateFailed"));
			logger.debug(null,e);

			return false;
		} 
		catch (ConnectionFailureException e) {
			if (!silent) {
				JOptionPane.showMessageDialog(frame, ResourceManager
						.getString("text.message.ServerConnectionfailed"),
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			ApplicationLog.log(LogSeverity.MAJOR, ResourceManager
					.getString("text.message.ServerConnectionfailed"));
			logger.debug(null,e);

			return false;
		} 
		catch (ConfigurationFailureException e) {
			// The dialog gets the exception message, while the application log also collects each
			// errored property as "name => message.  ".
			StringBuilder errorText = new StringBuilder(
					ResourceManager.getString("text.message.PortUpdateFailed")
							+ " ");
			if (!silent) {

				JOptionPane.showMessageDialog(frame, errorText + portWwnOrMac
						+ ". \nReason:\n" + e.getMessage() + "\n",
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			Iterator<ErroredPropertyDO> errProperties = e
					.getErroredPropertiesList().iterator();
			while (errProperties.hasNext()) {
				ErroredPropertyDO errProperty = errProperties.next();
				errorText.append(errProperty.getPropertyName() + " => "
						+ errProperty.getErrorMessage() + ".  ");
			}
			ApplicationLog.log(LogSeverity.MAJOR, errorText + portWwnOrMac +  " - " + e.getMessage());
			logger.debug(null,e);

			return false;
		}
        
		// From here on the update has succeeded; the interactive branch decides whether the port
		// must be bounced for some settings to apply.
		if (!silent) {
			// pop-up for disable and enable port parameters
	        boolean flagDisableEnableCompleted = false;
			boolean confirm = false;
			StringBuilder features = new StringBuilder();
			// Each recognised parameter adds a label, and confirm both marks that one was found
			// and controls the comma. For {"configuredSpeed","qos"}: the first adds " configured
			// speed" and sets confirm, the second adds "," then " QoS enable/disable". The loop
			// needs settablePortParams to be non-null.
			for (String s : settablePortParams) {
				
				if (s.trim().equals("configuredSpeed")) {
					features.append(" configured speed");
					confirm = true;
				} else if (s.trim().equals("maxFrameSize")) {
					if (confirm)
						features.append(",");
					features.append(" frame data field size");
					confirm = true;
				} else if (s.trim().equals("rateLimit")) {
					if (confirm)
						features.append(",");
					features.append(" target rate limiting");
					confirm = true;
				} else if (s.trim().equals("trlDefSpeed")) {
					if (confirm)
						features.append(",");
					features.append(" default rate limit speed ");
					confirm = true;
				} else if (s.trim().equals("qos")) {
					if (confirm)
						features.append(",");
					features.append(" QoS enable/disable");
					confirm = true;
				} else if (s.trim().equals("configuredTopology")) {
					if (confirm)
						features.append(",");
					features.append("ConfiguredTopology");
					confirm = true;
				} else if (s.trim().equals("qosOperParam")) {
					if (confirm)
						features.append(",");
					features.append("qosOperParam");
					confirm = true;
				} else if (s.trim().equals("bbCreditRecoveryStatus")) {
					if (confirm)
						features.append(",");
					features.append("bbCreditRecoveryStatus");
					confirm = true;
				} else if (s.trim().equals("configuredBbScnCount")) {
					if (confirm)
						features.append(",");
					features.append("configuredBbScnCount");
					confirm = true;
				}
			}
			if (confirm) {
				// The prompt is filled with the port identifier and the collected feature list,
				// and answered with Yes or No.
				String msg = ResourceManager.getString(
						"text.message.PortConfirm", new Object[] {
								portWwnOrMac, features.toString() });
				int answer = JOptionPane.showConfirmDialog(frame, msg, popupTitleMessage,
						JOptionPane.YES_NO_OPTION);
				
				// Yes: the port's current state is read back and its status toggled so that the
				// new settings are applied.
				if (answer == JOptionPane.YES_OPTION) {

					boolean currentPortStatus = false;
					PortDO currentPortData = null;
					ConfigurationFacade configFacade = null;
					if(GuiInfoCache.isDCFM()){
						try {
							// In DCM mode the current port data is fetched by identifier; a
							// failure returns false even though the parameters were already
							// written.
							currentPortData = hostReq.getDcmFacade().getPortByWwn(hostReq,portWwnOrMac);
						} catch (Exception e) {
							ApplicationLog.log(LogSeverity.MAJOR,
									"failed to get port state for " + portWwnOrMac + " - " +e.getMessage());
							logger.debug(null,e);
							return false;
						}
						
					}else{
						try {
							// Outside DCM mode the cached discovery facade supplies the current
							// port data, and the new ConfigurationFacade below uses the cached
							// HostRequest, not the hostReq argument.
							currentPortData = GuiInfoCache.getInstance()
							.getDiscoveryFacade().getPortByWwn(portWwnOrMac);
						} catch (Exception e) {
		
							logger.debug(null,e);
							return false;
						}
						configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
					}
					// if the port is disabled enable it, otherwise disable it
					// and enable it again
					currentPortStatus = currentPortData.isPortStatus();
					
					/* Port/Eth Mac handling*/
					boolean cnaPort = currentPortData.getLocalPortMAC() != null
	                && currentPortData.getLocalPortMAC().trim().length() > 0;
					
					// The identifier is chosen again from the freshly read data, by the same
					// non-blank-MAC rule as above.
					if (!cnaPort) {
					   portWwnOrMac = currentPortData.getWwn();
					} else {
					   portWwnOrMac = currentPortData.getLocalPortMAC();
					}
				
					// The follow-up updates send only the port status, so the other fields of the
					// fetched data are not pushed again.
					String settableParams[] = { "portStatus" };
					try {
						// A disabled port is simply enabled. An enabled port is disabled, then
						// after a two-second pause enabled again, so either way it ends up
						// enabled.
						if (!currentPortStatus) {

							currentPortData.setPortStatus(true);
							if(GuiInfoCache.isDCFM())
								hostReq.getDcmFacade().updatePort(hostReq, currentPortData, settableParams);
							else
								configFacade.setPort(portWwnOrMac, currentPortData,
										settableParams);

						} else {
							currentPortData.setPortStatus(false);
							if(GuiInfoCache.isDCFM())
								hostReq.getDcmFacade().updatePort(hostReq, currentPortData, settableParams);
							else
								configFacade.setPort(portWwnOrMac, currentPortData,
										settableParams);

							try {
								// The pause blocks the calling thread; if interrupted, the event
								// is logged and the re-enable still happens.
								Thread.sleep(2 * 1000);
							} catch (InterruptedException e) {
								ApplicationLog
										.log(LogSeverity.MINOR,
												"Interrupted from sleep after disable port and before enable it again");
							}
							currentPortData.setPortStatus(true);
							if(GuiInfoCache.isDCFM())
								hostReq.getDcmFacade().updatePort(hostReq, currentPortData, settableParams);
							else
								configFacade.setPort(portWwnOrMac, currentPortData,
										settableParams);

						}
					}

					catch (Exception e) {
						// Any failure during the bounce is only logged; the informational dialog
						// below is still shown.
						ApplicationLog.log(LogSeverity.MAJOR,
								"failed to disable/enable port after update");
						logger.debug(null,e);
					} finally {
						// Only the non-DCM path creates a facade, so it is null in DCM mode.
						if(configFacade != null) {
						    configFacade.close();
						}
					}
					JOptionPane.showMessageDialog(frame, ResourceManager
							.getString("text.message.PortEnableDisable",
									portWwnOrMac), popupTitleMessage,
							JOptionPane.INFORMATION_MESSAGE);
				} else if (answer == JOptionPane.NO_OPTION) {

					JOptionPane.showMessageDialog(frame, ResourceManager
							.getString("text.message.ParamUpdateSuccess",
									portWwnOrMac), popupTitleMessage,
							JOptionPane.INFORMATION_MESSAGE);

				}
				// Set for Yes, No and a closed prompt alike, so closing the prompt shows no
				// further message.
				flagDisableEnableCompleted = true;
			}
			// The generic success message appears only when no listed parameter needed the
			// confirmation prompt.
			if (!flagDisableEnableCompleted) {
					JOptionPane.showMessageDialog(frame, ResourceManager
							.getString("text.message.PortParamsUpdate",
									portWWNOrEthMAC), popupTitleMessage,
							JOptionPane.INFORMATION_MESSAGE);
			}
		}
		// Success is logged even in silent mode.
		ApplicationLog.log(LogSeverity.INFO, ResourceManager.getString(
						"text.message.PortParamsUpdate", portWWNOrEthMAC));

		// Need to do this in case the port status changed
		boolean isDelayed = false;
		// isDelayed becomes true when the port status was among the updated fields and the new
		// state is enabled; it is passed on to the refresh tasks. This loop reads newPort.
		for (String s : settablePortParams) {
			if ((s.trim().equals("portStatus")) && (newPort.isPortStatus())) {
				isDelayed = true;
			}
		}

		// Refresh tasks start only outside DCM mode; a port refresh takes priority, and the
		// Ethernet refresh runs only if its tree node is found in the cache.
		if (!GuiInfoCache.isDCFM()) {
			if (newPort != null) {
				RefreshPortTask task = new RefreshPortTask(newPort, isDelayed);
				task.execute();
			}else if(newEthDO!= null){
				EthTreeNode ethTreeNode = GuiInfoCache.getInstance().getEhPortNode(newEthDO);
				if(ethTreeNode != null) {
					RefreshEthTask ethTask = new RefreshEthTask(ethTreeNode, isDelayed);
					ethTask.execute();
				}
			}
		}

		return true;
	}
    
    public static boolean updatePort(HostRequest hostReq, PortDO newPort, boolean silent, String[] settablePortParams, LunMaskParamDO lunMaskParamDo) {
        // Port plus LUN-mask update, with no Ethernet data.
        return updatePort(hostReq, silent, newPort, settablePortParams, null, null, lunMaskParamDo);
    }
    
    public static boolean updateAdvancedIOProfile(HostRequest hostReq, boolean silent,
    		AdvancedIoProfileParamDO AdvancedIoProfileParamDO, String portWwn) {
    	
    	logger.info(ResourceManager.getString("lunMaskingTab.message.text"));
    			
    	 // Only a null profile is checked here; portWwn is used as given for the facade call and
    	 // the messages.
    	 if (AdvancedIoProfileParamDO == null) {
             logger.info("Cannot configure LUN Mask; LunMaskParamDO object parameter is null");
             return false;
         }
         
         JFrame frame = HBAApplication.getMainFrame();

         if (frame == null) {

             frame = new JFrame();
         }
         
         String portWwnOrMac = portWwn;
         
         // A null HostRequest falls back to the one cached in GuiInfoCache.
         if(hostReq == null){
             hostReq =  GuiInfoCache.getInstance().getHostReq();
         }
         
     	 try {
             // In DCM mode no facade is contacted and true is returned; neither path shows a
             // success dialog.
             if(!GuiInfoCache.isDCFM()) {
		 		ConfigurationFacade facade = new ConfigurationFacade(hostReq);
		 		facade.setAdvancedIoProfile(portWwnOrMac, AdvancedIoProfileParamDO);
		 		facade.close();
     	 	 }
		 return true;
	     } 
	     catch (PortNotFoundException e) {
			if (!silent) {
				JOptionPane.showMessageDialog(frame, ResourceManager
						.getString("text.message.UpdateFailed"),
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			ApplicationLog.log(LogSeverity.MAJOR, ResourceManager
					.getString("text.message.UpdateFailed"));
			logger.debug(null,e);

			return false;
		 } 
		catch (ConnectionFailureException e) {
			if (!silent) {
				JOptionPane.showMessageDialog(frame, ResourceManager
						.getString("text.message.ServerConnectionfailed"),
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			ApplicationLog.log(LogSeverity.MAJOR, ResourceManager
					.getString("text.message.ServerConnectionfailed"));
			logger.debug(null,e);

			return false;
		} 
		catch (ConfigurationFailureException e) {
			// Configuration failures use the LUN-mask failure text as the message prefix.
			StringBuilder errorText = new StringBuilder(
					ResourceManager.getString("lunMaskingTab.message.lunMaskUpdateFailed")
							+ " ");
			if (!silent) {

				JOptionPane.showMessageDialog(frame, errorText + portWwnOrMac
						+ ". \nReason:\n" + e.getMessage() + "\n",
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			Iterator<ErroredPropertyDO> errProperties = e
					.getErroredPropertiesList().iterator();
			while (errProperties.hasNext()) {
				ErroredPropertyDO errProperty = errProperties.next();
				errorText.append(errProperty.getPropertyName() + " => "
						+ errProperty.getErrorMessage() + ".  ");
			}
			ApplicationLog.log(LogSeverity.MAJOR, errorText + portWwnOrMac +  " - " + e.getMessage());
			logger.debug(null,e);

			return false;
		 	}
	   }
    
    public static boolean updateLUNMasking(HostRequest hostReq, boolean silent,
            LunMaskParamDO lunMaskParamDo, String portWwn) {

        logger.info(ResourceManager.getString("lunMaskingTab.message.text"));

        // Only the LUN-mask data is checked; portWwn may be any identifier the facade accepts.
        if (lunMaskParamDo == null) {
            logger.info("Cannot configure LUN Mask; LunMaskParamDO object parameter is null");
            return false;
        }
        
        JFrame frame = HBAApplication.getMainFrame();

        if (frame == null) {

            frame = new JFrame();
        }
        
        String portWwnOrMac = portWwn;
        
        if(hostReq == null){
            hostReq =  GuiInfoCache.getInstance().getHostReq();
        }
        
    	 try {
            // As in updateAdvancedIOProfile, DCM mode skips the facade call, but here the success
            // dialog and log below still run.
            if(!GuiInfoCache.isDCFM()) {
		 		ConfigurationFacade configFacade = new ConfigurationFacade(hostReq);
		 		configFacade.setLunMaskDataForPort(portWwnOrMac, lunMaskParamDo);

				configFacade.close();
    	 	 }
		} 
		catch (PortNotFoundException e) {
			if (!silent) {
				JOptionPane.showMessageDialog(frame, ResourceManager
						.getString("text.message.UpdateFailed"),
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			ApplicationLog.log(LogSeverity.MAJOR, ResourceManager
					.getString("text.message.UpdateFailed"));
			logger.debug(null,e);

			return false;
		} 
		catch (ConnectionFailureException e) {
			if (!silent) {
				JOptionPane.showMessageDialog(frame, ResourceManager
						.getString("text.message.ServerConnectionfailed"),
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			ApplicationLog.log(LogSeverity.MAJOR, ResourceManager
					.getString("text.message.ServerConnectionfailed"));
			logger.debug(null,e);

			return false;
		} 
		catch (ConfigurationFailureException e) {
			StringBuilder errorText = new StringBuilder(
					ResourceManager.getString("lunMaskingTab.message.lunMaskUpdateFailed")
							+ " ");
			if (!silent) {

				JOptionPane.showMessageDialog(frame, errorText + portWwnOrMac
						+ ". \nReason:\n" + e.getMessage() + "\n",
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			Iterator<ErroredPropertyDO> errProperties = e
					.getErroredPropertiesList().iterator();
			while (errProperties.hasNext()) {
				ErroredPropertyDO errProperty = errProperties.next();
				errorText.append(errProperty.getPropertyName() + " => "
						+ errProperty.getErrorMessage() + ".  ");
			}
			ApplicationLog.log(LogSeverity.MAJOR, errorText + portWwnOrMac +  " - " + e.getMessage());
			logger.debug(null,e);

			return false;
		}

		// The success dialog ignores silent and appears on both the DCM and non-DCM paths.
		JOptionPane.showMessageDialog(frame, ResourceManager
				.getString("text.message.PortParamsUpdate",
						portWwnOrMac), popupTitleMessage,
				JOptionPane.INFORMATION_MESSAGE);
		ApplicationLog.log(LogSeverity.INFO, ResourceManager.getString(
		"text.message.PortParamsUpdate", portWwnOrMac));
		return true;
	}
    
    /**
     * There are no hba specific parameters to modify; always succeeds.
     *
     * @param hba
     *            HbaVO object to be updated
     * @return status boolean
     */
    public static boolean updateHba(HbaVO hba) {

        return true;
    }

    /**
     *  Formats a long integer to be delimited by commas.
     *
     * @param number -- The long integer as a String
     * @return String -- The formatted long integer
     */
    public static String formatLongInt(String number) {
        // Strings shorter than four characters, and null, are returned unchanged.
        if ((number == null) || (number.length() < 4)) {
            return number;
        }

        StringBuilder newStr = new StringBuilder();
        int len = number.length();
        int i = 0;
        int dot = number.indexOf('.');

        // With no decimal point, the whole string is treated as the integer part.
        dot = (dot < 0) ? len : dot; // no dot, then dot is at the end
                                     // effectevely

        int offset = dot%3;
        // The leading partial group has dot % 3 digits. For "1234567.89": dot 7, offset 1, so "1"
        // is copied first and i becomes 1.
        newStr.append(number, 0, offset);
        i += offset;

        // Each pass copies three digits, preceded by a comma unless at the start. Continuing the
        // trace: ",234" (i=4), ",567" (i=7). For "123456" the offset is 0, so the first group gets
        // no comma.
        while (i < dot) {
            if (i != 0) {
                newStr.append(',');
            }

            newStr.append(number.charAt(i++));
            newStr.append(number.charAt(i++));
            newStr.append(number.charAt(i++));
        }

        // Searched again because dot was replaced by len when there is no fraction; the fraction
        // is then copied unchanged, giving "1,234,567.89".
        dot = number.indexOf('.');

        if (dot >= 0) {
            newStr.append(number, dot, len); // append fraction
        }

        return newStr.toString();
    }



    /**
     * Checks if ports for hbas were able to be discovered
     *
     * @param host
     *              HostVO
     * @return boolean
     */
    public static boolean noPortsFound(HostVO host){
    	//At least one HBA in the set must exists
        HbaVO[] list = host.getHbaList();
        // True when the host has no adapters or any adapter lacks a usable first port; false only
        // when every adapter has a non-null first port. Later ports are not examined.
        if (list != null && list.length >= 1){
        	for (HbaVO hba : list) {
        		if (hba == null || hba.getPortList()==null || hba.getPortList().length == 0 || hba.getPortList()[0]==null) {
        			return true;
        		}
        	}
        	return false;
        }
        else {
            return true;
        }

    }
    
    /**
     * Checks if ports for hbas were able to be discovered
     *
     * @param hba
     *              HbaVO
     * @return boolean
     */
    public static boolean noPortsFound(HbaVO hba){
        
        // For one adapter, only the presence of a non-null first port counts.
        if (hba != null && hba.getPortList()!=null && hba.getPortList().length != 0 && hba.getPortList()[0]!=null) {
                    return false;
        }
        else {
            return true;
        }

    }

    //  Checks if a host has both HBA and CNA cards attached
    public static boolean hasHbaAndCna(HostVO hostVO) {
    	boolean hasCNA = false;
        boolean hasHBA = false;
    	// Each adapter is classified by isAdapterCNA; the result is true only when at least one of
    	// each kind was seen.
    	HbaVO[] hbas = hostVO.getHbaList();
    	if (hbas != null) {
    		for (HbaVO hbavo : hbas) {
    			if (HBAGuiUtil.isAdapterCNA(hbavo.getHbaData())) {
    				hasCNA = true;
    				
    			} else {
    				hasHBA = true;
    			}
    		}
    	}
    	return (hasCNA && hasHBA);
    }
    
    //  Checks if a host has CNA card attached
    public static boolean hasCNACard(HostVO hostVO) {
    	HbaVO[] hbas = hostVO.getHbaList();
    	boolean hasCNACard = false;
    	if (hbas != null) {
    		for (HbaVO hbavo : hbas) {
    			// Stops at the first converged adapter.
    			if (HBAGuiUtil.isAdapterCNA(hbavo.getHbaData())){
    				hasCNACard = true;
    				break;
    			} 
    		}
    	}    	
    	return hasCNACard;
    }
    
    //  Checks if a host has Prowler card attached
    public static boolean hasProwlerCard(HostVO hostVO) {
    	HbaVO[] hbas = hostVO.getHbaList();
    	boolean hasProwlerCard = false;
    	if (hbas != null) {
    		for (HbaVO hbavo : hbas) {
    			// Uses the model test in isProwlerCard and stops at the first match.
    			if (HBAGuiUtil.isProwlerCard(hbavo.getHbaData())){
    				hasProwlerCard = true;
    				break;
    			} 
    		}
    	}    	
    	return hasProwlerCard;
    }
    
    //  Checks if the host has any Prowler card with CNA port
    public static boolean hasProwlerCardwithCNAPort(HostVO hostVO) {
    	HbaVO[] hbas = hostVO.getHbaList();
    	boolean hasProwlerCardwithCNA = false;
    	if (hbas != null) {
    		for (HbaVO hbavo : hbas) {
    			if (hbas != null && HBAGuiUtil.isProwlerCard(hbavo.getHbaData())) {
    				// For matching adapters, the ports are scanned for converged port mode; once
    				// found, the flag stays set for the rest of the scan.
    				PortVO[] port = hbavo.getPortList();
    				if(port != null) {
    					for (PortVO portVO : port) {
    						if (HBAGuiUtil.isPortModeCNA(portVO.getPortData())) {
    							hasProwlerCardwithCNA = true;
    							break;
    						}
    					}
    				}
    			}
    		}
    	}
    	return hasProwlerCardwithCNA;
    }
    
    //  Checks if the host has any Prowler card with NIC port
    public static boolean hasProwlerCardwithNICPort(HostVO hostVO) {
    	HbaVO[] hbas = hostVO.getHbaList();
    	boolean hasProwlerCardwithNIC = false;
    	if (hbas != null) {
    		for (HbaVO hbavo : hbas) {
    			if (hbas != null && HBAGuiUtil.isProwlerCard(hbavo.getHbaData())) {
    				PortVO[] port = hbavo.getPortList();
    				if(port != null) {
    					for (PortVO portVO : port) {
    						// Null port entries and ports without data are skipped before the
    						// NIC-mode check.
    						if (portVO != null && portVO.getPortData() != null){
    							if (HBAGuiUtil.isPortModeNic(portVO.getPortData())) {
    								hasProwlerCardwithNIC = true;
    								break;
    							}
    						}
    					}
    				}
    			}
    		}
    	}
    	return hasProwlerCardwithNIC;
    }
    //  Checks if a host has HBA card attached
    public static boolean hasHBACard(HostVO hostVO) {
    	HbaVO[] hbas = hostVO.getHbaList();
    	boolean hasHBACard = false;
    	if (hbas != null) {
    		for (HbaVO hbavo : hbas) {
    			// Any adapter that isPowerCNA reports as not converged counts as an HBA; the scan
    			// stops at the first.
    			if (!HBAGuiUtil.isAdapterCNA(hbavo.getHbaData())){
    				hasHBACard = true;
    				break;
    			} 
    		}
    	}  
    	return hasHBACard;
    }
    
    public static boolean hasFcoePort(HbaVO hbaVO) {
    	boolean hasFcoe = false;
    	PortVO[] ports = hbaVO.getPortList();
    	if (ports == null) {
    		return false;
    	}
    	// Every port is checked with no early exit; any port carrying an FCoE value object makes
    	// the result true.
    	for (PortVO port : ports) {
    		if (port.getFcoeVO() != null) {
    			hasFcoe = true;
    		}
    	}
    	return hasFcoe;
    }  
    
    
    public static boolean isFcoeDriverInstalled(HostVO hostVO) {
    	if (hostVO == null) {
    		return false;
    	}
    	boolean hasFcoe = false;
    	HbaVO[] hbaVOs = hostVO.getHbaList();
    	if (hbaVOs != null) {
    		// Only converged adapters are considered; the result is true as soon as one of their
    		// ports has an FCoE value object.
    		for (HbaVO hbaVO : hbaVOs) {
    			if (HBAGuiUtil.isAdapterCNA(hbaVO.getHbaData())) {
    				PortVO[] portVOs = hbaVO.getPortList();
    				if (portVOs != null) {
    					for (PortVO portVO : portVOs) {
    						if (portVO.getFcoeVO() != null) {
    							hasFcoe = true;
    							break;
    						}
    					}
    				}
    			}
    		}
    	}

    	return hasFcoe;
    }
    
    public static boolean isEthDriverInstalled(HostVO hostVO) {
    	if (hostVO == null) {
    		return false;
    	}
    	boolean hasEth = false;
    	HbaVO[] hbaVOs = hostVO.getHbaList();
    	if (hbaVOs != null) {
    		// Same scan as isFcoeDriverInstalled, but looks for an Ethernet value object on ports
    		// of converged adapters.
    		for (HbaVO hbaVO : hbaVOs) {
    			if (HBAGuiUtil.isAdapterCNA(hbaVO.getHbaData())) {
    				PortVO[] portVOs = hbaVO.getPortList();
    				if (portVOs != null) {
    					for (PortVO portVO : portVOs) {
    						if (portVO.getEthVO() != null) {
    							hasEth = true;
    							break;
    						}
    					}
    				}
    			}
    		}
    	}

    	return hasEth;
    }
    /**
     * Shows, hides, enables or disables the menus for the given context.
     * 
     * @param type:Context Sensitive Menu 
     */
    public static void viewContextSensitiveMenus(String type){
    	GuiInfoCache cache = GuiInfoCache.getInstance();
    	// The cache maps a context type to entries keyed by menu or menu-item label, each holding
    	// a list of flags; an unknown type falls back to an empty map, so only the fixed rules at
    	// the end apply.
    	HashMap<String, ArrayList> menuActions = cache.getContextSensitiveMenuMap().get(type);
    	if(menuActions==null) {
    		menuActions = new HashMap<String, ArrayList>();
    	}

    	JMenu monitorMenu = HBAApplication.getMainFrame().getMenu("Monitor");
    	
    	// In the "lun" context the Monitor menu's mnemonic is cleared and Persistent Binding is
    	// disabled; in other contexts the mnemonic goes back to the menu text's first letter.
    	if(type.equalsIgnoreCase("lun")) {
    		monitorMenu.setMnemonic(' ');
    		disableMenuItem("Persistent Binding");
    	} else {
    		monitorMenu.setMnemonic(monitorMenu.getText().charAt(0));
    	}
    	Set<String> menuSet = menuActions.keySet();
    	
    	Iterator<String> menuIterator = menuSet.iterator();
    	while(menuIterator.hasNext()) {
    		String menuset = menuIterator.next();
    		ArrayList<String> actionList = menuActions.get(menuset);
    		// A "true" flag gives boolVal. With MENU_ENABLE, only the enabled state follows
    		// boolVal and the control stays visible; without it, visibility and enabled state both
    		// follow. For example, ["MenuItem","Enable"] without "true" leaves the item visible
    		// but disabled.
    		boolean boolVal = actionList.contains("true");
    		if(actionList.contains(MENU_ITEM)) {
    			JMenuItem menuItem = HBAApplication.getMainFrame().getMenuItem(menuset);
    			if(actionList.contains(MENU_ENABLE)) {
    		    	if(menuItem != null) {
	    				menuItem.setEnabled(boolVal);
	    				menuItem.setVisible(true);
    		    	}
    			} else {
    		    	if(menuItem != null) {
	    		    	menuItem.setVisible(boolVal);
	    		    	menuItem.setEnabled(boolVal);
    		    	}
    			}
    	    } else {
    		    JMenu menu = HBAApplication.getMainFrame().getMenu(menuset);
    			if(actionList.contains(MENU_ENABLE)) {
    		    	if(menu != null) {
	    				menu.setEnabled(boolVal);
	    				menu.setVisible(true);
    		    	}
    	    	} else {
    	    	    	if(menu != null) {			    	    	    
	    	    	    	menu.setVisible(boolVal);
	    	    	    	menu.setEnabled(boolVal);	
    	    	    	}
    	    	}
    	    }
    	}
		// These fixed rules run after the map has been applied, so they override whatever the map
		// enabled.
		if (!cache.isPersistentBindingMenuItemEnabled()) {
		    disableMenuItem("Persistent Binding");
		}
		if (cache.isSolaris()) {
		    disableMenuItem("HBA Security Authentication");
		    disableMenuItem("FC-SP");
		    disableMenu("FC-SP");
		}
    }
    
	/**
	 * A label with no matching item is ignored.
	 */
	private static void disableMenuItem(String menuItem) {
		JMenuItem jMenuItem = HBAApplication.getMainFrame().getMenuItem(
				menuItem);
		if (jMenuItem != null) {
			jMenuItem.setEnabled(false);
		}
	}

	private static void disableMenu(String menu) {
		JMenu jMenu = HBAApplication.getMainFrame().getMenu(menu);
		if (jMenu != null) {
			jMenu.setEnabled(false);
		}

	}
    
    public static boolean validateAliasName(Component owner, String alias){

		// An empty alias is accepted. Dialogs are shown only when an owner component is given, and
		// the first rule broken decides the message.
		if (StringUtil.isStringEmpty(alias)) return true;
		
		boolean showErrMessage = owner!=null;
			
		// The checks run in order: leading digit, any space, leading underscore or hyphen, then
		// punctuation. "1port" fails the first check.
		boolean startsWithDigit = Character.isDigit((alias).charAt(0));
		
		 	if(startsWithDigit) {
		 		if(showErrMessage)
		 			JOptionPane.showMessageDialog(owner,ResourceManager.getString("text.message.NoStartNumber"), popupTitleMessage,
		 				JOptionPane.ERROR_MESSAGE);		 	
		 		return false;
		 	}
		 	
		 	if(alias.contains(" ")){
		 		if(showErrMessage)
		 			JOptionPane.showMessageDialog(owner,ResourceManager.getString("text.message.NoWhiteSpace"), popupTitleMessage,
		 				JOptionPane.ERROR_MESSAGE);
		 		return false;
		 	}
		 	
		 	if(alias.startsWith("_") || alias.startsWith("-")) {
		 		if(showErrMessage)
		 			JOptionPane.showMessageDialog(owner,ResourceManager.getString("text.message.NoStartDash"), popupTitleMessage,
		 				JOptionPane.ERROR_MESSAGE);		 	
		 		return false;
		 	}

		 	//remove '_' and '-' char from the name if present
		 	String s1 = alias;
		 	// Underscores and hyphens are removed before the punctuation test because they are
		 	// allowed after the first character. "port-1" passes, while "port.1" fails on the dot.
		 	s1 = s1.replaceAll("_", "");
		 	s1 = s1.replaceAll("-", "");
		 	
		 	Pattern p = Pattern.compile("\\p{Punct}");
		 	Matcher matcher = p.matcher(s1);
		 	boolean unSupportedCharFound = matcher.find();
		 	
		 	if(unSupportedCharFound) { 
		 		if(showErrMessage)
		 			JOptionPane.showMessageDialog(owner,ResourceManager.getString("text.message.NoStartSpecial"), popupTitleMessage,
		 				JOptionPane.ERROR_MESSAGE);		 	
		 		return false;
		 	}
		   	

		return true;
    }
    
	public static boolean validateAliasName(String alias){
		// Validation with no dialogs; only the boolean result is returned.
		return validateAliasName(null, alias);
	}
	/**
	 * converts wwn to wwns(separated by :) format
	 *
	 * 
	 */
	public static String convertWWNWithColonFormat(String wwn) {
		StringBuffer sb = new StringBuffer();
		// A colon follows every odd index, and the loop stops after index 15 so the result has no
		// trailing colon. For example, "2000000501abcdef" becomes "20:00:00:05:01:AB:CD:EF".
		for (int i = 0; i < wwn.length(); i++) {
			sb.append(wwn.charAt(i));
			if(i==15)
				break;
			if (i % 2 == 1) {
				sb.append(":");
			}
		}
		return sb.toString().toUpperCase();
	}
	
	/**
	 * returns the WWN string with all ':' separators removed, in lower case.
	 * 
	 * @param wwn
	 * @return
	 */
	public static String convertIntoWWNLongFormat(String wwn) {
		StringBuffer sb = new StringBuffer();
		// Every ':' is dropped and the rest is lower-cased, so "20:00:00:05:01:AB:CD:EF" becomes
		// "2000000501abcdef".
		for (int i = 0; i < wwn.length(); i++) {
			char c = wwn.charAt(i);
			if (c != ':')
				sb.append(c);
			
		}
		return sb.toString().toLowerCase();
	}
	
	public static File getSupportSaveDir(String hostAddress) {

		String formattedHostName = hostAddress.trim();
		// "::" is replaced before ":" so a double colon becomes one hyphen; for example "fe80::1"
		// becomes "fe80-1". The data directory is joined to the name with no separator added.
		formattedHostName = formattedHostName.replace("::", "-");
		formattedHostName = formattedHostName.replace(":", "-");

		return new File(ClientConstants.HCM_DATA_DIR
				+ formattedHostName + "/supportsave");
	}

	public static String getSupportSaveTimeStamp(Date date) {
		// This pattern must match the one in parseSupportSaveTimeStamp so the two convert back and
		// forth; a new formatter is made on each call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
		return sdf.format(date);
	}

	public static Date parseSupportSaveTimeStamp(String dateString) {
		Date parsedDate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
		try {
			// A string that does not match the pattern is logged and gives a null result.
			parsedDate = sdf.parse(dateString);
		} catch (Exception e) {
			logger.error("Failed to parse support save date string "
					+ dateString, e);
		}
		return parsedDate;
	}

	public static String[] loadSyslogConfigProperties() {
		// Reads ip1, ip2 and ip3 from the syslog file in the data directory, keeping only
		// non-empty values in that order. For example, ip1 set, ip2 empty and ip3 set give a
		// two-element array.
		String propertiesFileName = ClientConstants.HCM_DATA_DIR+"Syslog.properties";
		// Cleared first, so if loading throws, the stack trace is printed and null is returned
		// while syslogConfig keeps its earlier value.
		ipArray = null;
		ArrayList<String> arr = new ArrayList<String>();
		try {
			syslogConfig = new PropertiesConfiguration(propertiesFileName);
			if(syslogConfig!=null) {
				String ip = syslogConfig.getString("ip1");
				if(ip!=null && !ip.equals("")) arr.add(ip);
				ip = syslogConfig.getString("ip2");
				if(ip!=null && !ip.equals("")) arr.add(ip);
				ip = syslogConfig.getString("ip3");
				if(ip!=null && !ip.equals("")) arr.add(ip);
				int i = 0;
				// The array is sized to the addresses actually found, not to the three possible
				// keys.
				ipArray = new String[arr.size()];
				for(String arrItem : arr) ipArray[i++] = arrItem;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ipArray;
	}
	public static String syslogAgentConfiguration() {
		String propertiesFileName = ClientConstants.HCM_DATA_DIR+"Syslog.properties";
		String configureForAllAgent = null;
		try {
			syslogConfig = new PropertiesConfiguration(propertiesFileName);
			if(syslogConfig!=null) {
				 // Returns the raw "configure_for_all_agent" value, which is null when the key is
				 // absent or the file cannot be read.
				 configureForAllAgent = syslogConfig.getString("configure_for_all_agent");
			} else 
				return configureForAllAgent;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return configureForAllAgent;
	}
        
    public static int getLookAndFeel() {
        return LOOK_AND_FEEL;
    }
    
    public static void setLookAndFeel() {
        
        try {
        	// Always applies the common look and feel and leaves LOOK_AND_FEEL unchanged.
        	UIManager.setLookAndFeel(new CommonLookAndFeel());
        } 
		catch (UnsupportedLookAndFeelException e) {
			ApplicationLog.log(LogSeverity.MAJOR, "Failed to set common look and feel: " + e);
		}
    }
    
    public static void setLookAndFeel(int laf) {
        
        try {
            // Any code other than SYSTEM_LOOK_AND_FEEL selects the common look and feel.
            // LOOK_AND_FEEL is updated only after setLookAndFeel returns, so a failure leaves the
            // recorded code as it was.
            if (laf == SYSTEM_LOOK_AND_FEEL) {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                LOOK_AND_FEEL = SYSTEM_LOOK_AND_FEEL;
            } else {
                UIManager.setLookAndFeel(new CommonLookAndFeel());
                LOOK_AND_FEEL = DEFAULT_LOOK_AND_FEEL;
            }
        } 
        catch (UnsupportedLookAndFeelException e) {
                ApplicationLog.log(LogSeverity.MAJOR, "Failed to set common look and feel: " + e);
        }
        catch (Exception e) {
            ApplicationLog.log(LogSeverity.MAJOR, "Error occured while setting look and feel: " + e);
        }
    }
    
    public static void setCheckboxRenderer(TableColumn tableColumn) {
        DefaultTableCellRenderer disabledCheckBoxCellRenderer = new DefaultTableCellRenderer() {
            JCheckBox checkBox = new JCheckBox();
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row,
                    int column) {
            	
            	// Boolean cells show a centred, disabled checkbox that cannot be toggled; any
            	// other value, including null, paints as a new empty label.
            	if(value instanceof Boolean) {

            		checkBox.setEnabled(false);
            		checkBox.setSelected((Boolean)value);
                checkBox.setHorizontalAlignment(SwingConstants.CENTER);
            		if (isSelected) {
					checkBox.setBackground(table
							.getSelectionBackground());
				} else {
					checkBox.setBackground(table.getBackground());
            		}
            		return checkBox;
            	} else {
            		return new JLabel();
            	}
            }
            
        };

        tableColumn.setCellRenderer(disabledCheckBoxCellRenderer);
    }
    
    public static void copyFiles(List<String> filesList, String copyFromDir, String copyToDir) throws IOException {
        // Copies text resources from a class-path directory to a file-system directory, line by
        // line. A null or empty list does nothing.
        if (filesList == null || filesList.size() < 1) {
            return;
        }
                    
        // The context class loader is preferred, with the system loader as fallback, so resources
        // packaged with the application are found.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ClassLoader.getSystemClassLoader();
        }
            
        // A trailing '/' is added when missing, trimming only in that case; both directory strings
        // must be non-empty.
        if (copyFromDir.charAt(copyFromDir.length() - 1) != '/') {
            copyFromDir = copyFromDir.trim() + "/";
        }
        if (copyToDir.charAt(copyToDir.length() - 1) != '/') {
            copyToDir = copyToDir.trim() + "/";
        }
                    
        for (String dataFileName : filesList) {
            InputStream in = null;
            PrintWriter pw = null;
            BufferedReader br = null;
                
            try {
                File dstFile = new File(copyToDir + dataFileName);

                in = loader.getResourceAsStream(copyFromDir + dataFileName);
                    
                // A resource that is not found is skipped without error; an existing destination
                // file is overwritten.
                if (in != null) {
                    br = new BufferedReader(new InputStreamReader(in));
                    pw = new PrintWriter(new FileWriter(dstFile));
                            
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        // println writes each line with the platform line separator, so line
                        // endings may differ from the source.
                        pw.println(line);
                    }
                            
                    pw.flush();
                }
            } finally {
                // The streams are closed in finally, even when reading or writing throws partway
                // through.
                if (br != null) {
                    br.close();
                }
                if (in != null) {
                    in.close();
                }
                if (pw != null) {
                    pw.close();
                }
            }
        }
    }
    
    public static String getTitleMessage() {
		// Used by methods that read the title through the accessor; others read popupTitleMessage
		// directly, which gives the same value.
		return popupTitleMessage;
	}

	public static void setTitleMessage(String titleMessage) {
		HBAGuiUtil.popupTitleMessage = titleMessage;
	}
	
	/*
	 * Reloads the configurable data of the given port and stores it in the cache
	 */
	public static void refreshBasicConfigrablePortData(HostRequest hostReq, PortVO port) {
		
		DiscoveryFacade facade = GuiInfoCache.getInstance().getDiscoveryFacade();
		String wwnOrMac = null;
		
		// Returns quietly when there is no port data to refresh.
		if (port == null || port.getPortData() == null) {
			return;
		}
		
		// A port with neither an FCoE nor an Ethernet value object is addressed by WWN, any other
		// by its local MAC.
		if(port.getFcoeVO() == null && port.getEthVO() == null) {
		    wwnOrMac = port.getPortData().getWwn();
		}
		else {
		    wwnOrMac = port.getPortData().getLocalPortMAC();
		}
    	    

		PortVO newPort = null;
    	
		try {
			// In DCM mode the hostReq argument supplies the DCM facade; otherwise the cached
			// discovery facade is used.
			if(GuiInfoCache.isDCFM())
				newPort = hostReq.getDcmFacade().getBasicConfigrablePortData(hostReq, wwnOrMac, false);
			else
				newPort = facade.getBasicConfigrablePortData(wwnOrMac, false);
		} catch (Exception e) {
			
            // Keep the existing port data if the refresh fails.

            ApplicationLog.log(LogSeverity.INFO,
                    "Unable to refresh port data for port configuration. The data may be stale.");
        }

		// The port data is replaced, and the port re-cached, only when fresh data arrived; after a
		// failure the old data stays.
		if (newPort != null && newPort.getPortData() != null) {
			port.setPortData(newPort.getPortData());
			GuiInfoCache.getInstance().setPort(port);
		}
		
		boolean isNic = HBAGuiUtil.isPortModeNic(port.getPortData());
		
		// For NIC-mode ports that have Ethernet data, the Ethernet log level is copied into the
		// port's logging level so both show the same value.
		if (isNic && (port.getEthVO() != null)) {
		    port.getPortData().setLoggingLevel(port.getEthVO().getEthData().getEthLogLevel());
		}
	}
	
	public static FcVO refreshFcData(FcVO oldFcVO) {
		
		// The same object as the argument; it is updated in place and returned, and after a
		// failure it is returned unchanged.
		FcVO newFcVO = oldFcVO;
		
		DiscoveryFacade facade = GuiInfoCache.getInstance().getDiscoveryFacade();
		String fcWwn = oldFcVO.getFcDO().getFcPortData().getFcPortWwn();

    	try {
    		FcDO newFcDO = facade.getFcDataByFcWwn(fcWwn);
			newFcVO.setFcDO(newFcDO);
		 	GuiInfoCache.getInstance().setFcPort(newFcVO);
		} catch (Exception e) {
            ApplicationLog.log(LogSeverity.INFO,
                        "Unable to refresh fc port data for the Fc Port " + fcWwn);
		}
		
		return newFcVO;
	}
	
	public static FcoeVO refreshFcoeData(FcoeVO oldFcoeVO) {
		
		FcoeVO newFcoeVO = oldFcoeVO;
		
		DiscoveryFacade facade = GuiInfoCache.getInstance().getDiscoveryFacade();
		String fcoeWwn = oldFcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn();

    	try {
    		FcoeDO newFcoeDO = null;
    		// Agents that support multiple PFs are queried by FCoE WWN; older ones by the FCoE MAC
    		// address.
    		if (isMultiPFSupportedByDriver())
    			newFcoeDO = facade.getFcoeDataByFcoeWwn(fcoeWwn);
    		else
    			newFcoeDO = facade.getFcoeDataByPhyPortMac(oldFcoeVO.getFcoeDO().getFcoePortData().getFcoeMacAddress());
			newFcoeVO.setFcoeDO(newFcoeDO);
		 	GuiInfoCache.getInstance().setFcoePort(newFcoeVO);
		} catch (Exception e) {
            ApplicationLog.log(LogSeverity.INFO,
                        "Unable to refresh fcoe port data for the Fcoe Port " + fcoeWwn);
		}
		
		return newFcoeVO;
	}
	
	/**
	 * Refresh team data
	 */
	public static void refreshTeamData() {
		
		TeamVO[] teamList = null;		
		GuiInfoCache cache = GuiInfoCache.getInstance();
		DiscoveryFacade disFacade = cache.getDiscoveryFacade();
		// Needs a cached discovery facade; the teams are cached, and the host node's view is then
		// updated so it shows them.
		teamList = disFacade.getAllTeamsOnHost();
		cache.setTeams(teamList);		
		HostTreeNode node = cache.getHostTreeNode();
		if (node != null) {
			node.getView().update(null);
		}
	}
	
	public static boolean isMultiPFSupportedByDriver() {
		
		// False when no host is cached yet.
		HostVO hostVO = GuiInfoCache.getInstance().getHost();
		boolean isSupported = false;
		if (hostVO != null) {
			isSupported = isMultiPFSupportedByDriver(hostVO.getHostData()); 
		}
		return isSupported;
	}
	
	public static boolean isMultiPFSupportedByDriver(HostDO currentHost) {
		
		// Compares the agent version recorded for the given host with the "3.0+" requirement.
		return HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
			HCMVersionInfoUtil.getCurrentAgentVersion(currentHost));
	}
	
	public static void logRuntime() {
		String memLog = getRuntime();
        ApplicationLog.log(LogSeverity.INFO, memLog);
	}
	
	public static String getRuntime() {
		// Each figure is divided by 1 MiB with integer division and so truncated; for example,
		// 268435456 bytes show as 256 MB. Used memory is the difference of two truncated values.
		long mbFactor = 1024 * 1024;
		long heapSize = Runtime.getRuntime().totalMemory() / mbFactor;
		long heapMaxSize = Runtime.getRuntime().maxMemory() / mbFactor;
		long heapFreeSize = Runtime.getRuntime().freeMemory() / mbFactor;
		long usedMem = heapSize - heapFreeSize;
		StringBuffer memLog = new StringBuffer();
		memLog.append("Runtime memory: ");
		memLog.append("Total=" + heapSize + " MB, ");
		memLog.append("Max=" + heapMaxSize + " MB, ");
		memLog.append("Free=" + heapFreeSize + " MB, ");
		memLog.append("Usage=" + usedMem + " MB");
		return memLog.toString();
		
	}
		
	public static boolean isAdapterCNA(HbaDO hbaDO) {
		
		boolean isCNA = false;
		// Uses the current agent version, not a per-host one. Compatible agents are judged by card
		// mode; older ones by card type, where "FC-CNA" also counts as converged.
		if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
                HCMVersionInfoUtil.getCurrentAgentVersion())) {
			String cardMode = hbaDO.getCardMode();
			if ("CNA".equalsIgnoreCase(cardMode) ||
				"Mezzanine CNA".equalsIgnoreCase(cardMode)) {
				isCNA = true;
			}
		} else {
			String cardType = hbaDO.getCardType();
			if ("CNA".equalsIgnoreCase(cardType) ||
				"Mezzanine CNA".equalsIgnoreCase(cardType) || 
				"FC-CNA".equalsIgnoreCase(cardType)) {
				isCNA = true;
			}
		}
		
		return isCNA;
	}
	
	public static boolean isPortModeFC(PortDO portDO) {
		
		boolean isFC = false;
		String mode = portDO.getPortMode();
		// Case-insensitive; a null mode never matches, since equalsIgnoreCase(null) is false.
		if ("FC".equalsIgnoreCase(mode)) {
			isFC = true;
		} 
		return isFC;
	}   

	public static boolean isPortModeCNA(PortDO portDO) {
		
		boolean isCna = false;
		String mode = portDO.getPortMode();
		if ("CNA".equalsIgnoreCase(mode)) {
			isCna = true;
		}
		return isCna;
	}
	
	public static boolean isPortModeNic(PortDO portDO) {
		
		boolean isEth = false;
		String mode = portDO.getPortMode();
		if ("NIC".equalsIgnoreCase(mode)) {
			isEth = true;
		}
		return isEth;
	}
	
	public static boolean isPortModeValid(String mode) {
		
		boolean isValid = false;
		// Null or empty modes are rejected before the three accepted values are compared, ignoring
		// case.
		if (StringUtil.isStringEmpty(mode)) {
			return false;
		}
		
		if ("FC".equalsIgnoreCase(mode) ||
		    "CNA".equalsIgnoreCase(mode) ||
			"NIC".equalsIgnoreCase(mode)) {
			isValid = true;
		}
		return isValid;
	}
	
	public static boolean isMezzPort(PortDO portDO) {

		boolean isMezzPort = false;
		if (portDO != null) {
			String portMedia = portDO.getMedia();
			// Mezzanine ports are recognised by their media string alone; a null PortDO gives
			// false.
			if ("Mezz".equalsIgnoreCase(portMedia)) {
				isMezzPort = true;
			}
		}
		return isMezzPort;
	}
	
	public static boolean isProwlerCard(HbaDO hbaDO) {

		boolean isProwlerCard = false;
		if (hbaDO != null) {
			String hbaModel = hbaDO.getModel();
			// Matches any model string containing either number; a null HbaDO gives false.
			if (hbaModel.contains("1860") || hbaModel.contains("1864")) {
				isProwlerCard = true;
			}
		}
		return isProwlerCard;
	}
	
	public static boolean isProwlerMezzCard(HbaDO hbaDO) {

		boolean isProwlerMezz = false;
		if (hbaDO != null) {
			String hbaModel = hbaDO.getModel();
			// Needs an exact, case-insensitive match of the whole model string.
			if ("Obroren-1867".equalsIgnoreCase(hbaModel)) {
				isProwlerMezz = true;
			}
		}
		return isProwlerMezz;
	}
	    
	/**
	 * Shared key under the user-root preferences node for the most recent directory across all
	 * dialogs.
	 */
	private static final String LAST_OPENED_DIRECTORY_KEY = "hcm.last.directory";
    /**
     * Captured once when the class loads; used when no directory has been stored yet.
     */
    private static final String DEFAULT_DIRECTORY = System
			.getProperty("user.dir");

	public static String getLastOpenedDirectory() {
		return Preferences.userRoot().get(LAST_OPENED_DIRECTORY_KEY,
				DEFAULT_DIRECTORY);
	}

	public static String getLastOpenedDirectory(String key) {
		Preferences pref = Preferences.userRoot();
		String lastOpenedCommonDir = pref.get(LAST_OPENED_DIRECTORY_KEY,
				DEFAULT_DIRECTORY);
		// Order of lookup: the caller's key, then the shared last directory, then the working
		// directory.
		return pref.get(key, lastOpenedCommonDir);
		
	}

	/**
	 * @param path
	 *            , if it is a directory it takes that, else parent
	 *            directory get extracted from given path. Sets extracted file
	 *            path in the preference with given key.
	 */
	public static void setLastOpenedDirectory(String path, String key) {
		File file = new File(path);
		// A path that does not exist stores nothing. For a file, its parent directory is stored; a
		// null key updates only the shared entry.
		if (file.exists()) {
			file = (file.isDirectory()) ? file : file.getParentFile();
			if (key != null) {
				Preferences.userRoot().put(key, file.getAbsolutePath());
			}
			Preferences.userRoot().put(LAST_OPENED_DIRECTORY_KEY,
					file.getAbsolutePath());
		}
	}
	
		public static String getSpeedString(int speed) {
		String value = speed + " Gb/s";

		// For example, 8 gives "8 Gb/s", 0 gives "Auto Negotiate" and 99999 gives "Unknown".
		if (speed == 0)
			value = "Auto Negotiate";
		else if (speed == 99999)
			value = "Unknown";
		return value;

	}
	
	public static boolean updateFcoePort(FcoeDO newFcoePort, String[] settablePortParams) {
	    return updateFcoePort(newFcoePort, false, settablePortParams);
	}
	public static boolean updateFcoePort(FcoeDO newFcoePort, boolean silent, String[] settablePortParams) {
	   
		// A null HostRequest is replaced by the cached one inside the full overload.
		return updateFcoePort(null, silent, newFcoePort, settablePortParams);
	}
	
	public static boolean updateFcoePort(HostRequest hostReq, boolean silent,
			FcoeDO newFcoePort, String[] settablePortParams) {

		logger.info(ResourceManager.getString("text.message.ModifyPortParams"));

		if (newFcoePort == null) {
			logger.info("Cannot configure FcoePort; FcoeDO object parameters are null");
			return false;
		}

		JFrame frame = HBAApplication.getMainFrame();

		if (frame == null) {

			frame = new JFrame();
		}
		String fcoePortMac = null;

		if (hostReq == null) {
			hostReq = GuiInfoCache.getInstance().getHostReq();
		}

		try {

			// Always uses a ConfigurationFacade, whether or not DCM mode is on, and addresses the
			// port by its FCoE port WWN.
			ConfigurationFacade configFacade = new ConfigurationFacade(hostReq);
			if (newFcoePort != null) {
				fcoePortMac = newFcoePort.getFcoePortData().getFcoePortWwn();
				configFacade.setFcoeByFcoeWwn(fcoePortMac, newFcoePort.getFcoePortData(),
						settablePortParams);
			}
			
			configFacade.close();
		} catch (PortNotFoundException e) {
			if (!silent) {
				JOptionPane.showMessageDialog(frame, ResourceManager
						.getString("text.message.UpdateFailed"),
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			ApplicationLog.log(LogSeverity.MAJOR, ResourceManager
					.getString("text.message.UpdateFailed"));
			logger.debug(null, e);

			return false;
		} catch (ConnectionFailureException e) {
			if (!silent) {
				JOptionPane.showMessageDialog(frame, ResourceManager
						.getString("text.message.ServerConnectionfailed"),
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			ApplicationLog.log(LogSeverity.MAJOR, ResourceManager
					.getString("text.message.ServerConnectionfailed"));
			logger.debug(null, e);

			return false;
		} catch (ConfigurationFailureException e) {
			StringBuilder errorText = new StringBuilder(
					ResourceManager.getString("text.message.PortUpdateFailed")
							+ " ");
			if (!silent) {

				JOptionPane.showMessageDialog(frame, errorText + fcoePortMac
						+ ". \nReason:\n" + e.getMessage() + "\n",
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			Iterator<ErroredPropertyDO> errProperties = e
					.getErroredPropertiesList().iterator();
			while (errProperties.hasNext()) {
				ErroredPropertyDO errProperty = errProperties.next();
				errorText.append(errProperty.getPropertyName() + " => "
						+ errProperty.getErrorMessage() + ".  ");
			}
			ApplicationLog.log(LogSeverity.MAJOR, errorText + fcoePortMac
					+ " - " + e.getMessage());
			logger.debug(null, e);

			return false;
		}

		// The success dialog appears even when silent is true.
		JOptionPane.showMessageDialog(frame, ResourceManager.getString(
				"text.message.PortParamsUpdate", fcoePortMac),
				popupTitleMessage, JOptionPane.INFORMATION_MESSAGE);
		return true;
	}
	
	public static boolean updateFcPort(FcDO newFcPort, String[] settablePortParams) {
	    return updateFcPort(newFcPort, false, settablePortParams);
	}
	public static boolean updateFcPort(FcDO newFcPort, boolean silent, String[] settablePortParams) {
	   
		// A null HostRequest is replaced by the cached one inside the full overload.
		return updateFcPort(null, silent, newFcPort, settablePortParams);
	}
	
	public static boolean updateFcPort(HostRequest hostReq, boolean silent,
			FcDO newFcPort, String[] settablePortParams) {

		logger.info(ResourceManager.getString("text.message.ModifyPortParams"));

		if (newFcPort == null) {
			logger.info("Cannot configure FcPort; FcDO object parameters are null");
			return false;
		}

		JFrame frame = HBAApplication.getMainFrame();

		if (frame == null) {

			frame = new JFrame();
		}
		String fcPortWwn = null;

		if (hostReq == null) {
			hostReq = GuiInfoCache.getInstance().getHostReq();
		}

		try {

			// Always uses a ConfigurationFacade and addresses the port by its FC port WWN; the
			// flow matches updateFcoePort.
			ConfigurationFacade configFacade = new ConfigurationFacade(hostReq);
			if (newFcPort != null) {
				fcPortWwn = newFcPort.getFcPortData().getFcPortWwn();
				configFacade.setFcByFcWwn(fcPortWwn, newFcPort.getFcPortData(),
						settablePortParams);
			}
			
			configFacade.close();
		} catch (PortNotFoundException e) {
			if (!silent) {
				JOptionPane.showMessageDialog(frame, ResourceManager
						.getString("text.message.UpdateFailed"),
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			ApplicationLog.log(LogSeverity.MAJOR, ResourceManager
					.getString("text.message.UpdateFailed"));
			logger.debug(null, e);

			return false;
		} catch (ConnectionFailureException e) {
			if (!silent) {
				JOptionPane.showMessageDialog(frame, ResourceManager
						.getString("text.message.ServerConnectionfailed"),
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			ApplicationLog.log(LogSeverity.MAJOR, ResourceManager
					.getString("text.message.ServerConnectionfailed"));
			logger.debug(null, e);

			return false;
		} catch (ConfigurationFailureException e) {
			StringBuilder errorText = new StringBuilder(
					ResourceManager.getString("text.message.PortUpdateFailed")
							+ " ");
			if (!silent) {

				JOptionPane.showMessageDialog(frame, errorText + fcPortWwn
						+ ". \nReason:\n" + e.getMessage() + "\n",
						popupTitleMessage, JOptionPane.ERROR_MESSAGE);
			}
			Iterator<ErroredPropertyDO> errProperties = e
					.getErroredPropertiesList().iterator();
			while (errProperties.hasNext()) {
				ErroredPropertyDO errProperty = errProperties.next();
				errorText.append(errProperty.getPropertyName() + " => "
						+ errProperty.getErrorMessage() + ".  ");
			}
			ApplicationLog.log(LogSeverity.MAJOR, errorText + fcPortWwn
					+ " - " + e.getMessage());
			logger.debug(null, e);

			return false;
		}

		// The success dialog appears even when silent is true.
		JOptionPane.showMessageDialog(frame, ResourceManager.getString(
				"text.message.PortParamsUpdate", fcPortWwn),
				popupTitleMessage, JOptionPane.INFORMATION_MESSAGE);
		return true;
	}
	
	public static List<TargetVO> getAllTargetsByPort(PortVO portVO) {
		
		List<TargetVO> allTargetList = new ArrayList<TargetVO>();
		List<NpivVO> allNpivVOList = getAllNpivsByPort(portVO);
		for(NpivVO npiv : allNpivVOList) {
			// Only NPIVs flagged as the base port add their targets, FC entries first, then FCoE,
			// as ordered by getAllNpivsByPort.
			if (npiv.getNpivData().isIsBasePort()) {
				TargetVO[] targets = npiv.getDeviceList();
				if(targets != null && targets.length > 0) {
					allTargetList.addAll(Arrays.asList(targets));
				}
			}
		}
		return allTargetList;
	}
	
	public static List<NpivVO> getAllNpivsByPort(PortVO portVO) {
		
		List<NpivVO> allNpivVOList = new ArrayList<NpivVO>();
		// FC entries come first, then FCoE; either list may be null.
		allNpivVOList.addAll(getAllNpivList(portVO.getFcVOList()));
		allNpivVOList.addAll(getAllNpivList(portVO.getFcoeVOList()));
		return allNpivVOList;
	}
	
	public static List<NpivVO> getAllNpivList(FcBaseVO[] fcBaseVOList) {
		
		List<NpivVO> allNpivList = new ArrayList<NpivVO>();
		// Null arrays are skipped, but every element of a non-null array must be non-null.
		if (fcBaseVOList != null) {
			for (FcBaseVO fcBaseVO : fcBaseVOList) {
				NpivVO[] npivList = fcBaseVO.getNpivList();
				if (npivList != null) {
					allNpivList.addAll(Arrays.asList(npivList));
				}
			}
		}
		return allNpivList;
	}
	
	public static String createLportDataString(NpivVO[] NpivVOArray) {
		
		StringBuilder lportDataBldr = new StringBuilder();
		// A null or empty array gives "0". Three entries, two of them "Linkup" or "online", give
		// "2 online, 1 in other states". Null entries or entries without data count toward neither
		// total.
		int numOfNpivs = (NpivVOArray == null) ? 0 : NpivVOArray.length;
		if (numOfNpivs == 0) {
			lportDataBldr.append(numOfNpivs);
		} else {
			int online = 0;
			int other = 0;
			for (NpivVO npiv : NpivVOArray) {
				if (npiv != null && npiv.getNpivData() != null) {
					if ("Linkup".equalsIgnoreCase(npiv.getNpivData().getStateStr())
							|| "online".equalsIgnoreCase(npiv.getNpivData().getStateStr())) {
						++online;
					} else {
						++other;
					}
				}				
			}
			lportDataBldr.append(online);
			lportDataBldr.append(" online");
			if (other > 0) {
				lportDataBldr.append(", ");
				lportDataBldr.append(other);
				lportDataBldr.append(" in other states");
			}
		}
		return lportDataBldr.toString();
	}
	
	public static void restoreTreeNodeState(TreeNavigatorNode node) {
		
		try {
			ProductTree tree = (ProductTree) GuiInfoCache.getInstance().getNavigator();
			// An expanded node is expanded again; a collapsed non-leaf gets its parent expanded so
			// that the node itself shows.
			if (tree.isExpanded(TreeUtil.getTreePath(node))) {
				tree.expandPath(TreeUtil.getTreePath(node));
			} else if (!node.isLeaf()) {
				TreeNode parent = node.getParent();
				if (parent != null) {
					tree.expandPath(TreeUtil.getTreePath(parent));					
				}
			}
			
			// Recurses over all children; each call has its own catch, so a failure in one subtree
			// does not stop its siblings.
			Enumeration<TreeNavigatorNode> children = node.children();
			while (children.hasMoreElements()) {
				TreeNavigatorNode child = children.nextElement();
				restoreTreeNodeState(child);
			}
		} catch (Exception e) {
			logger.debug("Error while restoring the tree node state", e);
		}
		
	}
	
	public static boolean isPortModeNIC(PortVO port) {
		
		boolean isNic = false;
		if (port != null) {
			// Judged from the value objects: NIC means an Ethernet object and no FCoE object.
			// isPortModeNic(PortDO) instead checks the mode string.
			isNic = (port.getFcoeVO() == null && port.getEthVO() != null);
		}
		return isNic;
	}
	
	// Mode codes: -1 unknown, 99101 FC, 99102 FCoE, 99103 NIC,
	// 99104 FC+FCoE, 99105 FCoE+NIC, 99106 FC+NIC
	public static int getAdapterModeCode(HbaVO hba) {
		
		int mode = -1;
		boolean isFCMode = false;
		boolean isFcoeMode = false;
		boolean isNicMode = false;
		if (hba != null) {
			PortVO[] ports = hba.getPortList();
			if (ports != null && ports.length > 0) {
				for (PortVO p : ports) {
					// A port with no local MAC counts as FC; one with a MAC counts as FCoE unless
					// isPortModeNIC says NIC. The flags from all ports are then combined.
					if (p != null && p.getPortData() != null) {
	        			String localPortMac = p.getPortData().getLocalPortMAC();
	        			if (localPortMac == null || localPortMac.isEmpty()) {
	        				isFCMode = true;
	        			} else if (!HBAGuiUtil.isPortModeNIC(p)) {
	        				isFcoeMode = true;
	        			} else {
	        				isNicMode = true;
	        			}
					}
				}
				// When all three flags are set, or no port had data, the code stays -1. For
				// example, one port without a MAC plus one with an FCoE object gives MODE_HBA_CNA.
				if (isFCMode && !isFcoeMode && !isNicMode) {
					mode = ClientConstants.MODE_HBA;
				} else if (!isFCMode && isFcoeMode && !isNicMode) {
					mode = ClientConstants.MODE_CNA;
				} else if (!isFCMode && !isFcoeMode && isNicMode) {
					mode = ClientConstants.MODE_NIC;
				} else if (isFCMode && isFcoeMode && !isNicMode) {
					mode = ClientConstants.MODE_HBA_CNA;
				} else if (!isFCMode && isFcoeMode && isNicMode) {
					mode = ClientConstants.MODE_CNA_NIC;
				} else if (isFCMode && !isFcoeMode && isNicMode) {
					mode = ClientConstants.MODE_NIC_HBA;
				}
			}
		}
		return mode;
	}
	
	public static int getPortModeCode(PortVO port) {
		
		int mode = -1;
		boolean isFCMode = false;
		boolean isFcoeMode = false;
		boolean isNicMode = false;
		
		if (port != null) {
			// Needs non-null port data. A single port sets exactly one flag, so only the first
			// three results below can occur.
			String localPortMac = port.getPortData().getLocalPortMAC();
			if (localPortMac == null || localPortMac.isEmpty()) {
				isFCMode = true;
			} else if (!HBAGuiUtil.isPortModeNIC(port)) {
				isFcoeMode = true;
			} else {
				isNicMode = true;
			}

			if (isFCMode && !isFcoeMode && !isNicMode) {
				mode = ClientConstants.MODE_HBA;
			} else if (!isFCMode && isFcoeMode && !isNicMode) {
				mode = ClientConstants.MODE_CNA;
			} else if (!isFCMode && !isFcoeMode && isNicMode) {
				mode = ClientConstants.MODE_NIC;
			} else if (isFCMode && isFcoeMode && !isNicMode) {
				mode = ClientConstants.MODE_HBA_CNA;
			} else if (!isFCMode && isFcoeMode && isNicMode) {
				mode = ClientConstants.MODE_CNA_NIC;
			} else if (isFCMode && !isFcoeMode && isNicMode) {
				mode = ClientConstants.MODE_NIC_HBA;
			}
		}
		return mode;
	}
    
    public static boolean isPersistentBindingEnabled(HostVO host) {
    	
    	boolean isPBEnabled = false;
    	if (host == null) {
    		// A null host falls back to the host cached in GuiInfoCache.
    		host = GuiInfoCache.getInstance().getHost();
    	}
		// The cache's per-host menu setting is checked first; when it is off, the result is false.
		if (GuiInfoCache.getInstance().isPersistentBindingMenuItemEnabled(host.getHostData())) {
			if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
					HCMVersionInfoUtil.getCurrentAgentVersion())) {
				// For agents compatible with "3.0+", the host's binding status object decides when
				// present; otherwise the flag falls back to the first port of the first adapter.
				PersistentBindingStatusDO pBindDo = host.getpBindDo();
				if (pBindDo != null) {
					isPBEnabled = pBindDo.getpBindEnabled();
					return isPBEnabled; // return from here
				}
			} 
			HbaVO[] hbaList = host.getHbaList();
			if (hbaList != null && hbaList.length > 0) {
				PortVO[] portList = hbaList[0].getPortList();
				if (portList != null && portList.length > 0) {
					PortDO firstPortData = portList[0].getPortData();
					if (firstPortData != null) {
						isPBEnabled = firstPortData.isEnablePersistentBinding();
					}
				}
			}			
		}
    	
    	return isPBEnabled;
    }
	
    public static Icon getAdapterIcon(HbaDO hbaData) {
    	Icon icon = null;
    	try {
    		// Compatible agents are judged by card mode, falling back to card type when the mode
    		// is null; older agents by card type. In both branches the model-based checks come
    		// first.
    		if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
					HCMVersionInfoUtil.getCurrentAgentVersion())) {
    			String cardMode = hbaData.getCardMode();
    			if (cardMode == null) {
    				cardMode = hbaData.getCardType();
    			}
    			if (HBAGuiUtil.isProwlerCard(hbaData)) {
    				icon = ImageManager.getIcon("com/obroren/hba/resources/adapter_anyio.png");
    			} else if (HBAGuiUtil.isProwlerMezzCard(hbaData)) {
    				icon = ImageManager.getIcon("com/obroren/hba/resources/mz_hba.png");
    			} else if ("CNA".equalsIgnoreCase(cardMode)) {
    				icon = ImageManager.getIcon("com/obroren/hba/resources/cna.png");
    			} else if ("Mezzanine HBA".equalsIgnoreCase(cardMode)) {
    				icon = ImageManager.getIcon("com/obroren/hba/resources/mz_hba.png");
    			} else if ("Mezzanine CNA".equalsIgnoreCase(cardMode)) {
    				icon = ImageManager.getIcon("com/obroren/hba/resources/mz_cna.png");
    			} else { 
    				// default HBA icon
    				icon = ImageManager.getIcon("com/obroren/hba/resources/hba.gif");
    			}
    		} else {
    			String cardType = hbaData.getCardType();
    			if (HBAGuiUtil.isProwlerCard(hbaData)) {
    				icon = ImageManager.getIcon("com/obroren/hba/resources/adapter_anyio.png");
    			} else if (HBAGuiUtil.isProwlerMezzCard(hbaData)) {
    				icon = ImageManager.getIcon("com/obroren/hba/resources/mz_hba.png");
    			} else if ("CNA".equalsIgnoreCase(cardType)) {
    				icon = ImageManager.getIcon("com/obroren/hba/resources/cna.png");
    			} else if ("Mezzanine FC".equalsIgnoreCase(cardType)) {
    				icon = ImageManager.getIcon("com/obroren/hba/resources/mz_hba.png");
    			} else if ("Mezzanine CNA".equalsIgnoreCase(cardType)) {
    				icon = ImageManager.getIcon("com/obroren/hba/resources/mz_cna.png");
    			} else {
    				icon = ImageManager.getIcon("com/obroren/hba/resources/hba.gif");
    			}
    		}
			// A failed adapter gets a small corner overlay on top of its base icon.
			if (!hbaData.isHbaStatus()){
				Icon cornerIcon = ImageManager.getIcon("com/obroren/resources/failed_9x9.gif");
				icon = new CornerOverlayIcon(icon, cornerIcon);
			}
		} catch (Exception e) {
			// Any exception is logged, and the icon built so far, possibly null, is returned.
			logger.error("Image icon not found for hba");
		}
		return icon;
    }
    
    public static boolean hasAnyCNAOrNICPort(HostVO hostVO) {
    	boolean hasAnyCNAOrNICPort = false;
    	
    	if (hostVO != null && hostVO.getHbaList() != null && hostVO.getHbaList().length > 0) {
    		for (HbaVO hbaVO : hostVO.getHbaList()) {
    			int adapterModeCode = getAdapterModeCode(hbaVO);
    			// Any code other than MODE_HBA counts, including -1; for example, an adapter with
    			// no ports makes the result true.
    			if (adapterModeCode != ClientConstants.MODE_HBA) {
    				hasAnyCNAOrNICPort = true;
    				break;
    			}
    		}
    	}
    	
    	return hasAnyCNAOrNICPort;
    }
    
    public static Element getXmlDocumentRoot(InputStream is) throws IOException, JDOMException {
    	// A null stream gives a null root instead of an exception.
    	if (is == null) {
    		return null;
    	}
    	SAXBuilder builder = new SAXBuilder();
    	// do not resolve external entities or DTDs
    	builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    	builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    	builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc;
    	// The features are set before build, so they apply to this parse; parse errors reach the
    	// caller as JDOMException or IOException.
    	doc = builder.build(is);
        return doc.getRootElement();
    }
    
    public static boolean isHCMAgentUP() {
    	boolean hcmAgentUp = true;
    	DiscoveryFacade discoveryFacade = GuiInfoCache.getInstance().getDiscoveryFacade();
        
        // Without a cached facade, a temporary one is built from the cached host and request and
        // is not stored in the cache.
        if (discoveryFacade == null) {
            final HostVO hostVO = GuiInfoCache.getInstance().getHost();
            HostDO hostdo= hostVO.getHostData();

            HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
            discoveryFacade = new DiscoveryFacade(hostdo.getIpAddress(),
                         hostReq.getContactOption(), hostReq.getProtocolOption(),
                         hostVO.getPortNumber(), hostVO.getUser(), hostVO.getPassword());
        }
        
        try {
            // The server-time request serves as a probe. Only an HTTP error status marks the agent
            // as down; other exception types are not caught here.
            discoveryFacade.getServerTime();
        }
        
        catch (HTTPErrorStatusException httpErrorStatusException) {
        	hcmAgentUp = false;
        }
        return hcmAgentUp;
    }
}
