/*
 * Border that reserves a 19-pixel strip at the top of a component and paints it as a title bar.
 * The strip gets a dark-to-light blue gradient, an optional icon scaled to 16 by 16, and optional
 * bold white text, which setText and setIcon change between paints.
 */
package com.brilatra.common.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;

import javax.swing.ImageIcon;
import javax.swing.border.AbstractBorder;

public class TitleBar extends AbstractBorder {
  String text = null;
  ImageIcon icon = null;
  Insets insets = new Insets( 19, 0, 0, 0 );

  Font font = new Font( "Dialog", Font.BOLD, 11 );

  Color darkBlue = new Color( 0x0a246a );
  Color lightBlue = new Color( 0xa6caf0 );

  public void setText( String text ) {
    this.text = text;
  }

  public void setIcon( ImageIcon icon ) {
    this.icon = icon;
  }

  public Insets getBorderInsets( Component c ) {
    return insets;
  }

  public Insets getBorderInsets( Component c, Insets newInsets ) {
    newInsets.top = insets.top;
    newInsets.left = insets.left;
    newInsets.bottom = insets.bottom;
    newInsets.right = insets.right;
    return newInsets;
  }

  public boolean isBorderOpaque() {
    return true;
  }

  public void paintBorder( Component c, Graphics g, int x, int y,
    int width, int height ) {

    // With a plain Graphics nothing is drawn and the strip is left as it was.
    if( g instanceof Graphics2D ) {
      Graphics2D g2 = (Graphics2D) g;
      Paint saved = g2.getPaint();
      Font savedFont = g2.getFont();

      // Without a cyclic flag the colours stay solid past the ends. With x 0 and width 200 the
      // strip is dark blue up to 18 and light blue from 160.
      GradientPaint gp = new GradientPaint( x+18, 0, darkBlue,
	x+width-40, 0, lightBlue );
      g2.setPaint( gp );
      g2.fillRect( x, y, width, insets.top );

      if( icon != null )
	g2.drawImage( icon.getImage(), x+2, y+1, 16, 16, c );

      g2.setFont( font );
      g2.setColor( Color.white );
      if( text != null )
	g2.drawString( text, x+24, y+14 );
      // setColor replaced the paint, so restoring the paint also undoes the white text colour.
      g2.setPaint( saved );
      g2.setFont( savedFont );
    }
  }
}
