/*
 * Label UI that paints the text normally, then draws a line one pixel below the text baseline. By
 * default the line covers the whitespace-trimmed width; with the strip flag set, only a single
 * leading or trailing space is left out.
 */
package com.obroren.common.gui.util;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 *
 * BasicLabelUI that underlines the label text.
 *
 */
public class LinkLabelUI extends BasicLabelUI
{
	/** Toggles code to remove a leading or trailing single space character
	 * from the underline of a LinkLabelUI object.
	 */
	private boolean m_stripSingleLeadingTrailingSpace = false;;
	
    public LinkLabelUI()
    {
	}
    
    public LinkLabelUI(boolean stripSingleLeadingTrailingSpace)
    {
    	this();
    	
    	m_stripSingleLeadingTrailingSpace = stripSingleLeadingTrailingSpace;
	}

	protected void paintEnabledText(JLabel l, Graphics g, String s,
                                    int textX, int textY)
    {
		super.paintEnabledText(l, g, s, textX, textY);
		int sw;
		FontMetrics fm = g.getFontMetrics();
		sw = fm.stringWidth(s);
		
		if (!m_stripSingleLeadingTrailingSpace)
		{
			// The offset is the width lost by trimming. For " ab" where a space is 3 wide and "ab"
			// is 12 wide: sw=15, trimmedLen=12, offset=3, so the line runs from textX+3 to
			// textX+15.
			int trimmedLen = fm.stringWidth(s.trim());
			int offset = sw - trimmedLen;
			
			g.drawLine(textX + offset, textY + 1,
	   					textX + offset + trimmedLen, textY + 1); 			
		}
		else if(s.startsWith(" "))
		{
			// Only the first space is dropped, and the line starts after its width and ends at the
			// full text width.
			int trimmedLen = fm.stringWidth(s.substring(1));
			int offset = sw - trimmedLen;
			
			g.drawLine(textX + offset, textY + 1,
					textX + offset + trimmedLen, textY + 1);
		}
		else if(s.endsWith(" "))
		{
			int trimmedLen = fm.stringWidth(s.substring(0, s.length() - 1));
			int offset = sw - trimmedLen; 
			
			// The line starts at textX and stops before the last space.
			g.drawLine(textX, textY + 1,
					textX + trimmedLen, textY + 1);
			
		}
		else
		{
			g.drawLine(textX, textY + 1,
	   					textX + sw, textY + 1);
		}
	}
}
