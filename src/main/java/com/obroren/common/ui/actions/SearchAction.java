/*
 * Base for a popup incremental-search field over a component. actionPerformed, fired by Ctrl+F
 * through install or by a button, resolves the target and clears the field. It then attaches
 * itself as action, key and document listener and shows the popup above the target. Typing reaches
 * the private changed(null), and F3, Enter and the arrow keys call it with a direction. Both
 * forward to the subclass's abstract changed. Its result colours the field normally on a hit and
 * red on a miss, while ignoreCase, shiftDown and controlDown are shared with subclasses and
 * matches.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.components.BBasicDocument;
import com.obroren.common.ui.components.BTextField;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Position.Bias;

public abstract class SearchAction 
       extends AbstractAction
       implements DocumentListener,
                  KeyListener {

    /** Static icons */
    public static final ImageIcon ICON_SEARCH_STATIC =
            new ImageIcon(
                Toolkit.getDefaultToolkit().getImage(
                    ResourceManager.class.getResource(
                        "images/search_static.gif")));

    /** Icon used when mouse is over */
    public static final ImageIcon ICON_SEARCH_OVER =
            new ImageIcon(
                Toolkit.getDefaultToolkit().getImage(
                    ResourceManager.class.getResource(
                        "images/search_over.gif")));

    /** Icon displayed when the button is pressed a and mouse is still over. */
    public static final ImageIcon ICON_SEARCH_CLICK =
            new ImageIcon(
                Toolkit.getDefaultToolkit().getImage(
                    ResourceManager.class.getResource(
                        "images/search_click.gif")));

    /**
     * Used both for the text field's column count and as SearchDocument's character limit.
     */
    public static final int MAX_CHARS = 24;
    public static final String SEARCH_TOOL_TIP =
            ResourceManager.getString(
                CommonStrings.SearchAction_KEY_SEARCH_TOOLTIP);
    /**
     * SearchDocument rejects any text containing these characters. '?' and '*' are not in the
     * list, so they stay available as wildcards for getRegExPattern.
     */
    public static final String INVALID_CHARS = "[]{}()%~`!@#$%^&\\";


    JPanel searchPanel = new JPanel();
    protected BTextField searchField = new BTextField(MAX_CHARS);
    JPopupMenu popup = new JPopupMenu();

    /**
     * Created selected, and actionPerformed sets ignoreCase to the inverse of its state whenever
     * it is toggled.
     */
    private JCheckBox ignoreCaseCheckBox;

    protected boolean isRightAligned = false;
    protected JComponent searchableComponent = null;
    protected boolean ignoreCase;
    /**
     * Both are refreshed on every key press in the search field; ListSearchAction reads
     * controlDown to extend the selection.
     */
    protected boolean shiftDown = false;
    protected boolean controlDown = false;

    /** Construct a search action */
    public SearchAction() {
        super(ResourceManager.getString(CommonStrings.KEY_SEARCH));

        searchField.setBorder(BorderFactory.createEmptyBorder());

        // The panel must be filled before it is added to the popup.
        createComponents();
        popup.add(searchPanel);
        // Escape clears the text and hides the popup. Clearing non-empty text fires removeUpdate,
        // so one more search runs with empty text.
        searchField.registerKeyboardAction(
            new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        searchField.setText("");
                        popup.setVisible(false);
                    }
                },
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_FOCUSED);

        putValue(Action.SHORT_DESCRIPTION, SEARCH_TOOL_TIP);
        putValue(Action.SMALL_ICON, ICON_SEARCH_STATIC);
        isRightAligned = false;
    }

    /** Create a SearchAction with the given searchable component */
    public SearchAction(JComponent searchableComponent) {
        this();
        this.searchableComponent = searchableComponent;
    }

    /** The component that needs search */
    public final JComponent getSearchableComponent() {
        return searchableComponent;
    }

    /** Set the  component that needs search */
    public void setSearchableComponent(JComponent searchableComponent) {
        this.searchableComponent = searchableComponent;
    }

    public void actionPerformed(ActionEvent ev) {
        // Enter in the field also fires an action event, but the search for it is handled in
        // keyPressed, so the event is ignored here. Toggling the check box only updates ignoreCase
        // and does not open the popup.
        if (ev.getSource() == searchField) {
            return;
        } else if (ev.getSource() == ignoreCaseCheckBox) {
            this.ignoreCase = (ignoreCaseCheckBox.isSelected() == false);
            return;
        }

        this.ignoreCase = ((ev.getModifiers() & InputEvent.SHIFT_MASK) != 0);

        JComponent source =  (JComponent)ev.getSource();

        // After each popup open ignoreCase ends as true, whatever the shift state or check box;
        // only toggling the box later changes it.
        ignoreCase = true;

        // With no target set yet, the source's "COMPONENT" client property names the component to
        // search, otherwise the source itself is used. The result stays in searchableComponent for
        // later opens. A "DROPDOWNMENU" property only changes which component the popup is
        // anchored to.
        if (searchableComponent == null) {
            searchableComponent =
                (JComponent)source.getClientProperty("COMPONENT");
            if (searchableComponent == null) {
                searchableComponent = source;
            } else {
                source = searchableComponent;
                this.ignoreCase = true;
            }
            JComponent dropDown =
                (JComponent)source.getClientProperty(
                        "DROPDOWNMENU");
            if (dropDown != null) {
                source = dropDown;
            }
        } else {
            source = searchableComponent;
        }

        // Listeners are removed before being re-added so repeated opens never register this action
        // twice. Clearing the text in initSearch while they are detached keeps the reset from
        // triggering a search.
        searchField.removeActionListener(this);
        searchField.removeKeyListener(this);
        searchField.getDocument().removeDocumentListener(this);

        initSearch(ev); // Init search -- Empty string

        // Setup
        searchField.addActionListener(this);
        searchField.addKeyListener(this);
        searchField.getDocument().addDocumentListener(this);

        Rectangle r = source.getVisibleRect();

        // The popup sits 40 pixels above the visible area's top. Right alignment lines its right
        // edge up with the source's right edge: r.x 0, width 300 and popup width 200 give x = 100.
        if (isRightAligned) {
            popup.show(source,
                       r.x + source.getWidth() - popup.getPreferredSize().width,
                       r.y - 40);
        } else {
            popup.show(source, r.x, r.y - 40);
        }
        searchField.requestFocus();
    }

    /** Initialize the search */
    protected void initSearch(ActionEvent ev) {
        searchField.setText("");
        // Resets the red colour left by a failed search.
        searchField.setForeground(UIManager.getColor("TextArea.foreground"));
    }

    /** Text in the editor has changed. Follow text. */
    private void changed(Bias direction) {
        searchField.requestFocus();
        try {
            // A true result restores the normal foreground and false turns the text red. Any
            // exception from the subclass search is printed and leaves the colour as it was.
            searchField.setForeground(
                changed(
                    searchableComponent,
                    searchField.getText(),
                    direction)
                ? UIManager.getColor("TextArea.foreground")
                : Color.red);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses search component for text in the given direction, with null meaning from the
     * current position. They return true when a match was found and selected.
     */
    protected abstract boolean changed(
            JComponent component,
            String text,
            Bias direction);

    public void insertUpdate(DocumentEvent ev) {
        changed(null);
    }

    public void removeUpdate(DocumentEvent ev) {
        changed(null);
    }

    /**
     * Attribute changes do not alter the text, so no search is run.
     */
    public void changedUpdate(DocumentEvent ev) {

    }

    public void keyPressed(KeyEvent ev) {
        this.shiftDown = ev.isShiftDown();
        this.controlDown = ev.isControlDown();

        // F3 searches forward and Shift+F3 backward, Enter and Down search forward, and Up
        // searches backward. Other keys only update the modifier flags.
        switch (ev.getKeyCode()) {
        case KeyEvent.VK_F3 :
            changed(shiftDown ? Bias.Backward : Bias.Forward);
            break;
        case KeyEvent.VK_ENTER :
            changed(Bias.Forward);
            break;
        case KeyEvent.VK_DOWN :
            changed(Bias.Forward);
            break;
        case KeyEvent.VK_UP :
            changed(Bias.Backward);
            break;
        }
    }

    public void keyTyped(KeyEvent ev) {
    }

    public void keyReleased(KeyEvent ev) {
    }

    public void install(JComponent c) {
        // Ctrl+F while c has focus fires this action with c as the source. If no target is set, c
        // becomes the searched component on first use.
        c.registerKeyboardAction(
            this,
            KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK),
            JComponent.WHEN_FOCUSED);
    }
    public void uninstall(JComponent c) {
        c.unregisterKeyboardAction(
            KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
    }

    /**
     * Convert the given string which supports * as wild card
     * and ? as character placeholder to a regular expression.
     * "sys mi?c *" will be returned as
     * ".*sys mi.c .*"
     */
    public String getRegExPattern(String input) {
        // Trace of the example: "sys mi?c *" becomes "sys mi.c *" and then "sys mi.c .*". It gains
        // a leading ".*" but already ends in one, so the pattern matches the text anywhere inside
        // an item.
        if (input.indexOf("?") != -1) {
            input = input.replace('?', '.');
        }

        if (input.indexOf("*") != -1) {
            input = input.replaceAll("\\*", (".*"));
        }
        // get started at beginning of line/
        if (!input.startsWith(".*")) {
            input = ".*" + input;
        }
        // end at the end of line
        if (!input.endsWith(".*")) {
            input = input + ".*";
        }

        return input;
    }

    /** Install GUI components */
    private void createComponents() {
        JLabel label =
            new JLabel(
                ResourceManager.getString(
                    CommonStrings.SearchAction_KEY_SEARCH_LABEL));
        label.setFont(new Font("DialogInput", Font.BOLD, 12));

        searchField.setFont(new Font("DialogInput", Font.PLAIN, 12));

        searchPanel.setBackground(UIManager.getColor("ToolTip.background"));
        searchField.setBackground(UIManager.getColor("ToolTip.background"));

        searchField.setOpaque(false);

        ignoreCaseCheckBox =
            new JCheckBox(
                ResourceManager.getString(
                    CommonStrings.SearchAction_KEY_CASESENSETIVE_CHECKBOX),
                true);
        ignoreCaseCheckBox.setBackground(
            UIManager.getColor("ToolTip.background"));
        ignoreCaseCheckBox.addActionListener(this);

        searchPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.weightx = 0;
        c.weighty = 1;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.RELATIVE;
        c.insets = new Insets(0, 0, 0, 2);
        searchPanel.add(label, c);

        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        searchPanel.add(searchField, c);
        searchField.setDocument(new SearchDocument(searchField));

        searchField.setHelpText(SEARCH_TOOL_TIP);

        searchPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        popup.setBorder(BorderFactory.createLineBorder(Color.black));
    }

    public boolean isRightAligned() {
        return isRightAligned;
    }

    public void setRightAligned(boolean isRightAligned) {
        this.isRightAligned = isRightAligned;
    }

    /** Regular expression match, ignoring case if requested. */
    public boolean matches(String pattern, String text) {
        // Null or empty text never matches, even for the catch-all pattern ".*" that empty input
        // produces.
        if (text == null || text.equals("")) {
            return false;
        }

        // Both pattern and text are upper-cased so letters compare equally; the wildcard tokens
        // "." and ".*" are unaffected.
        if (ignoreCase) {
            pattern = pattern.toUpperCase();
            text = text.toUpperCase();
        }
        return Pattern.matches(pattern, text);
    }


    /**
     * A  document that limits the string to printable values.
     */
    class SearchDocument
        extends BBasicDocument {
        /**
         * The limit is enforced in insertString, not by the text field.
         */
        public SearchDocument(BTextField tf) {
            super(tf);
            setLimit(MAX_CHARS);
        }

        public void insertString(int offset, String str, AttributeSet att)
            throws BadLocationException {
            // The value after insertion is built first so the whole resulting text can be
            // validated.
            String data = getText(0, getLength());
            String front = data.substring(0, offset);
            String back = data.substring(offset, data.length());
            String newValue = front + str + back;

            // A limit of -1 means no limit. With 20 characters present, pasting 5 gives 25 > 24,
            // so the whole insert is rejected with a beep.
            if ((getLimit() != -1)
                && (getLength() + str.length() > getLimit())) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            if (isValid(newValue)) {
                super.insertString(offset, str, att);
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }

        public boolean isValid(String data) {
            // Rejects the text if any character of INVALID_CHARS appears anywhere in it.
            char[] in = INVALID_CHARS.toCharArray();
            for (int i = 0; i < in.length; i++) {
                if (data.indexOf(in[i]) != -1) {
                    return false;
                }
            }

            return true;
        }
    }
}
