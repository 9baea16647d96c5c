package com.obroren.efcm.event;

import com.obroren.efcm.framework.client.datamodel.IKey;

/** ViewEventFilter is for the users of smp view for smp specific events. */
public class ViewEventFilter implements IEventFilter {
    private static ViewEventFilter instance = null;

    /** @return this singleton */
    public static ViewEventFilter getInstance() {
        // The lazy creation is not synchronized, so concurrent first calls may each create an
        // instance.
        if (instance == null)
            instance = new ViewEventFilter();

        return instance;
    }

    /** c'tor. */
    private ViewEventFilter() {
    }

    /**
     * @see IEventFilter#eventPasses(com.obroren.efcm.domain.model.event.Event)
     */
    public boolean eventPasses(com.obroren.efcm.domain.model.event.Event event) {
        boolean rc = true;

        // The raw subtype ID is looked up without EventFilter's range mapping. An ID with no event
        // type gives null, which matches none of the types below, so such an event passes.
        EventType etype = EventType.getEventType(event.getEventSubTypeId());
        //filter out session event and policy trigger event & policy triggered event
        if ((EventType.SESSION == etype) || (EventType.POLICY_TRIGGER == etype)
                || (EventType.POLICY_TRIGGERED == etype)) {
            rc = true;
        } else {

            // key is always null here, so the result depends only on whether etype is in the list
            // below.
            IKey key = null;

            // filter out host events and product events
            if ((key == null)
                    && ((EventType.ETHERNET_EVENT == etype)
                            || (EventType.APP_DEV_COMM == etype)
                            || (EventType.PERFORMANCE == etype)
                            || (EventType.TEMPLATE_REGISTER == etype)
                            || (EventType.FABRIC == etype)
                            || (EventType.DEVICE_OPERATION_STATUS == etype)
                            // mcdata specific events.
                            || (EventType.MCDATA_PRODUCT_AUDIT == etype)
                            || (EventType.MCDATA_PRODUCT_EVENT == etype)
                            || (EventType.MCDATA_PRODUCT_HARDWARE == etype)
                            || (EventType.MCDATA_PRODUCT_LINK_INCIDENT == etype)
                            || (EventType.MCDATA_PRODUCT_OPEN_TRUNKING == etype)
                            || (EventType.MCDATA_PRODUCT_THRESHOLD_ALERT == etype) || (EventType.CALLHOME_EVENT == etype))) {
                rc = false;
            }
        }
        return rc;
    }
}
