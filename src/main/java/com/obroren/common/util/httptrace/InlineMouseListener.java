/*
 * A mouse listener that prints an HTMLCollection's snapshots to standard output on a triple click
 * with Alt and Control held; for any other collection type the click does nothing.
 */
package com.obroren.common.util.httptrace;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class InlineMouseListener extends MouseAdapter {
    private SnapShotCollection ssCollection = null;
    
    public InlineMouseListener(SnapShotCollection ssCollection){
        this.ssCollection = ssCollection;
    }
    
    public void addMouseListener(Component c){
        // One listener can be attached to several components.
        c.addMouseListener(this);
    }
    
    public void mouseClicked(MouseEvent e) {
        if ((e.getClickCount() == 3) &&
            e.isAltDown() && e.isControlDown()) {
            if (ssCollection instanceof HTMLCollection){
                ((HTMLCollection)ssCollection).writeAllSnapShot();
            }
        }
    }
    
}
