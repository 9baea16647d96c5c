package com.obroren.common.ui.components;

import javax.swing.JProgressBar;

/**
 * Component derived from component library
 * 
 */
public class BProgressBar extends JProgressBar
{
   /**
    * A fixed serial version keeps the serialized form compatible while the fields stay unchanged.
    */
   private static final long serialVersionUID = 1L;
}
