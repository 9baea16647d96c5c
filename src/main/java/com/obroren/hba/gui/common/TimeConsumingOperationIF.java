package com.obroren.hba.gui.common;

/**
 * For use with dialogs that do time consuming operations.
 * It implements a progress bar and stops the dlg from responding to input while continuing to process.
 * At end the dlg is removed.
 * 
 */
public interface TimeConsumingOperationIF
{
	/** 
	 * show a background dlg with a progress bar
	 */
	public void startProgressBar();
	
	/** 
	 * update the dlgs progress bar.
	 */
	public void updateProgressBar(String action);
	
	/**
	 * removes dlg
	 */
	public void stopProgressBar();
	
	/** 
	 * do the time consuming operation
	 * 
	 * @return boolean If the operation was successful.
	 */
	public boolean saveConfiguration();
	
	/** 
	 * check the success of the save operation 
	 */
	public void checkDialog();
}
