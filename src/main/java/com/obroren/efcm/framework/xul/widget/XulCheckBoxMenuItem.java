package com.obroren.efcm.framework.xul.widget;

import javax.swing.JCheckBoxMenuItem;

/**
 *
 * XulCheckBoxMenuItem represents a check box component inside a menu.
 * In additional to the functionality inherited from JCheckBoxMenuItem,
 * we need to have a feature Id property to support our command framework.
 *
 * @see   XulMenuItem
 * @see   JCheckBoxMenuItem
 */
public class XulCheckBoxMenuItem extends JCheckBoxMenuItem
{
  /**
   * Defaults to 0 until setFeatureId is called.
   */
  private int featureId;

  /**
   * Creates a XulCheckBoxMenuItem with given name
   *
   * @param   name  name of the menu item
   */
  public XulCheckBoxMenuItem(String name) {
    // The name is the key the command framework uses to find this item.
    setName(name);
  }

  /**
   * Returns the featureId
   *
   * @return   The featureId value
   */
  public int getFeatureId() {
    return featureId;
  }


  /**
   * Sets the featureId attribute
   *
   * @param  lfeatureId  The new featureId value
   */
  public void setFeatureId( int lfeatureId ) {
    featureId = lfeatureId;
  }
}
