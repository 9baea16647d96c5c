/*
 * Turns a menuitem element into a plain, radio or checkbox Swing menu item, chosen by its type
 * attribute. Any ActionDef children are attached as the item's action. After that come the button
 * settings, the accelerator and a numeric feature id. Its broadcaster listener extends the button
 * listener so that a change to the accelerator property re-resolves the key stroke through
 * XulManager.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulCheckBoxMenuItem;
import com.obroren.efcm.framework.xul.widget.XulMenuItem;
import com.obroren.efcm.framework.xul.widget.XulRadioButtonMenuItem;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.w3c.dom.Element;

public class MenuItemDef extends AbstractButtonDef implements MenuItemFactory
{

   public MenuItemDef( Element menuItemDef )
   {
      super( menuItemDef );
   }

   @Override
   public JMenuItem createMenuItem( ResourceResolver resolver )
   {
      // The passed resolver is replaced by the one getResolver returns, and that one is used for
      // actions and configuration.
      resolver = getResolver( resolver );
      JMenuItem mi = null;
      String id = getId();
      String type = getType();
      if ( type == null )
      {
         mi = new XulMenuItem(id);
      }
      else if ( type.equals( "radio" ) )
      {
         mi = new XulRadioButtonMenuItem(id);
      }
      else if ( type.equals( "checkbox" ) )
      {
         mi = new XulCheckBoxMenuItem(id);
      }
      else
      {
         // An unknown type is logged and falls back to a plain item, so creation does not fail on
         // the type.
         Log.error( "unsupported menuitem type '" + type + "' inside menuitem "+ id );
         mi = new XulMenuItem(id);
      }

      Iterator it = children.iterator();
      while ( it.hasNext() )
      {
         Object obj = it.next();
         // Each ActionDef child calls setAction, so with several the last one wins. configure runs
         // afterwards, so its settings override those the action set.
         if ( obj instanceof ActionDef )
         {
            ActionDef def = (ActionDef) obj;
            mi.setAction( def.createAction( resolver ) );
         }
      }

      configure( mi, resolver );
      return mi;
   }

   public void configure( JMenuItem mi, ResourceResolver resolver )
   {
      super.configure( mi, resolver );
      KeyStroke accelKey = getAccelerator( resolver );
      if ( accelKey != null )
      {
         mi.setAccelerator( accelKey );
      }
      // featureId defaults to "0" when absent, and a non-numeric value makes Integer.parseInt
      // throw NumberFormatException.
      if ( mi instanceof XulMenuItem )
      {
         ((XulMenuItem)mi).setFeatureId( Integer.parseInt( getAttribute( "featureId", "0" ) ) );
      }
      else if ( mi instanceof XulCheckBoxMenuItem )
      {
         ((XulCheckBoxMenuItem)mi).setFeatureId( Integer.parseInt( getAttribute( "featureId", "0" ) ) );
      }
      else if ( mi instanceof XulRadioButtonMenuItem )
      {
         ((XulRadioButtonMenuItem)mi).setFeatureId( Integer.parseInt( getAttribute( "featureId", "0" ) ) );
      }
   }      

   protected PropertyChangeListener createBroadcasterPropertyChangeListener( Component component, IBroadcaster broadcaster )
   {
      return new ButtonBroadcasterListener( component, broadcaster )
      {
         @Override
         public void propertyChange( PropertyChangeEvent e )
         {
            super.propertyChange( e );

            JMenuItem mi = (JMenuItem) getTarget();
            if ( mi == null )
            {
               return ;
            }
            // The new accelerator value is an id string, and XulManager turns it into a KeyStroke.
            if ( e.getPropertyName().equals( "accelerator" ) )
            {
               mi.setAccelerator( XulManager.getXulManager().getAccelerator( (String) e.getNewValue() ) );
            }
         }
      };
   }         
}
