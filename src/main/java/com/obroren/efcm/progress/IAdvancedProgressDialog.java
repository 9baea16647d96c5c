/*
 * Declares no members.
 */
package com.obroren.efcm.progress;

public interface IAdvancedProgressDialog {
}
