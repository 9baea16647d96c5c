/*
 * Builds Swing labels from a label element and configures them. createLabel makes a XulLabel and
 * passes it to configure. configure applies the common component settings, then sets value,
 * localized text, mnemonic, icon and alignment, each only when present. A nested listener keeps a
 * label in step with a broadcaster. It maps value, text, icon and tooltiptext property changes
 * onto the label, and resolves text, icon and tooltip through Xul's bundle.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulLabel;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;

public class LabelDef extends AbstractComponentDef
{
   public LabelDef( Element def )
   {
      super( def );
   }

   public XulLabel createLabel( ResourceResolver resolver )
   {
      XulLabel label = new XulLabel( getId() );
      configure( label, resolver );
      return label;
   }

   public void configure( JLabel label, ResourceResolver resolver )
   {
      super.configure( label, resolver );
      String value = getValue();
      if ( value != null )
      {
         label.setText( value );
      }
      // Text is set after value, so when both resolve, the resolved text overwrites value.
      String text = getText( resolver );
      if ( text != null )
      {
         label.setText( text );
      }
      char c = getDisplayedMnemonic();
      if ( c != 0 )
      {
         label.setDisplayedMnemonic( c );
      }
      Icon icon = getIcon( resolver );
      if ( icon != null )
      {
         label.setIcon( icon );
      }
      int horizontalAlignment = getHorizontalAlignment();
      // Only a non-LEADING alignment is applied, so a LEADING result leaves the label's own
      // default in place.
      if ( horizontalAlignment != SwingConstants.LEADING )
      {
         label.setHorizontalAlignment( horizontalAlignment );
      }
   }

   public char getDisplayedMnemonic()
   {
      String id = getAttribute( "displayedmnemonic" );
      if ( id == null )
      {
         // Zero means no mnemonic, and configure skips setDisplayedMnemonic for it.
         return 0;
      }
      // The attribute holds an id, and XulManager maps that id to the mnemonic character.
      char c = XulManager.getXulManager().getMnemonic( id );
      return c;
   }

   protected PropertyChangeListener createBroadcasterPropertyChangeListener( Component component, IBroadcaster broadcaster )
   {
      return new BroadcasterListener( component, broadcaster );
   }

   private static class BroadcasterListener extends BroadcasterPropertyChangeListener
   {
      public BroadcasterListener( Component component, IBroadcaster broadcaster )
      {
         super( component, broadcaster );
      }

      @Override
      public void propertyChange( PropertyChangeEvent e )
      {
         super.propertyChange( e );

         // The target can be null, and then the event gets only the superclass handling.
         JLabel label = (JLabel) getTarget();
         if( label == null )
         {
            return;
         }

         String attr = e.getPropertyName();
         // The new value is cast to String, so broadcasters must send strings for these
         // properties.
         String value = (String) e.getNewValue();

         if( attr.equals( "value" ) )
         {
            label.setText( value );
         }
         else
         if( attr.equals( "text" ) )
         {
            // For text and tooltiptext, the new value is a bundle key rather than the display
            // string.
            label.setText( Xul.getBundle().getString( value ) );
         }
         else
         if( attr.equals( "icon" ) )
         {
            label.setIcon( Xul.getBundle().getIcon( value ) );
         }
         else
         if( attr.equals( "tooltiptext" ) )
         {
            label.setToolTipText( Xul.getBundle().getString( value ) );
         }
      }
   }
}
