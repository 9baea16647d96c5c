package com.obroren.common.ui.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Provides editable combo boxes with getText() and setText() methods and a most recently used history. Also includes a Comparator hook to sort the items in the
 * list.
 * 
 */
public class BComboBoxWithHistory extends BComboBox
{
	private static final long serialVersionUID = 1L;
    public static final int DEFAULT_CAPACITY = 10;
    public static String ACTION_COMMAND = "Selected Item";

    private int _capacity = DEFAULT_CAPACITY;
    protected boolean _suspendListeners = false;
    /**
     * Most recent first, never longer than _capacity; the combo model is rebuilt from it.
     */
    protected List _mruItems = new ArrayList();
    private Comparator _comparator = null;

    private Set _listeners = new HashSet();

    public BComboBoxWithHistory()
    {
        _init();

    }

    private void _init()
    {
        // use the custom combo box UI
        setUI(new BComboBoxUI());
        setEditable(true);
        // Add an Enter key listener
        _getEditorComponent().getActionMap().put("enter", new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                _itemSelected(true);
            }
        });
        _getEditorComponent().getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");

        // listen for manual item selections.
        super.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                _itemSelected(false);
            }
        });

        // use a plain font
        Font f = getFont().deriveFont(Font.PLAIN);
        setFont(f);

        // renderer with tooltip support
        setRenderer(new MyComboBoxRenderer());
        ((JLabel)getRenderer()).setFont(getFont().deriveFont(Font.PLAIN));

        // start with a default capacity.
        setMaximumRowCount(_capacity);
    }

    public void setComparator(Comparator comp)
    {
        _comparator = comp;
    }

    /**
     * Listeners are kept apart from JComboBox and only fire on Enter with non-empty text, not on
     * every model change.
     */
    public void addActionListener(ActionListener listener)
    {
        // don't use the super method
        _listeners.add(listener);
    }

    public void removeActionListener(ActionListener listener)
    {
        // don't use the super method
        _listeners.remove(listener);
    }

    // ///////////// general bean methods ///////////////////

    public int getHistoryLength()
    {
        return _capacity;
    }

    /**
     * Trims both the visible model and the history to the new length, dropping the oldest entries;
     * e.g. 10 items cut to 4 keeps indices 0 to 3.
     */
    public void setHistoryLength(int capacity)
    {
        _capacity = capacity;
        // remove the MRU list entries that are bigger than the new
        // capacity.
        while (this.getDefaultComboBoxModel().getSize() > capacity)
        {
            this.getDefaultComboBoxModel().removeElementAt(capacity);
        }
        while (_mruItems.size() > capacity)
            _mruItems.remove(capacity);
    }

    // //////////// local methods ////////////

    private void _itemSelected(boolean sendEvent)
    {
        // Set while the model is being rebuilt, so the programmatic selections do not re-enter and
        // add items again.
        if (_suspendListeners)
            return;

        String s = getText();

        // add it to the model
        if (s != null && s.length() > 0)
        {
            addElement(s);
            if (sendEvent)
            {
                ActionEvent evt = new ActionEvent(this, 0, getText());
                for (Iterator iter = _listeners.iterator(); iter.hasNext();)
                {
                    ((ActionListener)iter.next()).actionPerformed(evt);
                }
            }
        }
    }

    /**
     * Empty or null text is ignored; a duplicate is moved to the head instead of being added
     * twice.
     */
    public void addElement(String s)
    {
        if ((s == null) || (s.length() == 0))
            return;

        // suppress listener callbacks while the model is rebuilt
        _suspendListeners = true;
        // first take it out of the list if it was in there
        // at some lower location.
        for (Iterator iter = _mruItems.iterator(); iter.hasNext();)
        {
            Object item = iter.next();
            if (item.toString().equals(s))
                iter.remove();
        }
        // insert it at the head of the list
        _mruItems.add(0, s);

        // remove the last item on the list so that we
        // don't grow beyond the capacity.
        if (_mruItems.size() > _capacity)
            _mruItems.remove(_capacity);

        // now rebuild the item list of this combo box.
        _rebuildComboBoxList();

        // select the newly added item
        getDefaultComboBoxModel().setSelectedItem(s);
        // Not restored in a finally block, so an exception above leaves listeners suspended.
        _suspendListeners = false;
    }

    protected void _rebuildComboBoxList()
    {
        // The previous flag is restored afterwards so a call from within addElement stays
        // suspended.
        boolean oldState = _suspendListeners;
        _suspendListeners = true;
        // get the state of the object we're starting with.
        Object old = getDefaultComboBoxModel().getSelectedItem();

        // Sorting a copy keeps _mruItems in recency order, so trimming still drops the oldest
        // entry.
        List l = new ArrayList(_mruItems);
        if (_comparator != null)
            Collections.sort(l, _comparator);
        Vector v = new Vector(l);
        // replace the model.
        setModel(new DefaultComboBoxModel(v));
        // put the selected item back in place
        if (old != null)
            getDefaultComboBoxModel().setSelectedItem(old);

        _suspendListeners = oldState;
    }

    public DefaultComboBoxModel getDefaultComboBoxModel()
    {
        return ((DefaultComboBoxModel)this.getModel());
    }

    // ///////////// editor helpers ///////////////////

    public void clearTextField()
    {
        _getEditorComponent().setText("");
    }

    private JTextField _getEditorComponent()
    {
        return (JTextField)getEditor().getEditorComponent();
    }

    // ///////////// STANDARD METHODS AND CLASSES
    // /////////////////////////

    public void setText(String s)
    {
        setSelectedItem(s);
    }

    /**
     * Reads the editor's text, which may differ from the selected item while typing.
     */
    public String getText()
    {
        if ((getEditor() != null) && (getEditor().getItem() != null))
            return getEditor().getItem().toString();
        return null;
    }

    /**
     * Gets the component contained in this Panel @return the component
     */
    public JComponent getComponent()
    {
        return this;
    }

    /**
     * In an editable combo the visible text lives in the editor, so color goes there when it
     * exists.
     */
    public void setForeground(Color c)
    {
        // apply the foreground to the editor component when there is one
        if (getEditor() == null || (getEditor().getEditorComponent() == null))
        {
            super.setForeground(c);
            return;
        }

        getEditor().getEditorComponent().setForeground(c);
    }

    /**
     * Standard JCombo renderer with some limited support for ToolTips
     * 
     */
    private class MyComboBoxRenderer extends BasicComboBoxRenderer
    {
		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            String name = ((value == null) ? "" : value.toString());

            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // An index of -1 is the combo's own display cell, which gets no list tooltip.
                if (-1 < index)
                {
                    list.setToolTipText(name);
                }
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setFont(list.getFont());
            setText(name);
            return this;
        }
    }
}
