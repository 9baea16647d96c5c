package com.obroren.hba.transport.cim;

import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.AvailablePortFinderUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sysanix.jsonrpc.AuthorizationFailureException;
import org.sblim.wbem.cim.CIMClass;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMNameSpace;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.cim.UnsignedInt16;
import org.sblim.wbem.client.CIMClient;
import org.sblim.wbem.client.PasswordCredential;
import org.sblim.wbem.client.UserPrincipal;
import org.sblim.wbem.client.indications.CIMListener;

/**
 * 
 * This Client class establishes connection to CIM SmisProvider of a server and registers for indications. Unsubscribes for indications when the
 * host is removed by the User. These subscriptions are used to receive CIM process indications from SmisProvider.
 * 
 */
public class AdapterCimIndicationClient {

    /**
     * The namespace that holds Obroren_ComputerSystem and that the filter's SourceNamespace names
     * as the source of indications.
     */
    private static final String ROOT_OBROREN = "root/obroren";
    /**
     * The interop namespace where connectToServer points the client, and where filter, handler and
     * subscription instances are created and enumerated.
     */
    private static final String ROOT_PG_INTER_OP = "root/PG_InterOp";
    private int listenPort;
    private AdapterConsumerThread consumer;
    private static String subscr_name_var;
    /**
     * Local address picked at class load and updated whenever subscr_name_var is regenerated.
     * removeSubscription builds its "HCM_" name prefix from this value, not from subscr_name_var.
     */
    private static String host;

    public int getListenPort() {
        return listenPort;
    }

    private static final Log log = LogFactory.getLog(AdapterCimIndicationClient.class);

    /**
     * Hosts with a live subscription, keyed by HostRequest.toString(). A host is added only after
     * createSubscription succeeds, so a failed host can be subscribed again by a later call.
     */
    private Map<String, HostRequest> hostsMap = new HashMap<String, HostRequest>();

    static {
        // Builds the subscription name when the class loads. If the local address cannot be
        // resolved, "localhost" is used, so the names still start with a usable prefix.
        StringBuilder sb = new StringBuilder();
        host = null;
        try {
            host = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            log.warn("Error in getting localhost address", e);
            host = "localhost";
        }
        sb.append(host).append("_").append(UUID.randomUUID().toString());

        subscr_name_var = sb.toString();
        log.info("Using CIM Indications subscription name: " + subscr_name_var);

    }

    private AdapterCimIndicationClient() {
    }

    /**
     * Holder idiom: the JVM creates the instance on the first getInstance call, and class
     * initialisation makes that creation thread safe.
     */
    private static class SingletonHolder {
        public static final AdapterCimIndicationClient instance = new AdapterCimIndicationClient();
    }

    /**
     * returns the single instance of this class.
     */
    public static AdapterCimIndicationClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * start a listener
     * 
     * @param port
     *            listen to events on this port; 0 picks an available port
     */
    public void startIndicationListener(int port, CIMListener listener) {
        // Any failure is logged and swallowed. In that case listenPort may not have been set by
        // this call and the consumer may not be running.
        try {
            // A port of 0 means the port is taken from AvailablePortFinderUtil's configured range
            // instead of being used literally.
            if (port == 0) {
                // use one of the available ports in the range as configured
                // for cim indication listener.
                listenPort = AvailablePortFinderUtil.getNextAvailable();
            } else {
                listenPort = port;
            }
            // listenPort must be set before subscribing, because subscribeToHost writes it into
            // the destination URL sent to the server.
            consumer = new AdapterConsumerThread(listenPort, listener);
            consumer.start();
            log.info("Starting indication listener on port: " + listenPort);
            ApplicationLog.log(LogSeverity.INFO, "Starting indication listener on port: " + listenPort);

        } catch (Exception e) {
            log.error("Error in determining indication listener port. ", e);
            ApplicationLog
                    .log(LogSeverity.MAJOR,
                            "Could not start CIM indication listener. Please check if the ports are available in the range of ports configured for CIM indication listener.");

        }

    }

    /**
     * Connects to the CIMServer and subscribes for Indications
     * 
     * @param hostReq
     *            address, port and credentials of the server.
     * @throws AuthorizationFailureException
     * 
     */
    public synchronized void subscribeToHost(HostRequest hostReq) {

        // first check if a host for this address has already been subscribed
        HostRequest existingHost = hostsMap.get(hostReq.toString());
        // A second request with the same toString() key is a no-op, so a server never gets two
        // subscriptions from one client.
        if (existingHost == null) {
            log.info("Subscribing for indications for host: " + hostReq.getIpAddress());
            CIMClient cimClient = connectToServer(hostReq);
            try {
                String ident = "";

                String destination = "";
                // Default used if the socket probe below throws. With fallback set to true,
                // getSouthboundInterface normally returns an address rather than throwing.
                String hostAddress = InetAddress.getLocalHost().getHostAddress();
                try {
                    // The address the server should push to is the local interface that actually
                    // reaches that server. On a multi-homed machine this can differ from
                    // getLocalHost.
                    hostAddress = getSouthboundInterface(hostReq.getIpAddress(), hostReq.getPortNumber(), true);
                } catch (IOException e1) {
                    log.warn("Error while getting host address" + e1.toString());
                }
                destination = "http://" + hostAddress + ":" + listenPort + "/" + ident;

                // If the reaching interface differs from the address in the current name, the name
                // is regenerated so it carries that address. Because the name is static, this also
                // changes the names used for later hosts.
                if (!subscr_name_var.contains(hostAddress)) {
                    subscr_name_var = hostAddress + "_" + UUID.randomUUID().toString();
                    host = hostAddress;
                }
                // Stale instances with our prefix are deleted first, so that creating instances
                // with the same names does not fail with CIM_ERR_ALREADY_EXISTS.
                try {
                    // remove all existing subscriptions of this client
                    removeSubscription(cimClient);
                    createSubscription(cimClient, destination);

                    // add the filter to the list of known hosts
                    hostsMap.put(hostReq.toString(), hostReq);
                } catch (CIMException e) {
                    log.warn("CIM Exception occurred", e);
                    // On a name clash the client cleans up and at once tries once more. A second
                    // failure propagates as a CIMException.
                    if (e.getID().equals("CIM_ERR_ALREADY_EXISTS")) {
                        // the subscription already exists on the server:
                        // remove it and create a new one
                        log.debug("Could not create subscription. Retrying...");
                        removeSubscription(cimClient);

                        createSubscription(cimClient, destination);

                        // add the filter to the list of known hosts
                        hostsMap.put(hostReq.toString(), hostReq);

                    } else if (e.getID().equals("CIM_ERR_ACCESS_DENIED")) {
                        // Only access-denied is turned into an authorization failure for the
                        // caller. Any other CIM error is only logged, and the host is left out of
                        // hostsMap.
                        throw new AuthorizationFailureException(
                                "Access to a CIM resource is not available, or the logon attempt to the CIM Server failed.");
                    }
                }
            } catch (UnknownHostException e1) {
                log.warn(null, e1);
            } finally {
                // The client is opened on every call and closed here, whatever the outcome, so no
                // connection is held between calls.
                if (cimClient != null) {
                    cimClient.close();
                }
            }

        }

    }

    /**
     * Connects to the CIMServer and removes the subscription for Indications
     * 
     * @param hostReq
     *            address, port and credentials of the server.
     */
    public synchronized void unsubscribeFromHost(HostRequest hostReq) {

        // first check if the filter actually exists
        HostRequest existingHost = hostsMap.get(hostReq.toString());
        // Unknown hosts are only logged, so unsubscribing twice is harmless.
        if (existingHost != null) {
            log.info("Unsubscribing for indications from host: " + existingHost.getIpAddress());
            CIMClient cimClient = connectToServer(hostReq);

            try {
                // The host is dropped from hostsMap only if removal did not throw, so a failed
                // unsubscribe can be retried.
                removeSubscription(cimClient);

                // remove the filter from the list of known hosts
                hostsMap.remove(hostReq.toString());
            } finally {
                if (cimClient != null) {
                    cimClient.close();
                }
            }
        } else {
            log.debug("Did not find the host to unsubscribe indications from: " + hostReq.toString());
        }
    }

    /**
     * Get the value of the Name key from an instance of Obroren_ComputerSystem on CIM server.
     * 
     * @param cimClient
     *            client object to be used for communication with CIM server.
     * @return the name of the first instance, or an empty string if there is none
     */
    public static String getSystemNameFromServer(CIMClient cimClient) {
        String systemName = "";

        // Get the Obroren_ComputerSystem objects from the server
        CIMObjectPath objectPath = new CIMObjectPath("Obroren_ComputerSystem");
        objectPath.setNameSpace(ROOT_OBROREN);
        Enumeration systemInstanceNames = cimClient.enumerateInstanceNames(objectPath);
        // Only the first instance is used. With no instances the result is "", which then goes
        // into SystemName on the filter and the destination.
        if (systemInstanceNames.hasMoreElements()) {
            // The first configured "Obroren_ComputerSystem"
            CIMObjectPath systemInstanceName = (CIMObjectPath) systemInstanceNames.nextElement();
            systemName = systemInstanceName.getKey("Name").getValue().getValue().toString();
        }
        return systemName;
    }

    /**
     * Create subscription on the indication listener server.
     * 
     * @param cimClient
     *            client object to be used for communication with CIM server.
     * @param destination
     *            destination to push the indication events to.
     */
    private static void createSubscription(CIMClient cimClient, String destination) {
        // The creation order matters: the subscription holds references to both the destination
        // and the filter, so both must exist on the server first.
        CIMObjectPath indicationSubscriptionPath = null, indicationFilterPath = null, indicationDestinationPath = null;
        try {
            // System name
            String systemName = getSystemNameFromServer(cimClient);
            log.info("system name " + systemName + "   destination " + destination);
            indicationDestinationPath = createListenerDestinationInstance(cimClient, destination, systemName);

            indicationFilterPath = createFilterInstance(cimClient, systemName);

            indicationSubscriptionPath = createSubscriptionInstance(cimClient, indicationDestinationPath, indicationFilterPath);

            log.info(indicationSubscriptionPath + "... subscription successfully created!");
        } catch (CIMException e) {
            if ("CIM_ERR_ALREADY_EXISTS".equals(e.getID())) {
                log.warn("Instances already exist on server.");
            } else {
                log.error("CIM Error during indication subscription", e);
            }
            // The exception is rethrown after logging, so subscribeToHost can react to its ID, for
            // example to retry on CIM_ERR_ALREADY_EXISTS.
            throw e;
        }

    }

    /**
     * Links the filter and handler paths in a CIM_IndicationSubscription and creates it in enabled
     * state. Returns the server-assigned path.
     */
    private static CIMObjectPath createSubscriptionInstance(CIMClient cimClient, CIMObjectPath indicationDestinationPath,
            CIMObjectPath indicationFilterPath) {
        // Now an actual subscription for indications

        CIMClass indicationSubscriptionClass = cimClient.getClass(new CIMObjectPath("CIM_IndicationSubscription"), false);
        CIMInstance indicationSubscriptionInstance = indicationSubscriptionClass.newInstance();

        // 14 = reference
        indicationSubscriptionInstance.setProperty("Filter", new CIMValue(indicationFilterPath,
                CIMDataType.getPredefinedType(CIMDataType.REFERENCE)));

        indicationSubscriptionInstance.setProperty("Handler", new CIMValue(indicationDestinationPath,
                CIMDataType.getPredefinedType(CIMDataType.REFERENCE)));

        // 2 = uint16, state 2 = enabled
        indicationSubscriptionInstance.setProperty("SubscriptionState", new CIMValue(new UnsignedInt16(2),
                CIMDataType.getPredefinedType(2)));

        // create the instance on the server
        return cimClient.createInstance(new CIMObjectPath(), indicationSubscriptionInstance);
    }

    /**
     * Create the filter CIM instance.
     * 
     * @param cimClient
     *            client object to be used for communication with CIM server.
     * @param systemName
     *            Value of SystemName attribute on CIM server object.
     * @return path of the created filter instance
     */
    private static CIMObjectPath createFilterInstance(CIMClient cimClient, String systemName) {
        // Create a filter by creating an instance of "CIM_IndicationFilter" on CIM server.

        CIMClass indicationFilterClass = cimClient.getClass(new CIMObjectPath("CIM_IndicationFilter"), false);
        CIMInstance indicationFilterInstance = indicationFilterClass.newInstance();

        // These properties are dropped from the new instance so that the request carries only the
        // values set below.
        indicationFilterInstance.removeProperty("IndividualSubscriptionSupported");
        indicationFilterInstance.removeProperty("SourceNamespaces");
        indicationFilterInstance.removeProperty("InstanceID");

        // 8 = string
        indicationFilterInstance.setProperty("CreationClassName", new CIMValue("CIM_IndicationFilter", CIMDataType.getPredefinedType(8)));

        // The name must keep the "HCM_<address>" form, because removeSubscription finds our
        // filters by that substring.
        indicationFilterInstance.setProperty("Name", new CIMValue("HCM_" + subscr_name_var + "_Filter", CIMDataType.getPredefinedType(8)));

        indicationFilterInstance.setProperty("SystemCreationClassName", new CIMValue("CIM_ComputerSystem", CIMDataType.getPredefinedType(8)));

        indicationFilterInstance.setProperty("SystemName", new CIMValue(systemName, CIMDataType.getPredefinedType(8)));

        // Only process indications from the brcdprovider provider are delivered to this listener.
        String query = "select * from CIM_ProcessIndication where ProviderName = 'brcdprovider'";
        indicationFilterInstance.setProperty("Query", new CIMValue(query, CIMDataType.getPredefinedType(8)));

        indicationFilterInstance.setProperty("QueryLanguage", new CIMValue("WQL", CIMDataType.getPredefinedType(8)));

        indicationFilterInstance.setProperty("SourceNamespace", new CIMValue(ROOT_OBROREN, CIMDataType.getPredefinedType(8)));

        // create the instance on the server
        return cimClient.createInstance(new CIMObjectPath(), indicationFilterInstance);
    }

    /**
     * Create listener destination CIM instance.
     * 
     * @param cimClient
     *            client object to be used for communication with CIM server.
     * @param destination
     *            endpoint to push the indications to.
     * @param systemName
     *            Value of SystemName attribute on CIM server object.
     * @return path of the created listener destination instance
     */
    private static CIMObjectPath createListenerDestinationInstance(CIMClient cimClient, String destination, String systemName) {
        CIMClass indicationDestinationClass = cimClient.getClass(new CIMObjectPath("CIM_ListenerDestinationCIMXML"), false);

        CIMInstance indicationDestinationInstance = indicationDestinationClass.newInstance();

        // These properties are dropped so that the request carries only the values set below.
        indicationDestinationInstance.removeProperty("InstanceID");
        indicationDestinationInstance.removeProperty("OtherProtocol");
        indicationDestinationInstance.removeProperty("Protocol");
        indicationDestinationInstance.setProperty("CreationClassName",
                new CIMValue("CIM_ListenerDestinationCIMXML", CIMDataType.getPredefinedType(8)));

        // The same "HCM_" naming rule as the filter applies, so removeSubscription can match this
        // handler by its name.
        indicationDestinationInstance.setProperty("Name",
                new CIMValue("HCM_" + subscr_name_var + "_Destination", CIMDataType.getPredefinedType(8)));

        indicationDestinationInstance.setProperty("SystemCreationClassName",
                new CIMValue("CIM_ComputerSystem", CIMDataType.getPredefinedType(8)));

        indicationDestinationInstance.setProperty("SystemName", new CIMValue(systemName, CIMDataType.getPredefinedType(8)));

        indicationDestinationInstance.setProperty("PersistenceType", new CIMValue(new UnsignedInt16(3),
                CIMDataType.getPredefinedType(2)));

        indicationDestinationInstance.setProperty("Destination", new CIMValue(destination, CIMDataType.getPredefinedType(8)));

        // create the instance on the server
        return cimClient.createInstance(new CIMObjectPath(), indicationDestinationInstance);
    }

    /**
     * Finds the filters, handlers and subscriptions on the server whose names contain "HCM_&lt;local host address&gt;" and deletes them.
     */
    private void removeSubscription(CIMClient cimClient) {

        String subscriptionNamePrefix = "HCM_" + host;
        log.info("try to remove filter with starting name: " + subscriptionNamePrefix);

        List<CIMInstance> filterInstancesList = new ArrayList<CIMInstance>();
        List<CIMInstance> handlerInstancesList = new ArrayList<CIMInstance>();
        List<CIMInstance> subscrInstancesList = new ArrayList<CIMInstance>();

        // The object path has no namespace, so the enumeration runs in the client's namespace,
        // root/PG_InterOp.
        CIMObjectPath cop = new CIMObjectPath("CIM_IndicationFilter");

        Enumeration e = cimClient.enumerateInstances(cop);
        boolean found = false;

        // collect all the candidate filters
        while (e.hasMoreElements()) {
            CIMInstance filterInstance = (CIMInstance) e.nextElement();

            // get the filter name of the filter instance
            String xFilterName = filterInstance.getProperty("Name").getValue().getValue().toString();
            log.debug("filter name : " + xFilterName);

            if (xFilterName.contains(subscriptionNamePrefix)) {
                // means this was a subscription by us..so we should get rid of it
                filterInstancesList.add(filterInstance);
                found = true;
                log.debug("found filter to delete: " + xFilterName);
            }
        }

        // collect the candidate handlers for deletion, also when no filter was found, since a
        // failed create can leave a handler without a filter
        {
            log.info("try to remove handler with starting name: " + subscriptionNamePrefix);
            found = false;
            cop = new CIMObjectPath("CIM_ListenerDestinationCIMXML");

            e = cimClient.enumerateInstances(cop);

            while (e.hasMoreElements()) {
                CIMInstance handlerInstance = (CIMInstance) e.nextElement();

                // get the handler name
                String xHandlerName = handlerInstance.getProperty("Name").getValue().getValue().toString();
                log.debug("handler name: " + xHandlerName);

                if (xHandlerName.contains(subscriptionNamePrefix)) {
                    handlerInstancesList.add(handlerInstance);
                    log.debug("found handler to delete: " + xHandlerName);
                    found = true;
                }
            }
        }

        // collect the candidate subscriptions for deletion
        if (found) {
            cop = new CIMObjectPath("CIM_IndicationSubscription");
            e = cimClient.enumerateInstances(cop);
            found = false;
            while (e.hasMoreElements()) {
                CIMInstance subscrInstance = (CIMInstance) e.nextElement();
                if (findMatchingSubscription(subscrInstance, filterInstancesList, handlerInstancesList)) {
                    subscrInstancesList.add(subscrInstance);
                    found = true;
                    log.debug("found subscription to delete!");
                }
            }
        }

        // delete all the subscriptions, filters and handlers that we found earlier
        if (!found) {
            log.debug("Subscription not found");
        }
        // Subscriptions are deleted first because they reference the filters and handlers. A
        // failed delete throws and stops the remaining deletions.
        deleteSubscriptions(cimClient, subscrInstancesList);
        deleteFilters(cimClient, filterInstancesList);
        deleteHandlers(cimClient, handlerInstancesList);

    }

    /**
     * delete all the instances of CIM_ListenerDestination from the list
     */
    private void deleteHandlers(CIMClient cimClient, List<CIMInstance> handlerInstancesList) {
        if (handlerInstancesList != null) {
            for (CIMInstance hi : handlerInstancesList) {
                log.debug("deleting handler " + hi.getObjectPath());
                cimClient.deleteInstance(hi.getObjectPath());
            }
        }
    }

    /**
     * Delete all the instances of CIM_IndicationSubscription from the list.
     */
    private void deleteSubscriptions(CIMClient cimClient, List<CIMInstance> subscrInstancesList) {
        if (subscrInstancesList != null) {
            for (CIMInstance si : subscrInstancesList) {
                log.debug("deleting subscription " + si.getObjectPath());
                cimClient.deleteInstance(si.getObjectPath());
            }
        }

    }

    /**
     * Delete all the instances of CIM_IndicationFilter from the list.
     */
    private void deleteFilters(CIMClient cimClient, List<CIMInstance> filterInstancesList) {
        if (filterInstancesList != null) {
            for (CIMInstance fi : filterInstancesList) {
                log.debug("deleting filter " + fi.getObjectPath());
                cimClient.deleteInstance(fi.getObjectPath());
            }
        }

    }

    /**
     * Returns true only when the subscription's Filter reference contains the name of a collected
     * filter and its Handler reference contains the name of a collected handler. The references
     * are compared as strings, so a name that is a substring of another name also matches.
     * Handlers are not checked unless a filter has matched.
     */
    private boolean findMatchingSubscription(CIMInstance subscrInstance, List<CIMInstance> filterList, List<CIMInstance> handlerList) {

        boolean retVal = false;

        // The value is an object path. Its string form includes the key values, Name among them,
        // which is what the contains checks below rely on.
        String filterName = subscrInstance.getProperty("Filter").getValue().getValue().toString();

        String handlerName = subscrInstance.getProperty("Handler").getValue().getValue().toString();
        boolean foundMatchingFilter = false;
        boolean foundMatchingHandler = false;
        // find matching filter
        if (filterList != null) {
            for (Iterator filterIterator = filterList.iterator(); filterIterator.hasNext();) {

                CIMInstance fi = (CIMInstance) filterIterator.next();

                String fiName = fi.getProperty("Name").getValue().getValue().toString();
                if (filterName.contains(fiName)) {
                    foundMatchingFilter = true;
                    break;
                }
            }
        }

        // find matching handler
        if (handlerList != null && foundMatchingFilter) {
            // handler should match if there is a matching filter for the subscription
            for (Iterator handlerIterator = handlerList.iterator(); handlerIterator.hasNext();) {

                CIMInstance hi = (CIMInstance) handlerIterator.next();

                String hiName = hi.getProperty("Name").getValue().getValue().toString();
                if (handlerName.contains(hiName)) {
                    foundMatchingHandler = true;
                    break;
                }
            }
        }

        if (foundMatchingHandler && foundMatchingFilter) {
            // subscription matches filter and handler
            retVal = true;
        }

        return retVal;
    }

    /**
     * establish connection with CIM server.
     * 
     * @param hostReq
     *            address, scheme, port and credentials of the server.
     * @return client connected to the root/PG_InterOp namespace
     */
    public CIMClient connectToServer(HostRequest hostReq) {
        // set the principal name
        UserPrincipal userPr = new UserPrincipal(hostReq.getUserName());
        // set the credentials
        PasswordCredential pwCred = new PasswordCredential(hostReq.getPassword().toCharArray());

        String host = hostReq.getIpAddress();
        String scheme = hostReq.getScheme();
        int portNumber = hostReq.getPortNumber();

        // set the namespace
        CIMNameSpace ns = new CIMNameSpace(host.startsWith(scheme + "://") ? host + ":" + portNumber : scheme + "://" + host + ":" + portNumber, ROOT_PG_INTER_OP);

        // create a CIM client instance
        log.info("connectToServer(" + host + ":" + portNumber + ") called");

        CIMClient cimClient = new CIMClient(ns, userPr, pwCred);
        // A fixed en_US locale is sent on every request, whatever the JVM default is.
        cimClient.setLocale(new Locale("en", "US"));
        return cimClient;

    }

    @Override
    public void finalize() {
        log.debug("finalizing AdapterCimIndicationClient instance");
        if (consumer != null) {
            consumer.stopThread();
            consumer = null;
        }

    }

    /**
     * this method stops the Indication listener thread running.
     * 
     */

    public void stopIndicationListener() {
        log.info("Stopping indication listener");
        if (consumer != null) {
            consumer.stopThread();
            consumer = null;
        }

        // remove all the subscription from the server.
        Collection<HostRequest> values = hostsMap.values();
        if (values != null && !values.isEmpty()) {
            for (HostRequest hr : values) {
                CIMClient cimClient = connectToServer(hr);
                log.info("Removing CIM Indication subscription from host: " + hr.getIpAddress());
                try {
                    removeSubscription(cimClient);
                } finally {
                    if (cimClient != null) {
                        cimClient.close();
                    }
                }
            }
        }
        hostsMap.clear();

    }

    /**
     * This method returns the local address that can be used to communicate with server.
     * 
     * @param hostAddress
     * @param port
     * @param fallbackToDefault
     *            use the local host address when the socket gives none, a wildcard or a loopback address
     * @return the local address, or null if none could be determined
     * @throws IOException
     *             if the connection fails and fallbackToDefault is false
     */
    public static String getSouthboundInterface(String hostAddress, int port, boolean fallbackToDefault) throws IOException {

        String clientInterface = null;
        Socket soc = null;
        try {
            // Address of the server to connect to.
            SocketAddress sockaddr = new InetSocketAddress(hostAddress, port);

            // Creates a socket.
            soc = new Socket();

            // Connects this socket to the server with a specified timeout value.
            soc.connect(sockaddr, 3000);

            if (soc != null && soc.isConnected()) {
                clientInterface = soc.getLocalAddress().getHostAddress();
                InetAddress addr = InetAddress.getByName(clientInterface);
                // A wildcard or loopback address cannot be reached from a remote server, so the
                // local host address replaces it when fallback is allowed. If fallback is false,
                // such an address is returned as it is.
                if (addr.isAnyLocalAddress() && fallbackToDefault) {
                    // if this is a wildcard, we have to get the local host IP
                    log.debug("Southbound Interface from socket is a wildcard! default to local address");
                    clientInterface = InetAddress.getLocalHost().getHostAddress();

                } else if (addr.isLoopbackAddress() && fallbackToDefault) {
                    // if this is a loopback, we have to get the local host IP ..
                    // this would handle the case when the client runs on the same machine as the server
                    log.debug("Southbound Interface from socket is a loopback ! default to local address");
                    clientInterface = InetAddress.getLocalHost().getHostAddress();
                }
            }

            log.debug("Southbound Interface from socket:" + clientInterface);

        } catch (IOException ioe) {
            log.warn("Error while establishing socket connection:" + ioe.getMessage());
            // Without fallback a connect failure reaches the caller. With fallback it goes on to
            // the default below.
            if (!fallbackToDefault) {
                // let this throw to the caller
                throw ioe;
            }
        } finally {
            if (soc != null) {
                try {
                    soc.close();
                } catch (Exception ex) {
                    log.warn("Error while closing socket:" + ex.getMessage());
                }
            }
        }
        // check if we really got a valid address
        if (clientInterface == null && fallbackToDefault) {
            // we still have to give something ->return the default
            try {
                clientInterface = InetAddress.getLocalHost().getHostAddress();
            } catch (UnknownHostException ue) {
                log.warn("Error while establishing socket connection - Host not reachable " + hostAddress + " , msg:{1}" + ue.getMessage());
            }

        }
        log.info("South bound interface to connect to host " + hostAddress + " is " + clientInterface);
        return clientInterface;
    }

    /**
     * Prints the interface that would be used to reach the given server, with fallback enabled.
     */
    public static void main(String[] args) throws IOException {
        String hostAddress = AdapterCimIndicationClient.getSouthboundInterface("10.24.21.206", 34568, true);
        System.out.println(hostAddress);
    }
}
