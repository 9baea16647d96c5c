/*
 * Decides whether a managed event should be delivered, using a table that maps type/level
 * combinations to on/off flags plus two optional delegate filters. eventPasses(Event) turns the
 * event's subtype ID into a type code through getMappedSubType and its priority into a level code
 * through getEventLevel. It then looks those codes up as EventType and EventLevel and checks the
 * pair in baseFilterMap. Only if that passes are the include and exclude filters asked, and every
 * check that is consulted must return true. The table starts from the 60 combinations of
 * getDefaultEventCombinationList, all set to one value by setPassAll, and can then be changed per
 * pair with setLevelEnabled or built from a bracketed code list by getEventFilterSettings.
 */
package com.obroren.efcm.event;

import com.obroren.efcm.fault.dto.EventTypeConstants.ApplicationEventSubType;
import com.obroren.efcm.fault.dto.FaultConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Decides whether an event passes. This filter's table of type/level pairs is checked first, then
 * the optional include and exclude filters.
 */
public class EventFilter implements IEventFilter
{
    static final long   serialVersionUID = 1L; static final int VERSION = 1;
    
    /**
     * These codes equal the codes of EventLevel.FATAL (1), WARNING (2), INFORMATIONAL (3) and
     * NO_EVENT_LEVEL (0), so getEventLevel's result can be passed straight to
     * EventLevel.getEventLevel(int).
     */
    private static final int LEVEL_FATAL = 1;
    private static final int LEVEL_WARNING = 2;
    private static final int LEVEL_INFORMATIONAL = 3;
    private static final int LEVEL_UNKNOWN = 0;
    
    /** Key is the combination of EventType and EventLevel */
    private Map<EventCombination, Boolean> baseFilterMap = new HashMap<EventCombination, Boolean>();
    
    /**
     * Optional delegates, where null means the check is skipped; they are asked only after the
     * base table passes, and both must return true, so the exclude filter rejects an event by
     * returning false.
     */
    private IEventFilter advancedFilterInclude = null;
    private IEventFilter advancedFilterExclude = null;

    /** No-arg constructor; lets every default combination pass. */
    public EventFilter()
    {
        this(true);
    }

    /** Resets this filter's map and sets every default combination to passAll. */
    public EventFilter( final boolean passAll )
    {
        // The map is already empty from its initializer here; setPassAll then writes the 60
        // default combinations.
        baseFilterMap.clear();
        setPassAll(passAll);
    }
    
    /**
     * Overwrites only the combinations returned by getDefaultEventCombinationList, which builds a
     * fresh list on each call; entries added by setLevelEnabled or getEventFilterSettings for
     * other combinations keep their values.
     */
    public void setPassAll(boolean passAll){
    	List<EventCombination> eventCombinationList = getDefaultEventCombinationList();
    	Iterator<EventCombination> iter = eventCombinationList.iterator(); 
    	while(iter.hasNext()){
    		baseFilterMap.put(iter.next(), new Boolean(passAll));

    	}
    }
    
    /**
     * @return false if event type or event level is null or the combination is unknown,
     *         otherwise the filter setting for the combination
     */
    public boolean eventPasses( EventType type, EventLevel level )
    {
        // A null type or level, for example when a code lookup in eventPasses(Event) yields null,
        // rejects the event.
        if ((type == null) || (level == null)) {
            return false;
        }
        
        // A new EventCombination is built for every call, so the lookup depends on its equals and
        // hashCode; a combination with no entry counts as not passing.
        EventCombination combination = new EventCombination( type, level );
        if( ( baseFilterMap != null ) && (baseFilterMap.get(combination) != null ))
		{
			return baseFilterMap.get(combination).booleanValue();
		}
        return false;
    }
    
    
    /**
     * Same table lookup for an already built combination but without the null checks on type and
     * level; a null or absent combination returns false.
     */
    public boolean eventPasses( EventCombination combination)
    {
		if( ( baseFilterMap != null ) && (baseFilterMap.get(combination) != null ))
		{
			return baseFilterMap.get(combination).booleanValue();
		}
        return false;
    }
 
    @Override
    public boolean eventPasses( final com.obroren.efcm.domain.model.event.Event event )
    {
 
    	
    	// Example: subtype ID 2035 falls in 2030..2049 and becomes
    	// ApplicationEventSubType.ZONING's value, the code of EventType.ZONING, while a WARNING
    	// priority becomes level 2, i.e. EventLevel.WARNING, so the result depends on the table
    	// entry for that zoning/warning pair.
    	int subTypeID = event.getEventSubTypeId();
        // All three start true so that an absent include or exclude filter does not block the
        // event.
        boolean baseFilterStatus = true;
    	boolean includeStatus = true;
    	boolean excludeStatus = true;
    	 
		int subType = getMappedSubType(subTypeID);
		int level = getEventLevel(event.getPriority());
		
		EventType eventType = EventType.getEventType(subType);
		EventLevel eventLevel = EventLevel.getEventLevel(level);
		
		baseFilterStatus = eventPasses(eventType,eventLevel);
		
		// Include and exclude filters are never called for events the table already rejects.
		if(baseFilterStatus)
		{
			if(advancedFilterInclude!=null) 
			{
				includeStatus = advancedFilterInclude.eventPasses(event);
			}
			if(advancedFilterExclude!=null)
			{
				excludeStatus = advancedFilterExclude.eventPasses(event);
			}
		}
        return (baseFilterStatus && includeStatus && excludeStatus);
    }
    
    /**
     * This method will take the event creator's subtype ID and convert it to 
     * event manager's subtype ID.
     * @param subTypeID
     * @return
     */
	private int getMappedSubType(int subTypeID) 
	{
		int subType;
		// Ranges are inclusive and checked in order; each maps a block of IDs to one
		// ApplicationEventSubType value that is also the code of an EventType constant, so 2150,
		// for example, becomes PERFORMANCE's code. IDs in the gaps, such as 2070 or 2300, pass
		// through unchanged and are looked up as EventType codes directly.
		if(subTypeID>=2010 && subTypeID<=2029)
			subType = ApplicationEventSubType.FAULT_MANAGEMENT.valueOf();
		else if(subTypeID>=2030 && subTypeID<=2049)
			subType = ApplicationEventSubType.ZONING.valueOf();
		else if(subTypeID>=2050 && subTypeID<=2069)
			subType = ApplicationEventSubType.CONFIG_MANAGEMENT.valueOf();
		else if(subTypeID>=2140 && subTypeID<=2199)
			subType = ApplicationEventSubType.PERFORMANCE.valueOf();
		else if(subTypeID>=2200 && subTypeID<=2229)
			subType = ApplicationEventSubType.FABRIC_DELETED.valueOf();
		else if(subTypeID>=2350 && subTypeID<=2359)
			subType = ApplicationEventSubType.CALL_HOME.valueOf();
		else if(subTypeID>=2400 && subTypeID<=2420)
			subType = ApplicationEventSubType.USER_CREDENTIAL_AUTHENTICATION.valueOf();
		else if(subTypeID>=2600 && subTypeID<=2699)
			subType = ApplicationEventSubType.DATA_ENCRYPTION.valueOf();
		else
			subType = subTypeID;
		
		return subType;
	}

	/**
	 * This method maps the Priority to the Level.
	 * @param pri
	 */
	private int getEventLevel(Integer pri)
	{
		// Priority.valueOf(int) turns the event's numeric priority into the constant that the
		// switch below works on.
		FaultConstants.Priority priority = FaultConstants.Priority.valueOf(pri.intValue());
		int level;
		// PANIC, CRITICAL and ERROR map to FATAL, WARNING to WARNING, and INFO, DEBUG and also the
		// UNKNOWN priority to INFORMATIONAL; only a priority constant not listed here reaches the
		// default and gives LEVEL_UNKNOWN (0).
		switch(priority){
		case PANIC: 
		case CRITICAL: 
		case ERROR:
			level = LEVEL_FATAL; break;
		case WARNING:
			level = LEVEL_WARNING;break;
		case INFO:
		case DEBUG:
		case UNKNOWN:
			level = LEVEL_INFORMATIONAL; break;
		default : level = LEVEL_UNKNOWN;
		}
		
		return level;
		
	}

    public boolean isTypeEnabled( EventType type )
    {
        return true;
    }

    public void setTypeEnabled( EventType type, boolean enabled )
    {
    }

    /**
     * @return Returns the advancedEventFilterIncluder.
     */
    public IEventFilter getAdvancedEventFilterIncluder() {
        return advancedFilterInclude;
    }
    
    /**
     * @param advancedEventFilter The advancedEventFilter to set.
     */
    public void setAdvancedEventFilterIncluder(IEventFilter advancedEventFilter) {
    	// The new include filter is used from the next eventPasses(Event) call on; passing null
    	// removes the include check.
    	advancedFilterInclude = advancedEventFilter;
    }

    /**
     * @return Returns the advancedEventFilterExcluder.
     */
    public IEventFilter getAdvancedEventFilterExcluder() {
        return advancedFilterExclude;
    }
    /**
     * @param advancedEventFilter The advancedEventFilterExcluder to set.
     */
    public void setAdvancedEventFilterExcluder(IEventFilter advancedEventFilter) {
    	// Passing null removes the exclude check.
    	advancedFilterExclude = advancedEventFilter;
    }

    /**
     * Writes to this filter's map only.
     */
    public void setLevelEnabled( EventType type, EventLevel level, boolean enabled )
    {
    	// Adds the pair if it is not yet in the table, so combinations outside the default list
    	// can be enabled too, and a later setPassAll leaves such entries alone.
    	EventCombination combination = new EventCombination( type, level );
		baseFilterMap.put(combination, enabled);
   
    }

    public boolean isLevelEnabled( EventType type, EventLevel level )
    {
        // Callers should only ask about combinations that have an entry, such as the default ones;
        // eventPasses is the variant that answers false for a missing entry.
        EventCombination combination = new EventCombination( type, level );
        if (baseFilterMap == null) return false;
        return baseFilterMap.get(combination).booleanValue();
    }
    
    /**
     * return list of default Event Types
     * @return
     */
    public static List<EventType> getDefaultEventTypes(){
        // Builds a new list of 19 types on each call, so callers may change it. It lists
        // MCDATA_PRODUCT_THRESHOLD_ALERT (code 19) rather than PRODUCT_THRESHOLD_ALERT, and has no
        // config management type although the default combination list covers CONFIG_MANAGEMENT.
        List<EventType> types = new ArrayList<EventType>();
        types.add(EventType.USER_ACTION);
        types.add(EventType.SOFTWARE_EXCEPTION);
        types.add(EventType.PERFORMANCE);
        types.add(EventType.EVENT_MANAGEMENT);
        types.add(EventType.FABRIC);
        types.add(EventType.MCDATA_PRODUCT_AUDIT);
        types.add(EventType.MCDATA_PRODUCT_EVENT);
        types.add(EventType.MCDATA_PRODUCT_LINK_INCIDENT);
        types.add(EventType.MCDATA_PRODUCT_OPEN_TRUNKING);
        types.add(EventType.MCDATA_PRODUCT_THRESHOLD_ALERT);
        types.add(EventType.FAULT_MANAGEMENT);
        types.add(EventType.ZONING);
        types.add(EventType.DATA_ENCRYPTION);
        types.add(EventType.AUTHENTICATION);
        types.add(EventType.CALL_HOME);
        types.add(EventType.SECURITY);
        types.add(EventType.TECH_SUPPORT);
        types.add(EventType.DEVICE_STATUS_EVENT);
        types.add(EventType.APP_DEV_COMM);
        return types;
        
    }
 
    /**
     * Return the current Event combination list as default
     * @return
     */
    public static List<EventCombination> getDefaultEventCombinationList(){
    	// Returns a new list of 60 combinations, a fatal, warning and informational entry for each
    	// of 20 type groups; setPassAll uses it to choose which table keys to write, so a
    	// combination added here becomes part of every default-initialized filter.
    	List<EventCombination> defaultList	=	new ArrayList<EventCombination>();
    	defaultList.add( EventCombination.AUTHENTICATION_INFORMATIONAL );
    	defaultList.add( EventCombination.AUTHENTICATION_WARNING );
    	defaultList.add( EventCombination.AUTHENTICATION_FATAL );
        defaultList.add( EventCombination.CALL_HOME_INFORMATIONAL );
        defaultList.add( EventCombination.CALL_HOME_WARNING );
        defaultList.add( EventCombination.CALL_HOME_FATAL );
        defaultList.add( EventCombination.CONFIG_MANAGEMENT_INFORMATIONAL );
        defaultList.add( EventCombination.CONFIG_MANAGEMENT_WARNING );
        defaultList.add( EventCombination.CONFIG_MANAGEMENT_FATAL );
        defaultList.add( EventCombination.DATA_ENCRYPTION_INFORMATIONAL );
        defaultList.add( EventCombination.DATA_ENCRYPTION_WARNING );
        defaultList.add( EventCombination.DATA_ENCRYPTION_FATAL );
        defaultList.add( EventCombination.DEVICE_STATUS_INFORMATIONAL );
        defaultList.add( EventCombination.DEVICE_STATUS_WARNING );
        defaultList.add( EventCombination.DEVICE_STATUS_FATAL );
        defaultList.add( EventCombination.EVENT_MANAGEMENT_INFORMATIONAL );
        defaultList.add( EventCombination.EVENT_MANAGEMENT_WARNING );
        defaultList.add( EventCombination.EVENT_MANAGEMENT_FATAL );
        defaultList.add( EventCombination.FABRIC_INFORMATIONAL );
        defaultList.add( EventCombination.FABRIC_WARNING );
        defaultList.add( EventCombination.FABRIC_FATAL );
        defaultList.add( EventCombination.FAULT_MANAGEMENT_INFORMATIONAL );
        defaultList.add( EventCombination.FAULT_MANAGEMENT_WARNING );
        defaultList.add( EventCombination.FAULT_MANAGEMENT_FATAL );
        defaultList.add( EventCombination.MCDATA_PRODUCT_AUDIT_INFORMATIONAL );
        defaultList.add( EventCombination.MCDATA_PRODUCT_AUDIT_WARNING );
        defaultList.add( EventCombination.MCDATA_PRODUCT_AUDIT_FATAL );
        defaultList.add( EventCombination.MCDATA_PRODUCT_EVENT_INFORMATIONAL );
        defaultList.add( EventCombination.MCDATA_PRODUCT_EVENT_WARNING );
        defaultList.add( EventCombination.MCDATA_PRODUCT_EVENT_FATAL );
        defaultList.add( EventCombination.MCDATA_PRODUCT_LINK_INCIDENT_INFORMATIONAL );
        defaultList.add( EventCombination.MCDATA_PRODUCT_LINK_INCIDENT_WARNING );
        defaultList.add( EventCombination.MCDATA_PRODUCT_LINK_INCIDENT_FATAL );
        defaultList.add( EventCombination.MCDATA_PRODUCT_OPEN_TRUNKING_INFORMATIONAL );
        defaultList.add( EventCombination.MCDATA_PRODUCT_OPEN_TRUNKING_WARNING );
        defaultList.add( EventCombination.MCDATA_PRODUCT_OPEN_TRUNKING_FATAL );
        defaultList.add( EventCombination.APP_DEV_COMM_INFORMATIONAL );
        defaultList.add( EventCombination.APP_DEV_COMM_WARNING );
        defaultList.add( EventCombination.APP_DEV_COMM_FATAL );
        defaultList.add( EventCombination.MCDATA_PRODUCT_THRESHOLD_ALERT_INFORMATIONAL );
        defaultList.add( EventCombination.MCDATA_PRODUCT_THRESHOLD_ALERT_WARNING );
        defaultList.add( EventCombination.MCDATA_PRODUCT_THRESHOLD_ALERT_FATAL );
        defaultList.add( EventCombination.PERFORMANCE_INFORMATIONAL );
        defaultList.add( EventCombination.PERFORMANCE_WARNING );
        defaultList.add( EventCombination.PERFORMANCE_FATAL );
        defaultList.add( EventCombination.SECURITY_INFORMATIONAL );
        defaultList.add( EventCombination.SECURITY_WARNING );
        defaultList.add( EventCombination.SECURITY_FATAL );
        defaultList.add( EventCombination.SOFTWARE_EXCEPTION_INFORMATIONAL );
        defaultList.add( EventCombination.SOFTWARE_EXCEPTION_WARNING);
        defaultList.add( EventCombination.SOFTWARE_EXCEPTION_FATAL );
        defaultList.add( EventCombination.USER_ACTION_INFORMATIONAL );
        defaultList.add( EventCombination.USER_ACTION_WARNING );
        defaultList.add( EventCombination.USER_ACTION_FATAL );
        defaultList.add( EventCombination.TECH_SUPPORT_INFORMATIONAL );
        defaultList.add( EventCombination.TECH_SUPPORT_WARNING );
        defaultList.add( EventCombination.TECH_SUPPORT_FATAL );
        defaultList.add( EventCombination.ZONING_INFORMATIONAL );
        defaultList.add( EventCombination.ZONING_WARNING );
        defaultList.add( EventCombination.ZONING_FATAL );
    	
    	return defaultList;
    }
    
    public static EventFilter getDefaultEventFilter(){
    	// Starts with all defaults false and then sets them true, giving a filter that passes
    	// every default combination and has no include or exclude filter.
    	EventFilter ef = new EventFilter(false);
    	ef.setPassAll(true);
    	return ef;
    }
	
	public static EventFilter getEventFilterSettings(String filterString ){
    	// Only the text between the first "[" and the first "]" is read; it is split at commas
    	// into blocks and each block at ":" into a type code and a level code. For "[A:2,B:3]",
    	// with A and B EventType codes, the pairs (A, WARNING) and (B, INFORMATIONAL) become true
    	// while every other default pair stays false.
    	EventFilter ef = new EventFilter(false);
    	String beginPattern = "[";
    	String endPattern = "]";
    	int beginPatternIndex = filterString.indexOf(beginPattern);
    	int endPatternIndex = filterString.indexOf(endPattern);
    	
    	String eventFilterString = filterString.substring(beginPatternIndex+1, endPatternIndex);
    	String []properties = eventFilterString.split(",");
    	for(String block : properties){
    		String []combination = block.split(":");
    		// If the type code does not parse, both codes stay 0; if only the level fails, the
    		// level stays 0. A bad block therefore still adds a pair rather than being skipped,
    		// and 0 is the code given to NO_EVENT_TYPE and NO_EVENT_LEVEL.
    		int eventNo = 0;
    		int priority = 0;
    		try {
    			eventNo = Integer.parseInt(combination[0].trim());
    			priority = Integer.parseInt(combination[1].trim());
			} catch (NumberFormatException ne) {
				// unparsable values keep their defaults
			}
    		
			EventType type = EventType.getEventType(eventNo);
			EventLevel level = EventLevel.getEventLevel(priority);
			EventCombination comb = new EventCombination(type, level);
    		// Writes the private table directly; pairs not among the defaults are added as new
    		// entries.
    		ef.baseFilterMap.put(comb, new Boolean(true));

    	}
    	return ef;
	}
  
	@Override
	public String toString(){
		// Prints the table through Map.toString, so entry order follows the HashMap and each key
		// is shown by EventCombination's own toString.
		StringBuilder result = new StringBuilder("Event Filter ");
		result.append(baseFilterMap);
		return result.toString();
	}
}
