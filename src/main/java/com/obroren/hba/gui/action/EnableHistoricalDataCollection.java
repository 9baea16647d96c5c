/*
 * Mirrors the check state of a menu item into GuiInfoCache, turning historical statistics
 * collection on or off.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.gui.GuiInfoCache;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EnableHistoricalDataCollection extends HBAMgmtAction {

    /** Logger. */
    private static final Log LOG = LogFactory
            .getLog(EnableHistoricalDataCollection.class.getName());

    /** Constructor. */
    public EnableHistoricalDataCollection() {
        super("Enable Historical Data Collection");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event source must be a JMenuItem, otherwise the cast fails. Its selected state,
        // already toggled by Swing, is the new setting.
        JMenuItem menuItem = (JMenuItem) e.getSource();
        boolean isSelected = menuItem.isSelected();

        LOG.debug("Historical Statistics Data Collection is turned "
                + ((isSelected) ? "ON" : "OFF"));

        GuiInfoCache.getInstance().setHistDataCollectionEnabled(isSelected);
    }
}
