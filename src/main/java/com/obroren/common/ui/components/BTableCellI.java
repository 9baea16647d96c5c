/*
 * Marks table cell values as a BValueI subtype with no added members.
 */
package com.obroren.common.ui.components;

public interface BTableCellI extends BValueI 
{
}
