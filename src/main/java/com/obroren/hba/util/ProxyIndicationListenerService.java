package com.obroren.hba.util;

import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.transport.cim.AdapterCimIndicationListener;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Schedules a TimerTask that every 60 seconds requests the events collected
 * on the Proxy Server and hands them to the CIM indication listener.
 * 
 */
public class ProxyIndicationListenerService {

    /**
     * Polling period in seconds, converted to milliseconds when scheduled.
     */
    private static final int EVENTS_POLL_FREQUENCY = 60;

    /**
     * The Timer thread is not a daemon, so it keeps the JVM alive until shutdown is called.
     */
    Timer timer = new Timer();
    private static final Log logger = LogFactory.getLog(ProxyIndicationListenerService.class.getName());
    private static final AdapterCimIndicationListener listener = new AdapterCimIndicationListener();

    /**
     * Private constructor prevents instantiation from other classes
     */
    private ProxyIndicationListenerService() {
        // The first poll runs at once on creation; fixed-rate scheduling tries to catch up after
        // late runs.
        timer.scheduleAtFixedRate(new ProxyIndicationListenerTask(), 0L, EVENTS_POLL_FREQUENCY * 1000);
    }

    /**
     * SingletonHolder is loaded on the first execution of Singleton.getInstance()
     * or the first access to SingletonHolder.INSTANCE, not before.
     */
    private static class SingletonHolder {
        public static final ProxyIndicationListenerService instance = new ProxyIndicationListenerService();
    }

    public static ProxyIndicationListenerService getInstance() {
        return SingletonHolder.instance;
    }
    
    public void shutdown(){
        logger.info("Shutting down Proxy listener timer");
        // Once cancelled, the Timer cannot be rescheduled and the singleton cannot restart
        // polling.
        timer.cancel();
    }

    private class ProxyIndicationListenerTask extends TimerTask {
        @Override
        public void run() {
            // A new proxy client is created on every poll.
            HCMProxyClientUtil proxyClient = new HCMProxyClientUtil();

            HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
            
            // The HostRequest is null until it has been set in the cache
            if (hostReq != null) {
                EventDO[] eventsList = proxyClient.getCimEventsFromProxy(hostReq);
                if ((eventsList != null) && (eventsList.length > 0)) {
                    listener.processProxyPolledCimEvent(eventsList);
                }
            }
        }
    }

    /**
     * @param args
     * @throws IOException
     */
    public static void main(String[] args) throws IOException {
    }

}
