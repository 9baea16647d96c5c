package com.obroren.efcm.gui.component;

import com.obroren.efcm.gui.GUIUtil;
import com.obroren.efcm.platform.Platform;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * SMPTree is an extension of JTree that displays partial data for elements
 * whose full text is longer than what can be displayed in the JTree.
 * This is done by having a pop-up window when the mouse goes over the row of
 * interest.
 */
public class SMPTree extends JTree
{
	/**
	 * Index of the row whose overflow is shown in the popup, or -1 when no popup is showing;
	 * mouseMoved compares against it so the popup is rebuilt only when the pointer enters a
	 * different row.
	 */
	private int stripRow = -1;
	private JWindow popup;
	
	/**
	 * Constructs a new SMPTree with a sample model for preview purposes.
	 */
	public SMPTree()
	{
		super();
		initialize();
	}
	
	/**
	 * Constructs a new SMPTree with the specified array of objects as its
	 * model.
	 * @param value An array of objects to use as the nodes of this tree.
	 */
	public SMPTree(Object[] value)
	{	
		super(value);
		initialize();
	}
	
	/**
	 * Constructs a new SMPTree with the specified vector as its model.
	 * @param value A vector of objects to use as the nodes of this tree.
	 */
	public SMPTree(Vector value)
	{	
		super(value);
		initialize();
	}
	
	/**
	 * Constructs a new SMPTree with the specified hashtable as its model.
	 * @param value A hashtable of objects to use as the nodes of this tree.
	 */
	public SMPTree(Hashtable value)
	{	
		super(value);
		initialize();
	}
	
	/**
	 * Constructs a new SMPTree with the specified TreeNode as its root.
	 * @param root The TreeNode to use as this tree's root.
	 */
	public SMPTree(TreeNode root)
	{
		super(root);
		initialize();
	}
	
	/**
	 * Constructs a new SMPTree with the specified TreeNode as its root.
	 * @param root The TreeNode to use as this tree's root.
	 * @param asksAllowsChildren Whether leaf status is decided by asking
	 *							 nodes whether they allow children.
	 */
	public SMPTree(TreeNode root, boolean asksAllowsChildren)
	{
		super(root, asksAllowsChildren);
		initialize();
	}
	
	/**
	 * Constructs a new SMPTree with the specified TreeModel.
	 * @param newModel the TreeModel to use as the model for this tree.
	 */
	public SMPTree(TreeModel newModel)
	{
		super(newModel);
		initialize();
	}
	
	/**
	 *	Constructor method logic to set up the Mouse listener.
	 */	
	private void initialize()
	{
		// The overflow popup is only wired up on platforms other than Linux, HP-UX and AIX; on
		// those the tree behaves as a plain JTree.
		if(!Platform.isLinuxPlatform() && !Platform.isHPUXPlatform() && !Platform.isAIXPlatform())
		{
			addMouseMotionListener(new MouseMotionAdapter()
			{
				public void mouseMoved(MouseEvent e) 
				{

					// Look for the row under the mouse.
					int row = getRowForLocation(e.getX(), e.getY());

					// Moving within the same row keeps the existing popup; any row change,
					// including moving off all rows (-1), drops it first.
					if (row != stripRow)
					{
						// Remove the previous pop-up, if exists.
						if (popup != null)
						{
							clearCurrentPopup();
						}

						// If the current row shows partial text, show the full text
						if (row != -1)
						{	
							// Get info about the row below the mouse.
							TreePath path = getPathForRow(row);
							// Only the last path component is kept, because the popup renders that
							// single node value through the tree's cell renderer.
							Object value = path.getLastPathComponent();
							Rectangle rowBounds = getRowBounds(row);
												
							// Use the visible area of the enclosing JScrollPane,
							// if there is one; otherwise use the tree's own bounds.
							
							JScrollPane pane = GUIUtil.getJScrollPane(SMPTree.this);
							Rectangle bounds = null;
							Point scrollPos = null;
							if (pane != null)
							{
								// With a scroll pane, the width and height become the scrolled-to
								// extent in tree coordinates, e.g. a visible width of 200 scrolled
								// by 50 gives 250, so a row is tested against the right edge of
								// what is on screen.
								scrollPos = pane.getViewport().getViewPosition();
								bounds = pane.getBounds();
								Rectangle r = pane.getViewport().getVisibleRect();
								bounds.width = r.width + scrollPos.x;
								bounds.height = r.height + scrollPos.y;
							}
							else
							{
								bounds = getBounds();
							}
							// Make it relative to the tree's coordinate space.
							bounds.y = 0;
							// Origin is reset because rowBounds is in the tree's own coordinates,
							// not the parent's.
							bounds.x = 0;
							
							// Check the containing bounds against the size of the row;
							// if the row does not fit, show the rest in a popup.
							if (!bounds.contains(rowBounds))
							{									
								// Determine how much we need to show. 
								// The row might start halfway a column, so measure that as well.
								Point locationOnScreen = new Point(bounds.width, rowBounds.y);
								// The popup starts at the visible right edge on the row's line;
								// converting to screen coordinates is needed because JWindow is
								// placed on the screen.
								SwingUtilities.convertPointToScreen(locationOnScreen, SMPTree.this);
								// Portion of the row already visible, e.g. an edge at 250 and a
								// row starting at 180 gives 70; the popup covers only the
								// remaining width and renders shifted left by this amount.
								int xOffset = bounds.width - rowBounds.x;
			
								// Calculate extra width needed.
								Dimension size = new Dimension(rowBounds.width - xOffset, rowBounds.height);
			
								// Show a popup window for it
								stripRow = row;
								// stripRow is set before creating the popup because
								// MyJWindow.paint reads it for selection, expansion and row state.
								popup = createPopup(SMPTree.this, value, locationOnScreen, size, xOffset);
								popup.show();
							}
						}
					}
				}	//	end mouseMoved()
			});

			addMouseListener(new MouseAdapter()
			{
				public void mousePressed(MouseEvent e)
				{
					if (popup != null)
					{
						// A press can change selection, so the popup repaints to reflect the row's
						// new selected state.
						popup.repaint();
					}
				}

				public void mouseExited(MouseEvent me)
				{
					// Leaving the tree always removes the popup and resets stripRow, so
					// re-entering the same row shows it again.
					clearCurrentPopup();
				}

			});
		}
	}
	
	/**
	 * Removes the current popup window from this JTree.
	 */
	private void clearCurrentPopup()
	{
		if (popup != null)
		{
			popup.getContentPane().removeAll();
			popup.hide();
			popup.dispose();
			popup = null;
		}
		// Reset even when no popup exists so the next mouseMoved treats any row as new.
		stripRow = -1;
	}
	
	/**
	 * Creates a popup window based on the parameters.
	 * @param refComponent The container to base the popup window off of.
	 * @param value The tree node value to render.
	 * @param point The location of the popup.
	 * @param size The size the pop-up should be.
	 * @param xOffset The x offset of the pop-up.
	 * @return The popup window.
	 */
	private JWindow createPopup(Container refComponent, Object value, Point point, Dimension size, int xOffset)
	{
		// The window size is set after construction; paint reads getSize at paint time, so the
		// order of setLocation and setSize does not matter to rendering.
		JWindow popout = new MyJWindow(refComponent, value, xOffset);
		popout.setBackground(refComponent.getBackground());
		popout.setLocation(point);
		popout.setSize(size);

		return popout;
	}
	
	/**
	 *	Test method for this class.
	 *  @param args An array of String containing command line arguments to
	 *				use other than the default args.
	 */
	public static void main(String[] args)
	{
		SMPTree tree = new SMPTree();
		tree.setBorder(BorderFactory.createEmptyBorder(80, 80, 80, 80));
		
		JFrame frame = new JFrame();
		frame.getContentPane().add(tree);
		
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		
		frame.show();
	}
	
	/**
	 * The JWindow subclass for this tree's popup.
	 */
	private class MyJWindow extends JWindow
	{	
		CellRendererPane rendererPane = new CellRendererPane();
		
		private Container refComponent;
		private Object value;
		private int xOffset;
		
		/**
		 * Constructs a new MyJWindow for this SMPTree.
		 * @param refComponent The container to base this window off of.
		 * @param value The tree node value to render.
		 * @param xOffset The x offset of the window.
		 */
		public MyJWindow(Container refComponent, Object value, int xOffset)
		{
			this.refComponent = refComponent;
			this.value = value;
			this.xOffset = xOffset;
		
			getContentPane().add(rendererPane);
			
			setBackground(SMPTree.this.getBackground());
			setForeground(SMPTree.this.getForeground());
			setFont(SMPTree.this.getFont());
			rendererPane.setFont(SMPTree.this.getFont());
		}
		
		/**
		 * Paints the component based on this JComponent and its various look
		 * and feels.
		 * @param g The Graphics to paint the window onto.
		 */
		public void paint(Graphics g)
		{
			// The background is filled after super.paint so the renderer draws over a uniform
			// tree-coloured area.
			super.paint(g);
			Dimension size = getSize();

			// Fill background
			g.setColor(SMPTree.this.getBackground());
			g.fillRect(0, 0, size.width, size.height);

			TreeCellRenderer renderer = getCellRenderer();
			// stripRow is read live from the tree, so paint assumes the popup is cleared whenever
			// stripRow changes.
			Component comp = renderer.getTreeCellRendererComponent(SMPTree.this,
																   value,
																   isRowSelected(stripRow),
																   isExpanded(stripRow),
																   getModel().isLeaf(value),
																   stripRow,
																   hasFocus());
			// Note the use of a CellRendererPane which is useful when "printing"
			// the tree (i.e. handles case where no real container exists).
			rendererPane.paintComponent(g, comp, refComponent, -xOffset, 0,
										size.width + xOffset, size.height);

			// Draw a border on the top, bottom and right edges
			g.setColor(Color.black);
			// No left border is drawn, so the popup reads as a continuation of the visible part of
			// the row.
			g.drawLine(0, 0, size.width-1, 0);
			g.drawLine(0, size.height-1, size.width-1, size.height-1);
			g.drawLine(size.width-1, 0, size.width-1, size.height-1);

            // remove the cell
            rendererPane.removeAll();
		}
		
	}	//	end private class MyJWindow extends JWindow
	
}	//	end public class SMPTree extends JTree
