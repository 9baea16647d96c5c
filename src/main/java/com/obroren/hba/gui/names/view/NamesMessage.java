package com.obroren.hba.gui.names.view;

import com.obroren.hba.exception.NamesErrorConstants;
import com.obroren.hba.exception.NamesException;
import com.obroren.hba.util.ResourceManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * This Enum contains all the Names messages as constants and is set with values
 * corresponding key value in the resource files. It also holds a Map containing the error code and
 * its error message
 * 
 */
public enum NamesMessage {

    /**
     * Each constant stores only a resource key. The text is fetched again on every getValue call,
     * so it reflects whatever the ResourceManager returns at that moment.
     */
    ADD_TEXT("namesDialog.add.text"),
    REMOVE_TEXT("namesDialog.remove.text"),
    IMPORT_TEXT("namesDialog.import.text"),
    EXPORT_TEXT("namesDialog.export.text"),
    FIXDUPLICATES_TEXT("namesDialog.duplicate.text"),

    SEARCH_TEXT("namesDialog.search.text"),
    COMMON_MESSAGE_TITLE("common.message.title.text"),
    
    CURRENT_HOST_TEXT("namesDialog.currentHost.text"),
    CURRENT_HOST_DESC_TEXT("namesDialog.currentHostDesc.text"),
    ALL_WWNS_TEXT("namesDialog.allWWNs.text"),
    ALL_WWNS_OR_MACS_TEXT("namesDialog.allWWNsOrMACs.text"),
    ALL_WWNS_DESC_TEXT("namesDialog.allWWNsDesc.text"),
    ONLY_NODES_TEXT("namesDialog.onlyNodes.text"),
    ONLY_NODES_DESC_TEXT("namesDialog.onlyNodesDesc.text"),
    ONLY_PORTS_TEXT("namesDialog.onlyPorts.text"),
    ONLY_PORTS_DESC_TEXT("namesDialog.onlyPortsDesc.text"),
    ONLY_VPORTS_TEXT("namesDialog.onlyVPorts.text"),
    ONLY_VPORTS_DESC_TEXT("namesDialog.onlyVPortsDesc.text"),
    ONLY_LPORTS_TEXT("namesDialog.onlyLPorts.text"),
    ONLY_LPORTS_DESC_TEXT("namesDialog.onlyLPortsDesc.text"),
    ONLY_REMOTE_PORTS_TEXT("namesDialog.onlyRemotePorts.text"),
    ONLY_REMOTE_PORTS_DESC_TEXT("namesDialog.onlyRemotePortsDesc.text"),
    DISPLAY_TEXT("namesDialog.display.text"),
    SEARCH_NAME_TEXT("namesDialog.search.name.text"),
    SEARCH_WWN_TEXT("namesDialog.search.wwn.text"),
    SEARCH_WWN_OR_MAC_TEXT("namesDialog.search.wwnOrMac.text"),
    SCOPE_TEXT("namesDialog.scope.text"),   
	EFCM_FORMAT_TEXT("text.button.EFCMFormat"),
	DCFM_OR_FM_FORMAT_TEXT("text.button.DCFMOrFMFormat"),
	DETACHED_WWN_TEXT("namesDialog.detached.wwn.text"),
	DETACHED_WWN_OR_MAC_TEXT("namesDialog.detached.wwnOrMac.text"),
	DETACHED_NAME_TEXT("namesDialog.detached.name.text"),
    
	DEFINE_NAME_TITLE("defineNameDialog.title.text"),
	
	DISPLAY_COMBO_TOOLTIP_TEXT("namesDialog.displayComboToolTip.text"),
	SCOPE_COMBO_TOOLTIP_TEXT("namesDialog.scopeComboToolTip.text"),
	SEARCH_BUTTON_TOOLTIP_TEXT("namesDialog.searchButtonToolTip.text"),
	
	DELIMITER_TOOLTIP_TEXT("namesDialog.delimiterToolTip.text"),
	REMOVE_BUTTON_TOOL_TIP("namesDialog.removeButtonToolTip.text"),
	IMPORT_BUTTON_TOOL_TIP("namesDialog.importButtonToolTip.text"),
	EXPORT_BUTTON_TOOL_TIP("namesDialog.exportButtonToolTip.text"),
	FIX_DUPLICATES_BUTTON_TOOL_TIP("namesDialog.fixDuplicatesButtonToolTip.text"),
	ADD_BUTTON_TOOL_TIP("namesDialog.addButtonToolTip.text"),
	CLEAR_CONFIRMATION_MESSAGE("namesDialog.info.msg.clearConfirmation.text"),

	IMPORT_FILE_NOT_EXISTS_TEXT("namesDialog.file.import.filenotexists.text"),
	IMPORT_FILE_LABEL("namesDialog.file.import.ext.text"),
	DIALOG_TITLE("namesDialog.title.text"),
	PROGRESS_LOADING_TEXT("namesDialog.progress.dialog.text"),
	PROGRESS_IMPORT_TEXT("namesDialog.progress.import.text"),
	PROGRESS_EXPORT_TEXT("namesDialog.progress.export.text"),	 
	EXPORT_DUPLICATE_FILE_TEXT("namesDialog.file.export.duplicate.file.text"),	
	NO_MATCH_FOUND("namesDialog.info.msg.noMatchFound.text"),
	SAVE_MSG("namesDialog.info.msg.savename.text"),
	SAVE_TO_AGENT_MSG("namesDialog.info.msg.savenameToAgent.text"),
	FIX_DUPLICATE_NO_DUPLICATE_NAMES("names.fixduplicate.noduplicate.text"),    
	FIX_DUPLICATE_DUPLICATES_FOUND("names.fixduplicate.duplicatesFound.text"),	  
	DUPLICATE_NAME_EXISTS_MESSAGE("namesDialog.info.msg.duplicateexists.text"),
	DUPLICATE_NAME_SAVE_MESSAGE("namesDialog.info.msg.duplicate.save.text"),
	DUPLICATE_NAME_CANCEL_MESSAGE("namesDialog.info.msg.duplicateexistsCancel.text"),
	FIX_DUPLICATE_AUTOFIX("names.fixduplicate.radiobutton.autofix.text"),
	FIX_DUPLICATE_MANUALFIX("names.fixduplicate.radiobutton.manualfix.text"),
	FIX_DUPLICATE_TITLE("names.fixduplicate.title.text"),
	FIX_DUPLICATE_TABEL_HEADER_TEXT("names.fixduplicate.tabelheader.label.text"),
	FIX_DUPLICATE_DIALOG_DESCRIPTION_TEXT("names.fixduplicate.descrption.label.text"),
	FIX_DUPLICATE_TABEL_TEXT("names.fixduplicate.tabel.label.text"),
	FIX_DUPLICATE_TABEL_DESC("names.fixduplicate.tabel.description.text"),
	NAMES_COLUMN_HEADER_NAME("namesDialog.table.column.name.text"),
	NAMES_COLUMN_HEADER_WWN("namesDialog.table.column.wwn.text"),
	NAMES_COLUMN_HEADER_WWN_OR_MAC("namesDialog.table.column.wwnOrMAC.text"),
	NAMES_COLUMN_HEADER_OP_STATUS("namesDialog.table.column.opStatus.text"),
	NAMES_COLUMN_HEADER_TYPE("namesDialog.table.column.type.text"),
	NAMES_COLUMN_HEADER_DESC("namesDialog.table.column.description.text"),	
	DETACHED_WWN_MESSAGE("namesDialog.info.msg.detachedWWNConfirmation.text"),
	SAVING_NAME_PROGRESS_BAR_TEXT("namesDialog.okApply.progress.text"),
	SAVING_NAME_TO_AGENT_PROGRESS_BAR_TEXT("namesDialog.okApply.agent.progress.text"),
	HOST_TYPE_DESCRIPTION("namesDialog.hostTypeDesc.text"),
	HBA_TYPE_DESCRIPTION("namesDialog.hbaTypeDesc.text"),
	PORT_TYPE_DESCRIPTION("namesDialog.portTypeDesc.text"),
	DUAL_ROLE_TYPE_DESCRIPTION("namesDialog.dualRoleTypeDesc.text"),
	REMOTE_PORT_TYPE_DESCRIPTION("namesDialog.remotePortTypeDesc.text"),
	LPORT_TYPE_DESCRIPTION("namesDialog.lportTypeDesc.text"),
	VPORT_TYPE_DESCRIPTION("namesDialog.vportTypeDesc.text"),
	UNKNOWN_TYPE_DESCRIPTION("namesDialog.unknownTypeDesc.text"),			
	EXPORT_FILE_LABEL("namesDialog.file.export.ext.text");
	
	
	/**
     * Holds the key value equivalent for the resource.
     */
    private String messageKey;

    /**
     * Specifies the messages corresponding to the error codes.
     */
    private static final Map<NamesErrorConstants, String> ERROR_CODE_MAP = new EnumMap<NamesErrorConstants, String>(
            NamesErrorConstants.class);

    /**
     * Initializes the error codes map.
     */
    static {
    	// Keyed by error constant in an EnumMap. A constant with no entry here yields a null key
    	// from ERROR_CODE_MAP.get, so each new NamesErrorConstants value that can reach
    	// getErrorMessage needs a put here.
    	ERROR_CODE_MAP.put(NamesErrorConstants.INVALID_NAME, "namesDialog.error.msg.invalid.name");
    	ERROR_CODE_MAP.put(NamesErrorConstants.NAME_EXCEED_MAX_LEN, "namesDialog.error.msg.name.exceedLen");
    	ERROR_CODE_MAP.put(NamesErrorConstants.DUPLICATE_NAME, "namesDialog.error.msg.duplicate.name");
    	
    	ERROR_CODE_MAP.put(NamesErrorConstants.INVALID_WWN, "namesDialog.error.msg.invalid.wwn");
    	ERROR_CODE_MAP.put(NamesErrorConstants.INVALID_MAC, "namesDialog.error.msg.invalid.mac");
    	ERROR_CODE_MAP.put(NamesErrorConstants.INVALID_WWN_OR_MAC, "namesDialog.error.msg.invalid.wwnOrMac");
    	ERROR_CODE_MAP.put(NamesErrorConstants.EMPTY_WWN_INPUT, "namesDialog.error.msg.invalidEmpty.wwn");
    	ERROR_CODE_MAP.put(NamesErrorConstants.EMPTY_MAC_INPUT, "namesDialog.error.msg.invalidEmpty.mac");
    	
    	// DUPLICATE_WWN and DUPLICATE_NAME_KEY share the same resource key, so both show identical
    	// text; only DUPLICATE_MAC has its own.
    	ERROR_CODE_MAP.put(NamesErrorConstants.DUPLICATE_WWN, "namesDialog.error.msg.duplicate.namekey");
    	ERROR_CODE_MAP.put(NamesErrorConstants.DUPLICATE_MAC, "namesDialog.error.msg.duplicate.mac.namekey");
    	ERROR_CODE_MAP.put(NamesErrorConstants.DUPLICATE_NAME_KEY, "namesDialog.error.msg.duplicate.namekey");
    	
    	ERROR_CODE_MAP.put(NamesErrorConstants.INVALID_IMPORT_FILE, "namesDialog.error.msg.invalid.import.file");
    	ERROR_CODE_MAP.put(NamesErrorConstants.INVALID_IMPORT_WWN, "namesDialog.error.msg.invalidWWNImport");
    	ERROR_CODE_MAP.put(NamesErrorConstants.INVALID_IMPORT_WWN_OR_MAC, "namesDialog.error.msg.invalidWWNOrMACImport");
    	
    	ERROR_CODE_MAP.put(NamesErrorConstants.EMPTY_NAME, "namesDialog.error.msg.notempty");
    }
    
    /**
     * Constructor for the NamesMessage class.
     * 
     * @param msgKey
     *            String containing the key value for individual messages in
     *            external resource file.
     */
    NamesMessage(String msgKey) {
        // Only the key is kept; resolution is deferred to getValue so no resource access happens
        // during enum initialisation.
        messageKey = msgKey;
    }

    /**
     * This method returns the value of the messages defined in the resource
     * file for the key.
     * 
     * @return String containing the value of the message
     */
    public String getValue() {
        // Plain lookup with no arguments, for texts without placeholders.
        return ResourceManager.getString(messageKey);
    }

    /**
     * This method returns the value of the messages defined in the resource
     * file for the key.
     * 
     * @param messageArg messageArg
     * @return String containing the value of the message
     */
    public String getValue(String messageArg) {
        // Single-argument form, for messages with one placeholder.
        return ResourceManager.getString(messageKey, messageArg);
    }
    
    /**
     * This method returns the value of the messages defined in the resource
     * file for the key.
     * 
     * @param messageArg messageArg
     * @return String containing the value of the message
     */
    public String getValue(String[] messageArg) {
        // Array form; element order must match the placeholder positions in the resource text.
        return ResourceManager.getString(messageKey, messageArg);
    }
    
    /**
     * This method could be used to obtain the message for an error constant. It
     * looks for the message based on the error constant and formats
     * the message if params are provided in the message
     * 
     * @param <T>
     *            type of params
     * @param error
     *            error constant
     * @param params
     *            message parameters
     * @return message after formatting it
     */
    public static <T> String getErrorMessage(NamesErrorConstants error,
            T... params) {
        // The params array is passed through unchanged, so its order must match the argument
        // positions in the resource text.
        return ResourceManager.getString(ERROR_CODE_MAP.get(error), params);
    }
    
    /**
     * This method could be used to obtain the message for an error constant
     * 
     * @param error
     *            error constant
     * @return message
     */
    public static String getErrorMessage(NamesErrorConstants error) {
        // No formatting arguments are supplied, so the text comes back exactly as stored for the
        // mapped key.
        return ResourceManager.getString(ERROR_CODE_MAP.get(error));
    }
    
    /**
     * This method could be used to obtain the message for an exception
     * 
     * @param exception
     *            exception from which error and message parameters are
     *            extracted
     * 
     * @return message
     */
    public static String getErrorMessage(NamesException exception) {
        // Returns an empty string, never null, when the exception carries no error constant, so
        // callers can display the result directly.
        NamesErrorConstants errCons = exception.getErrorConstant();
        String message = "";
        if (errCons != null) {
            // A null or zero-length params array goes to the no-argument lookup, and a non-empty
            // one is forwarded whole as the varargs array, e.g. {"name1"} fills the message's
            // first argument.
            if (exception.getParams() == null
                    || exception.getParams().length == 0) {
                message = getErrorMessage(errCons);
            } else {
                message = getErrorMessage(errCons, exception.getParams());
            }
        }
        return message;
    }
}
