package com.obroren.efcm.framework.xul;

import java.beans.PropertyChangeListener;

/**
 * Generic property holder which allows to listen to the change of its
 * value.
 *
 */
public interface IProperty
{
  /** 
   * Add a PropertyChangeListener to the listener list.
   * The listener is registered for all properties.
   */
  void addPropertyChangeListener(PropertyChangeListener listener);
  
  /** 
   * Remove a PropertyChangeListener from the listener list.
   * This removes a PropertyChangeListener that was registered
   * for all properties.
   */
  void removePropertyChangeListener(PropertyChangeListener listener);
  
  /**
   * Returns the current value of the property as object.
   *
   * @return the value
   */
  Object getObject();
  
  /**
   * Sets the value of the property to the given object.
   */
  void setObject(Object value);
  
  /*
   * Returns the value of the property as String.
   */
  String getString();
  
  /*
   * Sets the value of the property to the given String.
   */
  void setString(String value);
  

  /*
   * Returns the integer value of the object.
   */
  int getInt();

  /*
   * Sets the value of the object to the given int.
   */
  void setInt(int value);
  
}
