/*
 * Replaces the Metal combo box arrow button with a subclass that paints the current value while
 * the renderer is temporarily transparent. createUI builds a new delegate for each combo box,
 * because createArrowButton reads the per-instance comboBox, currentValuePane and listBox fields.
 */
package com.brilatra.common.laf.senz;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalComboBoxButton;
import javax.swing.plaf.metal.MetalComboBoxIcon;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * <P>Extensions to <code>MetalComboBoxUI</code></P>
 * 
 */
public final class SENZComboBoxUI extends MetalComboBoxUI {
	public static ComponentUI createUI(JComponent c) {
		return new SENZComboBoxUI();
	}

    protected JButton createArrowButton() {
        JButton button = new SENZComboBoxButton(comboBox,
                                              new MetalComboBoxIcon(),
                                              comboBox.isEditable(),
                                              currentValuePane,
                                              listBox);
        button.setMargin(new Insets(0, 1, 1, 3));
        return button;
    }

	private final class SENZComboBoxButton extends MetalComboBoxButton {
		public SENZComboBoxButton(JComboBox comboBox, Icon i, boolean pressed, CellRendererPane renderer,JList list) {
			super(comboBox,i,pressed,renderer,list);
		}
		/**
		 * If the renderer is an opaque JComponent whose background is a UI resource color, it is
		 * made transparent only while super.paintComponent runs, so the button's own background
		 * shows behind the value. Its opacity is then set back to true. Renderers with any other
		 * background stay opaque throughout.
		 */
		public void paintComponent(Graphics g) {
			ListCellRenderer ren = comboBox.getRenderer();
			boolean resetOpaque = false;
			JComponent c = null;
			// When iconOnly is set, only the arrow is drawn and the renderer is left alone.
			if(!iconOnly && comboBox != null && ren instanceof JComponent) {
				c = (JComponent)ren;
				if(c.isOpaque() && c.getBackground() instanceof ColorUIResource) {
					resetOpaque = true;
					c.setOpaque(false);
				}
			}
			super.paintComponent(g);
			if(resetOpaque) {
				c.setOpaque(true);
			}
		}
	}
}
