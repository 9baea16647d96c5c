/*
 * Loads com/obroren/hba/resources/EventList.xml from the classpath into the shared static
 * eventsList, mapping each event's identifier to an EventDetails that carries its cause and
 * subcategory text. Each readEventConfig call replaces the map first. Exceptions are caught and
 * logged as warnings, so afterwards the map may be empty or only partly filled.
 */
package com.obroren.hba.event.action;

import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.EventDetails;
import com.obroren.hba.util.ResourceLoader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Element;

public class EventListParser {

	public EventListParser() {
		super();
		// nothing to do here
	}

	/**
	 * Null until readEventConfig first runs.
	 */
	public static Map<String, EventDetails> eventsList ;

	/**
	 * Method to read the event list file
	 * This method reads EventList.xml and stores the cause and sub category of each event into eventsList, keyed by "id~category".
	 */
	@SuppressWarnings("unchecked")
	public void readEventConfig() {
		InputStream inputStream = null;
		eventsList = new HashMap<String, EventDetails>();
		try {
			StringBuffer eventConfigFile = new StringBuffer("com/obroren/hba/resources/");
			eventConfigFile.append("EventList.xml");
			inputStream = ResourceLoader.getResourceStream(eventConfigFile.toString());

			if (inputStream != null) {
				Element rootElem = HBAGuiUtil.getXmlDocumentRoot(inputStream);
				Element eventsNode = rootElem.getChild("events");
				if (eventsNode != null) {
					List eventNodeList = eventsNode.getChildren("event");
					Iterator eventNodeListIter = eventNodeList.iterator();
					while (eventNodeListIter.hasNext()) {
						Element eventElem = ((Element)eventNodeListIter.next());
						StringBuffer eventIdentifier = new StringBuffer();
						String id = eventElem.getChildText("id");
						String category = eventElem.getChildText("category");
						String cause = eventElem.getChildText("cause");
						String subCategory = eventElem.getChildText("subcategory");
						// The key is built only from the parts present: id 7 and category 2 give
						// "7~2", a missing id gives "2", and a missing category gives "7~".
						if(id != null) {
							eventIdentifier.append(id).append("~");
						}
						if(category != null) {
							eventIdentifier.append(category);
						}
						// An absent cause or subcategory becomes an empty string, so EventDetails
						// never receives null from this method.
						if(cause == null) {
							cause = "";
						}
						if(subCategory == null) {
							subCategory = "";
						}

						EventDetails eventDetails = new EventDetails();
						eventDetails.setCause(cause);
						eventDetails.setSubCategory(subCategory);

						// A later event with the same key replaces the earlier one.
						eventsList.put(eventIdentifier.toString(), eventDetails);
					}
				}
			}
		} catch (Exception e) {
			Logger.getLogger(EventConfigParser.class).warn("EventListParser:Failed to read events list file: ",e);
		}
	}
}
