/*
 * Turns a parsed 'view' element into a XulView. add() keeps an ordered list of content definitions
 * and a single controller definition. createView either delegates to XulManager through a
 * 'reference' attribute or builds the javaclass reflectively and sets its client properties. It
 * then fills the view through createViewContent, either at once or on first showing.
 * createViewContent builds nested views and toolbars and configures components the view already
 * contains by id. Finally it initialises the controller and attaches HierarchyAdapter, which
 * reports show, hide and disposal to that controller.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.util.XulUtil;
import com.obroren.efcm.framework.xul.widget.XulTable;
import com.obroren.efcm.framework.xul.widget.XulThreeValueBar;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

/**
 * A <i>'view'</i> element.
 * 
 * <TABLE border="1">
 * <TR valign="top"><TH>attribute
 * <TH nowrap>required<TH>remarks
 * <TR valign="top"><TD ><code>id</code>
 * <TD>yes
 * <TR valign="top"><TD><code>visible</code>
 * <TD>no
 * <TD>true, false
 * <TR valign="top"><TD><code>icon</code>
 * <TD>no
 * <TD>The name of an icon to show as view's title icon.
 * <TR valign="top"><TD><code>javaclass</code>
 * <TD>no
 * <TD>The name of a class implementing a view which must have a public
 * no-argument constructor and construct instances of
 * <code>com.obroren.efcm.framework.xul.XulView</code>.
 */
public class ViewDef extends AbstractComponentDef
{
	/**
	 * mutable
	 */
	private ControllerDef _controllerDef = null;
	
	public ViewDef(Element element)
	{
		super(element);
	}

	ControllerDef getControllerDef()
	{
		return _controllerDef;
	}

	/*
	 * @see com.obroren.efcm.framework.xul.XulNode#add(XulNode)
	 */
	public void add(XulNode node)
	{
		// Content children are kept in document order, and createViewContent handles them in that
		// same order.
		if (node instanceof ViewDef ||
			node instanceof ViewRef ||
			node instanceof LabelDef ||
			node instanceof TextFieldDef ||
			node instanceof ButtonDef ||
			node instanceof ToggleButtonDef ||
			node instanceof CheckBoxDef ||
			node instanceof RadioButtonDef ||
			node instanceof ComboBoxDef ||
			node instanceof ProgressBarDef ||
			node instanceof ThreeValueBarDef || 
			node instanceof ToolBarDef ||
			node instanceof GridBagTableDef ||
			node instanceof TableDef)
		{
			children.add(node);
		}
		else if (node instanceof ControllerDef)
		{
			// Only one controller definition is held; a second controller child replaces the
			// first.
			_controllerDef = (ControllerDef)node;
		}
		else
		{
			super.add(node);
		}
	}

	public XulView createView(Parameters params, ActionManager actionManager, ResourceResolver rs)
	{
		ResourceResolver resolver = getResolver(rs);
		String ref = getAttribute("reference");
		// With a 'reference' attribute, XulManager builds the referenced view and only the title
		// is overridden here. This element's children, controller and other attributes are not
		// applied.
		if (ref != null)
		{
			XulView view = XulManager.getXulManager().createView(ref, params, actionManager, resolver);
			if (view == null) return null;
			String title = getTitle(resolver);
			if (title != null) view.putClientProperty("title", title);
		
			return view;
		}
		
		XulView view = null;
		XulController controller = null;
		try
		{
			// The javaclass needs a public no-argument constructor and must produce a XulView.
			// Failures are caught below and printed. If the failure happens after construction,
			// the partly set-up view is still returned; otherwise the result is null.
			Class clazz = resolver.getClass(getJavaClass());
			Constructor constructor = clazz.getConstructor();
			
			view = (XulView)constructor.newInstance();
			view.putClientProperty("xul.module", resolver.getModule());
			view.putClientProperty("xul.view.constructed", Boolean.TRUE);
			// Persistence defaults to true when the 'persist' attribute is absent.
			view.putClientProperty("xul.view.persist", getBooleanAttribute("persist", true) ? Boolean.TRUE : Boolean.FALSE);
			view.putClientProperty("title", getTitle(resolver));
			view.putClientProperty("icon", getIcon(resolver));
			view.putClientProperty("xul.actionManager", actionManager);
			view.setName(getId());

			configure(view, getResolver(resolver));
			
			// A view left invisible after configure is dropped: null is returned and no content or
			// controller is built.
			if (!view.isVisible()) return null;
			
			boolean createContentOnDemand = getBooleanAttribute("createcontentondemand", false);
			view.setCreateContentOnDemand(createContentOnDemand);
			
			boolean createController = getBooleanAttribute("createController", false);
			// The controller is built early only when createController is true. Otherwise
			// createViewContent builds it, which with on-demand content means not until the view
			// first shows.
			if (createController && _controllerDef != null)
			{
				XulController _controller = _controllerDef.createController(view, resolver);
				view.putClientProperty("xul.controller", _controller);			
				XulController parent = _controller.getParentController();
				if (parent != null)
				{
					parent.addSubController(_controller);
				}
			}
			
			// Content is built the first time the view is showing, or when its
			// createContentOnDemand property is set to false, whichever comes first. Each listener
			// removes only itself. The isContentCreated check in createViewContent makes the later
			// trigger do nothing.
			if (createContentOnDemand)
			{
				view.addHierarchyListener(new HierarchyListener()
				{
					public void hierarchyChanged(HierarchyEvent e)
					{
						// Both conditions are needed: SHOWING_CHANGED also fires when the view is
						// hidden.
						if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED &&
							e.getComponent().isShowing())
						{
							XulView view = (XulView)e.getComponent();
							createViewContent(view, params, resolver, true);
							view.removeHierarchyListener(this);
						}
					}
				});
				
				view.addPropertyChangeListener("xul.view.createContentOnDemand", new PropertyChangeListener()
				{
					public void propertyChange(PropertyChangeEvent e)
					{
						// Only a change to FALSE counts; setting the property to true leaves the
						// listener waiting.
						if (Boolean.FALSE.equals(e.getNewValue()) == true)	
						{
							XulView view = (XulView)e.getSource();
							createViewContent(view, params, resolver, true);
							view.removePropertyChangeListener("xul.view.createContentOnDemand", this);
						}
					}
				});
			}
			else
			{
				// Passing false here means preferences are not restored by createViewContent on
				// this path.
				createViewContent(view, params, resolver, false);
			}
		}
		catch (ClassNotFoundException ex)
		{
			ex.printStackTrace();
		}
		catch (InvocationTargetException ex)
		{
			ex.printStackTrace();
		}
		catch (NoSuchMethodException ex)
		{
			ex.printStackTrace();
		}
		catch (InstantiationException ex)
		{
			ex.printStackTrace();
		}
		catch (IllegalAccessException ex)
		{
			ex.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return view;
	}

	protected void createViewContent(XulView view, Parameters params, ResourceResolver resolver, boolean createOnDemand)
	{
		// Repeated calls, such as from both on-demand listeners, return here once the content
		// exists.
		if (view.isContentCreated() == true) return;

		Log.debug("createViewContent: " + view.getName());
		
		// Sub-views get the action manager stored on the view, not one passed in, so on-demand
		// builds need no extra argument.
		ActionManager actionManager = view.getActionManager();
		try
		{
			// Create the content panel.
			view.createContent();
			
			// The controller from createView is reused if there is one; otherwise one is built
			// from the controller definition, if present.
			XulController controller = (XulController)view.getClientProperty("xul.controller");
			if (controller == null && _controllerDef != null)
			{
				controller = _controllerDef.createController(view, resolver);
				view.putClientProperty("xul.controller", controller);
			}
			
			ComponentMap components = view.getComponentMap();

			for(int i=0; i < children.size(); i++)
			{
				Object obj = children.get(i);
				if (obj instanceof ViewDef)
				{
					ViewDef def = (ViewDef)obj;
					XulView subview = def.createView(params, actionManager, resolver);
					// A sub-view that came back null, because it was invisible or failed, is
					// skipped. Its controller is attached only when both controllers exist.
					if (subview != null)
					{
						// Add the subview to the view's container.
						view.getContainer().add(subview.getContainer(), def.getConstraints());
						
						// Add the subview's controller to the view's controller.
						Object subcontroller = subview.getClientProperty("xul.controller");
						if (subcontroller != null && controller != null)
						{
							controller.addSubController((XulController)subcontroller);
						}
					}
				}
				else if (obj instanceof ToolBarDef)
				{
					ToolBarDef def = (ToolBarDef)obj;
					view.getContainer().add(def.createToolBar(resolver), def.getConstraints());
				}
				else if (obj instanceof GridBagTableDef)
				{
					GridBagTableDef def = (GridBagTableDef)obj;
					JTable table = def.createTable(resolver);
					// Unlike the other branches, this one passes the raw 'constraints' attribute
					// rather than getConstraints().
					view.getContainer().add(table, def.getAttribute("constraints"));
				}
				else if (obj instanceof TableDef)
				{
					TableDef def = (TableDef)obj;
					// From here on, no components are created. Each definition configures a
					// component that the view class already built, found by id and type, and a
					// missing one only logs a warning.
					XulTable table = (XulTable)components.get(def.getId(), XulTable.class);
					if (table != null)
					{
						def.configure(table, resolver);
					}
					else
					{
						Log.warn(this + ": table '" + def.getId() + "' not contained in " + getJavaClass());
					}			
				}
				else if (obj instanceof LabelDef)
				{
					LabelDef def = (LabelDef)obj;
					JLabel label = (JLabel)components.get(def.getId(), JLabel.class);
					if (label != null)
					{
						def.configure(label, resolver);
					}
					else
					{
						Log.warn(this + ": label '" + def.getId() + "' not contained in " + getJavaClass());
					}			
				}
				else if (obj instanceof TextFieldDef)
				{
					TextFieldDef def = (TextFieldDef)obj;
					JTextField textfield = (JTextField)components.get(def.getId(), JTextField.class);
					if (textfield != null)
					{
						def.configure(textfield, resolver);
					}
					else
					{
						Log.warn(this + ": textfield '" + def.getId() + "' not contained in " + getJavaClass());
					}			
				}
				else if (obj instanceof ButtonDef)
				{
					// This branch is tested before the check box, radio and toggle branches, so
					// any ButtonDef subclass, ToolBarButtonDef included, lands here and is looked
					// up as a JButton.
					ButtonDef def = (ButtonDef)obj;
					JButton button = (JButton)components.get(def.getId(), JButton.class);
					if (button != null)
					{
						def.configure(button, resolver);
					}
					else
					{
						Log.warn(this + ": button '" + def.getId() + "' not contained in " + getJavaClass());
					}			
				}
				else if (obj instanceof CheckBoxDef)
				{
					CheckBoxDef def = (CheckBoxDef)obj;
					JCheckBox checkBox = (JCheckBox)components.get(def.getId(), JCheckBox.class);
					if (checkBox != null)
					{
						def.configure(checkBox, resolver);
					}
					else
					{
						Log.warn(this + ": checkbox '" + def.getId() + "' not contained in " + getJavaClass());
					}			
				}
				else if (obj instanceof RadioButtonDef)
				{
					RadioButtonDef def = (RadioButtonDef)obj;
					JRadioButton radioButton = (JRadioButton)components.get(def.getId(), JRadioButton.class);
					if (radioButton != null)
					{
						def.configure(radioButton, resolver);
					}
					else
					{
						Log.warn(this + ": radiobutton '" + def.getId() + "' not contained in " + getJavaClass());
					}			
				}
				else if (obj instanceof ToggleButtonDef)
				{
					ToggleButtonDef def = (ToggleButtonDef)obj;
					JToggleButton button = (JToggleButton)components.get(def.getId(), JToggleButton.class);
					if (button != null)
					{
						def.configure(button, resolver);
					}
					else
					{
						Log.warn(this + ": togglebutton '" + def.getId() + "' not contained in " + getJavaClass());
					}			
				}
				else if (obj instanceof ComboBoxDef)
				{
					ComboBoxDef def = (ComboBoxDef)obj;
					JComboBox comboBox = (JComboBox)components.get(def.getId(), JComboBox.class);
					if (comboBox != null)
					{
						def.configure(comboBox, resolver);
					}
					else
					{
						Log.warn(this + ": comboBox '" + def.getId() + "' not contained in " + getJavaClass());
					}			
				}
				else if (obj instanceof ProgressBarDef)
				{
					ProgressBarDef def = (ProgressBarDef)obj;
					JProgressBar progressBar = (JProgressBar)components.get(def.getId(), JProgressBar.class);
					if (progressBar != null)
					{
						def.configure(progressBar, resolver);
					}
					else
					{
						Log.warn(this + ": progressbar '" + def.getId() + "' not contained in " + getJavaClass());
					}			
				}
				else if (obj instanceof ThreeValueBarDef)
				{
					ThreeValueBarDef def = (ThreeValueBarDef)obj;
					XulThreeValueBar bar = (XulThreeValueBar)components.get(def.getId(), XulThreeValueBar.class);
					if (bar != null)
					{
						def.configure(bar, resolver);
					}
					else
					{
						Log.warn(this + ": threevaluebar '" + def.getId() + "' not contained in " + getJavaClass());
					}			
				}
			}
			
			if (controller != null)
			{
				// The controller's initializeView() is called after the view is 
				// fully initialized and ready to show. 
				controller.initializeView(params, null);
				XulController parent = controller.getParentController();
				if (parent != null)
				{
					parent.addSubController(controller);
				}
				// HierarchyAdapter is attached only when there is a controller to notify.
				view.addHierarchyListener(createHierarchyListener());
			}
		}
		catch (Exception ex)
		{
			// Errors are only logged. The view is still marked as content-created below, so a
			// failed build is not retried.
			Log.error(this + ": " + ex);
			Log.printStackTrace(ex);
		}

		view.setContentCreated(true);
		
		// Restore the view's preferences after its content pane is created. 
		if (createOnDemand && view.isPersistable()) view.restorePreferences();
	}
	
	/**
	 * Subclasses can override this factory to supply their own hierarchy listener.
	 */
	protected HierarchyListener createHierarchyListener()
	{
		return new HierarchyAdapter();
	}
	
	protected class HierarchyAdapter
		implements HierarchyListener
	{
		/**
		 * The previouslyShown flag makes each real transition fire once. For example, two
		 * SHOWING_CHANGED events while showing call onViewShown only for the first. The controller
		 * is looked up through XulManager on every event.
		 */
		public void hierarchyChanged(HierarchyEvent e)
		{
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == HierarchyEvent.SHOWING_CHANGED)
			{
				XulView view = (XulView)e.getComponent();
				XulController controller = XulManager.getController(view);
				if (controller != null)
				{
					if (view.isShowing())
					{
						if (view.isPreviouslyShown() == false)
						{
							view.setPreviouslyShown(true);
							controller.onViewShown();
						}
					}
					else if (view.isPreviouslyShown() == true)
					{
						view.setPreviouslyShown(false);
						controller.onViewHidden();
					}
				}
			}
		
			// Losing displayability, such as removal from a displayable parent or disposal of the
			// window, calls finalizeView on the controller.
			if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) == HierarchyEvent.DISPLAYABILITY_CHANGED)
			{		
				if (e.getComponent().isDisplayable() == false)
				{
					XulView view = (XulView)e.getComponent();
					XulController controller = XulManager.getController(view);
					if (view.isDisplayable() == false)
					{
						// The controller should do a clean-up in finalizeView() 
						// whenever the view is destroyed.
						if (controller != null) controller.finalizeView();
							
						// Save the view's preferences only while its window
						// is still showing.
						Window w = SwingUtilities.getWindowAncestor(view);
						// Preferences are saved only while the enclosing window is still showing,
						// so disposing the window itself skips the save.
						if (w != null && w.isShowing()) view.savePreferences();
					}				
				}
			}
		}
	}

	/*
	 * @see com.obroren.efcm.framework.xul.AbstractComponentDef#createBroadcasterPropertyChangeListener(Component, IBroadcaster)
	 */
	protected PropertyChangeListener createBroadcasterPropertyChangeListener(Component comp, IBroadcaster bc)
	{
		// Views get BroadcasterListener, which adds view-specific handling after the superclass's
		// handling.
		return new BroadcasterListener(comp, bc);
	}

	private static class BroadcasterListener
		extends BroadcasterPropertyChangeListener
	{
		public BroadcasterListener(Component comp, IBroadcaster bc)
		{
			super(comp, bc);
		}

		/*
		 * @see com.obroren.efcm.framework.xul.AbstractComponentDef.BroadcasterPropertyChangeListener#propertyChange(PropertyChangeEvent)
		 */
		public void propertyChange(PropertyChangeEvent e)
		{
			super.propertyChange(e);
			
			XulView view = (XulView)getTarget();
			// If getTarget gives null, only the superclass handling takes place.
			if (view == null) return;

			String name = e.getPropertyName();
			// The new value is cast to String. For 'icon' it is looked up in the Xul bundle, and
			// for 'visible' it is parsed with XulUtil.getBoolean.
			String value = (String)e.getNewValue();
			if (name.equals("icon"))
			{
				view.putClientProperty("icon", Xul.getBundle().getIcon(value));
			}
			else if (name.equals("title"))
			{
				view.putClientProperty("title", value);
			}
			else if (name.equals("visible"))
			{
				view.putClientProperty("visible", XulUtil.getBoolean(value) ? Boolean.TRUE : Boolean.FALSE);
			}
		}
	}
}
