package com.obroren.hba.rrd.gui;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.gui.common.ImageManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

/**
 * A panel for displaying stats information into chart format.
 *
 */
public class ChartPanel extends BPanel {

    private JLabel imageLabel;
    /**
     * Constructor.
     */
    public ChartPanel() {
        // Goes to super directly because this class's setLayout ignores calls, which keeps the
        // GridBagLayout fixed.
        super.setLayout(new GridBagLayout());
        initGui();
    }

    /**
     * Initialize the GUI components.
     */
    private void initGui() {
        // Shows a loading animation until the first chart arrives through setChart.
        imageLabel = new JLabel();
        try {
            Icon icon =
                ImageManager.getIcon("com/obroren/hba/resources/graph_loading.gif");
            imageLabel.setIcon(icon);
        } catch (NoImageAvailableException e) {
            Logger.getLogger(this.getClass()).error("image icon not found for remote port");
        }
        
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        add(imageLabel, gridBagConstraints);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setLayout(LayoutManager mgr) {
        //Override to ensure gridbag is not changed
    }

    /**
     * Updates the chart using the <code>graphImageIcon</code>
     *
     * @param graphImageIcon The graph image
     */
	public void setChart(ImageIcon graphImageIcon) {
        // A null icon is ignored, leaving the current image or error text in place.
        if (graphImageIcon != null) {
            // Clears any text left by setError so only the graph shows.
            imageLabel.setText("");
            imageLabel.setIcon(null);
            imageLabel.setIcon(graphImageIcon);
            imageLabel.repaint();
        }
    }

    /**
     * Display the error string in the chart panel
     *
     * @param error
     */
	public void setError(String error) {
        // Removes the image so the label shows the error text alone.
        imageLabel.setIcon(null);
        imageLabel.setText(error);
    }
}
