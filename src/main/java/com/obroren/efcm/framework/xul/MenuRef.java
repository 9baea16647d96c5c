/*
 * Creates an empty, configured menu for a menuref element and registers it with XulManager as a
 * dynamic menu under its id.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulMenu;

import org.w3c.dom.Element;

public class MenuRef extends AbstractButtonDef implements MenuFactory
{
   public MenuRef( Element menuRef )
   {
      super( menuRef );
   }

   public XulMenu createMenu( ResourceResolver resolver )
   {
      String id = getId();
      XulMenu menu = new XulMenu( id );

      // An option for large menus
      if ( getBooleanAttribute( "largemenu", false ))
      {
         menu.setLargeMenu( true );
      }

      XulManager.getXulManager().putDynamicMenu( id, menu );
      configure( menu, resolver );
      return menu;
   }
}
