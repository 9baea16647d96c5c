/*
 * An item that HyperlinkLabel shows by its name and returns when clicked.
 */
package com.obroren.common.gui.util;

public interface HyperlinkObject
{

	public int hashCode();

	public boolean equals(Object obj);

	public String getName();

}
