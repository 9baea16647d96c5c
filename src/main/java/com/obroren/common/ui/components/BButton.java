package com.obroren.common.ui.components;

import java.awt.Color;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolTip;

/**
 * This class supports hyperlink buttons <br>
 * <p>
 * Features: <br>
 * - Displays a button that looks like a URL on a browser. <br>
 * - Optional underline on rollover. <br>
 * </p>
 * 
 * Ex: <br>
 * <p>
 * BButton b = new BButton("www.google.com");<br>
 * b.makeLinkable();<br>
 * make it underline only when the cursor is above it.<br>
 * b.makeLinkable(true);<br>
 * </p>
 */
public class BButton extends JButton
{
    /**
     * Pure blue foreground, applied only when the underline is always painted.
     */
    private static final Color HYPERLINK_COLOR = new Color(0, 0, 255);

    /**
     * This is passed to the BHyperlinkUI to instruct painter to paint underline only when the cursor is on top of the button.
     */
    public static final String STR_PAINT_UNDERLINE_ON_ROLLOVER = "hyperlinkOnRollover";

    private boolean _allowEnabled = true;
    
    public BButton()
    {
    }

    public BButton(Action a)
    {
        super(a);
    }

    public BButton(Icon icon)
    {
        super(icon);
    }

    public BButton(String text, Icon icon)
    {
        super(text, icon);
    }

    public BButton(String text)
    {
        super(text);
    }

    public void makeLinkable()
    {
        makeLinkable(false);
    }

    /**
     * This method changes and resets the default UI for this class.
     * It uses a different painter that emulates the use of a link instead of a button.
     * 
     * @param runtimeCheck
     *            Will draw underline only when the cursor is above the button. False draws underline all the time.
     */
    public void makeLinkable(boolean runtimeCheck)
    {
        if (!runtimeCheck)
            setForeground(HYPERLINK_COLOR);
        // Read by BHyperlinkUI to decide whether the underline appears only while the cursor is
        // over the button.
        putClientProperty(STR_PAINT_UNDERLINE_ON_ROLLOVER, new Boolean(runtimeCheck));
        BHyperlinkUI btnUI = new BHyperlinkUI();
        // Replaces the look-and-feel delegate, so a later updateUI call will install the default
        // button UI again.
        setUI(btnUI);
    }

    public JToolTip createToolTip()
    {
        // Enables the button only while the tooltip is built, so a disabled button still gets a
        // normally styled tooltip; the earlier state is restored afterwards.
        boolean wasEnabled = isEnabled();
        setEnabled(true);
        JToolTip theToolTip = super.createToolTip();
        setEnabled(wasEnabled);
        return theToolTip;
    }

    /**
     * While enabling is disallowed, every call is ignored, including calls that disable the
     * button, so the current state is frozen.
     */
    public void setEnabled(boolean b)
    {
        if (_allowEnabled)
        {
            super.setEnabled(b);
        }
    }
    
    /**
     * Set if this button allow to be enabled
     * @param b true to allow enabling, false to ignore setEnabled calls
     */
    public void setAllowEnabled(boolean b)
    {
        _allowEnabled = b;
    }

}
