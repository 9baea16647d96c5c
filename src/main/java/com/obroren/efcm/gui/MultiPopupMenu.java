package com.obroren.efcm.gui;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.common.ui.resource.CommonImageManager;
import com.obroren.efcm.util.ListBackedComparator;
import com.obroren.efcm.util.StringUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class MultiPopupMenu extends JPanel implements ActionListener
{


	private Set _menuIndex = new HashSet();
	private JMenuBar _menuBar = new JMenuBar();
	private JButton _button = null;
	private JMenuItem _mainMenuItem = null;
	private _Menu _mainMenu = new _Menu();
	
    private java.util.List _value = null;  //the last selected value


    /** getter for _value
     * @return _value: the last selected value, a List of objects
     */
    public Object getSelectedValue() {
		// Filled in lazily, so the first read after building the menu yields a default list.
		if (_value == null) setDefaultSelection();
		return (Object) _value;
    }

    /** setter for _value
     * @param value: the last selected value, expects a List of objects (selects the last item) or a Map of objects
     * Will be called by getSelectedValue if _value is null
     */
    public void setSelectedValue(final Object value) {
		// A null value is not a List or Map and falls to the default selection.
		if (value instanceof java.util.List) {
			_value = (java.util.List) value;
			if (_value != null && ! _value.isEmpty()) {
				// The label shows the last element, the leaf of the selection path; for example
				// the path [menu 1, menu8, Level] shows "Level".
				_mainMenu.setText(_value.get(_value.size()-1).toString());
			}
		} else if (value instanceof Map)
		{
			Map map = (Map) value;
			for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
				Object key = iter.next();
				setSelectedPath(key, map.get(key));
			}					
		} else {
			//unable to select the item found, so just select the default
			setDefaultSelection();
		}
    }

    /** used to set the default selection
     */
    public void setDefaultSelection() {
		java.util.List list = new ArrayList();  //list of default data
		// The list is filled with the path down to the first leaf item, which is then selected.
		// Nothing happens when the menu has no entries.
		if (_mainMenu.getMenuComponentCount() > 0) {
			Component menuComponent = _mainMenu.getMenuComponent(0); //get first submenu
			while (menuComponent instanceof _IMenuItem) {
				list.add(((_IMenuItem) menuComponent).getData());  //get first item
				if (!(menuComponent instanceof _Menu) || ((_Menu) menuComponent).getMenuComponentCount() == 0) break;
				menuComponent = ((_Menu) menuComponent).getMenuComponent(0);
			}
			setSelectedValue(list);
		}
    }

    /** sets the selection to be for the given key and value
     */
    public void setSelectedPath(final Object key, final Object value) {
		Debug.println(Debug.INFORMATIONAL, DebugTag.DEFAULT_TAG, "setSelectedPath " + StringUtil.safeObjectToString(key) + "   value " + StringUtil.safeObjectToString(value));
		java.util.List itemChosen = new ArrayList();
    }

    /** Returns the selection path from the JMenuBar to the given menuItem
     */
    private java.util.List getSelectionPath(_IMenuItem menuItem) {
		java.util.List items = new ArrayList();  //contains the selection tree
		// Walks up from the chosen item to the root, putting each data value at the front so the
		// result reads from the top level down. The unlabelled main menu is left out.
		if (menuItem == null) return null;
		while(menuItem != null) {
			if (menuItem != _mainMenu) {
				//add to the front of the List
				items.add(0, menuItem.getData());
			}
			menuItem = menuItem.getParentMenu();
		}
		return items;
    }

    /**  Defines the node of a selection
     */
    public class SelectionNode
    {
		private Object _data = null;
		private SelectionNode _parent = null;

		SelectionNode(final Object data)
		{
			this(data, null);
		}

		SelectionNode(final Object data, final SelectionNode parent)
		{
			_data = data;
			_parent = parent;
		}

		Object getData()
		{
			return _data;
		}

		public String toString()
		{
			// The same placeholder is used for null data in menu labels.
			return (_data == null) ? "%%%NULL DATA%%%" : _data.toString();
		}
    }

    /** Extends JMenuItem (which implements MenuElement), implements _IMenuItem
     * Defines a _Menu's _MenuItem
     */
    private class _MenuItem extends JMenuItem implements _IMenuItem {
		private Object _data = null;
		private _Menu _parent = null;

		_MenuItem(final Object data, final _Menu parent)
		{
			super((data == null) ? "%%%NULL DATA%%%" : data.toString());
			_data = data;
			_parent = parent;
		}

		/** Returns its parent menu
		 */
		public _Menu getParentMenu() {
			return _parent;
		}

		/** Returns its menu item data
		 *	data can be any object
		 * 	Data is the basis for the menu label
		 */
		public Object getData() {
			return _data;
		}

		/** Returns a string representation of its data and its parent string
		 */
		public String toString() {
			StringBuffer sb = new StringBuffer("_MenuItem  ");
			// Throws NullPointerException when _data is null.
			sb.append("data: ").append(_data.toString());
			sb.append("  parent: " + ((_parent == null) ? "null" : _parent.toString()));
			return sb.toString();
		}
    }

    /** Extends JMenu, implements _IMenuItem
     * Defines a _Menu object which can either hold _MenuItem objects or _Menu objects
     */
    private class _Menu extends ComboMenu implements _IMenuItem {
		private Object _data = null;
		private _Menu _parent = null;

		/** for the top menu, which is not data
		 */
		_Menu() {
			super();
		}

		/** for all subsequent menus
		 */
		_Menu(final Object data, final _Menu parent) {
			super((data == null) ? "%%%NULL DATA%%%" : data.toString());
			_data = data;
			_parent = parent;
		}

		/** Returns its parent menu
		 * @returns parent menu
		 */
		public _Menu getParentMenu() {
			return _parent;
		}

		/** Returns its menu data
		 *	data can be any object
		 * 	Data is the basis for the menu label
		 */
		public Object getData() {
			return _data;
		}

		/** Returns a string representation of its data
		 */
		public String toString() {
			StringBuffer sb = new StringBuffer("_Menu  ");
			// The main menu has null _data, so calling this on it throws NullPointerException.
			sb.append("data: ").append(_data.toString());
			sb.append("  parent: " + ((_parent == null) ? "null" : _parent.toString()));
			return sb.toString();
		}
    }

    /** Interface which defines an item supporting hierarchical lists where
     * every item can be positioned in one place in the hierarchy
     */
    private interface _IMenuItem {
		public Object getData();
		public _Menu getParentMenu();
    }

    /** construct a default MultiPopupMenu
     */
    public MultiPopupMenu() {
      this(null);
    }

    /** MultiPopupMenu constructor
     * Supports List and Map with data rooted on a Map
     * @param popupData will be either a Map or a List
     */
    public MultiPopupMenu(final Object popupData)
    {
		//set up various panels
		this.setLayout(new GridBagLayout());
		JLabel label = new JLabel();

		_mainMenu.setHorizontalTextPosition(JButton.LEFT);
		_mainMenu.setHorizontalAlignment(JButton.LEFT);
		_mainMenu.setBackground(label.getBackground());
		// The bar is built before the items are added; its preferred size is computed lazily on
		// first request, so the items are in by then.
		ComboMenuBar menuBar = new ComboMenuBar(_mainMenu);
		GUIUtil.constrain(this, menuBar, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);

		if (popupData != null) {
			addToMenu(_mainMenu, popupData);
			setDefaultSelection();
		} else {
			Debug.println(Debug.INFORMATIONAL, CommonConstants.COMMON_GUI_TAG, "Received null in MultiPopupMenu");
		}
    }

    public void setFont(final Font f) {
		super.setFont(f);
		if (_mainMenu != null) {
			_mainMenu.setFont(f);
		}
    }

    private void addToMenu(final JMenu menu, final Object value) {
		JMenuItem subMenuItem;
		if (value == null) {
			Debug.printStackTrace(Debug.CRITICAL, CommonConstants.COMMON_GUI_TAG, "Why did we get a null value here?");
			return;
		}

		// value is a Map
		if (value instanceof Map) {
			Map dataMap = (Map) value;
			for (Iterator iter = dataMap.keySet().iterator(); iter.hasNext();) {
				Object key = iter.next();
				Object mapValue = dataMap.get(key);
				if (mapValue == null) {
					// The cast needs menu to be a _Menu; every menu built here is one.
					subMenuItem = new _MenuItem(key, (_Menu)menu);
					subMenuItem.addActionListener(this);
					menu.add(subMenuItem);
				} else {
					JMenu subMenu = new _Menu(key, (_Menu)menu);
					menu.add(subMenu);
					addToMenu(subMenu, mapValue);
				}
			}

			// value is a List
		} else if (value instanceof List) {
			List valueList = (List) value;
			for (Iterator iter = valueList.iterator(); iter.hasNext();) {
				Object listValue = iter.next();
				if (listValue != null) {
					subMenuItem = new _MenuItem(listValue, (_Menu)menu);
					subMenuItem.addActionListener(this);
					menu.add(subMenuItem);
				} else {
					Debug.printStackTrace(Debug.CRITICAL, CommonConstants.COMMON_GUI_TAG, "Who is passing null data elements?");
				}
			}
		} else {
			if (value == null) {
				Debug.printStackTrace(Debug.CRITICAL, CommonConstants.COMMON_GUI_TAG, "Who is passing null data elements?");
			} else {
				//must be a single item (or String)
				JMenuItem menuItem = new _MenuItem(value, (_Menu)menu);
				menu.add(menuItem);
				menuItem.addActionListener(this);
			}
		}
	}

    /**
     * Responds to menu selection by getting the chosen item and re-posting the action event as its' own
     * Handles the _MenuItem event in order to set the main button text name with the selected item's name
     */
    public void actionPerformed(final ActionEvent ev)
    {
		// Every item that sends this event is a _MenuItem, so the cast holds; the label is updated
		// before the listeners of this panel are told.
		_IMenuItem menuItem = (_IMenuItem) ev.getSource();
		setSelectedValue(getSelectionPath(menuItem));
		Debug.println(Debug.TEMPORARY, CommonConstants.COMMON_GUI_TAG, "Just selected: " + getSelectedValue());

		//don't forget to fire the event for the main menu
		fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ev.getActionCommand(), ev.getModifiers()));
    }

	public static String toString(final List items)
	{
		if (items == null) return "NO ITEMS";

		Iterator iter;
		StringBuffer sb = new StringBuffer("Items: \n");

		for (iter = items.iterator(); iter.hasNext();)
		{
			// A null element throws NullPointerException.
			sb.append(iter.next().toString()).append('\n');
		}

		return sb.toString();
	}

	/**
	 * Main test driver for this class
	 */
	public static void main(final String[] args)
	{
		Debug.quickStart("client_debug.ini");
		JFrame frame = new JFrame("Test driver for MultiPopupMenu");

		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(final WindowEvent evt)
			{
				System.exit(0);
			} //end of windowClosing method
		}); //end of new WindowAdapter

		frame.getContentPane().add(new MultiPopupMenu(getSampleData3()));

		frame.setSize(new Dimension(300,60));
		frame.setVisible(true);
	} //end of main driver method

    public static Map getMap(final List keys, final List values)
	{
		Map m; //the returned Map
		int i; //loop counter
		Object key;
		Object value;
		int len;
		// Keys and values pair up by index, so both lists must be non-null and of equal size.
		if (keys == null) {
		    throw new IllegalArgumentException("Passed null keys List");
		}  else if (values == null) {
		    throw new IllegalArgumentException("Passed null values List");
		} else if (keys.size() != values.size()) {
		    throw new IllegalArgumentException("keys List has length " + keys.size() + " and values List has length " + values.size());
		}

		// The comparator is built from keys, so the map iterates in the order of the keys list,
		// not in natural order.
		m = new TreeMap(new ListBackedComparator(keys));
		len = keys.size();
		for (i = 0; i < len; i++) {
		    key = keys.get(i);
		    value = values.get(i);
		    m.put(key, value);
		}
		return m;
	}

    public void addActionListener(final ActionListener l) {
        // listenerList is the one inherited from JComponent, so these listeners get only events
        // fired by fireActionPerformed.
        listenerList.add(ActionListener.class, l);
    }
    public void removeActionListener(final ActionListener l) {
        listenerList.remove(ActionListener.class, l);
    }

    protected void fireActionPerformed(final ActionEvent e) {
        Object[] listeners = listenerList.getListenerList();
        // The array holds pairs (class, listener), so the walk steps by 2 from the end and
        // notifies listeners in reverse order of adding.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ActionListener.class) {
                ((ActionListener)listeners[i+1]).actionPerformed(e);
        	}
     	}
    }    

    public static Object getSampleData2() {
		Map level1 = new TreeMap();
		Map level2 = new TreeMap();
		Map level3 = new TreeMap();
		List list = new ArrayList();
		list.add("Level");
		list.add("Source");
		list.add("Type");
		list.add("Description");
		list.add("Time");
		list.add("IP Address");
		list.add("Node Name");
		list.add("Port Name");
	
		level3.put("menu8", list);
		level2.put("menu8", level3);
		level1.put("menu 1", level2);
		level1.put("menu 2", list);
		level1.put("menu 3", list);
		level1.put("menu 4", list);
		level1.put("menu 5", list);
		level1.put("menu 6", level2);

		Map sampleData = new TreeMap();
		sampleData.put("Event", list);
		sampleData.put("Device Common", level1);
		sampleData.put("Device Port", level1);
		sampleData.put("Device Adapter", level1);
		sampleData.put("Device Other", level1);
		sampleData.put("Connection", list);
		sampleData.put("System", list);
		sampleData.put("User", list);

		return sampleData;
    }
    
    public static Object getSampleData3() {
    	Map level1 = new TreeMap();
    	Map level2 = new TreeMap();
    	level2.put("Bob", "HI");
     	level2.put("Fred", "You");
		level1.put("woah", level2);
		level1.put("stub", "stubby item");

		return level1;
    }

    public class ComboMenuBar extends JMenuBar {
		JMenu menu;
		Dimension preferredSize;
	
		/**
		 * Creates <code>ComboMenuBar</code> instance
		 *
		 * @param popupMenu the menu shown in this bar
		 */
		public ComboMenuBar(JMenu popupMenu) {
	    	/*
			 * We need to manipulate the "selected" background color so
			 * that it's the same as the "non-selected" background color...
			 * this will highlight the fact that it is a combobox
			 */
			Color color = UIManager.getColor("Menu.selectionBackground");
			// The selection colour is swapped for the normal background only while updateUI runs,
			// so the opened menu does not look highlighted, then the old colour is put back for
			// all other menus.
			UIManager.put("Menu.selectionBackground", UIManager.getColor("Menu.background"));

			popupMenu.updateUI();

			// Set the color back so that it isn't global
			UIManager.put("Menu.selectionBackground", color);
			menu = popupMenu;
			
			this.setLayout(new GridBagLayout());

			GUIUtil.constrain(this, popupMenu, 0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, 1.0, 1.0, 0, 0, 0, 0);
		}
	
		/**
		 * Returns the text of the menu shown by this
		 * <code>ComboMenuBar</code>.
		 *
		 * @return <code>String</code> -- the item selected from this
		 *                               <code>ComboMenuBar</code> object
		 */
		public String getSelectedItem() {
			return menu.getText();
		}
	
		/**
		 * Sets the preferred size of this <code>ComboMenuBar</code>
		 *
		 * @param preferredSize <code>java.awt.Dimension</code> -- the
		 *                      preferred size
		 */
		public void setPreferredSize(final Dimension preferredSize) {
		    this.preferredSize = preferredSize;
		}
	
		/**
		 * Returns the preferred size of this <code>ComboMenuBar</code>
		 *
		 * @return <code>java.awt.Dimension</code> instance -- preferred size
		 */
		public Dimension getPreferredSize() {
		    if (preferredSize == null) {
				Dimension menuD = super.getPreferredSize();
				// The super result is overwritten at once; the size is taken from the widest and
				// tallest item, nested menus included.
				menuD = getItemSize(menu);
				Insets margin = menu.getMargin();
				Dimension retD = new Dimension(menuD.width,
									    margin.top + margin.bottom + menuD.height);
				// The result is cached, so items added after the first call do not change the
				// size.
				menu.setPreferredSize(retD);
				preferredSize = retD;
		    }
	
			return preferredSize;
		}
	
		/**
		 * Returns size of a particular menu
		 *
		 * @param menu <code>JMenu</code> instance
		 * @return <code>Dimension</code> instance which defines size of the menu
		 */
		private Dimension getItemSize(final JMenu menu) {
		    Dimension d = new Dimension(0, 0);
		    Dimension itemD;
		    int n = menu.getItemCount();
		    JMenuItem item;
		    for (int i = 0; i < n; i++) {
	    		item = menu.getItem(i);
				// Width and height are each the largest over all items, taken separately; for
				// example items 80x18 and 60x22 give 80x22.
				if (item instanceof JMenu)
				    itemD = getItemSize((JMenu)item);
				else if (item != null)
		    		itemD = item.getPreferredSize();
				else
		    		itemD = new Dimension(0, 0);
				
				d.width = Math.max(d.width, itemD.width);
				d.height = Math.max(d.height, itemD.height);
		    }
	
		    return d;
		}
	
    }
    
    /** JMenu with an overridden paintComponent method
     * paintComponent draws the popup arrow icon at the right edge
     */
	public static class ComboMenu extends JMenu {
		Icon arrowIcon = null;
		private boolean _paint = false;
	
		/**
		 * Creates <code>ComboMenu</code> instance that paints the popup arrow
		 */
		public ComboMenu() {
    		super("");
    		// Only the no-argument constructor turns on the arrow, so submenus built with a label
    		// never paint it.
    		_paint = true;
			arrowIcon = CommonImageManager.getInstance().getIcon("widgets/menuwidget_arrow.gif");
    		setHorizontalTextPosition(JLabel.LEFT);
			setBorder(null);
		}

		/**
		 * Creates <code>ComboMenu</code> instance
		 *
		 * @param label the text of the menu
		 */
		public ComboMenu(final String label) {
	    	super(label);
		}
	
		/**
		 * Paints <code>ComboMenu</code> instance
		 *
		 * @param g <code>Graphics</code> instance
		 */
		public void paintComponent(final Graphics g) {
		    super.paintComponent(g);
		    
		    if (_paint)
		    {
				Dimension preferredDim = getPreferredSize();
				Dimension actualDim    = getSize();
				int width  = actualDim.width;
				int height = 0;
				
				if (preferredDim.height > actualDim.height)
				{
					height = preferredDim.height;
				}
				else
				{
					height = actualDim.height;
				}
				
				int x      = Math.max(0, width - arrowIcon.getIconWidth());
				// Centred vertically, then moved up 10 pixels and kept at 0 or more; for height 30
				// and icon height 8 this gives y = 1.
				int y      = Math.max(0, ((height - arrowIcon.getIconHeight() ) / 2) - 10);
				
				arrowIcon.paintIcon(this, g, x, y);
		    }
		}
	}
}
