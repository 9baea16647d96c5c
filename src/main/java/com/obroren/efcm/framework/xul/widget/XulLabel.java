package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BLabel;

/**
 * XulLabel is a BLabel that can be assigned a name which is compatible with XUL.
 * <p/>
 * XulLabel can be directly used in XUL files.
 *
 */
public class XulLabel extends BLabel {

  /**
   * Create a label with anonymous name
   */
  public XulLabel() {
    // Defaults the name to "anonymous" so getName() is never null.
    this("anonymous");
  }

  /**
   * Create a label with given name
   *
   * @param name label name
   */
  public XulLabel( String name ) {
    setName( name );
  }

  /**
   * As we need to keep the integrity of our key mechanism, we have
   * to return the key as it is.
   */
  @Override
  public String getText() {
    // Returns the unresolved key and not the text shown, so lookups by key keep working.
    return getOriginalText();
  }
}
