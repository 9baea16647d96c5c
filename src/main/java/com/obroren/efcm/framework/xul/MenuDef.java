/*
 * Describes a menu in one of two ways. Its reference attribute can point to a menu that XulManager
 * builds. Otherwise it wraps a single menupopup child, builds that child's menu, names it with
 * this id and configures it as a button.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulMenu;

import org.w3c.dom.Element;

public class MenuDef extends AbstractButtonDef implements MenuFactory
{
   private MenuPopupDef _menuPopupDef;

   public MenuDef( Element menuDef )
   {
      super( menuDef );
   }

   public void add( XulNode node )
   {
      if ( node instanceof MenuPopupDef )
      {
         // A second menupopup is logged but still replaces the first, so only the last one added
         // is used.
         if ( _menuPopupDef != null )
         {
            Log.warn( "menu " + getId() + " already has an menupopup inside" );
         }
         _menuPopupDef = (MenuPopupDef) node;
      }
      else
      {
         super.add( node );
      }
   }

   public XulMenu createMenu( ResourceResolver resolver )
   {
      String ref = getAttribute( "reference" );
      // With a reference set, the local menupopup and this element's own configuration are not
      // applied.
      if ( ref != null )
      {
         return XulManager.getXulManager().createMenu( ref, resolver );
      }
      
      if ( _menuPopupDef == null )
      {
         Log.printStackTrace( "menupopup missing in menu '" + getId() + "'" );
         // Callers get null here, and MenuPopupDef checks for that case.
         return null;
      }

      XulMenu menu = _menuPopupDef.createMenu( resolver );
      menu.setName( getId() );
      configure( menu, resolver );
      return menu;
   }
}
