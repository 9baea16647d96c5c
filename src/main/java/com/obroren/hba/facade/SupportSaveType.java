/*
 * Defines exactly two constants, BASIC and ADVANCED, as the only SupportSaveType values.
 */
package com.obroren.hba.facade;

public enum SupportSaveType {
	BASIC,
	ADVANCED
}
