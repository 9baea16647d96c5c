/*
 * Action that opens a BColumnCustomizerDialog for the JTable given to the constructor. The title,
 * descriptions and icons are resolved into static fields when the class loads. On each firing,
 * doCustomize climbs the parent chain from the table's root pane to the nearest Frame and shows
 * the dialog with that Frame as owner. An exception while finding the frame or building the dialog
 * is only printed, so no dialog appears.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.dialog.BColumnCustomizerDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JTable;

public class CustomizeColumnsAction extends AbstractAction
{
    // icons
    public static final ImageIcon ICON_CUSTOMIZE_STATIC = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            ResourceManager.class.getResource("images/customcolumns_static.gif")));

    public static final ImageIcon ICON_CUSTOMIZE_OVER = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            ResourceManager.class.getResource("images/customcolumns_over.gif")));

    public static final ImageIcon ICON_CUSTOMIZE_CLICK = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            ResourceManager.class.getResource("images/customcolumns_click.gif")));

    /**
     * These strings are fetched once at class load, so later changes to ResourceManager's
     * English-only flag do not affect them.
     */
    private static final String DESCRIPTION = ResourceManager
            .getString(CommonStrings.CustomizeColumnsAction_KEY_CUSTOMIZE_DESCRIPTION);
    private static final String DIALOG_TITLE = ResourceManager
            .getString(CommonStrings.CustomizeColumnsAction_KEY_CUSTOMIZE_TITLE);
    private static final String DETAILED_DESCRIPTION = ResourceManager
            .getString(CommonStrings.CustomizeColumnsAction_KEY_CUSTOMIZE_DETAILED_DESCRIPTION);

    private JTable table = null;

    public CustomizeColumnsAction(JTable table)
    {
        super(ResourceManager.getString(CommonStrings.CustomizeColumnsAction_KEY_CUSTOMIZE));
        putValue(Action.NAME, ResourceManager.getString(CommonStrings.CustomizeColumnsAction_KEY_CUSTOMIZE));
        putValue(Action.SHORT_DESCRIPTION, DESCRIPTION);
        putValue(Action.LONG_DESCRIPTION, DETAILED_DESCRIPTION);
        putValue(Action.SMALL_ICON, ICON_CUSTOMIZE_STATIC);

        this.table = table;
    }

    public void actionPerformed(ActionEvent e)
    {
        doCustomize();
    }

    /**
     * Recurses through getParent until it finds a Frame. If the chain ends first, the next call
     * gets null and throws NullPointerException, which doCustomize catches and prints. The same
     * happens when the table has no root pane yet.
     */
    public Frame getParentFrame(Component comp)
    {
        Container parent = comp.getParent();
        if (parent instanceof Frame)
            return (Frame) parent;
        else
            return getParentFrame(parent);
    }

    protected void doCustomize()
    {
        try
        {
            Frame parent = getParentFrame(table.getRootPane());
            BColumnCustomizerDialog dlg = new BColumnCustomizerDialog(parent, DIALOG_TITLE, table);
            dlg.setVisible(true);
        }
        catch (HeadlessException h)
        {
            h.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
