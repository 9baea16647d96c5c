package com.obroren.efcm.gui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer for <code>Boolean</code> data representations.
 * 
 * 
 */
public class BooleanIconCellRenderer extends DefaultTableCellRenderer {

    /**
     * Either icon may be null; the cell then shows no icon for that value.
     */
    protected final Icon _trueIcon;
    protected final Icon _falseIcon;

    /**
     * Creates <code>BooleanIconCellRenderer</code> object.
     * 
     * @param trueIcon Icon to use to show <code>true</code>
     * @param falseIcon Icon to use to show <code>false</code>
     */
    public BooleanIconCellRenderer( Icon trueIcon, Icon falseIcon ) {
        _trueIcon = trueIcon;
        _falseIcon = falseIcon;

        setHorizontalAlignment( CENTER );

        // Turns on automatic tooltips for this renderer; getToolTipText below supplies the text.
        GUIUtil.enableAutomatedToolTip( this );
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int col)
    {
        // The superclass sets colours and text first, and the text, tooltip and icon are then
        // overwritten for every cell.
        super.getTableCellRendererComponent(
                table, value, isSelected, hasFocus, row, col  );
        // Text is replaced through overridable hooks so subclasses can show a label beside the
        // icon.
        setText( getText( value ) );
        setToolTipText( getToolTipText( value, col ) );
        setIcon( getIcon( value ) );
        
        return this;
    }

    /**
     * Returns text to use to represent value in column.
     * Default is to return an empty string.
     * 
     * @param value Cell value
     * @return Text to represent value
     */
    protected String getText( Object value ) {
        return "";
    }

    /**
     * Returns icon to use to represent value in column.
     * By default, translates <code>Object</code> value into <code>Boolean</code>
     * value and returns the Icon associated with <code>true</code> or <code>false</code>,
     * or <code>null</code> if the value is not a <code>Boolean</code>.
     * 
     * @param value Cell value
     * @return Icon to represent value
     */
    protected Icon getIcon( Object value ) {
        Icon icon = _falseIcon;
        // Non-Boolean values, including null, show no icon, not the false icon.
        if ( ! ( value instanceof Boolean ) ) {
            return null;
        }
        Boolean boolObj = (Boolean)value;
        if ( boolObj.booleanValue() ) {
          icon = _trueIcon;
        }
        return icon;
    }

    /**
     * Returns tool tip text to use to describe value.
     * Default is to return an empty string.
     * However, if other behavior is desired, then interested clients should override this.
     * 
     * @param value Cell value
     * @param col Column index
     * @return Tool tip text to describe value
     */
    protected String getToolTipText( Object value, int col ) {
        // Always empty here; subclasses override this to give a tooltip per value or column.
        String toolTip = "";
        if ( ! ( value instanceof Boolean ) ) {
            return toolTip;
        }
        Boolean boolObj = (Boolean)value;
        return toolTip;
    }
}
