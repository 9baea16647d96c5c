/*
 * MultiLabel subclass whose only addition is a constructor that sets the component name.
 */
package com.obroren.efcm.framework.xul.widget;

import com.obroren.efcm.gui.component.MultiLabel;

public class XulMultiLabel extends MultiLabel
{
  public XulMultiLabel(String name)
  {
    setName(name);
  }
}
