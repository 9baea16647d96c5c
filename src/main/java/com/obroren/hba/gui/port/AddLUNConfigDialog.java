/*
 * Collects a local port WWN, a remote port WWN and a LUN number in three editable combo boxes and,
 * once the entries pass checks, hands a new LunMaskDO to ConfigurePortParamsPanel. The choices
 * come from walking the port's FC entries, or its FCoE entries when there are no FC entries, down
 * through NPIV entries and their targets. Values from the port's existing LUN mask list and the
 * caller's added and removed lists are then merged in without repeats. The boxes cascade: a new
 * local port rebuilds the remote port and LUN lists, and a new remote port rebuilds the LUN list.
 * The remote and LUN lookups read the boxes' current selections, so the boxes must be built local
 * first, then remote, then LUN.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.dataobj.LunMaskDO;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.LunIDDocument;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.WWNColonDocument;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

/**
 * Modal to its owner's document; the caller's added and removed lists are only read here, and a
 * confirmed entry goes to ConfigurePortParamsPanel rather than back to the caller.
 */
public class AddLUNConfigDialog extends BOkCancelHelpDialog {

    private Logger log = Logger.getLogger(AddLUNConfigDialog.class.getName());

    /**
     * Editable; typed text passes through WWNColonDocument, and its current item drives both the
     * remote port and the LUN lookups.
     */
    private JComboBox lportWwnBox;

    private JComboBox rportWwnBox;
    
    private JComboBox lunBox;

    /**
     * Index into the current local port list, reset to 0 whenever that list is rebuilt.
     */
    private int selectedLport         = 0;

    private int selectedLun           = 0;

    private int selectedRport         = 0;

    /**
     * Overwritten from the box text by getRportWwns, getLogicalUnitNumbers and okButtonHandler, so
     * it holds whatever was read last.
     */
    private String selectedLportWwn      = "";
    
    private String selectedRportWwn      = "";

    private String selectedLogicalUnitNo = "";

    /**
     * Source of the FC/FCoE, NPIV and target tree that the lookup methods walk.
     */
    private PortVO portVO                = null;

    /**
     * Mask entries already stored on the port; may be null, and each merge method checks for that
     * before iterating.
     */
    private LunMaskDO[] existingLunMaskList = null;

    /**
     * Caller-owned list of mask entries, read here only to add their values to the choices.
     */
    private ArrayList<LunMaskDO> addedLunArray   = null;

    private ArrayList<LunMaskDO> removedLunArray = null;

    /**
     * Fields are assigned before initialize and initGui because building the combo lists reads
     * portVO and all three mask sources.
     */
    public AddLUNConfigDialog(Frame frame, 
                              PortVO portVO, 
                              ArrayList<LunMaskDO> addedLunArray, 
                              ArrayList<LunMaskDO> removedLunArray) {
        super(frame);
        
        this.addedLunArray   = addedLunArray;
        this.removedLunArray = removedLunArray;
        this.portVO = portVO;
        PortDO portDO = portVO.getPortData();
        this.existingLunMaskList = portDO.getLunMaskData();

        // A failure during setup is logged, not rethrown, so the caller still gets a dialog
        // object, possibly only partly built.
        try {
            initialize();
            initGui();

            // The fixed 315x217 size is applied after initGui has already called pack.
            setMinimumSize(new Dimension(315, 217));
            setPreferredSize(new Dimension(315, 217));
            setMaximumSize(new Dimension(315, 217));
        }
        catch (Exception e) {
              log.warn("Failed to instantiate: )", e);
        }
    }

    /**
     * Puts the LUN fields panel in the centre and the button panel at the bottom.
     */
    protected void initGui() {
        setTitle(ResourceManager.getString("addLunConfigDlg.title.text"));
        BPanel mainPanel = null;
        try {
            mainPanel = createMainPanel();
        }
        catch (Exception e) {
            Logger.getLogger(getClass())
                  .warn("Failed to createMainPanel: )", e);
        }

        mainPanel.setLayout(new BorderLayout());

        getContentPane().setLayout(new BorderLayout());
        
        mainPanel.add(getLUNConfigPanel(), BorderLayout.CENTER);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        // status panel has the buttons
        JPanel buttonStatusPanel = new JPanel(new BorderLayout());
        buttonStatusPanel.add(createButtonPanel(), BorderLayout.CENTER);

        getContentPane().add(buttonStatusPanel, BorderLayout.SOUTH);

        // DOCUMENT_MODAL blocks input only to windows in the same document as the owner frame.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

        pack();
    }

    /**
     * Builds the three label and combo pairs in a fixed order: each lookup reads boxes created
     * before it, and the cascade listeners reach later boxes only when the user changes a
     * selection after construction.
     */
    private DualFieldsPanel getLUNConfigPanel() {
        Vector<String> lportV = getLportWwns();        

        JLabel lportWwnLabel = new BLabel(ResourceManager.getString("addLunConfigDlg.lportWwn.text"));
        // getLportWwns reads no combo box, so it can run before any box exists.
        lportWwnBox = new BComboBox(lportV);
        lportWwnBox.setEditable(true);
        
        DefaultComboBoxModel m = new DefaultComboBoxModel(lportV);
        lportWwnBox.setModel(m);
        
        selectedLport = 0;
        
        // The first item is selected before the listener is attached, so this call does not start
        // the cascade while rportWwnBox and lunBox are still null; the size guard matters because
        // setSelectedIndex(0) on an empty model throws IllegalArgumentException.
        if (lportWwnBox.getItemCount() > 0) lportWwnBox.setSelectedIndex(selectedLport);
        
        JTextComponent lportEditor = (JTextComponent)lportWwnBox.getEditor().getEditorComponent();
        lportEditor.setDocument(new WWNColonDocument());
        lportWwnBox.addActionListener(new ActionListener() {

            // A new local port rebuilds the remote list from that port's targets, selects its
            // first item, then rebuilds the LUN list for the new local and remote pair.
            public void actionPerformed(ActionEvent e) {
                
                selectedLport = lportWwnBox.getSelectedIndex();
                selectedRport = 0;
                // getRportWwns reads lportWwnBox's current item, so the new selection is what
                // filters the targets.
                Vector<String> rportV = getRportWwns();
                ComboBoxModel m = new DefaultComboBoxModel(rportV);
                rportWwnBox.setModel(m);

                if (rportWwnBox.getItemCount() > 0) rportWwnBox.setSelectedIndex(selectedRport);

                selectedLun = 0;
                // Runs after the remote box is refilled, because getLogicalUnitNumbers reads both
                // boxes' current items.
                Vector<String> lunV = getLogicalUnitNumbers();
                m = new DefaultComboBoxModel(lunV);
                lunBox.setModel(m);
                
                if (lunBox.getItemCount() > 0) lunBox.setSelectedIndex(selectedLun);

                AddLUNConfigDialog.this.repaint();
            }

        });
        

        // Built after lportWwnBox exists, since the lookup reads its selected item.
        Vector<String> rportV = getRportWwns();        

        JLabel rportWwnLabel = new BLabel(ResourceManager.getString("addLunConfigDlg.rportWwn.text"));
        rportWwnBox = new BComboBox(rportV);
        rportWwnBox.setEditable(true);
        
        m = new DefaultComboBoxModel(rportV);
        rportWwnBox.setModel(m);
        
        selectedRport = 0;
        
        // As with the local box, the first item is selected before this box's listener is
        // attached.
        if (rportWwnBox.getItemCount() > 0) rportWwnBox.setSelectedIndex(selectedRport);
        
        JTextComponent rportEditor = (JTextComponent)rportWwnBox.getEditor().getEditorComponent();
        rportEditor.setDocument(new WWNColonDocument());
        
        rportWwnBox.addActionListener(new ActionListener() {

            // Only the LUN list depends on the remote port, so only lunBox is rebuilt here.
            public void actionPerformed(ActionEvent e) {
                
                selectedRport = lportWwnBox.getSelectedIndex();
                selectedLun = 0;
                Vector<String> lunV = getLogicalUnitNumbers();
                ComboBoxModel m = new DefaultComboBoxModel(lunV);
                lunBox.setModel(m);
                
                if (lunBox.getItemCount() > 0) lunBox.setSelectedIndex(selectedLun);

                AddLUNConfigDialog.this.repaint();
            }

        });

        
        // Built last because it reads the selections of both WWN boxes.
        Vector<String> lunV = getLogicalUnitNumbers();

        JLabel lunLabel = new BLabel(ResourceManager.getString("addLunConfigDlg.lun.text"));
        lunBox = new BComboBox(lunV);
        lunBox.setEditable(true);
        
        m = new DefaultComboBoxModel(lunV);
        lunBox.setModel(m);
        
        selectedLun = 0;
        
        if (lunBox.getItemCount() > 0) lunBox.setSelectedIndex(selectedLun);
        
        JTextComponent lunEditor = (JTextComponent)lunBox.getEditor().getEditorComponent();
        // Typed LUN text passes through LunIDDocument instead of the WWN document.
        lunEditor.setDocument(new LunIDDocument());
        lportWwnBox.addActionListener(new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                selectedLun = lunBox.getSelectedIndex();
            }
        });

        DualFieldsPanel lunConfigPanel = new DualFieldsPanel();

        // Empty border of 20 pixels on top and 10 on the other sides.
        lunConfigPanel.setBorder(new EmptyBorder(20, 10, 10, 10));

        lunConfigPanel.addComponents(lportWwnLabel,  lportWwnBox);
        lunConfigPanel.addComponents(rportWwnLabel,  rportWwnBox);
        lunConfigPanel.addComponents(lunLabel,  lunBox);
        
        repaint();
        
        return lunConfigPanel;
    }
    
    /**
     * Lists the LUN IDs reachable through the selected local and remote ports, then adds mask-list
     * LUNs. In each FC entry (or FCoE entry), the first NPIV entry whose port WWN matches the
     * local WWN supplies the targets, and every target whose remote WWN matches contributes its
     * non-null LUN IDs. Example: NPIV A has targets T1 (remote R, LUNs x, y) and T2 (remote S, LUN
     * z); selecting A and R gives x, y, then any mask-list LUNs not yet listed.
     */
    private Vector<String> getLogicalUnitNumbers() {
        Vector<String> lunV = new Vector<String>();

        selectedLportWwn = (String)lportWwnBox.getSelectedItem();
        
        selectedRportWwn = (String)rportWwnBox.getSelectedItem();

        // With either WWN box empty, no port walk is done and only mask-list LUNs are offered.
        if (selectedLportWwn == null || selectedLportWwn.length() < 1
            || selectedRportWwn == null || selectedRportWwn.length() < 1) {
            
            updateUserAddedLuns(lunV);

            return lunV;
        }
        
        NpivVO[] npivVOList = null;
        LunDO[] lunList = null;

        FcVO[] fcVOList = portVO.getFcVOList();
        FcoeVO[] fcoeVOList = portVO.getFcoeVOList();
        
        // FCoE entries are scanned only when the FC list is null or empty; a non-empty FC list
        // hides them even if none of its entries match.
        if (fcVOList != null && fcVOList.length > 0) {
            for (FcVO fcVO: fcVOList) {
                npivVOList = fcVO.getNpivList();
                
                if (npivVOList == null || npivVOList.length < 1) continue;

                TargetVO[] targetList = null;

                for (NpivVO npivVO : npivVOList) {
                    // WWNs match case-insensitively, so the same WWN typed in a different case
                    // still finds its NPIV entry.
                    if (npivVO == null
                        || npivVO.getNpivData().getPortWwn().equalsIgnoreCase(selectedLportWwn) == false) {
                        continue;
                    }

                    targetList = npivVO.getDeviceList();

                    // Only the first matching NPIV entry per FC entry is used; later matches in
                    // the same list are skipped.
                    break;
                }

                if (targetList == null || targetList.length < 1) continue;

                for (TargetVO target : targetList) {
                    TargetDO targetDevicedata = target.getDeviceData();

                    if (targetDevicedata == null ||
                            targetDevicedata.getRemotePortWwn().equalsIgnoreCase(selectedRportWwn) == false) {
                        continue;
                    }

                    lunList = target.getLunList();

                    if (lunList == null || lunList.length < 1) continue;

                    for (LunDO lun : lunList) {
                        if (lun == null || lun.getLunId() == null) {
                            continue;
                        }

                        // Repeats found across targets or entries are kept here; only the
                        // mask-list merge checks for duplicates.
                        lunV.add(lun.getLunId());
                    }
                }
            }
        } else if (fcoeVOList != null && fcoeVOList.length > 0) {
            for (FcoeVO fcoeVO: fcoeVOList) {
                npivVOList = fcoeVO.getNpivList();
                
                if (npivVOList == null || npivVOList.length < 1) continue;

                TargetVO[] targetList = null;

                for (NpivVO npivVO : npivVOList) {
                    if (npivVO == null
                        || npivVO.getNpivData().getPortWwn().equalsIgnoreCase(selectedLportWwn) == false) {
                        continue;
                    }

                    targetList = npivVO.getDeviceList();

                    break;
                }

                if (targetList == null || targetList.length < 1) continue;

                for (TargetVO target : targetList) {
                    TargetDO targetDevicedata = target.getDeviceData();

                    if (targetDevicedata == null ||
                            targetDevicedata.getRemotePortWwn().equalsIgnoreCase(selectedRportWwn) == false) {
                        continue;
                    }

                    lunList = target.getLunList();

                    if (lunList == null || lunList.length < 1) continue;

                    for (LunDO lun : lunList) {
                        if (lun == null || lun.getLunId() == null) {
                            continue;
                        }

                        lunV.add(lun.getLunId());
                    }
                }
            }
        }

        // Mask-list LUNs are appended after the port-derived ones, so discovered LUNs come first
        // in the box.
        updateUserAddedLuns(lunV);

        return lunV;
    }
    
    /**
     * Lists the remote WWN of every target under the first NPIV entry matching the selected local
     * WWN, in each FC entry (or each FCoE entry when no FC entries exist), then appends mask-list
     * remote WWNs not yet present.
     */
    private Vector<String> getRportWwns() {
        Vector<String> rportV = new Vector<String>();

        selectedLportWwn = (String)lportWwnBox.getSelectedItem();

        // With no local WWN chosen, only remote WWNs from the mask lists are offered.
        if (selectedLportWwn == null || selectedLportWwn.length() < 1) {
            updateUserAddedRportWwns(rportV);
            return rportV;
        }
        
        FcVO[] fcVOList = portVO.getFcVOList();
        FcoeVO[] fcoeVOList = portVO.getFcoeVOList();
        NpivVO[] npivVOList = null;

        if (fcVOList != null && fcVOList.length > 0) {
            for (FcVO fcVO: fcVOList) {
                npivVOList = fcVO.getNpivList();
                
                if (npivVOList == null || npivVOList.length < 1) continue;

                TargetVO[] targetList = null;

                for (NpivVO npivVO : npivVOList) {
                    if (npivVO == null
                        || npivVO.getNpivData().getPortWwn().equalsIgnoreCase(selectedLportWwn) == false) {
                        continue;
                    }

                    targetList = npivVO.getDeviceList();

                    break;
                }

                if (targetList == null || targetList.length < 1) continue;

                for (TargetVO targetwwn : targetList) {
                    // Targets without device data have no remote WWN and are skipped.
                    if (targetwwn.getDeviceData() != null) {
                        rportV.add(targetwwn.getDeviceData().getRemotePortWwn());
                    }
                }
            }
        } else if (fcoeVOList != null && fcoeVOList.length > 0) {
            for (FcoeVO fcoeVO: fcoeVOList) {
                npivVOList = fcoeVO.getNpivList();
                
                if (npivVOList == null || npivVOList.length < 1) continue;

                TargetVO[] targetList = null;

                for (NpivVO npivVO : npivVOList) {
                    if (npivVO == null
                        || npivVO.getNpivData().getPortWwn().equalsIgnoreCase(selectedLportWwn) == false) {
                        continue;
                    }

                    targetList = npivVO.getDeviceList();

                    break;
                }

                if (targetList == null || targetList.length < 1) continue;

                for (TargetVO targetwwn : targetList) {
                    if (targetwwn.getDeviceData() != null) {
                        rportV.add(targetwwn.getDeviceData().getRemotePortWwn());
                    }
                }
            }
        }

        updateUserAddedRportWwns(rportV);

        return rportV;
    }    
    
    /**
     * Lists the port WWN of every non-null NPIV entry under every FC entry, or every FCoE entry
     * when no FC entries exist, then appends mask-list local WWNs not yet present; repeats among
     * the NPIV WWNs are kept.
     */
    private Vector<String> getLportWwns() {
        Vector<String> lportV = new Vector<String>();
        
        NpivVO[] npivVOList = null;
        
        FcVO[] fcVOList = portVO.getFcVOList();
        FcoeVO[] fcoeVOList = portVO.getFcoeVOList();
        
        if (fcVOList != null && fcVOList.length > 0) {
	        for (FcVO fcVO: fcVOList) {
	        	npivVOList = fcVO.getNpivList();
	        	
	        	if (npivVOList == null || npivVOList.length < 1) continue;
	        	
	            for (NpivVO npivVO : npivVOList) {
	                if (npivVO == null) {
	                    continue;
	                }
	                
	                lportV.add(npivVO.getNpivData().getPortWwn());
	            }
	        }
        } else if (fcoeVOList != null && fcoeVOList.length > 0) {
	        for (FcoeVO fcoeVO: fcoeVOList) {
	        	npivVOList = fcoeVO.getNpivList();
	        	
	        	if (npivVOList == null || npivVOList.length < 1) continue;
	        	
	            for (NpivVO npivVO : npivVOList) {
	                if (npivVO == null) continue;
	                
	                lportV.add(npivVO.getNpivData().getPortWwn());
	            }
	        }        	
        }
        

        updateUserAddedLportWwns(lportV);

        return lportV;
    }
    
    // appends LUNs from the existing, added and removed mask entries that are not listed yet
    private void updateUserAddedLuns(Vector<String> lunV) {
        String lun = "";

        if (existingLunMaskList != null && existingLunMaskList.length > 0) {
            for (LunMaskDO lunMaskDo : existingLunMaskList) {
                lun = lunMaskDo.getLunNumber();

                // contains uses equals, so the check is case-sensitive, unlike the
                // equalsIgnoreCase matching in the lookups; the same LUN written in two cases is
                // listed twice.
                if (lunV.contains(lun) == true) continue;
                
                lunV.add(lun);
            }        
        }

        if (addedLunArray != null && addedLunArray.size() > 0) {
            for (LunMaskDO lunMaskDo : addedLunArray) {
                lun = lunMaskDo.getLunNumber();
                
                if (lunV.contains(lun) == true) continue;
                
                lunV.add(lun);
            }        
        }

        // Entries from the removed list are offered too, so a LUN removed earlier can be picked
        // again.
        if (removedLunArray != null && removedLunArray.size() > 0) {
            for (LunMaskDO lunMaskDo : removedLunArray) {
                lun = lunMaskDo.getLunNumber();
                
                if (lunV.contains(lun) == true) continue;
                
                lunV.add(lun);
            }        
        }
    }
    
    /**
     * Same three-source merge as updateUserAddedLuns, for remote WWNs: existing entries first,
     * then added, then removed, skipping any value already in the vector.
     */
    private void updateUserAddedRportWwns(Vector<String> rportV) {
        String rPort = "";

        if (existingLunMaskList != null && existingLunMaskList.length > 0) {
            for (LunMaskDO lunMaskDo : existingLunMaskList) {
                rPort = lunMaskDo.getRportWwn();

                if (rportV.contains(rPort) == true) continue;

                rportV.add(rPort);
            }        
        }

        if (addedLunArray != null && addedLunArray.size() > 0) {
            for (LunMaskDO lunMaskDo : addedLunArray) {
                rPort = lunMaskDo.getRportWwn();

                if (rportV.contains(rPort) == true) continue;

                rportV.add(rPort);
            }        
        }

        if (removedLunArray != null && removedLunArray.size() > 0) {
            for (LunMaskDO lunMaskDo : removedLunArray) {
                rPort = lunMaskDo.getRportWwn();

                if (rportV.contains(rPort) == true) continue;

                rportV.add(rPort);
            }        
        }
    }
    
    /**
     * Same three-source merge, for local WWNs, appended after the NPIV port WWNs.
     */
    private void updateUserAddedLportWwns(Vector<String> lportV) {
        String lPort = "";

        if (existingLunMaskList != null && existingLunMaskList.length > 0) {
            for (LunMaskDO lunMaskDo : existingLunMaskList) {
                lPort = lunMaskDo.getLportWwn();

                if (lportV.contains(lPort) == true) continue;

                lportV.add(lPort);
            }        
        }

        if (addedLunArray != null && addedLunArray.size() > 0) {
            for (LunMaskDO lunMaskDo : addedLunArray) {
                lPort = lunMaskDo.getLportWwn();

                if (lportV.contains(lPort) == true) continue;

                lportV.add(lPort);
            }        
        }

        if (removedLunArray != null && removedLunArray.size() > 0) {
            for (LunMaskDO lunMaskDo : removedLunArray) {
                lPort = lunMaskDo.getLportWwn();
                
                if (lportV.contains(lPort) == true) continue;

                lportV.add(lPort);
            }        
        }
    }    

    /**
     * Reads the current text of each editable box and checks, in order: local empty, local length,
     * remote empty, remote length, LUN empty, LUN length. The first failure shows an error and
     * returns with the dialog still open; only when all pass is a LunMaskDO built.
     */
    @Override
    protected void okButtonHandler() throws Exception {
        
        selectedLportWwn = (String) lportWwnBox.getSelectedItem();

        selectedRportWwn = (String) rportWwnBox.getSelectedItem();
        
        selectedLogicalUnitNo = (String)lunBox.getSelectedItem();
        
        // A WWN written as eight two-digit groups separated by seven colons is 8*2+7 = 23
        // characters; only the length is checked here, and characters are left to the editor
        // documents.
        final int TOTAL_WWN_CHARS_LENGTH_WITH_COLON = 23;
        
        final int TOTAL_LUN_CHARS_LENGTH_WITH_HYPHEN  = 19;
        
        String message = "";
        
        if (selectedLportWwn == null || selectedLportWwn.length() < 1) {

            message = ResourceManager.getString("addLunConfigDlg.lun.msg.fieldEmpty",
                                                ResourceManager.getString("addLunConfigDlg.lportWwn.text"));

            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                                          message,
                                          HBAGuiUtil.getTitleMessage(),
                                          JOptionPane.ERROR_MESSAGE);
        } else if (selectedLportWwn.length() != TOTAL_WWN_CHARS_LENGTH_WITH_COLON) {

            message = ResourceManager.getString("addLunConfigDlg.lun.msg.fieldValid",
                                                ResourceManager.getString("addLunConfigDlg.lportWwn.text"));

            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                                          message,
                                          HBAGuiUtil.getTitleMessage(),
                                          JOptionPane.ERROR_MESSAGE);            
        } else if (selectedRportWwn == null || selectedRportWwn.length() < 1) {

            message = ResourceManager.getString("addLunConfigDlg.lun.msg.fieldEmpty",
                                                ResourceManager.getString("addLunConfigDlg.rportWwn.text"));

            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                                          message,
                                          HBAGuiUtil.getTitleMessage(),
                                          JOptionPane.ERROR_MESSAGE);
        } else if (selectedRportWwn.length() != TOTAL_WWN_CHARS_LENGTH_WITH_COLON) {

            message = ResourceManager.getString("addLunConfigDlg.lun.msg.fieldValid",
                                                ResourceManager.getString("addLunConfigDlg.rportWwn.text"));

            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                                          message,
                                          HBAGuiUtil.getTitleMessage(),
                                          JOptionPane.ERROR_MESSAGE);            
        } else if (selectedLogicalUnitNo == null || selectedLogicalUnitNo.length() < 1) {

            message = ResourceManager.getString("addLunConfigDlg.lun.msg.fieldEmpty",
                                                ResourceManager.getString("addLunConfigDlg.lun.text"));

            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                                          message,
                                          HBAGuiUtil.getTitleMessage(),
                                          JOptionPane.ERROR_MESSAGE);            

        } else if (selectedLogicalUnitNo.length() != TOTAL_LUN_CHARS_LENGTH_WITH_HYPHEN) {

            message = ResourceManager.getString("addLunConfigDlg.lun.msg.validLun",
                                                ResourceManager.getString("addLunConfigDlg.lun.text"));

            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                                          message,
                                          HBAGuiUtil.getTitleMessage(),
                                          JOptionPane.ERROR_MESSAGE);            
        } else {

            LunMaskDO newLun = new LunMaskDO();
            
            newLun.setLportWwn(selectedLportWwn);
            newLun.setRportWwn(selectedRportWwn);
            newLun.setLunNumber(selectedLogicalUnitNo);
            
            // An entry that ConfigurePortParamsPanel already holds is reported as a duplicate, and
            // the dialog stays open so the user can change it.
            boolean tmpBoolean = ConfigurePortParamsPanel.isNewLunConfigExist(newLun);
            
            if (tmpBoolean == true) {
                JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                                              ResourceManager.getString("addLunConfigDlg.lun.msg.duplicatedLunConfig"),
                                              HBAGuiUtil.getTitleMessage(),
                                              JOptionPane.INFORMATION_MESSAGE);
            } else {
                // Adding and disposing happen only together, so a closed dialog after OK means the
                // entry was accepted.
                ConfigurePortParamsPanel.addNewLunConfig(newLun);
                dispose();
            }
        }
        

    }

    @Override
    protected void helpButtonHandler() {
        // The help topic key is the class name followed by "_for_LUNMasking".
        HCMHelp.getInstance().showHelp(this.getClass().getName()+"_for_LUNMasking", this);
    }
}
