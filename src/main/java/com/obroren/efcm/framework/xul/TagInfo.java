/*
 * Pairs a numeric tag id with the factory that builds its nodes; createTag simply delegates to
 * that factory.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

public class TagInfo {
	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return _id;
	}

	public XulNode createTag(Element e) {
		return _factory.createTag(e);
	}

	public TagInfo(int id, TagFactory factory) {
		_id = id;
		_factory = factory;
	}

	TagFactory _factory;

	int _id;
}
