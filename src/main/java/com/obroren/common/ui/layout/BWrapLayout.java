package com.obroren.common.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A FlowLayout subclass that fully supports wrapping of components.
 * 
 * <p>The BWrapLayout class engages the layout in the sizing of the components in a container.
 */
public class BWrapLayout extends FlowLayout 
{
	/**
	 * Last size computed by layoutContainer; null until the first layout, so the first layout
	 * always takes the revalidate path.
	 */
	private Dimension preferredLayoutSize;

	/**
	 * Constructs a new <code>BWrapLayout</code> with a left
	 * alignment and a default 5-unit horizontal and vertical gap.
	 */
	public BWrapLayout()
	{
		super(LEFT);
	}

	/**
	 * Constructs a new <code>BWrapLayout</code> with the specified
	 * alignment and a default 5-unit horizontal and vertical gap.
	 * The value of the alignment argument must be one of
	 * <code>LEFT</code>, <code>RIGHT</code>, <code>CENTER</code>.
	 * @param align the alignment value
	 */
	public BWrapLayout(int align)
	{
		super(align);
	}

	/**
	 * Creates a new flow layout manager with the indicated alignment
	 * and the indicated horizontal and vertical gaps.
	 * <p>
	 * The value of the alignment argument must be one of
	 * <code>LEFT</code>, <code>RIGHT</code>, <code>CENTER</code>.
	 * @param align the alignment value
	 * @param hgap the horizontal gap between components
	 * @param vgap the vertical gap between components
	 */
	public BWrapLayout(int align, int hgap, int vgap)
	{
		super(align, hgap, vgap);
	}

	/**
	 * Returns the preferred dimensions for this layout given the components
	 * in the specified target container.
	 * @param target the component which needs to be laid out
	 * @return the preferred dimensions to lay out the
	 * subcomponents of the specified container
	 */
	@Override
	public Dimension preferredLayoutSize(Container target)
	{
		return layoutSize(target, true);
	}

	/**
	 * Returns the minimum dimensions needed to layout the components
	 * contained in the specified target container.
	 * @param target the component which needs to be laid out 
	 * @return the minimum dimensions to lay out the
	 * subcomponents of the specified container
	 */
	@Override
	public Dimension minimumLayoutSize(Container target)
	{
		return layoutSize(target, false);
	}

	/**
	 * Returns the appropriate dimensions for this layout given the components
	 * in the specified target container.
	 * @param target the component which needs to be laid out
	 * @param preferred flag to determine whether dimensions are preferred
	 * @return the appropriate dimensions to lay out the
	 * components of the specified container
	 */
	private Dimension layoutSize(Container target, boolean preferred)
	{
		Dimension dimension;

		synchronized (target.getTreeLock()) 
		{
			// Each row has a width "rowWidth" that includes
			//  the widths of the inter-item gaps (hgap). We also track
			//  the max height in each row

			//  If the container hasn't been laid out yet,
			//  it must return a default dimension based on the unwrapped size.
			//  Integer.MAX_VALUE is used as the first guess, which
			//  means that there is no wrapping when first laid out.
			int targetWidth = target.getSize().width;

			// A zero width means the container has not been sized yet; MAX_VALUE puts every
			// component on one row.
			if (targetWidth == 0)
				targetWidth = Integer.MAX_VALUE;

			//  Subtract border and insets from targetWidth, and
			//  use this as the available width in which
			//  to place components
			int hgap = getHgap();
			int vgap = getVgap();
			Insets insets = target.getInsets();
			// The gap is counted on both sides because FlowLayout leaves an hgap before the first
			// and after the last component of a row.
			int horizontalInsetsAndGap = insets.left + insets.right + (hgap * 2);
			// With targetWidth at MAX_VALUE this subtraction cannot overflow, since the inset and
			// gap total is non-negative.
			int maxWidth = targetWidth - horizontalInsetsAndGap;

			//  Sense the dimension for each row in the loop
			dimension = new Dimension(0, 0);
			int rowWidth = 0;
			int rowHeight = 0;

			int nmembers = target.getComponentCount();

			for (int i = 0; i < nmembers; i++) 
			{
				Component m = target.getComponent(i);

				if (m.isVisible()) 
				{
					Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();

					//  If we cannot fit components horizontally on row, then wrap
					if ((rowWidth + d.width) > maxWidth) 
					{
						addRow(dimension, rowWidth, rowHeight);
						rowWidth = 0;
						rowHeight = 0;
					}

					//  Add a horizontal gap for all components after the first
					if (rowWidth > 0) 
					{
						rowWidth += hgap;
					}

					rowWidth += d.width;
					rowHeight = Math.max(rowHeight, d.height);
				}
			}

			// The last row is always added, even when no component is visible; the result is then
			// just the insets and gaps.
			addRow(dimension, rowWidth, rowHeight);

			// Adds back what was subtracted from maxWidth, so a single unwrapped row reports its
			// full FlowLayout width.
			dimension.width += horizontalInsetsAndGap;
			dimension.height += insets.top + insets.bottom + vgap * 2;
		}
		return dimension;
	}

	//  This convenience method simply adds one row to the dimension
	private void addRow(Dimension d, int rowWidth, int rowHeight)
	{
		d.width = Math.max(d.width, rowWidth);

		// A vertical gap goes only between rows; the first row adds none.
		if (d.height > 0)
			d.height += getVgap();

		d.height += rowHeight;
	}

	@Override
	public void layoutContainer(Container target)
	{
		synchronized (target.getTreeLock())
		{
			//  Compute current dimension and compare to previously computed
			//  dimension. If it changed, revalidate the parent instead.
			Dimension dimension = preferredLayoutSize(target);

			// Lays out only when the preferred size matches the previous pass; otherwise the size
			// is stored and the parent revalidated, so the next pass finds the sizes equal.
			if (dimension.equals(preferredLayoutSize))
				super.layoutContainer(target);
			else
			{
				preferredLayoutSize = dimension;
				target.invalidate();

				Container parent = target;

				// Validating the parent lets it resize this container to the new wrapped height; a
				// top-level container validates itself.
				if (parent.getParent() != null)
					parent = parent.getParent();

				parent.validate();
			}
		}
	}
}
