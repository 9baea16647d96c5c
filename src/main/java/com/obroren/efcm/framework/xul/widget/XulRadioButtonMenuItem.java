package com.obroren.efcm.framework.xul.widget;

import javax.swing.JRadioButtonMenuItem;

/**
 *
 * XulRadioButtonMenuItem represents a radio button component inside a menu.
 * In additional to the functionality inherited from JRadioButtonMenuItem,
 * we need to have a feature Id property to support our command framework.
 *
 * @see JRadioButtonMenuItem
 */
public class XulRadioButtonMenuItem extends JRadioButtonMenuItem
{
  /**
   * Defaults to 0 until setFeatureId is called.
   */
  private int featureId;

  /**
   * Creates a XulRadioButtonMenuItem with given name
   *
   * @param name menu item name
   */
  public XulRadioButtonMenuItem(String name) {
    // The name is the key the command framework uses to find this item.
    setName(name);
  }

  /**
   * Returns the featureId
   *
   * @return The featureId value
   */
  public int getFeatureId() {
    return featureId;
  }

  /**
   * Sets the featureId attribute
   *
   * @param featureId The new featureId value
   */
  public void setFeatureId(int featureId) {
    this.featureId = featureId;
  }


}
