/*
 * Draws label text, such as a tool tip's, as wrapped multi-line text by painting a JTextArea
 * through a CellRendererPane. getPreferredSize builds a text area for the current text and sizes
 * it, and paint then stamps that same static text area onto the component, so paint relies on an
 * earlier size query. createUI returns one shared instance.
 */
package com.obroren.common.ui.components;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * A special UI class for JToolTip to show mutiline tooltips
 * 
 */
public class BMultiLineUI extends BasicLabelUI
{
   static BMultiLineUI sharedInstance = new BMultiLineUI();

   protected CellRendererPane rendererPane;

   /**
    * Rebuilt on each size query and read by paint; because it is static, it holds the text of
    * whichever component was measured last.
    */
   private static JTextArea textArea;

   public static ComponentUI createUI( JComponent c )
   {
      return sharedInstance;
   }

   public BMultiLineUI()
   {
      super();
   }

   public void installUI( JComponent c )
   {
      rendererPane = new CellRendererPane();
      // The renderer pane is added to the component so that the text area painted through it has a
      // parent.
      c.add( rendererPane );
   }

   public void uninstallUI( JComponent c )
   {
      c.remove( rendererPane );
      rendererPane = null;
   }

   public void paint( Graphics g, JComponent c )
   {
      Dimension size = c.getSize();

      textArea.setBackground( c.getBackground() );

      // Drawn at (2,2), which matches the 4 pixels added to each dimension in getPreferredSize.
      rendererPane.paintComponent( g, textArea, c, 2, 2, size.width - 1, size.height - 1, true );
   }

   public Dimension getPreferredSize( JComponent c )
   {
      String text = ( (JLabel) c ).getText();

      if( text == null )
      {
         // A null text gives a zero size and leaves the previous textArea unchanged.
         return new Dimension( 0, 0 );
      }

      textArea = new JTextArea( text );
      textArea.setFont( UIManager.getFont( "ToolTip.font" ) );

      rendererPane.removeAll();
      rendererPane.add( textArea );
      textArea.setWrapStyleWord( true );

      int width = 200;
      int columns = 0;

      if( columns > 0 )
      {
         textArea.setColumns( columns );
         textArea.setSize( 0, 0 );
         textArea.setLineWrap( true );

         textArea.setSize( textArea.getPreferredSize() );
      }
      else if( width > 0 )
      {
         // With wrapping on and the width fixed at 200 pixels, the getPreferredSize call that
         // follows reports the height of the wrapped lines at that width.
         textArea.setLineWrap( true );

         Dimension d = textArea.getPreferredSize();
         d.width = width;
         d.height++;

         textArea.setSize( d );
      }
      else
      {
         textArea.setLineWrap( false );
      }

      Dimension dim = textArea.getPreferredSize();

      // Adds a 2-pixel margin on every side around the text.
      dim.height += 4;
      dim.width += 4;

      return dim;
   }

   public Dimension getMinimumSize( JComponent c )
   {
      return getPreferredSize( c );
   }

   public Dimension getMaximumSize( JComponent c )
   {
      return getPreferredSize( c );
   }
}
