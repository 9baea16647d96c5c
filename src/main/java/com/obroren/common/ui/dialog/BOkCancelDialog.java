package com.obroren.common.ui.dialog;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.define.DesignGuidelines;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.components.BProgressWindow;
import com.obroren.common.ui.layout.EqualsLayout;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.SwingWorker;

import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Dialog with OK and Cancel buttons that runs the OK logic on a worker thread, covering the
 * content with a glass pane meanwhile so clicks, keys, Escape and window closing are ignored until
 * it finishes.
 */
public class BOkCancelDialog extends BDialog
	implements ActionListener, WindowListener
{
	private BPanel mainPanel;

	private BPanel mainSubPanel;

	protected BPanel buttonPanel;

	protected JButton okButton;

	protected JButton cancelButton;

	private boolean displayErrorMessagesInDialog = true;
	
	public static final String ESC_KEY = "ESCAPE";
	
	// Glass pane displayed on top of dialog while processing ok button logic
	protected DialogGlassPane glassPane;
	
	// the progress window showing during processing
	private BProgressWindow progressWindow;
	
	// whether to show progress
	private boolean showProgress = false;

    /**
     * Routes button clicks and the Escape action command; OK sets id 1 before processing starts,
     * Cancel and Escape set id 2.
     */
    @Override
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == okButton)
        {
        	clickedButtonId = 1;
        	
        	// already processing, so ignore repeated clicks
        	if (glassPane.isVisible())
        	{
        		return;
        	}
        	
        	// Shown here on the event thread, before the worker starts, so a second OK or Enter
        	// already finds the glass pane up; the progress window only comes with
        	// showProgressWhenProcessing(true).
        	showProgressBar(true);
        	new SwingWorker()
        	{
        		
        		// Runs off the event thread, so validation and okButtonHandler() overrides must
        		// hand any Swing changes back to the event thread themselves.
        		public Object construct()
        		{
        			performOKButtonAction();
        			return null;
        		}
        		
        		// Runs after construct() returns, including after an early return on a validation
        		// or handler error, so the glass pane is always hidden again.
        		public void finished()
        		{
        			showProgressBar(false);
        		}
        	}.start();
        }
        else if (event.getSource() == cancelButton)
        {
        	clickedButtonId = 2;
            performCancelButtonAction();
        }
        else if ((event.getActionCommand().compareToIgnoreCase(ESC_KEY) == 0)
        		&& !glassPane.isVisible()
        		)
        {
        	clickedButtonId = 2;
            performCancelButtonAction();
        }
    }

	@Override
	protected BPanel createMainPanelInternal() throws Exception
	{
		// Stacks the subclass content above the button panel in a single column (gridwidth 0 ends
		// the row).
		mainPanel = new BPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridwidth = 0;
		gbc.weightx = 1.0d;
		gbc.weighty = 1.0d;
		mainSubPanel = createMainPanel();
		mainPanel.add(mainSubPanel, gbc);				
		
		// The button panel takes no extra vertical space, so resizing grows only the content
		// panel.
		gbc.weighty = 0.0d;
		buttonPanel = createButtonPanel();
		mainPanel.add(buttonPanel, gbc);
		

		return mainPanel;
	}

    /**
     * Display the dialog modally.
     * @return The button code (ok/cancel) that was selected.
     */
    public int showModal()
    {
    	return super.showModal();
    }

    /**
     * Set the OK button text.
     * @param text The button text.
     */
    public void setOkButtonText(String text)
    {
    	okButton.setText(text);
    	// Tooltip shows the key that triggers the button, e.g. "Save" becomes "Save   Enter" with
    	// three spaces between.
    	StringBuffer sb = new StringBuffer(text);
    	sb.append("   ");
    	sb.append(KeyEvent.getKeyText(KeyEvent.VK_ENTER));
    	okButton.setToolTipText(sb.toString());
    }

    /**
     * Set the cancel button text.
     * @param text The button text.
     */
    public void setCancelButtonText(String text)
    {
    	cancelButton.setText(text);
    	// Tooltip pairs the text with the Escape key, as with the OK button.
    	StringBuffer sb = new StringBuffer(text);
    	sb.append("   ");
    	sb.append(KeyEvent.getKeyText(KeyEvent.VK_ESCAPE));
    	cancelButton.setToolTipText(sb.toString());
    }

    /**
     * Set the visiblity of the OK button. Note, the default is visible.
     * @param visible True = visible. False = not.
     */
    public void setOkButtonVisible(boolean visible)
    {
        okButton.setVisible(visible);
    }

    /**
     * Set the visiblity of the Cancel button. Note, the default is visible.
     * @param visible True = visible. False = not.
     */
    public void setCancelButtonVisible(boolean visible)
    {
        cancelButton.setVisible(visible);
    }

    /**
     * Constructor with a parent frame passed in.
     * @param parent The parent frame.
     */
    public BOkCancelDialog(Frame parent)
    {
        super(parent);
    	initializeKeyHandler();
    }

    /**
     * Constructor with a parent frame passed in and a modal indicator.
     * @param parent The parent frame.
     * @param isModal Flag indicating if the dialog should be modal.
     */
    public BOkCancelDialog(Frame parent, boolean isModal)
    {
        super(parent, isModal);
       	initializeKeyHandler();
    }

	public BOkCancelDialog(Frame parent, boolean isModal, boolean hasAppStatus)
	{
		super(parent, isModal, hasAppStatus);
        initializeKeyHandler();
	}

	public BOkCancelDialog(Frame parent, boolean isModal, String title, boolean hasAppStatus)
	{
		super(parent, isModal, title, hasAppStatus);
        initializeKeyHandler();
	}

    public BOkCancelDialog(Frame parent, boolean isModal, int width, int height, boolean hasAppStatus)
    {
        super(parent, isModal, width, height, hasAppStatus);
       	initializeKeyHandler();
    }

	public BOkCancelDialog(Frame parent, boolean isModal, String title, int width, int height, boolean hasAppStatus)
	{
		super(parent, isModal, title, width, height, hasAppStatus);
        initializeKeyHandler();
	}

    /**
     * Constructor with a parent dialog passed in.
     * @param parent The parent dialog.
     */
    public BOkCancelDialog(JDialog parent)
    {
        super(parent);
    	initializeKeyHandler();
    }

    /**
     * Constructor with a parent dialog passed in and a modal indicator.
     * @param parent The parent dialog.
     * @param isModal Flag indicating if the dialog should be modal.
     */
    public BOkCancelDialog(JDialog parent, boolean isModal)
    {
        super(parent, isModal);
       	initializeKeyHandler();
    }

    public BOkCancelDialog(JDialog parent, boolean isModal, boolean hasAppStatus)
	{
		super(parent, isModal, hasAppStatus);
        initializeKeyHandler();
	}

	public BOkCancelDialog(JDialog parent, boolean isModal, String title, boolean hasAppStatus)
	{
		super(parent, isModal, title, hasAppStatus);
        initializeKeyHandler();
	}

    public BOkCancelDialog(JDialog parent, boolean isModal, int width, int height, boolean hasAppStatus)
    {
        super(parent, isModal, width, height, hasAppStatus);
       	initializeKeyHandler();
    }

	public BOkCancelDialog(JDialog parent, boolean isModal, String title, int width, int height, boolean hasAppStatus)
	{
		super(parent, isModal, title, width, height, hasAppStatus);
        initializeKeyHandler();
	}

    /**
     * Get the button code (ok/cancel) that was selected.
     * @return The button code.
     */
    public int getClickedButtonId()
    {
        return clickedButtonId;
    }

	public void displayErrorMessagesInDialog(boolean displayInDialog)
	{
		displayErrorMessagesInDialog = displayInDialog;
	}

	public void showProgressWhenProcessing(boolean showProgress)
	{
		this.showProgress = showProgress;
	}

	/**
	 * Switches the progress window from indeterminate to counted steps; does nothing unless a
	 * progress window already exists, i.e. processing started with progress enabled.
	 */
	public void setProgressLimit(int limit)
	{
		if (progressWindow != null)
		{
			progressWindow.setIndeterminate(false);
			progressWindow.setMaximum(limit);
		}
	}

	/**
	 * Each call advances the progress by one step, so call it once per unit of work up to the
	 * limit.
	 */
	public void setProgressActivity(String activity)
	{
		if (progressWindow != null)
		{
			progressWindow.setActivity(activity);
			progressWindow.increaseProgress();
		}
	}

    /**
     * Called when the window is made active.
     * @param we The window event.
     */
    public void windowActivated(WindowEvent we)
    {
    }

    /**
     * Called when the window is closed.
     * @param we The window event.
     */
    public void windowClosed(WindowEvent we)
    {
    }

    /**
     * Called when the window is closing.
     * @param we The window event.
     */
    public void windowClosing(WindowEvent we)
    {
    	// Closing the window is treated as Cancel, except while OK processing is running.
    	if (!glassPane.isVisible())
    	{
    		performCancelButtonAction();
    	}
    }

    /**
     * Called when the window is deactivated.
     * @param we The window event.
     */
    public void windowDeactivated(WindowEvent we)
    {
    }

    /**
     * Called when the window is deiconified.
     * @param we The window event.
     */
    public void windowDeiconified(WindowEvent we)
    {
    }

    /**
     * Called when the window is iconified.
     * @param we The window event.
     */
    public void windowIconified(WindowEvent we)
    {
    }

    /**
     * Called when the window is first opened.
     * @param we The window event.
     */
    public void windowOpened(WindowEvent we)
    {
    }

    /**
     * Subclass responsibility to override this method and return
     * the main panel of the dialog.
     * @return The main panel of the dialog.
     */
    protected BPanel createMainPanel() throws Exception
    {
        // Default content is an empty bordered panel; subclasses override to supply their own.
        BPanel mainPanel = new BPanel();
        mainPanel.setBorder(DesignGuidelines.PANEL_BORDER);
        return mainPanel;
    }

    /**
     * Subclass responsibility to override this method and perform
     * any necessary validation on user inputs.
     */
    protected void validateUserInputs() throws Exception
    {
    }

    /**
     * Subclass responsibility to override this method and perform
     * the logic for what to do when the OK button is pressed.
     */
    protected void okButtonHandler() throws Exception
    {
    	dispose();
    }

    /**
     * Subclass responsibility can override this method to ask for user
     * confirmation upon cancel.
     */
    protected boolean confirmCancel()
    {
	    return true;
    }

    /**
     * Subclass responsibility to override this method and perform
     * the logic for what to do when the cancel button is pressed. Note:
     * this is only invoked in the event that the confirmCancel passed (if
     * one was done).
     */
    protected void cancelButtonHandler() throws Exception
    {
    }

    /**
     * Create the button panel.
     * @return The button panel.
     */
    protected BPanel createButtonPanel()
    {
    	// Create the panel that holds the application action buttons.
        buttonPanel = new BPanel(new EqualsLayout(5));
        buttonPanel.setBorder(DesignGuidelines.PANEL_BORDER);

    	// Add ok button.
        String okText = ResourceManager.getString(CommonStrings.KEY_OK);
    	okButton = new JButton(okText);
    	okButton.setMnemonic(ResourceManager.getMnemonic(CommonStrings.KEY_OK_MNEMONIC));
        okButton.addActionListener(this);
    	StringBuffer sb = new StringBuffer(ResourceManager.getString(CommonStrings.KEY_OK));
    	sb.append("   ");
    	sb.append(KeyEvent.getKeyText(KeyEvent.VK_ENTER));
    	okButton.setToolTipText(sb.toString());
        // Because OK is the root pane's default button, Enter triggers it from anywhere in the
        // dialog.
        buttonPanel.add(okButton);
        okButton.setDefaultCapable(true);
        getRootPane().setDefaultButton(okButton);

    	// Add cancel button.
        String cancelText = ResourceManager.getString(CommonStrings.KEY_CANCEL);
    	cancelButton = new JButton(cancelText);
        cancelButton.addActionListener(this);
    	cancelButton.setMnemonic(ResourceManager.getMnemonic(CommonStrings.KEY_CANCEL_MNEMONIC));
    	StringBuffer sb3 = new StringBuffer(ResourceManager.getString(CommonStrings.KEY_CANCEL));
    	sb3.append("   ");
    	sb3.append(KeyEvent.getKeyText(KeyEvent.VK_ESCAPE));
    	cancelButton.setToolTipText(sb3.toString());
        buttonPanel.add(cancelButton);

        return buttonPanel;
    }
    
    /**
     * Disabling also clears the default button so Enter cannot trigger a disabled OK.
     */
    public void okButtonEnabled(boolean isEnabled)
    {
    	if (isEnabled)
    	{
    		this.getRootPane().setDefaultButton(okButton);
    	}
    	else
    	{
    		this.getRootPane().setDefaultButton(null);
    	}
    	okButton.setEnabled(isEnabled);
    }
    
    public void cancelButtonEnabled(boolean isEnabled)
    {
    	cancelButton.setEnabled(isEnabled);
    }
    
    /**
     * Override process key event to prevent the key being processed
     * if our glass pane is visible.
     */
    protected void processKeyEvent(KeyEvent e)
    {
    	// While processing, keys are consumed instead of reaching the dialog's components.
    	if (!glassPane.isVisible())
    	{
    		super.processKeyEvent(e);
    	}
    	else
    	{
    		// let the glass pane take the focus and swallow the key
    		glassPane.grabFocus();
    		e.consume();
    	}
    }
    
    protected void showProgressBar(boolean show)
    {
    	showProgressBar(show, false);
    }
    
    protected void showProgressBar(boolean show, boolean cancelable)
    {
		if (show)
		{
			// The progress window comes only with progress enabled; the glass pane always does. The
			// window is created once and reused; later calls with a different cancelable value have
			// no effect.
			if (showProgress && progressWindow == null)
			{
				// we run indeterminate by default...it is up to the derived
				// class to adjust mode if required
				progressWindow = new BProgressWindow(
					ResourceManager.getString(CommonStrings.BOkCancelDialog_Please_Wait_Text), getTitle(), this,
					cancelable);
				progressWindow.startIndeterminate();
			}
			glassPane.setVisible(true);
			glassPane.addListeners();
		}
		else
		{
			if (progressWindow != null)
			{
				progressWindow.stop();
			}
			glassPane.setVisible(false);
			glassPane.removeListeners();
		}    		
    }

    /**
     * Display an error message.
     * @param ex The occured exception.
     */
    protected void displayError(final Exception ex)
    {
    	// The OK worker calls this off the event thread; the error is then shown on the event thread.
    	if (!SwingUtilities.isEventDispatchThread())
    	{
    		SwingUtilities.invokeLater(new Runnable()
    		{
    			public void run()
    			{
    				displayError(ex);
    			}
    		});
    		return;
    	}
    	// Hides the glass pane first so the error dialog and the form can be used.
    	showProgressBar(false);
    	
    	if (displayErrorMessagesInDialog)
    	{
    		JOptionPane.showMessageDialog(this, ex.getMessage(), ResourceManager
                .getString(CommonStrings.KEY_ERROR), JOptionPane.ERROR_MESSAGE);
    	}
    	else
    	{
            // Message goes to the status bar, which must exist when dialog error display is turned
            // off.
            this.statusBar.displayErrorMessage(ex.getMessage());
    	}
    }

    /**
     * Handle the logic for when the OK button is pressed.
     */
    private void performOKButtonAction()
    {
        // Validation and handler each run under their own busy cursor; a failure in either shows
        // the error and leaves the dialog open.
        setBusyCursor();
        
        statusBar.clearMessage();
    	try
    	{
	        validateUserInputs();
    	}
        catch (Exception ex)
        {
            displayError(ex);
           	return;
        }
        finally
        {
            setNormalCursor();
        }
            
        setBusyCursor();
        try
        {
            okButtonHandler();
            // Reached only when the handler completes without throwing.
            clickedButtonId = 1;
        }
        catch (Exception ex)
        {
            displayError(ex);
         	return;
        }
        finally
        {
            setNormalCursor();
        }
    }

    /**
     * Handles the logic for when the cancel button is pressed.
     */
    private void performCancelButtonAction()
    {
        setBusyCursor();
        
        statusBar.clearMessage();
    	try
    	{
    		if (!confirmCancel())
    		{
    			// The user declined: the dialog stays open, with no error shown.
    			return;
    		}
	        cancelButtonHandler();
    	}
        catch (Exception ex)
        {
            displayError(ex);
           	return;
        }
        finally
        {
            setNormalCursor();
        }
        // Set only on a completed cancel, just before the dialog closes.
        clickedButtonId = 2;

        dispose();
    }
	
	/**
	 * Called from every constructor; it uses getRootPane() and getContentPane(), which must
	 * already exist from the superclass constructor.
	 */
	void initializeKeyHandler()
	{
		// Closing the window goes through windowClosing(), which cancels the
		// dialog just as clicking '<Cancel>' does.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
		
		// Bound in the focused window so Escape works whichever component has focus.
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		AbstractAction abstractAction = new AbstractAction()
		{
	        public void actionPerformed(ActionEvent e)
	        {
	        	try
	        	{
		        	// Ignored while OK processing is running; exceptions from the cancel path are
		        	// discarded.
		        	if (!glassPane.isVisible())
		        	{
		        		performCancelButtonAction();
		        	}
	        	}
	        	catch (Exception ex)
	        	{
	        	}
	        }
	    };

		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
			.put(escape, ESC_KEY);
		getRootPane().getActionMap().put(ESC_KEY, abstractAction);
		
		// intercept user events while progress bar it shown
		glassPane = new DialogGlassPane(this.getContentPane());
		setGlassPane(glassPane);
		glassPane.setVisible(false);
	}
	
	/**
	 * Glass pane that takes mouse and key events while visible, so they never reach the dialog
	 * underneath, and paints a translucent veil over it.
	 */
	class DialogGlassPane extends JPanel implements MouseListener, KeyListener
	{
		
		public DialogGlassPane(Container mainContainer)
		{
			setOpaque(false);
		}
				
		/**
		 * The empty listeners are attached only while processing; registering a mouse listener is
		 * what makes the pane absorb clicks instead of passing them through.
		 */
		public void addListeners()
		{
			addMouseListener(this);
			addKeyListener(this);
		}
		
		public void removeListeners()
		{
			removeMouseListener(this);
			removeKeyListener(this);
		}
		
		public void mouseClicked(MouseEvent event)
		{
		}
		
		public void mouseEntered(MouseEvent event)
		{
		}
		
		public void mouseExited(MouseEvent event)
		{
		}
		
		public void mousePressed(MouseEvent event)
		{
		}
		
		public void mouseReleased(MouseEvent event)
		{
		}
		
		public void keyPressed(KeyEvent event)
		{
		}
		
		public void keyReleased(KeyEvent event)
		{
		}
		
		public void keyTyped(KeyEvent event)
		{
		}
		
		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			
			// draw a shadow over the dialog
			Graphics2D g2 = (Graphics2D)g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			Color c = UIManager.getColor("Panel.background");
			// Alpha 150 of 255 (about 59% opaque) dims the content while keeping it visible.
			g2.setColor(new Color(c.getRed(), c.getGreen(), c.getBlue(), 150));
			g2.fillRect(0, 0, getWidth(), getHeight());
			// Disposes only the graphics passed in by the painter; nothing is drawn after this.
			g2.dispose();
		}
	}
	
}
