/*
 * Named toggle button carrying an integer feature id, 0 until set, whose minimum size equals its
 * preferred size.
 */
package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BToggleButton;

import java.awt.Dimension;

public class XulToggleButton extends BToggleButton {

	private int featureId; 

	public XulToggleButton(String id) {
		setName(id);
	}

	public Dimension getMinimumSize() {
		return super.getPreferredSize();
	}

	public int getFeatureId() {
		return featureId;
	}

	public void setFeatureId(int featureId) {
		this.featureId = featureId;
	}
}
