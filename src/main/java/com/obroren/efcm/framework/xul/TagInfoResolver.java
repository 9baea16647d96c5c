/*
 * Finds the TagInfo registered for a tag name.
 */
package com.obroren.efcm.framework.xul;

public interface TagInfoResolver {
	TagInfo lookupTagInfo(String tag);
}
