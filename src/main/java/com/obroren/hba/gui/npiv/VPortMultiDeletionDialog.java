package com.obroren.hba.gui.npiv;

import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.action.DeleteVPortAction;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.ConfigurePortParamsDialog;
import com.obroren.hba.gui.port.RefreshPortTask;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 *
 * A dialog which allow user to delete vports.
 *
 */
public class VPortMultiDeletionDialog extends BOkCancelApplyHelpDialog {


    /**
     * One open dialog per physical port WWN is kept in dialogMap so the factory reuses it instead
     * of opening a second one.
     */
    private PortVO port;
    private VPortMultiDeletionPanel vportDltPanel;
    private HostRequest hostReq;
    private static HashMap<String, VPortMultiDeletionDialog> dialogMap =
        new HashMap<String, VPortMultiDeletionDialog>();

    /**
     * Public constructor.
     *
     * @param frame
     *            Parent frame.
     * @param port
     *            Port associated with v ports.
     * @param title
     *            Title for dialog frame.
     */
    public VPortMultiDeletionDialog(final HostRequest hostReq, Frame frame, String title,
        PortVO port) {

        super(frame, true, title, false);
        this.port = port;
        this.hostReq = hostReq;
        // Registered before initialisation; a failed init removes this instance from the map again.
        dialogMap.put(port.getPortData().getWwn(), this);

        try {
            initialize();
            initGui();
        } catch (Exception e) {
            // Initialisation errors are logged and the dialog is dropped from the map, so the
            // factory does not return or reuse it.
            Logger.getLogger(getClass()).warn("Failed to instantiate: )", e);
            closeDialog();
        }

    }

    /**
     * A default VPortMultiDeletionDialog constructor
     *
     * @param frame Parent frame
     * @param title The title for dialog frame.
     * @param port Port associated with v ports
     */
    public VPortMultiDeletionDialog(Frame frame, String title,
        PortVO port) {
    	// Passes a null host request to the delete action.
    	this(null, frame, title, port);
    }
    /**
     * Static factory method for creating instance of v port deletion dialog.
     *
     * @param frame
     *            Parent frame.
     * @param port
     *            Port associated with v ports.
     * @param title
     *            Title for dialog frame.
     * @return VPortMultiDeletionDialog instance
     */
    public static VPortMultiDeletionDialog createVPortDeletionDialog(final HostRequest hostReq,
        Frame frame, String title, PortVO port) {

        // A missing port or port data gives null, so callers must check the result.
        if (port == null || port.getPortData() == null) {
            Logger.getLogger(ConfigurePortParamsDialog.class).warn(
                "Failed to instantiate v port creation dialog: port object "
                + "is null");

            return null;
        }

        // If dialog does not exist for port, create one and add to map.
        VPortMultiDeletionDialog dialog = dialogMap.get(port.getPortData()
            .getWwn());
        // An existing dialog is returned as is; the new hostReq, frame and title are ignored.
        if (dialog == null) {
            dialog = new VPortMultiDeletionDialog(hostReq, frame, title, port);
            if (dialogMap.get(port.getPortData().getWwn()) != dialog) {
                dialog.dispose();
                return null;
            }
        }

        return dialog;
    }


    protected void initGui()
      throws Exception
    {
        getContentPane().setLayout(new BorderLayout());
        vportDltPanel = new VPortMultiDeletionPanel(port);
        getContentPane().add(vportDltPanel, BorderLayout.CENTER);

        BPanel buttonsPanel = createButtonPanel();

        getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
        // Document-modal blocks only the owner's window tree, replacing the modal flag passed to
        // super.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

        pack();
    }


    protected void okButtonHandler() throws Exception {

        String[] vportWwnArray = vportDltPanel.getSelectedVport();

        // With nothing selected OK just closes; a cancelled or failed deletion keeps the dialog
        // open.
        if (vportWwnArray.length != 0 && !saveModification(vportWwnArray)) {
            return;
        }
        if (!GuiInfoCache.isDCFM()) {
        	// Table layout is saved under "VPDeletion" on both OK and Cancel, outside DCFM only.
        	persistDeletionTable();
        }
        // closeDialog must run so the next factory call builds a fresh dialog instead of reusing
        // this one.
        dispose();
        closeDialog();
    }

    
    private void persistDeletionTable() {
    	TablePersistence tablepersist = new TablePersistence();
        tablepersist.setKey("VPDeletion");
        tablepersist.doSave(vportDltPanel.getDeletionTable());
    }

    protected void applyButtonHandler() throws Exception {
        String[] vportWwnArray = vportDltPanel.getSelectedVport();

        // Apply, unlike OK, reports an empty selection as an error and leaves the dialog open.
        if (vportWwnArray.length == 0){
            JOptionPane
            .showMessageDialog(vportDltPanel, ResourceManager
                            .getString("text.message.VportDeletionNonSelected"),
                            HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (!saveModification(vportWwnArray)) {
            return;
        }

    }


    /**
     * Displays messages about which vport will be deleted,  sends delete vport request,
     * and does all necessary UI updates to accurately reflect that the vport has been deleted.
     *
     * @param vportWwnArray - The array of virtual port WWNS of the vports to be deleted
     * @return -  is returned false if the call to delete the virtual port(s) was unsuccessful in
     * some way (which would already be reported through other feedback mechanisms).  If the call is
     * successful, true is returned
     */
    private boolean saveModification(String[] vportWwnArray) {

        Object[] options = {"OK", "Cancel"};

        boolean isDeletingAll = vportDltPanel.isDeletingAll();

        if (isDeletingAll){

            int option = JOptionPane.showOptionDialog(vportDltPanel,
                    ResourceManager.getString("text.message.VportDeletionAll"),
                    HBAGuiUtil.getTitleMessage(),
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null, options, options[1]);

            // Default button is Cancel. OK is index 0, matching YES_OPTION and OK_OPTION; Cancel
            // is index 1 and equals NO_OPTION, so both Cancel and closing abort.
            if (option == JOptionPane.NO_OPTION || option == JOptionPane.CLOSED_OPTION) {
                return false;
            }
        } else {
            String warningMsg = "";
            // Above 10 ports only the count is shown, e.g. 12 selected gives a count message
            // instead of a 12-line list.
            if(vportWwnArray.length > 10){
                warningMsg = ResourceManager.getString("text.message.VportDeletionSelected10",
                         String.valueOf(vportWwnArray.length));
            } else {
                String vportLists = arrayToString (vportWwnArray, "\n");
                warningMsg = ResourceManager.getString("text.message.VportDeletionSelected", vportLists);

            }
            int option = JOptionPane.showOptionDialog(vportDltPanel,
                    warningMsg, HBAGuiUtil.getTitleMessage(),
                       JOptionPane.DEFAULT_OPTION,
                          JOptionPane.WARNING_MESSAGE, null, options,
                            options[1]);

            if (option == JOptionPane.NO_OPTION || option == JOptionPane.CLOSED_OPTION) {
                return false;
            }
        }

        DeleteVPortAction deleteAction = new DeleteVPortAction();

        if (deleteAction.performVportDeletion(hostReq, port.getPortData().getWwn(), vportWwnArray)) {

            for(int i=0; i<vportWwnArray.length; i++){
                ApplicationLog.log(LogSeverity.INFO,
                        "Virtual Port " + vportWwnArray[i]
                                + " is deleted. ") ;
            }

            // After deleting everything OK and Apply are disabled. Selecting all before the table
            // update makes every unprotected row removable, not just the checked ones.
            if (isDeletingAll){
                okButton.setEnabled(false);
                applyButton.setEnabled(false);
                vportDltPanel.setAllVportSelected();
            }
            vportDltPanel.updateVportTable();
            if (!GuiInfoCache.isDCFM()) {
            	// Refresh the port outside DCFM so other views reflect the deletion.
            	RefreshPortTask task = new RefreshPortTask(port.getPortData(), false, true);
            	task.execute();
            }
            Logger.getLogger(getClass()).info("Delete selected Virtual Port(s).");
            return true;
        } else {
            return false;
        }

    }

    protected void helpButtonHandler() {
        HCMHelp.getInstance().showHelp(getClass().getName(), this);
    }


    /**
     * Joins items with the separator between them; an empty array gives "", e.g. {"a","b"} with
     * "\n" gives "a\nb".
     */
    private String arrayToString(String[] items, String separator){
        StringBuffer result = new StringBuffer();

        if (items.length > 0){
            result.append(items[0]);
            for (int i=1; i<items.length; i++){
                result.append(separator);
                result.append(items[i]);
            }
        }

        return result.toString();
    }


    /*
     * (non-Javadoc)
     * @see com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog#cancelButtonHandler()
     */
    @Override
    protected void cancelButtonHandler() throws Exception {
    	if (!GuiInfoCache.isDCFM()) {
    		persistDeletionTable();
    	}
        dispose();
        closeDialog();
    }
    
    private void closeDialog() {
    	// Drops the per-port entry so createVPortDeletionDialog makes a new dialog next time.
    	dialogMap.remove(port.getPortData().getWwn());
    }

}
