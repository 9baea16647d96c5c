package com.obroren.efcm.log;

import com.obroren.efcm.event.EventType;

/**
 * Utility class for events
 */
public class EventLogUtil {

    /**
     * Whether an enum is of the security category for EFCM supervisory | non-supervisory
     * 
     * @param supervisoryLogCategory SupervisoryLogCategory
     * @return
     */
    public final static boolean isSecurityType(SupervisoryLogCategory supervisoryLogCategory) {

        boolean rc = false;
        // A null category gives false.
        if (SupervisoryLogCategory.SECURITY == supervisoryLogCategory) {
            rc = true;
        }

        return rc;
    }

    /**
     * Whether an enum is of the security category for EFCM
     * 
     * @param eventType EventType
     * @return
     */
    public final static boolean isSecurityType(EventType eventType) {

        boolean rc = false;
        // Only these three event types count as security; null gives false.
        if (eventType == EventType.SECURITY || eventType == EventType.SUPERVISORY_SECURITY || eventType == EventType.SUPERVISORY_SECURITY_CLEAR) {
            rc = true;
        }

        return rc;
    }
}
