/*
 * Builds Swing menu bars, toolbars, popup menus, combo boxes and dialog button panels from named
 * resource strings read through a GuiResourceLoader, and keeps each built component in name-keyed
 * maps so callers can look it up later. Each component's type, mnemonic, accelerator, tooltip,
 * enabled and selected state, help message and action come from keys formed by prefixing its name.
 * The constructor reads the context-sensitive, FCoe, popup, visibility and disable lists at once,
 * while the menu bar and toolbar are built only when their create methods are called. The menu bar
 * should be built before the toolbar, because a toolbar button without a known action borrows one
 * from menu items already registered. cleanUp detaches actions and drops the loader, so it must be
 * the last call.
 */
package com.obroren.hba.gui.common;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.util.GuiUtility;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class GuiBuilder {

	private GuiResourceLoader _resourceLoader;
	/**
	 * Each prefix is joined directly to a component name to form its resource key, so "Image." and
	 * an item "Save" give the key "Image.Save".
	 */
	private final String IMAGE_PREFIX = "Image.";
	private final String TOOLTIP_PREFIX = "Tooltip.";	
	private final String ACTION_PREFIX = "Action.";	
	private final String VERSION_PREFIX = "Version.";	
	private final String HELP_MSG_PREFIX = "HelpMsg.";	
	private final String STATE_PREFIX = "State.";
	private final String SELECT_PREFIX = "Select.";	
	private final String MNEMONIC_PREFIX = "Mnemonic.";	
	private final String MENU_TYPE_PREFIX = "MenuType.";
	private final String BUTTON_TYPE_PREFIX = "ButtonType.";

	private final String MENU_ACCELERATOR_PREFIX = "Accelerator.";	
	/**
	 * These three have no trailing dot because they are read as whole keys that list names, and
	 * each name listed then forms its own key with PopupMenuItem., InVisible. or Disable.
	 */
	private final String POPUP_MENU_PREFIX = "PopupMenuType";	
	private final String INVISIBLE_MENU_PREFIX = "InvisibleMenusType";	
	private final String DISABLE_MENU_PREFIX = "DisableMenusType";

	private final String POPUP_MENU_ITEM_PREFIX = "PopupMenuItem.";
	private final String INVISIBLE_PREFIX = "InVisible.";
	private final String DISABLE_PREFIX = "Disable.";
	private final String COMBO_INDEX_PREFIX = "ComboIndex.";
	
	/**
	 * Registries filled as components are built, keyed by the configured name; a second component
	 * with the same name replaces the first entry.
	 */
	private Map<String,JMenu> _menuMap= new HashMap<String,JMenu>(20);
	private Map<String,JComboBox> _comboMap = new HashMap<String,JComboBox>();
	private Map<String,JMenuItem> _menuItemMap = new HashMap<String,JMenuItem>(40);
	/**
	 * Keyed by the component object rather than its name, so lookups need the exact instance that
	 * was built.
	 */
	private Map<JMenuItem,String> _menuItemMsgMap = new HashMap<JMenuItem,String> (40);
	private Map<String,AbstractButton> _buttonMap = new  HashMap<String, AbstractButton>(20);
	private Map<AbstractButton,String> _buttonMsgMap = new  HashMap<AbstractButton, String>(20);
	/**
	 * Created lazily on the first radio item; it stays null until then, which clearButtonGroupMap
	 * checks for.
	 */
	private Map<String,ButtonGroup> _radioGroupMap ;
	
	/**
	 * Lists of names in configured order, duplicates kept, despite the Map in their names.
	 */
	private ArrayList<String> csMenuItemNameMap = new ArrayList<String>(20);
    private ArrayList<String> fcoeMenuItemNameMap = new ArrayList<String>(20);

	private Map<String,JPopupMenu> _popupMenuMap = new HashMap<String,JPopupMenu>(20);
	private Map<String,String> _mnemonicMap = new  HashMap<String,String>(20);
	private Map<String,String> _toolTipMap = new  HashMap<String,String>(20);
	private Map<String,List<String>> _inVisibleMap = new HashMap<String,List<String>>(20);
	private Map<String,List<String>> _disableMap = new HashMap<String,List<String>>(20);
	private Map<String,String> _versionMap = new  HashMap<String, String>(20);

	/**
	 * CHECKBOX and TOGGLE are matched ignoring case, while RADIO and CASCADE are matched
	 * case-sensitively as prefixes, so "RADIO_2" also counts as a radio item.
	 */
	private final String MENU_RADIO = "RADIO";
	private final String MENU_CHECKBOX = "CHECKBOX";
	private final String BUTTON_TYPE = "TOGGLE";
	private final String MENU_CASCADE = "CASCADE";
	/**
	 * If the caller passes a map, this is that same object, so actions created from class names
	 * here are also added to the caller's map.
	 */
	private Map<String,Action> _actionMap;
	private final String ACTION_PATH = "ACTION_PATH";

	/**
	 * Cached on first lookup by getActionPath.
	 */
	private String _actionPath;

	/**
	 * readAndInit builds every popup menu here, so the loader must already hold all popup,
	 * menu-type and action resources when the builder is constructed.
	 */
	public GuiBuilder(GuiResourceLoader resourceLoader,Map<String,Action> actionMap) {
		_resourceLoader = resourceLoader;
		if(actionMap != null){
			_actionMap = actionMap;
		}else
			_actionMap = new  HashMap<String, Action>(25);
		readAndInit();
	}

	/**
	 * Returns null when there is no "Toolbar" key, so callers must check before adding it to a
	 * frame.
	 */
	public JToolBar createToolBar(){

		GuiResourceLoader resourceLoader = getResourceLoader();
		JToolBar toolBar = null;
		String toolBarValue = resourceLoader.getResourceString("Toolbar");

		if(toolBarValue!=null) {

			toolBar = new JToolBar();

			List<String> tooBarItems = resourceLoader.tokenize(toolBarValue);

			Iterator<String> it = tooBarItems.iterator();

			while(it.hasNext()) {
				
				String toolBarItem = it.next();

				// A "-" token adds a separator, which still takes a slot in the toolbar's
				// component indices used by the combo positions below.
				if(toolBarItem.equals("-")) {
					toolBar.addSeparator();
					continue;
				}

				toolBar.add(createToolBarButton(toolBarItem));

			}

			String comboItems = resourceLoader.getResourceString("ToolbarCombo");

			if(comboItems!=null)	{

				List<String> toolBarCombos = resourceLoader.tokenize(comboItems);

				Iterator<String> comboIterator = toolBarCombos.iterator();

				while(comboIterator.hasNext()) {

					String comboItem = comboIterator.next();

					String comboIndexStr = resourceLoader.getResourceString(COMBO_INDEX_PREFIX+comboItem);
					// new Integer throws NumberFormatException when the ComboIndex key is missing
					// or not a number.
					Integer comboIndexInt = new Integer(comboIndexStr);

					// Combos are inserted after all buttons at their configured index, and each
					// insert shifts later components; for buttons A, "-", B, an index of 1 puts
					// the combo between A and the separator. An index beyond the current count
					// makes the add throw.
					toolBar.add(createCombo(comboItem),comboIndexInt.intValue());

				}
			}
		}

		return toolBar;

	}

	/**
	 * Each top-level name goes through createMenu, which also builds any cascade submenus
	 * recursively and registers every menu and item.
	 */
	public JMenuBar createMenuBar() {

		GuiResourceLoader resourceLoader = getResourceLoader();
		JMenuBar menuBar = new JMenuBar();
		List<String> menuBarItems = resourceLoader.tokenize(resourceLoader.getResourceString("Menubar"));
		Iterator<String> iterator = menuBarItems.iterator();

		while(iterator.hasNext()) {

			String menuBarItem = iterator.next();
			JMenu menu = createMenu(menuBarItem); 
			menuBar.add(menu);
		}
		return menuBar;
	}

	private void readAndInit()
	{
		//Context Sensitve Menu
		List<String> contextSensitiveMenus = _resourceLoader.tokenize(
		_resourceLoader.getResourceString("ContextSensitiveMenus"));
		// Names are copied in order with duplicates kept; the lists are handed out as-is by their
		// getters.
		Iterator<String> contextSensitiveMenusIterator = contextSensitiveMenus.iterator();
		while(contextSensitiveMenusIterator.hasNext()) {
			String contextSensitiveMenuItem = contextSensitiveMenusIterator.next();
			csMenuItemNameMap.add(contextSensitiveMenuItem);
		}
		//FCoE support Menu
		List<String> fcoeCompatiableMenus = _resourceLoader.tokenize(
                _resourceLoader.getResourceString("FCoe"));
        Iterator<String> fcoeCompatiableMenusIterator = fcoeCompatiableMenus.iterator();
        while(fcoeCompatiableMenusIterator.hasNext()) {
            String fcoeCompatiableMenuItem = fcoeCompatiableMenusIterator.next();
            fcoeMenuItemNameMap.add(fcoeCompatiableMenuItem);
        }
		//PopUp Menu
		List<String> popupMenuList = _resourceLoader.tokenize(
				_resourceLoader.getResourceString(POPUP_MENU_PREFIX)); 

		Iterator<String> popupMenusIterator = popupMenuList.iterator();

		while(popupMenusIterator.hasNext()) {
			String popupMenuString = popupMenusIterator.next();
			// Each listed popup is built now and stored under its node name for getPopupMenu.
			createPopupMenu(popupMenuString);
		}
		//Visibility Menu
		List<String> invisibleMenuList = _resourceLoader.tokenize(
				_resourceLoader.getResourceString(INVISIBLE_MENU_PREFIX));

		Iterator<String> invisbleMenusIterator = invisibleMenuList.iterator();
		List<String> inVisibleList = null;

		while(invisbleMenusIterator.hasNext()) {

			String treeNodeString = invisbleMenusIterator.next();
			inVisibleList = _resourceLoader.tokenize(
					_resourceLoader.getResourceString(INVISIBLE_PREFIX+treeNodeString));  
			// A node name listed twice keeps only the last list read.
			_inVisibleMap.put(treeNodeString, inVisibleList);

		}

		//Enable State	
		List<String> disableMenuList = _resourceLoader.tokenize(
				_resourceLoader.getResourceString(DISABLE_MENU_PREFIX));  

		Iterator<String> disableMenusIterator = disableMenuList.iterator();
		List<String> disableList = null;

		while(disableMenusIterator.hasNext()) {

			String treeNodeString = disableMenusIterator.next();
			disableList = _resourceLoader.tokenize(
					_resourceLoader.getResourceString(DISABLE_PREFIX+treeNodeString));
			_disableMap.put(treeNodeString, disableList);
		}
}

	public JPanel createDialogButtonsPanel()	{

		GuiResourceLoader resourceLoader = getResourceLoader();

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());

		List<String> dialogButtons =  resourceLoader.tokenize(resourceLoader.getResourceString("DialogButtons"));
		Iterator<String> iterator = dialogButtons.iterator();

		//build all Dialog buttons
		while(iterator.hasNext()){
			String buttonName = iterator.next();
			// Dialog buttons share the button map with toolbar buttons, so a dialog button named
			// like a toolbar button replaces its entry.
			JButton button = new BButton(buttonName); 
			getButtonMap().put(buttonName, button);
			// The command is the name plus "Command", so a button "OK" fires "OKCommand" with
			// mnemonic 'O'; an empty name would throw at charAt(0).
			button.setActionCommand(buttonName+"Command");
			button.setMnemonic(buttonName.charAt(0));
			//set button enabled state
			setEnableState(button, buttonName);
			buttonPanel.add(button);
		}
		//return container
		return buttonPanel;
	}

	/**
	 * Only a value equal to "false" after trimming, in any case, disables; a missing key or any
	 * other text such as "no" enables the component.
	 */
	private void setEnableState(JComponent component,String name){

		String enableFlag = getResourceLoader().getResourceString(STATE_PREFIX+name);
		if(enableFlag != null){
			if(enableFlag.trim().equalsIgnoreCase("false"))
				component.setEnabled(false);
			else 
				component.setEnabled(true);
		}else
			component.setEnabled(true);
	}

	/**
	 * Unlike the enabled state, a missing Select key leaves the current selection untouched, and
	 * any value other than "false" selects.
	 */
	private void setSelectState(AbstractButton component,String name){

		String selectFlag = getResourceLoader().getResourceString(SELECT_PREFIX+name);
		if(selectFlag != null){
			if(selectFlag.trim().equalsIgnoreCase("false"))
				component.setSelected(false);
			else 
				component.setSelected(true);
		}
	}

	/**
	 * The combo holds JMenuItem objects; it shows their names because makeJMenuItemObj overrides
	 * toString, which the default renderer uses for display.
	 */
	private JComboBox createCombo(String comboItem)	{

		GuiResourceLoader resourceLoader = getResourceLoader();
		JComboBox combo = new BComboBox();
		setEnableState(combo,comboItem);
		_comboMap.put(comboItem, combo);

		List<String> comboMenuItems = resourceLoader.tokenize(resourceLoader.getResourceString("Menu." + comboItem));
		Iterator<String> iterator = comboMenuItems.iterator();

		JMenuItem menuItem = null;

		int maxItemsLength = 0;

		while(iterator.hasNext()) {

			String item = iterator.next();
			// Width is measured before the separator check, so "-" tokens count toward the width
			// although they are never added.
			int width = SwingUtilities.computeStringWidth(combo.getToolkit().getFontMetrics(combo.getFont()), item);
			if(width > maxItemsLength){
				maxItemsLength = width;
			}
			if(item.equals("-")) {
				continue;
			}

			menuItem = makeJMenuItemObj(item);

			setEnableState(menuItem,menuItem.getText());

			setUpAction(item, menuItem);

			combo.addItem(menuItem);
			// Combo items share the menu item map with menu entries, so a combo item named like a
			// menu item replaces it and becomes visible to the toolbar action search.
			_menuItemMap.put(item, menuItem);
		}

		// The maximum width is the widest item text plus 50 pixels at a fixed height of 22, which
		// keeps the toolbar from stretching the combo.
		combo.setMaximumSize(new Dimension(maxItemsLength+50,22));

		return combo;
	}

	private JMenuItem makeJMenuItemObj(String item) {
		// toString returns the bare item name so the combo list shows the name instead of the
		// component description.
		JMenuItem menuItem = new BMenuItem(item){

			@Override
			public String toString() {
				return item;
			}
		};

		String mnemonic = getResourceLoader().getResourceString(MNEMONIC_PREFIX+item);
		if(mnemonic != null){

			menuItem.setMnemonic(mnemonic.charAt(0));
		}
		return menuItem;
	}

	/**
	 * Works like createMenu, but items go into the popup, the radio group is keyed by the node
	 * name, and no help message or menu item map entry is recorded for them; cascade submenus
	 * still go through createMenu and are registered there.
	 */
	public void createPopupMenu(String treeNodeString) {

		String mnemonic="";
		JPopupMenu popupMenu = new JPopupMenu(treeNodeString);
		List<String> menuItems = _resourceLoader.tokenize(_resourceLoader.getResourceString(POPUP_MENU_ITEM_PREFIX +treeNodeString));
		Iterator<String> iterator = menuItems.iterator();

		while(iterator.hasNext()) {

			String item = iterator.next();

			if(item.equals("-")) {
				popupMenu.addSeparator();
				continue;
			}

			JMenuItem menuItem = null;

			String menuType =
				_resourceLoader.getResourceString(MENU_TYPE_PREFIX +item);

			if(menuType==null) {

				menuItem = new BMenuItem(item);

			}
			else if(menuType.equalsIgnoreCase(MENU_CHECKBOX)) {

				menuItem = new BCheckBoxMenuItem(item);

			}
			else if(menuType.startsWith(MENU_RADIO)) {

				if(_radioGroupMap == null) 
					_radioGroupMap = new HashMap<String,ButtonGroup>();

				String buttonGrpName = treeNodeString;

				// The group map is shared with createMenu, so a popup and a menu with the same
				// name put their radio items in one exclusive group.
				ButtonGroup buttonGroup = _radioGroupMap.get(buttonGrpName);

				if(buttonGroup == null) {
					buttonGroup = new ButtonGroup();
					_radioGroupMap.put(buttonGrpName, buttonGroup);
				}

				menuItem = new BRadioButtonMenuItem(item);
				buttonGroup.add(menuItem);
			}

			else if(menuType.startsWith(MENU_CASCADE)) {

				// A cascade item becomes a full submenu built from its own Menu. key and skips the
				// item setup below.
				JMenu cascadeMenu = createMenu(item);
				setUpAction(item, cascadeMenu);
				popupMenu.add(cascadeMenu);
				cascadeMenu.setName(item);
				mnemonic = _resourceLoader.getResourceString(MNEMONIC_PREFIX + item);
				if(mnemonic != null){

					cascadeMenu.setMnemonic(mnemonic.charAt(0));
				}
				continue;
			}

			mnemonic = _resourceLoader.getResourceString(MNEMONIC_PREFIX + item);

			if(mnemonic!=null) {	
				menuItem.setMnemonic(mnemonic.charAt(0));
			}

			//set Enable State
			setEnableState(menuItem, item);

			//set Select State (for checkBox or radio button)
			setSelectState(menuItem, item);

			// Setting an action copies its properties onto the item, so its enabled flag replaces
			// the State value set above.
			setUpAction(item, menuItem);

			String acceleratorStr = _resourceLoader.getResourceString(MENU_ACCELERATOR_PREFIX+item);

			if(acceleratorStr != null) {
				menuItem.setAccelerator(KeyStroke.getKeyStroke(acceleratorStr));
			}

			// The mnemonic is applied again after setUpAction because attaching an action can
			// overwrite it with the action's own mnemonic.
			mnemonic = _resourceLoader.getResourceString(MNEMONIC_PREFIX + item);

			if(mnemonic!=null) {
				menuItem.setMnemonic(mnemonic.charAt(0));
			}
			menuItem.setName(item);
			popupMenu.add(menuItem);
		}
		_popupMenuMap.put(treeNodeString,popupMenu);
	}

	/**
	 * These return null for a node name that was not configured.
	 */
	public JPopupMenu getPopupMenu(String selectedNode){

		return _popupMenuMap.get(selectedNode);
	}
	public List<String> getInvisibleList(String selectedNode) {

		return _inVisibleMap.get(selectedNode);
	}
	public List<String> getDisableList(String selectedNode) {

		return _disableMap.get(selectedNode);
	}
	
	/**
	 * Returns the names of the context sensitive menu items.
	 */
    public ArrayList<String> getContextSensitiveMenuList() {
        // The live list is returned, so changes by a caller are seen by every later caller.
        return csMenuItemNameMap;
    }
    /**
     * Filled by setUpAction from Version. keys as components get their actions.
     */
    public Map<String,String> getVersionMenuMap() {
        return _versionMap;
    }
    public ArrayList<String> getFCoeMenuList() { 
        return fcoeMenuItemNameMap;
    }

	/**
	 * Registers the menu and then every non-cascade item in the menu item map; a cascade name that
	 * leads back to itself would recurse without end.
	 */
	private JMenu createMenu(String menuString) {

		GuiResourceLoader resourceLoader = getResourceLoader();
		JMenu menu = new BMenu(menuString); 
		String mnemonic  = resourceLoader.getResourceString(MNEMONIC_PREFIX+menuString);
		if(mnemonic != null){
			menu.setMnemonic(mnemonic.charAt(0));
		}
		setEnableState(menu, menuString);
		_menuMap.put(menuString, menu);
		List<String> menuItems = resourceLoader.tokenize(resourceLoader.getResourceString("Menu." + menuString));
		Iterator<String> iterator = menuItems.iterator();

		while(iterator.hasNext()) {

			String item = iterator.next();

			if(item.equals("-")) {
				menu.addSeparator();
				continue;
			}
			JMenuItem menuItem = null;
			String menuType = resourceLoader.getResourceString(MENU_TYPE_PREFIX+item);
			if(menuType==null){
				menuItem = new BMenuItem(item);
			}else if(menuType.equalsIgnoreCase(MENU_CHECKBOX)) {
				menuItem = new BCheckBoxMenuItem(item);
			}else if(menuType.startsWith(MENU_RADIO)) {
				if(_radioGroupMap == null) 
					_radioGroupMap = new HashMap<String,ButtonGroup>();
				// The group is keyed by the menu name, so all radio items of one menu are mutually
				// exclusive whatever follows RADIO in their type.
				String buttonGrpName = menuString;
				ButtonGroup buttonGroup = _radioGroupMap.get(buttonGrpName);
				if(buttonGroup == null){
					buttonGroup = new ButtonGroup();
					_radioGroupMap.put(buttonGrpName, buttonGroup);
				}				
				menuItem = new BRadioButtonMenuItem(item);
				buttonGroup.add(menuItem);				
			} 
			else if(menuType.startsWith(MENU_CASCADE)){
				JMenu cascadeMenu = createMenu(item);
				setUpAction(item, cascadeMenu);
				cascadeMenu.setName(item);
				menu.add(cascadeMenu);
				mnemonic = resourceLoader.getResourceString(MNEMONIC_PREFIX+item);
				if(mnemonic != null){
					cascadeMenu.setMnemonic(mnemonic.charAt(0));
				}
				continue;
			}
			mnemonic = resourceLoader.getResourceString(MNEMONIC_PREFIX+item);
			if(mnemonic != null){
				menuItem.setMnemonic(mnemonic.charAt(0));
			}

			//set Enable State
			setEnableState(menuItem, item);
			//set Select State (for checkBox or radio button)
			setSelectState(menuItem, item);
			String menuItemHelpMsg = resourceLoader.getResourceString(HELP_MSG_PREFIX+item);
			if(menuItemHelpMsg != null){
				// Stored under the item object, so getMenuItemHelpMsg needs the same instance.
				getMenuItemMsgMap().put(menuItem,menuItemHelpMsg);
			}
			getMenuItemMap().put(item,menuItem);

			setUpAction(item, menuItem);
			String acceleratorStr = resourceLoader.getResourceString(MENU_ACCELERATOR_PREFIX+item);
			if(acceleratorStr != null){
				menuItem.setAccelerator(KeyStroke.getKeyStroke(acceleratorStr));
			}
			// Reapplied for the same reason as in createPopupMenu: setUpAction may have replaced
			// the mnemonic with the action's.
			mnemonic = resourceLoader.getResourceString(MNEMONIC_PREFIX+item);
			if(mnemonic != null){
				menuItem.setMnemonic(mnemonic.charAt(0));
			}
			menuItem.setName(item);
			menu.add(menuItem);
		}
		return menu;
	}
	/**
	 * Resolves the action in order: an action already in the action map under the item name; for a
	 * JButton, an action borrowed from a menu item whose action command equals the Action. value;
	 * otherwise a new instance of the class named by that value. Components that are not
	 * AbstractButtons are left unchanged.
	 */
	private void setUpAction(String item,JComponent component){

		if(component instanceof AbstractButton){			
			AbstractButton actionComponent = (AbstractButton)component;
			String actionName = getResourceLoader().getResourceString(ACTION_PREFIX+item);
			String version = getResourceLoader().getResourceString(VERSION_PREFIX+item);
			String tooltipText = getResourceLoader().getResourceString(TOOLTIP_PREFIX+item);
			String mnemonic = getResourceLoader().getResourceString(MNEMONIC_PREFIX+item);
			
			if(version!=null){
				_versionMap.put(item, version);
			}
			
			if(tooltipText!=null)	
				actionComponent.setToolTipText(tooltipText);

			if(_actionMap.get(item)!=null){

				Action action = _actionMap.get(item);
				actionComponent.setAction(action);
				// The command is set after setAction because setAction replaces it from the
				// action; a missing Action. key sets it to null.
				actionComponent.setActionCommand(actionName);

			}
			else if (component instanceof JButton){

				JButton button = (JButton)component;
				button.setActionCommand(actionName);
				if(actionName!= null){
					//reuse the action of the menu item with the same action command
					Collection<JMenuItem> values = _menuItemMap.values();
					Iterator<JMenuItem> iterator = values.iterator();
					JMenuItem menuItem = null;
					Action menuItemAction = null;
					while(iterator.hasNext())	{
						menuItem = iterator.next();
						menuItemAction = menuItem.getAction();
						if(menuItemAction != null){
							if(menuItem.getActionCommand().equals(actionName))	{
								button.setAction(menuItemAction);
								break;
							}
						}
					}
				}
			}else if(actionName != null){
				Class actionClass = null;
				try{
					// A name without a dot is prefixed with the ACTION_PATH value, joined
					// directly, so "OpenAction" with a path "app.actions." loads
					// "app.actions.OpenAction"; the path must end with its own dot.
					if(actionName.indexOf(".")<0){						
						actionClass = Class.forName(getActionPath() + actionName);
					}else
						actionClass = Class.forName(actionName);

					// The class needs an accessible no-argument constructor and must implement
					// Action; a failure here falls through to the catch.
					Action action = (Action) actionClass.newInstance();
					actionComponent.setAction(action);
					if(tooltipText!=null)	
						actionComponent.setToolTipText(tooltipText);

					// Caching under the item name lets later components with the same name share
					// this instance through the first branch.
					_actionMap.put(item, action);
					_toolTipMap.put(item, tooltipText);
					if(mnemonic != null){
						_mnemonicMap.put(item, mnemonic);
					}
				}catch (Exception e){
					// Any failure to load or build the action leaves the component with just the
					// command string.
					actionComponent.setActionCommand(actionName);
				}
			}
			if(component instanceof JButton){
				//change button text with the image icon
				actionComponent.setText("");
				//reapply the tool tip, since setting the action may have replaced it
				tooltipText = getResourceLoader().getResourceString(TOOLTIP_PREFIX+item);
				if(tooltipText!=null)
					actionComponent.setToolTipText(tooltipText);
			}
		}
	}

	/**
	 * A ButtonType of TOGGLE in any case gives a toggle button and a missing key a plain button;
	 * the button is registered before its action is set up.
	 */
	private AbstractButton createToolBarButton(String name) {

		GuiResourceLoader resourceLoader = getResourceLoader();
		AbstractButton button = null;
		String buttonType = resourceLoader.getResourceString(BUTTON_TYPE_PREFIX+name);
		if(buttonType == null) {
			button = new JButton();
		} else if(buttonType.equalsIgnoreCase(BUTTON_TYPE)) {
			button = new JToggleButton();
		}
		getButtonMap().put(name, button);
		String tooltipText = resourceLoader.getResourceString(TOOLTIP_PREFIX + name);
		if(tooltipText != null){
			button.setToolTipText(tooltipText);
		}
		String helpMsg = resourceLoader.getResourceString(HELP_MSG_PREFIX + name);

		if(helpMsg != null){
			getButtonMsgMap().put(button,helpMsg);
		}
		// set enabled state
		setEnableState(button,name);
		// Runs after the enabled state is set, so an attached action's enabled flag wins.
		setUpAction(name, button);

		try {

			String imageName = resourceLoader.getResourceString(IMAGE_PREFIX + name);
			// When no image is found the button shows its name instead, undoing the blank text set
			// in setUpAction; any exception is logged and the button is returned without icon or
			// fallback text.
			Image image = ImageManager.getImage(imageName);
			if(image != null) {

				ImageIcon icon = new ImageIcon(image);
				button.setIcon(icon);
			}
			else{
				button.setText(name);
			}
		}	catch (Exception e) {

			Logger.getLogger(getClass()).error("GuiBuilder.createToolBarButton()",e);
		}
		return button;
	}

	private GuiResourceLoader getResourceLoader() {
		return _resourceLoader;
	}

	private Map<String,Action> getActionMap(){
		return _actionMap;
	}
	/**
	 * These getters return the live maps, so callers can read and change the builder's registries
	 * directly.
	 */
	public Map<String,JMenu> getMenuMap() { 
		return _menuMap;
	}

	public Map<String,JMenuItem> getMenuItemMap () { 
		return _menuItemMap;
	}

	public Map<JMenuItem,String> getMenuItemMsgMap() {
		return _menuItemMsgMap;
	}
	public Map<String,AbstractButton> getButtonMap() { 
		return _buttonMap;
	}

	public Map<AbstractButton,String> getButtonMsgMap() {
		return _buttonMsgMap;
	}

	private Map<String,ButtonGroup> getRadioButtonGroupMap() {
		return _radioGroupMap;
	}

	public Map<String,JComboBox> getComboMap() {
		return _comboMap;
	}
	public Map<String,String> getTooltipMap() {
		return _toolTipMap;
	}
	public Map<String,String> getMnemonicMap() { 
		return _mnemonicMap;
	}
	/**
	 * Detaches actions from radio items, buttons and menu items before clearing their maps, and
	 * hands menus and combos to GuiUtility. After the loader and action map are nulled, create
	 * methods and getAction can no longer be used.
	 */
	public void cleanUp(){
		getButtonMsgMap().clear();
		getMenuItemMsgMap().clear();
		clearButtonGroupMap();
		clearButtonMap();
		clearMenuItemMap();
		clearMenuMap();
		clearComboMap();
		_resourceLoader = null;
		_actionMap = null;
	}

	private void clearComboMap(){

		Collection<JComboBox> values = getComboMap().values();
		Iterator<JComboBox> iterator = values.iterator();
		JComboBox comboBox = null;
		while(iterator.hasNext()){
			comboBox = iterator.next();
			GuiUtility.clearComboBoxComponents(comboBox);
		}
		
	}
	private void clearMenuMap(){

		Collection<JMenu> values = getMenuMap().values();
		Iterator<JMenu> iterator = values.iterator();
		JMenu menu = null;
		while(iterator.hasNext()){
			menu = iterator.next();
			GuiUtility.clearMenuComponents(menu);
		}
	}
	
	/**
	 * Setting the action to null unhooks the item from the action before the map is emptied.
	 */
	private void clearMenuItemMap(){
	
		Collection<JMenuItem> values = getMenuItemMap().values();
		Iterator<JMenuItem> iterator = values.iterator();
		JMenuItem menuItem = null;
		while(iterator.hasNext()){
			menuItem = iterator.next();
			if(menuItem != null){
				if(menuItem.getAction() != null){
					menuItem.setAction(null);
				}
			}
		}
		_menuItemMap.clear();
	}

	private void clearButtonMap(){

		Collection<AbstractButton> values = getButtonMap().values();
		Iterator<AbstractButton> iterator = values.iterator();
		AbstractButton button = null;
		while(iterator.hasNext()){
			button = iterator.next();
			if(button != null){
				if(button.getAction() != null){
					button.setAction(null);
				}
			}
		}
		_buttonMap.clear();
	}

	/**
	 * Group elements are cast to JMenuItem, which holds because only radio menu items are ever
	 * added to these groups.
	 */
	private void clearButtonGroupMap(){
		if(_radioGroupMap == null)	return;
		Collection<ButtonGroup> values = _radioGroupMap.values();
		Iterator<ButtonGroup> iterator = values.iterator();
		iterator = values.iterator();
		ButtonGroup buttonGroup = null;
		while(iterator.hasNext()){
			buttonGroup = iterator.next();
			if(buttonGroup != null){
				JMenuItem menuItem = null;
				Enumeration enumeration = buttonGroup.getElements();
				while(enumeration.hasMoreElements() ){
					menuItem = (JMenuItem)enumeration.nextElement();
					if(menuItem != null){
						if(menuItem.getAction() != null){
							menuItem.setAction(null);
						}
					}
				}
			}
		}
		_radioGroupMap.clear();
	}

	/**
	 * The value is cached only once found; while the key is missing it is read again on each call.
	 */
	private String getActionPath(){
		if(_actionPath == null)
			_actionPath = getResourceLoader().getResourceString(ACTION_PATH);
		return _actionPath;
	}
	
	public Action getAction(String name){

		return getActionMap().get(name);
	}

	public JMenu getMenu(String name){

		return getMenuMap().get(name);
	}

	public JMenuItem getMenuItem(String name) {		
		return getMenuItemMap().get(name);
	}

	/**
	 * The cast throws ClassCastException when the named item is not a checkbox item; a missing
	 * name returns null.
	 */
	public JCheckBoxMenuItem getCheckBoxMenuItem(String name) {		
		return (JCheckBoxMenuItem) getMenuItemMap().get(name);
	}

	public BRadioButtonMenuItem getRadioButtonMenuItem(String name) {		
		return (BRadioButtonMenuItem) getMenuItemMap().get(name);
	}

	/**
	 * The cast throws ClassCastException for a toggle button, so toggle buttons must be read
	 * through getButtonMap.
	 */
	public JButton getButton(String buttonName) {
		return (JButton) getButtonMap().get(buttonName);
	}

	public JComboBox getComboBox(String comboName) {
		return getComboMap().get(comboName);
	}

	public String getMenuItemHelpMsg(JMenuItem name){

		return getMenuItemMsgMap().get(name);

	}

	/**
	 * Only toolbar buttons with a HelpMsg. key have an entry; dialog buttons return null.
	 */
	public String getButtonHelpMsg(JButton buttonName){

		return getButtonMsgMap().get(buttonName);

	}
}
