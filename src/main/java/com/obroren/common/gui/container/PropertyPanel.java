package com.obroren.common.gui.container;

import com.obroren.common.gui.util.ColorAndFont;
import com.obroren.common.gui.util.GridLayoutUtil;
import com.obroren.common.gui.util.HyperlinkLabel;
import com.obroren.common.gui.util.HyperlinkObjListener;
import com.obroren.common.gui.util.HyperlinkObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A PropertyPanel displays a list of property names and values
 * using left justification.
 *
 */
public class PropertyPanel extends JPanel
{
	/**
	 * A large caption followed by a separator line.
	 * The value must be a String.
	 */
	public static final Integer ET_CAPTION = new Integer(1000);

	/**
	 * The large caption goes with an edit button on the right whose action
	 * should be defined externally, not by the PropertyPanel.
	 * The value must be an array of String/JButton pair.
	 */
	public static final Integer ET_CAPTION_BUTTON = new Integer(1001);

	/**
	 * A footer line; the value is displayed as a label.
	 */
	public static final Integer ET_FOOTER = new Integer(1002);

	/**
	 * The value represents an array of property names and their values.
	 * The entry's format is a table.
	 * The return of Object[i][0] is the ith property name, and Object[i][1] is the ith property value.
	 * Object[i][1] can be a String, or an object such as HyperlinkObject whose toString() returns 
	 * the name to display, or Enumeration whose element is an object such as HyperlinkObject
	 * whose toString() returns the name to display. Object[i][0], however, cannot be an Enumeration.
	 * The value must be an array (Object[?][2]).
	 */
	public static final Integer ET_PROP_VALS = new Integer(1003);

	/**
	 * Insert an invisible area of certain height
	 * The value must be an integer.
	 */
	public static final Integer ET_SPACER = new Integer(1004);

	/**
	 * A JComponent entry can display any generic JComponent on the left side.
	 * The value represents the JComponent.
	 * The value must be an JComponent.
	 */
	public static final Integer ET_JCOMPONENT = new Integer(1005);

	private JButton m_btnEdit;
	private String m_caption;
	private PropertyTableCellUIDeterminator m_cellUIDeterminator = null;

	protected static Font m_fntCaption = ColorAndFont.PROP_TAB_CAPTION_FONT;
	protected static Font m_fntProp = ColorAndFont.PROP_TAB_KEY_FONT;
	protected static Font m_fntVal = ColorAndFont.PROP_TAB_VALUE_FONT;
	
	private static final Color m_hdrClr = ColorAndFont.PROP_TAB_HEADER;
	private static final Color m_labelClr = ColorAndFont.PROP_TAB_LABEL;
	private static final Color m_lineClr = ColorAndFont.PROP_TAB_LINE;
	private static final Color m_linkFgColor = ColorAndFont.PROP_TAB_HYPERLINK;
	
	protected JPanel m_box;
	private boolean m_boxShowing;
	
	/**
	 * Layout of the panel most recently built by makeMultipleItemsPanel; each call creates a
	 * fresh instance, so every such panel reports its own size.
	 */
	private MyFLowLayout m_flowLayout = new MyFLowLayout();
	static final private int HORIZ_GAP = 3;
	static final private int VERT_GAP = 2;

	// show enumeration items in a single column?
	private boolean m_enumSingleColumn = false;

	// listener to be triggered when user clicks on a hyperlink
	private HyperlinkObjListener m_listener = null;

	public PropertyPanel()
	{
		this(null, (Object[][]) null, (JButton) null, null);
	}

	public PropertyPanel(PropertyTableCellUIDeterminator cellUID)
	{
		this(null, (Object[][]) null, (JButton) null, cellUID);
	}

	public PropertyPanel(String caption)
	{
		this(caption, (Object[][]) null, (JButton) null, null);
	}

	public PropertyPanel(String caption, PropertyTableCellUIDeterminator cellUID)
	{
		this(caption, (Object[][]) null, (JButton) null, cellUID);
	}
	
	public PropertyPanel(String caption, Object[][] dataSet)
	{
		this(caption, dataSet, (JButton) null, null);
	}

	public PropertyPanel(String caption, Object[][] dataSet, boolean singleColumn)
	{
		this(caption, (Object[][]) null, (JButton) null, null);
		// Assigned before dataSet is laid out, so the flag applies to the initial data as well.
		m_enumSingleColumn = singleColumn;
		if (dataSet != null)
			updateData(dataSet);
	}

	public PropertyPanel(String caption, Object[][] dataSet, PropertyTableCellUIDeterminator cellUID)
	{
		this(caption, dataSet, (JButton) null, cellUID);
	}

	public PropertyPanel(String caption, Object[][] dataSet, JButton btnEdit)
	{
		this(caption, dataSet, btnEdit, null);
	}

	public PropertyPanel(String caption, Object[][] dataSet, JButton btnEdit, PropertyTableCellUIDeterminator cellUID)
	{
		m_caption = caption;
		m_btnEdit = btnEdit;
		m_cellUIDeterminator = cellUID;
		setLayout(new BorderLayout());
		setBackground(ColorAndFont.PROP_TAB_BG);

		m_box = new JPanel();
		m_box.setLayout(new GridBagLayout());
		m_box.setBackground(ColorAndFont.PROP_TAB_BG);

		m_caption = caption;

		add(m_box, BorderLayout.WEST);
		m_boxShowing = true;

		if (dataSet != null)
			updateData(dataSet);
	}

	/**
	 * Add a hyperlink listener in case there is hyperlink in the propertyPanel
	 */
	public void addHyperlinkListener(HyperlinkObjListener listener)
	{
		m_listener = listener;
	}

	public void removeHyperlinkListener()
	{
		m_listener = null;
	}

	public static JLabel makeCaptionLabel(String caption)
	{
		JLabel label = new JLabel(caption);
		label.setForeground(m_hdrClr);
		label.setBackground(ColorAndFont.PROP_TAB_BG);
		label.setFont(m_fntCaption);
		return label;
	}

	public void makeDisappear()
	{
		if (m_boxShowing)
		{
			remove(m_box);
			repaint();
			m_boxShowing = false;
		}
	}

	public void makeReAppear()
	{
		if (!m_boxShowing)
		{
			add(m_box, BorderLayout.WEST);
			repaint();
			m_boxShowing = true;
		}
	}

	public boolean isAppearing()
	{
		return m_boxShowing;
	}

	public void hideButton()
	{
		if (m_btnEdit != null)
			m_btnEdit.setVisible(false);
	}

	public void showButton()
	{
		if (m_btnEdit != null)
			m_btnEdit.setVisible(true);
	}

	/**
	 * collData is a flat sequence of type/value pairs: an ET_* constant followed by its value. An
	 * odd count makes the second next() throw NoSuchElementException. Unknown types are skipped
	 * along with their value. The whole content is rebuilt on each call.
	 */
	public void updateData(Collection collData)
	{
		// bring it back if invisible because of an empty set
		makeReAppear();

		m_box.removeAll();

		GridBagConstraints gbc = new GridBagConstraints();
		// Shared by most rows: 3 pixels above each row and 10 on each side.
		gbc.insets = new Insets(VERT_GAP+1, HORIZ_GAP+7, 0, HORIZ_GAP+7);

		int colidx = 0, rowidx = 0;
		for (Iterator itType=collData.iterator(); itType.hasNext(); )
		{
			Integer typeVal = (Integer)itType.next();
			Object dataVal = itType.next();
			// Each entry starts at column 0 on a new row; rowidx only grows.
			colidx = 0;

			if (typeVal.equals(ET_CAPTION))
			{
				String caption = (String)dataVal;
				// A null caption adds no rows at all, not even the strut or the separator.
				if (caption != null)
				{
					GridLayoutUtil.addComp(m_box, Box.createVerticalStrut(11), gbc,
							colidx, rowidx++, 2, 1, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, 0, 0);
					GridLayoutUtil.addComp(m_box, makeCaptionLabel(caption), gbc,
							colidx, rowidx++, 2, 1, GridBagConstraints.WEST,
							GridBagConstraints.HORIZONTAL, 1, 0);

					PropertyTableSeparatorUI sepUI = new PropertyTableSeparatorUI(3);
					JSeparator sepDownBar = new JSeparator();
					sepDownBar.setUI(sepUI);
					GridLayoutUtil.addComp(m_box, sepDownBar, gbc, 0, rowidx++, 2, 1,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, 0);
				}
			}
			else if (typeVal.equals(ET_CAPTION_BUTTON))
			{
				GridLayoutUtil.addComp(m_box, Box.createVerticalStrut(11), gbc,
						colidx, rowidx++, 2, 1, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, 0, 0);

				// objs[0] is the caption and objs[1] the button. The caption gets weight 1 in
				// column 0, so the button is pushed to the east edge of column 1.
				Object[] objs = (Object[])dataVal;
				String caption = (String) objs[0];
				// make a caption label first
				GridLayoutUtil.addComp(m_box, makeCaptionLabel(caption), gbc,
						colidx++, rowidx, 1, 1, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, 1, 0);

				// then put a button further to the right (in the same row)
				JButton btn = (JButton) objs[1];
				GridLayoutUtil.addComp(m_box, btn, gbc,
						colidx, rowidx++, 1, 1, GridBagConstraints.EAST,
						GridBagConstraints.NONE, 0, 0);

				PropertyTableSeparatorUI sepUI = new PropertyTableSeparatorUI(3);
				JSeparator sepDownBar = new JSeparator();
				sepDownBar.setUI(sepUI);
				GridLayoutUtil.addComp(m_box, sepDownBar, gbc, 0, rowidx++, 2, 1,
							GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, 0);
			}
			else if (typeVal.equals(ET_FOOTER))
			{
				JLabel txtlabel = makeLabel(dataVal, m_fntProp, ColorAndFont.PROP_TAB_FG, ColorAndFont.PROP_TAB_BTN_BG);
				GridLayoutUtil.addComp(m_box, txtlabel, gbc, 0, rowidx++, 2, 1,
							GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0);
			}
			else if (typeVal.equals(ET_SPACER))
			{
				int size = ((Integer)dataVal).intValue();
				GridLayoutUtil.addComp(m_box, Box.createVerticalStrut(size), gbc, 0, rowidx++, 2, 1,
							GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0);
			}
			else if (typeVal.equals(ET_JCOMPONENT))
			{
				JComponent comp = (JComponent)dataVal;
				GridLayoutUtil.addComp(m_box, comp, gbc, 0, rowidx++, 2, 1,
							GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0);
			}
			else if (typeVal.equals(ET_PROP_VALS))
			{
				// panel to display a table
				JPanel propsValsPanel = createPropertyValuePanel((Object[][])dataVal);

				// Uses fresh constraints instead of gbc, leaving out the insets set on gbc; the
				// nested table's cells carry their own.
				GridBagConstraints gbc_local = new GridBagConstraints();

				GridLayoutUtil.addComp(m_box, propsValsPanel, gbc_local,
						0, rowidx++, 2, 1, GridBagConstraints.WEST,
						GridBagConstraints.BOTH, 1.0, 1.0);
			}
		}

		// add a vertical glue if necessary
		GridLayoutUtil.addComp(m_box, Box.createVerticalGlue(), gbc, 0, rowidx, 2, 1,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 1.0, 1.0);

		// Needed because the children changed after the panel may already be shown.
		revalidate();
		repaint();
	}

	protected JPanel createPropertyValuePanel(Object[][] dataList)
	{
		JPanel mainPanel = new JPanel(new GridBagLayout());
		JSeparator sepDownBar = null;
		JPanel fieldMapPanel = null;
		int rowidx = 0;

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(VERT_GAP+1, HORIZ_GAP+7, 0, HORIZ_GAP+7);

		// The column count is taken from row 0. A shorter later row throws
		// ArrayIndexOutOfBoundsException, and extra cells are ignored. With no rows an empty
		// transparent panel is returned; a null dataList throws NullPointerException.
		int rows = dataList.length;
		if (rows != 0)
		{
			int cols = dataList[0].length;
			PropertyTableSeparatorUI sepUIThin = new PropertyTableSeparatorUI(1);

			// This is the widest plain label seen so far, in either column. An Enumeration cell
			// uses it as its minimum wrap width, so it only reflects cells laid out before that
			// cell. For example, a key 60 wide followed by an enum value gives a wrap width of at
			// least 60.
			int maxLabelWidth = 0;
			for (int row=0; row<rows; row++)
			{
				for (int col=0; col<cols; col++)
				{
					JComponent label = null;
					Object value = null;
					Object obj = dataList[row][col];
					if (obj instanceof Enumeration)
					{
						if (col == 0)
							throw new IllegalStateException("PropertyTable can handle enums only for values column (#1), not for the key column (#0)");
						
						Color bgClr = ColorAndFont.PROP_TAB_BG;
						if (m_cellUIDeterminator != null)
						{
							// A null color from the determinator falls back to the default
							// background.
							bgClr = m_cellUIDeterminator.getValueBackground(row);
							if (bgClr == null)
								bgClr = ColorAndFont.PROP_TAB_BG;
						}
						label = makeMultipleItemsPanel((Enumeration)obj, maxLabelWidth, ColorAndFont.PROP_TAB_FG, bgClr);
					}
					else
					{
						Color bgClr = ColorAndFont.PROP_TAB_BG;
						// Key cells (col 0) always keep the default background; only value cells
						// ask the determinator.
						if (m_cellUIDeterminator != null && col > 0)
						{
							bgClr = m_cellUIDeterminator.getValueBackground(row);
							if (bgClr == null)
								bgClr = ColorAndFont.PROP_TAB_BG;
						}

						label = makeLabel(dataList[row][col],
								col==0?m_fntProp:m_fntVal,
								col==0?m_labelClr:ColorAndFont.PROP_TAB_FG,
								bgClr);
						// no worry about making row taller, always single line
						maxLabelWidth = Math.max(maxLabelWidth, (int)label.getMinimumSize().getWidth());
						((JLabel)label).setHorizontalAlignment(SwingConstants.LEFT);
						((JLabel)label).setVerticalAlignment(SwingConstants.TOP);
					}
					GridLayoutUtil.addComp(mainPanel, label, gbc, col, rowidx, 1, 1,
							GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 1, 0);
				}
				rowidx++;
				// add a separator
				sepDownBar = new JSeparator();
				// One thin separator goes under every row and spans both columns, so each data row
				// uses two grid rows.
				sepDownBar.setUI(sepUIThin);
				GridLayoutUtil.addComp(mainPanel, sepDownBar, gbc, 0, rowidx++, 2, 1,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, 0);
			}

			// add a vertical glue if necessary
			GridLayoutUtil.addComp(mainPanel, Box.createVerticalGlue(), gbc, 0, rowidx, 2, 1,
					GridBagConstraints.WEST, GridBagConstraints.BOTH, 1.0, 1.0);
		}

		// Transparent so the background of m_box shows around the cells.
		mainPanel.setOpaque(false);
		return mainPanel;
	}

	public void updateData(String caption, Object[][] dataSet)
	{
		// Exactly two type/value pairs, so four elements.
		Vector vector = new Vector(4);
		// With an edit button, the caption row also carries the button.
		if (m_btnEdit == null)
		{
			vector.add(ET_CAPTION);
			vector.add(caption);
		}
		else
		{
			vector.add(ET_CAPTION_BUTTON);
			vector.add(new Object[]{caption, m_btnEdit});
		}
		vector.add(ET_PROP_VALS);
		vector.add(dataSet);

		updateData(vector);
	}

	
	public void updateData(Object[][] dataSet)
	{
		// Reuses the caption given to the constructor, not one passed to an earlier
		// updateData(String, Object[][]) call.
		updateData(m_caption, dataSet);
	}

	public JButton getEditButton() {
		// Panels built without a button have none to return.
		if (m_btnEdit == null)
			throw new RuntimeException("No edit button in this property panel");
		return m_btnEdit;
	}
	
	protected JLabel makeLabel(Object value, Font font, Color fontColor, Color bgColor)
	{
		JLabel label = null;
		String text = null;
		
		if (value instanceof HyperlinkObject)
		{
			// The listener passed here is the one set at this moment. A later addHyperlinkListener
			// or removeHyperlinkListener does not reach labels already built.
			label = new HyperlinkLabel(m_listener, (HyperlinkObject)value, font, m_linkFgColor, bgColor);
		}
		else
		{
			// null shows as an empty label instead of failing on toString().
			if (value == null)
				text = "";
			
			if (text == null)
				text = value.toString();

			label = new JLabel(text);
			label.setForeground(fontColor);
			label.setBackground(bgColor);
			label.setFont(font);
			// Opaque so the background color chosen for the cell is actually painted.
			label.setOpaque(true);
		}
		return label;
	}

	protected JPanel makeMultipleItemsPanel(Enumeration tmpEnum, int theWidth, Color fgColor, Color bgColor)
	{
		JPanel panel = null;
		int height = 0, width = 0;

		if (tmpEnum != null)
		{
			m_flowLayout = new MyFLowLayout();
			panel = new JPanel(m_flowLayout);
			Vector labelSizes = new Vector();
			Dimension dim = null;

			// put everything into a panel
			while (tmpEnum.hasMoreElements())
			{
				JLabel tmpLabel = makeLabel(tmpEnum.nextElement(), m_fntVal, fgColor, bgColor);
				labelSizes.add(tmpLabel.getMinimumSize());
				panel.add(tmpLabel);
			}

			// get the maximum width of elements
			for (int ii=0; ii<labelSizes.size(); ii++)
			{
				dim = (Dimension)labelSizes.get(ii);
				// theWidth becomes the wrap width: at least the width passed in, widened to the
				// widest item plus HORIZ_GAP.
				if (dim.getWidth() > theWidth)
					theWidth = (int)dim.getWidth() + HORIZ_GAP;
			}

			if (!m_enumSingleColumn)
			{
				// Simulates the flow wrapping to estimate the height. tmpWidth starts at 0, so the
				// first item always opens a row. Example: theWidth 100 and three items 40x16. Row
				// 1 leaves 60, the second item fits and leaves 17, and the third opens row 2.
				// Height = 2*(16+2) = 36, width 100.
				int tmpWidth = 0;
				for (int ii=0; ii<labelSizes.size(); ii++)
				{
					dim = (Dimension)labelSizes.get(ii);
					if (tmpWidth - dim.getWidth() >= 0)
						// the decrement of HORIZ_GAP will happen more than needed
						// therefore, we have to increment of the total amount by
						// adding one more HORIZ_GAP
						tmpWidth -= (dim.getWidth() + HORIZ_GAP);
					else
					{
						// turn to next row
						tmpWidth = theWidth - (int)dim.getWidth();
						height += (int)dim.getHeight() + VERT_GAP;
					}
				}
				width = theWidth;
			}
			else	// force them to be shown in single column
			{
				// One row per item; the width is the widest item plus HORIZ_GAP.
				for (int ii=0; ii<labelSizes.size(); ii++)
				{
					dim = (Dimension)labelSizes.get(ii);
					height += (int)dim.getHeight() + VERT_GAP;
					if (width < (int)dim.getWidth() + HORIZ_GAP)
						width = (int)dim.getWidth() + HORIZ_GAP;
				}
			}

			// minimumLayoutSize and preferredLayoutSize return this size from now on.
			m_flowLayout.setTheSize(new Dimension(width, height));
			panel.setBackground(ColorAndFont.PROP_TAB_BG);
		}
		else
		{
			// A null enumeration gives an empty panel with the default layout and size.
			panel = new JPanel();
			panel.setBackground(ColorAndFont.PROP_TAB_BG);
		}

		return panel;
	}

	// FlowLayout that reports the size set by setTheSize() as its minimum
	// and preferred size.
	class MyFLowLayout extends FlowLayout
	{
		/**
		 * null until setTheSize is called, then returned as both the minimum and preferred size.
		 */
		Dimension m_dim = null;

		MyFLowLayout()
		{
			// Same gaps as those used in the size estimate of makeMultipleItemsPanel.
			super(FlowLayout.LEFT, HORIZ_GAP, VERT_GAP);
		}

		/**
		 * Sets the size reported as minimum and preferred layout size.
		 */
		void setTheSize(Dimension dim)
		{
			m_dim = dim;
		}

		/* (non-Javadoc)
		 * @see java.awt.FlowLayout#minimumLayoutSize(java.awt.Container)
		 */
		public Dimension minimumLayoutSize(Container target)
		{
			return m_dim;
		}

		/* (non-Javadoc)
		 * @see java.awt.FlowLayout#preferredLayoutSize(java.awt.Container)
		 */
		public Dimension preferredLayoutSize(Container target)
		{
			return m_dim;
		}
	}
}
