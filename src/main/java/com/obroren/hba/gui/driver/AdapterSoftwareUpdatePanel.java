/*
 * Builds a form where the user picks a driver file and a boot image file, starts an installation
 * and follows its progress. The constructor lays out a grid of labels, text fields and Browse
 * buttons above a collapsible details area that holds a read-only text area. Each Browse button
 * opens its own file chooser through a shared handler. That handler puts the chosen file's name in
 * the field and records the location under one shared key. The panel runs no installation itself:
 * it exposes its buttons, fields, labels and text area through getters, and getSelectedDriverFile
 * and getSelectedBimFile turn each field back into a File.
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileFilter;

/**
 * Panel for selecting the driver and boot image files to install
 * and for showing the installation progress.
 * 
 */
public class AdapterSoftwareUpdatePanel extends BPanel {

	/**
	 * Read-only log area, wrapped in a scroll pane inside the collapsible details panel; callers
	 * fill it through getInstallProgressTextArea.
	 */
	private BTextArea insProgressTextArea;
	/**
	 * Both choosers are created once in initGui, before either Browse button can fire, and keep
	 * their last selection, which getFieldFile compares against the field text.
	 */
	private JFileChooser drFilechooser = null;
	private JFileChooser bimFilechooser = null;

	private BTextField drvLocationTF;
	private BTextField bimLocationTF;
	private BButton startBtn;
	private BButton drBrowseBtn;
	private BButton bimBrowseBtn;

	private BLabel instStatusTxtLbl;
	private BLabel instProgressIconLbl;

	private CollapsibleDetailsPanel detailsPanel;

	/** key to save last directory */
	private final static String LAST_OPENED_DIRECTORY_KEY = "hcm.driverUpdate.last.directory";


	/**
	 * Default constructor
	 */
	public AdapterSoftwareUpdatePanel() {
		// Every component, both choosers and the details panel exist once construction returns, so
		// the getters below return the built components from then on.
		initGui();
	}

	/**
	 * Initializes adapter software update panel to show Details for driver update process.
	 */
	private void initGui() {
		final BLabel descrLbl;
		descrLbl = new com.obroren.common.ui.components.BLabel();
		drBrowseBtn = new BButton();
		bimBrowseBtn = new BButton();
		BLabel drvLocationLbl;
		BLabel bimLocationLbl;
		drvLocationLbl = new com.obroren.common.ui.components.BLabel();
		bimLocationLbl = new com.obroren.common.ui.components.BLabel();
		drvLocationTF = new BTextField();
		bimLocationTF = new BTextField();
		startBtn = new BButton();
		instStatusTxtLbl = new BLabel();
		instProgressIconLbl = new BLabel();
		insProgressTextArea = new BTextArea();

		setLayout(new BorderLayout());

		final BPanel topPanel = new BPanel();
		topPanel.setLayout(new GridBagLayout());

		descrLbl.setText(ResourceManager.getString("text.message.suDialogTopMsg"));

		// Top grid: row 0 holds the description across six columns; rows 1 and 2 hold a label in
		// column 0, a text field in columns 1 to 4 and a Browse button in column 5; row 3 holds
		// the start button, status text and progress icon.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.insets = new Insets(11, 7, 0, 10);
		topPanel.add(descrLbl, gridBagConstraints);

		// configuring driver update file chooser
		decorateDriverFileChooser();

		// configuring bim file chooser
		decorateBimFileChooser();

		drBrowseBtn.setText("Browse"); //$NON-NLS-1$
		drBrowseBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// Each button passes its own chooser and field, so one handler serves both rows.
				handleFileBrowse(drFilechooser, drvLocationTF);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		topPanel.add(drBrowseBtn, gridBagConstraints);

		bimBrowseBtn.setText("Browse"); //$NON-NLS-1$
		bimBrowseBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				handleFileBrowse(bimFilechooser, bimLocationTF);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		topPanel.add(bimBrowseBtn, gridBagConstraints);

		drvLocationLbl.setText(ResourceManager.getString("text.message.driverFieldText")); //$NON-NLS-1$
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		topPanel.add(drvLocationLbl, gridBagConstraints);

		bimLocationLbl.setText(ResourceManager.getString("text.message.bootImageFieldText")); //$NON-NLS-1$
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		topPanel.add(bimLocationLbl, gridBagConstraints);

		drvLocationTF.setText("");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		topPanel.add(drvLocationTF, gridBagConstraints);

		bimLocationTF.setText(""); //$NON-NLS-1$
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		topPanel.add(bimLocationTF, gridBagConstraints);

		startBtn.setText(ResourceManager.getString("text.message.startInstText")); //$NON-NLS-1$
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 10, 5);
		topPanel.add(startBtn, gridBagConstraints);

		instStatusTxtLbl.setText("");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.EAST;

		gridBagConstraints.insets = new Insets(5, 25, 10, 5);
		topPanel.add(instStatusTxtLbl, gridBagConstraints);

		instProgressIconLbl.setText("");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.2;
		gridBagConstraints.insets = new Insets(5, 5, 10, 5);
		topPanel.add(instProgressIconLbl, gridBagConstraints);

		// Word wrapping folds long progress lines to the viewport width instead of letting them
		// run off to the right.
		insProgressTextArea.setEditable(false);
		insProgressTextArea.setWrapStyleWord(true);
		insProgressTextArea.setLineWrap(true);

		final JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(insProgressTextArea);
		// The scroll pane becomes the collapsible content, placed in CENTER so it takes the height
		// left under the top grid.
		detailsPanel = new CollapsibleDetailsPanel(scrollPane, "Installation Progress Details");

		add(topPanel, BorderLayout.NORTH);
		add(detailsPanel, BorderLayout.CENTER);
	}


	/**
	 * Handles the file browsing
	 * 
	 * @param filechooser file chooser
	 * @param fileLocationTF text field
	 */
	private void handleFileBrowse(final JFileChooser filechooser, final BTextField fileLocationTF) {
		// The keyed location is applied each time the dialog opens, so it replaces the directory
		// the chooser was built with; both choosers read and write this same key.
		filechooser.setCurrentDirectory(new File(HBAGuiUtil.getLastOpenedDirectory(LAST_OPENED_DIRECTORY_KEY)));
		// A null parent means the dialog is not positioned relative to this panel.
		final int state = filechooser.showOpenDialog(null);
		final File fname = filechooser.getSelectedFile();

		// Cancel or close leaves the field and the stored location unchanged; approval is reached
		// only after the chooser's own approveSelection check has passed.
		if (fname != null && state == JFileChooser.APPROVE_OPTION) {
			// Only the bare name goes into the field; the full path stays in the chooser's
			// selection, and getFieldFile uses that selection to recover it.
			fileLocationTF.setText(fname.getName());

			// The selected file's absolute path is what gets stored under the key.
			HBAGuiUtil.setLastOpenedDirectory(fname.getAbsolutePath(), LAST_OPENED_DIRECTORY_KEY);
		}
	}

	/**
	 * This method decorates the driver update file chooser 
	 * with necessary file filters and validations.
	 */
	private void decorateDriverFileChooser() {
		// Overriding approveSelection keeps the dialog open when the chosen file does not exist:
		// the error dialog is shown and super.approveSelection is skipped, so showOpenDialog does
		// not return APPROVE_OPTION.
		drFilechooser = new JFileChooser(HBAGuiUtil.getLastOpenedDirectory()) {
			@Override
			public void approveSelection() {
				final File selectedFile=getSelectedFile();
				String errMsg = ResourceManager.getString("text.message.driverFileNotExists", selectedFile.getName());
				boolean isValidFile = checkIfFileExists(selectedFile,errMsg);
				if(isValidFile) {
					super.approveSelection();
				}
			}
		};

		// configuring file chooser
		drFilechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		drFilechooser.setMultiSelectionEnabled(false);

		final FileFilter zipFilter = new FileFilter() {
			@Override
			public String getDescription() {
				return "Adapter Driver Files(*.exe, *.tar, *.tar.gz)";
			}
			@Override
			public boolean accept(final File zipFile) {
				boolean returnVal = false;
				String zipFileName = zipFile.getName();
				// Directories are accepted so the user can navigate into them.
				if(zipFile.isDirectory()) {
					returnVal = true;
				}
				// Splitting on commas leaves leading spaces (" tar", " tar.gz"), which the trim in
				// the loop removes. Matching is a plain suffix test: for driver.tar.gz, exe and
				// tar fail and tar.gz succeeds. Names containing an asterisk are accepted as well.
				String supExtns[] = "exe, tar, tar.gz".split(","); //$NON-NLS-1$
				for( String extn : supExtns) {
					if(zipFileName.endsWith(extn.trim()) || zipFileName.contains("*")) {
						returnVal = true;
						break;
					}
				}

				return returnVal;
			}
		};

		// Removing the accept-all entry leaves this filter as the only choice in the file type
		// box.
		drFilechooser.setAcceptAllFileFilterUsed(false);
		drFilechooser.setFileFilter(zipFilter);
	}

	/**
	 * This method decorates the bim file chooser 
	 * with the necessary validation.
	 */
	private void decorateBimFileChooser() {
		// Same existence check as the driver chooser, with its own message; no file filter is set
		// here, so every file type is listed.
		bimFilechooser = new JFileChooser(HBAGuiUtil.getLastOpenedDirectory()) {
			@Override
			public void approveSelection() {
				final File selectedFile=getSelectedFile();
				String errMsg = ResourceManager.getString("text.message.bimFileNotExists", selectedFile.getName());
				boolean isValidFile = checkIfFileExists(selectedFile,errMsg);
				if(isValidFile) {
					super.approveSelection();
				}
			}
		};

		// configuring file chooser
		bimFilechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		bimFilechooser.setMultiSelectionEnabled(false);
	}

	/**
	 * Forwards to the details panel, which calls the listener after each expand or collapse with
	 * the command Expand or Collapse.
	 */
	public void addExpCollapseListener(ActionListener al) {
		detailsPanel.addExpandCollapseListener(al);
	}

	/**
	 * These getters hand out the live components, so outside code can attach handlers to the start
	 * button and write status into the labels and text area.
	 */
	public BButton getDrBrowseButton() {
		return drBrowseBtn;
	}

	public BButton getBimBrowseButton() {
		return bimBrowseBtn;
	}

	public BButton getStartButton() {
		return startBtn;
	}

	public BTextField getDrvLocationTF() {
		return drvLocationTF;
	}

	public BTextField getBimLocationTF() {
		return bimLocationTF;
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
	 * Returns the file the driver text field names: the chooser's last selection while the field
	 * shows its name, else the typed path.
	 */
	public File getSelectedDriverFile() {
		return getFieldFile(drFilechooser, drvLocationTF);
	}

	/**
	 * Same resolution as getSelectedDriverFile, against the boot image chooser and field.
	 */
	public File getSelectedBimFile() {
		return getFieldFile(bimFilechooser, bimLocationTF);
	}

	/**
	 * The chooser's File is kept only when the field still shows its name, compared ignoring case;
	 * otherwise the field text is taken as a path, and relative paths resolve against the working
	 * directory. Example: after picking /opt/pkg/drv.tar the field shows drv.tar and
	 * /opt/pkg/drv.tar comes back; once the user types other.tar, the result is new
	 * File("other.tar").
	 */
	private File getFieldFile(JFileChooser filechooser, BTextField fileLocationTF) {
		File selectedFile = filechooser.getSelectedFile();
		if (selectedFile == null || !fileLocationTF.getText().equalsIgnoreCase(selectedFile.getName())) {
			selectedFile = new File(fileLocationTF.getText());
		}
		return selectedFile;
	}

	/**
	 * Checks if the passed file exists or shows the error message 
	 * if file does not exist.
	 * 
	 * @param selectedFile file to check
	 * @param errMsg message shown when the file does not exist
	 * @return true / false
	 */
	private boolean checkIfFileExists(File selectedFile, String errMsg) {
		// A null file counts as valid; only a non-null file that does not exist fails, with a
		// modal error dialog parented on this panel.
		boolean isValidFile = true;
		if(selectedFile != null && !selectedFile.exists()) {
			isValidFile = false;
			JOptionPane.showMessageDialog(this,
					errMsg,
					"HCM Message", 
					JOptionPane.ERROR_MESSAGE	);
		}
		return isValidFile;
	}
}
