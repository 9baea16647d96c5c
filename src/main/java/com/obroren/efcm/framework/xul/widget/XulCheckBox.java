package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BCheckBox;

/**
 * Extension to BCheckBox that can be created with a XUL name.
 *
 */
public class XulCheckBox extends BCheckBox {

  /**
   * Create a check box with anoymous name
   */
  public XulCheckBox() {
    // Defaults the name to "anonymous" so getName() is never null.
    this("anonymous");
  }

  /**
   * Create a check box with given name
   *
   * @param   name
   */
  public XulCheckBox(String name) {
    setName(name);
  }
}
