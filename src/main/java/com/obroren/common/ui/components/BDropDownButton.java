/*
 * Split button in which this button is the main half and a separate arrow button opens a popup
 * menu directly below the main button. Both button models report to stateChanged, which copies
 * rollover between them and, while popupVisible is true, keeps the main button rolled over and the
 * arrow selected so the pair looks pressed as long as the menu is open. popupVisible is set and
 * cleared by the popup listener, which each arrow click registers and each closing removes again.
 * The pair only appears once getDropDownButton, addToToolBar or getComponent puts both buttons
 * into a new container.
 */
package com.obroren.common.ui.components;

import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.panel.BPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Extends Swing Buttons with a Drop Down Button that mimics the functionality of MS Word Save button:
 * 
 */
public class BDropDownButton extends JButton implements ChangeListener, PopupMenuListener, ActionListener, PropertyChangeListener
{
    /**
     * Aliases this so the listener code can treat the two halves the same way.
     */
    private final JButton mainButton = this;
    private final JButton arrowButton = new JButton(new BArrowIcon(true, 7, 16));

    /**
     * One placeholder icon loaded once and shared by every instance through init.
     */
    private static final ImageIcon EMPTY_ICON = new ImageIcon(ResourceManager.class.getResource("images/empty.gif"));

    private boolean popupVisible = false;
    private JPopupMenu popupMenu;

    private boolean autoResize = true;

    public BDropDownButton(String text, JPopupMenu popupMenu)
    {
        this(text, popupMenu, true);
    }

    public BDropDownButton(String text, JPopupMenu popupMenu, boolean autoResize)
    {
        super(text);
        init(popupMenu, autoResize);
    }

    public BDropDownButton(Action a, JPopupMenu popupMenu)
    {
        this(a, popupMenu, true);
    }

    public BDropDownButton(Action a, JPopupMenu popupMenu, boolean autoResize)
    {
        super(a);
        init(popupMenu, autoResize);
    }

    private void init(JPopupMenu popupMenu, boolean autoResize)
    {
        // Replaces any icon supplied by an Action with the placeholder.
        setIcon(EMPTY_ICON);

        this.popupMenu = popupMenu;
        this.autoResize = autoResize;

        // Both models report to stateChanged, which tells them apart by the event source.
        mainButton.getModel().addChangeListener(this);
        arrowButton.getModel().addChangeListener(this);

        // Only arrow clicks open the popup; the main button's clicks go to its own action and
        // listeners.
        arrowButton.addActionListener(this);

        // Keeps the arrow's enabled state equal to the main button's whenever that changes.
        mainButton.addPropertyChangeListener("enabled", this);
        mainButton.setToolTipText(""); // registers the button with the
        // tooltip manager.
    }

    public void setAutoResize(boolean autoResize)
    {
        this.autoResize = autoResize;
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        arrowButton.setEnabled(mainButton.isEnabled());
    }

    public void stateChanged(ChangeEvent evt)
    {

        if (evt.getSource() == mainButton.getModel())
        {
            if (popupVisible)
            {
                // When the mouse leaves the main button while the menu is open, rollover is forced
                // back on; that setRollover fires this method again, and the second pass updates
                // the arrow.
                if (!mainButton.getModel().isRollover())
                {
                    mainButton.getModel().setRollover(true);
                    return;
                }
            }

            // With DefaultButtonModel, setRollover fires only when the value changes, so the two
            // models settle after one round of copying.
            arrowButton.getModel().setRollover(mainButton.getModel().isRollover());
            // The arrow looks pushed only while the main button is both armed and pressed.
            arrowButton.setSelected(mainButton.getModel().isArmed() && mainButton.getModel().isPressed());
        }
        else
        {
            if (popupVisible)
            {
                // While the menu is open, the arrow is kept selected even if something clears it.
                if (!arrowButton.getModel().isSelected())
                {
                    arrowButton.getModel().setSelected(true);
                    return;
                }
            }

            mainButton.getModel().setRollover(arrowButton.getModel().isRollover());
        }
    }

    public void actionPerformed(ActionEvent evt)
    {
        // The listener is added on each click and removed when the menu closes, so exactly one
        // registration is active per showing.
        final JPopupMenu popupMenu = getPopupMenu();

        popupMenu.addPopupMenuListener(this);

        // Anchored to the main button rather than the arrow, so the menu lines up with the left
        // edge of the whole pair.
        popupMenu.show(mainButton, 0, mainButton.getHeight());

    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent evt)
    {
        // Widen the popup to at least the width of the button's parent.
        final Dimension prefSize = popupMenu.getPreferredSize();
        // No null check is made, so the main button must have a parent; getDropDownButton and
        // getComponent supply one.
        final Container parent = mainButton.getParent();

        if (parent.getWidth() > prefSize.width)
        {
            // Example: with a parent 120 wide and a menu preferring 80 by 40, the minimum becomes
            // 120 by 40; a menu wider than the parent is left alone.
            popupMenu.setMinimumSize(new Dimension(parent.getWidth(), prefSize.height));
        }

        // The arrowButton needs to appear to be pushed so that it
        // doesn't appear to the user that the drop down is part of
        // the popup menu
        popupVisible = true;
        mainButton.getModel().setRollover(true);
        arrowButton.getModel().setSelected(true);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent evt)
    {
        popupVisible = false;
        mainButton.getModel().setRollover(false);
        // Resets both models so the pair no longer looks pressed after the menu closes.
        arrowButton.getModel().setSelected(false);

        ((JPopupMenu)evt.getSource()).removePopupMenuListener(this);
    }

    public JButton addToToolBar(JToolBar toolbar)
    {
        toolbar.add(getDropDownButton());
        // Returns the main button, not the toolbar that wraps it.
        return mainButton;
    }

    /**
     * Each call builds a new toolbar and adds both buttons to it, which takes them out of any
     * container they were in before.
     */
    public JComponent getDropDownButton()
    {
        // JToolBar is used to set the following properties:
        // non-floatable, borderless, rollover and center alignment.
        final JToolBar tb = new JToolBar();
        tb.setBorder(BorderFactory.createEmptyBorder());
        tb.setAlignmentX(Component.CENTER_ALIGNMENT);
        tb.setRollover(true);

        // One-pixel struts pad each side of the pair.
        tb.add(Box.createHorizontalStrut(1));
        tb.add(mainButton);
        tb.add(arrowButton);
        tb.add(Box.createHorizontalStrut(1));

        tb.setFloatable(false);

        return tb;
    }

    public JComponent getComponent()
    {
        final BPanel p = new BPanel();

        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 0, 0, 0);
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;

        // Margins are 2 top, 1 left, 2 bottom and 1 right, keeping the arrow narrow next to the
        // main button.
        arrowButton.setMargin(new Insets(2, 1, 2, 1));

        // With these constraints the main button takes the spare width, while the arrow keeps its
        // own size and ends the row.
        p.add(mainButton, c);
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        p.add(arrowButton, c);

        return p;
    }

    public void popupMenuCanceled(PopupMenuEvent arg0)
    {
        // Only the flag is cleared here; rollover and arrow selection are reset in
        // popupMenuWillBecomeInvisible.
        popupVisible = false;
    }

    /**
     * @return Returns the popupMenu.
     */
    protected JPopupMenu getPopupMenu()
    {
        return popupMenu;
    }
    
    public void setText(String text)
    {
        super.setText(text);
        // The full text becomes the tooltip only when the minimum width exceeds the preferred
        // width; otherwise the tooltip is cleared.
        if ( getMinimumSize().width > getPreferredSize().width)
            {
                setToolTipText(text);
            }
        else
            {
                setToolTipText(null);
            }
        
    }

}
