/*
 * Builds a menu bar from a menubar element. add keeps menu-producing children in this node's
 * children list and passes any other child to the base class. createMenuBar asks each MenuFactory
 * child, in order, for its menu. A takeFocus action is put into the bar's action map, and when
 * invoked it selects the bar's first menu.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulMenuBar;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.w3c.dom.Element;

public class MenuBarDef extends XulNode
{
   public MenuBarDef( Element def )
   {
      super( def );
   }

   public void add( XulNode node )
   {
      if ( node instanceof MenuFactory )
      {
         children.add( node );
      }
      else
      {
         super.add( node );
      }
   }

   public JMenuBar createMenuBar( ResourceResolver resolver )
   {
      JMenuBar menubar = new XulMenuBar( getId() );
      Iterator it = children.iterator();
      while ( it.hasNext() )
      {
         Object obj = it.next();
         if ( obj instanceof MenuFactory )
         {
            MenuFactory mf = (MenuFactory) obj;
            menubar.add( mf.createMenu( resolver ) );
         }
         else
         {
            // A child that is not a MenuFactory is logged and skipped, so the bar is still built
            // from the other children.
            Log.error( "unsupported menu type '" + obj.getClass().getName() + "' inside menubar" );
         }
      }
      menubar.getActionMap().put( "takeFocus", new TakeFocus() );
      return menubar;
   }

   private static class TakeFocus extends AbstractAction
   {
      TakeFocus(){}
      public void actionPerformed( ActionEvent e )
      {
         JMenuBar menuBar = (JMenuBar) e.getSource();
         MenuSelectionManager defaultManager = MenuSelectionManager.defaultManager();
         // getMenu(0) gives null for an empty bar or when the first child is not a JMenu, and the
         // action then does nothing.
         JMenu menu = menuBar.getMenu(0);
         if ( menu != null )
         {
            MenuElement[] me = new MenuElement[3];
            me[0] = menuBar;
            me[1] = menu;
            defaultManager.setSelectedPath( me );
         }
      }
   }
}
