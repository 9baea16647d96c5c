package com.obroren.efcm.framework.xul.wizard;

import com.obroren.efcm.framework.xul.XulController;

/**
 * Controller for wizard pages.
 */
public abstract class XulWizardPageController
	extends XulController
{
	/**
	 * Constructor
	 * @param page the wizard page view
	 */
	public XulWizardPageController( IWizardPage page )
	{
		// The view must be an IWizardPage, because getPage casts it back.
		super( page );
	}

	/**
	 * Gets the View
	 * @return the IWizardPage view
	 */
	public IWizardPage getPage()
	{
		return ( IWizardPage )getView();
	}
	
	/**
	 * Called just before this page is to advance.
	 * return true to allow wizard to advance to the next page.
	 * @return true to advance
	 */
	public abstract boolean onPageAdvancing();

	/**
	 * Called just before this page is to rewind.
	 * return true to allow wizard to rewind to the previous page.
	 * @return true to rewind
	 */
	public abstract boolean onPageRewinding();

	/**
	 * Called just before this page is to finish.
	 * return true to allow wizard to finish.
	 * @return true to finish
	 */	
	public abstract boolean onPageFinishing();

	/**
	 * Event hook called when this view is about to be shown.  Override to do 
	 * something on page show.
	 */
	protected void onViewShown(){}

	/**
	 * Event hook called when this view is hidden.  Override to do something on
	 * page hide.
	 */
	protected void onViewHidden(){}
}
