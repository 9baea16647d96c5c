/*
 * Declares a JSplitPane subtype that adds only a serialization version.
 */
package com.obroren.common.ui.panel;

import javax.swing.JSplitPane;

public class BSplitPane extends JSplitPane {
    
    private static final long serialVersionUID = 1L;

}
