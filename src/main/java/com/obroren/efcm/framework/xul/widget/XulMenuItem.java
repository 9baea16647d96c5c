package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BMenuItem;

/**
 * Extension to BMenuItem that can be assigned a XUL name.
 * This component adds in support for feature ID lookup.
 *
 *
 * @see     JMenuItem
 */
public class XulMenuItem extends BMenuItem
{

  /**
   * Defaults to 0 until setFeatureId is called.
   */
  private int featureId;

  /**
   * Create a XulMenuItem instance with given name.
   *
   * @param lname menu item name
   */
  public XulMenuItem(String lname) {
    // The name is the key the command framework uses to find this item.
    setName(lname);
  }

  /**
   * Return the featureId
   *
   * @return The featureId value
   */
  public int getFeatureId() {
    return featureId;
  }

  /**
   * Sets the featureId attribute
   *
   * @param lfeatureId The new featureId value
   */
  public void setFeatureId(int lfeatureId) {
    this.featureId = lfeatureId;
  }


}
