/*
 * Builds a menu from a menupopup element by walking its children in order. Menu items are added,
 * and an item that names a group joins that group's button group. Nested menu factories contribute
 * submenus, and separator definitions add separators. The button groups live in a table keyed by
 * group name, created when first needed. The table is cleared before and after each build, so a
 * group never spans two menus.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulButtonGroup;
import com.obroren.efcm.framework.xul.widget.XulMenu;

import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;

import org.w3c.dom.Element;

public class MenuPopupDef extends XulNode implements MenuFactory
{
   private transient Hashtable _buttonGroups = null;

   public MenuPopupDef( Element def )
   {
      super( def );
   }
   
   private ButtonGroup getButtonGroup( String name )
   {
      if (_buttonGroups == null) 
      {
         _buttonGroups = new Hashtable();
      }

      ButtonGroup group = (ButtonGroup) _buttonGroups.get( name );
      if ( group == null )
      {
         group = new XulButtonGroup();
         _buttonGroups.put( name, group );
      }
      return group;
   }

   public void add( XulNode node )
   {
      if ( node instanceof MenuFactory || node instanceof MenuItemFactory || node instanceof MenuSeparatorDef )
      {
         children.add( node );
      }
      else
      {
         super.add( node );
      }
   }

   public XulMenu createMenu( ResourceResolver resolver )
   {
      // Clearing first means items in this build never join groups left from a previous build.
      _buttonGroups = null;
      XulMenu menu = new XulMenu( getId() );
      
      Iterator it = children.iterator();
      while ( it.hasNext() )
      {
         XulNode node = (XulNode) it.next();
         if ( node instanceof MenuItemDef )
         {
            MenuItemDef def = (MenuItemDef) node;
            JMenuItem mi = menu.add( def.createMenuItem( resolver ) );
            String group = def.getGroup(); 
            if ( group != null )
            {
               // Items with the same group name in this popup share one button group, e.g. two
               // radio items both grouped "size".
               getButtonGroup( group ).add( mi );
            }
         }
         else if ( node instanceof MenuFactory )
         {
            MenuFactory mf = (MenuFactory) node;
            XulMenu m = mf.createMenu( resolver ); 
            // A factory that returns null, such as a MenuDef without a menupopup, is printed to
            // standard error and left out of the menu.
            if ( m != null ) 
               menu.add( m );
            else
               System.err.println( mf );
         }
         else if ( node instanceof MenuSeparatorDef )
         {
            MenuSeparatorDef def = (MenuSeparatorDef) node;
            // getPopupMenu makes the JMenu create its popup before the separator is added.
            menu.getPopupMenu();
            menu.add( def.createSeparator( resolver ) );
         }
         else
         {
            // Any other node kind is logged and skipped.
            Log.error( "unsupported menu type '"+node.getElementName()+"' in menupopup definition" );
         }
      }
      _buttonGroups = null;
      return menu;
   }
}
