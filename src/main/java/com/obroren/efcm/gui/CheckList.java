/*
 * A scrollable list of check boxes built from a vector of values, where a mouse release toggles
 * the item under the pointer. Each value is wrapped in a CheckableItem that carries its checked
 * flag. A shared JCheckBox renderer draws each item from that flag rather than from the list
 * selection. setCheckedItems and getCheckedItems translate between those flags and plain value
 * arrays.
 */
package com.obroren.efcm.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

public class CheckList extends JPanel {

    private JList _list = null;
    private DefaultListModel _listModel = new DefaultListModel();

    public CheckList() {
        this( new Vector( 0 ) );
    }
    
    public CheckList( Vector listData ) {
        createCheckListData( listData );
        _list = new JList( _listModel );
        _list.setCellRenderer( new CheckListRenderer() );
        _list.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        _list.addMouseListener( new MouseAdapter() {
            public void mouseReleased( MouseEvent e ) {
                // locationToIndex gives -1 for an empty list and otherwise the nearest cell, so a
                // release below the last row toggles the last item.
                int index = _list.locationToIndex( e.getPoint() );
                if ( index < 0 ) {
                    return;
                }
                CheckableItem item = (CheckableItem)_list.getModel().getElementAt( index );
                item.setSelected( !item.isSelected() );
                // The model fires no change for the flag flip, so a repaint is needed to show it.
                repaint();
            }
        } );
        
        setLayout( new BorderLayout() );
        add( new JScrollPane( _list ) );
    }
        
    public void setCheckedItems( Object[] items ) {
        // A null array leaves every flag as it is; an empty array unchecks everything.
        if ( items != null ) {
            // Reset states
            for ( int i = 0; i < _listModel.size(); ++ i ) {
                CheckableItem item = (CheckableItem)_listModel.get( i );
                item.setSelected( false );
            }
            
            // Set new states
            for ( int i = 0; i < items.length; ++ i ) {
                checkItem( items[ i ] );
            }
        }
    }
    
    private void checkItem( Object newItem ) {
        for ( int i = 0; i < _listModel.size(); ++ i  ) {
            CheckableItem item = (CheckableItem)_listModel.get( i );
            // Values match by their toString text, and only the first matching item is checked, so
            // later items with the same text stay unchecked.
            if ( item.getValue().toString().equals( newItem.toString() ) ) {
                item.setSelected( true );
                break;
            }
        }
    }
    
    public Object[] getCheckedItems() {
        List resultList = new ArrayList();
        for ( int i = 0; i < _listModel.size(); ++ i ) {
            CheckableItem item = (CheckableItem)_listModel.get( i );
            if ( item.isSelected() ) {
                resultList.add( item.getValue() );
            }
        }
        // Values come back in list order, not in the order they were checked.
        return resultList.toArray( new Object[ resultList.size() ] );
    }
    
    public void setFont( Font font ) {
        super.setFont( font );
        // JPanel's constructor may call setFont before _list is assigned, hence the null check.
        if ( _list != null ) {
            _list.setFont( font );
        }
    }
    
    private void createCheckListData( Vector listData ) {
        for ( int i = 0; i < listData.size(); ++ i ) {
            _listModel.addElement( new CheckableItem( listData.get( i ) ) );
        }
    }
    
    private static class CheckableItem {
        private Object _value;
        private boolean _selected;
        
        public CheckableItem( Object value ) {
            _value = value;
            // New items start checked.
            _selected = true;
        }
        
        public void setSelected( boolean selected ) { _selected = selected; }
        public boolean isSelected() { return _selected; }
        public Object getValue() { return _value; }
        
        public String toString() {
            return _value.toString();
        }
    }

    private static class CheckListRenderer extends JCheckBox implements ListCellRenderer {
        public CheckListRenderer() {}

        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus )
        {
            setEnabled( list.isEnabled() );
            // Draws the item's own checked flag; the list's isSelected argument is not used.
            setSelected( ( (CheckableItem)value ).isSelected() );
            setFont( list.getFont() );
            setText( value.toString() );
            return this;
        }
    }
}
