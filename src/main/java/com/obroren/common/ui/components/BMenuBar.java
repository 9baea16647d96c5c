package com.obroren.common.ui.components;

import javax.swing.JMenuBar;

/**
 * Component derived from component library
 * 
 */
public class BMenuBar extends JMenuBar
{

}
