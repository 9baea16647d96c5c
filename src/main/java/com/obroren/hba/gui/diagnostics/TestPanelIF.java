/*
 * Operations a diagnostics test panel offers to helpers in this package; the test log table
 * listener calls clearResultPanel after clearing the log so the summary counts reset too.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.HostRequest;

public interface TestPanelIF {

    public void showGUIAfterTests();

    public void updateResultPanel(DiagnosticsResult diagResult);
    
    public void clearResultPanel();
    
    public void doOtherTests(PortTestParameters portTestParam);
    
    public void doOtherTestsWithPreResult(PortTestParameters portTestParam, DiagnosticsResult preTestResult);
    
    
    /**
     * Get current hostRequest this panel working with.
     * 
     * @return Return the hostRequest.
     */
    public HostRequest getHostRequest();

}
