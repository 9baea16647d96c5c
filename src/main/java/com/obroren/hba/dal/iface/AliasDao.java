package com.obroren.hba.dal.iface;

import com.obroren.hba.valueobj.AliasVO;

/*  
 * Interface AliasDao for the different
 * method declarations needed to 
 * handle the Alias details from the store
 */

public interface AliasDao {
	/**
	   * select all Alias details from the store and return the AliasVO array
	   *
	   * @return AliasVO[] of AliasVO
	   * 
	   */  
	AliasVO[] selectAllAliasDetails();
	
	/**
	   * Update/Add all Alias details into the store from the aliasDto array
	   *
	   * @param aliasDto array of AliasVO
	   * 
	   */
	void updateAliasDetails(AliasVO[] aliasDto);

	/**
	   * Delete all Alias details from the store 
	   *
	   * @param aliasDto array of AliasVO
	   * 
	   */
	
	void deleteAliasDetails(AliasVO[] aliasDto);
}
