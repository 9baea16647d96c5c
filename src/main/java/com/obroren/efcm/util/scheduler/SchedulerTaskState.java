package com.obroren.efcm.util.scheduler;

import com.obroren.efcm.util.AbstractEnumeration;
import com.obroren.efcm.util.IImmutable;
import com.obroren.efcm.util.IPubliclyCloneable;

import java.io.Serializable;

/**
 * This is a closed set of states built through AbstractEnumeration. Code values 0 to 2 follow the
 * order of the constants below.
 */
public class SchedulerTaskState extends AbstractEnumeration implements
        Serializable, IPubliclyCloneable, IImmutable {

    /**
     * private constructor
     * 
     * @param name
     * @param code
     */
    private SchedulerTaskState(String name, int code) {
        // Creating an instance goes through AbstractEnumeration, which the lookups below query by
        // name and by code.
        super(name, code);
    }

    /**
     * Gets the SchedulerTaskState for the given name
     * 
     * @param name
     *            the state name as a String
     * @return the enumeration value
     */
    public static SchedulerTaskState getSchedulerTaskState(String name) {
        // The name must match a declared name exactly, such as "Virgin".
        return (SchedulerTaskState) AbstractEnumeration.getEnumeration(
                SchedulerTaskState.class.getName(), name);
    }

    /**
     * Returns the number of scheduler task states
     * 
     * @return the number of scheduler task states
     */
    public static int getSchedulerTaskStateCount() {
        return AbstractEnumeration
                .getEnumerationCount(SchedulerTaskState.class.getName());
    }

    /**
     * Gets the SchedulerTaskState for the given code
     * 
     * @param code
     *            the code as an int
     * @return the enumeration value
     */
    public static SchedulerTaskState getSchedulerTaskState(int code) {
        return (SchedulerTaskState) AbstractEnumeration.getEnumeration(
                SchedulerTaskState.class.getName(), code);
    }

    /**
     * constants
     */
    public static final SchedulerTaskState VIRGIN = new SchedulerTaskState(
            "Virgin", 0); // not yet scheduled

    public static final SchedulerTaskState SCHEDULED = new SchedulerTaskState(
            "Scheduled", 1); // scheduled for execution

    public static final SchedulerTaskState EXECUTED = new SchedulerTaskState(
            "Executed", 2); // already executed

}
