package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.panel.BTabbedPane;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;

/**
 * XulTabbedPane is a XUL-compatible enhancement to Swing's JTabbedPane
 */
public class XulTabbedPane extends BTabbedPane implements PropertyChangeListener
{

  /**
   * Creates a Pane with an anonymous name
   */
  public XulTabbedPane() {
    this("anonymous");
  }

  /**
   * Creates a Pane wit given name
   * @param name
   */
  public XulTabbedPane(String name) {
    setName(name);
  }

	/**
	 * Updates the tab of the component that fired the event with its new
	 * icon, enabled state, visibility or title.
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent evt)
	{
		// This is only useful once the pane is added as a property listener on its tab components.
		if (evt.getSource() instanceof Component)
		{
			int index = indexOfComponent((Component) evt.getSource());

			if (index >= 0)
			{
				if (evt.getPropertyName().equals("icon"))
				{
					if (evt.getNewValue() instanceof Icon)
						setIconAt(index, (Icon) evt.getNewValue());
				}
				else if (evt.getPropertyName().equals("enable"))
				{
					if (evt.getNewValue() instanceof Boolean)
						setEnabledAt(index, evt.getNewValue().equals(Boolean.TRUE));
				}
				else if (evt.getPropertyName().equals("visible"))
				{
					// A tab is removed when its component is hidden, and showing the component
					// again does not add the tab back.
					if ((evt.getNewValue() instanceof Boolean) && evt.getNewValue().equals(Boolean.FALSE))
						removeTabAt(index);
				}
			  else if (evt.getPropertyName().equals("title"))
          setTitleAt(index, evt.getNewValue().toString());
			}
		}
	}

}
