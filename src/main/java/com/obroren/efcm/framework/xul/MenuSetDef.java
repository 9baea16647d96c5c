/*
 * Collects menu definitions. Each MenuDef child goes straight to the XulManager given at
 * construction rather than being kept here, and any other child is logged and dropped.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

/**
* Groups menu defs together.
*/
public class MenuSetDef extends XulNode
{
   private XulManager _manager;

   public MenuSetDef( Element menuSetDef, XulManager manager )
   {
      super( menuSetDef );
      _manager = manager;
   }

   public void add( XulNode node )
   {
      if ( node instanceof MenuDef )
      {
         _manager.addMenuDef( (MenuDef) node );
      }
      else
      {
         Log.error( "unsupported element type inside MenuSetDef" );
      }
   }
}
