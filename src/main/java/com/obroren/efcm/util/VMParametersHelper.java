package com.obroren.efcm.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VMParametersHelper {
	
	/**
	 * Returns the parameter with the given key from the given category of the
	 * parameter maps, or null if there is no such parameter.
	 */
	public static VMParameters.VMParameter getRuntimeVMParameter(List parametersMap, String category, String parameterKey) {
		// Searches the maps in list order and returns the first hit, so earlier maps take
		// precedence.
		if (parametersMap != null) {
			int mapCount = parametersMap.size();
			for (int i=0; i<mapCount; i++) {
				Map categoryMap = (Map)parametersMap.get(i);
				// A map without the category yields null, which the helper treats as no match.
				ArrayList parameterList = (ArrayList)categoryMap.get(category);
				VMParameters.VMParameter actualVMParameter = getRuntimeVMParameter(parameterList, parameterKey);
				if (actualVMParameter != null) {
					return actualVMParameter;
				}
			}
		}
		return null;
	}


	/**
	 * Returns the parameter with the given key from the list, or null
	 * if there is no such parameter.
	 */
	private static VMParameters.VMParameter getRuntimeVMParameter(ArrayList parameterList, String parameterKey) {
		if (parameterList != null) {
			int parameterCount = parameterList.size();
			for (int i=0; i<parameterCount; i++) {
				VMParameters.VMParameter actualParameter = (VMParameters.VMParameter)parameterList.get(i);
				// Key match is exact and case-sensitive.
				if (actualParameter.getParameter().equals(parameterKey)) {
					return actualParameter;
				}
			}
		}
		return null;
	}



}
