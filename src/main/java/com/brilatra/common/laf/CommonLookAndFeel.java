package com.brilatra.common.laf;

import com.brilatra.common.laf.senz.SENZLookAndFeel;
import com.brilatra.common.plaf.CheckBoxUI;
import com.brilatra.common.plaf.LineSeparatorUI;
import com.brilatra.common.plaf.RadioButtonUI;
import com.brilatra.common.plaf.ThinBorder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.basic.BasicPasswordFieldUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTextFieldUI;
import javax.swing.text.JTextComponent;

/**
 * Adds text field, button and icon defaults on top of the SENZ look and feel.
 */
public class CommonLookAndFeel  extends SENZLookAndFeel
{
	/**
	 * Returns the name of this L&F
	 */
	public String getName() {
		return "Element Manager Look and Feel";
	}

	/**
	 * Returns a short description of this L&F
	 */
	public String getDescription() {
		return "The SAN Router Element Manager Look and Feel";
	}

	/**
	 * Returns false because this is not a native L&F
	 */
	public boolean isNativeLookAndFeel() {
		return false;
	}

	/**
	 * Returns true because this look and feel is supported
	 */
	public boolean isSupportedLookAndFeel() {
		return true;
	}

	
	/**
	 * Initialize the type to class mapping for all Java 2 components.
	 * This mapping specifies the UI class used for each component type.
	 * These defaults are loaded into the system <i>defaults table</i>
	 * when this LookAndFeel is initialized in the application.
	 */
	protected void initClassDefaults(UIDefaults table)
	{
		// The superclass mappings are loaded first, so the entries below override any keys they
		// share.
		super.initClassDefaults(table);

		table.putDefaults(new Object[] {
		    	"LineSeparatorUI", LineSeparatorUI.class.getName(),
		    	"TextFieldUI", MetalTextFieldUI.class.getName(),
		    	"PasswordFieldUI", BasicPasswordFieldUI.class.getName(),
				"CheckBoxUI", CheckBoxUI.class.getName(),
				"RadioButtonUI", RadioButtonUI.class.getName(),
	                                     });
	}

	/**
	 * Initialize the defaults table with this look and feel's borders,
	 * margins, colors and icons for the individual components.
	 */
	protected void initComponentDefaults(UIDefaults table) {
		// The defaults below read "control", "window" and the control text font from the table.
		// Those values have to be present already, which is why super runs first.
		super.initComponentDefaults(table);

		// The name says zero, but the values are 2 pixels left and right with no top or bottom
		// padding.
		InsetsUIResource zeroInsets = new InsetsUIResource(0, 2, 0, 2);
		UIResource textFieldBorder = new BorderUIResource.CompoundBorderUIResource(
										new TextFieldBorder(),
										new BasicBorders.MarginBorder());
		// One border instance is shared by Button, ToggleButton and ToolBar. It must stay
		// stateless because every component of those types paints through it.
		UIResource buttonBorder = new BorderUIResource.CompoundBorderUIResource(
										new ButtonBorder(false),
										new BasicBorders.MarginBorder());
		UIResource rolloverBorder = new BorderUIResource.CompoundBorderUIResource(
										new ButtonBorder(true),
										new BasicBorders.MarginBorder());

		Object[] defaults = {
			"Button.rolloverBorder", rolloverBorder,
			"Button.border", buttonBorder,
			"Button.margin", new InsetsUIResource(2, 8, 2, 8),
			"ToggleButton.select", new ColorUIResource(255, 255, 255),
			"ToggleButton.border", buttonBorder,
			"ToggleButton.margin", new InsetsUIResource(2, 8, 2, 8),
			"ToolBar.border", buttonBorder,
			"ToolTip.background", new ColorUIResource(255, 255, 204),

			"TextField.margin", zeroInsets,
			"TextField.border", textFieldBorder,
			"PasswordField.margin", zeroInsets,
			"PasswordField.border", textFieldBorder,
			"TextArea.margin", zeroInsets,
			"TextPane.margin", zeroInsets,

			// SplitPane
			"SplitPane.highlight", table.get("control"),
			"SplitPane.shadow",    table.get("control"),
			"SplitPane.darkShadow",table.get("control"),
			"SplitPane.dividerSize", new Integer(8),

			// ViewPort
			"Viewport.background", table.get("window"),

			// OptionPane Icons
			"OptionPane.errorIcon", makeImageIcon("/com/brilatra/common/laf/images/Error32x32.gif"),
			"OptionPane.informationIcon", makeImageIcon("/com/brilatra/common/laf/images/Inform32x32.gif"),
			"OptionPane.questionIcon", makeImageIcon("/com/brilatra/common/laf/images/Question32x32.gif"),
			"OptionPane.warningIcon", makeImageIcon("/com/brilatra/common/laf/images/Warn32x32b.gif"),

			"Tree.expandedIcon", makeImageIcon("/com/brilatra/common/laf/images/treeex.gif"),
			"Tree.collapsedIcon", makeImageIcon("/com/brilatra/common/laf/images/treecol.gif"),

			"MultiLabel.font", getControlTextFont(),
			"MultiLabel.textIconGap", new Integer(4),
			"MultiLabel.textMargin", new InsetsUIResource(0, 0, 0, 0),
			
		};
		table.putDefaults(defaults);
	}

   
         
	/**
	 * Returns the defaults (the {@code UIDefaults} table) for
	 * this look and feel.
	 *
	 * @see #initClassDefaults
	 * @see #initComponentDefaults
	 * @return the defaults for this LookAndFeel
	 */
	public UIDefaults getDefaults() 
	{
		return super.getDefaults();
	}
	
	private Object makeImageIcon(final String gifFile)
	{
		// The image is loaded only on first lookup of its key. A missing resource logs to stderr
		// and yields an empty ImageIcon instead of null, so option panes and trees still render.
		return new UIDefaults.LazyValue()
		{
			public Object createValue( UIDefaults table )
			{
				// getClass() here is the anonymous LazyValue class, so the path resolves against
				// that class's loader; the paths are absolute.
				URL url = getClass().getResource( gifFile );

				if (url == null)
				{
					System.err.println("Error - could not load image: "+gifFile);
					return new ImageIcon();
				}
				else
				{
					return new ImageIcon( url );
				}
			}
		};
	}

	private static class UIResourceThinBorder extends ThinBorder implements UIResource
	{
		public UIResourceThinBorder(int type) {
			super(type);
		}
	}

	static private class TextFieldBorder extends ThinBorder implements UIResource
	{
		/** The insets for the (invisible) border (number of "invisible" pixels around
		*  each border side).
		*/
		private final static Insets insets = new Insets(2,2,2,2);

		/**
		* Paint the border for the specified component.
		* @param c the component for which this border is being painted
		* @param g the paint graphics
		* @param x the x position of the painted border
		* @param y the y position of the painted border
		* @param w the width of the painted border
		* @param h the height of the painted border
		*/
		public void paintBorder(Component c, Graphics g, int x, int y, int w,
					int h) 
		{
			if (!(c instanceof JTextComponent))
			{
				if( c.isEnabled() )
				{
					drawFlush3DBorder(g, x, y, w, h);
				}
				else
				{
					drawDisabledBorder(g, x, y, w, h);
				}
			} 
			else
			{
				if( c.isEnabled() ) 
				{
					// The cast assumes every JTextComponent is a JTextField; a JTextArea or
					// JTextPane using this border would throw ClassCastException.
					if( ((JTextField)c).isEditable())
					{
						drawFlush3DBorder(g, x, y, w, h);
					}
					else
					{
						super.paintBorder(c, g, x, y, w, h);
					}
				}
				else
				{
					drawDisabledBorder(g, x, y, w, h);
				}
			}
		}

		public Insets getBorderInsets(Component c) 
		{
			// Enabled components get a fixed 2-pixel inset; disabled ones fall back to the
			// ThinBorder insets.
			if( c.isEnabled() )
			{
				return insets;
			}
			return super.getBorderInsets(c);
		}
	}

	private static class ButtonBorder implements Border, UIResource 
	{
		private static final Border raisedBorder = new UIResourceThinBorder(0);
		private static final Border raisedDefaultBorder = 
				new BorderUIResource.CompoundBorderUIResource(
					new BorderUIResource.LineBorderUIResource(Color.gray), raisedBorder);
		private static final Border loweredBorder = new UIResourceThinBorder(1);
		private boolean isRollover;
		
		private static final Insets insets = new Insets(2,2,2,2);

		public ButtonBorder(boolean isRollover) {
			this.isRollover = isRollover;
		}
		
		public void paintBorder( Component c, Graphics g, 
					 int x, int y, int w, int h) 
		{
			if (c instanceof AbstractButton) 
			{
				AbstractButton b = (AbstractButton)c;
				ButtonModel model = b.getModel();
				if (model.isSelected() || model.isPressed())
				{
					loweredBorder.paintBorder(c, g, x, y, w, h);
				}
				else if (!isRollover || model.isRollover()) 
				{
					if (b instanceof JButton && ((JButton)b).isDefaultButton()) 
					{
						raisedDefaultBorder.paintBorder(c, g, x, y, w, h);
					} else
					{
						raisedBorder.paintBorder(c, g, x, y, w, h);
					}
				}
			}    
		}
		
		public Insets getBorderInsets(Component c) 
		{
			return insets;
		}
		
		public boolean isBorderOpaque() 
		{
			return raisedBorder.isBorderOpaque();
		}
	}
     /**
      * The two rectangles are offset by one pixel, giving a dark outer edge and a light inner
      * edge. The final lines blend the corners where they cross.
      */
     static private void drawFlush3DBorder( Graphics g, int x, int y, int w, int h)
     {
	     g.translate( x, y );
	     // The outer edge of the border (upper left corner).
	     g.setColor( MetalLookAndFeel.getControlDarkShadow() );
	     g.drawRect( 0, 0, w-2, h-2 );
	     // The inner edge of the border
	     g.setColor( MetalLookAndFeel.getControlHighlight() );
	     g.drawRect( 1, 1, w-2, h-2 );
	     // The extra edge at the bottom right.
	     g.setColor( MetalLookAndFeel.getControl() );
	     g.drawLine( 0, h-1, 1, h-2 );
	     g.drawLine( w-1, 0, w-2, 1 );
	     g.translate( -x, -y );
     }
     
     static private void drawDisabledBorder(Graphics g, int x, int y, int w, int h)
     {
	     g.translate( x, y );
	     g.setColor(MetalLookAndFeel.getControlShadow());
	     g.drawRect(0, 0, w-1, h-1);
	     g.translate( -x, -y );
     }


}
