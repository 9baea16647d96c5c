package com.obroren.efcm.framework.xul.wizard;

import com.obroren.efcm.framework.xul.XulView;
import com.obroren.efcm.framework.xul.widget.XulLabel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base class for wizard pages.
 */
public abstract class XulWizardPage
extends XulView
implements IWizardPage {

	public XulWizardPage() {
		// Pages built without an id share the id "anonymous", so lookups by page id cannot tell
		// them apart.
		this("anonymous");
	}

	public XulWizardPage(String id) {
		super();
		setPageID(id);
	}

	public String getDescription(){return _description.getText();}
	public void setDescription(String description){_description.setText(description);}

	public String getTitle(){return _title.getText();}
	public void setTitle(String label){_title.setText(label);}

	
	public void setNext(String pageID){
		_next = pageID;
	}
	
	public String getNext(){
		return _next;
	}

	public String getPageID() {
		return _pageID;
	}

	public void setPageID(String pageID) {
		_pageID = pageID;
	}

    public void addChangeListener(ChangeListener listener){
		listenerList.add(ChangeListener.class,listener);
    }

    protected transient ChangeEvent changeEvent = null;

    /**
     * Walks listenerList backwards in (class, listener) pairs, so the last listener added is
     * notified first; one ChangeEvent is created lazily and reused.
     */
    protected void fireStateChanged() {
		Object[] lList = listenerList.getListenerList();
        for(int i=lList.length-2; i>=0; i-=2){
        	if(lList[i]==ChangeListener.class){
				if(changeEvent == null){
					changeEvent = new ChangeEvent(this);
				}
				((ChangeListener)lList[i+1]).stateChanged(changeEvent);
			}
		}
    }
    
	public boolean isPageVisible(){return isVisible();}
	
	public void setPageVisible(boolean pageView){setVisible(pageView);}

	public boolean getCanAdvance(){
		return _canAdvance;
	}
	
	public void setCanAdvance(boolean newValue) {
		boolean oldValue = _canAdvance;
		_canAdvance = newValue;
		// firePropertyChange does not notify when the old and new values are equal, so setting the
		// same flag again leaves the wizard unchanged.
		firePropertyChange("canAdvance", oldValue, newValue);
	}

	public boolean getCanRewind(){
		return _canRewind;
	}
	
	private boolean _alwaysEnabled = false;
	public boolean isAlwaysEnabled(){
			return _alwaysEnabled;
	}
	
	// Marks the page as "always enabled" for the wizard's 'Back' button.
	public void setAlwaysEnabled(boolean newValue){
			boolean oldValue = _alwaysEnabled;
			_alwaysEnabled = newValue;
			// property change handled in XulWizardController.propertyChange()
			firePropertyChange("alwaysEnabled", oldValue, newValue);
	}

	public void setCanRewind(boolean newValue) {
		boolean oldValue = _canRewind;
		_canRewind = newValue;
		firePropertyChange("canRewind", oldValue, newValue);
	}

	/**
	 * Sets the canCancel attribute of the XulWizardPage view.
	 * @param newValue Flag to indicate on a page if the User is allowed to cancel the wiz.
	 */
	public void setCanCancel(boolean newValue) {
		boolean oldValue = _canCancel;
		_canCancel = newValue;
		firePropertyChange("canCancel", oldValue, newValue);
	}

	/**
	 * Gets the canCancel flag.
	 */
	public boolean getCanCancel() {
		return _canCancel;
	}
	
	/** the component's title */
	private XulLabel _title = new XulLabel();

	/** the page description */
	private XulLabel _description = new XulLabel();

	/** the page id to dynamically decide the next page to visit */
	private String _next = null;

	/** the page's help key */
	private String _helpKey = null;

	/** the page id */
	private String _pageID;

	/** determines if the user can advance to the next page */
	private boolean _canAdvance = true;

	/** determines if the user can rewind to the previous page */
	private boolean _canRewind = true;
	
	/** determines if the user can cancel from the page */
	private boolean _canCancel = true;
}
