/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.HostRequest;

import java.util.List;


/**
 * The "hcmproxy" service (proxy mode): relays a call to the agent named in the host request,
 * here always this stand-in's own host model. Wrong agent credentials are answered as the agent
 * answers them, with HTTP 401.
 */
public class ProxyService {

	private final HostModel model;

	private final RpcHandler rpc;

	/** How many of the model's events getCimEventsFromProxy has handed out. */
	private int eventsPolled;

	public ProxyService(HostModel model, RpcHandler rpc) {
		this.model = model;
		this.rpc = rpc;
	}

	/**
	 * The reply text of the inner call; over CIM (contact option 1) the result is sent as JSON
	 * text, as the CIM path carries it.
	 */
	public String executeRPCMethod(String proxyName, String methodName, String paramsStr, HostRequest hr) {
		checkAgentLogin(hr);
		return rpc.relay(proxyName, methodName, paramsStr, hr.getContactOption() == 1);
	}

	public void proxyReinitAgentAuthentication(String agntUser, String agntPswd) {
		// the stand-in relays to its own model, whose password the change already set
	}

	public void stopServiceToHCM(HostRequest hr) {
		checkAgentLogin(hr);
	}

	/**
	 * The events the agent raised since the last poll, as the proxy's CIM indications; only a host
	 * reached over CIM (contact option 1) sends those, the others' events come through "event".
	 */
	public EventDO[] getCimEventsFromProxy(HostRequest hr) {
		checkAgentLogin(hr);
		if (hr.getContactOption() != 1) {
			return new EventDO[0];
		}
		synchronized (model) {
			List<EventDO> events = model.events.subList(Math.min(eventsPolled, model.events.size()),
					model.events.size());
			EventDO[] list = new EventDO[events.size()];
			for (int i = 0; i < list.length; i++) {
				// as CIM indications carry them, in milliseconds
				list[i] = copyOf(events.get(i));
				list[i].setEventTime(events.get(i).getEventTime() * 1000L);
			}
			eventsPolled = model.events.size();
			return list;
		}
	}

	private EventDO copyOf(EventDO e) {
		EventDO c = new EventDO();
		c.setSeqId(e.getSeqId());
		c.setEventID(e.getEventID());
		c.setEventCategory(e.getEventCategory());
		c.setEventSeverity(e.getEventSeverity());
		c.setEventMsg(e.getEventMsg());
		c.setEventData(e.getEventData());
		c.setPortWwn(e.getPortWwn());
		c.setBasePortWwn(e.getBasePortWwn());
		c.setNodeWwn(e.getNodeWwn());
		c.setAdapterSerialNum(e.getAdapterSerialNum());
		return c;
	}

	private void checkAgentLogin(HostRequest hr) {
		if (hr == null || !model.checkCredentials(hr.getUserName(), hr.getPassword())) {
			throw new SecurityException("Agent login failed");
		}
	}
}
