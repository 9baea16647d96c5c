package com.obroren.efcm.framework.xul.dialog;

import com.obroren.efcm.framework.xul.AbstractDialog;
import com.obroren.efcm.gui.GUIUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The abstract implementation of the IDialog interface
 */
public abstract class XulDialog extends AbstractDialog 
	implements IDialog
	{
	private JPanel _buttonPanel =  null;
	private JPanel _clientPanel =  null;
	/**
	 * Built here rather than in the constructors, so it exists before _init runs and is shared by
	 * every reinit.
	 */
	private JPanel _southPanel = new JPanel(new BorderLayout());
	
	private Integer _selectedOption = null;
	
	private JButton _okButton = null;
	private JButton _applyButton = null;
	private JButton _cancelButton = null;
	private JButton _helpButton = null;

	/**
	 * Creates an (empty) XulDialog
	 */
	public XulDialog()
		{
		this(null, null);
		}

	/**
	 * Constructs a Swing-based dialog materialization upon the given owner 
	 */
	public XulDialog(Frame owner, String title)
		{
		// The dialog is created non-modal.
		super(owner, title, false);
		
		// One row with any number of columns and a 5 pixel gap, so buttons share a single row in
		// the order they are added.
		_buttonPanel =  new JPanel(new GridLayout(1, 0, 5, 0));
		_clientPanel =  new JPanel(new BorderLayout());
		
		// Runs after both panels exist, because _init places _clientPanel and getButtonPanel
		// returns _buttonPanel.
		_init();
		}


	/**
	 * Constructs a Swing-based dialog materialization upon the given owner 
	 */
	public XulDialog(Dialog owner)
		{
		super(owner, false);
		
		_buttonPanel =  new JPanel(new GridLayout(1, 0, 5, 0));
		_clientPanel =  new JPanel(new BorderLayout());
		
		_init();
		}

	
	/**
	 * The real dialog initializer
	 */
	private void _init()
		{
		// Called during construction, so an override of createBottomPanel runs before subclass
		// fields are set.
		JPanel bottomPanel = createBottomPanel();
		JPanel centerPanel = new JPanel(new BorderLayout());

		centerPanel.setBorder(GUIUtil.getDialogBorder());

		centerPanel.add(_clientPanel, "Center");
		centerPanel.add(bottomPanel, "South");

		JPanel contentPane = new JPanel(new BorderLayout());

		contentPane.add(centerPanel, "Center");
		contentPane.add(_southPanel, "South");
		
		setContentPane(contentPane);		
		}


	/**
	 * Creates and returns the bottom panel which contains the dialog's default buttons (e.g: OK, Cancel, Help, ...).
	 */
	protected JPanel createBottomPanel()
		{
		JPanel bottomPanel = new JPanel(new BorderLayout());

		bottomPanel.add(getButtonPanel(), BorderLayout.EAST);
		return bottomPanel;
		}


	/**
	 * returns the JPanel that holds the buttons
	 */
	protected JPanel getButtonPanel()
		{
		return _buttonPanel;
		}


	/**
	 * Returns the hermetically sealed south panel. You cannot override
	 * this method but you can access it and add your own extra 
	 * South layout to the end of it.
	 */
	protected final JPanel getSouthPanel()
		{
		return _southPanel;	
		}
	
	
	/**
	 * Rebuilds the dialog's content pane
	 */
	public void reinit()
		{
		// Builds a new content pane that reuses the same client, button and south panels.
		_init();
		}
	
	/**
	 * Sets the location of this dialog close to the given point.
	 * We make sure the window doesn't accidentally wander off the screen leaving the user unable to
	 * access it.	 
	 */	
	public void setLocationCloseTo(Point p)
		{
		if (p == null)
			return;
		
		// Uses the current size, so the dialog should be sized before it is positioned.
		int h = getHeight();
		int w = getWidth();
		
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// Maximum window bounds leave out areas such as taskbars, so the clamp keeps the dialog
		// inside the usable area.
		Rectangle bounds = env.getMaximumWindowBounds();
		int actualScreenHeight = bounds.height;
		int actualScreenWidth = bounds.width;
		Toolkit.getDefaultToolkit().getScreenSize();
		int screenHeight = actualScreenHeight;
		int screenWidth = actualScreenWidth;
				
		// Only the right and bottom edges are clamped; a dialog larger than the area gets a
		// negative coordinate. For example, a 300 wide dialog at x 900 on a 1000 wide area moves
		// to x 700.
		if ((p.x + w) > screenWidth)
			p.x = screenWidth - w;
		if ((p.y + h) > screenHeight)
			p.y = screenHeight - h;
		
		// The caller's Point is modified in place before it is used.
		setLocation(p);
		}	


	public void setSelectedOption(Integer option)
		{
		_selectedOption = option;
		}
	

	public Integer getSelectedOption()
		{
		return _selectedOption;
		}


	public void add(Component comp, Object constraints)
		{
		// The four button constraints are captured and placed in the button panel; any other
		// constraint goes to the normal container add. A component added with a button constraint
		// must be a JButton or the cast throws.
		if (XulDialogKeys.CONSTRAINTS_BUTTON_OK.equals(constraints) == true)
			addButton(_okButton = (JButton) comp);
		else if (XulDialogKeys.CONSTRAINTS_BUTTON_HELP.equals(constraints) == true)
			addButton(_helpButton = (JButton) comp);
		else if (XulDialogKeys.CONSTRAINTS_BUTTON_APPLY.equals(constraints) == true)
			addButton(_applyButton = (JButton) comp);
		else if (XulDialogKeys.CONSTRAINTS_BUTTON_CANCEL.equals(constraints) == true)
			addButton(_cancelButton = (JButton) comp);
		else
			super.add(comp, constraints);
		}

	
	protected void addButton(JButton b)
		{
		_buttonPanel.add(b);
		}


	public boolean isAcceptEnabled()
		{
		JButton b = getOKButton();

		return (b != null) ? b.isEnabled() : false;
		}


	public void enableAccept(boolean enabled)
		{
		JButton b = getOKButton();

		if (b != null) b.setEnabled(enabled);
		}


	public void enableCancel(boolean enabled)
		{
		JButton b = getCancelButton();

		if (b != null) b.setEnabled(enabled);
		}


	public void enableApply(boolean enabled)
		{
		JButton b = getApplyButton();

		if (b != null) b.setEnabled(enabled);
		}


	public void enableHelp(boolean enabled)
		{
		JButton b = getHelpButton();

		if (b != null) b.setEnabled(enabled);
		}


	protected JButton getOKButton()
		{
		return _okButton;
		}
	
	
	protected JButton getCancelButton()
		{
		return _cancelButton;
		}


	protected JButton getApplyButton()
		{
		return _applyButton;
		}


	protected JButton getHelpButton()
		{
		return _helpButton;
		}


	/**
	 * Cancels the dialog as if the cancel button has been hit
	 */	
	public void cancel()
		{	
		// Does nothing when no cancel button was added.
		if (_cancelButton != null)
			_cancelButton.doClick();
		}

	
	public final JPanel getClientPanel()
		{
		return _clientPanel;
		}

	
	/**
	 * Replaces the content of the client panel with the given component,
	 * placed in the center of the dialog
	 */
	public void setClientContent(Component component)
		{
		// Leaves only the given component in the client panel.
		_clientPanel.removeAll();
		_clientPanel.add(component, BorderLayout.CENTER);
		}	
	
	
	/**
	 * Links the dialog buttons into the focus cycle between the given components.
	 */
	public void addButtonsToFocusLoop(JComponent before, JComponent after)
		{
		// start with the OK button
		JComponent comp = getOKButton();
		
		// no OK button, nothing to link
		if (comp == null)
			return;
	
		// before must not be null once an OK button exists. The order is before, OK, Cancel, Help,
		// after; the Apply button is left out of the cycle.
		before.setNextFocusableComponent(comp);
		JComponent nextComp = getCancelButton();
	
		// stitch the OK and Cancel buttons together
		if (nextComp != null)
			{
			comp.setNextFocusableComponent(nextComp);
			comp = nextComp;
			}
		
		// Placing the Help button in between
		nextComp = getHelpButton();
		if (nextComp != null)
			{
			comp.setNextFocusableComponent(nextComp);
			comp = nextComp;
			}
		
		// Closes the loop with the after component
		comp.setNextFocusableComponent(after);
		}
	}
