/*
 * Extends JTextArea with an optional search action and a header of buttons. Constructors that take
 * a canSearch flag call initialize, which records the flag and, when it is true, builds a
 * TextComponentSearchAction and installs it on this area. getTextAreaWithCustomHeader wraps the
 * area in a scroll pane, sized by any preferred size set earlier, and places the panel from
 * createCustomHeaderPanel above it. That header always holds a copy button and adds a search
 * button only when canSearch is set.
 */
package com.obroren.common.ui.components;

import com.obroren.common.ui.actions.CopyTableAction;
import com.obroren.common.ui.actions.CopyTextAction;
import com.obroren.common.ui.actions.SearchAction;
import com.obroren.common.ui.actions.TextComponentSearchAction;
import com.obroren.common.ui.layout.EqualsLayout;
import com.obroren.common.ui.panel.BPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.Document;

public class BTextArea extends JTextArea {

	/**
	 * Stays null unless initialize ran with canSearch true; getSearchAction returns it as is.
	 */
	private TextComponentSearchAction searchAction;

	/**
	 * When null, the scroll pane keeps its own preferred size; it is read only when the header
	 * panel is built.
	 */
	private Dimension scrollPanePreferredSize = null;

	private boolean canSearch = false;

	/**
	 * Constructors without a canSearch argument skip initialize, so search stays off.
	 */
	public BTextArea() {
		super();
	}

	public BTextArea(boolean canSearch) {
		super();
		initialize(canSearch);
	}

	public BTextArea(Document doc, String text, int rows, int columns) {
		super(doc, text, rows, columns);
	}

	public BTextArea(Document doc) {
		super(doc);
	}

	public BTextArea(int rows, int columns) {
		super(rows, columns);
	}

	public BTextArea(int rows, int columns, boolean canSearch) {
		super(rows, columns);
		initialize(canSearch);
	}

	public BTextArea(String text, int rows, int columns) {
		super(text, rows, columns);
	}

	public BTextArea(String text, int rows, int columns, boolean canSearch) {
		super(text, rows, columns);
		initialize(canSearch);		
	}

	public BTextArea(String text) {
		super(text);
	}

	public BTextArea(String text, boolean canSearch) {
		super(text);
		initialize(canSearch);
	}

	/**
	 * Builds a new scroll pane and bordered panel on each call, with the header panel at the top.
	 */
	public JPanel getTextAreaWithCustomHeader() {
		JPanel panelTextAreaWithHeader = new JPanel(new BorderLayout());
		JScrollPane scrollPaneTextArea = new JScrollPane(this);
		if(scrollPanePreferredSize != null)
		{
			scrollPaneTextArea.setPreferredSize(scrollPanePreferredSize);
		}
		
		panelTextAreaWithHeader.add(BorderLayout.CENTER , scrollPaneTextArea);
		panelTextAreaWithHeader.add(BorderLayout.NORTH, createCustomHeaderPanel());
		
		panelTextAreaWithHeader.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		
		return panelTextAreaWithHeader;
	}

	/**
	 * @param scrollPanePreferredSize the scrollPanePreferredSize to set
	 */
	public void setScrollPanePreferredSize(Dimension scrollPanePreferredSize) {
		this.scrollPanePreferredSize = scrollPanePreferredSize;
	}

	public Action getSearchAction() {
		return searchAction;
	}

	/**
	 * Builds the header panel holding the copy button and, if searching
	 * is enabled, the search button.
	 */
	public JPanel createCustomHeaderPanel() {
				
		BPanel panelCustomHeader = new BPanel();
		panelCustomHeader.setLayout(new EqualsLayout(3));
		
		CopyTextAction actionCopyTableData = new CopyTextAction(this);
		BButton bButtonCopyTableData = new BButton(actionCopyTableData);
        
		
		bButtonCopyTableData.setIcon(CopyTableAction.ICON_COPY_STATIC);
		bButtonCopyTableData.setPressedIcon(CopyTableAction.ICON_COPY_CLICK);
		bButtonCopyTableData.setRolloverEnabled(true);
		bButtonCopyTableData.setRolloverIcon(CopyTableAction.ICON_COPY_OVER);
		bButtonCopyTableData.makeLinkable();

		// Not focusable, so clicking copy leaves keyboard focus where it was.
		bButtonCopyTableData.setFocusable(false);
      
		// Built even when search is off, then left out of the panel below.
		BButton bButtonSearchTableData = new BButton(getSearchAction());
		bButtonSearchTableData.setIcon(SearchAction.ICON_SEARCH_STATIC);
		bButtonSearchTableData.setPressedIcon(SearchAction.ICON_SEARCH_CLICK);
		bButtonSearchTableData.setRolloverEnabled(true);
		bButtonSearchTableData.setRolloverIcon(SearchAction.ICON_SEARCH_OVER);
		bButtonSearchTableData.setToolTipText(SearchAction.SEARCH_TOOL_TIP);
		bButtonSearchTableData.makeLinkable();
		// Stores this area on the button under the key COMPONENT for code that reads that client
		// property.
		bButtonSearchTableData.putClientProperty("COMPONENT", this);
		
		panelCustomHeader.add(bButtonCopyTableData);
		
		if (canSearch) {
		  panelCustomHeader.add(bButtonSearchTableData);
		}
		
		return panelCustomHeader;
	}

	protected void initialize() {
		this.initialize(true);
	}
	
	/**
	 * Each call with true creates and installs a new search action.
	 */
	protected void initialize(boolean canSearch) {
		this.canSearch = canSearch;
		if (canSearch) {
		  searchAction = new TextComponentSearchAction();
		  searchAction.install(this);
		  searchAction.setRightAligned(true);
		}
	}

}
