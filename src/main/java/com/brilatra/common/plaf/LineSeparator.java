/*
 * Separator whose UI is looked up under the key "LineSeparatorUI" in the look and feel defaults.
 */
package com.brilatra.common.plaf;

import javax.swing.JSeparator;
import javax.swing.UIManager;

public class LineSeparator extends JSeparator {

    @Override
    public void updateUI() {
        setUI( UIManager.getUI( this ) );
    }

    @Override
    public String getUIClassID() {
        return "LineSeparatorUI";
    }

}
