/*
 * Shows a message dialog whose body is the container of a nested view. showDialog takes the title
 * from the window features, or else from this element. It maps the type attribute to a JOptionPane
 * message type and builds the view with the given parameters. A second view child replaces the
 * first and logs a warning.
 */
package com.obroren.efcm.framework.xul;

import java.awt.Frame;

import javax.swing.JOptionPane;

import org.w3c.dom.Element;

/**
* Defines a message dialog whose content is a view.
*/
public class MessageDialogDef extends XulNode
{
   private ViewDef _viewDef;

   public MessageDialogDef( Element messageDialogDef )
   {
      super( messageDialogDef );
   }

   public void add( XulNode node )
   {
      if ( node instanceof ViewDef )
      {
         if ( _viewDef != null )
         {
            Log.warn( "messagedialog " + getId() + " already has a view inside" );
         }
         _viewDef = (ViewDef) node;
      }
      else
      {
         super.add( node );
      }
   }

   public void showDialog( Parameters params, WindowFeatures windowFeatures, Frame owner, ResourceResolver resolver )
   {
      String title = windowFeatures.getTitle();
      String type = getAttribute( "type" );

      // The title in the caller's window features wins, and the element's own title is only a
      // fallback.
      if ( title == null )
      {
         title = getTitle( resolver );
      }

      // A missing or unrecognised type, such as "question", stays INFORMATION_MESSAGE.
      int messageType = JOptionPane.INFORMATION_MESSAGE;
      if ( type == null )
      {
         messageType = JOptionPane.INFORMATION_MESSAGE;
      }
      else if ( type.equals( "warning" ) )
      {
         messageType = JOptionPane.WARNING_MESSAGE;
      }
      else if ( type.equals( "error" ) )
      {
         messageType = JOptionPane.ERROR_MESSAGE;
      }
      else if ( type.equals( "plain" ) )
      {
         messageType = JOptionPane.PLAIN_MESSAGE;
      }

      try 
      {
         // Without a view, nothing is shown and nothing is reported.
         if ( _viewDef != null )
         {
            XulOptionPane.showMessageDialog( owner, _viewDef.createView( params, null, resolver ).getContainer(), title, messageType);
         }
      }
      catch ( Exception ex )
      {
         // Failures while building or showing the view are logged instead of reaching the caller.
         Log.printStackTrace( ex );
      }
   }
}
