/*
 * Wraps a parsed XML element and creates a DataItem from its id and value.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

public class ItemDef extends XulNode
{
   public ItemDef( Element def )
   {
      super( def );
   }

   public DataItem createItem()
   {
      return new DataItem( getId(), getValue() );
   }
}
