package com.brilatra.common.plaf;

import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolTipUI;

/**
 * MetalToolTipUI implementation
 */

public class ToolTipUI extends MetalToolTipUI {
    private JToolTip tip;
    private String acceleratorDelimiter;

    private static ToolTipUI sharedInstance = new ToolTipUI();

    public static ComponentUI createUI( JComponent c ) {
        return sharedInstance;
    }

    public void installUI( JComponent c ) {
        super.installUI( c );
        // tip records the most recently installed tooltip, and getAcceleratorString reads from it.
        tip = (JToolTip) c;
        acceleratorDelimiter = UIManager.getString(
            "MenuItem.acceleratorDelimiter" );
        // Falls back to "-" when the look and feel defines no delimiter.
        if( acceleratorDelimiter == null ) { acceleratorDelimiter = "-"; }
    }

    /**
     * Returns the text to display in the ToolTip for the accelerator
     */
    public String getAcceleratorString() {

        // Cache this tooltip's component
        JComponent comp = tip.getComponent();
        // A tooltip not attached to any component shows no accelerator.
        if( comp == null ) { return ""; }

        // Get the InputMap that is active when the component's window has the focus
        InputMap inputMap = comp.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW );

        // Get all of the keyStrokes in the InputMap
        KeyStroke[] keyStrokes = inputMap.allKeys();

        // Initialize the accelerator String to an empty string, so that we
        // will have an accelerator String even if the ToolTip's component
        // is not a JMenuItem.
        String acceleratorString = "";

        // Make sure we found some KeyStrokes
        if( keyStrokes == null ) {
            // allKeys can be null when the map and its parents hold no bindings.
            acceleratorString = "";
        }
        else {
            // Iterate through all of the KeyStrokes, looking for an "accelerator"
            for( int i = 0; i < keyStrokes.length; i++ ) {
                int modifiers = keyStrokes[i].getModifiers();
                // Only bindings whose action key is "accelerator" count, and the first one met is
                // used.
                if( "accelerator".equals( inputMap.get( keyStrokes[i] ) ) ) {

                    // Build a String representing the modifier keys in this 
                    // KeyStroke
                    String modString = KeyEvent.getKeyModifiersText(
                        modifiers );
                    // No modifiers means no delimiter, e.g. "F5". With Ctrl it gives "Ctrl-S".
                    if( "".equals( modString ) ) { modString = ""; }
                    else { modString = modString + acceleratorDelimiter; }

                    // Build a String representing the key ( with modifier )
                    acceleratorString = modString +
                        KeyEvent.getKeyText( keyStrokes[i].getKeyCode() );

                    // Break out of the for loop so that we pick only one accelerator
                    break;
                }
            }

            // If we could not find an "accelerator" in the InputMap, 
            // see if the Component is a JMenuItem and, if so, use the
            // mnemonic KeyCode as the accelerator String
            if( acceleratorString.equals( "" ) && comp instanceof JMenuItem ) {
                // A mnemonic of 0 means none is set. Otherwise it shows as "Alt-F" for VK_F, since
                // letter key codes match their uppercase characters.
                int mnemonicKey = ( (JMenuItem) comp ).getMnemonic();

                if( mnemonicKey != 0 ) {
                    acceleratorString = "Alt" + acceleratorDelimiter +
                        (char) ( (JMenuItem) comp ).getMnemonic();
                }
            }
        }
        return acceleratorString;
    }
}
