/*
 * Password field that shows tooltip-styled popups just below itself: a help popup with a warning
 * icon and an error popup with an error icon. The popups and the focus listener are created only
 * when setDocument is called with a BPasswordDocument, which also stores that document. The
 * document then calls showHelp while it filters input and showError to report messages. Help text,
 * error text, the show and hide calls and setLimit all depend on that setDocument call having been
 * made first, and a permanent loss of focus hides both popups.
 */
package com.obroren.hba.gui.common;

import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.border.BShadowBorder;
import com.obroren.common.ui.components.BMultiLineUI;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.text.Document;

public class BPasswordField extends JPasswordField implements FocusListener {
    /**
     * The icons are resolved relative to the ResourceManager class, so the images are looked up
     * beside it on the classpath.
     */
    private ImageIcon WARNING_ICON = new ImageIcon(Toolkit.getDefaultToolkit().
            getImage(ResourceManager.class.getResource("images/warning.gif")));
    private ImageIcon ERROR_ICON = new ImageIcon(Toolkit.getDefaultToolkit().
            getImage(ResourceManager.class.getResource("images/error.gif")));

    private String helpText;
    private BPasswordDocument document;

    private JPopupMenu helpWindow;
    private JLabel helpLabel;

    private JPopupMenu errorWindow;
    private JLabel errorLabel;

    /**
     * Gates only the help popup; the error popup ignores it.
     */
    private boolean showHelp = true;
    private boolean _allowEnabled = true;

    public BPasswordField() {
    }

    public BPasswordField(String text) {
        super(text);
    }

    public BPasswordField(int columns) {
        super(columns);
    }

    public BPasswordField(String text, int columns) {
        super(text, columns);
    }

    public BPasswordField(Document doc, String text, int columns) {
        super(doc, text, columns);
    }

    /**
     * Create and return the tooltip for this component.
     * <b>Note:</b> components must be enabled to
     * provide tooltips, override this method to allow
     * disabled fields to have valid tooltips.
     *
     * @return toolTip
     */
    public JToolTip createToolTip() {
        // The enable and restore steps go through the overridden setEnabled, so when _allowEnabled
        // is false they have no effect and a disabled field stays disabled while the tooltip is
        // made.
        boolean enabled = isEnabled();
        setEnabled(true);
        JToolTip tt = super.createToolTip();
        setEnabled(enabled);
        return tt;
    }

    /**
     * Ensures the component respects the <code>_allowEnabled</code>
     * flag value.
     *
     * @param b set Enabled if true
     */
    public void setEnabled(boolean b) {
        // When _allowEnabled is false, every call is ignored and the field keeps its current
        // enabled state.
        if (_allowEnabled)
            super.setEnabled(b);
    }

    /**
     * Sets the <code>_allowEnabled</code> member for use in our
     * overridden <code>setEnabled</code>method.
     *
     * @param value
     */
    public void setAllowEnabled(boolean value) {
        _allowEnabled = value;
    }

    /**
     * Reports keyboard focus ownership rather than any selection state.
     */
    public boolean isSelected() {
        return super.isFocusOwner();
    }


    public void setLimit(int limit) {
        // document is assigned in setDocument(BPasswordDocument), so this call relies on that
        // method having run.
        document.setLimit(limit);
    }

    public void setHelpText(String text) {
        helpText = text;
        helpLabel.setText(helpText);
    }

    public void showHelp(boolean show) {
        // The offsets are in this field's coordinates, 3 pixels in from the left edge and 3 below
        // the bottom, so a field 20 pixels high puts the popup at y 23. With the showHelp flag
        // off, even show=true hides the popup.
        if (show && showHelp) {
            Rectangle bounds = getBounds();
            helpWindow.show(this, 3, bounds.height + 3);
        } else {
            helpWindow.setVisible(false);
        }
    }

    public void setErrorText(String text) {
        errorLabel.setText(text);
    }

    public void showError(boolean show) {
        if (show) {
            Rectangle bounds = getBounds();
            errorWindow.show(this, 3, bounds.height + 3);
        } else {
            errorWindow.setVisible(false);
        }
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        // Temporary losses, such as switching to another window, leave the popups as they are.
        if (!e.isTemporary()) {
            helpWindow.setVisible(false);
            errorWindow.setVisible(false);
        }
    }

    /**
     * This overload is chosen only for arguments whose type is BPasswordDocument; the
     * constructors, and calls passing a plain Document, reach JPasswordField.setDocument and skip
     * initialize. Each call here rebuilds both popups and registers the focus listener again.
     */
    public void setDocument(BPasswordDocument doc) {
        super.setDocument(doc);
        document = doc;
        initialize();
    }

    public boolean isShowHelp() {
        return showHelp;
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    protected JPopupMenu createErrorWindow() {
        JPopupMenu errorWindow = new JPopupMenu();
        errorWindow.setLayout(new BorderLayout(0, 0));
        errorWindow.setBorder(new BShadowBorder());
        errorWindow.setFocusable(false);
        // errorLabel is assigned here as a side effect, so setErrorText works only after this
        // method has run.
        errorLabel = new MultiLineLabel();

        JLabel errorIcon = new JLabel(ERROR_ICON);
        errorIcon.setBackground(UIManager.getColor("ToolTip.background"));
        errorIcon.setVerticalAlignment(SwingConstants.TOP);

        JPanel errorPanel = new JPanel(new BorderLayout(0, 0));
        errorPanel.setBackground(UIManager.getColor("ToolTip.background"));

        errorPanel.add(BorderLayout.WEST, errorIcon);
        errorPanel.add(BorderLayout.CENTER, errorLabel);

        errorWindow.add(BorderLayout.CENTER, errorPanel);
        return errorWindow;
    }

    protected JPopupMenu createHelpWindow() {
        // helpLabel is kept in a field so that setHelpText can change the text after the popup has
        // been built.
        helpLabel = new MultiLineLabel();

        JPopupMenu helpWindow = new JPopupMenu();
        helpWindow.setLayout(new BorderLayout(0, 0));
        helpWindow.setBorder(new BShadowBorder());
        helpWindow.setFocusable(false);

        JPanel p = new JPanel(new BorderLayout(0, 0));
        p.setBackground(UIManager.getColor("ToolTip.background"));
        p.add(BorderLayout.CENTER, helpLabel);

        JLabel warningIcon = new JLabel(WARNING_ICON);
        warningIcon.setBackground(UIManager.getColor("ToolTip.background"));
        warningIcon.setVerticalAlignment(SwingConstants.TOP);

        JPanel warningPanel = new JPanel(new BorderLayout(0, 0));
        warningPanel.setBackground(UIManager.getColor("ToolTip.background"));

        warningPanel.add(BorderLayout.WEST, warningIcon);
        warningPanel.add(BorderLayout.CENTER, helpLabel);

        helpWindow.add(BorderLayout.CENTER, warningPanel);

        return helpWindow;
    }

    private void initialize() {
        helpWindow = createHelpWindow();
        errorWindow = createErrorWindow();
        addFocusListener(this);
    }

    class MultiLineLabel extends JLabel {
        public MultiLineLabel() {
            updateUI();
            setFont(UIManager.getFont("ToolTip.font"));
            setForeground(UIManager.getColor("ToolTip.foreground"));
            setBackground(UIManager.getColor("ToolTip.background"));
        }

        /**
         * Replaces the look-and-feel delegate with BMultiLineUI whenever the UI is refreshed; the
         * constructor calls it again so the delegate is in place before the tooltip font and
         * colours are applied.
         */
        public void updateUI() {
            setUI(BMultiLineUI.createUI(this));
        }
    }
}
