/*
 * Builds the one-row form used by the queue depth dialog: a label, a text field prefilled with the
 * host's current queue depth, and a range hint. The field's document is built with the bounds 0
 * and 254 and a three-character limit, and getqueueDepthField parses the text back into an int.
 */
package com.obroren.hba.gui.queueDepth;

import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.util.NonNegativeNumberDocument;
import com.obroren.hba.valueobj.HostVO;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

public class QueueDepthPanel extends BPanel {

	private static final String QUEUE_DEPTH = "Queue Depth";
    private static final String RANGE = "(0..254)";

    private BLabel queueDepth;
    private BTextField queueDepthTextField;
    private BLabel rangeLabel;
    private int queueDepthInitial;
    
    public QueueDepthPanel(HostVO host) {
    	// Read once at construction; the field shows this value until the user edits it.
    	queueDepthInitial = host.getHostData().getQueueDepth();
        initGui();
	}
    
    private void initGui() {
    	
        setBorder(new EmptyBorder(10,10,10,10));
        setLayout(new GridBagLayout());
        
        //LABEL
        queueDepth = new BLabel(QUEUE_DEPTH);
        queueDepthTextField = new BTextField(10);
        rangeLabel = new BLabel(RANGE);
        
        add(queueDepth, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 0, 5, 5), 0, 0));
        add(queueDepthTextField, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 0, 5, 5), 0, 0));
        add(rangeLabel, new GridBagConstraints(2, 0, 1, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 0, 5, 5), 0, 0));

        // The bounds 0 and 254 match the range label, and the three-character limit fits the
        // widest value, 254.
        NonNegativeNumberDocument qDepth = new NonNegativeNumberDocument(queueDepthTextField,0,254);
        qDepth.setLimit(3);
        queueDepthTextField.setDocument(qDepth);
        // The text is set after the document is installed, so the initial value goes into the
        // bounded document rather than the field's default one.
        queueDepthTextField.setText(Integer.toString(queueDepthInitial));

        queueDepthTextField.setHelpText("Enter an Integer in the range 0 to 254");
        queueDepthTextField.setToolTipText("Enter an Integer in the range 0 to 254");
	}

    public int getqueueDepthField() {
    	
        // Throws NumberFormatException when the field is empty, because parseInt rejects an empty
        // string.
        return Integer.parseInt(queueDepthTextField.getText());
    	
    }

}
