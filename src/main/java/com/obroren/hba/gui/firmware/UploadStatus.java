package com.obroren.hba.gui.firmware;

/**
 * Boot Code Image Upload Status.
 * 
 */
public class UploadStatus {

    /** Status indicator */
    private boolean completed;
    
    /** status message */
    private String errMsg = null;
    
    /**
     * @return errMsg
     */
    public String getErrMsg() {
        return errMsg;
    }

    /**
     * @return completed
     */
    public boolean isCompleted() {
        return completed;
    }

    /**
     * @param completed
     */
    public void setCompleted(boolean completed) {
        // Completed with a null errMsg is read by the dialog as success; a non-null errMsg marks
        // failure.
        this.completed = completed;
    }

    /**
     * @param errMsg
     */
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    // end of class UploadStatus

}
