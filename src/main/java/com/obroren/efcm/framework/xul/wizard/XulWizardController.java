package com.obroren.efcm.framework.xul.wizard;

import com.obroren.efcm.framework.xul.Xul;
import com.obroren.efcm.framework.xul.XulAbstractAction;
import com.obroren.efcm.framework.xul.XulActionEvent;
import com.obroren.efcm.framework.xul.XulActionException;
import com.obroren.efcm.framework.xul.XulController;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;

import javax.swing.AbstractAction;

/**
 * Keeps the wizard's Next, Back, Finish and Cancel states in step with the pages by listening to
 * property changes from the wizard and from every page.
 */
public abstract class XulWizardController
	extends XulController
	implements PropertyChangeListener
{
	/**
	 * Constructor
	 * @param view the created view
	 */
	public XulWizardController( IWizard view )
	{
		super( view );
		
		// The wizard must be listened to before the initial flags are set, so later "currentPage"
		// changes update the buttons.
		getWizard().addPropertyChangeListener( this );
		
		// add this controller as a property change listener of the page views
		IWizardPage[] pages = getWizard().getAllPages();
		// Uses getAllPages here, while canFinish reads getPages; a page outside getPages still
		// drives the flags through its events but does not count toward finishing.
		for ( int i = 0; i < pages.length; i++ )
		{
			pages[i].addPropertyChangeListener( this );
		}
		
		// Initial state: Next is enabled only when not on the last page and the current page
		// allows advancing.
		getWizard().setCanAdvance( !getWizard().isOnLastPage() && getWizard().getCurrentPage().getCanAdvance() );
		getWizard().setCanFinish( canFinish() );
		
		// These keys bind the wizard buttons to the actions below; a listed action that returns
		// false raises XulActionException.
		putAction( "onwizardrewind.action", new RewindAction() );
		putAction( "onwizardadvance.action", new AdvanceAction() );
		putAction( "onwizardfinish.action", new FinishAction() );
		putAction( "onwizardcancel.action", new CancelAction() );
		// default action for the help button
		putAction( "onwizardhelp.action", new HelpAction() );
	}

	public void propertyChange( PropertyChangeEvent evt )
	{
		if ( evt.getPropertyName().equals( "currentPage" ) )
		{
			IWizardPage page = ( IWizardPage )evt.getNewValue();
			// A null new page disables Next, and also disables Back, because the null case always
			// takes the branch below.
			getWizard().setCanAdvance( page != null && !getWizard().isOnLastPage() && page.getCanAdvance() );
			if ( page != null )
			{
				getWizard().setCanCancel( page.getCanCancel() );
			}
			// Don't override the rewind state of an always-enabled page here.
			if( page == null || !page.isAlwaysEnabled() ){
				getWizard().setCanRewind( page != null && !getWizard().isOnFirstPage() && page.getCanRewind() );
			}
		}
		else if ( evt.getPropertyName().equals( "canAdvance" ) )
		{
			// The source is cast to a page, so only page views may fire "canAdvance" to this
			// listener.
			IWizardPage page = ( IWizardPage )evt.getSource();
			// if the current page this is the wizard's current page, then update the wizard's canAdvance flag
			if ( getWizard().getCurrentPage().equals( page ) )
			{
				// Only the current page's flag affects Next, but any page's change can alter
				// canFinish.
				getWizard().setCanAdvance( !getWizard().isOnLastPage() && page.getCanAdvance() );
			}
			
			// update if we can finish
			getWizard().setCanFinish( canFinish() );
		}
		else if ( evt.getPropertyName().equals( "canRewind" ) )
		{
			IWizardPage page = ( IWizardPage )evt.getSource();
			// if the current page this is the wizard's current page, then update the wizard's canRewind flag
			if ( getWizard().getCurrentPage().equals( page ) )
			{
				getWizard().setCanRewind( !getWizard().isOnFirstPage() && page.getCanRewind() );
			}
		}
		// let the current page decide whether the wizard can be cancelled
		else if ( evt.getPropertyName().equals( "canCancel" ) )
		{
			// Cancel follows the current page's flag only; changes from other pages are ignored.
			IWizardPage page = ( IWizardPage )evt.getSource();
			if (getWizard().getCurrentPage().equals( page )) {
				getWizard().setCanCancel(page.getCanCancel());
			}
		}
		else if( evt.getPropertyName().equals( "alwaysEnabled" ) )
		{
			// Reads the wizard's current page rather than the event source, so a change on any
			// page recomputes both buttons for the current page.
			IWizardPage page = getWizard().getCurrentPage();
			// Update the enabled state of the Next/Prev buttons at the wizard level.
			getWizard().setCanAdvance( page != null && !getWizard().isOnLastPage() && page.getCanAdvance() );
			getWizard().setCanRewind( page != null && !getWizard().isOnFirstPage() && page.getCanRewind() );
		}
	}


	/**
	 * A false result from the hook becomes an exception carrying the action command, so callers
	 * see a vetoed step as a failure.
	 */
	private class RewindAction
		extends XulAbstractAction
	{
		/*
		 * Call onWizardRewind().
		 */
		public void actionPerformed( XulActionEvent evt )
		throws XulActionException
		{
			if ( !onWizardRewind() )
			{
				throw new XulActionException( evt.getActionCommand(), evt );
			}
		}
	}
	
	private class AdvanceAction
		extends XulAbstractAction
	{
		/*
		 * Call onWizardAdvance().
		 */
		public void actionPerformed( XulActionEvent evt )
			throws XulActionException
		{
			if ( !onWizardAdvance() )
			{
				throw new XulActionException( evt.getActionCommand(), evt );
			}
		}
	}
	
	private class FinishAction
		extends XulAbstractAction
	{
		/*
		 * Call onWizardFinish().
		 */
		public void actionPerformed( XulActionEvent evt )
		throws XulActionException
		{
			if ( !onWizardFinish() )
			{
				throw new XulActionException( evt.getActionCommand(), evt );
			}
		}
	}
	
	private class CancelAction
		extends XulAbstractAction
	{
		/*
		 * Call onWizardCancel().
		 */
		public void actionPerformed( XulActionEvent evt )
		throws XulActionException
		{
			if ( !onWizardCancel() )
			{
				throw new XulActionException( evt.getActionCommand(), evt );
			}
		}
	}
	/**
	 * A plain Swing action with no veto result, so help cannot fail the way the other wizard
	 * actions can.
	 */
	private class HelpAction extends AbstractAction
	{
		public void actionPerformed(ActionEvent e) {
			onWizardHelp();
		}
	}
	
	public IWizard getWizard()
	{
		return ( IWizard )getView(); 
	}
	
	public abstract boolean onWizardRewind();
	public abstract boolean onWizardCancel();
	public abstract boolean onWizardFinish();
	public abstract boolean onWizardAdvance();

	/**
	 * The help key comes from the first sub-controller whose view is the current page; if none
	 * matches or its key is null, the wizard's own key is used.
	 */
	public void onWizardHelp(){
		//Use HelpKey from PageController assigned to current page
		//if one exists.  Otherwise, use Wizard's HelpKey.
		
		String helpKey = null;
		IWizardPage currentPageView = getWizard().getCurrentPage(); 
		Iterator pageControllers = getSubControllers();
		while(pageControllers.hasNext()){
			XulController pageController = (XulController) pageControllers.next();
			if(pageController.getView().equals(currentPageView) ){
				helpKey = pageController.getHelpKey();
				break;
			}
		}
		if(helpKey == null){
			helpKey = getHelpKey();
		}
		
		Xul.showHelp(helpKey, getWizard().getContainer());
	}


	/**
	 * Finishing is allowed only when every page in getPages allows advancing; an empty page array
	 * yields true.
	 */
	private boolean canFinish()
	{
		boolean isComplete = true;
		IWizardPage[] pages = getWizard().getPages();
		for ( int i = 0; i < pages.length; i++ ){
			if ( !pages[i].getCanAdvance() ){
				isComplete = false;
				break;
			}
		}
		return isComplete;		
	}
}
