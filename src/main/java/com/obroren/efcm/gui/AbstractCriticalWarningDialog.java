package com.obroren.efcm.gui;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.Timer;

/**
 * Generic warning dialog.
 */
public abstract class AbstractCriticalWarningDialog extends JDialog {
    /**
     * Points only to the running countdown; it is null again once the countdown has fired.
     */
    private Timer                          _timer;
    /**
     * Set just before okButtonClicked runs, so subclasses can read wasOkSelected inside that hook.
     */
    private boolean                        _okWasSelected = false;
    private JTextArea                      _messageField;
    private JPanel                         _buttonPanel;
    private JButton                        okButton;
    private JButton                        cancelButton;
    protected JButton                      helpButton;
    private JLabel                         _countdownLabel;
    private ActionListener                 _escKeyListener;

	private static final Icon	WARNING_ICON = new ImageIcon(Toolkit.getDefaultToolkit()
									        .getImage(ResourceManager.class
									                        .getResource("images/Warn32x32.gif")));

	private JLabel _highlightLabel = new JLabel("Consider all impacts.");
	private JLabel _confirmLabel   =
        new JLabel("Are you sure you would like to continue?");

	/**
	*  Creates a Warning Dialog.
	*
	* @param owner Information dialog's parent window
	* @param title Information dialog's title
	* @param message Message to be displayed.
	*/

	public
	AbstractCriticalWarningDialog( Dialog owner,
	                               String title,
	                               String message)
	{
    	// Modal, so show blocks until the dialog is disposed.
    	super (owner, title, true);
        init (owner, message);
	}

	/**
	*  Creates a Warning Dialog.
	*
	* @param owner Information dialog's parent window
	* @param title Information dialog's title
	* @param message Message to be displayed.
	*/
	public
	AbstractCriticalWarningDialog( Frame  owner,
	                               String title,
	                               String message)
	{
    	super (owner, title, true);
        init (owner, message);
	}

    /**
     * Initialize the dialog.
     * @param parent - parent component of the dialog.
     * @param message - message to display in text area
     */
    private void init(Component parent, String message) {
    	// Components must exist before the text is set, and pack must run before centerOn because
    	// centering uses the packed size.
    	jbInit();
		_messageField.setText (message);
		pack();
    	centerOn (parent);
    }

	// ---------------------------------------------------
	//				PROTECTED UI Methods
	// ---------------------------------------------------

	/**
	* Initialize layout.
	*/

	private void jbInit() {
    	getContentPane().setLayout(new BorderLayout());
    	getContentPane().add (createMainPanel(), BorderLayout.CENTER);
    	getContentPane().add (createButtonPanel(), BorderLayout.SOUTH);
    	registerKeyListeners();
	}

	/**
	 * @return main panel for dialog, containing warning, msg, and
	 * countdown panel.
	 */
    protected JPanel createMainPanel() {
    	JPanel warningPanel = createWarningPanel();
    	// Six rows by thirty columns gives the preferred size; text wraps at word boundaries.
    	_messageField = new JTextArea(6, 30);
    	_messageField.setEditable(false);
    	_messageField.setOpaque(false);
    	_messageField.setWrapStyleWord(true);
    	_messageField.setLineWrap(true);
    	JPanel countdownPanel = createCountdownPanel();
    	int vBorder = 5;
    	int hBorder = 15;
    	warningPanel.setBorder(BorderFactory.createEmptyBorder(vBorder, hBorder, vBorder, hBorder));
    	_messageField.setBorder(BorderFactory.createEmptyBorder(vBorder, hBorder, vBorder, hBorder));
    	countdownPanel.setBorder(BorderFactory.createEmptyBorder(vBorder, hBorder, vBorder, hBorder));

    	// wrap in bevel border
    	JPanel p = new JPanel(new BorderLayout());
    	p.setBorder(
    	    BorderFactory.createCompoundBorder(
    	        BorderFactory.createEmptyBorder(5, 5, 5, 5),
    	            BorderFactory.createLoweredBevelBorder()));
    	p.add (warningPanel, BorderLayout.NORTH);
    	p.add (_messageField, BorderLayout.CENTER);
    	p.add (countdownPanel, BorderLayout.SOUTH);
    	return p;
    }

    /**
    * @return Panel to start specific message dialog.
    */

    protected JPanel createWarningPanel() {
        JPanel westC = new JPanel (new FlowLayout(FlowLayout.LEFT));
        JLabel icon = new JLabel (WARNING_ICON);
        westC.add (icon);

        JLabel warnText = new JLabel("Warning!");
        Font f = warnText.getFont();
        Font big = f.deriveFont(Font.BOLD);
        // Bold at the base size plus 10 points, so a 12 point label becomes 22 point bold.
        warnText.setFont(big.deriveFont(big.getSize2D() + 10.0F));
        westC.add (warnText);
        return westC;
    }

    /**
     * @return panel to show countdown timer.
     */
    protected JPanel createCountdownPanel() {
        JPanel p = new JPanel(new GridBagLayout());
        // The countdown icon spans three rows in column 0, so the two text rows sit beside it in
        // column 1.
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(10, 0, 0, 10), 0, 0);
        _countdownLabel = new JLabel();
        _countdownLabel.setPreferredSize(new Dimension(65,65));
        Font f = getFont().deriveFont(Font.BOLD);
        p.add(_countdownLabel, c);
        c.gridx = 1;
        c.gridy = 0;
        c.gridheight = 1;
        c.insets = new Insets(15, 10, 0, 10);
        _highlightLabel.setFont(f);
        p.add(_highlightLabel, c);
        c.gridy = 1;
        p.add(_confirmLabel,   c);
        // align the grid-bag panel to the left
        JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p2.add(p);
        return p2;
    }

    /**
     * Set the text for the "highlighted message."  The default string is:
     * <code>Consider all impacts.</code>
     * @param msg the new message text
     */
    public void setHighlightMsg( String msg )
    {
        _highlightLabel.setText( msg );
    }


    /**
     * sets the "confirm message".  The default text is,
     * <code>Are you sure you would like to continue?</code>
     * @param msg the new confirm message
     */
    public void setConfirmMsg( String msg )
    {
        _confirmLabel.setText( msg );
    }

    /**
     * @return Create ok, cancel and help buttons centered on the bottom
     * of the dialog.
     */
    private JPanel createButtonPanel() {
        _buttonPanel = new JPanel();
    	okButton = new JButton (ResourceManager.getString(CommonStrings.KEY_OK));
    	// OK starts disabled and is enabled only by the countdown, while it is still the default
    	// button for Enter.
    	okButton.setEnabled (false);
    	cancelButton = new JButton (ResourceManager.getString(CommonStrings.KEY_CANCEL));
    	helpButton = new JButton (ResourceManager.getString(CommonStrings.KEY_HELP));
    	_buttonPanel.add (okButton);
    	_buttonPanel.add (cancelButton);
    	getRootPane().setDefaultButton (okButton);
    	okButton.addActionListener (new ActionListener ()
    	{
    	    public
    	    void actionPerformed(ActionEvent ev)
    	    {
    	        // Disables the whole dialog so OK cannot be pressed twice before the dialog is
    	        // disposed.
    	        AbstractCriticalWarningDialog.this.setEnabled (false);
    	        _okWasSelected = true;
    	        okButtonClicked();
    	    }
    	});

    	cancelButton.addActionListener (new ActionListener ()
    	{
    	    public
    	    void actionPerformed(ActionEvent ev)
    	    {
    	        cancelButtonClicked();
    	    }
    	});

    	helpButton.addActionListener (new ActionListener ()
    	{
    	    public
    	    void actionPerformed(ActionEvent ev)
    	    {
    	        helpButtonClicked();
    	    }
    	});
    	return _buttonPanel;
    }

    /**
     * Protected show method.  Add the help button to the dialog
     * before calling this method.
     */
    protected void showWithHelp() {
        // Calling this more than once adds the help button again; the countdown also restarts with
        // each call, as it does in show.
        _buttonPanel.add(helpButton);
        startCountdown();
        super.show();
    }

	/**
	 * Center this dialog on the parent component.
	 * @param parentComp - parent component.
	 */
	private void centerOn(Component parentComp) {
    	if(parentComp!=null){
    		Point parentLoc = parentComp.getLocation();
    		Dimension parentSize = parentComp.getSize();
    		// Centers on the parent's bounds; for example, a 400 wide parent at x=100 and a 200
    		// wide dialog gives x = 100 + 100 = 200.
    		setLocation(parentLoc.x + (parentSize.width - getSize().width) / 2,
    			        parentLoc.y + (parentSize.height - getSize().height) / 2);
    	}else{
    		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    		Dimension p = getSize();
    		setLocation((screenSize.width - p.width) / 2,
    	            (screenSize.height - p.height) / 2);
    	}
    }

	/**
	 * add key accelerator to invoke cancel function.
	 */
    private void registerKeyListeners() {
    	// Kept in a field so dispose can tell whether the Escape binding still needs removing.
    	_escKeyListener = new ActionListener() {
	        public void actionPerformed(ActionEvent ev) { cancelButtonClicked(); }
    	};
    	getRootPane().registerKeyboardAction(
    			_escKeyListener,
    			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
    			JComponent.WHEN_IN_FOCUSED_WINDOW
    	);
    }

    /**
     * start the countdown.  Enables the "ok" button after the
     * timer runs out, and sets the cancel button to have the focus.
     */
    protected void startCountdown() {
    	ImageIcon anim = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
    	        ResourceManager.class.getResource("images/WarningDial_anim.gif")));
    	_countdownLabel.setIcon(anim);
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateCountdown();
            }
    	};
        // Fires once after 6000 ms; updateCountdown stops the timer, so it does not repeat.
        _timer = new Timer(6000, actionListener);
    	_timer.start();
    }

    /**
     * Enable the ok button, focus the cancel button and stop the timer.
     */
    private void updateCountdown() {
        okButton.setEnabled(true);
        // Focus moves to Cancel, so a stray Enter does not confirm right after OK is enabled.
        cancelButton.requestFocusInWindow();
        _timer.stop();
        _timer = null;
    }


    /**
     * Sets the Ok button text in the dialog. The text "overwrites" the default
     * label.
     * @param okButtonText
     */
    public void setOkButtonText(String okButtonText) {
        okButton.setText(okButtonText);

        // The tooltip shows the label, three spaces and the Enter key name, for example "OK
        // Enter".
        StringBuffer tooltip = new StringBuffer(okButtonText);
        tooltip.append("   ");
        tooltip.append(KeyEvent.getKeyText(KeyEvent.VK_ENTER));
        okButton.setToolTipText(tooltip.toString());
    }

    /**
     * Sets the Cancel button text in the dialog. The text "overwrites" the default
     * label.
     * @param cancelButtonText
     */
    public void setCancelButtonText(String cancelButtonText) {
        cancelButton.setText(cancelButtonText);

        StringBuffer tooltip = new StringBuffer(cancelButtonText);
        tooltip.append("   ");
        tooltip.append(KeyEvent.getKeyText(KeyEvent.VK_ESCAPE));
        cancelButton.setToolTipText(tooltip.toString());
    }

    /**
     * Override this method to perform action when ok is clicked.
     * @see #wasOkSelected
     *
     */
	protected void okButtonClicked() {
	    dispose();
	}

	/**
	 * Override this method to perform action when cancel is clicked.
	 * @see #wasOkSelected
	 */
	protected void cancelButtonClicked() {
	    dispose();
	}

	/**
	 * Override this method to perform action when help is clicked.
	 */
    protected abstract void helpButtonClicked();

	/**
	 * Returns whether this window was closed by the
	 * OK button being selected.
	 *
	 * @return true if this window was closed by the OK button
	 *         being selected, false otherwise
	 */
	protected boolean wasOkSelected () {
		return _okWasSelected;
	}

	@Override
    public void show()
	{
	    startCountdown();
	    super.show();
	}

	@Override
    public void dispose()
    {
        // Unregisters Escape only once, so a repeated dispose does not touch the binding again.
        if (_escKeyListener != null) {
            getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
            _escKeyListener = null;
        }
		super.dispose();
	}
}
