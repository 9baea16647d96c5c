/*
 * Shows a summary of test counts as six read-only fields, each starting at "0". updateResultPanel
 * copies the counts from a diagnostics result into the fields, and clearResultPanel sets them back
 * to "0". The constructor builds the fields through initGui, so both methods always have fields to
 * write to.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.hba.dataobj.DiagnosticsResult;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class TestResultPanel extends BPanel {
    private BTextField totalTestResultText;

    /**
     * One text field per test state; the pending field shows the result's count of ready tests.
     */
    private BTextField
        cancelledTestResultText,
        failedTestResultText,
        pendingTestResultText,
        passedTestResultText,
        executingTestResultText;

    public TestResultPanel() {
        setBorder(new EmptyBorder(0, 15, 0, 0));
        setLayout(new BorderLayout());

        initGui();
    }

    /**
     * Rows are added in the order total, passed, failed, cancelled, executing, pending, and each
     * label/value pair forms one row of the grid.
     */
    private void initGui() {
        new JLabel("Result Summary");
        DualFieldsPanel panel = new DualFieldsPanel();
        panel.setBorder(new EmptyBorder(5, 10, 0, 10));
        panel.setLayout(new FieldLayout(5, 0));
        totalTestResultText = new BTextField("0");
        totalTestResultText.setEditable(false);
        panel.addComponents(new JLabel("Total Tests"), totalTestResultText);
        passedTestResultText = new BTextField("0");
        passedTestResultText.setEditable(false);
        panel.addComponents(new JLabel("Tests Passed"), passedTestResultText);
        failedTestResultText = new BTextField("0");
        failedTestResultText.setEditable(false);
        panel.addComponents(new JLabel("Tests Failed"), failedTestResultText);
        cancelledTestResultText = new BTextField("0");
        cancelledTestResultText.setEditable(false);
        panel.addComponents(new JLabel("Tests Cancelled"), cancelledTestResultText);
        executingTestResultText = new BTextField("0");
        executingTestResultText.setEditable(false);
        panel.addComponents(new JLabel("Tests Executing"), executingTestResultText);
        pendingTestResultText = new BTextField("0");
        pendingTestResultText.setEditable(false);
        panel.addComponents(new JLabel("Tests Pending"), pendingTestResultText);
        add(panel, BorderLayout.CENTER);
    }

    /**
     * The result must be non-null, since its getters are called directly. Each count is written as
     * its decimal string, so a result with 3 ready tests shows "3" under "Tests Pending".
     */
    public void updateResultPanel(DiagnosticsResult result) {
        int numTotalTests = result.getNumTotalTests();
        int numPassedTests = result.getNumTestsPassed();
        int numFailedTests = result.getNumTestsFailed();
        int numCancelledTest = result.getNumTestsCancelled();
        int numExecutingTests = result.getNumTestsExecuting();
        int numReadyTests = result.getNumTestsReady();

        totalTestResultText.setText(String.valueOf(numTotalTests));
        passedTestResultText.setText(String.valueOf(numPassedTests));
        failedTestResultText.setText(String.valueOf(numFailedTests));
        cancelledTestResultText.setText(String.valueOf(numCancelledTest));
        executingTestResultText.setText(String.valueOf(numExecutingTests));
        pendingTestResultText.setText(String.valueOf(numReadyTests));

        // Repaints so the new counts show at once.
        repaint();
    }

    /**
     * Restores the same "0" text the fields get in initGui, so the panel looks as it did when
     * first built.
     */
    public void clearResultPanel() {

        totalTestResultText.setText("0");
        passedTestResultText.setText("0");
        failedTestResultText.setText("0");
        cancelledTestResultText.setText("0");
        executingTestResultText.setText("0");
        pendingTestResultText.setText("0");

        repaint();
    }
}
