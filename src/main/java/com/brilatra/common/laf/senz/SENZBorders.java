package com.brilatra.common.laf.senz;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;

/**
  * Current SENZBorders Class
  */
  
// Contains all borders that use SENZTheme Settings


public class SENZBorders {

		
	/**
	 * Theme colors are resolved lazily on first paint and then cached. A later theme change does
	 * not affect an instance that has already painted.
	 */
	public static class ThinBorder implements Border, UIResource 
	{
		/** A convenience for when the border is raised */
		public static final int RAISED = 0;

		/** A convenience for when the border is lowered */
		public static final int LOWERED = 1;

		/** The thickness of the drawn border */
		public static final int THICKNESS = 1;

		protected int _type = RAISED;

		protected Color _highlight = null;

		protected Color _shadow = null;

		/**
		* Creates a lowered border with unspecified colors.
		*/
		public ThinBorder() {
			this(LOWERED, null, null);
		}

		/**
		* A shortcut constructor that allows the particular border type to
		* be named with a convenience constant.  The colors for this border will
		* be unspecified.
		*
		* @param type the border type; either RAISED or LOWERED
		*/
		public ThinBorder(int type) {
			this(type, null, null);
		}

		/**
		* Creates a  border with the specified colors.
		*
		* @param type the border type; either RAISED or LOWERED
		* @param highlight the <code>Color</code> to use for the highlighted part of the border
		* @param shadow the <code>Color</code> to use for the shadow part of the border
		*/
		public ThinBorder(int type, Color highlight, Color shadow) {
			_type = type;
			_highlight = highlight;
			_shadow = shadow;
		}

		/**
		* Returns whether or not the border is opaque. The border is always opaque.
		* @return true, always
		*/
		public boolean isBorderOpaque() {
			return true;
		}

		/**
		* Returns the insets of the border. The border is
		* always only one pixel wide.
		*
		* @param c the component for which this border insets value applies
		* @return a 1 1 1 1 instance
		*/
		public Insets getBorderInsets(Component c) {
			return new Insets(1, 1, 1, 1);
		}
        
		public Color getHightlightColor(Component c)
		{
			if( _highlight == null )
			{
				 _highlight = SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient();
			}
			return _highlight;
		}

		public Color getShadowColor(Component c)
		{
			if( _shadow == null )
			{
				_shadow = SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient();
			}
			return _shadow;
		}

		/**
		* Paint the border for the specified component.
		* @param c the component for which this border is being painted
		* @param g the paint graphics
		* @param x the x position of the painted border
		* @param y the y position of the painted border
		* @param w the width of the painted border
		* @param h the height of the painted border
		*/
		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
			// A raised border puts the shadow color top-left and the highlight bottom-right, which
			// is the reverse of the usual bevel.
			Color topLeftColor = (_type == RAISED)?
				getShadowColor(c):getHightlightColor(c);
			Color bottomRightColor = (_type == RAISED)?
				getHightlightColor(c):getShadowColor(c);

			// This loop runs exactly once with e=0, drawing a single-pixel edge to match THICKNESS
			// and the 1,1,1,1 insets.
			for( int e = 0 ; e>=0; e--)
			{
				// top
				g.setColor(topLeftColor);
				g.drawLine( x+e,y+e,x+w-e-1,y+e);
				// left
				g.drawLine( x+e,y+e,x+e,y+h-e-1);

				g.setColor(bottomRightColor);
				// right
				g.drawLine(x+w-e-1,y+e,x+w-e-1,y+h-e-1);
				// bottom
				g.drawLine(x+e,y+h-e-1,x+w-e-1,y+h-e-1);		
			}
		}
	}


	/*
	* A class which implements the special border 
	* for buttons.
	*/
	public static class ButtonBorder implements Border, UIResource {
		/**
		 * These static borders are shared by all ButtonBorder instances, so their lazily cached
		 * colors come from whichever theme is current at first paint.
		 */
		private static final Border raisedBorder = new ThinBorder(ThinBorder.RAISED);
		private static final Border raisedDefaultBorder =
				new BorderUIResource.CompoundBorderUIResource(
					new BorderUIResource.LineBorderUIResource(Color.gray), raisedBorder);
		private static final Border loweredBorder = new ThinBorder(ThinBorder.LOWERED);
		private boolean isRollover;
		private static final Insets insets = new Insets(2,2,2,2);

		/**
		*
		* Constructs a button border which
		* specifies whether the border is used for a rollover button.
		* This is used in conjunction with
		* JButton.setRolloverEnabled().
		*
		* @param isRollover indicates whether the border is used for a
		*                   rollover button
		*
		*/
		public ButtonBorder(boolean isRollover) {
			this.isRollover = isRollover;
		}

		/**
		* Paint the border for the specified component.
		*/
		public void paintBorder( Component c, Graphics g,
					 int x, int y, int w, int h) {
			if (c instanceof AbstractButton) 
			{
				AbstractButton b = (AbstractButton)c;
				ButtonModel model = b.getModel();
				if (model.isSelected() || model.isPressed()) {
					loweredBorder.paintBorder(c, g, x, y, w, h);
				}
				else if (!isRollover || model.isRollover()) {
					if (b instanceof JButton && ((JButton)b).isDefaultButton()) {
						raisedDefaultBorder.paintBorder(c, g, x, y, w, h);
					} else {
						raisedBorder.paintBorder(c, g, x, y, w, h);
					}
				}
			}
		}

		public Insets getBorderInsets(Component c) {
			return insets;
		}

		public boolean isBorderOpaque() {
			return raisedBorder.isBorderOpaque();

		}
	} // end of inner class ButtonBorder

}
