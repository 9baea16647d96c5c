/*
 * Places a component in the center of a border layout and fills a left-aligned row of buttons; the
 * constructor taking button labels puts that row at the south edge.
 */
package com.obroren.hba.gui.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Wraps a panel around a component (usually a JTable) and adds a button panel.
 * <br>
 */
public class PanelWrapper extends JPanel
{
    /**
     * Buttons line up from the left edge in the order they are added.
     */
    JPanel _buttonPanel = new JPanel( new FlowLayout(FlowLayout.LEFT) );
    
    public PanelWrapper(JComponent component)
    {
        super();
        setLayout(new BorderLayout());
        add(component, BorderLayout.CENTER);
        _buttonPanel.add(new JButton("Revert"));
        _buttonPanel.add(new JButton("Apply"));
    }
    
    public PanelWrapper(JPanel contentPanel, String[] buttonsText)
    {
        super();
        setLayout(new BorderLayout());
        add(contentPanel, BorderLayout.CENTER);
        // Makes one button per label, in array order; an empty array leaves the row empty, and a
        // null array throws NullPointerException.
        for(int i = 0; i < buttonsText.length; i++)
            _buttonPanel.add(new JButton(buttonsText[i]));
        add(_buttonPanel, BorderLayout.SOUTH);
    }

}
