/*
 * Renders an integer status code in a table cell as an icon followed by a severity word. Each
 * status label is created lazily, once, in a static field shared by all renderer instances. The
 * same label object is returned for every cell with that status after its alignment and background
 * are reset for the current cell. Values 1 to 4 pick the failed, attention, degraded or info
 * label; any other value, including a non-Integer one, gets the plain normal label.
 */
package com.obroren.hba.gui.common;

import com.obroren.hba.exception.NoImageAvailableException;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.log4j.Logger;

public class StatusIconRenderer extends DefaultTableCellRenderer
{
   public static final int ICON_UNKNOWN    = 0;
   public static final int ICON_NORMAL     = 1;
   public static final int ICON_ATTENTION  = 2;
   /**
    * Shares the value 1 with ICON_NORMAL. Since the switch tests ICON_FAILED, a cell value of 1
    * shows the CRITICAL label.
    */
   public static final int ICON_FAILED     = 1;
   public static final int ICON_DEGRADED   = 3;
   public static final int ICON_INFO       = 4;
         
   private static JLabel _labelAttention, _labelFailed, _labelNormal, _labelDegraded,_labelInfo;

   public StatusIconRenderer()
   {
      super();
   }
   
   public Component getTableCellRendererComponent(JTable table, 
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row,
                                                  int col)
   {
	  // Starts from the normal label so that unmatched values fall through to it. Example: Integer
	  // 3 selects the degraded label with tooltip "MINOR  ", while the String "3" stays normal.
	  // The superclass renderer is never used, the label's own text doubles as its tooltip, and
	  // left alignment here overrides the centring set in createLabel.
	  JLabel component = getNormalLabel();
      
	  if (value instanceof Integer)
      {
      	 switch ( ((Integer)value).intValue() ) 
         {
      	 	case ICON_FAILED :
         		component = getFailedLabel();
         		component.setToolTipText(getFailedLabel().getText());   // set tool tip text
             	break;
         
      	 	case ICON_ATTENTION :
         		component = getAttentionLabel();
         		component.setToolTipText(getAttentionLabel().getText());
         		break;
         
      	 	case ICON_DEGRADED :
         			component = getDegradedLabel();
         			component.setToolTipText(getDegradedLabel().getText());
         		  	break;
         	
      	 	case ICON_INFO :
     			component = getInfoLabel();
     			component.setToolTipText(getInfoLabel().getText());
     		  	break;	
      
      	 	default:
         		// default icon is set above, nothing to do here
         		break;
         }
      }

      component.setHorizontalAlignment(SwingConstants.LEFT);  // set icon position to the left
      component.setIconTextGap(8);

      // The label is opaque, so this background is what shows; selected rows take the table's
      // selection colour.
      if (isSelected)
      {
         component.setBackground(table.getSelectionBackground()); // set background color same as table
      }
      else
      {
         component.setBackground(table.getBackground()); // set background color same as table
      }
      
      
      return component;
   }

   private JLabel getAttentionLabel()
   {
      // Built on first use. If the image fails to load, setText is skipped, the warning is logged
      // and the label stays without icon or text; later calls return it as is, without retrying.
      if (_labelAttention == null)
      {
         _labelAttention = createLabel();   

         try
         {
            Icon icon = ImageManager.getIcon("com/obroren/resources/attention.gif");
            _labelAttention.setIcon(icon);
            // The trailing spaces pad the word close to the eight characters of CRITICAL.
            _labelAttention.setText("MAJOR  ");          // set default tool tip text
         }
         catch (NoImageAvailableException e)
         {
        	Logger.getLogger(getClass()).warn("StatusIconRenderer.getFailedLabel()", e);
         }
      }
      
      return _labelAttention;
   }
   
   private JLabel getInfoLabel()
   {
	   if(_labelInfo == null)
	   {
		   _labelInfo = createLabel();
		   try
		   {
			   Icon icon = ImageManager.getIcon("com/obroren/resources/info.gif");
			   _labelInfo.setIcon(icon);
			   _labelInfo.setText("INFO   ");
		   }
		   catch(NoImageAvailableException e)
		   {
			   Logger.getLogger(getClass()).warn("StatusIconRenderer.getInfoLabel()",e);
		   }
	   }
	   return _labelInfo;
   }

   private JLabel getFailedLabel()
   {
      if (_labelFailed == null)
      {
         _labelFailed = createLabel();   

         try
         {
            Icon icon = ImageManager.getIcon("com/obroren/resources/failed.gif");
            _labelFailed.setIcon(icon);
            _labelFailed.setText("CRITICAL");          // set default tool tip text
         }
         catch (NoImageAvailableException e)
         {
        	Logger.getLogger(getClass()).warn("StatusIconRenderer.getFailedLabel()", e);
         }
      }
      
      return _labelFailed;
   }

   private JLabel getNormalLabel()
   {
      // The normal label has no icon or text, so unknown values render as an empty cell with the
      // correct background.
      if (_labelNormal == null)
      {
         _labelNormal = createLabel();
      }
      
      return _labelNormal;
   }
   
   private JLabel createLabel()
   {
      JLabel label = new JLabel();
      label.setHorizontalAlignment(SwingConstants.CENTER);
      // Opaque is required for the per-cell setBackground to be painted.
      label.setOpaque(true);
      
      return label;
   }
   
   private JLabel getDegradedLabel()
   {
      if (_labelDegraded == null)
      {
         _labelDegraded = createLabel();   

         try
         {
            Icon icon = ImageManager.getIcon("com/obroren/resources/degraded.gif");
            _labelDegraded.setIcon(icon);
            _labelDegraded.setText("MINOR  ");
         }
         catch (NoImageAvailableException e)
         {
        	Logger.getLogger(getClass()).warn("StatusIconRenderer.getFailedLabel()", e);
         }
      }
      
      return _labelDegraded;
   }
}
