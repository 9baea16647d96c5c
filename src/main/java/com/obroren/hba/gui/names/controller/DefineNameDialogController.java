package com.obroren.hba.gui.names.controller;

import com.obroren.hba.exception.NamesException;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.gui.names.model.WwnTypeKey;
import com.obroren.hba.gui.names.view.DefineNameDialog;
import com.obroren.hba.gui.names.view.NamesMessage;
import com.obroren.hba.util.NamesUtil;
import com.obroren.hba.valueobj.AliasVO;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a controller class which controls the Define Names gui.
 * 
 */
public class DefineNameDialogController {

		private final DefineNameDialog	view;
		
	    private final Map<String, Action>	actionContextMap;

	
	    private static final Log			log	= LogFactory.getLog(DefineNameDialogController.class.getName());

	    
	    /**
	 	 * Constructor
	 	 * @param dialog
	 	 */
		public DefineNameDialogController(DefineNameDialog dialog) {
			view = dialog;
			actionContextMap = new HashMap<String, Action>();

			// register all action commands
			putAction("namesDialog.ok.action", new OKAction());
			putAction("namesDialog.cancel.action", new CancelAction());
			putAction("namesDialog.help.action", new HelpAction());
		}

		
		/**
		 * Intialize the view and add the action listeners
		 * to the OK, Cancel and Help buttons.
		 */
		public void initializeView() {
			
			// The view must build its buttons before listeners can be attached to them.
			view().initializeView();
			
			// add action listeners
			view().getOKButton().addActionListener(getAction("namesDialog.ok.action"));
			view().getCancelButton().addActionListener(getAction("namesDialog.cancel.action"));
			view().getHelpButton().addActionListener(getAction("namesDialog.help.action"));

		}
		
		private DefineNameDialog view() {
			return view;
		}
		
		private void putAction(String key, Action action) {
			actionContextMap.put(key, action);
		}

		
		private Action getAction(String key) {
			return actionContextMap.get(key);
		}
		
		
		/**
		 * Class for handling the ok button action of this
		 * 
		 */
		private class OKAction extends AbstractAction {
			
			private static final long	serialVersionUID	= 1L;

			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent ae) {
				
				AliasVO aliasVO = null;
				
				// do a check for errors, in any..
				try {
					// A NamesException keeps the dialog open with its message; any other exception
					// is only logged, aliasVO stays null and the dialog still closes without
					// saving.
					aliasVO = view().checkName();
				} catch (NamesException ne) {
					view().showErrorMessage(NamesMessage.getErrorMessage(ne));
					return;
				} catch (Exception e) {
					log.error("Exception in Define Name : " , e);
				}
				
				if(aliasVO!=null) {
					final AliasVO resultAlias = aliasVO;
					// The flag is read here on the event thread, before the dialog is disposed, so
					// the background task does not depend on view state after closing.
					final boolean isNameModofied = view().isNameModifed();
					
					SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
						/* (non-Javadoc)
						 * @see javax.swing.SwingWorker#doInBackground()
						 */
						@Override
						protected Void doInBackground() {
							// Runs off the event thread; failures are only logged, since the
							// dialog is already gone and nothing is reported to the user.
							try {
								String type = resultAlias.getType();
								// Names that are not of a discovered type are saved as detached
								// names; discovered names go to the names file keyed by WWN and
								// type.
								if(!NamesUtil.isDiscoveredNameType(type)) {
									NamesDataMgr.getInstance().saveDetachedName(resultAlias);
								} else {
									Map<WwnTypeKey, AliasVO> discNameData = new HashMap<WwnTypeKey, AliasVO>();
									discNameData.put(NamesUtil.createWwnTypeKey(resultAlias),resultAlias);
									
									// save the names into the names file
									NamesDataMgr.getInstance().saveNamesIntoFile(discNameData);
									
									// The names file is always written for a discovered name, but
									// discovered names are saved again only when the name itself
									// was edited.
									if (isNameModofied) {
										// save the discovered names only when name is modified
										NamesDataMgr.getInstance().saveDiscoveredNames(discNameData);
									}
									
									// re-schedule the name discovery operation
									NamesDataMgr.getInstance().reScheduleDiscoveryIfHostVO(view().getNamesModel().getReferenceHostVO());
									
								}							
							} catch (Exception e) {
								log.error("Exception occured while setting the names : " , e);
							}

							return null;
						}
					};
					worker.execute();
					
				}
			
				// Disposal does not wait for the worker, so the dialog closes as soon as the save
				// has been queued.
				view().dispose();

			}
		}

	
		/**
		 * Class for handling the Cancel button action of this
		 * 
		 */
		private class CancelAction extends AbstractAction {
			
			private static final long	serialVersionUID	= 1L;

			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent ae) {
				
				view().dispose();
				
			}
		}

		/**
		 * Class for handling the help
		 * 
		 */
		private class HelpAction extends AbstractAction {
			
			private static final long	serialVersionUID	= 1L;

			/* (non-Javadoc)
			 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
			 */
			public void actionPerformed(ActionEvent ae) {
				
				view().showHelp();
				
			}
		}
}
