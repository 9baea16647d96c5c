package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BMenuBar;

/**
 *
 * Extension to BMenuBar that can be assigned a XUL name.
 *
 * @see     JMenuBar
 */
public class XulMenuBar extends BMenuBar
{

  /**
   * Create a XulMenuBar instance with given name
   *
   * @param     name menubar name
   */
  public XulMenuBar( String name ) {
    // The name is the key used to find this menu bar.
    setName( name );
  }

}
