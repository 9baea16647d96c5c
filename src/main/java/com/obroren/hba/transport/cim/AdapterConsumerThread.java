package com.obroren.hba.transport.cim;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sblim.wbem.client.indications.CIMEvent;
import org.sblim.wbem.client.indications.CIMIndicationServer;
import org.sblim.wbem.client.indications.CIMListener;

/**
 * Receives the indications that CIM servers post to the listen port and hands them, one at a
 * time and in arrival order, to the listener.
 */
public class AdapterConsumerThread extends Thread {

    private static final Log log = LogFactory.getLog(AdapterConsumerThread.class);

    /**
     * The queue has no bound, so offer never fails. Indications pile up when the listener is
     * slower than they arrive.
     */
    private final BlockingQueue<CIMEvent> events = new LinkedBlockingQueue<CIMEvent>();

    private final CIMListener listener;

    private final CIMIndicationServer server;

    private volatile boolean running = true;

    /**
     * @throws IOException
     *             if the port cannot be bound
     */
    public AdapterConsumerThread(int listenPort, CIMListener listener) throws IOException {
        super("CIM indication consumer " + listenPort);
        // A daemon thread does not keep the JVM running.
        setDaemon(true);
        this.listener = listener;
        // The callback only queues, so the server's own thread returns at once. The listener runs
        // on this thread, one indication at a time.
        server = new CIMIndicationServer(listenPort, new CIMListener() {
            public void indicationOccured(CIMEvent e) {
                events.offer(e);
            }
        });
    }

    @Override
    public void run() {
        // Indications are received only after this thread has been started.
        server.start();
        try {
            while (running) {
                // The one-second timeout lets the loop see running turn false even without an
                // interrupt.
                CIMEvent event = events.poll(1, TimeUnit.SECONDS);
                if (event != null) {
                    try {
                        listener.indicationOccured(event);
                    } catch (RuntimeException e) {
                        log.warn("Error while processing CIM indication", e);
                    }
                }
            }
        } catch (InterruptedException e) {
            log.debug("CIM indication consumer interrupted");
        } finally {
            // Runs on every exit, so the server is always stopped.
            server.stop();
        }
    }

    /**
     * Stops listening; indications not yet handed on are dropped.
     */
    public void stopThread() {
        running = false;
        // Wakes the poll at once instead of waiting out its timeout.
        interrupt();
    }
}
