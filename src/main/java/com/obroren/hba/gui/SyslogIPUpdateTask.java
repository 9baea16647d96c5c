/*
 * Sends up to three syslog host entries from IPAddressTableModel to the agent through
 * ConfigurationFacade. It also records the "configure for all agents" choice in Syslog.properties
 * under the data directory. The constructor loads that file into the static syslogConfig,
 * replacing whatever an earlier task loaded, and doInBackground uses it afterward. The whole
 * update runs under a static lock, so overlapping tasks reach the agent and the file one at a
 * time. Errors are logged at debug level only.
 */
package com.obroren.hba.gui;

import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.log.IPAddressTableModel;
import com.obroren.hba.gui.log.SyslogConfigDialog;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.AbstractFileConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SyslogIPUpdateTask extends SwingWorker<Object,Object> {

    
    /** Result returned by the task. */
    private static final Object Object = null;
    /** lock. */
    private static Object lock = new Object();

    /**
     * Logger.
     */
    private static Log log =
        LogFactory
                .getLog(SyslogIPUpdateTask.class.getName());

    /**
     * Public and static, so each new task overwrites it. If loading throws, the field keeps its
     * earlier value, or stays null on the first failure, and the later setProperty call throws
     * inside the try.
     */
    public static Configuration syslogConfig;
    /**
     * Constructor.
     */
    public SyslogIPUpdateTask() {
        String propertiesFileName = 
                ClientConstants.HCM_DATA_DIR + "Syslog.properties";
        try {
            syslogConfig = new PropertiesConfiguration(propertiesFileName);

        } catch (Exception e) {
            log.debug("Failed to read syslog configuration file", e);
        }
    }
    
    @Override
    protected Object doInBackground() {
        synchronized (lock) {
            try {

                // The array is sized by the model's row count, but only indices 0 to 2 are filled
                // from the list; other slots stay null, and an empty entry is sent as null.
                String[] ipArray = new String[IPAddressTableModel.getIPRowCount()];

                if (IPAddressTableModel.getIPList().size() > 0) {
                    String str = IPAddressTableModel.getIPList().get(0);
                    if (!str.equals("") && str != null) {
                        ipArray[0] = new String("");
                        ipArray[0] = str;
                    } else {
                        ipArray[0] = null;
                    }
                   
                    
                }
                if (IPAddressTableModel.getIPList().size() > 1) {
                    String str = IPAddressTableModel.getIPList().get(1);
                    if (!str.equals("") && str != null) {
                        ipArray[1] = new String("");
                        ipArray[1] = str;
                    } else {
                        ipArray[1] = null;
                    }

                }
                if (IPAddressTableModel.getIPList().size() > 2) {
                    String str = IPAddressTableModel.getIPList().get(2);
                    if (!str.equals("") && str != null) {
                        ipArray[2] = new String("");
                        ipArray[2] = str;
                    } else {
                        ipArray[2] = null;
                    }

                }

                ConfigurationFacade conFacade =
                        new ConfigurationFacade(GuiInfoCache.getInstance()
                                .getHostReq());
                // The agent is updated before the file is saved, so if this call throws,
                // Syslog.properties is left unchanged.
                conFacade.setSyslogHostNames(ipArray);
                conFacade.close();
                // The dialog's checkbox state decides whether the IP entries are persisted along
                // with the flag.
                if (SyslogConfigDialog.isCheckSelected()) {
                    SyslogIPUpdateTask.syslogConfig
                        .setProperty(
                            "configure_for_all_agent",
                            true);
                    if (IPAddressTableModel.getIPList().size() > 0) {
                        SyslogIPUpdateTask.syslogConfig.setProperty("ip1",IPAddressTableModel.getIPList().get(0)
                                .toString());
                    } else {
                        SyslogIPUpdateTask.syslogConfig.setProperty("ip1",
                         "");
                    }
                    if (IPAddressTableModel.getIPList().size() > 1) {
                        SyslogIPUpdateTask.syslogConfig.setProperty("ip2",IPAddressTableModel.getIPList().get(1)
                                .toString());
                    } else {
                        SyslogIPUpdateTask.syslogConfig.setProperty("ip2",
                         "");
                    }
                    if (IPAddressTableModel.getIPList().size() > 2) {
                        SyslogIPUpdateTask.syslogConfig.setProperty("ip3",IPAddressTableModel.getIPList().get(2)
                                .toString());
                    } else {
                        SyslogIPUpdateTask.syslogConfig.setProperty("ip3",
                         "");
                    }
                    ((AbstractFileConfiguration) SyslogIPUpdateTask.syslogConfig)
                            .save();
                } else {
                    // Only the flag is written here; ip1 to ip3 keep whatever the file already
                    // held.
                    SyslogIPUpdateTask.syslogConfig
                            .setProperty(
                                "configure_for_all_agent",
                                false);
                    ((AbstractFileConfiguration) SyslogIPUpdateTask.syslogConfig)
                            .save();
                }

            } catch (Exception e) {
                // The exception is only logged, and the task still returns null.
                log.debug("Failed to do the syslog configuration", e);
            }

        } // synchronized (lock)
        return Object;
    }
    

}
