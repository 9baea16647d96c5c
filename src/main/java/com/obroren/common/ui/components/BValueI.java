package com.obroren.common.ui.components;

/**
 * getText usually returns as a String, the value that this component represents.
 */
public interface BValueI {
    /**
     * getText usually returns as a String, the value that this component represents.
     * @return as a String, the value that this component represents.
     */
    String getText();
}
