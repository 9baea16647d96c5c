package com.obroren.hba.exception;

/**
 * It represents all possible names related errors , Catalog of errors
 * 
 */
public enum NamesErrorConstants {
	/**
	 * Error kinds for names, WWN, MAC and import input checks, carried by NamesException.
	 */
	INVALID_NAME, NAME_EXCEED_MAX_LEN, DUPLICATE_NAME, DUPLICATE_NAME_KEY, INVALID_WWN, INVALID_MAC, INVALID_WWN_OR_MAC,
	EMPTY_WWN_INPUT,EMPTY_MAC_INPUT,DUPLICATE_WWN,DUPLICATE_MAC,INVALID_IMPORT_FILE,INVALID_IMPORT_WWN,INVALID_IMPORT_WWN_OR_MAC,
	EMPTY_NAME
}
