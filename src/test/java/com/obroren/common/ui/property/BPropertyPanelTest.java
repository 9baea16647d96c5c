package com.obroren.common.ui.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.table.BTableSorter;

/**
 * A property view: each category of the model gets a table showing the names and values it was
 * given, a change of the model shows, and selecting a row selects that property.
 */
public class BPropertyPanelTest {

    private static DefaultPropertyModel model() {
        DefaultPropertyModel model = new DefaultPropertyModel();
        model.addProperty(new Property("Port WWN", "20:00:00:05:1e:00:00:01", "Port WWN", "Port"));
        model.addProperty(new Property("Speed", "8 Gbps", "Speed", "Port"));
        model.addProperty(new Property("Driver", "3.2.1", "Driver version", "Adapter"));
        return model;
    }

    @Test
    public void showsEachCategoryWithItsNamesAndValues() {
        BPropertyPanel panel = new BPropertyPanel(model(), "");
        List<BCategoryPanel> categories = panel.getCategoryPanels();
        assertEquals(2, categories.size());
        JTable port = categories.get(0).getTable();
        assertEquals("Port", categories.get(0).getCategory());
        assertEquals(2, port.getRowCount());
        assertEquals("Port WWN", port.getValueAt(0, 0));
        assertEquals("20:00:00:05:1e:00:00:01", port.getValueAt(0, 1));
        assertEquals("3.2.1", categories.get(1).getTable().getValueAt(0, 1));
    }

    @Test
    public void showsAModelGivenItsPropertiesAtTheStart() {
        DefaultPropertyModel model = new DefaultPropertyModel(
                Arrays.asList(new Property("Speed", "8 Gbps", "Speed", "Port")));
        BPropertyPanel panel = new BPropertyPanel(model, "");
        assertEquals("8 Gbps", panel.getCategoryPanels().get(0).getTable().getValueAt(0, 1));
    }

    @Test
    public void modelChangeAndSelectionReachThePanel() throws Exception {
        DefaultPropertyModel model = model();
        BPropertyPanel panel = new BPropertyPanel(model, "");
        model.addProperty(new Property("State", "Online", "State", "Port"));
        // A change made off the event thread reaches the tables on it.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        JTable port = panel.getCategoryPanels().get(0).getTable();
        assertEquals(3, port.getRowCount());
        assertEquals("Online", port.getValueAt(2, 1));
        port.setRowSelectionInterval(1, 1);
        assertSame(model.getProperty("Speed"), panel.getSelectedProperty());
        // sorted by name descending, the first row shown is State, and selecting it selects State
        ((BSortedTable) port).getTableSorter().setSortingStatus(0, BTableSorter.DESCENDING);
        port.setRowSelectionInterval(0, 0);
        assertSame(model.getProperty("State"), panel.getSelectedProperty());
    }
}
