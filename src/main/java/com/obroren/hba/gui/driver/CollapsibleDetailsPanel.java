/*
 * Wraps a title component and a content component so the content can be shown or hidden,
 * rebuilding the panel on each change and telling registered listeners. Every constructor lays out
 * the title in NORTH and the content in CENTER through initGui. From then on, expand and collapse
 * each flip the title's expanded state, update the collapsed flag, rebuild the layout and fire an
 * ActionEvent whose command is EXPAND or COLLAPSE.
 */
package com.obroren.hba.gui.driver;

import com.obroren.common.ui.panel.CollapsePanelTitleComponent;
import com.obroren.common.ui.panel.CollapsiblePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;

public class CollapsibleDetailsPanel extends CollapsiblePanel {

	/**
	 * Action commands carried by the events sent to expand and collapse listeners.
	 */
	public final static String EXPAND = "Expand";
	public final static String COLLAPSE = "Collapse";	
	
	private List<ActionListener> expCollapseListeners = new ArrayList<ActionListener>();
	/**
	 * Starts false, matching the expanded layout that initGui builds.
	 */
	private boolean collapsed = false;

	public CollapsibleDetailsPanel() {
		// Glue serves as empty content when none is given.
		super((JComponent) Box.createGlue(), new String("Title"));
		initGui();
	}

	public CollapsibleDetailsPanel(final JComponent content, final String titleString) {
		super(content, titleString, true);
		initGui();
	}

	public CollapsibleDetailsPanel(final JComponent content, final String titleString, final boolean collapsible) {
		super(content, titleString, true, false);
		initGui();
	}

	public CollapsibleDetailsPanel(final JComponent content, final String titleString, final boolean collapsible,
			final boolean newStyle) {
		super(content, titleString, collapsible, newStyle);
		initGui();
	}

	private void initGui() {
		// Drops whatever the superclass constructor added, so this panel alone decides the layout.
		removeAll();
		setLayout(new BorderLayout());
		add(getTitleComponent(), BorderLayout.NORTH);
		add(getContentPanel(), BorderLayout.CENTER);
	}

	public void addExpandCollapseListener(ActionListener al) {
		expCollapseListeners.add(al);
	}

	public boolean removeExpCollapseListener(ActionListener al) {
		return expCollapseListeners.remove(al);
	}

	/**
	 * Listeners run in registration order on the calling thread, after the panel has been rebuilt
	 * and revalidated.
	 */
	private void notifyExpCollapseListeners() {
		String actionCommand = collapsed ? COLLAPSE : EXPAND;
		ActionEvent ae = new ActionEvent(this, 0, actionCommand);
		if (expCollapseListeners != null) {
			for (ActionListener al : expCollapseListeners) {
				al.actionPerformed(ae);
			}
		}
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	/**
	 * Each call fires the listeners even when the state does not change, and collapse and expand
	 * set the flag again themselves.
	 */
	public void setCollapsed(final boolean collapsed) {
		this.collapsed = collapsed;
		
		if (collapsed) {
			collapse();
		} else {
			expand();
		}
	}

	public boolean isCollapsible() {
		return true;
	}

	public void expand() {
		CollapsePanelTitleComponent titledComp = getTitleComponent();
		getContentPanel();
		titledComp.setExpanded(true);
		collapsed = false;
		addOrRemoveDetailsPanel(true);
		notifyExpCollapseListeners();
	}

	public void collapse() {
		CollapsePanelTitleComponent titleComponent = getTitleComponent();
		getContentPanel();
		titleComponent.setExpanded(false);
		collapsed = true;
		addOrRemoveDetailsPanel(false);
		notifyExpCollapseListeners();
	}
	
	/**
	 * Rebuilds the panel with the title and, when expanded, the content
	 * at a fixed preferred height.
	 */
	private void addOrRemoveDetailsPanel(boolean add) {
		removeAll();
		setLayout(new BorderLayout());
		add(getTitleComponent(), BorderLayout.NORTH);
		if (add) {
			JComponent contentPanel = getContentPanel();
			add(contentPanel, BorderLayout.CENTER);
			int width = (int) contentPanel.getSize().getWidth();
			// Expanded content gets a preferred height of 215 pixels and keeps its current width,
			// which is 0 before the first layout.
			int adjHeight = 215;
			contentPanel.setPreferredSize(new Dimension(width, adjHeight));
		} else {
			// The title's current size, or its preferred size before it has been laid out, becomes
			// its preferred size so that its height stays the same while collapsed.
			Dimension prefSize = getTitleComponent().getSize();
			if (prefSize.width <= 0 || prefSize.height <= 0) {
				prefSize = getTitleComponent().getPreferredSize();
			}
			getTitleComponent().setPreferredSize(prefSize);
		}
		// Requests a new layout pass so the added or removed content takes effect.
		revalidate();
	}
}
