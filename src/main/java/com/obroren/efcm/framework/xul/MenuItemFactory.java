package com.obroren.efcm.framework.xul;

import javax.swing.JMenuItem;

/**
* Represents a generator of menuitems.
*/
public interface MenuItemFactory
{
   /**
    * Builds a new item on each call.
    */
   public JMenuItem createMenuItem( ResourceResolver resolver );
   /**
    * Name of the radio or button group the item joins, or null for none.
    */
   public String getGroup();
}
