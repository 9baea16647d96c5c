/*
 * Loads the event-to-action mapping from the classpath resource
 * com/obroren/hba/resources/EventMapping.xml into the shared static eventsDetailsMap.
 * readEventConfig walks root, events, then each event element. For each event it stores a list
 * with the category text first, when present, followed by the name attribute of every child of its
 * actions element, in document order. Each call replaces the map before reading. Exceptions are
 * logged as warnings rather than thrown, so after a call the map may be empty or only partly
 * filled.
 */
package com.obroren.hba.event.action;

import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.ResourceLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Element;

public class EventConfigParser {

	private static final String COMMA_SEPARATOR = ",";
	/**
	 * Null until readEventConfig first runs; keys join id and category with a comma, as "12,3" for
	 * id 12 and category 3.
	 */
	public static Map<String, ArrayList<String>> eventsDetailsMap;

	public EventConfigParser() {
		// default constructor
	}

	/**
	 * Method to read the event configuration file This method is loading the
	 * actions for each event.This method reads EventMapping.xml and stores all
	 * the event ids and pre-defined actions into eventsDetailsMap list.
	 */
	@SuppressWarnings("unchecked")
	public void readEventConfig() {
		InputStream inputStream = null;
		eventsDetailsMap = new HashMap<String, ArrayList<String>>();
		try {
			StringBuffer eventConfigFile = new StringBuffer(
					"com/obroren/hba/resources/");
			eventConfigFile.append("EventMapping.xml");
			inputStream = ResourceLoader
					.getResourceStream(eventConfigFile.toString());

			if (inputStream != null) {
				Element rootElem = HBAGuiUtil.getXmlDocumentRoot(inputStream);
				Element eventsNode = rootElem.getChild("events");
				if (eventsNode != null) {
					List eventNodeList = eventsNode.getChildren("event");
					Iterator eventNodeListIter = eventNodeList.iterator();
					while (eventNodeListIter.hasNext()) {
						ArrayList<String> eventDetails = new ArrayList<String>();
						Element eventElem = ((Element) eventNodeListIter
								.next());
						String id = eventElem.getChildText("id");
						String category = eventElem.getChildText("category");

						// Without a category the list starts with the first action name and the
						// key ends in ",null".
						if (category != null) {
							eventDetails.add(category);
						}
						Element actionElem = eventElem.getChild("actions");
						List actionList = actionElem.getChildren();
						Iterator actionListIter = actionList.iterator();
						while (actionListIter.hasNext()) {
							Element action = (Element) actionListIter.next();
							String actionName = action
									.getAttributeValue("name");
							eventDetails.add(actionName);
						}
						// A repeated id and category replaces the earlier entry.
						eventsDetailsMap.put(id + COMMA_SEPARATOR+ category, eventDetails);

					}
				}
			}
		} catch (Exception e) {
			Logger.getLogger(EventConfigParser.class).warn(
					"EventConfigParser:Failed to read events mapping configuration file: ",e);
		}
	}

}
