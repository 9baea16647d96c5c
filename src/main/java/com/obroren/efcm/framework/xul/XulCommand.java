/*
 * Acts as the action listener for XUL menu items and buttons: it finds the action registered under
 * its ID in the source component's action manager and passes the event to it. First it checks the
 * component's feature ID against the feature manager. For an unsupported feature it reverts the
 * selection change on check-box and radio menu items, shows an upsell dialog on the root frame,
 * and does not run the action.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;
import com.obroren.efcm.framework.common.FeatureManager;
import com.obroren.efcm.framework.xul.widget.XulButton;
import com.obroren.efcm.framework.xul.widget.XulButtonGroup;
import com.obroren.efcm.framework.xul.widget.XulCheckBoxMenuItem;
import com.obroren.efcm.framework.xul.widget.XulMenuItem;
import com.obroren.efcm.framework.xul.widget.XulRadioButtonMenuItem;
import com.obroren.efcm.framework.xul.widget.XulToggleButton;
import com.obroren.efcm.gui.dialog.UpsellMessageDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;

/**
 * Wraps an ID based action for a component such as a menu item, delegating 
 * to the action registered with the component's action manager.
 *
 */
public class XulCommand
    implements ActionListener
{
    /** The action ID */
    private String _id;
    
    /**
     * Constructs a wrapper instance.
     * 
     * @param id    The ID
     */
    public XulCommand(String id)
    {
        // With the no-argument constructor the ID stays null, so the manager lookup uses a null
        // ID.
        _id = id;
    }
    
    /**
     * Constructs a wrapper instance.
     */
    public XulCommand()
    {
    }

    /**
     * Returns the ID.
     * 
     * @return  The ID.
     */
    public String getID()
    {
        return _id;
    }
    
    /**
     * The wrapper for an action.
     */
    public void actionPerformed(ActionEvent e) 
    {
        // The event source must be a Component; any other source throws ClassCastException.
        Component comp = (Component) e.getSource();
        
        // The feature check comes first, so an unsupported feature never reaches the registered
        // action.
        if( isUpSellMsgRequired(comp) ) {
        	String title = CommonResourceManager.getInstance().getString("upsellMessageDialog.title.text");
        	new UpsellMessageDialog(XulManager.getXulManager().getRootFrame(), title);
        	return;
        }
        
        ActionManager manager = XulManager.getActionManager(comp);
        // Null when no action is registered under this ID for the component's manager; that case
        // is only logged.
        Action delegate = manager.getAction(getID());
        if (delegate != null)
        {
            try
            {
                if (Log.isEnabled())
                    Log.debug(delegate.getClass().getName() + " is invoked");
                delegate.actionPerformed(e);
            }
            catch (Exception ex)
            {
                // Exceptions from the delegate are printed and not passed back to the event
                // source.
                ex.printStackTrace();
            }
        }
        else 
        {
            if (Log.isEnabled())
                Log.debug("action '" + getID() + "' is not yet registered for " + 
                    comp.getClass().getName() + " '" + comp.getName() + "' within " +
                    manager.getClass().getName());
        }
    }
    
    private boolean isUpSellMsgRequired( Component comp ) {
    	// Stays 0 for components other than the five checked types, and then no feature check is
    	// made.
    	int featureId = 0;
    	boolean isFeatureSupportedSet = false;
    	boolean featureSupported = false;
    	if( comp instanceof XulMenuItem) {
        	XulMenuItem menuitem = (XulMenuItem)comp;
        	featureId = menuitem.getFeatureId();
        }else if( comp instanceof XulCheckBoxMenuItem) {
        	XulCheckBoxMenuItem chkBoxMenuitem = (XulCheckBoxMenuItem)comp;
        	featureId = chkBoxMenuitem.getFeatureId();
        }else if ( comp instanceof XulRadioButtonMenuItem) {
        	XulRadioButtonMenuItem chkBoxMenuitem = (XulRadioButtonMenuItem)comp;
        	featureId = chkBoxMenuitem.getFeatureId();
        } else if ( comp instanceof XulToggleButton) {
        	XulToggleButton toggleButton = (XulToggleButton)comp;
        	featureId = toggleButton.getFeatureId();
        } else if ( comp instanceof XulButton) {
        	 XulButton button = (XulButton)comp;
        	 featureId = button.getFeatureId();
        }
    	
    	// Only a positive ID is checked; for example, 0 or a negative ID always lets the action
    	// run.
    	if( featureId > 0 ) {
    		featureSupported = FeatureManager.getInstance().isFeatureSupported(featureId);
    		isFeatureSupportedSet = true;
    	}
    	
    	if( isFeatureSupportedSet && !featureSupported ){
    		// Clears the check box, reverting the selection that the click just made.
    		if( comp instanceof XulCheckBoxMenuItem) {
    			((XulCheckBoxMenuItem)comp).setSelected(false);
    		} else if ( comp instanceof XulRadioButtonMenuItem) {
    			XulRadioButtonMenuItem menuitem = (XulRadioButtonMenuItem)comp;
    			// Assumes the menu item's model is a DefaultButtonModel; any other model throws
    			// ClassCastException.
    			DefaultButtonModel model = (DefaultButtonModel) menuitem.getModel();
    			// In a group, the revert is left to XulButtonGroup.undo; a group of any other type
    			// is left unchanged.
    			if( model.getGroup() != null ) {
    				ButtonGroup bg = (ButtonGroup)model.getGroup();
    				if( bg instanceof XulButtonGroup ) {
    					((XulButtonGroup)bg).undo();
    				}
    			} else {
    				menuitem.setSelected(false);
    			}
			}
    		// Returns true for every unsupported feature, including buttons and toggle buttons,
    		// whose state is not reverted here.
    		return true;
    	}
    	return false;
    }
}
