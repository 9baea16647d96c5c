package com.obroren.hba.gui.presentation;

import com.obroren.hba.valueobj.AliasVO;

import java.util.HashMap;

/**
 * 
 * Hashmap class extend from HashMap, aliasMap stores alias to wwn syncup
 */
public class AliasHashMap extends HashMap<String, AliasVO> {

	private static final long serialVersionUID = 1L;
	/**
	 * Reverse index from name to wwn, used by getWWN and containsAlias; only the first wwn put
	 * with a given Remote Port name is kept, while other types let the latest put win.
	 */
	HashMap<String, String> aliasMap = new HashMap<String, String>();
	
	/**
	 * Reverse index from name to the last wwn put for it, whatever the type; clear() leaves it
	 * untouched, so isAliasPresent still sees names from before a clear.
	 */
	HashMap<String, String> importAliasMap = new HashMap<String, String>();
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.HashMap#clear()
	 */
	public void clear() {
		super.clear();
		aliasMap.clear();
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.HashMap#put(java.lang.Object, java.lang.Object)
	 */
	public AliasVO put(String wwn, AliasVO aliasvo) {
			// a Remote Port alias only maps to the first wwn stored for it
			if(aliasvo.getType().equals("Remote Port") && (!super.containsKey(wwn) || !aliasMap.containsKey(aliasvo.getAlias()))){
				aliasMap.put(aliasvo.getAlias(), wwn);
			}
			else if (!aliasvo.getType().equals("Remote Port")){
				aliasMap.put(aliasvo.getAlias(), wwn);
			}			
			importAliasMap.put(aliasvo.getAlias(), wwn);
			// Both reverse indexes keep the name a wwn had before, so a rename leaves the old name
			// pointing at the wwn.
			return super.put(wwn, aliasvo);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.HashMap#remove(java.lang.Object)
	 */
	public AliasVO remove(Object wwn) {

		// Returns null when the wwn has no entry.
		AliasVO aliasvo = super.remove(wwn);
		if (aliasvo == null) {
			return null;
		}
		// A name that is shared by several wwns loses its reverse entry for all of them.
		aliasMap.remove(aliasvo.getAlias());
		importAliasMap.remove(aliasvo.getAlias());
		return aliasvo;
	}

	/*
	 * Method returns the corresponding WWN for the given alias
	 * 
	 * @param alias
	 * 
	 * @return String
	 */
	public String getWWN(String alias) {

		return aliasMap.get(alias);
	}

	/*
	 * Method returns true if the corresponding alias is present
	 * 
	 * @param alias
	 * 
	 * @return boolean
	 */
	public boolean containsAlias(String alias) {
		return aliasMap.containsKey(alias);
	}

	/*
	 * Method returns true if the corresponding alias is present
	 * 
	 * @param alias
	 * 
	 * @return boolean
	 */
	public boolean isAliasPresent(String alias) {
		return importAliasMap.containsKey(alias);
	}

}
