/*
 * Declares a JTabbedPane subtype that adds only a serialization version.
 */
package com.obroren.common.ui.panel;

import javax.swing.JTabbedPane;

public class BTabbedPane extends JTabbedPane {

    private static final long serialVersionUID = 1L;
}
