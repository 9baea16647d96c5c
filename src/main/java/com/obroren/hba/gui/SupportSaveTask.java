/*
 * Collects a support save in the background and keeps the Tools menu's "Support Save" item
 * disabled while the work runs. For "system" it creates a uniquely named temp directory, asks
 * DiagnosticsFacade for a system support save and shows the file's absolute path in a
 * copy-to-clipboard dialog. For "portcrash" it collects an ADVANCED save with the save-all flag
 * set. This happens at most once per one-minute window, guarded by a class-object lock and a
 * static flag that a Timer clears. Failures are reported by dialog or debug log, and the finally
 * block closes the facade and re-enables the menu item.
 */
package com.obroren.hba.gui;

import com.obroren.hba.exception.SupportSaveFailedException;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.facade.SupportSaveType;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.valueobj.HostVO;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Support Save Task.
 */
public class SupportSaveTask extends SwingWorker {

    /**
     * Logger.
     */
    private static final Log log = LogFactory.getLog(SupportSaveTask.class);

    /**
     * Seeded with the current time; its next long is appended to a millisecond timestamp so that
     * directory names from separate tasks are unlikely to collide.
     */
    private static Random rand = new Random(new Date().getTime());

    /**
     * Static, so it is shared by every task; setSupportSaveEnabled keeps it equal to the negation
     * of the menu item's enabled state.
     */
    public static Boolean isSupportSaveInProgress = false;

    /**
     * Once set, later port-crash tasks skip collection until the timer scheduled beside it clears
     * the flag `delay` milliseconds later.
     */
    private static boolean isPortCrashSupportSaveCollected = false;

    /**
     * 1 * 60 * 1000 = 60000 ms, the length of the port-crash suppression window.
     */
    private int delay = 1 * 60 * 1000;

    /** Diagnostics Facade. */
    DiagnosticsFacade facade = null;
    
    /**
     * Compared case-insensitively with "system" and "portcrash"; any other value collects nothing
     * and creates no directory.
     */
    private String supportSaveElemement = null;
    
    private Timer timer = null;

    private SupportSaveType type = null;
    /**
     * Constructor.
     */
    public SupportSaveTask(SupportSaveType type, String supportSaveElemement) {
        this.type = type;
        this.supportSaveElemement = supportSaveElemement;
    }

    @Override
    protected Object doInBackground() throws Exception {
        String supportSaveFile = "";
        // Disabling comes before any work, and the finally block re-enables the item, so the item
        // is enabled again even if collection throws.
        setSupportSaveEnabled(false);
        // Contact option 1 selects the completion message saying the driver support save was not
        // collected; a null host request counts as false.
        boolean isCimTransport = 
            GuiInfoCache.getInstance().getHostReq() != null && 
            GuiInfoCache.getInstance().getHostReq().getContactOption() == 1;
        try {
            HostVO host = GuiInfoCache.getInstance().getHost();
            if (host != null) {
                facade =
                    new DiagnosticsFacade(GuiInfoCache.getInstance().
                            getHostReq());
                // The name is the app directory, then "temp_", then the timestamp, then the random
                // long with no separator; a negative long adds a '-' to the name.
                String TEMP_DIR = ClientConstants.HCM_APP_DIR + "temp_" +
                        new java.util.Date().getTime() + "" + rand.nextLong();
                File f = new File(TEMP_DIR);
                if (supportSaveElemement.
                        equalsIgnoreCase("system")) {
                    if (!f.exists()) {
                        f.mkdir();
                    }
                    // While collecting the support save from system tab the
                    // option IS_SAVE_ALL should always be FALSE. However
                    // if we are collecting support save from port crash then
                    // the option IS_SAVE_ALL should always be TRUE.
                    supportSaveFile =
                        facade.supportSaveSystem(TEMP_DIR, host,type,false);
                    // The absolute path is used twice, appended to the message and passed as the
                    // text for the clipboard button.
                    String absPath = new File(supportSaveFile).getAbsolutePath();
                  
                    String sprtSaveCompletedMsg = "Support Save Completed and is located at \n";
                    if (isCimTransport) {
                    	sprtSaveCompletedMsg = "Driver support save is not collected on ESXi server. Refer to online help for the instructions on how to collect driver's support files manually.\n\nLocal system support save file is located at following path: " + "\n";	
                    }
                    
                    HCMOkCopyToClipboardDialog dialog =
                        new HCMOkCopyToClipboardDialog(sprtSaveCompletedMsg
                                + absPath, absPath,
                                1,
                                HBAGuiUtil.getTitleMessage());
                    dialog.showDialog();
                } else if (supportSaveElemement.
                        equalsIgnoreCase("portcrash")
                        && null != host) {
                    // Checking and setting the flag under one lock means that, of two port-crash
                    // tasks arriving within a minute, only the first collects.
                    synchronized (getClass()) {
                        if (!isPortCrashSupportSaveCollected) {
                            if (!f.exists()) {
                                f.mkdir();
                            }
                            // The returned path is discarded, and no dialog is shown for a
                            // port-crash collection.
                            facade.supportSaveSystem(TEMP_DIR, host,SupportSaveType.ADVANCED,true);
                            isPortCrashSupportSaveCollected = true;
                            timer = new Timer();
                            timer.schedule(new TimerTask() {

                                @Override
                                public void run() {
                                    isPortCrashSupportSaveCollected = false;
                                    // Each collection creates its own Timer, which this one-shot
                                    // task cancels so its thread ends after the flag is cleared.
                                    timer.cancel();
                                }

                            }, delay);
                        }
                    }

                }

            }

        } catch (SupportSaveFailedException e) {
            // This exception carries the path of a local system save collected in place of the
            // agent save, and the dialog shows and copies that path.
            log.debug("Support save exception", e);
            String agentSSFailedMsg =
                    "BFA support files and Agent logs could not be collected - "
                            + e.getMessage() + "."
                            + " Instead local system support save was collected. "
                            + "\n\nPlease retry Support Save once the agent is available or "
                            + "refer to online help for the instructions on how to collect agent's and"
                            + " driver's support files manually."
                            + "\n\nLocal system support save file is located at following path: "
                            + "\n" + e.getSupportSaveFile();
            String absPath = e.getSupportSaveFile();
            HCMOkCopyToClipboardDialog dialog =
                    new HCMOkCopyToClipboardDialog(agentSSFailedMsg, absPath,
                            0, HBAGuiUtil
                                    .getTitleMessage());
            dialog.showDialog();
        } catch (IOException e) {
            log.debug("Support save exception", e);
            // An I/O failure gives only a fixed error dialog, with no path.
            String agentSSFailedMsg = "Support Save could not be collected - I/O Error.";
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                    agentSSFailedMsg, HBAGuiUtil.getTitleMessage(),
                    JOptionPane.ERROR_MESSAGE);

        } catch (Exception e) {
            // Any other exception is logged at debug level only; the user sees no dialog.
            log.debug("Support save exception", e);
        } finally {
            // The facade stays null when no host was cached, so there is nothing to close.
            if (facade != null) {
                facade.close();
            }
            setSupportSaveEnabled(true);
        }

        return null;
    }

    /**
     * Finds the first top-level menu whose text starts with "Tool", then takes the first component
     * of each of its popup sub-elements and picks the one whose text starts with "Support Save".
     * invokeAndWait applies the change on the event thread and blocks the caller until it is done.
     * The static flag is updated even if no item is found.
     */
    public void setSupportSaveEnabled(final boolean enable)
            throws InterruptedException, InvocationTargetException {

        JMenuBar menuBar = HBAApplication.getMainFrame().getJMenuBar();
        JMenuItem supportSaveMenuItem = null;
        isSupportSaveInProgress = !enable;

        menuLoop:
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            JMenu menu = menuBar.getMenu(i);
            String name = "";
            if (menu != null) {
                name = menu.getText();
            }
            if (name != null && name.startsWith("Tool")) {
                for (final MenuElement menuElem : menuBar.getMenu(i)
                        .getSubElements()) {
                    JPopupMenu popupMenu = (JPopupMenu) menuElem;
                    JMenuItem menuItem = (JMenuItem) popupMenu.getComponent(0);
                    if (menuItem.getText().startsWith("Support Save")) {
                        supportSaveMenuItem = menuItem;
                        // The labeled break leaves both loops at the first match.
                        break menuLoop;
                    }
                }
            }
        }
        // A final copy is needed so the anonymous Runnable can capture it.
        final JMenuItem sprtMenuItem = supportSaveMenuItem;

        if (supportSaveMenuItem != null) {

            SwingUtilities.invokeAndWait(new Runnable() {

                @Override
                public void run() {

                    sprtMenuItem.setEnabled(enable);
                }

            });
        }
    }
}
