package com.obroren.hba.event.action;

import com.obroren.hba.dataobj.EventDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Duplicate checks first require equal event times, then compare category, id, message, severity
 * and port WWN.
 */
public class FilterDuplicateEvents {

	/**
	 * This method is used to filter duplicate entries
	 * This method will compare two EventDO lists and return the events of list that are not already in masterList.
	 * The master list is compared from bottom to top.
	 * @param masterList
	 * @param list
	 * @return the events of list not found in masterList
	 */
	public static List<EventDO> filterDuplicates(List<EventDO> masterList,List<EventDO> list) {

		EventDO listEventDO;
		EventDO masterEventDO;
		List<EventDO> newList = new ArrayList<EventDO>();

		// Empty master list: every event of list is new, including duplicates within list itself.
		if(masterList.size() == 0)
		{
			newList.addAll(list);
		}
		else
		{
			for(int i = 0; i<=list.size()-1; i++)
			{
				listEventDO = list.get(i);
				// Scans the whole master list from its end; entries whose time differs are skipped
				// and the scan goes on to earlier master entries.
				for(int j = masterList.size()-1; ; j--)
				{
					// no duplicate found in the whole master list
					if(j < 0)
					{
						newList.add(listEventDO);
						break;
					}
					masterEventDO = masterList.get(j);
					if(listEventDO.getEventTime() == masterEventDO.getEventTime())
					{
						if(ifDuplicate(listEventDO,masterEventDO))
							break;
						else
							continue;
					}
					else
					{
						// A differing time moves on to earlier master entries.
						continue;
					}
				}
			}
		}

		return newList;
	}

	/**
	 * This method is used to filter duplicate entries from Agent events
	 * This method will compare the EventDO list received from Agentside and returns a unique list.
	 * @param AgentEventlist
	 * @return the list without duplicate events
	 */
	public static List<EventDO> filterDuplicatesFromAgent(List<EventDO> AgentEventlist) {
		boolean duplicateFlag;
		EventDO agentEventDO;
		EventDO newListEventDO;
		List<EventDO> uniqueList = new ArrayList<EventDO>();

		// Null or empty input gives an empty list, never null.
		if(AgentEventlist != null && AgentEventlist.size() != 0)
		{
			for(int i=0; i<AgentEventlist.size(); i++)
			{
				agentEventDO = AgentEventlist.get(i);
				duplicateFlag = false;
				// Keeps the first of each set of duplicates, in input order; the cost grows with
				// the square of the list size.
				for(int j = 0; j<uniqueList.size(); j++)
				{
					newListEventDO = uniqueList.get(j);
					if(newListEventDO.getEventTime() == agentEventDO.getEventTime())
					{
						if(ifDuplicate(newListEventDO,agentEventDO))
						{
							duplicateFlag = true;
							break;
						}
					}
				}
				if(duplicateFlag == false)
				{
					uniqueList.add(agentEventDO);
				}
			}
		}
		return uniqueList;
	}

	/**
	 * This method is used to compare two EventDO objects 
	 * @param masterListObj
	 * @param listObj
	 * @return boolean value, true or false
	 */
	public static boolean ifDuplicate(EventDO masterListObj, EventDO listObj) {
		// Category, id and severity use ==; message and port WWN use equals and throw if the first
		// object's value is null.
		if(masterListObj.getEventCategory() != listObj.getEventCategory())
		{
			return false;
		}
		if(masterListObj.getEventID() != listObj.getEventID())
		{
			return false;
		}
		if(!masterListObj.getEventMsg().equals(listObj.getEventMsg()))
		{
			return false;
		}
		if(masterListObj.getEventSeverity() != listObj.getEventSeverity())
		{
			return false;
		}
		if(!masterListObj.getPortWwn().equals(listObj.getPortWwn()))
		{
			return false;
		}
		return true;
	}
}
