/*
 * Keeps an editable combo box whose drop-down list is a most-recently-used history of entered
 * text, capped at a capacity. Pressing Enter in the editor, or picking an entry, runs
 * _itemSelected. That method moves the text to the front of _mruItems through addElement, which
 * then rebuilds the whole model from that list, sorted by the optional comparator. Listeners given
 * to addActionListener are kept in a private set and hear only about Enter presses. The
 * _suspendListeners flag stops the model replacement inside addElement from re-entering
 * _itemSelected.
 */
package com.obroren.hba.gui.common;

import com.obroren.efcm.exception.ParseException;
import com.obroren.efcm.util.IPropertyPersistable;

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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ComboBoxWithHistory
    extends JComboBox
    implements KeyListener, IPropertyPersistable
{
    private static final long serialVersionUID = 1L;

    private static final Log log = LogFactory.getLog(
        ComboBoxWithHistory.class.getName() );

    public static final int DEFAULT_CAPACITY = 10;

    public static final String ACTION_COMMAND = "Selected Item";
    
    private int _capacity = DEFAULT_CAPACITY;
    private boolean _suspendListeners = false;
    /**
     * Newest-first history that every rebuilt model is copied from; with a comparator set, the
     * displayed order can differ from this recency order.
     */
    private List _mruItems = new ArrayList();
    private Comparator _comparator = null;
    private Set _listeners = new HashSet();
    
    public ComboBoxWithHistory()
    {
        super();
        setEditable( true );
        _init();
    }
    
    private void _init()
    {
        // Enter in the editor is bound to an action that records the text and notifies _listeners;
        // this is the only path that passes true.
        _getEditorComponent().getActionMap().put( "enter", new AbstractAction()
        {
            public void actionPerformed( ActionEvent ev )
            {
                _itemSelected(true);
            }
        });
        _getEditorComponent().getInputMap().put(
            KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ),
            "enter" );

        // super.addActionListener is needed because this class's addActionListener only fills
        // _listeners; base-class events such as picking a list entry record the text without
        // notifying them.
        super.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent ev )
            {
                _itemSelected(false);
            }
        });
        this.setFont(this.getFont().deriveFont(Font.PLAIN));
        setRenderer( new MyComboBoxRenderer() );
        ((JLabel) this.getRenderer()).setFont( this.getFont().deriveFont(Font.PLAIN) );
        setMaximumRowCount( _capacity );
    }
    
    private class MyComboBoxRenderer extends BasicComboBoxRenderer
    {
        private static final long serialVersionUID = 1L;

        public Component getListCellRendererComponent( JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus)
        {
            String newText = (value == null ? "" : value.toString());
            if (isSelected)
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
                // An index of -1 is the combo box's own display cell rather than a list row, so
                // only real rows set the list's tooltip to their text.
                if (-1 < index)
                {
                    list.setToolTipText(newText);
                }
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }
            setFont( list.getFont() );
            setText( newText );
            return this;
        }
    }
    
    /**
     * The comparator only orders the displayed list; trimming in addElement still drops the oldest
     * entry by recency.
     */
    public void setComparator(Comparator comparator)
    {
        _comparator = comparator;
    }
    
    /**
     * Listeners stored here are called by _itemSelected only after Enter, each with an event whose
     * command is the entered text; adding the same listener twice keeps one entry.
     */
    public void addActionListener( ActionListener al )
    {
        _listeners.add( al );
    }
    
    public void removeActionListener( ActionListener al )
    {
        _listeners.remove( al );
    }

    private void _addActionListener()
    {
        addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent ev )
            {
                log.debug( "action command: " + ev.getActionCommand() );
                addElement( getText() );
            }
        });
    }

    public int getHistoryLength()
    {
        return _capacity;
    }
    
    /**
     * Entries from index length onward are removed from both the model and the history, so a
     * length of zero empties both; with 5 entries and length 3, index 3 is removed twice.
     */
    public void setHistoryLength( int length )
    {
        _capacity = length;
        for (; getDefaultComboBoxModel().getSize() > length;)
            getDefaultComboBoxModel().removeElementAt( length );
        for (; _mruItems.size() > length;)
            _mruItems.remove( length );
    }

    private void _itemSelected(boolean notifyActionListeners)
    {
        // Set while the model is replaced or reselected, since those steps fire action events that
        // would otherwise land here again.
        if (_suspendListeners)
            return;
        String text = getText();
        // Null or empty text is neither recorded nor reported.
        if (text != null && text.length() > 0)
        {
            addElement( text );
            if (notifyActionListeners)
            {
                ActionEvent ev = new ActionEvent(
                    this, 0, getText() );
                log.debug( "Notifying " + _listeners.size() +
                    " listeners of selection: " + getText() );
                for (Iterator iter = _listeners.iterator(); iter.hasNext();)
                {
                    ActionListener al = (ActionListener) iter.next();
                    al.actionPerformed( ev );
                }
            }
        }
    }
    
    /**
     * With capacity 3 and history [b, c, d], adding c removes the old c and gives [c, b, d];
     * adding e then gives [e, c, b, d] and index 3 is dropped, leaving [e, c, b]. One removal
     * suffices because each call adds one entry.
     */
    public void addElement( String element )
    {
        if (element == null || element.length() == 0)
            return;
        _suspendListeners = true;
        for (Iterator iter = _mruItems.iterator(); iter.hasNext();)
        {
            String item = iter.next().toString();
            if (item.toString().equals(element))
                iter.remove();
        }
        _mruItems.add( 0, element );
        if (_mruItems.size() > _capacity)
            _mruItems.remove( _capacity );
        _rebuildComboBoxList();
        getDefaultComboBoxModel().setSelectedItem( element );
        // Reset to false rather than restored, so a caller that set the flag beforehand, such as
        // fromProperties, finds it cleared.
        _suspendListeners = false;
    }
    
    /**
     * The model is replaced, not edited, so the selection is read from the old model and set on
     * the new one; the flag is saved and restored so an outer suspension survives this call.
     */
    private void _rebuildComboBoxList()
    {
        boolean originalSuspendListeners = _suspendListeners;
        _suspendListeners = true;
        Object selectedItem = getDefaultComboBoxModel().getSelectedItem();
        List items = new ArrayList();
        items.addAll( _mruItems );
        if (_comparator != null)
            Collections.sort( items, _comparator );
        setModel( new DefaultComboBoxModel(new Vector( items )) );
        if (selectedItem != null)
            getDefaultComboBoxModel().setSelectedItem( selectedItem );
        _suspendListeners = originalSuspendListeners;
    }
    
    public DefaultComboBoxModel getDefaultComboBoxModel()
    {
        return (DefaultComboBoxModel) super.getModel();
    }
    
    public void clearTextField()
    {
        _getEditorComponent().setText( "" );
    }
    
    private JTextField _getEditorComponent()
    {
        return (JTextField) getEditor().getEditorComponent();
    }
    
    public void setText( String text )
    {
        super.setSelectedItem( text );
    }

    public String getText()
    {
        // The editor's item is the typed text even before Enter; null is returned when there is no
        // editor or item.
        if (getEditor() != null && getEditor().getItem() != null)
            return getEditor().getItem().toString();
        return null;
    }
    
    public JComponent getComponent()
    {
        return this;
    }
    
    public void setForeground(Color c)
    {
        // When an editor component exists, only it is recolored, so the typed text takes the
        // color.
        if (getEditor() != null && getEditor().getEditorComponent() != null)
            getEditor().getEditorComponent().setForeground(c);
        else
            super.setForeground(c);
    }
    
    public void keyTyped( KeyEvent e )
    {
    }

    public void keyPressed( KeyEvent e )
    {
    }

    public void keyReleased( KeyEvent e )
    {
    }
    
    /**
     * Only the current text is stored, under keyPrefix plus .selected; the history list is not
     * saved.
     */
    public void toProperties(Properties properties, String keyPrefix)
    {
        String selectedText = getText();
        properties.put( keyPrefix + ".selected", selectedText );
    }
    
    public void fromProperties(Properties properties, String keyPrefix)
        throws ParseException
    {
        // Restores by rebuilding the list from the current history and, for non-empty stored text,
        // showing it, selecting it and moving it to the front of the history, without firing
        // _itemSelected.
        _suspendListeners = true;
        _rebuildComboBoxList();
        String selectedText = (String) properties.get( keyPrefix + ".selected" );
        if (selectedText != null && selectedText.length() > 0)
        {
            setText( selectedText );
            getDefaultComboBoxModel().setSelectedItem( selectedText );
            addElement( selectedText );
        }
        _suspendListeners = false;
    }
}
