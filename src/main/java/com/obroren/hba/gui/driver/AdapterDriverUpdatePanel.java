/*
 * Builds the driver update form: a row holding the location field, Browse and Start buttons, a
 * description line, a status row with text and an icon, and a collapsible, read-only progress text
 * area. Browse opens a file chooser that accepts only existing files with driver extensions. It
 * puts the chosen file's name in the field and remembers a path under its own key for the next
 * Browse. The panel only lays out and exposes components through getters, so the owning dialog's
 * listeners change its state.
 */
package com.obroren.hba.gui.driver;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextArea;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;

public class AdapterDriverUpdatePanel extends BPanel {

    private BTextArea insProgressTextArea;

    private JFileChooser drFilechooser = null;

    private BTextField drvLocationTF;

    private BButton startBtn, browseBtn;

    private BPanel progressPanel;

    private BLabel instStatusTxtLbl;

    private BLabel instProgressIconLbl;

    private CollapsibleDetailsPanel detailsPanel;
    
    /**
     * Preference key for Browse, kept separate from the no-key getLastOpenedDirectory() used when
     * the chooser is constructed.
     */
    private static final String LAST_OPENED_DIRECTORY_KEY = 
        "hcm.driverUpdate.last.directory";

    /**
     * Creates the driver update panel.
     */
    public AdapterDriverUpdatePanel() {
        initGui();
    }

    private void initGui() {

        JLabel selectDrvLbl = new JLabel();
        drvLocationTF = new BTextField();
        browseBtn = new BButton();
        startBtn = new BButton();
        BLabel descrLbl = new BLabel();
        instStatusTxtLbl = new BLabel();
        instProgressIconLbl = new BLabel();
        insProgressTextArea = new BTextArea();
        progressPanel = new BPanel();

        setLayout(new BorderLayout());

        BPanel topPanel = new BPanel();
        topPanel.setLayout(new GridBagLayout());

        selectDrvLbl.setText(ResourceManager
                .getString("text.message.driverFieldText"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Extra width is shared in proportion to the weights, 0.001 against 0.1, so the field
        // takes about 99% and the label barely grows. The buttons have weight 0 and keep their
        // preferred widths.
        gridBagConstraints.weightx = 0.001;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        topPanel.add(selectDrvLbl, gridBagConstraints);

        drvLocationTF.setText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        topPanel.add(drvLocationTF, gridBagConstraints);
        // Creates drFilechooser, which the Browse listener and getSelectedFile dereference.
        decorateFileChooser();
        browseBtn.setText("Browse");
        browseBtn.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Each Browse starts from the directory stored under this panel's key, overriding
                // the directory set at construction.
                drFilechooser.setCurrentDirectory(new File(HBAGuiUtil
                    .getLastOpenedDirectory(LAST_OPENED_DIRECTORY_KEY)));
                int state = drFilechooser.showOpenDialog(null);
                File fname = drFilechooser.getSelectedFile();
                // A cancelled dialog or a null selection leaves the field and the stored directory
                // unchanged.
                if (fname != null && state == JFileChooser.APPROVE_OPTION) {
                    // Only the bare name is shown, so the dialog's validation has to recover the
                    // full path from the chooser.
                    drvLocationTF.setText(fname.getName());
                    HBAGuiUtil.setLastOpenedDirectory(
                            fname.getAbsolutePath(), LAST_OPENED_DIRECTORY_KEY);
                }
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        topPanel.add(browseBtn, gridBagConstraints);

        startBtn.setText("Start Installation");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        topPanel.add(startBtn, gridBagConstraints);

        descrLbl.setText(ResourceManager.getString("text.message.suDialogTopMsg"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        // The description spans all four columns of the field row.
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.01;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        topPanel.add(descrLbl, gridBagConstraints);

        progressPanel.setLayout(new GridBagLayout());

        instStatusTxtLbl.setText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 0);
        progressPanel.add(instStatusTxtLbl, gridBagConstraints);

        instProgressIconLbl.setText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        // The 80-pixel right inset keeps the waiting icon away from the panel's right edge.
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 80);
        progressPanel.add(instProgressIconLbl, gridBagConstraints);

        // The fixed preferred height of 25 keeps the status row the same size whether it is empty
        // or showing text and an icon.
        progressPanel.setPreferredSize(new Dimension(200, 25));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.01;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        topPanel.add(progressPanel, gridBagConstraints);

        insProgressTextArea.setEditable(false);
        insProgressTextArea.setWrapStyleWord(true);
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setViewportView(insProgressTextArea);

        // The scroll pane is wrapped so the progress area can be expanded or collapsed, which is
        // the event that addExpCollapseListener forwards.
        detailsPanel =
            new CollapsibleDetailsPanel(scrollPane, 
                    "Installation Progress Details");

        add(topPanel, BorderLayout.NORTH);
        add(detailsPanel, BorderLayout.CENTER);
    }
    
    private void decorateFileChooser() {
        drFilechooser = new JFileChooser(HBAGuiUtil.getLastOpenedDirectory()) {
            
            // A typed name that does not exist shows an error and keeps the chooser open. A null
            // selection or an existing file is approved as usual.
            public void approveSelection() {
                
                boolean isValidFile = true;
                File selectedFile = getSelectedFile();
                
                if (selectedFile != null && ! selectedFile.exists()) {
                    isValidFile = false;
                    String message = ResourceManager
                    .getString("text.message.driverFileNotExists",
                            selectedFile.getName());
                    JOptionPane.showMessageDialog(this, message, "HCM Message",
                            JOptionPane.ERROR_MESSAGE);
                }
                
                if (isValidFile) {
                    super.approveSelection();
                }
            }
        };
        
        drFilechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        drFilechooser.setMultiSelectionEnabled(false);
        
        FileFilter zipFilter = new FileFilter() {

            public String getDescription() {
                return "Adapter Driver Files(*.exe, *.tar, *.tar.gz)"; //$NON-NLS-1$
            }

            // Directories are accepted so the user can navigate into them. Files pass if a
            // supported suffix matches, compared case-sensitively, or if their name contains "*".
            public boolean accept(File zipFile) {

                boolean returnVal = false;
                String zipFileName = zipFile.getName();

                if (zipFile.isDirectory()) {
                    returnVal = true;
                }

                // Splitting on "," gives "exe", " tar" and " tar.gz", so each part is trimmed
                // before matching. For example, "drv.tar.gz" matches "tar.gz", but "DRV.EXE"
                // matches none of them.
                String[] supExtns = "exe, tar, tar.gz".split(",");

                for (String extn : supExtns) {
                    if (zipFileName.endsWith(extn.trim()) || zipFileName.contains("*")) {
                        returnVal = true;
                        break;
                    }
                }

                return returnVal;
            }
        };
        // Removing the "All Files" choice leaves this filter as the only one the user can select.
        drFilechooser.setAcceptAllFileFilterUsed(false);
        drFilechooser.setFileFilter(zipFilter);
    }
    
    public void addExpCollapseListener(ActionListener al) {
        detailsPanel.addExpandCollapseListener(al);
    }

    public BButton getBrowseButton() {
        return browseBtn;
    }

    public BButton getStartButton() {
        return startBtn;
    }

    public BTextField getDrvLocationTF() {
        return drvLocationTF;
    }

    public BLabel getInstProgressLabel() {
        return instStatusTxtLbl;
    }

    public BLabel getInstProgressIconLabel() {
        return instProgressIconLbl;
    }

    public BTextArea getInstallProgressTextArea() {
        return insProgressTextArea;
    }

    public CollapsibleDetailsPanel getDetailsPanel() {
        return detailsPanel;
    }
    
    /**
     * Returns the chooser's last selection. This is null before any Browse, and it can differ from
     * the field text if the user edited the field.
     */
    public File getSelectedFile() {
        return drFilechooser.getSelectedFile();
    }

}
