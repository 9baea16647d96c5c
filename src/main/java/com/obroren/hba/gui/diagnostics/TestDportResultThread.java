/*
 * Background thread that fetches the D-port test results for one port and hands them to the log
 * table model. When GuiInfoCache.isDCFM() is true, it asks the DCM facade of the cached host
 * request; otherwise it uses a DiagnosticsFacade built on that same cached request. A null result
 * leaves the table as it was.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.valueobj.PortVO;

public class TestDportResultThread extends Thread {

    private TestLogTableModel tableModel;
    private TestPanelIF testPanel;
    private boolean isDynamicDportTest = false;
    PortVO port;
    private HostRequest hostReq = null;

    public TestDportResultThread(TestLogTableModel tableModel, TestPanelIF testPanel, boolean isDynamicDportTest, PortVO port) {
        super("Dynamic Dport Thread");
        this.tableModel = tableModel;
        this.testPanel = testPanel;
        this.isDynamicDportTest = isDynamicDportTest;
        this.port = port;
    }

    public void run() {

        DiagnosticsFacade facade = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
        DiagnosticsLog[] testLogArray = null;

        // The port and its port data must be non-null; the WWN selects whose results are fetched.
        String portWwn = port.getPortData().getWwn();

        if (GuiInfoCache.isDCFM()) {
            // hostReq is taken from the cached host request for this branch.
            hostReq = GuiInfoCache.getInstance().getHostReq();
            testLogArray = hostReq.getDcmFacade().getDPortTestResults(hostReq, portWwn);
        } else
            testLogArray = facade.getDPortTestResults(port.getPortData().getWwn());

        // updateLogs is called on this worker thread, not on the Swing event dispatch thread.
        if (testLogArray != null) {
            tableModel.updateLogs(testLogArray);
        }
    }

}
