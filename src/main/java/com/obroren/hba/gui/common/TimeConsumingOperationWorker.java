package com.obroren.hba.gui.common;

import javax.swing.SwingWorker;

/**
 * Time consuming operation worker. It does not matter if the operation is a load or save.
 *
 */
public class TimeConsumingOperationWorker extends SwingWorker<String, Object>
{
	private TimeConsumingOperationIF dlg;
	
	public TimeConsumingOperationWorker(TimeConsumingOperationIF dlg)
	{
		this.dlg = dlg;
	}

    /** This is a time consuming operation, which will block the Swing for long, it will be done in a separate thread 
    @see javax.swing.SwingWorker#doInBackground()
    */
    protected String doInBackground() throws Exception
    {
        // Runs on the worker thread; the result of saveConfiguration is dropped here, so
        // checkDialog must find out success by itself.
        dlg.startProgressBar();
        dlg.saveConfiguration();
        
        return "";
    }

    /** Do stuff after time consuming job is done, should be invoked in AWT event thread 
    @see javax.swing.SwingWorker#done()
    */
    public void done()
    {
        // Runs on the event dispatch thread once doInBackground ends, even when it threw, so the
        // progress bar is always removed.
        dlg.stopProgressBar();
        dlg.checkDialog();
    }
	
}
