package com.obroren.efcm.gui.dialog;

import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;
import com.obroren.efcm.framework.client.resource.resourcemgr.IResourceManager;
import com.obroren.efcm.framework.xul.Xul;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * OKCancelDialog is a base class that provides OK, Cancel, and Help buttons
 * on a dialog.
 * <P>
 * After OKCancelDialog has been instantiated, "setContent", "setHelpId",
 * "ddxDataToControls", "ddxControlsToData", and "show" are the only methods
 * that need to be called externally.
 * <OL>
 * <LI>&nbsp;&nbsp;<B>setHelpId</B> specifies the help ID associated with the dialog
 * and adds a help button for it.
 * <LI>&nbsp;&nbsp;<B>ddxDataToControls</B> should be used to supply data to an editor
 * control when fields are initially displayed (e.g. when prompting for a new login).
 * <LI>&nbsp;&nbsp;<B>ddxControlsToData</B> should be used to retrieve data from the
 * values in the controls (e.g. saving data of interest in an instance variable).
 * It is called when OK is pressed.
 * <LI>&nbsp;&nbsp;<B>show</B> displays the dialog.
 * </OL>
 */
public abstract class OKCancelDialog extends ConnexDialog
{

    private static final String _KEY_PREFIX = "okCancelDialog.";
    private static final String _TITLE_KEY = _KEY_PREFIX + "title";

    private static final String _TEXT_POSTFIX = ".text";


    // Button Text keys
    private static final String OKTEXT_KEY = _KEY_PREFIX + "okText";
    private static final String CANCELTEXT_KEY = _KEY_PREFIX + "cancelText";
    private static final String HELPTEXT_KEY = _KEY_PREFIX + "helpText";

    public static final int CANCEL_OPTION = 0;
    public static final int APPROVE_OPTION = 1;
    public static final int USER_OPTION = 2;

    /**
     * Starts as CANCEL_OPTION so that closing the dialog any way other than OK reports a cancel;
     * show() resets it to this on every display.
     */
    private int     _status = CANCEL_OPTION;

    private JButton _okButton = null;
    private JButton _cancelButton = null;
    private JButton _helpButton = null;
        private String helpText;

    /**
     * _buttonPanel holds the OK, Cancel and Help buttons and sits on the east
     * side of the bottom panel; a custom button can be put on its west side.
     */
    private JPanel _buttonPanel = null;
    private JPanel _clientPanel = null;

    JPanel bottomPanel=null;

    private static IResourceManager rm = CommonResourceManager.getInstance();

    /**
     * These labels are read once, when the class loads, so a resource change made later does not
     * reach dialogs built through the short constructors.
     */
    private static String okStr = rm.getString(OKTEXT_KEY+_TEXT_POSTFIX);
    private static String cancelStr = rm.getString(CANCELTEXT_KEY+_TEXT_POSTFIX);
    private static String helpStr = rm.getString(HELPTEXT_KEY+_TEXT_POSTFIX);

    public OKCancelDialog(Frame owner, String title)
    {
        this(owner, title, true, okStr, cancelStr, helpStr);
    }

    public OKCancelDialog(Dialog owner, String title)
    {
        this(owner, title, true);
    }

    public OKCancelDialog(Dialog owner, String title, boolean modal)
    {
        this(owner, title, modal, okStr, cancelStr, helpStr);
    }

    public OKCancelDialog(Frame owner, String title, boolean modal)
    {
        this(owner, title, modal, okStr, cancelStr, helpStr);
    }

    public OKCancelDialog(Frame owner, String title, boolean modal, String okText, String cancelText, String helpText)
    {
        super(owner, title, modal);
        _init(okText, cancelText, helpText);
    }

    public OKCancelDialog(Dialog owner, String title, boolean modal, String okText, String cancelText, String helpText)
    {
        super(owner, title, modal);
        _init(okText, cancelText, helpText);
    }

    /**
     * While the glass pane is visible it swallows mouse clicks and key presses, so the dialog
     * cannot be used during a busy period; the empty MouseAdapter is there only to catch the
     * clicks.
     */
    private JPanel _createGlassPane()
    {
        // Claiming to manage focus keeps Tab and similar keys on the glass pane instead of letting
        // focus move to the controls underneath.
        JPanel glassPane = new JPanel()
        {
            @Override
            public boolean isManagingFocus()
            {
                return true;
            }
        };
        glassPane.setOpaque(false);
        glassPane.addMouseListener(new MouseAdapter() {});
        glassPane.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                e.consume();
            }
        });
        return glassPane;
    }

    /**
     * A null okText or cancelText leaves that button out entirely, and its getter then returns
     * null. The hooks run in a fixed order (before OK, before Cancel, after Cancel) so subclasses
     * can put extra buttons in those places.
     */
    private void _init(String okText, String cancelText, String helpText)
    {
        setGlassPane(_createGlassPane());

                bottomPanel = new JPanel(new BorderLayout());
                // One row with any number of columns, so every button added gets the same width.
                _buttonPanel = new JPanel(new GridLayout(1, 0, 5, 5));
                bottomPanel.add(_buttonPanel, BorderLayout.EAST);

        if (okText != null) {
            _okButton = new JButton(okText);

            _okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    // perform the ok validation to allow the OK to be performed
                    if (performOKAction())
                        close(APPROVE_OPTION);
                    else
                        okValidationFailed();
                }
            });

            // Runs before the OK button is added, so whatever the hook puts in the panel appears
            // to its left.
            preOKButtonHook(_buttonPanel);

            _buttonPanel.add(_okButton);
        }

        // Runs even when there is no OK button.
        preCancelButtonHook(_buttonPanel);

        if (cancelText != null) {
            _cancelButton = new JButton(cancelText);
            _cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    // OK Cancel validation to allow the cancel to be performed
                    if (performCancelAction())
                        close(CANCEL_OPTION);
                    else
                        cancelValidationFailed();
                }
            });
            _buttonPanel.add(_cancelButton);
            setCancelButton(_cancelButton);
        }

        postCancelButtonHook(_buttonPanel);


        // A null helpText leaves the label unset, and setHelpId then gives the help button null
        // text.
        if(helpText != null){
            this.helpText=helpText;
        }

        _clientPanel = new JPanel( new BorderLayout());

        // layout of dialog
        JPanel pan = new JPanel();
        pan.setLayout(new GridBagLayout());

        // Only the client panel takes extra height, so on resize the button row keeps its height
        // and stretches only across.
        constrain(pan, _clientPanel, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 0, 0, 0);
        constrain(pan, bottomPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHEAST, 1.0, 0, 0, 0, 0, 0);
        setContent(pan);
    }

    /**
     * Replaces any help button already present, whether it came from here or from setHelpId, so
     * there is never more than one. The new button goes at the end of the row.
     */
    public void setHelpButton(JButton helpButton)
    {
        if (_helpButton != null)
            _buttonPanel.remove(_helpButton);
        _helpButton = helpButton;
        _buttonPanel.add(_helpButton);
    }

    /**
     * Like setHelpButton, but builds the button from the help ID and uses the help label given at
     * construction in place of the text Xul gives it.
     */
    public void setHelpId(String helpId)
    {
        if (_helpButton != null)
            _buttonPanel.remove(_helpButton);
        _helpButton=Xul.createHelpButton(helpId);
        _helpButton.setText(helpText);
        _buttonPanel.add(_helpButton);
    }

    public  void setCustomButton(JButton customButton)
    {
        // The west side of the bottom panel, away from the OK/Cancel group.
        bottomPanel.add(customButton, BorderLayout.WEST);
    }

    public  void setDetailsUpdateButton(JButton customButton)
    {
        _buttonPanel.add(customButton);
    }


    /**
     * Resets the status on every show, so a reused dialog does not report the last result. If
     * there is no OK button, null is passed as the default button.
     */
    public void show()
    {
        _status = CANCEL_OPTION;
        getRootPane().setDefaultButton(_okButton);
        super.show();
    }

    /**
     * Busy mode is cleared first so the glass pane and the close operation go back to normal
     * before the dialog closes.
     */
    protected void close(int status)
    {
        setBusy(false);

        _status = status;
        close();
    }

    protected void preOKButtonHook(JPanel buttonPanel)
    {
    }

    protected void preCancelButtonHook(JPanel buttonPanel)
    {
    }

    protected void postCancelButtonHook(JPanel buttonPanel)
    {
    }

    /**
     * Validates the input and performs the OK action.
     * Returns true if the OK action should continue (i.e. close on OK)
     * or false if it shouldn't continue (i.e. keep up the dialog).
     */
    protected boolean performOKAction()
    {
        ddxControlsToData();
        return true;
    }

    protected void okValidationFailed()
    {
    }

    protected boolean performCancelAction()
    {
        return true;
    }

    protected void cancelValidationFailed()
    {
    }

    protected abstract void ddxDataToControls();

    protected abstract void ddxControlsToData();

    public final int getStatus()
    {
        return _status;
    }

    protected final void setStatus(int status)
    {
        _status = status;
    }

    public final JPanel getButtonPanel()
    {
        return _buttonPanel;
    }

    public final JPanel getClientPanel()
    {
        return _clientPanel;
    }

    public void setClientContent(Component component)
    {
        setClientContent(component, true);
    }

    public void setClientContent(Component component, boolean pack)
    {
        _clientPanel.removeAll();
        _clientPanel.add(component, BorderLayout.CENTER);

        if (pack)
            pack();
    }

    public final JButton getDefaultButton()
    {
        return _okButton;
    }

    public final JButton getOKButton()
    {
        return _okButton;
    }

    public final JButton getCancelButton()
    {
        return _cancelButton;
    }

    public final JButton getHelpButton()
    {
        return _helpButton;
    }

    /**
     * A convenience method for establishing focus traversal rules among the OK, Cancel,
     * and Help buttons.
     */
    public void addButtonsToFocusLoop(JComponent before, JComponent after)
    {
        JComponent comp = getOKButton();

        if (comp == null)
            return;

        before.setNextFocusableComponent(comp);

        // add the cancel button to the focus enfilade
        JComponent nextComp = getCancelButton();
        if (nextComp != null) {
            comp.setNextFocusableComponent(nextComp);
            comp = nextComp;
        }

        // add the help button to the focus enfilade
        nextComp = getHelpButton();
        if (nextComp != null) {
            comp.setNextFocusableComponent(nextComp);
            comp = nextComp;
        }

        comp.setNextFocusableComponent(after);
    }

    private void constrain(Container container, Component component,
                          int grid_x, int grid_y,
                          int grid_width, int grid_height,
                          int fill, int anchor,
                          double weight_x, double weight_y,
                          int top, int left,
                          int bottom, int right)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = grid_x;
        c.gridy = grid_y;
        c.gridwidth = grid_width;
        c.gridheight = grid_height;
        c.fill = fill;
        c.anchor = anchor;
        c.weightx = weight_x;
        c.weighty = weight_y;
        // Insets are set only when the sum is positive, so all zeros leaves the GridBagConstraints
        // default in place.
        if (top + bottom + left + right > 0)
            c.insets = new Insets(top, left, bottom, right);
        ((GridBagLayout) container.getLayout()).setConstraints(component, c);
        container.add(component);
    }

    // ------------------------------------------------------
    /**
      * disableCancel
      *
      * make cancel button unenable
      *
      */
    public void disableCancel()
        {
        // Throws NullPointerException if the dialog was built with null cancel text.
        _cancelButton.setEnabled(false);
        }

    // ------------------------------------------------------
    /**
      * disableOK
      *
      * make ok button unenable
      *
      */
    public void disableOK()
        {
        // Throws NullPointerException if the dialog was built with null OK text; the same holds
        // for enableOK.
        _okButton.setEnabled(false);
        }

    // ------------------------------------------------------
    /**
      * enableOK
      *
      * make ok button enable
      *
      */
    public void enableOK()
        {
        _okButton.setEnabled(true);
        }

    /**
     * The true and false calls are meant to come in pairs. True saves the current focus owner in a
     * root pane property and blocks closing; false puts focus back there and switches to
     * DISPOSE_ON_CLOSE, whatever the close operation was before.
     */
    public void setBusy(boolean flag)
    {
        if (flag)
        {
           getGlassPane().setVisible(true);
           // The focus owner is saved before the glass pane takes focus; saving it afterwards
           // would record the glass pane itself.
           getRootPane().putClientProperty("focusOwner", getFocusOwner());
           getGlassPane().requestFocus();
           getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                setDefaultCloseOperation (WindowConstants.DO_NOTHING_ON_CLOSE);
        }
                else
        {
           getGlassPane().setCursor(Cursor.getDefaultCursor());
           getGlassPane().setVisible(false);
           Object focusOwner = getRootPane().getClientProperty("focusOwner");
           if (focusOwner instanceof Component)
               ((Component)focusOwner).requestFocus();
                setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE);
        }
    }

}
