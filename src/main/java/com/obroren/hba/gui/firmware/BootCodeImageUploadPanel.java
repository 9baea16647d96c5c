package com.obroren.hba.gui.firmware;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Panel for picking a boot code image file; the status panel is built once here and added or
 * removed on demand.
 */
public class BootCodeImageUploadPanel extends BPanel {
	/** The file chooser used by the browse dialog. */
	private JFileChooser chooser = new JFileChooser(HBAGuiUtil.getLastOpenedDirectory());

	/** The file name. */
	private BTextField FileNameField;

	/** The panel to show the file transfer status. */
	private DualFieldsPanel StatusPanel;
	
	/** The Browse button */
	private BButton browseButton = null;

	private static final String LAST_OPENED_DIRECTORY_KEY = "hcm.bootImage.last.directory";
	
	/**
	 * Instantiates a new boot code image upload panel.
	 *
	 */
	public BootCodeImageUploadPanel() {
		initGui();
	}

	/**
	 * Initialize gui.
	 * Initialization routine for gui panel and its components.
	 */
	public void initGui() {
		// Set the layout for the panel
		setLayout(new BorderLayout());

		// Create the top panel which shows the file name and the browse button
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());

		// Create the panel which holds the file name field and the label
		DualFieldsPanel filePanel = new DualFieldsPanel();
		filePanel.setBorder(new EmptyBorder(15, 30, 0, 20));
		filePanel.setLayout(new FieldLayout(10, 5));
		// Create the file name label and field
		FileNameField = new BTextField();	
		filePanel.addComponents(new JLabel("File Name"), FileNameField);
		
		// Create the panel which holds the browse button
		JPanel browsePanel = new JPanel();
		browsePanel.setBorder(new EmptyBorder(10, 0, 0, 40));

		browseButton = new BButton("Browse");
		createButtonProperties(browseButton);
		browseButton.setToolTipText(ResourceManager
				.getString("text.tooltip.BootCodeFileBrowseButton"));
		browseButton.setMnemonic(KeyEvent.VK_B);		
		browseButton.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Each browse starts in the folder stored under this panel's own key, so image
				// browsing keeps a separate last folder from other file choosers.
				chooser.setCurrentDirectory(new File(HBAGuiUtil.getLastOpenedDirectory(LAST_OPENED_DIRECTORY_KEY)));
				int state = chooser.showOpenDialog(null);
				File fname = chooser.getSelectedFile();
				// Cancel, or closing without a selection, leaves the field and the stored folder
				// as they were.
				if (fname != null && state == JFileChooser.APPROVE_OPTION) {
					// Only the bare name is shown; callers needing the full path must use
					// getSelectedFile().
					FileNameField.setText(fname.getName());		
					// The stored value is the chosen file's full path, not its parent folder.
					HBAGuiUtil.setLastOpenedDirectory(fname.getAbsolutePath(), LAST_OPENED_DIRECTORY_KEY);
				}
			}
		});
		browsePanel.add(browseButton);

		// Add panels to the top panel
		topPanel.add(filePanel, BorderLayout.CENTER);
		topPanel.add(browsePanel, BorderLayout.EAST);

		// Create the status panel which displays the boot code update status
		StatusPanel = new DualFieldsPanel();
		StatusPanel.setPreferredSize(new Dimension(120, 50));
		StatusPanel.setBorder(new EmptyBorder(10, 70, 0, 40));
		StatusPanel.setLayout(new FieldLayout(10, 5));
		// If the waiting icon fails to load, the status panel stays empty and is still added later
		// without error.
		try {
			Icon waitingIcon = ImageManager
					.getIcon("com/obroren/hba/resources/waiting.gif");
			JLabel progressLabel = new JLabel(waitingIcon);
			StatusPanel.addComponents(new JLabel("Updating..."),
					progressLabel);
		} catch (Exception exception) {
			// Do nothing.			
		}

		// Add the top panel to the main boot code upload panel
		add(topPanel, BorderLayout.NORTH);
	}
	
	/**
	 * Sets the properties of the firmwareManagement buttons.
	 * @param button firmwareManagement button
	 */
	private void createButtonProperties(JButton button) {
		button.setSize(70, 25);
		button.setPreferredSize(new Dimension(70, 25));
		button.setMaximumSize(new Dimension(70, 25));


	}

	/**
	 * Adds the status panel.
	 *
	 */
	public void addStatusPanel() {
		// Add the status panel to the main boot code upload panel
		add(StatusPanel, BorderLayout.CENTER);
		// revalidate() relays out the new child; repainting is left to Swing.
		revalidate();
	}

	/**
	 * Removes the status panel.
	 *
	 */
	public void removeStatusPanel() {
		remove(StatusPanel);
		revalidate();
	}

	/**
	 * Gets the file name.
	 *
	 * @return the file name
	 */
	public String getFileName(){
		return FileNameField.getText();
	}

	/**
	 * Gets the file the name field names: the chooser's last selection while the field shows its
	 * name, else the typed path.
	 *
	 * @return the selected file
	 */
	public File getSelectedFile() {
		File selectedFile = chooser.getSelectedFile();
		if (selectedFile == null || !FileNameField.getText().equalsIgnoreCase(selectedFile.getName())) {
			selectedFile = new File(FileNameField.getText());
		}
		return selectedFile;
	}


	/**
	 * Gets the browse button.
	 *
	 * @return the browse button
	 */
	public BButton getBrowseButton() {
		return browseButton;
	}
}
