/*
 * A named, coded value that is cloneable, comparable and marked immutable. It also gives a list of
 * enumeration values and lookups of one by integer code, name or localization key.
 */
package com.obroren.efcm.util;

import java.util.List;

public interface IEnumeration
    extends IPubliclyCloneable, IImmutable, Comparable
{
    public String getName();

    public String getLocalizationKey();
    	
    public int getCode();

    public List getEnumerations();

    public int getEnumerationCount();

    public IEnumeration getEnumeration(int code);

    public IEnumeration getEnumeration(String name);
    	
    public IEnumeration getEnumerationByLocalizationKey(String localizationKey);    	   	
}
