/*
 * Paints a button as a hyperlink: transparent, with no painted border, text at the leading edge
 * and underlined, and a hand cursor while the mouse is over it. Swing obtains a new instance per
 * button from createUI, then calls installDefaults and installListeners, and calls paint on every
 * repaint. paint lays out the icon and text in the shared static rectangles, applies the press
 * offset, then draws the icon, the text (HTML through its View, otherwise through paintText) and
 * the focus. The text is always underlined unless the client property hyperlinkOnRollover is TRUE,
 * in which case it is underlined only during rollover.
 */
package com.obroren.common.ui.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/**
 * The HyperLink UI similar to JButton 
 * 1) No boder
 * 2) Arrow cursor replaced with hand cursor when mouse over event   
 * 
 */
public class BHyperlinkUI extends BasicButtonUI
{
   /* These rectangles are allocated once and shared by all BHyperlinkUI.paint() calls,
    * so this method can't be re-entered.
    */
   private static Rectangle viewRect = new Rectangle();
   private static Rectangle textRect = new Rectangle();
   private static Rectangle iconRect = new Rectangle();

   /**
    * One listener instance is shared by every button that uses this UI; it only sets the cursor of
    * the component that raised the event.
    */
   private static MouseListener handCursorListener = new HandCursor();

   /**
    * Insets of the focus rectangle, read from the look and feel in installDefaults;
    * UIManager.getInt gives 0 when a key is missing.
    */
   protected int dashedRectGapX;
   protected int dashedRectGapY;
   protected int dashedRectGapWidth;
   protected int dashedRectGapHeight;
   private Color focusColor;

   public static ComponentUI createUI( JComponent b )
   {
      return new BHyperlinkUI();
   }

   protected void installDefaults( AbstractButton b )
   {
      super.installDefaults( b );
      b.setOpaque( false );
      b.setBorderPainted( false );
      // Without rollover the model never reports isRollover, and the hyperlinkOnRollover underline
      // would never appear.
      b.setRolloverEnabled( true );
      // This 2-pixel empty border supplies the insets that paint uses to build viewRect.
      b.setBorder( BorderFactory.createEmptyBorder( 2, 2, 2, 2 ) );
      dashedRectGapX = UIManager.getInt( "ButtonUI.dashedRectGapX" );
      dashedRectGapY = UIManager.getInt( "ButtonUI.dashedRectGapY" );
      dashedRectGapWidth = UIManager.getInt( "ButtonUI.dashedRectGapWidth" );
      dashedRectGapHeight = UIManager.getInt( "ButtonUI.dashedRectGapHeight" );
      focusColor = UIManager.getColor( "ButtonUI.focus" );
      b.setHorizontalAlignment( SwingConstants.LEADING );
   }

   protected void installListeners( AbstractButton b )
   {
      super.installListeners( b );
      b.addMouseListener( handCursorListener );
   }

   protected void uninstallListeners( AbstractButton b )
   {
      super.uninstallListeners( b );
      b.removeMouseListener( handCursorListener );
   }

   protected Color getFocusColor()
   {
      return focusColor;
   }

   public void paint( Graphics g, JComponent c )
   {
      AbstractButton b = (AbstractButton) c;
      ButtonModel model = b.getModel();

      FontMetrics fm = g.getFontMetrics();

      Insets i = c.getInsets();

      viewRect.x = i.left;
      viewRect.y = i.top;
      // The view area is the button minus its insets; for example, a width of 100 with 2-pixel
      // insets on each side gives x 2 and width 96.
      viewRect.width = b.getWidth() - ( i.right + viewRect.x );
      viewRect.height = b.getHeight() - ( i.bottom + viewRect.y );

      // Reset before layout, because the shared rectangles still hold values from the previous
      // paint.
      textRect.x = textRect.y = textRect.width = textRect.height = 0;
      iconRect.x = iconRect.y = iconRect.width = iconRect.height = 0;

      // layout the text and icon
      g.setFont( c.getFont() );
      // Fills iconRect and textRect and returns the text, clipped with an ellipsis if it does not
      // fit; the icon-text gap is 0 when there is no text.
      String text = SwingUtilities.layoutCompoundLabel( c, fm, b.getText(), b.getIcon(), b.getVerticalAlignment(),
                                                        b.getHorizontalAlignment(), b.getVerticalTextPosition(),
                                                        b.getHorizontalTextPosition(), viewRect, iconRect, textRect,
                                                        b.getText() == null ? 0 : b.getIconTextGap() );

      // The offset starts at zero on each paint, and paintButtonPressed sets it only while the
      // button is both armed and pressed.
      clearTextShiftOffset();

      // perform UI specific press action, e.g. Windows L&F shifts text
      if( model.isArmed() && model.isPressed() )
      {
         paintButtonPressed( g, b );
      }

      // Paint the Icon
      if( b.getIcon() != null )
      {
         paintIcon( g, c, iconRect );
      }

      if( text != null && !text.equals( "" ) )
      {
         View v = (View) c.getClientProperty( BasicHTML.propertyKey );
         if( v != null )
         {
            // The View paints at exactly the rectangle it is given, so the press offset is added
            // here and removed afterwards, since paintFocus receives the same textRect.
            textRect.x += getTextShiftOffset();
            textRect.y += getTextShiftOffset();
            v.paint( g, textRect );
            textRect.x -= getTextShiftOffset();
            textRect.y -= getTextShiftOffset();
         }
         else
         {
            paintText( g, b, textRect, text );
         }
      }

      if( b.isFocusPainted() && b.hasFocus() )
      {
         // paint UI specific focus
         paintFocus( g, b, viewRect, textRect, iconRect );
      }
   }

   protected void paintText( Graphics g, AbstractButton b, Rectangle textRect, String text )
   {
      super.paintText( g, b, textRect, text );

      //Draw underline only when mouse is over link, if requested by the client property
      final Boolean hyperlinkOnRollover = (Boolean) b.getClientProperty( "hyperlinkOnRollover" );
      // A missing or FALSE property keeps the default, which is to always underline.
      if( Boolean.TRUE.equals( hyperlinkOnRollover ) )
      {

         //First- check if mouse is over link
         final ButtonModel model = b.getModel();
         if( model.isRollover() )
         {
            paintUnderline( g, b, textRect, text );
         }
      }
      else
      {
         paintUnderline( g, b, textRect, text );
      }
   }

   private void paintUnderline( Graphics g, AbstractButton b, Rectangle textRect, String text )
   {
      //Second- underline text
      FontMetrics fm = g.getFontMetrics();
      // The line is drawn one pixel below the baseline, which is the bottom of textRect minus the
      // descent; for example, y 2, height 16 and descent 4 give y 15, across the text width and
      // moved by the press offset.
      final int descent = fm.getDescent();

      // draw underline
      g.drawLine( textRect.x + getTextShiftOffset(), textRect.y + textRect.height - descent + 1 + getTextShiftOffset(),
                  textRect.x + textRect.width + getTextShiftOffset(),
                  textRect.y + textRect.height - descent + 1 + getTextShiftOffset() );
   }

   protected void paintFocus( Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect )
   {
      //Don't paint focus for a hyperlink in a tool bar
      if( b.getParent() instanceof JToolBar )
      {
         return;
      }

      // The dashed rectangle spans the whole button, reduced by the look-and-feel gaps; for
      // example, gaps 3, 3, 6 and 5 on a 100x20 button give a 94x15 rectangle at (3,3).
      int width = b.getWidth();
      int height = b.getHeight();
      g.setColor( getFocusColor() );
      BasicGraphicsUtils.drawDashedRect( g, dashedRectGapX, dashedRectGapY, width - dashedRectGapWidth,
                                         height - dashedRectGapHeight );
   }

   protected void paintButtonPressed( Graphics g, AbstractButton b )
   {
      // Pressing only moves the text by the default offset; no pressed background is painted,
      // since the button is transparent.
      setTextShiftOffset();
   }

   static class HandCursor extends MouseAdapter
   {
      public void mouseEntered( MouseEvent e )
      {
         e.getComponent().setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
      }

      public void mouseExited( MouseEvent e )
      {
         // Sets the default cursor, not whatever cursor the component had before the mouse
         // entered.
         e.getComponent().setCursor( Cursor.getDefaultCursor() );      
      }
   }
}
