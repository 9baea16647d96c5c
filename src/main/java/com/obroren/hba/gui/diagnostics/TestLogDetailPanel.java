/*
 * Builds the detail view for one diagnostics log entry. The constructor first splits the log
 * message into result text and, when the message has a brace-delimited section, a list of trace
 * route path entries. initGui then reads both fields to lay out a label/value grid in the north
 * region: time, test, status, an optional configuration table and the result. A path table goes in
 * the center region only when path entries were parsed. The configuration text is parsed
 * separately into a two-column key/value table.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.hba.dataobj.DiagnosticsLog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

public class TestLogDetailPanel extends BPanel {
    private DiagnosticsLog testLog;
    /**
     * Holds the message text before the path section, or the whole trimmed message when it
     * contains no "{".
     */
    private String resultStr;
    /**
     * Null when the message has no "{"; initGui uses this to decide whether to add the path table.
     */
    private ArrayList<TraceRoutePathInfo> traceRoutePathArray;

    public TestLogDetailPanel(DiagnosticsLog testLog) {
        this.testLog = testLog;

        // Must run before initGui, which reads resultStr and traceRoutePathArray.
        parseTestResult();
        initGui();
    }

    public void initGui() {
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(0, 0, 20, 0));

        DualFieldsPanel northPanel = new DualFieldsPanel();
        northPanel.setBorder(new EmptyBorder(10, 20, 10, 20));
        northPanel.setLayout(new FieldLayout(10, 5));

        // The log timestamp is in seconds and is multiplied by 1000 to get the milliseconds Date
        // expects.
        northPanel.addComponents(new JLabel("Time"), new JLabel(new Date(testLog.getTimestamp() * 1000L).toString()));

        northPanel.addComponents(new JLabel("Test"), new JLabel(testLog.getTestName()));
        northPanel.addComponents(new JLabel("Status"), new JLabel(testLog.getStatus()));

        if (testLog.getTestConfig() != null && !testLog.getTestConfig().equals("")) {
            northPanel.addComponents(new JLabel("Configuration"), createConfigTable());
        }

        // Results longer than 55 characters after trimming go into a wrapping, read-only text area
        // so they do not stretch the grid; shorter ones stay a plain label.
        if (resultStr.trim().length() > 55) {
            JTextArea resultTextArea = new JTextArea(resultStr);
            makeTextAreaLookLikeLable(resultTextArea);
            northPanel.addComponents(new JLabel("Result"), resultTextArea);
        } else {
            northPanel.addComponents(new JLabel("Result"), new JLabel(resultStr));
        }

        if (traceRoutePathArray != null) {
            // The value slot is an empty label; the path table itself is placed in the center
            // region below the grid.
            northPanel.addComponents(new JLabel("Path Info"), new JLabel(""));
            JPanel pathTablePanel = createTraceRoutePathTable();
            add(pathTablePanel, BorderLayout.CENTER);
        }

        add(northPanel, BorderLayout.NORTH);
    }

    private void parseTestResult() {
        String tmp = testLog.getMessage().trim();
        int index1 = tmp.indexOf("{");
        if (index1 == -1) { // no path info
            resultStr = tmp;
            traceRoutePathArray = null;

        } else {
            traceRoutePathArray = new ArrayList<TraceRoutePathInfo>();

            // Keeps everything up to ten characters before the first "{", trimmed; for example,
            // with "{" at index 30 the result is characters 0 through 19.
            resultStr = tmp.substring(0, index1 - 10).trim();

            // Takes the text after the first "{" and drops the message's final character.
            String pathInfoStr = tmp.substring(index1 + 1, tmp.length() - 1).trim();
            // Each piece ends where a "]" was. The part after its "[" holds four comma-separated
            // fields in the order WWN, domain id, ingress port, egress port; for example, "[w, 5,
            // 2, 7" gives "w", "5", "2" and "7".
            String[] pathStrArray = pathInfoStr.split("]");

            for (String pathStr : pathStrArray) {
                int startIndex = pathStr.indexOf("[");
                String path = pathStr.substring(startIndex + 1).trim();

                StringTokenizer st = new StringTokenizer(path, ",");

                TraceRoutePathInfo trPath = new TraceRoutePathInfo();

                String ele = st.nextToken();
                trPath.setSwitchWWN(ele.trim());
                ele = st.nextToken();
                trPath.setSwitchDomainId(ele.trim());
                ele = st.nextToken();
                trPath.setIngressPortNum(ele.trim());
                ele = st.nextToken();
                trPath.setEgressPortNum(ele.trim());

                traceRoutePathArray.add(trPath);
            }

        }
    }

    private JPanel createTraceRoutePathTable() {
        TraceRoutePathInfoTableModel tableModel = new TraceRoutePathInfoTableModel(traceRoutePathArray);
        BSortedTable pathTable = new BSortedTable(tableModel);
        // Sorting is disabled and cleared so the table is not reordered by its sorter.
        pathTable.getTableSorter().disableSorting();
        pathTable.getTableSorter().clearSorting();

        BColumnResizer.adjustColumnPreferredWidths(pathTable);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(pathTable);

        pathTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        scrollPane.setPreferredSize(new Dimension(320, 100));

        JPanel pathPanel = new BPanel();
        pathPanel.setLayout(new BorderLayout());
        pathPanel.setBorder(new EmptyBorder(0, 20, 5, 20));

        pathPanel.add(scrollPane, BorderLayout.CENTER);

        return pathPanel;
    }

    private JPanel createConfigTable() {
        Vector rowData = new Vector();
        // The configuration text is a comma-separated list of key=value pairs, and each pair
        // becomes a row of trimmed key and value; "speed=8, mode=auto" gives rows (speed, 8) and
        // (mode, auto).
        String[] cfgArray = testLog.getTestConfig().split(",");
        for (String cfgStr : cfgArray) {
            Vector eachRow = new Vector();
            String[] cfgStrArray = cfgStr.split("=");
            eachRow.add(cfgStrArray[0].trim());
            eachRow.add(cfgStrArray[1].trim());

            rowData.add(eachRow);
        }

        BSortedTable cfgTable = new BSortedTable(new TestLogDetailConfigTableModel(rowData));
        BColumnResizer.adjustColumnPreferredWidths(cfgTable);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(cfgTable);

        cfgTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        scrollPane.setPreferredSize(new Dimension(280, 85));

        JPanel cfgPanel = new BPanel();
        cfgPanel.setLayout(new BorderLayout());

        cfgPanel.add(scrollPane, BorderLayout.CENTER);

        return cfgPanel;
    }

    private void makeTextAreaLookLikeLable(JTextArea textArea) {
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);

        makeTextComponentLookLikeLable(textArea);
    }

    /**
     * Sets the component read-only, gives it the look and feel's label colors and removes its
     * border, so it blends with the surrounding labels.
     */
    private void makeTextComponentLookLikeLable(JTextComponent textcomponent) {
        textcomponent.setEditable(false);
        textcomponent.setBackground((Color) UIManager.get("Label.background"));
        textcomponent.setForeground((Color) UIManager.get("Label.foreground"));
        textcomponent.setBorder(null);
    }

}
