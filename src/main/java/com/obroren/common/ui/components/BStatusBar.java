/*
 * Builds a one-line status bar: a message label stretched across a grid-bag panel, to which
 * callers can append separated components on the right. Messages go through updateLabel, which
 * applies color, text and tooltip on the event dispatch thread and repaints the label at once. An
 * optional three-line shadow is painted along the top edge, and a nested icon paints a six-square
 * triangular corner grip.
 */
package com.obroren.common.ui.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This class is used to show status messages.
 * It accommodates all of the needs including painting and drawing panels.
 */
public class BStatusBar extends JPanel {
	/**
	 * Grip colors: a white highlight plus three near-identical shades used for the pixels of each
	 * square.
	 */
	private static final Color THREE_D_EFFECT_COLOR = new Color(255, 255, 255);
	private static final Color SQUARE_COLOR_LEFT = new Color(184, 180, 163);
	private static final Color SQUARE_COLOR_TOP_RIGHT = new Color(184, 180, 161);
	private static final Color SQUARE_COLOR_BOTTOM_RIGHT = new Color(184, 181, 161);
	/**
	 * Size reported by the corner icon; the farthest pixel drawn is at offset 10 (square at 8,
	 * highlight at 9 and 10), so everything fits inside 12.
	 */
	private static final int WIDTH = 12;
	private static final int HEIGHT = 12;

	public JLabel messageLabel;
	public JPanel mainPanel;
	private JLabel resizeHandle;
	/**
	 * Read by paint; drawDropShadow only sets it and does not repaint.
	 */
	private boolean drawShadow;

	public BStatusBar() {
		this.setLayout(new BorderLayout(5, 0));
		// In a BorderLayout north or south slot the width is stretched, so in practice only the
		// height of 23 takes effect.
		this.setPreferredSize(new Dimension(10, 23));

		messageLabel = new JLabel();
		messageLabel.setVerticalAlignment(SwingConstants.CENTER);
		messageLabel.setVerticalTextPosition(SwingConstants.CENTER);
		messageLabel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
		// messageLabel must exist before this call, because initializeComponents adds it to
		// mainPanel.
		initializeComponents();
		
		resizeHandle = new JLabel();
		TriangleSquareWindowsCornerIcon triangleSquareIcon = new TriangleSquareWindowsCornerIcon();
		
		resizeHandle.setIcon(triangleSquareIcon);
		resizeHandle.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		
		JPanel sideResizeHandle = new JPanel(new BorderLayout());
		sideResizeHandle.add(BorderLayout.SOUTH, resizeHandle);
		
		add(mainPanel, BorderLayout.CENTER);
	}
	
	public void drawDropShadow(boolean status) {
		this.drawShadow = status;
	}
	
	public JLabel getMessageLabel() {
		return this.messageLabel;
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		// Draws one full-width line on each of rows 0, 1 and 2, darkest first. This runs after
		// super.paint, so the lines lie on top of the children.
		if (drawShadow) {
			g.setColor(UIManager.getColor("Panel.background"));
			int curY = 0;
			g.setColor(new Color(156, 154, 140));
			g.drawLine(0, curY, getWidth(), curY);
			curY++;
			g.setColor(new Color(196, 194, 183));
			g.drawLine(0, curY, getWidth(), curY);
			curY++;
			g.setColor(new Color(218, 215, 201));
			g.drawLine(0, curY, getWidth(), curY);
		}
	}
	
	public Frame getParentFrame() {
		return getParentFrame(this);
	}
	
	/**
	 * Walks up the parent chain recursively until it finds a Frame. The component must have a
	 * Frame ancestor, or the walk reaches a null parent.
	 */
	public Frame getParentFrame(Component c) {
		Container parent = c.getParent();
		if (parent instanceof Frame) {
			return (Frame)parent;
		} else {
			return getParentFrame(parent);
		}
	}
	
	public void displayMessage(String message) {
		updateLabel(this.messageLabel, Color.BLUE, message);
	}
	
	public void displayErrorMessage(String message) {
		updateLabel(this.messageLabel, Color.RED, message);
	}
	
	/**
	 * Sets the text directly rather than through updateLabel, so it does not switch threads, and
	 * the foreground color and tooltip keep their last values.
	 */
	public void clearMessage() {
		this.messageLabel.setText("");
	}
	
	/**
	 * Wraps the component in a horizontal box with 5-pixel struts around a vertical separator and
	 * appends it to mainPanel. With weightx 0 here and 1.0 on the message label, the label takes
	 * all extra width and each added panel keeps its preferred width. Returns the component passed
	 * in.
	 */
	public JComponent addRightComponent(JComponent component) {
		JPanel panel = new JPanel();
	    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		if (component instanceof JLabel) {
			JLabel label = (JLabel)component;
			label.setVerticalAlignment(SwingConstants.CENTER);
			label.setVerticalTextPosition(SwingConstants.CENTER);
		}
		panel.add(Box.createHorizontalStrut(5));
		panel.add(new JSeparator(JSeparator.VERTICAL));
		panel.add(Box.createHorizontalStrut(5));
		panel.add(component);
		panel.add(Box.createHorizontalStrut(5));
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;  
		constraints.weightx = 0;
		constraints.weighty = 1.0;
		
		mainPanel.add(panel, constraints);
		return component;
	}
	
	/**
	 * Each call creates a fresh mainPanel holding only the message label, which fills both ways
	 * with weight 1.0. Later addRightComponent calls go to whichever panel was created last.
	 */
	public void initializeComponents() {
		this.mainPanel = new JPanel();
		mainPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;

		mainPanel.add(this.messageLabel, constraints);
	}

	/**
	 * Updates the JLabel panel.
	 * @param label the label passed to reset the properties.
	 * @param color the color set reset.
	 * @param text the text to be placed on the label.
	 */
	private void setLabelProperties(JLabel label, Color color, String text) {
		// A null color leaves the foreground unchanged. The tooltip repeats the text, so a message
		// cut off by the bar's width can still be read.
		if(color != null)
			label.setForeground(color);
		label.setText(text);
		label.setToolTipText(text);
		repaintLabelImmediately(label);
	}
	
	/**
	 * Updates the given label on the event dispatch thread.
	 * @param label the label to be updated
	 * @param color the color describing for the label
	 * @param text the text to be placed in the label
	 */
	public void updateLabel(final JLabel label, final Color color, final String text) {
	    // On the event dispatch thread the label changes at once; from any other thread the change
	    // is queued with invokeLater and applied in call order.
	    if (SwingUtilities.isEventDispatchThread()) {
	        setLabelProperties(label, color, text);
	    } else {
	        SwingUtilities.invokeLater(new Runnable() {
	            public void run() {
	                setLabelProperties(label, color, text);
	            }
	        });
	    }
	}

    private void repaintLabelImmediately(JComponent label) {
	    if (label == null) {
	        return;
	    }

	    int labelWidth = label.getWidth();
	    int labelHeight = label.getHeight();
	    
	    // Paints the label's whole bounds, in the label's own coordinates, synchronously instead
	    // of waiting for a queued repaint.
	    label.paintImmediately(new Rectangle(0, 0, labelWidth, labelHeight));
	}

	/**
	 * Six 2x2 squares at offsets 0, 4 and 8 form a lower-right triangle: one in the left column,
	 * two in the middle and three on the right.
	 */
	class TriangleSquareWindowsCornerIcon implements Icon {
		public int getIconHeight() {
			return HEIGHT;
		}

		public int getIconWidth() {
			return WIDTH;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			// The x and y arguments are ignored, so drawing starts at the Graphics origin.
			int topY = 0;
			int leftX = 0;

			int squareDistanceY = 4;//vertical distance between squares
			int squareDistanceX = 4;//horizontal distance between squares
			
			int middleY = topY+squareDistanceY;
			int middleX = leftX+squareDistanceX;
			int bottomY = middleY+squareDistanceY;
			// With a spacing of 4, middle is 4 and bottom and right are 8. The highlights are
			// drawn first at +1,+1, and each square then covers one highlight pixel, leaving white
			// along its right and bottom edges.
			int rightX = middleX+squareDistanceX;
			
			//first column
			draw3dSquare(g, leftX+1, bottomY+1);
			
			//second column
			draw3dSquare(g, middleX+1, middleY+1);
			draw3dSquare(g, middleX+1, bottomY+1);
			
			//third column
			draw3dSquare(g, rightX+1, topY+1);
			draw3dSquare(g, rightX+1, middleY+1);
			draw3dSquare(g, rightX+1, bottomY+1);
			
			
			//first column
			drawSquare(g, leftX, bottomY);
			
			//second column
			drawSquare(g, middleX, middleY);
			drawSquare(g, middleX, bottomY);
			
			//third column
			drawSquare(g, rightX, topY);
			drawSquare(g, rightX, middleY);
			drawSquare(g, rightX, bottomY);
		}
		
		/**
		 * Fills a 2x2 white block, then restores the caller's color.
		 */
		private void draw3dSquare(Graphics g, int x, int y) {
			Color tmpColor = g.getColor();
			g.setColor(THREE_D_EFFECT_COLOR);

			g.fillRect(x, y, 2, 2);
			
			g.setColor(tmpColor); //set color back
		}
		
		/**
		 * Draws a 2x2 square pixel by pixel: the left column in one shade and the top-right and
		 * bottom-right pixels in two others. The caller's color is restored.
		 */
		private void drawSquare(Graphics g, int x, int y) {
			Color tmpColor = g.getColor();
			int imageWidth = 2;
			
			g.setColor(SQUARE_COLOR_LEFT);
			g.drawLine(x, y, x, y+imageWidth-1);
			
			g.setColor(SQUARE_COLOR_TOP_RIGHT);
			g.drawLine(x+1, y, x+1, y);
			
			g.setColor(SQUARE_COLOR_BOTTOM_RIGHT);
			g.drawLine(x+1, y+1, x+1, y+1);
			
			g.setColor(tmpColor); //set color back
		}
	}
}
