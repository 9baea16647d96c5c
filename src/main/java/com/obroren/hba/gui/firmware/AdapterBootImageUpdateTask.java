package com.obroren.hba.gui.firmware;

import com.obroren.common.ui.components.BTextArea;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.BootImageManagementException;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.driver.AdapterSoftwareUpdateDialog;
import com.obroren.hba.util.ErrorMessageUtil;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;

import java.io.File;
import java.util.List;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a UI thread responsible for updating selected set of adapters with
 * boot image file. After starting the upload it will do a healthcheck at a
 * fixed interval to know the status of boot image upgrade.
 *
 */
public class AdapterBootImageUpdateTask extends SwingWorker<BTextArea, String> {

	private final static Log LOG = LogFactory.getLog(AdapterBootImageUpdateTask.class);

	private BTextArea installationProgressTA;
	private AdapterSoftwareUpdateDialog suDialog;
	
	/**
	 * Validation is on unless the property is set; any value other than "true" (case-insensitive)
	 * turns it off, and an error while reading it keeps it on.
	 */
	private static boolean BOOT_IMAGE_FILE_VALIDATION_FLAG = true;
	
	static {
		try{
			Configuration config = HBAApplication.getHbaConfig();
			Object valEnable = config.getProperty("bootImage.update.validation.enable");
			BOOT_IMAGE_FILE_VALIDATION_FLAG = Boolean.valueOf(((valEnable == null) 
					? "true" : valEnable.toString().trim()));
		}catch(Exception e){
			LOG.error("Error in getting boot image update validation flag value from properties file.", e);
		}
	}	

	/**
	 * creates the AdapterBootImageUpdateTask with the dialog box where update
	 * is requested
	 *
	 * @param suDialog
	 */
	public AdapterBootImageUpdateTask(AdapterSoftwareUpdateDialog suDialog) {
		this.suDialog = suDialog;
		this.installationProgressTA = suDialog.getInstallationProgressTextArea();
	}

	/** Updates the boot image.
	 * @see SwingWorker#doInBackground()
	 * @return update progress
	 */
	@Override
	protected BTextArea doInBackground() throws Exception {
		String errReason = null;
		try {
			// This flag is cleared in done(), so the dialog sees the update as running for the
			// whole background run, including early returns and failures.
			suDialog.setIsBootImageUpdateStarted(true);

			File bootImageFile = suDialog.getSelectedBootImageFile();
			String drVersion = HCMVersionInfoUtil.getCurrentAgentVersion();
			if(BOOT_IMAGE_FILE_VALIDATION_FLAG) {
				try{
					publish(ResourceManager.getString("text.message.bootImageValidationProgress"));
					LOG.info("Validating the boot image file");
					BootImageFileUtil.getInstance().validateBootImageFile(bootImageFile, drVersion);
					publish(ResourceManager.getString("text.message.bootImageValSuccess"));
				}catch(BootImageManagementException bme){
					// A validation error stops the update only when the dialog says not to go on;
					// otherwise the upload continues unvalidated.
					if(!publishValidationError(bme)) {
						return null;
					}
				}
			} else {
				publish(ResourceManager.getString("text.message.bootImageFileValidationSkipped"));
			}
			HostRequest hostRequest = GuiInfoCache.getInstance().getHostReq();
			LOG.info("Uploading the boot image file to the agent "+hostRequest.getIpAddress());
			publish(ResourceManager.getString("text.message.bimFileUploadStart", hostRequest.getIpAddress()));
			
			UploadStatus status = new UploadStatus();
			// The upload runs on its own thread while this worker polls; both share status, so
			// reads of it are synchronized on that object.
			Thread uploadThread = new UploaderThread(bootImageFile, suDialog.getAdapterWwnList(), status);
			uploadThread.start();

			// This blocks until the upload reports completion or the agent stops answering; there
			// is no overall time limit.
			doHealthCheck(status);
		} catch (Exception e) {
			errReason = e.getMessage();
			publishError("text.message.bimUpdateFailed", errReason);
			LOG.debug("Error while updating the boot image "+e.getMessage(), e);
		}
		// Returns the text area even after an error; failures reach the user only as published
		// messages.
		return installationProgressTA;
	}

	/**
	 * Updates the progress to textarea for user to check the current progress.
	 * @see SwingWorker#process(List)
	 * @param results
	 */
	@Override
	public void process(List<String> results) {
		for (String result : results) {
			installationProgressTA.append(result+"\n");
		}
	}
	
	/**
	 * Done with the update
	 */
	@Override
	protected void done() {
		suDialog.setIsBootImageUpdateStarted(false);
	}

	/**
	 * Checks the reason for the file validation failure and publishes to the
	 * UI dialog with the correct reason and whether it should proceed for
	 * further update. 
	 * 
	 * @param bme BootImageManagementException
	 * @return true if the update should proceed despite the error
	 */
	private boolean publishValidationError(BootImageManagementException bme){
		String errorKey = bme.getMessage();
		// A missing-metadata key gets its own two messages because the file could not be checked;
		// every other failure is reported with the cause's message.
		if ("text.message.fileMetaDataNotFound".equals(errorKey)) {
			publish(ResourceManager.getString("text.message.bootImageMetaDataNotFound"));
			publish(ResourceManager.getString("text.message.cannotValidateBimFile"));
		}else {
			Throwable cause = bme.getCause();
			String errReason = (cause == null ? null : cause.getMessage());
			publishError("text.message.bimValidationFailed", errReason);
		}
		return suDialog.processValidationError(bme);
	}

	/**
	 * Publishes the error message to UI
	 * 
	 * @param msgKey key to get th error message
	 * @param errReason reason for the error
	 */
	private void publishError(String msgKey, String errReason) {
		// An empty or null reason leaves off the " Reason - " suffix.
		if (errReason != null && errReason.length() > 0) {
			publish(ResourceManager.getString(msgKey) + " Reason - " + errReason);
		}else {
			publish(ResourceManager.getString(msgKey));
		}
	}
	
	/**
	 * Periodically do the health check for every 30 seconds
	 * for the agent which is responsible for adapter upgrade and 
	 * update the installation progress to UI.
	 * 
	 * @param status status of the upload
	 */
	private void doHealthCheck(UploadStatus status) {
		boolean isError = false;
		long delay = 30000;
		HostRequest host = GuiInfoCache.getInstance().getHostReq();
		DiscoveryFacade discoveryFacade = GuiInfoCache.getInstance().getDiscoveryFacade();
		
		String errMsg = "";
		
		do {
			try {
				// The first check happens only after a full 30-second sleep, so even a fast upload
				// takes at least that long to report.
				Thread.sleep(delay);
			} catch (InterruptedException ie) {
				LOG.debug(null, ie);
			}
			try {
				// This call serves as a liveness probe; any exception ends the wait as a failure
				// even if the upload might still finish.
				discoveryFacade.getHost();
				synchronized (status) {
					if(status.isCompleted()){
						// A completed upload with a null error message counts as success.
						if(status.getErrMsg() != null){
							isError = true;
							errMsg = ErrorMessageUtil.composeErrorMsg(status.getErrMsg());
						}
						break;
					}
				}
			} catch (Exception ex) {
				isError = true;
				errMsg = "HCM Agent not responding.";
				LOG.debug("Agent on host: "+host.getIpAddress()+ " not responding. Boot code image upload failed.");				
				break;
			}
		} while (true);// End of healthCheck loop
		
		if (isError) {			
			suDialog.showErrorMessage(errMsg);			
			publish(errMsg);
			publish(ResourceManager.getString("text.message.bimUpdateFailed"));
		} else {
			// operation completed successfully.
			publish(ResourceManager.getString("text.message.bimUpdateSuccessful"));
			publish(ResourceManager.getString("text.message.bimUpdateReboot"));
		}
	}
}
