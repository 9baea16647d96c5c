package com.obroren.hba.transport.cim;

import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.event.action.EventListParser;
import com.obroren.hba.gui.EventTask;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.log.EventDetails;
import com.obroren.hba.gui.log.MasterLogTableModel;
import com.obroren.hba.util.FixedSizeArrayList;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMProperty;
import org.sblim.wbem.cim.CIMSimpleDateTime;
import org.sblim.wbem.client.CIMClient;
import org.sblim.wbem.client.indications.CIMEvent;
import org.sblim.wbem.client.indications.CIMListener;

public class AdapterCimIndicationListener implements CIMListener {
  private final static Log log = LogFactory.getLog(AdapterCimIndicationListener.class);
  private static AtomicInteger eventSequenceCount = new AtomicInteger(0);
  /**
   * Bound to the static master-log instance current when this listener is constructed.
   */
  private MasterLogTableModel objMasterLog = MasterLogTableModel.statObject;
  private static EventListParser eventListParser = new EventListParser();
  private static Map<String, Integer> categoryNameToIdMap = new HashMap<String, Integer>();
  private static Map<String, Integer> eventIdNameToIdMap = new HashMap<String, Integer>();
  /**
   * The de-dup window is static, so all listener instances and all three delivery paths share it.
   * An event is only caught as a duplicate if it matches one of the last 5 accepted events. Every
   * access is synchronized on this list.
   */
  private static FixedSizeArrayList<EventDO> deDupEventsList = new FixedSizeArrayList<EventDO>(5);
  private static String systemName = "";
  // Static initialize the EventListParser object and also the category and event ID maps
  static {
    // The event configuration and both maps are filled once at class load, before any indication
    // can be processed.
    eventListParser.readEventConfig();
    populateCategoryMap();
    populateEventIDMap();
  }

  private static void populateCategoryMap() {
    categoryNameToIdMap.put("adapter", 1);
    categoryNameToIdMap.put("port", 2);
    categoryNameToIdMap.put("lport", 3);
    categoryNameToIdMap.put("rport", 4);
    categoryNameToIdMap.put("itnim", 5);
    categoryNameToIdMap.put("audit", 8);
    categoryNameToIdMap.put("ioc", 9);
    categoryNameToIdMap.put("ethport", 10);
    categoryNameToIdMap.put("team", 11);
    categoryNameToIdMap.put("vlan", 12);
  }

  /**
   * Event numbers restart at 1 in each category, e.g. BFA_AEN_PORT_ONLINE and BFA_AEN_LPORT_NEW
   * are both 1. They are only unique together with the category ID.
   */
  private static void populateEventIDMap() {
    eventIdNameToIdMap.put("BFA_AEN_ADAPTER_ADD", 1);
    eventIdNameToIdMap.put("BFA_AEN_ADAPTER_REMOVE", 2);

    eventIdNameToIdMap.put("BFA_AEN_PORT_ONLINE", 1);
    eventIdNameToIdMap.put("BFA_AEN_PORT_OFFLINE", 2);
    eventIdNameToIdMap.put("BFA_AEN_PORT_RLIR", 3);
    eventIdNameToIdMap.put("BFA_AEN_PORT_SFP_INSERT", 4);
    eventIdNameToIdMap.put("BFA_AEN_PORT_SFP_REMOVE", 5);
    eventIdNameToIdMap.put("BFA_AEN_PORT_SFP_POM", 6);
    eventIdNameToIdMap.put("BFA_AEN_PORT_ENABLE", 7);
    eventIdNameToIdMap.put("BFA_AEN_PORT_DISABLE", 8);
    eventIdNameToIdMap.put("BFA_AEN_PORT_AUTH_ON", 9);
    eventIdNameToIdMap.put("BFA_AEN_PORT_AUTH_OFF", 10);
    eventIdNameToIdMap.put("BFA_AEN_PORT_DISCONNECT", 11);
    eventIdNameToIdMap.put("BFA_AEN_PORT_QOS_NEG", 12);
    eventIdNameToIdMap.put("BFA_AEN_PORT_FABRIC_NAME_CHANGE", 13);
    eventIdNameToIdMap.put("BFA_AEN_PORT_SFP_ACCESS_ERROR", 14);
    eventIdNameToIdMap.put("BFA_AEN_PORT_SFP_UNSUPPORT", 15);

    eventIdNameToIdMap.put("BFA_AEN_LPORT_NEW", 1);
    eventIdNameToIdMap.put("BFA_AEN_LPORT_DELETE", 2);
    eventIdNameToIdMap.put("BFA_AEN_LPORT_ONLINE", 3);
    eventIdNameToIdMap.put("BFA_AEN_LPORT_OFFLINE", 4);
    eventIdNameToIdMap.put("BFA_AEN_LPORT_DISCONNECT", 5);
    eventIdNameToIdMap.put("BFA_AEN_LPORT_NEW_PROP", 6);
    eventIdNameToIdMap.put("BFA_AEN_LPORT_DELETE_PROP", 7);
    eventIdNameToIdMap.put("BFA_AEN_LPORT_NEW_STANDARD", 8);
    eventIdNameToIdMap.put("BFA_AEN_LPORT_DELETE_STANDARD", 9);
    eventIdNameToIdMap.put("BFA_AEN_LPORT_NPIV_DUP_WWN", 10);
    eventIdNameToIdMap.put("BFA_AEN_LPORT_NPIV_FABRIC_MAX", 11);
    eventIdNameToIdMap.put("BFA_AEN_LPORT_NPIV_UNKNOWN", 12);

    eventIdNameToIdMap.put("BFA_AEN_RPORT_ONLINE", 1);
    eventIdNameToIdMap.put("BFA_AEN_RPORT_OFFLINE", 2);
    eventIdNameToIdMap.put("BFA_AEN_RPORT_DISCONNECT", 3);
    eventIdNameToIdMap.put("BFA_AEN_RPORT_QOS_PRIO", 4);
    eventIdNameToIdMap.put("BFA_AEN_RPORT_QOS_FLOWID", 5);

    eventIdNameToIdMap.put("BFA_AEN_ITNIM_ONLINE", 1);
    eventIdNameToIdMap.put("BFA_AEN_ITNIM_OFFLINE", 2);
    eventIdNameToIdMap.put("BFA_AEN_ITNIM_DISCONNECT", 3);

    eventIdNameToIdMap.put("BFA_AEN_AUDIT_AUTH_ENABLE", 1);
    eventIdNameToIdMap.put("BFA_AEN_AUDIT_AUTH_DISABLE", 2);
    eventIdNameToIdMap.put("BFA_AEN_AUDIT_FLASH_ERASE", 3);
    eventIdNameToIdMap.put("BFA_AEN_AUDIT_FLASH_UPDATE", 4);

    eventIdNameToIdMap.put("BFA_AEN_IOC_HBGOOD", 1);
    eventIdNameToIdMap.put("BFA_AEN_IOC_HBFAIL", 2);
    eventIdNameToIdMap.put("BFA_AEN_IOC_ENABLE", 3);
    eventIdNameToIdMap.put("BFA_AEN_IOC_DISABLE", 4);
    eventIdNameToIdMap.put("BFA_AEN_IOC_FWMISMATCH", 5);
    eventIdNameToIdMap.put("BFA_AEN_IOC_FWCFG_ERROR", 6);
    eventIdNameToIdMap.put("BFA_AEN_IOC_INVALID_VENDOR", 7);
    eventIdNameToIdMap.put("BFA_AEN_IOC_INVALID_NWWN", 8);
    eventIdNameToIdMap.put("BFA_AEN_IOC_INVALID_PWWN", 9);

    eventIdNameToIdMap.put("BFA_AEN_ETHPORT_LINKUP", 1);
    eventIdNameToIdMap.put("BFA_AEN_ETHPORT_LINKDOWN", 2);
    eventIdNameToIdMap.put("BFA_AEN_ETHPORT_ENABLE", 3);
    eventIdNameToIdMap.put("BFA_AEN_ETHPORT_DISABLE", 4);

    eventIdNameToIdMap.put("BFA_AEN_TEAM_VLAN_ADD", 1);
    eventIdNameToIdMap.put("BFA_AEN_TEAM_VLAN_REMOVE", 2);
    eventIdNameToIdMap.put("BFA_AEN_TEAM_CREATE", 3);
    eventIdNameToIdMap.put("BFA_AEN_TEAM_DELETE", 4);
    eventIdNameToIdMap.put("BFA_AEN_TEAM_PORT_ADD", 5);
    eventIdNameToIdMap.put("BFA_AEN_TEAM_PORT_REMOVE", 6);
    eventIdNameToIdMap.put("BFA_AEN_TEAM_ACTIVE", 7);

    eventIdNameToIdMap.put("BFA_AEN_VLAN_ADD", 1);
    eventIdNameToIdMap.put("BFA_AEN_VLAN_REMOVE", 2);
  }
  
  
  /**
   * Returns the shared counter itself. Changing it shifts the numbers given to all later events.
   */
  public static AtomicInteger getEventSequenceCount() {
    return eventSequenceCount;
  }
  

  /**
   * Every construction calls createEventLogFile.
   */
  public AdapterCimIndicationListener() {
    // Create the GUI events log file.
    EventTask.createEventLogFile(); 
  }

  /**
   * Called when a new CIM indication arrives.
   * 
   * @see org.sblim.wbem.client.indications.CIMListener#indicationOccured(org.sblim.wbem.client.indications.CIMEvent)
   */
  public void indicationOccured(CIMEvent e) {
    // Use the thread of the GUI by attaching the event retrieval work to be
    // done inside the Swing EDT
    SwingUtilities.invokeLater(new CIMIndicationProcessor(e));
  }

  public void processProxyForwardedCimEvent(Socket clientSocket) {
    // Each forwarded connection gets its own thread, so socket reads never run on the Swing event
    // thread.
    Thread thread = new Thread(new CIMIndicationProcessor(clientSocket));
    thread.start();
  }

  public void processProxyPolledCimEvent(EventDO[] eventsList) {
    // Polling work runs off the event thread; only the master-log update is handed back to it.
    Thread thread = new Thread(new CIMIndicationProcessor(eventsList));
    thread.start();
  }

  private class CIMIndicationProcessor implements Runnable {
    CIMEvent cimEvent;
    Socket clientSocket;
    EventDO[] eventsList;

    public CIMIndicationProcessor(CIMEvent e) {
      cimEvent = e;
    }
    
    
    public CIMIndicationProcessor(EventDO[] eventsList) {
      this.eventsList = eventsList;
    }

    public CIMIndicationProcessor(Socket clientSocket) {
      this.clientSocket = clientSocket;
    }

    @Override
    public void run() {
      // Each constructor sets exactly one source field, and the first non-null field picks the
      // path.
      if (cimEvent != null) {
        processCimIndication(cimEvent);
      } else if (clientSocket != null) {
        processProxyCimIndication(clientSocket);
      } else if (eventsList != null) {
        processProxyCimIndication(eventsList);
      }
    }

    private void processCimIndication(CIMEvent e) {
      CIMInstance indication = e.getIndication();
      log.debug("caught CIM indication: " + indication);
      // Convert the CIM indication into an EventDO
      EventDO eventDO = cimIndicationToEventDO(indication);

      // Add this event to the Master Log
      if (eventDO != null) {
        List<EventDO> eventList = new ArrayList<EventDO>();
        
        // De-duplication logic
        synchronized (deDupEventsList) {
          boolean isDup = false;
          for (EventDO event : deDupEventsList) {
            if (event.isDuplicate(eventDO)) {
              isDup = true;
              break;
            }
          }
          if (isDup) {
            log.debug("Ignoring duplicate event: " + eventDO);
            return;
          } else {
            // Add the new event to the list. If de-dup queue is a FixedSize queue,
            // then the oldest entry shall get removed.
            deDupEventsList.add(eventDO);
          }
        }
        
        // The sequence number is taken only after the event passes de-duplication, so dropped
        // duplicates never consume a number. The first accepted event gets 1.
        eventDO.setSeqId(eventSequenceCount.addAndGet(1));
        eventList.add(eventDO);
        objMasterLog.addEventListObject(eventList);
        // Now that we have logged this event, let's go once again
        // through all the
        // MasterLog records and update the status of the objects
        // that are impacted
        // by this event
        EventTask.processEvents(false);
      }
    }

    private void processProxyCimIndication(EventDO[] eventsList) {
      if (eventsList != null) {
        log.debug("polled CIM indication received: " + eventsList.length);
        // Sequence numbers are assigned on the worker thread in array order, before the batch
        // reaches the master log.
        final List<EventDO> eventsToMasterlog = new ArrayList<EventDO>();
        for (EventDO eventDO : eventsList) {
          if (eventDO != null) {
            // De-duplication logic
            synchronized (deDupEventsList) {
              boolean isDup = false;
              for (EventDO event : deDupEventsList) {
                if (event.isDuplicate(eventDO)) {
                  isDup = true;
                  break;
                }
              }
              if (isDup) {
                log.debug("Ignoring duplicate event: " + eventDO);
                // Skips only this entry. The remaining entries of the batch are still checked.
                continue;
              } else {
                // Add the new event to the list. If de-dup queue is a FixedSize queue,
                // then the oldest entry shall get removed.
                deDupEventsList.add(eventDO);
              }
            }
            eventDO.setSeqId(eventSequenceCount.addAndGet(1));
            eventsToMasterlog.add(eventDO);
          }
        }
        
        // Use the thread of the GUI by attaching the polled event
        // logging work to be done inside the Swing EDT
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            objMasterLog.addEventListObject(eventsToMasterlog);
            EventTask.processEvents(false);
          }
        });
      }
    }

    private void processProxyCimIndication(Socket clientSocket) {
      EventDO eventDO = null;
      try {
        if (clientSocket != null) {
          try {
            // First read the EventDO object from the socket stream
            ObjectInputStream in = new ObjectInputStream(clientSocket.getInputStream()) {
              @Override
              protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException,
                  ClassNotFoundException {
                // Only classes accepted by isEventStreamClass are resolved. Anything else fails
                // with InvalidClassException before its class is loaded. The catch below logs that
                // and drops the event.
                if (!isEventStreamClass(desc.getName())) {
                  throw new InvalidClassException(desc.getName(), "Unexpected class in event stream");
                }
                return super.resolveClass(desc);
              }

              @Override
              protected Class<?> resolveProxyClass(String[] interfaces) throws IOException,
                  ClassNotFoundException {
                // Dynamic proxy descriptors are always refused, whatever interfaces they name.
                throw new InvalidClassException("Proxy classes are not expected in event stream");
              }
            };
            eventDO = (EventDO) in.readObject();
            
            // De-duplication logic
            synchronized (deDupEventsList) {
              boolean isDup = false;
              for (EventDO event : deDupEventsList) {
                // This path compares with equals, while the CIM and polled paths use isDuplicate.
                // A deserialized event is judged a duplicate by a different rule.
                if (event.equals(eventDO)) {
                  isDup = true;
                  break;
                }
              }
              if (isDup) {
                log.debug("Ignoring duplicate event: " + eventDO);
                return;
              } else {
                // Add the new event to the list. If de-dup queue is a FixedSize queue,
                // then the oldest entry shall get removed.
                deDupEventsList.add(eventDO);
              }
            }
            
          } catch (Exception ex) {
            log.error("Error in reading event object from the socket stream", ex);
          }
          // eventDO stays null when reading failed, so nothing is logged for a bad stream.
          if (eventDO != null) {
            // Add this event to the Master Log
            eventDO.setSeqId(eventSequenceCount.addAndGet(1));
            // Use the thread of the GUI by attaching the proxy event
            // processing and logging work to be done inside the Swing EDT
            SwingUtilities.invokeLater(new ProxyCimEventLogger(eventDO));
          }
        } else {
          log.warn("Event data is null, ignoring this event.");
          return;
        }
      } catch (Exception e) {
        log.warn(e);
      } finally {
        // The socket is closed on every exit, including the early return for a duplicate. Each
        // connection carries exactly one event.
        if (clientSocket != null) {
          try {
            clientSocket.close();
          } catch (IOException e1) {
            log.warn("Error closing proxy client socket", e1);
          }
        }
      }
    }

    /*
     * Convert the CIM indication to an EventDO. Return null for events with
     * irrelevant information. May display a warning message when the event
     * entry is not found in the EventList.xml file.
     */
    private EventDO cimIndicationToEventDO(CIMInstance indication) {
      EventDO eventDO = new EventDO();

      CIMProperty messageIdProp = indication.getProperty("MessageID");
      String messageID = messageIdProp.getValue().getValue().toString();
      // Any message ID without the PROPBRCD prefix yields null, and nothing is logged to the
      // master log.
      if (messageID.startsWith("PROPBRCD") == false) {
        // The message ID does not correspond to known pattern.
        log.debug("Ignoring the event as message ID is not proper: " + messageID);
        return null;
      }

      // EventDO.portWwn
      // EventDO.basePortWwn
      CIMProperty alertingManagedElementProp = indication.getProperty("AlertingManagedElement");
      // AlertingManagedElement=DeviceID="20:00:00:05:1e:03:29:21"
      String alertingManagedElement = alertingManagedElementProp.getValue().getValue()
          .toString();
      // Only the part starting with DeviceID is used, and the last such part wins. Without one,
      // the WWN stays an empty string.
      String[] strArr = alertingManagedElement.split(",");
      String wwnOrMac = "";
      for (String part : strArr) {
        if (part.startsWith("DeviceID")) {
          wwnOrMac = part.replace("DeviceID=", "");
          // Removes escaped quotes, i.e. the two characters backslash and double quote.
          wwnOrMac = wwnOrMac.replaceAll("\\\\\"", "");
          wwnOrMac = StringEscapeUtils.unescapeJava(wwnOrMac);
          // Drops the first and last character of the trimmed value, i.e. the surrounding quotes.
          // The value must have at least two characters.
          wwnOrMac = wwnOrMac.trim().substring(1, wwnOrMac.trim().length() - 1);
          // A value without colons is assumed to be a compact WWN or MAC and is rewritten in colon
          // form.
          if (wwnOrMac.indexOf(':') < 0) {
            wwnOrMac = formatInColonForm(wwnOrMac);
          }
        }
      }
      eventDO.setPortWwn(wwnOrMac);
      eventDO.setBasePortWwn(wwnOrMac);

      // EventDO.eventTime
      CIMProperty eventTimeProp = indication.getProperty("EventTime");
      long eventTime = 0;
      // The time is set only when the property has predefined type 12 and holds a
      // CIMSimpleDateTime. Otherwise eventTime stays 0.
      if (eventTimeProp.getType().equals(CIMDataType.getPredefinedType(12))) {
        Object timeVal = eventTimeProp.getValue().getValue();
        if (timeVal instanceof CIMSimpleDateTime) {
          CIMSimpleDateTime dt = (CIMSimpleDateTime) timeVal;
          // GregorianCalendar months are zero-based, so CIM month 3 becomes index 2, i.e. March.
          // The fields are read in the JVM default time zone.
          Calendar eventCal = new GregorianCalendar(dt.getYear(), dt.getMonth() - 1, dt.getDay(),
              dt.getHour(), dt.getMinute(), dt.getSeconds());
          eventTime = eventCal.getTime().getTime();
        }
      }
      eventDO.setEventTime(eventTime);

      // EventDO.eventMsg
      CIMProperty eventMessageProp = indication.getProperty("Message");
      String eventMessage = eventMessageProp.getValue().getValue().toString();
      eventDO.setEventMsg(eventMessage);

      // EventDO.eventSeverity
      CIMProperty perceivedSeverityProp = indication.getProperty("PerceivedSeverity");
      // 2 mapped to severity 4
      // 3 mapped to severity 3
      // 5 mapped to severity 2
      // 6 mapped to severity 1
      // anything else mapped to severity 4
      int perceivedSeverity = Integer.parseInt(perceivedSeverityProp.getValue().getValue()
          .toString());
      switch (perceivedSeverity) {
      case 2:
        eventDO.setEventSeverity(4);
        break;
      case 3:
        eventDO.setEventSeverity(3);
        break;
      case 5:
        eventDO.setEventSeverity(2);
        break;
      case 6:
        eventDO.setEventSeverity(1);
        break;
      default:
        eventDO.setEventSeverity(4);
        break;
      }

      // Check the proposed cause text. This shall be utilised in log messages
      // written out.
      CIMProperty causeProp = indication.getProperty("ProbableCauseDescription");
      String causeStr = causeProp.getValue().getValue().toString();

      // Check if the currently managed host's system name is same as the event's system name.
      CIMProperty sysNameProp = indication.getProperty("SystemName");
      // This local shadows the static systemName field.
      String systemName = sysNameProp.getValue().getValue().toString();
      String currentlyManagedHost = GuiInfoCache.getInstance().getHostReq().getIpAddress();
     
      // The name is tried in order: direct compare, then the resolved address and reverse-lookup
      // host name, then the server's own system name. On UnknownHostException the error is logged
      // and the event is kept. From indicationOccured this runs on the Swing event thread, so the
      // lookups and the server connection block it.
      if (!currentlyManagedHost.equalsIgnoreCase(systemName)) {
        // See if the managed host IP address and system name IP address properties match.
        try {
          InetAddress addr = InetAddress.getByName(currentlyManagedHost);
          String hostAddr = addr.getHostAddress(); //Returns the IP 
          String hostName = addr.getHostName(); //Attempts reverse lookup and Returns the hostname
          if (!hostAddr.equalsIgnoreCase(systemName) &&
              !hostName.equalsIgnoreCase(systemName)) {
            // See if we can retrieve the system name from the server and get a match
            HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
            CIMClient cimClient = AdapterCimIndicationClient.getInstance().connectToServer(hostReq);
            String systemNameFromServer = null;
            try {
              systemNameFromServer = AdapterCimIndicationClient.getSystemNameFromServer(cimClient);
            } finally {
              if (cimClient != null) {
                cimClient.close();
              }
            }
            // The event is only dropped when the server reports a different system name
            if (systemNameFromServer != null && !systemNameFromServer.equalsIgnoreCase(systemName)) {
              log.warn("Ignoring event because the event's system name " + systemName
                  + " did not match the currently managed host " + currentlyManagedHost + ". ["
                  + causeStr + "]");
              return null;
            }
          }
        } catch (UnknownHostException ex) {
          log.error(ex);
        }
      }

      // Get the category ID
      CIMProperty categoryIDProp = indication.getProperty("Category");
      // Names are lower-cased to match the category map keys. An unknown name gives null, and the
      // event is dropped at the lookup below.
      String categoryName = categoryIDProp.getValue().getValue().toString().toLowerCase();
      Integer categoryID = categoryNameToIdMap.get(categoryName);

      // Get the event ID
      CIMProperty eventIDProp = indication.getProperty("EventID");
      // Names are upper-cased to match the event map keys. An unknown name gives null and drops
      // the event.
      String eventIDName = eventIDProp.getValue().getValue().toString().toUpperCase();
      Integer eventID = eventIdNameToIdMap.get(eventIDName);

      // Loop through the event config list to locate the event entry for this
      // event's category ID and event ID.
      boolean foundEventEntry = false;
      // Keys are expected as "eventID~categoryID". A key without '~' makes vals[1] throw. Event
      // numbers repeat per category, so both parts must match.
      for (Map.Entry<String, EventDetails> objEntry : EventListParser.eventsList.entrySet()) {
        String key = objEntry.getKey();
        String[] vals = key.split("~");
        String evtID = vals[0];
        String catID = vals[1];
        if ((eventID != null) && (categoryID != null) && (catID.equals(categoryID.toString()))
            && (evtID.equals(eventID.toString()))) {
          eventDO.setEventCategory(categoryID);
          eventDO.setEventID(Integer.parseInt(evtID));
          foundEventEntry = true;
          break;
        }
      }

      if (foundEventEntry == false) {
        log.warn("Ignoring event because could not locate the matching event in the EventList.xml with event cause: "
            + causeStr);
        return null;
      }
      
      return eventDO;
    }

    /**
     * Accepts java.* classes, classes in EventDO's own package, and primitive arrays. Array
     * brackets are stripped first, so "[[I" reduces to "I" and passes as a primitive array.
     * "[Lcom.x.Y;" reduces to "com.x.Y" and is checked like a plain class name.
     */
    private boolean isEventStreamClass(String className) {
      String name = className;
      while (name.startsWith("[")) {
        name = name.substring(1);
      }
      if (name.length() == 1) {
        // Array of a primitive type
        return true;
      }
      if (name.startsWith("L") && name.endsWith(";")) {
        name = name.substring(1, name.length() - 1);
      }
      // The prefix keeps the trailing dot, e.g. "com.obroren.hba.dataobj.". A package such as
      // "com.obroren.hba.dataobjx" therefore does not match.
      String eventPackage = EventDO.class.getName().substring(0,
          EventDO.class.getName().lastIndexOf('.') + 1);
      return name.startsWith("java.") || name.startsWith(eventPackage);
    }

    /**
     * Strips ':', '.' and '-', upper-cases the rest, then inserts a colon before every second
     * character. For example "0005.1e03.2921" becomes "00051E032921", which becomes
     * "00:05:1E:03:29:21". An odd length leaves a single character in the last group.
     */
    private String formatInColonForm(String input) {
      String retVal = input;
      if (input != null) {
        retVal = input.replaceAll("\\:", "").replaceAll("\\.", "").replaceAll("-", "").toUpperCase();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < retVal.length(); i++) {
          if (i > 0 && i % 2 == 0) {
            sb.append(":");
          }
          sb.append(retVal.charAt(i));
        }
        retVal = sb.toString();
      }
      return retVal;
    }
  }

  /**
   * Runs on the Swing event thread via invokeLater, after de-duplication and numbering were done
   * on the socket thread.
   */
  private class ProxyCimEventLogger implements Runnable {
    public EventDO eventDO;

    public ProxyCimEventLogger(EventDO eventDO) {
      this.eventDO = eventDO;
    }

    @Override
    public void run() {
      // Add the received event to master log.
      List<EventDO> eventList = new ArrayList<EventDO>();
      eventList.add(eventDO);
      objMasterLog.addEventListObject(eventList);
      // Now that we have logged this event, let's go once again through all the
      // MasterLog records and update the status of the objects that are impacted
      // by this event
      EventTask.processEvents(false);
    }
  }
}
