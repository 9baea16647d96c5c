package com.obroren.hba.dataobj;

/**
 * 
 * Enumerate values for isPrimary field in TeamMemberDO. Refer {@link TeamMemberDO} class.
 * 
 *
 */
public enum TeamPrimaryEnum {
    /**
     * These int codes are what TeamMemberDO stores in isPrimary. Changing a number changes how
     * stored members are read.
     */
    NON_PRIMARY(0), PRIMARY(1), NOT_APPLICABLE(2);

    private int isPrimary;

    private TeamPrimaryEnum(int primary) {
    	isPrimary = primary;
    }

    public int getIsPrimary() {
	return isPrimary;
    }

}
