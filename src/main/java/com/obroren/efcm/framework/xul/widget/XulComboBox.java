package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BComboBox;

/**
 * Extension to BComboBox that can be created with a XUL name.
 *
 */
public class XulComboBox extends BComboBox {

  /**
   * Create a combo box with anoymous name
   */
  public XulComboBox() {
    // Defaults the name to "anonymous" so getName() is never null.
    this("anonymous");
  }

  /**
   * Create a combo box with given name
   *
   * @param   name
   */
  public XulComboBox(String name) {
    setName(name);
  }
}
