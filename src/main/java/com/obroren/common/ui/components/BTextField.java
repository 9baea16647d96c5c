package com.obroren.common.ui.components;

import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.border.BShadowBorder;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.Document;

/**
 * Extension of JTextField with support for help text display and
 * constraints on characters that can be entered into the text
 * field.
 */
public class BTextField extends JTextField implements FocusListener {

	/**
	 * Instance fields, so every field loads its own icon objects.
	 */
	private ImageIcon WARNING_ICON = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ResourceManager.class.getResource("images/warning.gif")));
	private ImageIcon ERROR_ICON = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ResourceManager.class.getResource("images/error.gif")));


	private String helpText;
	/**
	 * Set only through setDocument(BBasicDocument). Until then, setLimit throws a
	 * NullPointerException.
	 */
	private BBasicDocument document;

	// helpWindow show/hide
	private boolean showHelp = true;

	/**
	 * The popups and labels are created once by initialize, which runs with every constructor, so
	 * help or error text set before or after a document change is kept.
	 */
	private JPopupMenu helpWindow;
	private JLabel helpLabel;

	private JPopupMenu errorWindow;
	private JLabel errorLabel;

    /**
     * When false, setEnabled calls are ignored and the enabled state stays frozen.
     */
    private boolean _allowEnabled = true; 

    {
        initialize();
    }
	
	/**
	 * Constructs a new TextField.
	 */
	public BTextField() {
		super();
	}


    /**
     * Constructs a new TextField.
     * @param text  The text field contents
     */
    public BTextField(String text) {
        super(text);
    }

    /**
     * Constructs a new TextField.
     * @param columns  The columns width
     */
    public BTextField(int columns) {
        super(columns);
    }

    /**
     * Constructs a new TextField.
     * @param text     The textfield content
     * @param columns  The columns width
     */
    public BTextField(String text, int columns) {
        super(text, columns);
    }

    /**
     * Constructs a new TextField.
     *
     * @param doc      The document model
     * @param text     Initial text string
     * @param columns Initial number of columns
     */
    public BTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
    }
   
    /**
     * Creates the tooltip, temporarily enabling the field so that the
     * tooltip is created even when the field is disabled.
     */
    public JToolTip createToolTip() {
    	// While _allowEnabled is false, both setEnabled calls here do nothing.
    	boolean bEnabled = isEnabled();
            
        // Enabled needs to be true for this to work.
        setEnabled(true);

        JToolTip toolTip = super.createToolTip();

        // reset enabled.
        setEnabled(bEnabled);
            
        return toolTip;
    }
    
    /**
     * Ignored while setAllowEnabled(false) is in effect.
     */
    public void setEnabled(boolean bEdiatble)
    {
        if (_allowEnabled)
        {
            super.setEnabled(bEdiatble);
        }
    }

    public void setAllowEnabled(boolean b)
    {
        _allowEnabled = b;
    }

    /**
     * Returns whether this component currently owns the focus.
     * @return true if this component is the focus owner
     */
    public boolean isSelected() {
		return super.isFocusOwner();
	}

    /**
     * Set the maximum number of characters is allowed
     *
     * @param pLimit  The maximum number of characters that is allowed
     */
	public void setLimit(int pLimit) {
		document.setLimit(pLimit);
	}

    /**
     * This method set the help text to be shown when BTextField get its focus
     *
     * @param pHelpText the help text to be shown.
     */
    public void setHelpText(String pHelpText) {
        helpText = pHelpText;
        helpLabel.setText(helpText);
    }

    /**
     * Make the help window visible or not with respect to the parameter.
     * @param pIsVisible  True if the help window should be displayed
     */
    public void showHelp(boolean pIsVisible) {
        if (pIsVisible && showHelp) {
            Rectangle r = getBounds();
            // Places the popup 3 pixels right of the field and 3 pixels below its bottom edge.
            helpWindow.show(this, 3, r.height + 3);
        }
        else {
            // Also hides the popup when setShowHelp(false) is in effect, even if pIsVisible is
            // true.
            helpWindow.setVisible(false);
        }
    }

    public void setErrorText(String pHelpText) {
    	errorLabel.setText(pHelpText);
	}

    public void showError(boolean pIsVisible){
        if (pIsVisible) {
            Rectangle r = getBounds();
            errorWindow.show(this, 3, r.height + 3);
        }
        else {
            errorWindow.setVisible(false);
        }
    }

	public void focusGained(FocusEvent e) {

    }

    public void focusLost(FocusEvent e) {
		// Temporary focus loss, such as to another window, leaves the popups open.
		if(!e.isTemporary()){
			helpWindow.setVisible(false);
			errorWindow.setVisible(false);
		}
    }

	/**
	 * Changes current document model with the
	 * specified <code>doc</code>
	 * @param doc the document model object
	 */
	public void setDocument(BBasicDocument doc) {
		super.setDocument(doc);
		document = doc;
	}

	/**
	 * This method checks if the help text will be shown or not.
	 * @returns if helpText will be shown, it returns true, false otherwise.
	 */
	public boolean isShowHelp() {
		return showHelp;
	}

	/**
	 * Setter of showHelp parameter.
	 * @param pShowHelp if true it will start showing help window
	 * when selected.
	 */
	public void setShowHelp(boolean pShowHelp) {
		showHelp = pShowHelp;
	}

	/**
	 * Creates the popup that shows the error text.
	 * @returns a <code>JPopupMenu</code>
	 */
	protected JPopupMenu createErrorWindow(){

		JPopupMenu aWindow = new JPopupMenu();
		aWindow.setLayout(new BorderLayout(0,0));
		aWindow.setBorder(new BShadowBorder());
		aWindow.setFocusable(false);
		
		errorLabel = new MultiLineLabel();

        JLabel aLabel = new JLabel(ERROR_ICON);
        aLabel.setBackground(UIManager.getColor("ToolTip.background"));
		aLabel.setVerticalAlignment(SwingConstants.NORTH);
        
		JPanel aPanel = new JPanel(new BorderLayout(0,0));
		aPanel.setBackground(UIManager.getColor("ToolTip.background"));
		
		aPanel.add(BorderLayout.WEST,aLabel);
		aPanel.add(BorderLayout.CENTER,errorLabel);

		aWindow.add(BorderLayout.CENTER,aPanel);
		return aWindow;
	}
	
	/**
	 * Creates the popup that shows the help text.
	 * @returns a <code>JPopupMenu</code>
	 */
	protected JPopupMenu createHelpWindow(){
		
		// The same label is added first to aPanel and then to bPanel. A component has one parent,
		// so it ends up only in bPanel, and aPanel is never shown.
		helpLabel = new MultiLineLabel();
		
		JPopupMenu aWindow = new JPopupMenu();
		aWindow.setLayout(new BorderLayout(0,0));
		aWindow.setBorder(new BShadowBorder());
		aWindow.setFocusable(false);
		
		JPanel aPanel = new JPanel(new BorderLayout(0,0));
		
		aPanel.setBackground(UIManager.getColor("ToolTip.background"));
		aPanel.add(BorderLayout.CENTER,helpLabel);

        JLabel aLabel = new JLabel(WARNING_ICON);
        aLabel.setBackground(UIManager.getColor("ToolTip.background"));
		aLabel.setVerticalAlignment(SwingConstants.NORTH);
    
		JPanel bPanel = new JPanel(new BorderLayout(0,0));
		
		bPanel.setBackground(UIManager.getColor("ToolTip.background"));
		
		bPanel.add(BorderLayout.WEST,aLabel);
		bPanel.add(BorderLayout.CENTER,helpLabel);

		aWindow.add(BorderLayout.CENTER,bPanel);

		return aWindow;
	}

	/**
	 * Creates the help and error popups and registers the focus listener.
	 */
	private void initialize(){
		helpWindow = createHelpWindow();
		errorWindow = createErrorWindow();
		addFocusListener(this);
	}
	
	/**
	 * Label for the popups, drawn by BMultiLineUI with tooltip font and colours.
	 */
	class MultiLineLabel extends JLabel
	{
		public MultiLineLabel()
		{
			// Called explicitly so that the multi-line UI is installed before the font and colours
			// are set.
			updateUI();
			setFont(UIManager.getFont("ToolTip.font"));
        	setForeground(UIManager.getColor("ToolTip.foreground"));
        	setBackground(UIManager.getColor("ToolTip.background"));
		}
		
		public void updateUI()
		{
			setUI(BMultiLineUI.createUI(this));
		}
	}
}
