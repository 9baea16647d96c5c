package com.obroren.common.ui.components;

import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

/**
 * BComboBox used for creating popup editors. A mouselistener is passed
 * into this class and added to both the drop down button and the combo
 * box itself.
 * 
 */
public class BPopupComboBox extends BComboBox implements ActionListener
{
   private static final long serialVersionUID = 1L;

   public BPopupComboBox( MouseListener listener )
   {
      super();
      
      init();
      
      // Keep the popup hidden
      setPopupVisible( false );

      // Forces a heavyweight popup.
      if( isLightWeightPopupEnabled() )
      {
         setLightWeightPopupEnabled( false );
      }
      
      addMouseListener( listener );
      // The listener also goes on the drop-down button, so clicks on the arrow reach it too.
      this.getDropDownButton().addMouseListener( listener );
   }
   
   
   @Override
   public void setEnabled( boolean enable )
   {
      super.setEnabled(enable); 
      // Keeps the drop-down button's enabled state in step with the combo box.
      this.getDropDownButton().setEnabled(enable);      
   }
   
   /**
    * Installs BComboBox.BComboBoxUI on this combo box.
    */
   public void init()
   {
      setUI( new BComboBox.BComboBoxUI() );
   }
   
}
