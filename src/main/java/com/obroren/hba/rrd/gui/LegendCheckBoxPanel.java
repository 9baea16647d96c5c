/*
 * Shows a check box with a small coloured legend line that is visible only while the box is
 * selected. The constructor builds the check box, a glue spacer and the legend line on a grid-bag
 * layout. setSelected and the wrapped action listener keep the line's visibility matched to the
 * selection state. setLegend can turn the line off, and it then stays hidden until the box is
 * selected again while legends are on.
 */
package com.obroren.hba.rrd.gui;

import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.panel.BPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;

public class LegendCheckBoxPanel extends BPanel
{
    private static final long serialVersionUID = 0L;

    private BCheckBox         checkBox;

    private Color             legendColor;

    private BLabel            legendLine;

    private String            text;

    /**
     * The field initializer runs before the constructor body, so this is always true when
     * initPanel runs and legendLine is always created.
     */
    private boolean showLegend              = true;

    public LegendCheckBoxPanel(String text, Color legendColor)
    {
        this.text = text;
        this.legendColor = legendColor;
        initPanel();
    }
    private void initPanel()
    {
        checkBox = new BCheckBox(this.text);

        this.setLayout(new GridBagLayout());
        this.add(checkBox, LABEL_CONSTRAINTS);
        this.add(Box.createHorizontalGlue(), TEXT_FILED_CONSTRAINTS);
        if(showLegend)
        {
	        legendLine = LegendLineLabel.getLegendLine(this.legendColor);
	        // This is the same object as LABEL_CONSTRAINTS, not a copy, so the insets set here are
	        // also set on that shared constraints object.
	        GridBagConstraints gridBagConstraints = LABEL_CONSTRAINTS;
	        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
	        this.add(legendLine, gridBagConstraints);
	
	        // A new panel starts unselected unless BCheckBox says otherwise, so the line normally
	        // starts hidden.
	        this.legendLine.setVisible(isSelected());
        }
    }

    public BCheckBox getCheckBox()
    {
        return checkBox;
    }
    
    /**
     * Hiding always happens, but showing happens only while showLegend is on. For example,
     * setLegend(false) then setSelected(true) leaves the line hidden.
     */
    public void setSelected(boolean flag)
    {
        checkBox.setSelected(flag);
        if(showLegend || !flag)
        	legendLine.setVisible(flag);
    }
    
    @Override
    public void setEnabled(boolean flag) {
    	checkBox.setEnabled(flag);
    }

    public boolean isSelected()
    {
        return checkBox.isSelected();
    }

    /**
     * The listener is wrapped so that the legend line is updated before the caller's listener
     * runs.
     */
    public void addActionListener(ActionListener listener)
    {
        checkBox.addActionListener(new LegendCheckBoxActionListener(listener));
    }

    class LegendCheckBoxActionListener implements ActionListener
    {
        private ActionListener listener;

        public LegendCheckBoxActionListener(ActionListener listener)
        {
            this.listener = listener;
        }

		public void actionPerformed(ActionEvent e) {
			
			// Runs after the check box has already toggled, so the legend visibility follows the
			// new state.
			setSelected(isSelected());
			listener.actionPerformed(e);
		}
    }
    
    /**
     * Passing false hides the line at once. Passing true does not show it; the next selection or
     * click does.
     */
    public void setLegend(boolean showLegend)
    {
    	this.showLegend = showLegend;
    	if(!showLegend)
    		legendLine.setVisible(showLegend);
    	this.validate();
    	this.repaint();
    }

}
