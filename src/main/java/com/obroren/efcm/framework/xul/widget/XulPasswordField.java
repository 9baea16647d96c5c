package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BPasswordField;

import java.awt.Dimension;

/**
 * XulPasswordField is a BPasswordField that can be assigned a XUL name
 * and whose minimum size is its preferred size.
 *
 */
public class XulPasswordField extends BPasswordField {

  /**
   * Creates a XulPasswordField instance with a default name "anonymous"
   */
  public XulPasswordField() {
    // Defaults the name to "anonymous" so getName() is never null.
    this("anonymous");
  }

  /**
   * Creates a XulPasswordField instance with given name
   *
   * @param name password field name
   */
  public XulPasswordField( String name ) {
    setName(name);
  }


  /**
   * Gets the minimum size for this text field
   *
   * @return     minimum size
   */
  @Override
	public Dimension getMinimumSize() {
    // Returning the preferred size stops layouts from shrinking the field below the size it needs.
    return super.getPreferredSize();
  }


}
