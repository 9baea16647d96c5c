package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BList;

/**
 * Extension to BList that is neither focusable nor enabled while it is empty.
 *
 */
public class XulList extends BList {

  /**
   * Create a List with anoymous name
   */
  public XulList() {
    // Defaults the name to "anonymous" so getName() is never null.
    this("anonymous");
  }

  /**
   * Create a List with given name
   *
   * @param name list name
   */
  public XulList(String name) {
    setName(name);
  }

  /**
   * Determines whether this list can request the focus.
   *
   * @return  true if list can get the focus otherwise false
   */
  @Override
	public boolean isRequestFocusEnabled() {
      // An empty list cannot take focus. isFocusTraversable and isEnabled both depend on this
      // method.
      return super.isRequestFocusEnabled() && getModel().getSize() > 0;
    }

  /**
   * @return  true if this list can request the focus otherwise false
   */
  @Override
	public boolean isFocusTraversable() {
      return isRequestFocusEnabled();
    }

  /**
   * @return  true if this list component is enable otherwise false
   */
  @Override
	public boolean isEnabled() {
      // The list reports disabled while it is empty, even if setEnabled(true) was called.
      return super.isEnabled() && isRequestFocusEnabled();
    }

}
