/*
 * Runs one file upload by HTTP PUT on its own thread and reports the result through a shared
 * UploadStatus. The constructor marks the status not completed. run() sends the file to the listed
 * adapters and, however the upload ends, sets completed and the error message (null on success)
 * together while holding the status object's lock.
 */
package com.obroren.hba.gui.firmware;

import com.obroren.hba.exception.FileUploadException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.transport.HttpFileUpload;

import java.io.File;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <b>Classname: </b>UploaderThread<br>
 * <b>Description: </b>Class to launch a Thread for upload PUT requests.<br>
 * 
 *@see com.obroren.hba.transport.HttpFileUpload
 */
public class UploaderThread extends Thread {

	private File			file;
	private List<String>	adapters;
	private Log				log	= LogFactory.getLog(UploaderThread.class);
	private UploadStatus	status;


	/**
	 * Constructor.
	 */
	public UploaderThread(File file, List<String> adapters, UploadStatus status) {
		super("uploadThread");
		this.file = file;
		this.adapters = adapters;
		this.status = status;
		status.setCompleted(false);
	}


	public void run() {
		HttpFileUpload fileUp = new HttpFileUpload(GuiInfoCache.getInstance().getHostReq());
		String errMsg = null;
		try {
			fileUp.uploadPutFile(file, adapters.toArray(new String[adapters.size()]), 0);
		}
		catch (FileUploadException e) {
			log.debug(null, e);
			errMsg = e.getMessage();
		}
		catch (Exception e) {
			log.debug(null, e);
			// Some exceptions carry no message, so the exception's string form is used instead to
			// keep errMsg non-null on any failure.
			errMsg = (e.getMessage() != null) ? e.getMessage() : e.toString();
		}
		finally {
			synchronized (status) {
				status.setCompleted(true);
				status.setErrMsg(errMsg);
			}
		}
	}
}
