package com.obroren.hba.dao;

import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.transport.GenericTransportIF;
import com.obroren.hba.transport.TransportFactory;
import com.obroren.hba.transport.cim.AdapterCimIndicationClient;
import com.obroren.hba.util.HCMProxyClientUtil;

import org.apache.log4j.Logger;
import org.sysanix.jsonrpc.ErrorCodeEnum;
import org.sysanix.jsonrpc.ErrorResponse;
import org.sysanix.jsonrpc.HTTPErrorStatusException;

/**
 * This class manages event retrieval.
 * It can open a new event communication channel to an agent if needed
 */
public class EventDAO implements EventIF {

	private static final Logger log = Logger.getLogger(EventDAO.class);
	private HostRequest agentInfo = null;
	private EventIF eventProxy = null;
	private String eventProxyName = "event";
	private HCMProxyClientUtil hcmProxyClient = null;
	private GenericTransportIF transport = null;
	/**
	 * Read once when the object is built. If an HCM proxy host is set, every event call goes
	 * through hcmProxyClient, whatever the transport.
	 */
	private boolean isProxyEnabled = GuiInfoCache.getHcmProxyHostReq() != null ? true : false;
	/* contact option 1 selects the CIM transport */
	private boolean isCimTransport = (GuiInfoCache.getInstance().getHostReq() != null && 
			GuiInfoCache.getInstance().getHostReq().getContactOption() == 1) ? true : false;
	/*Instance variable to cache CIM Event Indication listener protocol*/
	private AdapterCimIndicationClient cimIndicationClient = null;

	/**
	 * @param hostReq
	 * @throws ConnectionFailureException
	 */
	public EventDAO(HostRequest hostReq) throws ConnectionFailureException {
		log.debug("Creating Event DAO");
		// This overrides the field initializer, so the contact option of hostReq, not the cached
		// host request, decides the mode. Option 1 is CIM, and in that case no JSON-RPC transport
		// is created here.
		this.isCimTransport = hostReq.getContactOption() == 1 ? true : false;
		if (!isCimTransport) {
			transport = TransportFactory.createTransport(hostReq.getIpAddress(),
					hostReq.getPortNumber(), hostReq.getUserName(), hostReq.getPassword());
			if (transport == null) {
				log.debug("EventDAO:Not able to connect to agent");
			} else {
				eventProxy = transport.openProxy(eventProxyName, EventIF.class);
				if (eventProxy == null)
					log.debug("EventDAO:Not able to connect to event proxy");
			}
		}
		// Stored for the proxy path, which sends this host request with each RPC.
		this.agentInfo = hostReq;
		hcmProxyClient = new HCMProxyClientUtil();
	}

	@Override
	public void close() {
		// With no transport open there is nothing to release, but eventProxy is still cleared
		// below.
		if (transport != null) {
			if (!isProxyEnabled && isCimTransport) {
				cimIndicationClient.stopIndicationListener();
			} else {
				transport.closeProxy(eventProxy);
			}
			log.debug("closing the event proxy");
		}
		this.eventProxy = null;
	}

	@Override
	protected void finalize() throws Throwable {
		if (transport != null) {
			if (!isProxyEnabled && isCimTransport) {
				cimIndicationClient.stopIndicationListener();
			} else {
				if (eventProxy != null) {
					transport.closeProxy(eventProxy);
				}
				transport.close();
			}
		}
		super.finalize();
	}

	/**
	 * Retrieves all entries from the agent event log that are more recent than
	 * the given event ID.
	 * 
	 * @param eventID
	 *            number for which all event entries must be collected
	 * @return an array of EventDO data objects that came after the given event
	 *         ID
	 */
	@Override
	public EventDO[] getEventLog(int eventID) throws ConnectionFailureException {
		EventDO[] eventDOs = null;
		try {
			// Three routes: direct JSON-RPC proxy, CIM (unsupported for this call), or the HCM
			// proxy.
			if (!isProxyEnabled && !isCimTransport) {
				if (eventProxy == null) {
					throw new ConnectionFailureException((Throwable) new IllegalStateException(
							"EventDAO:Not able to connect to event proxy"));
				}
				eventDOs = eventProxy.getEventLog(eventID);
			} else if (!isProxyEnabled && isCimTransport) {
				log.debug("This API getEventLog() is not supported for CIM transport");
				throw new UnsupportedOperationException();
			} else {
				eventDOs = hcmProxyClient.executeRPCMethod(eventProxyName, agentInfo, EventDO[].class, eventID);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException((Throwable) t);
		} catch (ErrorResponse e) {
			/* This error response should not be thrown up. Hence caught */
			if (e.getCode() == ErrorCodeEnum.EVENT_NOT_FOUND
					.getErrCode()) {
				// No events newer than eventID is a normal outcome. The method then returns null,
				// so callers must check for null as well as for an empty array.
				log.debug("EventDAO:Events not found");
			} else {
				// Any other agent error is passed up unchanged.
				throw e;
			}
		}
		return eventDOs;
	}

	/**
	 * Retrieves all entries from the agent event log that are more recent than
	 * the given event log creation time stamp.
	 * 
	 * @param timeStamp
	 *            a long containing the time when the last event log entry was
	 *            requested
	 * @return all event entries that came after the given log creation timestamp
	 *         , as an array of EventDO objects
	 */
	@Override
	public EventDO[] getEventLogByTimestamp(long timeStamp) {
		EventDO[] eventDOs = null;
		try {
			if (!isProxyEnabled && !isCimTransport) {
				if (eventProxy == null) {
					throw new ConnectionFailureException((Throwable) new IllegalStateException(
							"EventDAO:Not able to connect to event proxy"));
				}
				eventDOs = eventProxy.getEventLogByTimestamp(timeStamp);
			} else if (!isProxyEnabled && isCimTransport) {
				log.debug("This API getEventLogByTimestamp() is not supported for CIM transport");
				throw new UnsupportedOperationException();
			} else {
				eventDOs = hcmProxyClient.executeRPCMethod(eventProxyName, agentInfo, EventDO[].class, timeStamp);
			}
		} catch (HTTPErrorStatusException t) {
			// ConnectionFailureException is unchecked, since this method does not declare it, so
			// HTTP failures escape without a throws clause.
			throw new ConnectionFailureException((Throwable) t);
		} catch (ErrorResponse e) {
			/* This error response should not be thrown up. Hence caught */
			if (e.getCode() == ErrorCodeEnum.EVENT_NOT_FOUND
					.getErrCode()) {
				// Same as getEventLog: no newer events gives a null return, not an exception.
				log.debug("EventDAO:Events not found");
			}else {
				throw e;
			}
		}
		return eventDOs;
	}

}
