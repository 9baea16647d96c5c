/*
 * Presents a modal dialog for choosing which log events to show, by time range, severity, category
 * and adapter WWN/MAC, and keeps that choice between runs. The constructor loads the last saved
 * selection as a fourteen-entry list. createMainPanel builds four panels, restores that list into
 * the widgets with setPreviousState, and writes a bracketed summary into filterString for the log
 * panel's state label. Item and change listeners enable dependent fields and the Apply and OK
 * buttons. Apply and OK validate the selection, copy the widgets back into the list with
 * getPreviousState, save it and ask the table model to refresh its filter, while Cancel restores
 * the last saved list.
 */
package com.obroren.hba.gui.log;

import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.ResourceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EventFilterDialog extends BOkCancelApplyHelpDialog 
{

	private static final long	serialVersionUID	= -2383725298405641367L;

	/**
	 * Each criterion checkbox gates one group of inputs; CheckItemHandler enables or disables that
	 * group as the box is ticked or cleared.
	 */
	private BCheckBox fromCheckBox;
	
	private JSpinner fromTimeField;
	
	private BCheckBox toCheckBox ;
	
	private JSpinner toTimeField; 
	
	private BCheckBox levelCheckBox; 
	
	private BCheckBox criticalCheckBox; 		
	
	private BCheckBox majorCheckBox; 
	
	private BCheckBox minorCheckBox; 
	
	private BCheckBox informationCheckBox; 
	
	private BCheckBox categoryCheckBox;
	
	private JComboBox categoryComboBox;
	
	private BCheckBox wwnCheckBox;
	
	private JComboBox wwnComboBox;
	
	/**
	 * Saved filter state in the fixed order written by getPreviousState: from flag, from date, to
	 * flag, to date, severity flag, four severity flags, category flag, category, WWN flag, WWN
	 * list, selected WWN. setPreviousState and defineCurrentFilter read it by these indexes.
	 */
	private List<Object> persistList = new ArrayList<Object>();
	
	/**
	 * Entries shown in the WWN combo, kept sorted by setWWNList and stored whole at index 12 of
	 * the saved state.
	 */
	public List<String>	wwnList	= new ArrayList<String>();
	
	public List<Integer> availeventIDList = new ArrayList<Integer>();
	
	public SaveFilterObject persistSaveObject = null;
	
	public LoadFilterObject persistLoadObject = null;
	
	/**
	 * Human-readable summary of the active filter, rebuilt in place by defineCurrentFilter and
	 * removeFilter and passed to MasterLogPanel's state label.
	 */
	public StringBuffer filterString ;
	
	/**
	 * One GridBagLayout instance serves as the layout of both the main panel and the severity
	 * panel.
	 */
	private final GridBagLayout	gridBag;

	/**
	 * Shared constraints object that the panel builders change in turn, so each builder sets every
	 * field it relies on before adding components.
	 */
	private final GridBagConstraints gridCons;
	
	/**
	 * True when defineCurrentFilter found at least one criterion ticked; cleared by removeFilter.
	 */
	private boolean filterApplied;
	
	public static final String[] unSupportedCategoriesArray = { 	
			"VLAN", "TEAM", "CEE", "RSVD", "IP Over FC"};	
	
	/**
	 * Categories that setCategoryList never offers; the match is exact and case-sensitive.
	 */
	public static final List<String> unSupportedCategories = Arrays.asList(unSupportedCategoriesArray);;	
	
	public EventFilterDialog(JFrame frame, String title)
	{
		super(frame, true, title, false);
		setIconImage(((ImageIcon) GuiInfoCache.getHcmIcon()).getImage());
		filterString  = new StringBuffer();
		filterApplied = false;
		gridBag	= new GridBagLayout();
		gridCons	= new GridBagConstraints();
		persistSaveObject = new SaveFilterObject();
		persistLoadObject = new LoadFilterObject();
		// The loaded state is kept until createMainPanel restores it into the widgets, which do
		// not exist yet at this point.
		persistList 	= (ArrayList<Object>)persistLoadObject.doLoad();
		setModal(true);
		setTitle(title);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Enter in the dialog triggers OK, which applies only when a change has enabled Apply.
		getRootPane().setDefaultButton(okButton);
	}
	
	/**
	 * Builds the panels top to bottom, then restores the saved state; the restore has to come last
	 * because setPreviousState writes into the checkboxes, spinners and combos these builders
	 * create.
	 */
	protected BPanel createMainPanel() 
	{
		
		BPanel mainPanel = new BPanel(false,"Event Filter");
		
		GridBagConstraints gridMainCons = new GridBagConstraints();
		mainPanel.setLayout(gridBag);
		gridMainCons.gridx = 0;
		gridMainCons.gridy = 0;
		gridMainCons.anchor = GridBagConstraints.NORTHEAST;
		gridMainCons.fill   = GridBagConstraints.HORIZONTAL;
		gridMainCons.gridwidth = 1;
		gridMainCons.weightx = 2;
		gridMainCons.weighty = 4;
		
		/* Time Interval */
		
		BPanel timePanel = createTimePanel();
		mainPanel.add(timePanel, gridMainCons);
		
		/* Severity */
		gridMainCons.gridx = 0;
		gridMainCons.gridy = 1;
		
		BPanel severityPanel = createSeverityPanel();
		mainPanel.add(severityPanel, gridMainCons);

		/* Category */
		gridMainCons.gridx = 0;
		gridMainCons.gridy = 2;
		
		BPanel categoryPanel = createCategoryPanel();
		mainPanel.add(categoryPanel, gridMainCons);
		
		/* Adapter */
		gridMainCons.gridx = 0;
		// Row 3 is left empty, so the adapter panel sits directly under the category panel.
		gridMainCons.gridy = 4;
	
		BPanel wwnPanel = createWWNPanel();
		mainPanel.add(wwnPanel, gridMainCons);
		
		// Ticking restored checkboxes fires CheckItemHandler, which also enables the matching
		// fields, so the restored widgets come up in a consistent enabled state.
		setPreviousState();
		defineCurrentFilter();
		MasterLogPanel.updateFilterStateLabel(Color.BLACK, filterString.toString());
		return mainPanel;
	}
	
	/**
	 * Builds a two-row grid whose cells fill in add order: checkbox, date spinner, blank label for
	 * "from", then the same for "to". Both spinners stay disabled until their checkbox is ticked.
	 */
	private BPanel createTimePanel() 
	{
		String dateFormatString = 
			ResourceManager.getString("text.message.CustomDateFormat");
		Date toDate = new Date();
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(toDate);
		// Calendar is lenient, so going below day 1 rolls back into the previous month: on the 3rd
		// of a month after a 30-day month, day -2 normalises to the 28th, five days earlier at the
		// same time of day.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 5);
		Date fromDate = cal.getTime(); 

		BPanel timePanel = new BPanel(false,(ResourceManager.getString("text.message.TimePanel")));
		timePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getString("text.message.TimePanel")));
		timePanel.setLayout(new GridLayout(2 , 3 , 5 , 5));
		
		gridCons.fill	= GridBagConstraints.HORIZONTAL;
		gridCons.anchor = GridBagConstraints.NORTHEAST;
		gridCons.gridwidth = 1;
		gridCons.gridheight = 1;
		gridCons.gridx = 0;
		gridCons.gridy = 0;
		gridCons.insets = new Insets(2,2,2,20);
		
		fromCheckBox = new BCheckBox((ResourceManager.getString("text.message.FromTime")));
		fromCheckBox.addItemListener(new CheckItemHandler());
		timePanel.add(fromCheckBox);
	
		gridCons.gridx = 1;
		gridCons.gridy = 0;
		
		fromTimeField = new JSpinner();
		// No lower or upper bound; the arrow keys step the value by one hour.
		fromTimeField.setModel(new SpinnerDateModel(fromDate, null, null, Calendar.HOUR_OF_DAY));
		JSpinner.DateEditor fromDateEditor = new JSpinner.DateEditor(fromTimeField, dateFormatString);
		fromTimeField.setEditor(fromDateEditor);
		fromTimeField.setEnabled(false);
		// Any edit to either spinner marks the dialog as changed through changeListener.
		fromTimeField.addChangeListener(changeListener);
		JFormattedTextField tf = ((JSpinner.DefaultEditor) fromTimeField.getEditor()).getTextField();
		tf.setMargin(new Insets(0,2,0,2));
		timePanel.add(fromTimeField);
		timePanel.add(new BLabel(""));
		
		gridCons.gridx = 0;
		gridCons.gridy = 1;
		gridCons.insets = new Insets(2,2,2,20);
		
		toCheckBox = new BCheckBox((ResourceManager.getString("text.message.ToTime")));
		toCheckBox.addItemListener(new CheckItemHandler());
		timePanel.add(toCheckBox);
		
		gridCons.gridx = 1;
		gridCons.gridy = 1;
		
		toTimeField = new JSpinner();
		toTimeField.setModel(new SpinnerDateModel(toDate, null, null, Calendar.HOUR_OF_DAY));
		JSpinner.DateEditor toDateEditor = new JSpinner.DateEditor(toTimeField, dateFormatString);
		toTimeField.setEditor(toDateEditor);
		toTimeField.setEnabled(false);
		toTimeField.addChangeListener(changeListener);
		timePanel.add(toTimeField);
		timePanel.add(new BLabel(""));

		return timePanel;
	}

	/**
	 * Lays out the master severity checkbox and four level checkboxes in one row at columns 0 to
	 * 4. The level boxes start disabled and follow the master box through CheckItemHandler.
	 */
	private BPanel createSeverityPanel() 
	{
		String severityString = ResourceManager.getString("text.message.SeverityPanel");
		BPanel severityPanel = new BPanel(false,severityString);
		severityPanel.setBorder(BorderFactory.createTitledBorder(severityString));
		severityPanel.setLayout(gridBag);
		
		gridCons.fill 	= GridBagConstraints.HORIZONTAL;
		gridCons.anchor = GridBagConstraints.NORTHEAST;
		gridCons.gridwidth = 1;
		gridCons.weightx = 2;
		gridCons.weighty = 2;
		
		gridCons.gridx = 0;
		gridCons.gridy = 0;
		
		levelCheckBox = new BCheckBox ((ResourceManager.getString("text.message.SeverityLevel")));
		levelCheckBox.addItemListener(new CheckItemHandler());
		severityPanel.add(levelCheckBox,gridCons);
		
		gridCons.gridx = 1;
		gridCons.gridy = 0;
		
		criticalCheckBox = new BCheckBox ((ResourceManager.getString("text.message.SeverityCritical")));
		criticalCheckBox.setEnabled(false);
		criticalCheckBox.addItemListener(new CheckItemHandler());
		severityPanel.add(criticalCheckBox,gridCons);
		
		gridCons.gridx = 2;
		gridCons.gridy = 0;
		
		majorCheckBox = new BCheckBox ((ResourceManager.getString("text.message.SeverityMajor")));
		majorCheckBox.setEnabled(false);
		majorCheckBox.addItemListener(new CheckItemHandler());
		severityPanel.add(majorCheckBox,gridCons);		

		gridCons.gridx = 3;
		gridCons.gridy = 0;
		
		minorCheckBox = new BCheckBox ((ResourceManager.getString("text.message.SeverityMinor")));
		minorCheckBox.setEnabled(false);
		minorCheckBox.addItemListener(new CheckItemHandler());
		severityPanel.add(minorCheckBox,gridCons);		

		gridCons.gridx = 4;
		gridCons.gridy = 0;
		
		informationCheckBox = new BCheckBox ((ResourceManager.getString("text.message.SeverityInfo")));
		informationCheckBox.setEnabled(false);
		informationCheckBox.addItemListener(new CheckItemHandler());
		severityPanel.add(informationCheckBox,gridCons);		
		
		return severityPanel;
	}


	/**
	 * Puts the category checkbox, the category combo and a filler label in a one-row grid. The
	 * combo is filled immediately but stays disabled until the checkbox is ticked.
	 */
	private BPanel createCategoryPanel() 
	{
		String categoryString = ResourceManager.getString("text.message.CategoryPanel");
		BPanel categoryPanel = new BPanel(false,categoryString);
		categoryPanel.setBorder(BorderFactory.createTitledBorder(categoryString));
		categoryPanel.setLayout(new GridLayout());
		
		gridCons.gridwidth = 1;
		gridCons.weightx = 2;
		gridCons.weighty = 2;
		gridCons.gridx = 0;
		gridCons.gridy = 0;
		
		categoryCheckBox = new BCheckBox(categoryString);
		categoryCheckBox.addItemListener(new CheckItemHandler());
		categoryPanel.add(categoryCheckBox);
		
		gridCons.gridx = 1;
		gridCons.gridy = 0;
		
		categoryComboBox = new JComboBox();
		setCategoryList();
		categoryPanel.add(categoryComboBox);
		categoryPanel.add(new BLabel(""));
		categoryComboBox.setEnabled(false);
		categoryComboBox.addItemListener(new CheckItemHandler());
		return categoryPanel;
	}
	
	/**
	 * Builds the adapter row like the category row. The combo starts empty and is filled from the
	 * table model's WWN values only when the checkbox is ticked, or from the saved list by
	 * setPreviousState.
	 */
	private BPanel createWWNPanel ()
	{
		String wwnString = ResourceManager.getString("text.message.WWNPanel");
		BPanel servicePanel = new BPanel(false, wwnString);
		servicePanel.setBorder(BorderFactory.createTitledBorder(wwnString));
		servicePanel.setLayout(new GridLayout());

		gridCons.gridwidth = 1;
		gridCons.weightx = 2;
		gridCons.weighty = 2;
		gridCons.gridx = 0;
		gridCons.gridy = 0;

		wwnCheckBox = new BCheckBox(wwnString);
		wwnCheckBox.addItemListener(new CheckItemHandler());
		servicePanel.add(wwnCheckBox);

		gridCons.gridx = 1;
		gridCons.gridy = 0;

		wwnComboBox = new JComboBox();
		servicePanel.add( wwnComboBox);
		servicePanel.add(new BLabel(""));
		wwnComboBox.setEnabled(false);
		wwnComboBox.addItemListener(new CheckItemHandler());
		
		return servicePanel;
	}
	
	
	/**
	 * Reports an error only when both bounds are enabled and the start is strictly after the end;
	 * equal times, or a single bound, count as valid.
	 */
	private boolean isInValidEventTime() 
	{
		boolean retVal = false;
		if(isEventFromTimeTypeSelected() && isEventToTimeTypeSelected())
		{
			/* Compare To time */
			Date fromTimeDate = (Date)fromTimeField.getModel().getValue();
			Date toTimeDate = (Date)toTimeField.getModel().getValue();
			if(fromTimeDate.compareTo(toTimeDate) > 0)
			{
				retVal = true;
			}
		}
		return retVal;
	}
	
	/**
	 * Copies the saved state back into the widgets by index. Each date is restored only when its
	 * checkbox was saved as ticked, so an unticked bound keeps the spinner's default. With no
	 * saved state, the whole filter is reset through removeFilter.
	 */
	private void setPreviousState()
	{
		if(persistList != null && !persistList.isEmpty())
		{
				fromCheckBox.setSelected((Boolean)persistList.get(0));
				if(fromCheckBox.isSelected())
				{
					fromTimeField.setValue(persistList.get(1));
				}
				toCheckBox.setSelected((Boolean)persistList.get(2));
				if(toCheckBox.isSelected())
				{
					toTimeField.setValue(persistList.get(3));
				}
				levelCheckBox.setSelected((Boolean)persistList.get(4));		
				criticalCheckBox.setSelected((Boolean)persistList.get(5));	
				majorCheckBox.setSelected((Boolean)persistList.get(6));	
				minorCheckBox.setSelected((Boolean)persistList.get(7));	
				informationCheckBox.setSelected((Boolean)persistList.get(8));					
				categoryCheckBox.setSelected((Boolean)persistList.get(9));
				// toString and trim make the match work even when the stored item was not a plain
				// String; an item absent from the combo leaves the selection unchanged.
				categoryComboBox.setSelectedItem(persistList.get(10).toString().trim());			
				wwnCheckBox.setSelected((Boolean)persistList.get(11));
				// The saved list object itself becomes wwnList, so later refreshes in setWWNList
				// work on it.
				wwnList = (List<String>)persistList.get(12);
				wwnComboBox.removeAllItems();
				for(int i = 0 ; i < wwnList.size(); i++)
				{
					wwnComboBox.addItem(wwnList.get(i));
				}			
				// The selected WWN may have been saved as null when the combo was empty.
				if(persistList.get(13) != null)
				{
					wwnComboBox.setSelectedItem(persistList.get(13).toString().trim());
				}
		}
		else
		{
			filterString.delete(0, filterString.length());
			removeFilter();	
		}				
	}
	
	/**
	 * Snapshots the widgets into a new list whose index order must match the reads in
	 * setPreviousState and defineCurrentFilter. The field of the same name is shadowed here and is
	 * replaced by the caller.
	 */
	private List<Object> getPreviousState()
	{
		 List<Object> persistList = new ArrayList<Object>();
		 persistList.add(isEventFromTimeTypeSelected());  //0
		 persistList.add(fromTimeField.getValue());		  //1
		 persistList.add(isEventToTimeTypeSelected());	  //2
		 persistList.add(toTimeField.getValue());		  //3
		 persistList.add(levelCheckBox.isSelected());	  //4
		 persistList.add(criticalCheckBox.isSelected());  //5
		 persistList.add(majorCheckBox.isSelected());  	  //6
		 persistList.add(minorCheckBox.isSelected());	  //7
		 persistList.add(informationCheckBox.isSelected()); //8
		 persistList.add(isEventCategorySelected());       //9
		 // With no category selected, the combo is refilled from setCategoryList before its
		 // selection is read, so index 10 reflects the refreshed list.
		 if(categoryComboBox.getSelectedItem() == null)
		 {
		     setCategoryList();
			 categoryComboBox.setSelectedItem(0);
			 persistList.add(categoryComboBox.getSelectedItem()); //10
		 }
		 else	 
		     persistList.add(categoryComboBox.getSelectedItem()); //10
		 persistList.add(isEventWWNTypeSelected());    //11
		 // Stored by reference, so the saved state holds the same list object the dialog keeps
		 // using.
		 persistList.add(wwnList);                     //12
		 persistList.add(wwnComboBox.getSelectedItem()); //13  
		 return persistList;
	}
	
	/**
	 * Replaces wwnList and the combo contents with the table model's current WWN values, sorted in
	 * ascending string order. It does nothing when the model returns no enumeration or the WWN
	 * checkbox is not ticked.
	 */
	private void setWWNList ()
	{
		Enumeration<String> values = MasterLogTableModel.statObject.getWWNValues();
		if(values != null && wwnCheckBox.isSelected())
		{
			wwnList.clear();
			wwnComboBox.removeAllItems();

			while (values.hasMoreElements()) 
			{
				String element = values.nextElement();
				wwnList.add(element);
			}
			Collections.sort(wwnList);
			
			for(String wwn :wwnList)
			{
				wwnComboBox.addItem(wwn);
			}			    
		}
	}
	
	/**
	 * This method sets category list in combo box to show the supported
	 * categories; the ethernet port category only when the ethernet driver
	 * is installed.
	 */
	private void setCategoryList() 
	{
		if (categoryComboBox != null) 
			categoryComboBox.removeAllItems();
		
		for (String category: MasterLogTableModel.EVENT_CATEGORY_VALUE)
		{
			// Unsupported categories are skipped before the ETHPORT check, whose match ignores
			// case.
			if(!unSupportedCategories.contains(category))
			{
				if(!category.equalsIgnoreCase("ETHPORT"))
				{
					categoryComboBox.addItem(category);
				}
				else if(GuiInfoCache.getInstance().isEthDriverInstalled())
				{
					categoryComboBox.addItem(category);
				}
			}
		}
	}
	
	/**
	 * Apply being enabled means there are unsaved edits. When the selection is invalid, the error
	 * has already been shown and the dialog stays open for correction; with no edits, OK just
	 * closes.
	 */
	protected void okButtonHandler() 
	{
		if(applyButton.isEnabled())
		{
			if(isFilterSelectionValid())
			{
				applyChanges();
				dispose();
			}

			
		}
		else
		{				
				dispose();
		}

	}
	
	/**
	 * The summary is built before the state is saved and before the table model is asked to
	 * refresh, so the label and the saved list describe the same selection.
	 */
	private void applyChanges() 
	{
		
		defineCurrentFilter();
		persistList = getPreviousState();	
		if(persistSaveObject != null && persistList != null)
			persistSaveObject.doSave(persistList);
		 MasterLogTableModel.statObject.updateFilterList(); 
		 MasterLogPanel.updateFilterStateLabel(Color.BLACK, filterString.toString());
	}

	/**
	 * Discards unsaved edits by restoring the last saved state; if nothing was saved, every
	 * control is reset.
	 */
	protected void cancelButtonHandler() 
	{
		setPreviousState();		
		dispose();
	}

	protected void applyButtonHandler() 
	{
		/* take action if there is a change */
		if (applyButton.isEnabled()) 
		{
			if(isFilterSelectionValid())
			{
				applyChanges();
				// Disabling Apply after a successful apply lets a later OK close without saving
				// again.
				applyButton.setEnabled(false);
			}
		} 
	}

	protected void helpButtonHandler() 
	{
		HCMHelp.getInstance().showHelp(getClass().getName(), this);
	}
	
	public void setLocationInCenter (Component component)
	{
		GuiUtility.centerOnScreen(component);
	}
	
	/**
	 * Runs the checks in a fixed order and reports only the first failure: reversed time range,
	 * severity ticked with no level chosen, then category or WWN ticked with an empty combo.
	 */
	private boolean isFilterSelectionValid()
	{
		if(isEventFromTimeTypeSelected() && isEventToTimeTypeSelected() && isInValidEventTime())
		{
			errorMessage(ResourceManager
				.getString("text.message.InvalidTimeRange"),
				ResourceManager.getString("text.message.OptionTitle"));
			return false;
		}

		else if(isEventSeverityTypeSelected() && getCurrentEventSeverityValue().isEmpty())
		{
			errorMessage(ResourceManager
				.getString("text.message.NoneSeveritySelected"),
				ResourceManager.getString("text.message.OptionTitle"));
			return false;
		}

		else if(isEventCategorySelected() && categoryComboBox.getItemCount()==0)
		{
						errorMessage(ResourceManager
							.getString("text.message.EmptyCategorySelection"),
							ResourceManager.getString("text.message.OptionTitle"));
						return false;
		}	
		else if(isEventWWNTypeSelected() && wwnComboBox.getItemCount()==0)
		{
						errorMessage(ResourceManager
							.getString("text.message.EmptyWWNSelection"),
							ResourceManager.getString("text.message.OptionTitle"));
						return false;
		}
		return true;
	}
	
	/**
	 * Rebuilds filterString from the ticked criteria. For example, with the from bound and the
	 * Critical and Minor levels ticked, enableList holds "Time" and "Severity (C,Min)", and the
	 * summary reads "[Time, Severity (C,Min)]". With nothing ticked, it reads " None".
	 */
	public void defineCurrentFilter()
	{
		List<String> enableList = new ArrayList<String>();
		filterString.delete(0, filterString.length());
		
		if((isEventFromTimeTypeSelected() || isEventToTimeTypeSelected()))
		{
			enableList.add("Time");
		}		

					
		if(isEventSeverityTypeSelected())
		{
			StringBuffer sevString = new StringBuffer();
			// The level tests search the joined checkbox texts from getCurrentEventSeverityValue,
			// so they depend on those resource texts containing these words.
			if(getCurrentEventSeverityValue().contains("Critical"))
				sevString.append("C,");
			if(getCurrentEventSeverityValue().contains("Major"))
				sevString.append("Maj,");	
			if(getCurrentEventSeverityValue().contains("Minor"))
				sevString.append("Min,");	
			if(getCurrentEventSeverityValue().contains("Information"))
				sevString.append("I,");	
			sevString.insert(0, "Severity" + " (" );
			// Overwrites the trailing comma with the closing parenthesis: "Severity (C,Min,"
			// becomes "Severity (C,Min)".
			sevString.setCharAt(sevString.length()-1, ')');
			enableList.add(sevString.toString());
		}
		
		if(isEventCategorySelected())
		{
			boolean categoryPresent = false;
			String persistedCategory="";
			
			// A saved category that the current combo no longer lists, for example after the
			// category list was rebuilt, is still shown, so the summary matches what was saved
			// rather than the combo's fallback selection.
			if(persistList != null && persistList.size() > 0)
			{
				persistedCategory = persistList.get(10).toString().trim();
			}

			for(int i = 0; i < categoryComboBox.getItemCount(); i++)
			{
				String comboCategoryString = categoryComboBox.getItemAt(i).toString().trim();
				if(persistedCategory.equalsIgnoreCase(comboCategoryString))
				{
					categoryPresent = true;
					break;
				}
			}
			if(!categoryPresent && persistedCategory.length() > 0)
			{
				enableList.add("Category" + " (" + persistedCategory + ")");

			}
			else
			{
				enableList.add("Category" + " (" + categoryComboBox.getSelectedItem() + ")");
			}
		}
		
		if(isEventWWNTypeSelected())
			enableList.add("WWN / MAC"+" (" + wwnComboBox.getSelectedItem() + ")");
		
		if(!enableList.isEmpty())
		{
			filterString.append(enableList.toString());
			filterApplied = true;
		}
		else
		{
			filterString.append(" None");
			filterApplied = false;
		}
	}
	
	/**
	 * Returns the spinner value whether or not the from checkbox is ticked; callers check
	 * isEventFromTimeTypeSelected first.
	 */
	public Date getEventFromTime()
	{
		return (Date)fromTimeField.getModel().getValue();
	}
	
	public Date getEventToTime()
	{
		return (Date)toTimeField.getModel().getValue();
	}
	
	public boolean isEventFromTimeTypeSelected()
	{
		return fromCheckBox.isSelected();
	}
	
	public boolean isEventToTimeTypeSelected()
	{
		return toCheckBox.isSelected();
	}
	
	public boolean isEventSeverityTypeSelected()
	{
		return levelCheckBox.isSelected();
	}
	
	public boolean isEventCategorySelected()
	{
		return categoryCheckBox.isSelected();
	}
	
	public boolean isEventWWNTypeSelected()
	{
		return wwnCheckBox.isSelected();
	}
	
	/**
	 * Joins the texts of the ticked level boxes with commas. Only the Critical text is added
	 * without a leading comma, so ticking Major and Minor alone gives ",<Major text>,<Minor
	 * text>", and nothing ticked gives an empty string.
	 */
	public String getCurrentEventSeverityValue()
	{
		StringBuffer eventSeverityValue = new StringBuffer(32);

		if(criticalCheckBox.isSelected())
		{
			eventSeverityValue.append(criticalCheckBox.getText());
		}
		if(majorCheckBox.isSelected())
		{
			eventSeverityValue.append(",");
			eventSeverityValue.append(majorCheckBox.getText());
		}
		if(minorCheckBox.isSelected())
		{
			eventSeverityValue.append(",");
			eventSeverityValue.append(minorCheckBox.getText());
		}
		if(informationCheckBox.isSelected())
		{
			eventSeverityValue.append(",");
			eventSeverityValue.append(informationCheckBox.getText());
		}

		return eventSeverityValue.toString();
	}
	
	/**
	 * Assumes the combo has a selection; an empty combo makes getSelectedItem return null here.
	 */
	public String getCategoryValue()
	{
		return categoryComboBox.getSelectedItem().toString().trim();
	}
	
	public String getWWNValue()
	{
		return wwnComboBox.getSelectedItem().toString().trim();
	}
	
	private void errorMessage (String message, String title)
	{
		JOptionPane.showMessageDialog (this, message, title, 
				JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * The null check covers calls made before createMainPanel has built the combo. Clearing the
	 * checkbox also disables the combo through CheckItemHandler before the summary is rebuilt.
	 */
	public void clearWWNValues()
	{
		if(wwnComboBox != null)
		{
			wwnComboBox.removeAllItems();
			wwnCheckBox.setSelected(false);
			defineCurrentFilter();
			MasterLogPanel.updateFilterStateLabel(Color.BLACK, filterString.toString());			
		}
	}
	
	/**
	 * Deletes the saved state file, which is resolved against the working directory; File.delete
	 * simply returns false when the file is absent. The in-memory list is then emptied in place,
	 * every control is cleared, and the table model and label are refreshed.
	 */
	public void removeFilter()
	{
		File filterStateFile = new File("FilterState.ser");
		filterStateFile.delete();
		if(persistList != null)
		{
			persistList.clear();
		}
		fromCheckBox.setSelected(false);
		toCheckBox.setSelected(false);
		levelCheckBox.setSelected(false);		
		criticalCheckBox.setSelected(false);
		minorCheckBox.setSelected(false);
		majorCheckBox.setSelected(false);
		informationCheckBox.setSelected(false);
		categoryCheckBox.setSelected(false);
		// Emptying the category combo is undone lazily: CheckItemHandler refills it the next time
		// the category box is ticked.
		categoryComboBox.removeAllItems();
		wwnCheckBox.setSelected(false);
		wwnComboBox.removeAllItems();
		filterApplied = false;
		filterString.delete(0, filterString.length());
		filterString.append("None");
		MasterLogTableModel.statObject.updateFilterList();
		MasterLogPanel.updateFilterStateLabel(Color.BLACK, filterString.toString());
	}

	public JButton getOKButton()
	{
		
		return this.okButton;
	}
	
	public JButton getApplyButton()
	{
		return this.applyButton;
	}
	
	public boolean isFilterApplied()
	{
		return filterApplied;
	}
	
	/**
	 * Refreshes the category list before restoring state, so the saved category can be selected
	 * among the current entries.
	 */
	public void updateFilterOptions()
	{
		setCategoryList();
		setPreviousState();
		defineCurrentFilter();
		MasterLogPanel.updateFilterStateLabel(Color.BLACK, filterString.toString());
	}
	
	 /**
	  * Restricts typing in a text field of numbers separated by '-' or ','. A separator cannot be
	  * the first character, and only a digit may follow a separator. For example, after "1-" the
	  * key 'a' is consumed and '2' is accepted; any accepted key marks the dialog as changed.
	  */
	 class MessageIDKeyListener extends KeyAdapter
	 {
		BTextField field;

		MessageIDKeyListener(BTextField field)
		{
			this.field = field;
		}

		public void keyTyped(KeyEvent e)
		{
			boolean isKeyConsume = false;
			int currentPos = field.getCaretPosition();

			char currentChar = e.getKeyChar();

			if((currentPos == 0) && ((currentChar == '-') || (currentChar == ',')))
			{
				isKeyConsume = true;
			}
			else
			{
				String text = field.getText();
				text = text.trim();
				if(currentPos != 0)
				{
					// The character before the caret is read from the trimmed text.
					char preChar = text.charAt(currentPos - 1);
					if(((preChar == '-') || (preChar == ',')) && !Character.isDigit(currentChar))
					{
						isKeyConsume = true;
					}
				}
			}

			if(isKeyConsume)
			{
				e.consume();
			}
			else
			{

				if(!applyButton.isEnabled())
				{
					applyButton.setEnabled(true);
					okButton.setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * Dispatches on the event source, and runs for both selection and deselection. Every checkbox
	 * change, and every change in either combo, enables Apply and OK.
	 */
	class CheckItemHandler implements ItemListener
	{
		public void itemStateChanged(ItemEvent itemEvent)
		{
			Object itemObject = itemEvent.getSource();
			boolean itemSelect = (itemEvent.getStateChange() == ItemEvent.SELECTED);

			if(itemObject.equals(fromCheckBox))
			{
				fromTimeField.setEnabled(itemSelect);
			}
			else if(itemObject.equals(toCheckBox))
			{
				toTimeField.setEnabled(itemSelect);
			}
			else if(itemObject.equals(levelCheckBox))
			{				
				criticalCheckBox.setEnabled(itemSelect);
				majorCheckBox.setEnabled(itemSelect);
				minorCheckBox.setEnabled(itemSelect);
				informationCheckBox.setEnabled(itemSelect);				
			}
			else if(itemObject.equals(categoryCheckBox))
			{
				 if(categoryComboBox.getItemCount()==0)
				 {
					 setCategoryList();
				 }
				 categoryComboBox.setEnabled(itemSelect);
			}
			else if(itemObject.equals(wwnCheckBox))
			{
				// When the checkbox is ticked during setPreviousState, before the dialog is shown,
				// this keeps the restored WWN list instead of reloading it from the table model.
				if(wwnCheckBox.isShowing())
				{
					setWWNList();
				}
				wwnComboBox.setEnabled(itemSelect);	
			}
			else if(itemObject.equals(wwnComboBox) || itemObject.equals(categoryComboBox))
			{
				setApplyButtonEnable();
			}
			if(itemObject instanceof BCheckBox)
			{
				setApplyButtonEnable();
			}

		}
		/**
		 * The null check lets the handler run safely if events arrive before the superclass has
		 * created the buttons.
		 */
		public void setApplyButtonEnable()
		{
			if(applyButton != null)
			{
				if(!applyButton.isEnabled())
				{
					applyButton.setEnabled(true);
					okButton.setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * Marks a spinner edit as a pending change by enabling Apply and OK, the same way
	 * setApplyButtonEnable does for item events.
	 */
	ChangeListener changeListener = new ChangeListener()
	{
		public void stateChanged(ChangeEvent changeEvent)
		{
			if(applyButton != null)
			{
				if(!applyButton.isEnabled())
				{
					applyButton.setEnabled(true);
					okButton.setEnabled(true);
				}
			}
		}
	};
}
