/*
 * Column header node; TableColumnDef reads its value or resolved text.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

public class TableColumnHeaderDef extends AbstractComponentDef {

	public TableColumnHeaderDef(Element e) {
		super(e);
	}
}
