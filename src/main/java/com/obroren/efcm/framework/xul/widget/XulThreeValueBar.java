/*
 * Horizontal bar split into three segments whose widths are proportional to three integers, each
 * filled with a colour or a clipped image, with a centred label on top. setValue parses the
 * numbers and reformats the tooltip from the stored pattern, and paintComponent reads the same
 * values to lay out the segments.
 */
package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.debug.Debug;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.JLabel;

public class XulThreeValueBar extends BPanel {
	/**
	 * MessageFormat pattern kept so the tooltip can be re-formatted each time the values change.
	 */
	String _ttFormat;

	int _vA = 100, _vB = 100, _vC = 100;

	String _labelText;

	JLabel _message;

	// maybe should be "theme-aware"
	Color[] _colors = { Color.red, Color.blue, Color.yellow };

	Image[] _images = new Image[3]; // default to null

	public XulThreeValueBar(String id) {
		setName(id);
		// collect values to A,B,C ...
		_ttFormat = id + "[{0}, {1}, {2}]";
		_labelText = id;

		setLayout(new BorderLayout());

		_message = new JLabel(_labelText);
		_message.setHorizontalAlignment(JLabel.CENTER);
		_message.setVerticalAlignment(JLabel.CENTER);

		add(_message, BorderLayout.CENTER);

	}

	public Dimension getMinimumSize() {
		return super.getPreferredSize();
	}

	public void setString(String s) {
		_message.setText(s);
		repaint();
	}

	/**
	 * Expects three comma-separated integers, and tokens after the third are ignored. With id
	 * "cpu", "30,50,20" gives the tooltip "cpu[80, 20, 100]". A missing or non-numeric token is
	 * logged, values parsed before it keep their new contents, and no repaint happens.
	 */
	public void setValue(String value) {
		try {
			StringTokenizer toks = new StringTokenizer(value, ",");
			_vA = Integer.parseInt(toks.nextToken());
			_vB = Integer.parseInt(toks.nextToken());
			_vC = Integer.parseInt(toks.nextToken());
			setToolTipText(_ttFormat);
			repaint();
		} catch (Exception X) {
			Debug.printStackTrace(Debug.CRITICAL, "Bogus ThreeValueBar value: "
					+ value, X);
		}
	}

	public void setToolTipText(String tt) {
		// format arguments: {0} = A+B, {1} = C, {2} = A+B+C
		_ttFormat = tt;
		super.setToolTipText(MessageFormat.format(_ttFormat, new Object[] {
				String.valueOf(_vA + _vB), String.valueOf(_vC),
				String.valueOf(_vA + _vB + _vC) }));
	}

	/**
	 * Needs at least three entries. An Image clears that slot's colour so color() draws the image,
	 * and anything that is neither Image nor Color, null included, falls back to red.
	 */
	public void setColors(Object[] colors) {
		for (int i = 0; i < 3; i++) {
			if (colors[i] instanceof Image) {
				_images[i] = (Image) colors[i];
				_colors[i] = null;
			} else if (colors[i] instanceof Color) {
				_colors[i] = (Color) colors[i];
				_images[i] = null;
			} else {
				// default
				_colors[i] = Color.red;
				_images[i] = null;
			}
		}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Insets insets = getInsets();

		int currentWidth = getWidth() - insets.left - insets.right;
		int currentHeight = getHeight() - insets.top - insets.bottom;
		// draw the rest of the chart..
		int minx = insets.left;
		int miny = insets.bottom;
		int sum = _vA + _vB + _vC;
		if (sum == 0)
			// nothing to do.
			return;
		// Integer division drops a remainder, which the last non-empty segment absorbs: width 100
		// and values 1,1,1 give 33,33,33, then vC becomes 100-33-33 = 34 so the bar is filled
		// exactly.
		int vA = _vA * currentWidth / sum, vB = _vB * currentWidth / sum, vC = _vC
				* currentWidth / sum;
		if (vC != 0)
			vC = currentWidth - vA - vB;
		else if (vB != 0)
			vB = currentWidth - vA;
		else
			vA = currentWidth;

		Rectangle oldClip = g.getClipBounds();
		color(g, 0, minx, miny, vA, currentHeight);
		color(g, 1, minx + vA, miny, vB, currentHeight);
		color(g, 2, minx + vA + vB, miny, vC, currentHeight);
		g.setClip(oldClip);
	}

	/**
	 * A null colour means an image was set. The image is drawn from the component's origin but
	 * clipped to this segment, so each segment shows its own slice of it.
	 */
	void color(Graphics g, int i, int x, int y, int w, int h) {
		if (_colors[i] != null) {
			g.setColor(_colors[i]);
			g.fillRect(x, y, w, h);
		} else {
			Rectangle clip = g.getClipBounds();
			g.setClip(x, y, w, h);
			g.drawImage(_images[i], 0, 0, this);
			g.setClip(clip);
		}

	}

}
