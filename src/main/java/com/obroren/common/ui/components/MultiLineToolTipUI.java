package com.obroren.common.ui.components;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * Support for multi-line ToolTips.
 */
class MultiLineToolTipUI extends BasicToolTipUI {

	/**
	 * Filled by getPreferredSize and read by paint. This UI keeps one list per instance, so
	 * painting shows the lines from the last size computation.
	 */
	private Vector subStringList;
	/**
	 * Tooltip display x coordinate offset from component
	 */
	private static final int TOOLTIP_DISPLAY_X_OFFSET = 3;
	/**
	 * Tooltip horizontal clearance
	 */
	private static final int TOOLTIP_DISPLAY_X_CLEARANCE = 10;
	/**
	 * Tooltip vertical clearance
	 */
	private static final int TOOLTIP_DISPLAY_Y_CLEARANCE = 4;
	
	/**
	 * Constructor
	 */
	public MultiLineToolTipUI() {
		subStringList = new Vector();
	}

	/**
	 * Paints Tooltip
	 * @param g Graphics handle
	 * @param c Tooltip component
	 * 
	 */
	public void paint(Graphics g, JComponent c) {
		Dimension fieldSize = c.getSize();

		g.setColor(c.getBackground());
		g.fillRect(0, 0, fieldSize.width, fieldSize.height);

		g.setColor(c.getForeground());
		// Subtracting 1 keeps the outline inside the component's bounds.
		g.drawRect(0, 0, fieldSize.width - 1, fieldSize.height - 1);
		
		if(subStringList != null) {
			int nHeight = g.getFontMetrics(g.getFont()).getHeight();
			for (int i = 0; i < subStringList.size(); i++) {
				// Baselines sit at multiples of the font height. For example, with a height of 15
				// the lines are drawn at y = 15, 30 and 45.
				g.drawString((String) subStringList.elementAt(i),
									TOOLTIP_DISPLAY_X_OFFSET,
									nHeight * (i+1));
			}
		}
	}

	//
	// return an array of Strings which we use to display multi-line.
	// This does not handle any kind of wrapping, the '\n' characters
	// must be embedded to provide div into lines.
	//
	protected String[] getLines(String str) {
		// Null is treated as empty.
		if (str == null) {
			str = "";
		}// end of (str == null)

		BufferedReader br = new BufferedReader(new StringReader(str));
		String line = null;
		Vector v = new Vector();
		try {
			while ((line = br.readLine()) != null) {
				v.addElement(line);
			}
		} catch (IOException e) {
			// should only happen due to code error, should be a memory
			// stream
			e.printStackTrace();
		}

		int nLines = v.size();
		String[] strings = null;

		// For empty input there are no lines, and this returns null rather than an empty array.
		if (nLines < 1) {
			nLines = 1;
		} else {
			strings = new String[nLines];
			int nStr = 0;
			for (Enumeration e = v.elements(); e.hasMoreElements(); nStr++) {
				strings[nStr] = (String) e.nextElement();
			}// end of for (nStr = 0; e.hasMoreElements(); ++nStr)
		}// end of else for (nLines)

		return strings;
	}// end of method getLines

	/**
	 * Return preferred size of ToolTip
	 * @param c ToolTip component
	 * @returns the preferred size of the ToolTip component
	 */
	public Dimension getPreferredSize(JComponent c) {
		JToolTip tip = (JToolTip) c;
		String strTip = tip.getTipText();

		// An empty tip gets a zero size, which also avoids the null that getLines returns for
		// empty text.
		if ((strTip == null) || (strTip.length() == 0)) {
			return new Dimension(0, 0);
		}// end of ((strTip == null) || (strTip.length() == 0))
		final String[] strings = getLines(strTip);

		// Usable width is the owner's width minus 2×10 clearance and 2×3 offset. For example, a
		// 200-pixel component leaves 174 pixels.
		int parentWidth = (int)(tip.getComponent().getSize().getWidth() - 2 * TOOLTIP_DISPLAY_X_CLEARANCE - 2 * TOOLTIP_DISPLAY_X_OFFSET );
		if (tip instanceof BToolTip) {
			int fixedWidth = ((BToolTip)tip).getFixedWidth();
			if (fixedWidth != 0) {
				// A non-zero fixed width replaces the owner width. For example, 300 gives 300 − 26
				// = 274.
				parentWidth = fixedWidth - 2 * TOOLTIP_DISPLAY_X_CLEARANCE - 2 * TOOLTIP_DISPLAY_X_OFFSET;
			}
		}

		FontMetrics metrics = c.getFontMetrics(tip.getFont());

		subStringList.removeAllElements();
		int nMaxWidth = 0;
		int nStr = 0;
		for (int nLine = 0; nLine < strings.length; ++nLine) {
			String strLine = strings[nLine];
			int nStringWidth = SwingUtilities.computeStringWidth(metrics, strLine);

			// Lines narrower than the usable width are kept whole. Wider ones are wrapped at
			// spaces below.
			if (nStringWidth < parentWidth) {
				subStringList.add(strLine);
				nMaxWidth = Math.max(nMaxWidth, nStringWidth);
			}
			else {
				// wrap the line at spaces so that each part fits the available width
				int nLineWidth = 0;
				int nNextSpace = 0;
				int nLineStart = 0;
				int nChar = 0;
				int nLineLength = strLine.length();
				while( nChar < nLineLength ) {
					nNextSpace = strLine.indexOf(" ", nChar);
					String strSubString;
					if(nNextSpace == -1) {
						strSubString = strLine.substring(nLineStart);
						nNextSpace = nLineStart + strSubString.length();
					}
					else {
						strSubString = strLine.substring(nLineStart,nNextSpace);
					}
					if(strSubString.length() > 0
							&& SwingUtilities.computeStringWidth(metrics, strSubString) >= parentWidth) {
						// A single word wider than the limit is emitted on its own line rather
						// than being split.
						if(nLineStart == nChar) {
							strSubString = strLine.substring(nLineStart,nNextSpace);
							subStringList.add(strSubString);
							nLineStart = nNextSpace;
							nChar = nLineStart;
						}
						else {
							// Emits the words that fit before the current one and starts the next
							// line at that word.
							strSubString = strLine.substring(nLineStart,nChar);
							subStringList.add(strSubString);
							nLineStart = nChar;
						}
					}
					else {
						// Moves past the space. Text that reaches the end of the line is flushed
						// here.
						nChar = nNextSpace + 1;
						if(nChar >= nLineLength) {
							subStringList.add(strSubString);
						}
					}
					nLineWidth = Math.max(nLineWidth, 
										  SwingUtilities.computeStringWidth(metrics, strSubString));
					nMaxWidth = Math.max(nMaxWidth, nLineWidth);
				}
			}
			++nStr;
		}

		// The height counts the wrapped pieces, not the original lines.
		int nHeight = subStringList.size() * metrics.getHeight();

		// Adds 10 pixels of width and 4 of height around the text.
		return new Dimension(nMaxWidth + TOOLTIP_DISPLAY_X_CLEARANCE,
							 nHeight + TOOLTIP_DISPLAY_Y_CLEARANCE);
	}
}
