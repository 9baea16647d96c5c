package com.obroren.efcm.gui.navigator;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * The navigator on the left and, on the right, the view of the node the navigator last sent an
 * event for. The panel is itself a view of its navigator: each event shows the node's view and
 * hands the event on to it.
 */
public class NavigatorExplorerPanel extends JPanel implements IExplorerView {

    static final long serialVersionUID = 1L;

    private final JSplitPane _splitPane;

    private final JPanel _viewPanel = new JPanel(new BorderLayout());

    private IExplorerView _currentView;

    public NavigatorExplorerPanel() {
        super(new BorderLayout());
        // Starts with an empty scroll pane on the left; setNavigator replaces it.
        _splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(), _viewPanel);
        add(_splitPane, BorderLayout.CENTER);
    }

    /**
     * Shows the navigator on the left and listens to it; the view of a node already selected is
     * shown at once.
     */
    public void setNavigator(INavigator navigator) {
        _splitPane.setLeftComponent(new JScrollPane(navigator.getComponent()));
        // Listens before reading the selection, so a selection made after this point still arrives
        // as an event.
        navigator.addExplorerView(this);
        INavigatorNode node = navigator.getSelectedNode();
        if (node != null) {
            update(new NavigatorEvent(navigator, node));
        }
    }

    public JSplitPane getSplitPane() {
        return _splitPane;
    }

    public void setDividerLocation(int location) {
        _splitPane.setDividerLocation(location);
    }

    public void setDividerSize(int size) {
        _splitPane.setDividerSize(size);
    }

    /**
     * The right-hand side, where the node views are shown.
     */
    public Component getComponent() {
        return _viewPanel;
    }

    /**
     * Shows the view of the event's node (nothing for a node without one) and hands it the event.
     */
    public void update(NavigatorEvent event) {
        INavigatorNode node = event.getNode();
        IExplorerView view = (node == null) ? null : node.getView();
        // Compared by reference: the component is swapped only when the view object changes; an
        // event for the view already shown only updates it.
        if (view != _currentView) {
            _viewPanel.removeAll();
            if (view != null) {
                _viewPanel.add(view.getComponent(), BorderLayout.CENTER);
            }
            _currentView = view;
            // After removeAll and add on a shown panel, the layout and the drawing must be redone,
            // or the old view stays on screen.
            _viewPanel.revalidate();
            _viewPanel.repaint();
        }
        // The view gets every event, also when it was already shown.
        if (view != null) {
            view.update(event);
        }
    }

}
