package com.obroren.common.ui.components;

/**
 * Criteria used with Combo / List for searches
 */
public interface ISearchCriterion {
	
	/**
	 * The property name being searched
	 */
	public String getIdentifier();
	
	/**
	 * Checks whether the given object matches the search argument.
	 * @param searchArgument the search argument
	 * @param object the object to check
	 * @return boolean 
	 */
	public boolean matches(String searchArgument, Object object);
}
