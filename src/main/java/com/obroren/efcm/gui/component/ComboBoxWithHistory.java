package com.obroren.efcm.gui.component;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.exception.ParseException;
import com.obroren.efcm.util.CollectionsUtil;
import com.obroren.efcm.util.IPropertyPersistable;
import com.obroren.efcm.util.PropertyCapableString;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * An editable combo box which stores a history of the entered items.
 *
 */
public class ComboBoxWithHistory extends JComboBox implements ITextLikeComponent, KeyListener, IPropertyPersistable
{
    public static final int DEFAULT_CAPACITY = 10;

    /**
     * The action command for action events fired when the user selects an item.
     */
    public static String ACTION_COMMAND = "Selected Item";

    /**
     * Maximum length of history list
     */
    private int _capacity = DEFAULT_CAPACITY;

    /**
     * Flag indicating whether to disable firing of action listeners for
     * changes in the combo box contents and selection.
     */
    private boolean _suspendListeners = false;

    /**
     * Most recent entry first and at most _capacity long. The model is rebuilt from this list,
     * sorted when a comparator is set.
     */
    private List _mruItems = new ArrayList();

    private Comparator _comparator = null;

    /**
     * Collection of action listeners attached to this component.
     */
    private Set _listeners = new HashSet();

    private class MyComboBoxRenderer extends BasicComboBoxRenderer {
        private static final long serialVersionUID = 1L;

        /**
         * getListCellRendererComponent
         *
         * @param list JList
         * @param value Object
         * @param index int
         * @param isSelected boolean
         * @param cellHasFocus boolean
         * @return Component
         */
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

            String newText = (value==null) ? "" : value.toString();
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                if (-1<index) {
                    list.setToolTipText(newText);
                }
            }
            else {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            setFont(list.getFont());
            setText(newText);
            return this;
        }
    }

    public void setComparator(Comparator comparator)
    {
        _comparator = comparator;
    }

    public ComboBoxWithHistory()
    {
        super();

        // Set the selected item to be editable;
        // i.e. so the user can type in a string
        setEditable(true);
        _init();
    }

    /**
     * _init
     *
     * Common initialization code for constructors.
     */
    private void _init()
    {
        // Enter in the editor is the only path that notifies this class's own listeners; the
        // JComboBox action path only records the text.
        _getEditorComponent().getActionMap().put("enter",
            new AbstractAction() {
                public void actionPerformed(ActionEvent ev) {
                    _itemSelected(true);
                }
            });
        _getEditorComponent().getInputMap().put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enter");
        // The override below stores listeners in _listeners, so super is called to register this
        // one with JComboBox itself.
        super.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ev) {
                    _itemSelected(false);
                }
            });

        setFont(getFont().deriveFont(Font.PLAIN));
        setRenderer(new MyComboBoxRenderer());
        ((JLabel)getRenderer()).setFont(getFont().deriveFont(Font.PLAIN));

        // Set up the max number of combo box entries which are shown at a time
        setMaximumRowCount(_capacity);
    }

    /**
     * These listeners are fired only from _itemSelected(true), never by JComboBox.
     */
    public void addActionListener(ActionListener al)
    {
        _listeners.add(al);
    }

    public void removeActionListener(ActionListener al)
    {
        _listeners.remove(al);
    }

    private void _addActionListener()
    {
        addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent ev)
                {
                    Debug.println("action command: " + ev.getActionCommand());
                    addElement(getText());
                }
            });
    }

    /**
     * Get the length of the history list.
     *
     * @return length of history buffer
     */
    public int getHistoryLength()
    {
        return _capacity;
    }

    /**
     * Set the length of the history list. If the length is reduced then any items beyond the length
     * at the end of the list will be removed.
     *
     * @param length Max. length of buffer
     */
    public void setHistoryLength(int length)
    {
        _capacity = length;

        // The model is trimmed from the tail, so the entries that remain keep their order.
        while (getDefaultComboBoxModel().getSize() > length)
        {
            getDefaultComboBoxModel().removeElementAt(length);
        }

        while (_mruItems.size() > length)
        {
            _mruItems.remove(length);
        }
    }

    private void _itemSelected(boolean notifyActionListeners)
    {
        // This guard stops setModel and setSelectedItem, which fire JComboBox actions, from
        // re-entering here while the list is rebuilt.
        if (_suspendListeners)
        {
            return;
        }

        String text = getText();

        // Null or empty text is not recorded and notifies no one.
        if (text != null && text.length() > 0)
        {
            addElement(text);
            if (notifyActionListeners)
            {
                // The event's command is the entered text, not ACTION_COMMAND.
                ActionEvent ev = new ActionEvent(this, 0, getText());
                Debug.println("Notifying " + _listeners.size() + " listeners of selection: " + getText());
                for (Iterator iter = _listeners.iterator(); iter.hasNext();)
                {
                    ActionListener al = (ActionListener)iter.next();
                    al.actionPerformed(ev);
                }
            }
        }
    }

    /**
     * Add an element to the history list.
     *
     * @param element Element to add to list. Ignored if null or an empty string.
     */
    public void addElement(String element)
    {
        if ( element == null || element.length() == 0 )
        {
            return;
        }

        // Make sure we don't notify if we modify the candidate list below
        _suspendListeners = true;

        // Remove the selected element from the most recently used list if it exists there - it will
        // be added again at the 0th position.
        for (Iterator iter = _mruItems.iterator(); iter.hasNext();)
        {
            String item = iter.next().toString();
            // Matching is by string value, so a repeated entry moves to the front instead of
            // appearing twice.
            if (item.toString().equals(element))
            {
                iter.remove();
            }
        }

        // And add the element at the most recently used position
        _mruItems.add(0, new PropertyCapableString(element));
        // After one insert the list is at most one over capacity, so a single removal is enough.
        if (_mruItems.size() > _capacity)
        {
            _mruItems.remove(_capacity);
        }

        _rebuildComboBoxList();

        // Now set the selection to be the element
        getDefaultComboBoxModel().setSelectedItem(element);

        _suspendListeners = false;
    }

    /**
     * Regenerate the content of the combo box based on the current contents of the MRU item list.
     */
    private void _rebuildComboBoxList()
    {
        // The caller's flag is saved and restored, so a rebuild inside addElement stays suspended.
        boolean originalSuspendListeners = _suspendListeners;

        _suspendListeners = true;

        // The selection is read before setModel swaps the model, and is put back afterwards.
        Object selectedItem = getDefaultComboBoxModel().getSelectedItem();

        // The MRU items are copied and sorted if a comparator is set.
        List items = new ArrayList();
        CollectionsUtil.copy(_mruItems, items);
        if (_comparator != null)
        {
            Collections.sort(items, _comparator);
        }
        setModel(new DefaultComboBoxModel(new Vector(items)));

        if (selectedItem != null)
        {
            getDefaultComboBoxModel().setSelectedItem(selectedItem);
        }

        _suspendListeners = originalSuspendListeners;
    }

    public DefaultComboBoxModel getDefaultComboBoxModel()
    {
        return (DefaultComboBoxModel)getModel();
    }

    public void clearTextField()
    {
        _getEditorComponent().setText("");
    }

    private JTextField _getEditorComponent()
    {
        return (JTextField)getEditor().getEditorComponent();
    }

    public void setText(String text)
    {
        setSelectedItem(text);
    }

    public String getText()
    {
        if(getEditor() == null || getEditor().getItem() == null)
        {
            return null;
        }

        return getEditor().getItem().toString();
    }

    public JComponent getComponent()
    {
        return this;
    }

    public void setForeground(Color c)
    {
        if(getEditor()!= null && getEditor().getEditorComponent() != null)
        {
            getEditor().getEditorComponent().setForeground(c);
        }
        else
        {
            super.setForeground(c);
        }
    }


    public void keyTyped(KeyEvent e)
    {
    }

    public void keyPressed(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void toProperties(Properties properties, String keyPrefix)
    {
        // Save candidates' data
        CollectionsUtil.toProperties(_mruItems, properties, keyPrefix);

        // Save selected text
        String selectedText = getText();

        // Properties.put rejects a null value, so an editor whose text is null makes this throw.
        properties.put(keyPrefix + ".selected", selectedText);
    }

    public void fromProperties(Properties properties, String keyPrefix)
        throws ParseException
    {
        _suspendListeners = true;

        CollectionsUtil.fromProperties(_mruItems, properties, keyPrefix,
            new PropertyCapableString());
        // and rebuild gui now that we have the mru items
        _rebuildComboBoxList();

        // Now set the selected item, and put it at the top of the mru list
        String selectedText = (String)properties.get(
            keyPrefix + ".selected");

        if (selectedText != null && selectedText.length() > 0)
        {
            // The text is shown and selected, then moved to the top of the history; addElement
            // clears the suspend flag early.
            setText(selectedText);
            getDefaultComboBoxModel().setSelectedItem(selectedText);
            addElement(selectedText);
        }

        _suspendListeners = false;
    }
}
