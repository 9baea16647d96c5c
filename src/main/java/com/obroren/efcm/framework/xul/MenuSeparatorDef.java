/*
 * Creates a popup-menu separator for a separator element and applies the shared component
 * configuration to it.
 */
package com.obroren.efcm.framework.xul;

import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import org.w3c.dom.Element;

public class MenuSeparatorDef extends AbstractComponentDef
{
   public MenuSeparatorDef( Element separatorDef )
   {
      super( separatorDef );
   }

   public JSeparator createSeparator( ResourceResolver resolver )
   {
      JPopupMenu.Separator s = new JPopupMenu.Separator();
      configure( s, resolver );
      return s;
   }
}
