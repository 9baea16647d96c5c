/*
 * Arrow button that drops a popup menu of plain, radio or check-box items below a button passed
 * in; that button only anchors the popup, and this component lays out just the arrow. Items are
 * added in batches, and each non-empty batch is set off by a separator when the popup already
 * holds components. Radio items from every batch share one ButtonGroup. One inner listener
 * receives the arrow's clicks and every item added through addMenuItems, and forwards each event
 * to the registered listeners, which can pick out arrow clicks by their "Arrow Button" action
 * command.
 */
package com.obroren.common.ui.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * A little dropdown component that can be attached to another component.
 */
public class BDropDownComponent extends JComponent
{
    protected final JButton button; // reference to the component this is
    // associated with
    protected final JButton arrowBtn; // Button that drops down the menu
    protected final JPopupMenu popup; // popup menu created when the arrow
    // button is clicked.

    private Collection buttonGroups = new ArrayList();

    private static final int ICON_SIZE = 16; // height of the arrow icon in pixels

    private BtnListener btnListener = new BtnListener();
    /**
     * A synchronized list, so BtnListener locks on it while iterating; duplicates are kept, so a
     * listener added twice is called twice.
     */
    private Collection actionListeners = Collections.synchronizedList(new LinkedList());

    /**
     * Shared by all radio items, so selecting one deselects radio items from earlier batches too.
     */
    ButtonGroup group;

    public BDropDownComponent(JButton b)
    {
        this.button = b;
        arrowBtn = new JButton(createIconForChooser());
        popup = new JPopupMenu();
        group = new ButtonGroup();
        arrowBtn.addActionListener(btnListener);
        arrowBtn.setActionCommand("Arrow Button");
        setupLayout();
    }

    /**
     * ICON_SIZE 16 gives a 5 by 16 transparent image; the triangle (-1,8), (5,8), (2,11) has a
     * flat top at y 8 and its apex 3 pixels lower, so it points down.
     */
    private static Icon createIconForChooser()
    {
        Image img = new BufferedImage(ICON_SIZE / 3, ICON_SIZE, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics g = img.getGraphics();
        g.setColor(Color.BLACK);
        int[] x = new int[] { -1, ICON_SIZE / 3, 2 };
        int[] y = new int[] { ICON_SIZE / 2, ICON_SIZE / 2, 11 };
        g.fillPolygon(x, y, 3);
        return new ImageIcon(img);
    }

    protected void setupLayout()
    {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(arrowBtn);
    }

    public JMenuItem[] addMenuItems(JMenuItem[] iArray)
    {
        // An empty array adds nothing, not even a separator.
        if (iArray.length != 0)
        {
            if (popup.getComponentCount() > 0)
                popup.addSeparator();
            for (int i = 0; i < iArray.length; i++)
            {
                // add returns the item itself, so the shared listener is attached to each item as
                // it is added.
                popup.add(iArray[i]).addActionListener(btnListener);
            }
        }
        return iArray;
    }

    public JMenuItem[] addMenuItems(String[] array)
    {
        JMenuItem[] iArray = new JMenuItem[array.length];
        for (int i = 0; i < array.length; i++)
        {
            iArray[i] = new JMenuItem(array[i]);
        }
        return addMenuItems(iArray);
    }

    public JRadioButtonMenuItem[] addRadioButtonMenuItems(String[] array)
    {
        JRadioButtonMenuItem[] iArray = new JRadioButtonMenuItem[array.length];
        for (int i = 0; i < array.length; i++)
        {
            iArray[i] = new JRadioButtonMenuItem(array[i]);
            group.add(iArray[i]);
        }
        // The typed array is returned because addMenuItems returns only JMenuItem[].
        addMenuItems(iArray);
        return iArray;
    }

    public JCheckBoxMenuItem[] addCheckBoxMenuItems(String[] array)
    {
        JCheckBoxMenuItem[] iArray = new JCheckBoxMenuItem[array.length];
        for (int i = 0; i < array.length; i++)
        {
            iArray[i] = new JCheckBoxMenuItem(array[i]);
        }
        addMenuItems(iArray);
        return iArray;
    }

    public void addSeparator()
    {
        popup.addSeparator();
    }

    public boolean addActionListener(ActionListener l)
    {
        // Returns the list's add result; the same listener may be added more than once.
        return actionListeners.add(l);
    }

    public boolean removeActionListener(ActionListener l)
    {
        // Removes only the first occurrence of a listener added more than once.
        return actionListeners.remove(l);
    }

    public JPopupMenu getPopupMenu()
    {
        return popup;
    }

    public JButton getArrowButton()
    {
        return arrowBtn;
    }

    private class BtnListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == arrowBtn)
            {
                // Only arrow clicks show the popup, placed at the left edge just below the
                // associated button; item events skip this and are only forwarded.
                popup.show(button, 0, button.getHeight());
            }
            synchronized (actionListeners)
            {
                // Arrow clicks and item choices both reach listeners, in the order they were
                // added.
                for (Iterator i = actionListeners.iterator(); i.hasNext();)
                {
                    ((ActionListener)i.next()).actionPerformed(e);
                }
            }
        }
    }
}
