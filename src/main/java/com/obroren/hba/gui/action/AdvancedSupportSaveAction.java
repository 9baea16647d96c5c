/*
 * Starts an advanced support save by creating a SupportSaveTask with type ADVANCED and the
 * argument "system", then calling its execute method.
 */
package com.obroren.hba.gui.action;

import com.obroren.hba.facade.SupportSaveType;
import com.obroren.hba.gui.SupportSaveTask;

import java.awt.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdvancedSupportSaveAction extends HBAMgmtAction {

	private static final String TEMP_DIR = "./temp";

	private static final long serialVersionUID = 1L;

	private static final Log log = LogFactory.getLog(AdvancedSupportSaveAction.class);
	
	public AdvancedSupportSaveAction() {
		super("Support Save");
	}

	/**
	 * A new task is created on every invocation, so repeated clicks each start a separate support
	 * save.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		
		//Create a SupportSaveTask
		SupportSaveTask supportSaveTask = new SupportSaveTask(SupportSaveType.ADVANCED, "system");
		//Execute the support save task
		supportSaveTask.execute();		
	}
}
