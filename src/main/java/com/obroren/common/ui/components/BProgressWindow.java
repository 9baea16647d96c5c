package com.obroren.common.ui.components;

import com.obroren.common.ui.panel.BPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * This is the main progress window
 * displayed and used by the applications.
 */
public class BProgressWindow extends JWindow {
	private JProgressBar progressBar;
	private String message;
	private JLabel messageLabel;
	private JLabel moduleLabel;
	private Window owner;

	/**
	 * Constructor with only text message to be displayed.
	 * @param message the message to be displayed, such as "downloading eventmanager information..."
	 */
	public BProgressWindow(String message) {
		this(message, "");
	}
	
	/**
	 * Constructor with only text message to be displayed 
	 * and any other specific module information.
	 * @param message the message to be displayed, such as "downloading eventmanager information..."
	 * @param moduleName names the module that is currently active in the process.
	 */
	public BProgressWindow(String message, String moduleName) {
		this(message, moduleName, null);
	}
	
	/**
	 * Constructor with only text message to be displayed, 
	 * any other specific module information,
	 * and the location for this window to be rendered on the screen.
	 * @param message the message to be displayed, such as "downloading eventmanager information..."
	 * @param moduleName names the module that is currently active in the process
	 * @param owner set the location of this window to the middle of the owner 
	 */
	public BProgressWindow(String message, String moduleName, Window owner) {
		this(message, moduleName, owner, false);
	}
	
	/**
	 * Constructor with only text message to be displayed, 
	 * any other specific module information,
	 * and the location for this window to be rendered on the screen.
	 * @param message the message to be displayed, such as "downloading eventmanager information..."
	 * @param moduleName names the module that is currently active in the process.
	 * @param owner set the location of this window to the middle of the owner
	 * @param customUI true to use the ProgressBarUI, false to use the default UI
	 */
	public BProgressWindow(String message, String moduleName, Window owner, boolean customUI) {
		// A null owner is allowed; placement then falls back to the screen center in
		// updateLocation.
		super(owner);
		this.message = message;
		this.owner = owner;
		messageLabel = new JLabel(this.message);
		progressBar = new JProgressBar();
		progressBar.setStringPainted(true);
		if(customUI) {
			progressBar.setUI(new ProgressBarUI());
		}
		moduleLabel = new JLabel(moduleName);
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(BorderLayout.CENTER, createMainPanel());
	}

	/**
	 * Gets the ProgressBar
	 * @return the progress bar
	 */
	public JProgressBar getProgressBar() {
		return progressBar;
	}

	/**
	 * Initiates the progress and sets the correct
	 * location of this window.
	 * @param maximum the maximum of the numbers to be displayed on the progress bar
	 */
	public void start(int maximum) {
		progressBar.setMinimum(0);
		progressBar.setMaximum(maximum);
		// Packing first gives the natural size, which is then doubled in width for a wider bar.
		// Example: 150x60 packed becomes 300x60.
		pack();
	
		Dimension size = getSize();
		setSize(size.width * 2, size.height);
		
		// Positioning also makes the window visible, so start() shows it.
		updateLocation();
	}
	
	/**
	 * Sets the maximum progress to the progress Bar.
	 * @param maximum the maximum of the numbers to be displayed on the progress bar
	 */
	public void setMaximum(int maximum) {
		progressBar.setMaximum(maximum);
	}
	
	/**
	 * Adds + 1 to the current progress.
	 */
	public void increaseProgress() {
		// The progress bar clamps values to its range, so calls past the maximum leave the bar
		// full.
		setProgress(progressBar.getValue() + 1);
	}
	
	/**
	 * Sets the progress to the bar.
	 */
	public void setProgress(int progress) {
		progressBar.setValue(progress);
	}
	
	/**
	 * Sets this window to be in-visible.
	 */
	public void stop() {
		setVisible(false);
		// Resets the mode set by startIndeterminate so the next start() shows a determinate bar
		// with text.
		progressBar.setIndeterminate(false);
		progressBar.setStringPainted(true);
	}
	
	public void setActivity(String message) {
		// Safe to call from any thread; the change is routed to the event dispatch thread.
		updateLabel(messageLabel, message);
	}
	
	/**
	 * Starts an indeterminate progress bar.
	 */
	public void startIndeterminate() {
		// Percentage text is hidden because it has no meaning while the bar is indeterminate.
		progressBar.setStringPainted(false);
		progressBar.setIndeterminate(true);
		pack();
		Dimension size = getSize();
		setSize(size.width * 2, size.height);
		
		updateLocation();
	}
	
	/**
	 * Sets the progress bar itself. The prior progress bar is ended or not depending on
	 * the setting of the 'boolean' value passed.
	 * @param bool if true, that means the pro bar IS indeterminate
	 */
	public void setIndeterminate(boolean bool) {
		progressBar.setIndeterminate(bool);
	}
	
	/**
	 * Updates the location of the progress bar based
	 * on 'owner'.
	 */
	private void updateLocation() {
		if (owner != null) {
			setLocationRelativeTo(owner);
		} else {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension progressSize = getSize();

			int x = 0;
			int y = 0;

			// Without an owner the window is centered on screen, clamped so its top-left corner
			// never leaves the screen when it is larger than the screen.
			if (screenSize != null) {
				x = ((screenSize.width - progressSize.width) / 2);
				y = ((screenSize.height - progressSize.height) / 2);
				
				if (x < 0) {
					x = 0;
				}
				
				if (y < 0) {
					y = 0;
				}
			}

			setLocation(x, y);
		}
		// Every placement ends by showing the window.
		setVisible(true);
	}
	
	/**
	 * Set up for the progress window.
	 * BorderLayout.
	 */
	public JPanel createMainPanel() {
		JPanel mainPanel = new JPanel(new BorderLayout(8,8));
		
	    // progress panel
	    mainPanel.add(BorderLayout.CENTER, progressBar);
	    
	    // message panel
	    mainPanel.add(BorderLayout.SOUTH, createMessagePanel());
		
	    // add combound border
		mainPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(Color.BLACK),
				BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		
		return mainPanel;
	}

	/**
	 * This panels gets the messages and displays them
	 * in JPanel, utilizing gridbaglayout.
	 * @return JPanel panel
	 */
    private JPanel createMessagePanel() {
    	// The constraints below assume BPanel uses GridBagLayout.
    	JPanel messagePanel = new BPanel();
    	
    	GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
	
		messagePanel.add(messageLabel, constraints);
		constraints.weightx = 1.0;
		messagePanel.add(Box.createHorizontalStrut(50), constraints);
		messagePanel.add(Box.createHorizontalGlue(), constraints);
		constraints.weightx = 0.0;
		// REMAINDER makes the module label the last cell in its row, keeping it at the right edge.
		constraints.gridwidth = GridBagConstraints.REMAINDER; // End this line.
		messagePanel.add(moduleLabel, constraints);
		
		return messagePanel;
    }
	
	/**
	 * Updates the JLabel panel.
	 * @param label the label passed to reset the properties.
	 * @param text the text to be placed on the label.
	 */
	private void setLabelProperties(JLabel label, String text) {
		label.setText(text);
		repaintLabelImmediately(label);
	}
	
	/**
	 * Updates the label used by the progress bar.
	 * @param label the label to be updated
	 * @param text the text to be placed in the label
	 */
	private void updateLabel(final JLabel label, final String text) {
	    // Direct update on the event dispatch thread so the repaint below happens right away;
	    // other threads post the update instead.
	    if (SwingUtilities.isEventDispatchThread()) {
	        setLabelProperties(label, text);
	    } else {
	        SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	                setLabelProperties(label, text);
	            }
	        });
	    }
	}
	

    private void repaintLabelImmediately(JComponent label) {
	    if (label == null) {
	        return;
	    }

	    int labelWidth = label.getWidth();
	    int labelHeight = label.getHeight();
	    
	    // Paints the label synchronously so new text appears even while the event dispatch thread
	    // is busy.
	    label.paintImmediately(new Rectangle(0, 0, labelWidth, labelHeight));
	}
}
