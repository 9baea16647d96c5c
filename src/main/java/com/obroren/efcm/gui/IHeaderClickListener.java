package com.obroren.efcm.gui;

import java.awt.event.MouseEvent;

import javax.swing.JTable;

/** Interface which provides a callback for mouse-clicks made on a JTable
    header at the specified column.
*/
public interface IHeaderClickListener {

    /** Method whose arguments define the column of the corresponding
        mouse event, the triggering event and the originating table.
        <p>

        This routine is called when one or more mouse button clicks have been
        recorded over the specified column.  The mouse event may be either a
        single click or a double-click; other types of mouse events should not
        be reported to this procedure.
        <p>

        @param column Column (starting wtih zero) for which the mouse click
                      occurred.
        @param mouseEvent Mouse event which trigger the call to this method.
        @param table Table in which the message originated.
    */
    public void headerClicked(int column, MouseEvent mouseEvent, JTable table);
} // interface IHeaderClickListener.
