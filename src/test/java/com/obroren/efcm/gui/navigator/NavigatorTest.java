/*
 * Checks how the navigator tree, its explorer panel and its views work together. Each test uses a
 * fresh two-child tree in which nodes A and B carry recording views and the root has none.
 * Selecting a node makes the panel show that node's view and hands the view one NavigatorEvent.
 * Views added directly to the navigator receive every fired event until cleanUp. The renderer
 * draws each node's text and its open or closed icon.
 */
package com.obroren.efcm.gui.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

/**
 * The navigator's rules: selecting a node shows the node's view and hands it the event, and
 * fired events reach every view.
 */
public class NavigatorTest {

    /** A view that records the events it is given. */
    private static class RecordingView implements IExplorerView {
        /**
         * This is the component the view hands over; the tests compare it by identity with what
         * the panel shows.
         */
        final JLabel label = new JLabel();
        /**
         * Every update call is appended here, so its size counts the events the view received.
         */
        final List<NavigatorEvent> events = new ArrayList<NavigatorEvent>();

        public Component getComponent() {
            return label;
        }

        public void update(NavigatorEvent event) {
            events.add(event);
        }
    }

    private final RecordingView viewA = new RecordingView();
    private final RecordingView viewB = new RecordingView();
    private TreeNavigatorNode root;
    private TreeNavigatorNode nodeA;
    private TreeNavigatorNode nodeB;
    private JTreeNavigator navigator;

    @Before
    public void setUp() {
        // The root gets no view, so selecting it exercises the empty-panel case.
        root = new TreeNavigatorNode("Host", null, null, null);
        nodeA = new TreeNavigatorNode("A", null, null, viewA);
        nodeB = new TreeNavigatorNode("B", null, null, viewB);
        root.add(nodeA);
        root.add(nodeB);
        navigator = new JTreeNavigator();
        navigator.setModel(new DefaultTreeModel(root));
    }

    /**
     * The panel's component is a container holding the current view's component at index 0, or
     * nothing.
     */
    private Component shownView(NavigatorExplorerPanel panel) {
        Container right = (Container) panel.getComponent();
        return right.getComponentCount() == 0 ? null : right.getComponent(0);
    }

    @Test
    public void selectingANodeShowsItsViewAndHandsItTheEvent() {
        NavigatorExplorerPanel panel = new NavigatorExplorerPanel();
        panel.setNavigator(navigator);

        navigator.setSelectionPath(new TreePath(new Object[] {root, nodeA}));
        assertSame(viewA.label, shownView(panel));
        // Selection hands exactly one event to the selected node's view, and the event carries
        // that node.
        assertEquals(1, viewA.events.size());
        assertSame(nodeA, viewA.events.get(0).getNode());

        navigator.setSelectionPath(new TreePath(new Object[] {root, nodeB}));
        assertSame(viewB.label, shownView(panel));
        // Switching nodes replaces the old view instead of stacking it beside the new one.
        assertEquals(1, ((Container) panel.getComponent()).getComponentCount());
        // The view being left receives no further event.
        assertEquals(1, viewA.events.size());
        assertSame(nodeB, viewB.events.get(0).getNode());

        // A node without a view leaves the right side empty.
        navigator.setSelectionPath(new TreePath(root));
        // Uses assertSame with null because the helper returns null for an empty container.
        assertSame(null, shownView(panel));
    }

    @Test
    public void firedEventReachesEveryViewUntilCleanUp() {
        RecordingView first = new RecordingView();
        RecordingView second = new RecordingView();
        // These views are registered on the navigator itself, not through any node.
        navigator.addExplorerView(first);
        navigator.addExplorerView(second);

        navigator.fireNavigatorEvent(nodeB);
        assertEquals(1, first.events.size());
        assertEquals(1, second.events.size());
        assertSame(nodeB, second.events.get(0).getNode());
        // The event's source is the navigator that fired it.
        assertSame(navigator, second.events.get(0).getSource());

        // After cleanUp, views registered earlier no longer receive fired events, so the count
        // stays at 1.
        navigator.cleanUp();
        navigator.fireNavigatorEvent(nodeB);
        assertEquals(1, first.events.size());
    }

    @Test
    public void rendererShowsNodeTextAndOpenOrClosedIcon() {
        // There are two distinct icon objects, so assertSame can tell the open icon from the
        // closed one.
        ImageIcon open = new ImageIcon();
        ImageIcon closed = new ImageIcon();
        nodeA.setOpenIcon(open);
        nodeA.setClosedIcon(closed);
        nodeA.setText("renamed");
        NavigatorRenderer renderer = navigator.getNavigatorRenderer();

        // The node is rendered as not selected, expanded, not a leaf, at row 1 and without focus.
        JLabel expanded = (JLabel) renderer.getTreeCellRendererComponent(
            navigator, nodeA, false, true, false, 1, false);
        assertEquals("renamed", expanded.getText());
        assertSame(open, expanded.getIcon());

        JLabel collapsed = (JLabel) renderer.getTreeCellRendererComponent(
            navigator, nodeA, false, false, false, 1, false);
        // The same node, collapsed, gets the closed icon.
        assertSame(closed, collapsed.getIcon());
    }
}
