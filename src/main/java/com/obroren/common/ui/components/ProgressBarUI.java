package com.obroren.common.ui.components;

import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 * The progress bar look of the progress windows: the basic look, whatever the look and feel, so
 * the bar and its percentage text look the same everywhere.
 */
public class ProgressBarUI extends BasicProgressBarUI {
}
