package com.obroren.common.ui.property;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.property.event.PropertyModelEvent;
import com.obroren.common.ui.property.event.PropertyModelListener;
import com.obroren.common.ui.property.event.PropertySelectionEvent;
import com.obroren.common.ui.property.event.PropertySelectionListener;
import com.obroren.common.ui.property.listener.BPropertyPanelListener;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.table.BTableSorter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * BPropertyPanel provides a UI control that allows users to interact 
 * with an editable collection of data typically referred to as properties.  
 * A property is a simple unit of data represented by a name and corresponding value.  
 * For example. the property fullName=John Doe is a string property type or an age=1 
 * is an integer property type.  This panel provides basic functionality built on top 
 * of a JTable to allow users to view and edit string, integer and boolean property data types.
 * To extend property editing to support other data types and more complex data sets, 
 * at the penalty of more implementation, clients of this class can define their own editors.
 * 
 * 
 */
public class BPropertyPanel extends BPanel implements PropertySelectionListener, 
ListSelectionListener,
TableModelListener,
PropertyModelListener {
	
	private PropertyModel model;
	
	private List <BCategoryPanel> categoryPanels;
	private BCategoryPanel selectedPanel;
	
	private BSortedTable flatTable;
	private JTextArea description;
	
	private int mode=CATEGORIZED_MODE;
	
	private String title;
	private JLabel titleLabel;
	
	private Hashtable <Class,PropertyRenderer> rendererMap;
	
	private Property selectedProperty;
	
	private PropertyPanelMenuOptions menuOptions;
	

	/**
	 * Renders properties in visual grouping categorized by category name.
	 * Categorized properties are rendered within their own table with a unique
	 * table header name just above the table.
	 */
	public static final int CATEGORIZED_MODE=1;
	
	/**
	 * Renders properties within a single scroll able flat table.
	 */
	public static final int FLAT_MODE=2;
	
	
	
	public BPropertyPanel (PropertyModel model) {
		this (model, "");
	}
	
	/**
	 * Constructs a new property panel with the specified title and 
	 * renders its property in the default CATEGORIZED_MODE display mode.
	 * @param model
	 * @param title
	 */
	public BPropertyPanel (PropertyModel model, String title) {
		this (model, title, CATEGORIZED_MODE);
	}
	
	public BPropertyPanel (PropertyModel model, String title, int mode) {
		this (model, title, mode, null);
	}
	
	public BPropertyPanel (PropertyModel model, String title, int mode, Hashtable<Class,PropertyRenderer> rendererMap) {
		this.model=model;
		
		// The mode is checked after the model is stored but before any listener is registered, so
		// an invalid mode never leaves this panel attached to the model.
		if (mode!=CATEGORIZED_MODE && mode!=FLAT_MODE) {
			throw new IllegalArgumentException("Invalid value for display mode");
		}
		
		this.mode=mode;
		this.selectedPanel=null;
		this.selectedProperty=null;
		menuOptions=new PropertyPanelMenuOptions(mode);
		
		// A null or blank title becomes an empty string, so the title label never receives null.
		if (title!=null && title.trim().length()>0) {
			this.title=title;
		} else {
			this.title="";
		}
		
		// The default map maps only List values to a list renderer. A map supplied by the caller
		// is used as given and receives no List entry.
		if (rendererMap==null) {
			this.rendererMap=new Hashtable <Class,PropertyRenderer>();
			this.rendererMap.put(List.class, new ListPropertyRenderer());
		} else {
			this.rendererMap=rendererMap;
		}
		
		
		// The panel registers with the model before its components exist. A model event fired
		// during construction would find categoryPanels or flatTable still null, and modelChanged
		// skips both cases.
		model.addPropertyModelListener(this);
		
		initComponents();
	}
	
	/**
	 * The final flag is ignored; this behaves exactly like the four-argument constructor.
	 */
	public BPropertyPanel (PropertyModel model, String title, int mode, Hashtable<Class,PropertyRenderer> rendererMap, boolean execution_check_only) {
		this(model, title, mode, rendererMap);
	}
	
	/**
	 * Constructs a panel from already built category panels.
	 * The title is not used.
	 * @param title
	 * @param categoryPanels
	 */
	public BPropertyPanel (String title, List <BCategoryPanel> categoryPanels) {
		// Only categoryPanels is set here: model, rendererMap, mode and title keep their field
		// defaults, so mode is CATEGORIZED_MODE and model is null. Calling modelChanged or
		// getFlatPanel on such a panel would dereference the null model, and setMode would rebuild
		// panels only through the existing list.
		this.categoryPanels=categoryPanels;
		
		initComponents();
	}
	
	
	private void initComponents() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		
		BPanel bodyPanel= new BPanel();
		bodyPanel.setLayout(new BorderLayout());
		
		description = new JTextArea();
		description.setWrapStyleWord(true);
		description.setLineWrap(true);
		description.setEditable(false);
		description.setFocusable(false);
		description.setBackground(getBackground());
		
		JScrollPane scroller=null;
		
		switch (mode) {
			case CATEGORIZED_MODE :
				scroller=getCategoryPanel();
				break;
			case FLAT_MODE :
				scroller=getFlatPanel();
				break;
			default : 
				scroller=getCategoryPanel();
		}
		
		bodyPanel.add(scroller,BorderLayout.CENTER);
		bodyPanel.add(description,BorderLayout.SOUTH);
		

		titleLabel= new JLabel(title);
		titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
		
		gbc.weightx=1;
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		gbc.insets=new Insets(0,5,0,5);
		add(titleLabel,gbc);
		
		gbc.weighty=1;
		gbc.fill=GridBagConstraints.BOTH;
		add (bodyPanel, gbc);

	}

	

	private JScrollPane getFlatPanel() {
		List <Property> allProperties=model.getAllProperties();
		PropertyTableModel tableModel=new PropertyTableModel(allProperties);
		
		flatTable=new BSortedTable(tableModel);
		
		// The sorter is set to column 0 with status 0 before any rows are sized, so row heights
		// are later keyed to the sorter's view order.
		flatTable.getTableSorter().setSortingStatus(0, BTableSorter.NOT_SORTED);
		
	
		
		// always try to show all the columns of the table
		// within the view port.
		flatTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		
		PropertyTableCellRenderer renderer=new PropertyTableCellRenderer(rendererMap);
		
		flatTable.getColumnModel().getColumn(0).setCellRenderer(renderer);
		flatTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
		
		flatTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		flatTable.getSelectionModel().addListSelectionListener(this);
		
		// With no header the name and value columns are unlabeled in flat mode.
		flatTable.setTableHeader(null);
		flatTable.installTableContextMenuListener(
				new BPropertyPanelListener(flatTable,menuOptions,this));
		// set the menu options so that table listeners
		// can have access to the table menu options
		flatTable.setTableMenuOptions(menuOptions);
		
		setFlatTableRowHeight();
		
		JScrollPane scroller=new JScrollPane(flatTable);
		scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		// This is called after the table is placed in the scroller and after the renderers are
		// installed, because widths are measured through those renderers.
		setFlatTableColWidth();
		return scroller;
		
	}
	
	private void setFlatTableRowHeight() {
		int rowHeight=0;
		
		PropertyRenderer renderer=rendererMap.get(List.class);
		
		// Per-row heights are only computed when the List renderer is the built-in
		// ListPropertyRenderer; a custom List renderer leaves all rows at the table default.
		if (renderer!=null && renderer instanceof ListPropertyRenderer) {
			BTableSorter tableSorter=(BTableSorter)flatTable.getModel();
			PropertyTableModel pmodel = (PropertyTableModel) flatTable.getOriginalModel();
			int rows = tableSorter.getRowCount();
			int unit = flatTable.getRowHeight();
			for (int i = 0; i < rows; i++) {
				// Reset for every row so that a tall height from a previous list row does not
				// carry over to the next row.
				rowHeight=flatTable.getRowHeight();
				// Rows are walked in view order and mapped through the sorter to the model index,
				// so each height lands on the row the user sees for that property.
				Property prop=pmodel.getProperty(tableSorter.modelIndex(i));
				if (prop.getType().equals(List.class)) {
					Object value=prop.getValue();
					try {
						if (value!=null) {
							List list=(List)value;
							int expectedItemsInList = 1;
							int size=list.size();
							// only if the actual size of the list is more
							// than the default initial size should we do the following calculation
							if (size > expectedItemsInList) {
								// Height grows with the item count plus one pixel per item. For
								// example, a unit of 16 and a list of 5 items gives 16*5+5 = 85
								// pixels. Lists of 0 or 1 item keep the default height.
								rowHeight = unit * size + size;
							}
						} else {
							// A null list value is replaced in the property itself with an empty
							// list, so this height pass also changes the model data.
							prop.setValue(new ArrayList ());
						}
					} catch (ClassCastException ex) {
						
					}
				}
				
				
				
				flatTable.setRowHeight(i, rowHeight);
			}
		}
	}
	
	public void setFlatTableColWidth () {
		
	    // Step 1: Determine column width
	    Font cellFont = (Font)UIManager.getDefaults().get("Table.font");
	    if (cellFont == null) {
	        cellFont = flatTable.getFont();
	    }

	    int columnWidth=0;
	    for (int row = 0; row < flatTable.getRowCount () ; row ++) {
	    	TableCellRenderer tcr = flatTable.getCellRenderer (row, 0);
	    	Object value = flatTable.getValueAt(row, 0);
	    
	    	Component c = tcr.getTableCellRendererComponent(
	    			flatTable, value, false, false, row, 0);
	    	
	    	int cellWidth;
	    	if (value!=null) {
	    		// Three trailing spaces are measured as padding so the longest name is not clipped
	    		// against the cell edge.
	    		String text = value.toString() + "   ";
	    		cellWidth = SwingUtilities.computeStringWidth(
	    				c.getFontMetrics(cellFont),
	    				text);
	    	} else {
	    		cellWidth=c.getPreferredSize().width;
	    	}
	    	
	    	columnWidth = Math.max(cellWidth, columnWidth);

	      
	    }
	    
	    // The widest name gets 20% extra; for example, a widest cell of 100 pixels gives a fixed
	    // column width of 120.
	    setNameColumnPreferredWidth((int)(columnWidth*1.2));
	}
	

	private JScrollPane getCategoryPanel() {
		BPanel categoryPanel = new BPanel();
		categoryPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=1;
		gbc.gridx=0;
		gbc.gridy=GridBagConstraints.RELATIVE;
		gbc.gridwidth=GridBagConstraints.REMAINDER;
		gbc.anchor=GridBagConstraints.NORTHWEST;
		
		if (categoryPanels==null) {
			// this is used to configure the columns within
			// the body of the table whereas the column names
			// are rendered in the table header defined by
			// CategoryPanel implementation
			categoryPanels=new Vector <BCategoryPanel>();
			
			
			int maxNameWidth=0;
			int maxValueWidth=0;
			
			Set <String> categories=model.getCategories();
			Iterator <String> itr = categories.iterator();
			while (itr.hasNext()) {
				String category=itr.next();
				List <Property> properties=model.getPropertiesByCategory(category);
				BCategoryPanel panel = new BCategoryPanel(
						category, properties, rendererMap);
				
				panel.addPropertySelectionListener(this);
				panel.getTable().installTableContextMenuListener(
						new BPropertyPanelListener(panel.getTable(),menuOptions,this));
				// set the menu options so that table listeners
				// can have access to the table menu options
				panel.getTable().setTableMenuOptions(menuOptions);
				
				categoryPanels.add(panel);
				categoryPanel.add(panel,gbc);
				
				maxNameWidth=Math.max(panel.getWidthofColumn(0), maxNameWidth);
				maxValueWidth=Math.max(panel.getWidthofColumn(1), maxValueWidth);
				
			}
			
			// now set the column widths of the entire body and column header
			// name columns to insure alignment
			Iterator <BCategoryPanel> panelItr=categoryPanels.iterator();
			while (panelItr.hasNext()) {
				BCategoryPanel panel=panelItr.next();
				// Every category table gets the same widths so that name and value columns line up
				// from one category to the next.
				panel.setWidthOfColumn(maxNameWidth, 0, false);
				panel.setWidthOfColumn(maxValueWidth, 1);
			}
			
		} else {
			Iterator itr=categoryPanels.iterator();
			while (itr.hasNext()) {
				BCategoryPanel panel=(BCategoryPanel)itr.next();
				categoryPanel.add(panel,gbc);
			}
		}
		
		// keep a blank space at the end if we 
		// were to insert more
		gbc.weighty=1;
		// A filler row with weighty 1 takes all the leftover vertical space, keeping the category
		// tables packed at the top instead of stretched.
		categoryPanel.add (new BPanel(),gbc);
		
		JScrollPane scroller=new JScrollPane(categoryPanel);
		scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return scroller;
	}
	
	private void setCategoryTableColWidth () {
		Iterator <BCategoryPanel> itr=categoryPanels.iterator();
		int maxNameWidth = 0;
		while (itr.hasNext()) {
			BCategoryPanel cp=itr.next();
			maxNameWidth=Math.max(cp.getWidthofColumn(0), maxNameWidth);
		}
		
		setNameColumnPreferredWidth(maxNameWidth);
	}
	

	
	public void setNameColumnPreferredWidth(int width) {
		switch (mode) {
		case CATEGORIZED_MODE:
			Iterator <BCategoryPanel> itr=categoryPanels.iterator();
			
			while (itr.hasNext()) {
				BCategoryPanel panel=itr.next();
				panel.setWidthOfColumn(width, 0, false);
			}
			
			break;
		case FLAT_MODE:
			TableColumn column = flatTable.getColumnModel().getColumn(0);
			column.setPreferredWidth(width);
			// Minimum, preferred and maximum are all pinned to the same value, so the user cannot
			// resize the name column and AUTO_RESIZE_LAST_COLUMN gives every remaining pixel to
			// the value column.
			column.setMaxWidth(width);
			column.setMinWidth(width);

			break;

		default:
			break;
		}
	}
	
	public PropertyModel getModel () {
		return model;
	}
	
	private void setDescription(String text) {
		// Whitespace-only text is shown as empty, which clears any previous description.
		if (text!=null && text.trim().length()>0) {
			description.setText(text);
		}else {
			description.setText("");
		}
	}
	
	public void propertySelectionChanged(PropertySelectionEvent event) {
		BCategoryPanel source=(BCategoryPanel)event.getSource();
		Property property=event.getProperty();
		if (property!=null) {
			setDescription(property.getDescription());
		} else {
			setDescription("");
		}
		
		// Only one category table may show a selection at a time, so the previous table is cleared
		// when another one reports a selection.
		if (selectedPanel!=null && selectedPanel!=source) {
			selectedPanel.clearSelection();
		}
		
		selectedPanel=source;
		selectedProperty=property;
	}
	
	// Called for FLAT_MODE
	public void valueChanged (ListSelectionEvent event) {
		if (flatTable!=null) {
			PropertyTableModel pmodel=(PropertyTableModel)flatTable.getOriginalModel();
			// The view row is converted through the sorter before it is passed to the original
			// model. getSelectedRow returns -1 when the selection is cleared, and the
			// description is only updated for a non-null property.
			int row=flatTable.getSelectedRow();
			Property prop=pmodel.getProperty(row==-1 ? -1 : flatTable.getTableSorter().modelIndex(row));
			selectedProperty=prop;
			if (prop!=null) {
				setDescription(prop.getDescription());
			}
		}
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		if (this.mode!=mode) {
			if (mode!=CATEGORIZED_MODE && mode!=FLAT_MODE) {
				throw new IllegalArgumentException("Invalid value for display mode");
			}
			// reset all selected properties because a new
			// set of panels will be created which clearly
			// will not hold the same reference as before
			this.selectedProperty=null;
			this.selectedPanel=null;
			
			// The mode must be stored before initComponents runs, because initComponents uses it
			// to choose which view to build.
			this.mode=mode;
			// The menu options are recreated because each PropertyPanelMenuOptions instance is
			// bound to a single display mode.
			menuOptions=new PropertyPanelMenuOptions(mode);
			// All child components are dropped and rebuilt for the new mode. Category panels
			// are rebuilt from the model when it exists, and the flat table is replaced by
			// initComponents.
			if (mode==CATEGORIZED_MODE && model!=null) {
				categoryPanels=null;
			}
			removeAll();
			
			initComponents();
			revalidate();
			repaint();
		}
	}
	
	public void showCategoryOptionsInMenu (boolean showMenuOption) {
		
		if (mode!=FLAT_MODE && categoryPanels!=null) {
			Iterator <BCategoryPanel> itr=categoryPanels.iterator();
			while (itr.hasNext()) {
				BCategoryPanel panel=itr.next();
				// The cast assumes each category table was given a PropertyPanelMenuOptions, which
				// getCategoryPanel does for the panels it builds.
				PropertyPanelMenuOptions options=(PropertyPanelMenuOptions)panel.getTable().getTableMenuOptions();
				options.showCopyCategoryAction=showMenuOption;
				options.showExportCategoryAction=showMenuOption;
				options.showCountForCategory=showMenuOption;
			}
		}
	}

	public void setTitle(String title) {
		this.title = title;
		titleLabel.setText(this.title);
	}

	public void tableChanged (TableModelEvent event) {
	}
	
	public void modelChanged (final PropertyModelEvent event) {
		// A change made off the event thread reaches the tables on it, so no paint sees their rows
		// half replaced.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					modelChanged(event);
				}
			});
			return;
		}
		if (mode==CATEGORIZED_MODE && categoryPanels!=null) {
			Iterator<BCategoryPanel> itr=categoryPanels.iterator();
			while (itr.hasNext()) {
				BCategoryPanel panel=itr.next();
				panel.propertyModelChanged(model);
			}
			// Column widths are recomputed after the update because new or changed properties can
			// widen the name column.
			setCategoryTableColWidth();
		}
		
		else if (mode==FLAT_MODE && flatTable!=null) {
			PropertyTableModel pmodel=(PropertyTableModel)flatTable.getOriginalModel();
			// Rows are replaced in the existing table model, so the table and its listeners stay
			// in place. Row heights and column widths are then redone for the new contents.
			pmodel.replace(model.getAllProperties());
			setFlatTableRowHeight();
			setFlatTableColWidth();
		}
	}
	
	/**
	 * Gets the category panels of this property panel, or null
	 * if none have been created.
	 */
	public List <BCategoryPanel> getCategoryPanels () {
		return this.categoryPanels;
	}
	
	/**
	 * Gets the currently selected property, or null.
	 */
	public Property getSelectedProperty() {
		return this.selectedProperty;
	}
	

	// Demo code
	private static PropertyModel getTestModel () {
		DefaultPropertyModel model = new DefaultPropertyModel ();
		
		model.addProperty(new Property ("prop1546542", "val1", String.class, "prop 1", ""));
		model.addProperty(new Property ("prop2", new Integer (1), Integer.class, "prop 2", "Category 2"));
		model.addProperty(new Property ("prop3", new Boolean(true), Boolean.class, "prop 3","Category 2"));
		model.addProperty(new Property ("prop4", "val4", String.class, "prop 4","Category 2"));
		model.addProperty(new Property ("prop5", "val5", String.class, "prop 5","Category 2"));
		model.addProperty(new Property ("prop6dfdfcm9rmvd$&", new Integer (4), Integer.class, "Desc",""));
		model.addProperty(new Property ("prop7", "val7", String.class));
		
		ArrayList list=new ArrayList ();
		list.add("one");
		list.add("two");
		list.add("three");
		list.add("four");
		list.add("five");
		list.add("six");
		list.add("seven");
		list.add("eigth");
		list.add("nine");
		list.add("ten");
		list.add("eleven");
		list.add("twelve");
		list.add("thirteen");
		list.add("fourteen");
		list.add("fifteen");
		list.add("sixteen");
		
		model.addProperty(new Property ("prop8", list, List.class, "list property", "Category 1"));
		
		ArrayList list2=new ArrayList ();
		list2.add("val 1");
		list2.add("val 2");
		list2.add("val 3");
		model.addProperty(new Property ("prop9", list2, List.class, "2nd list property"));
		
		model.addProperty(new Property ("prop10", "val7", String.class));
		return model;
	}

	private static void createAndShowGUI() {
		JFrame frame = new JFrame();
		frame.setTitle("PropertyPanel Demo");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				System.exit(0);
			}
		});

		JTabbedPane tabs = new JTabbedPane();

		JPanel newPanel = new JPanel(new BorderLayout());

		final DefaultPropertyModel model = (DefaultPropertyModel)getTestModel();

		final BPropertyPanel propPanel = new BPropertyPanel(model,
				"Properties",BPropertyPanel.CATEGORIZED_MODE,null,true);
		
		JButton button = new JButton("Add Property");
		button.addActionListener(new ActionListener() {
			public void actionPerformed (ActionEvent e) {
				double rand = Math.random();
				String name="new" +
						"property"+rand;
				// The name doubles as the description, and the category is empty.
				Property prop = new Property(name, "new Value", String.class,name,"");
				model.addProperty(prop);
				// The model change must be fired explicitly so the panel rebuilds its tables;
				// adding a property alone does not refresh the view here.
				model.fireModelChanged();
			}
		});
		
		newPanel.add(propPanel, BorderLayout.CENTER);
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(button);
		
		newPanel.add(buttonPanel, BorderLayout.SOUTH);

		tabs.add("Name Value Set (Scalar)", newPanel);

		frame.add(tabs, BorderLayout.CENTER);
		frame.pack();
		frame.setVisible(true);
	}
	
	
	public static void main (String [] args) throws ClassNotFoundException,
	InstantiationException, IllegalAccessException,
	UnsupportedLookAndFeelException {
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI();
			}
		});
	}
	
   
   


}
