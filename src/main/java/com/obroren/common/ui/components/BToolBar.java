/*
 * JToolBar subclass whose only constructor passes a title to JToolBar.
 */
package com.obroren.common.ui.components;

import javax.swing.JToolBar;

public class BToolBar extends JToolBar {

    private static final long serialVersionUID = 1L;
    
    public BToolBar(String pTitle) {
        super(pTitle);
    }


}
