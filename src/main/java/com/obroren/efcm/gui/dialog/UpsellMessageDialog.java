/*
 * Non-modal dialog that shows a read-only HTML message in a scrolling pane above a single button
 * that disposes it. The constructor builds the layout, loads the default message from the resource
 * manager, sizes, centers and shows the dialog at once, so a later setUpSellMsg call replaces the
 * text in an already visible window.
 */
package com.obroren.efcm.gui.dialog;

import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;
import com.obroren.efcm.framework.client.resource.resourcemgr.IResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class UpsellMessageDialog extends JDialog {
	private JEditorPane upsellMsgComponent = new JEditorPane();
    private static IResourceManager rm = CommonResourceManager.getInstance();
    private String OKBUTTON_KEY = "upsellMessageDialog.okButton.text";
    JButton okButton = new JButton(rm.getString(OKBUTTON_KEY));

	public UpsellMessageDialog(Frame owner, String title) {
		super(owner, title);

		// Matching the button's background makes the borderless editor pane blend into the dialog
		// like a label.
		upsellMsgComponent.setBackground(okButton.getBackground());
		upsellMsgComponent.setBorder(null);
		// The content type must be set before any setText call so the message is rendered as HTML.
		upsellMsgComponent.setContentType("text/html");
		
		initDialog();
		// The minimum size keeps pack from shrinking the dialog below 400 by 250 even for short
		// messages.
		setMinimumSize(new Dimension(400, 250));
		setResizable(false); // fixed size
		setModal(false);

        setLocationRelativeTo(owner);

        okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				dispose();
			}	    	
	    });
        pack();
        setVisible(true);
	}
	
	public void setUpSellMsg(String message) {
		upsellMsgComponent.setText(message);
    }

	private void initDialog() {
        JPanel mainPanel = new JPanel(new BorderLayout());  
        JScrollPane scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setViewportView(upsellMsgComponent);
        scrollPane.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

        mainPanel.add(scrollPane, BorderLayout.CENTER);
        upsellMsgComponent.setEditable(false);              
      
        JPanel bottomPanel = new JPanel();
        bottomPanel.add(okButton);
        mainPanel.add(bottomPanel, BorderLayout.SOUTH);

        add(mainPanel);
        
        setUpSellMsg(rm.getString("upsellMessageDialog.message.text"));
    }
}
