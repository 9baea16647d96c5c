/*
 * Passes predicate definitions straight to the XulManager; any other child goes to the inherited
 * add.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

public class PredicateSetDef extends XulNode {

	private XulManager _manager;


	public PredicateSetDef(Element element, XulManager manager) {
		super(element);
		_manager = manager;
	}


	public void add(XulNode node) {
		if(node instanceof PredicateDef) {
			_manager.addNode(node);
		} else {
			super.add(node);
		}
	}

}
