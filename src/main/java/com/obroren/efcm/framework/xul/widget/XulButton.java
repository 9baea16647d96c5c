package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.KeyStroke;

/**
 * Extension to BButton that provides additional properties needed by other components. The following
 * additional properties are provided :
 *
 *    o minimum size
 *    o key accelerator
 *    o feature id for mapping components to command
 *
 * @see JButton
 */
public class XulButton extends BButton {

  /**
   * Create a button instance with anonymous name
   */
  public XulButton() {
    // The default name "anonymous" keeps getName() non-null for code that looks buttons up by
    // name.
    this("anonymous");
  }

  /**
   * Create a button with given name
   *
   * @param   name
   */
  public XulButton(String name) {
    setName(name);
  }

  /**
   * Gets the minimum size for this button
   *
   * @return    minimum size
   */
  @Override
	public Dimension getMinimumSize() {
    // Returning the preferred size stops layouts from shrinking the button below the size its text
    // and icon need.
    return super.getPreferredSize();
  }

  /*******************************************************************************************
   ***
   *** Key Accelerator
   ***
   *******************************************************************************************/


  /**
   * Sets the accelerator for this button
   *
   * @param keyStroke   key stroke
   */
  public void setAccelerator( KeyStroke keyStroke ) {
    // WHEN_IN_FOCUSED_WINDOW lets the key stroke fire while any component in the window has focus.
    // Calling this again adds another key stroke under the same "accelerator" entry.
    InputMap inputMap = getInputMap(WHEN_IN_FOCUSED_WINDOW);
    inputMap.put(keyStroke, "accelerator");
    ActionMap actionMap = getActionMap();
    actionMap.put("accelerator", new ClickAction());
  }

  /**
   * Action class that clicks the button when it gets the key accelerator event.
   */
  private static class ClickAction extends AbstractAction {

    /**
     * Listener to the event
     *
     * @param ae  action event
     */
  	@Override
  	public void actionPerformed(ActionEvent ae)
  	{
  		// The source is the button whose action map holds this action, so the cast holds for
  		// buttons bound through setAccelerator.
  		final JButton button = (JButton) ae.getSource();
      button.doClick();
  	}

  }

  /*******************************************************************************************
   ***
   *** Feature Id
   ***
   *******************************************************************************************/


  private int featureId;


  /**
   * Get the feature Id
   *
   * @return  feature id
   */
  public int getFeatureId() {
    // Returns 0 until setFeatureId has been called.
    return featureId;
  }


  /**
   * Sets the featureId attribute
   *
   * @param  featureId  The new featureId value
   */
  public void setFeatureId( int featureId ) {
    this.featureId = featureId;
  }

}
