package com.obroren.common.ui.components;

import com.obroren.common.define.DesignGuidelines;
import com.obroren.common.ui.util.GuiUtility;

import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;
import javax.swing.JToolTip;

/**
 * Label that can optionally paint itself faded and ignore changes
 * of its enabled state.
 * 
 */
public class BLabel extends BFlexTextLabel
{
   // When set, the label is painted faded
   private boolean paintGray;

   // When false, calls to setEnabled are ignored
   private boolean allowEnabled = true;

   public BLabel()
   {
      super();
   }

   public BLabel( String text, boolean paintGray )
   {
      super( text );
      this.paintGray = paintGray;
   }

   public BLabel( String text )
   {
      super( text );
   }

   public BLabel( String text, Icon icon, int horizontalAlignment )
   {
      super( text, icon, horizontalAlignment );
   }

   /**
    * Overridden, so the tooltip is always created from an enabled label
    */
   public JToolTip createToolTip()
   {
      // When allowEnabled is false, setEnabled is ignored, so this toggle has no effect.
      boolean enabled = this.isEnabled();
      // Temporarily set the enabled state to true to get the tool tip to render with dark text
      this.setEnabled( true );
      JToolTip tt = super.createToolTip();
      this.setEnabled( enabled );
      return tt;
   }

   @Override
   public void setEnabled( boolean enabled )
   {
      // With allowEnabled false, the enabled state is frozen at its current value.
      if( allowEnabled )
      {
         super.setEnabled( enabled );
      }
      
   }
   
   public void setAllowEnabled(boolean enabled) 
   {
      this.allowEnabled = enabled;
   }

   public boolean isSelected()
   {
      // "Selected" here means the label holds keyboard focus.
      return super.isFocusOwner();
   }

   @Override
   protected void paintComponent( Graphics g )
   {
      // Paint the normal content, then fade it
      if( paintGray )
      {
         Graphics2D g2d = (Graphics2D) g;
         super.paintComponent( g );
         // The composite is restored so later painting on this Graphics is not faded.
         Composite oldComposite = g2d.getComposite();
         g2d.setComposite( DesignGuidelines.FADED_COMPOSITE );
         GuiUtility.fadeComponent( g2d, this, true );
         g2d.setComposite( oldComposite );
      }
      else
      {
         super.paintComponent( g );
      }
   }
}
