package com.obroren.common.ui.components;

import javax.swing.JCheckBox;
import javax.swing.JToolTip;

/**
 * CheckBox component.
 *
 */
public class BCheckBox extends JCheckBox {

   private boolean _allowEnabled = true;

   
   public BCheckBox() {
      super();
   }

   
   public BCheckBox(String text) {
      super(text);
   }


   /**
    * Enables the box only while the tooltip is built so its appearance matches an enabled one; the
    * earlier state is restored.
    */
   public JToolTip createToolTip() {
      boolean wasEnabled = isEnabled();
      setEnabled(true);
      JToolTip theToolTip = super.createToolTip();
      setEnabled(wasEnabled);
      return theToolTip;
   }


   /**
    * Ignored entirely while enabling is disallowed, so the current state is frozen.
    */
   public void setEnabled(boolean b) {
      if (_allowEnabled) {
         super.setEnabled(b);
      }
   }


   /**
    * Set if this check box allow to be enabled
    * @param b true to allow enabling, false to ignore setEnabled calls
    */
   public void setAllowEnabled(boolean b) {
      _allowEnabled = b;
   }
   
}
