/*
 * Maps tag names to TagInfo through one lazily created shared instance. Adding a tag again
 * replaces its entry, and an unknown tag looks up as null.
 */
package com.obroren.efcm.framework.xul;

import java.util.HashMap;
import java.util.Map;

public class TagInfoMap implements ITagInfoMap {
	public TagInfoMap() {
		populate();
	}

	private static TagInfoMap _instance;

	public static TagInfoMap getTagInfoMap() {
		if (_instance == null) {
			_instance = new TagInfoMap();
		}

		return _instance;
	}

	public void addTagInfo(String tag, TagInfo info) {
		_map.put(tag, info);
	}

	public TagInfo lookupTagInfo(String tag) {
		return (TagInfo) _map.get(tag);
	}

	private void populate() {

	}

	private Map _map = new HashMap();
}
