package com.obroren.hba.exception;

import com.obroren.hba.dataobj.Wwn;

import java.util.ArrayList;
import java.util.List;

public class WWNNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    private String[] failedWWNs = null;

    /**
     * The single-WWN form records exactly that one WWN as failed.
     */
    public WWNNotFoundException (Wwn wwn) {
    	super(wwn.getWwn() + " not found at the agent.");
    	failedWWNs = new String[] {wwn.getWwn()};
    }

    /**
     * The message is parsed, so its layout decides which WWNs getFailedWWNs returns.
     */
    public WWNNotFoundException (String message) {
    	super(message);
    	failedWWNs = parseMessage(message);
    }
    

    public WWNNotFoundException (Throwable t) {
	super (t);
	// A cause with a null message yields an empty array, not null.
	failedWWNs = parseMessage(t.getMessage());
    }

    public String[] getFailedWWNs() {
	return failedWWNs;
    }
    
    /**When WWNNotFoundException happens, the failedWWNs should be extracted from exception message.
     * The message is split on ';' and ',' after dropping the Adapter:, Port:, Invalid: and Unknown: labels.
     * */
    private String[] parseMessage(String errMessage) {
    	if (errMessage == null) {
    		return new String[0];
    	}
    	List<String> wwnList = new ArrayList<String>();
    	// For example, "Adapter:a,b;Port:c" yields a, b and c.
    	String[] catWWNs = errMessage.split(";");
    	for (String catWWN : catWWNs) {
        	catWWN = catWWN.replaceAll("Adapter:", "");
        	catWWN = catWWN.replaceAll("Port:", "");
    		catWWN = catWWN.replaceAll("Invalid:", "");
    		catWWN = catWWN.replaceAll("Unknown:", "");
    		findWWNs(catWWN, wwnList);
    	}
    	return wwnList.toArray(new String[wwnList.size()]);
    }
    
    //Find the wwns from wwnsString and add them to wwnList
    private void findWWNs(String wwnsString, List<String> wwnList) {
    	// Empty pieces are kept, so "a,,b" adds an empty string between a and b.
    	String[] wwnArray = wwnsString.split(",");
    	for (String wwn : wwnArray) {
    		wwn =wwn.trim();
    		wwnList.add(wwn);
    	}
    }
}
