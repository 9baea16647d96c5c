package com.obroren.common.ui.components;

import javax.swing.JMenuItem;

/**
 * Component derived from component library
 * 
 */
public class BMenuItem extends JMenuItem
{
   /**
    * A fixed serial version keeps the serialized form compatible while the fields stay unchanged.
    */
   private static final long serialVersionUID = 1L;
}
