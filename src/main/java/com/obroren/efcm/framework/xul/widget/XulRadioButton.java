package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BRadioButton;

/**
 * Extension to BRadioButton that can be created with a XUL name.
 *
 */
public class XulRadioButton extends BRadioButton {

  /**
   * Create a radio button with anoymous name
   */
  public XulRadioButton() {
    // Defaults the name to "anonymous" so getName() is never null.
    this("anonymous");
  }

  /**
   * Create a radio button with given name
   *
   * @param   name
   */
  public XulRadioButton(String name) {
    setName(name);
  }
}
