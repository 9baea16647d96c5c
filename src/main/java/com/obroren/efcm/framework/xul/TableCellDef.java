/*
 * Describes one cell of a grid-bag table, which TableRowDef reads for the cell's value, data,
 * spans, background, popup and editor. Cell data comes from the first DataDef child or else from a
 * named data source. createCellEditor picks an editor by the java class string and feeds it that
 * data and the oncommand action. Those actions run through CellCommand, which finds the action by
 * id when the event fires and runs it later on the Swing event thread.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.gui.gridbagtable.CheckListEditor;
import com.obroren.efcm.gui.gridbagtable.ComboBoxEditor;
import com.obroren.efcm.gui.gridbagtable.HTMLEditor;
import com.obroren.efcm.gui.gridbagtable.MultiPopupMenuEditor;
import com.obroren.efcm.gui.gridbagtable.PasswordFieldEditor;
import com.obroren.efcm.gui.gridbagtable.TextAreaEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.TableCellEditor;

import org.w3c.dom.Element;

public class TableCellDef extends AbstractComponentDef {

	public TableCellDef(Element e) {
		super(e);
	}

	/**
	 * Only DataDef children are kept in children here, and getData scans that list.
	 */
	public void add(XulNode def) {
		if (def instanceof DataDef) {
			children.add(def);
		} else {
			super.add(def);
		}
	}

	/**
	 * Returns the first DataDef child's created data. The "datasource" attribute is used only when
	 * no DataDef gives data, and null comes back if neither does.
	 */
	public Object getData() {
		Object data = null;
		for (int i = 0; i < children.size(); i++) {
			Object obj = children.get(i);
			if (obj instanceof DataDef) {
				DataDef def = (DataDef) obj;
				data = def.createData();
				break;
			}
		}

		if (data == null) {
			String ds = getAttribute("datasource");
			if (ds != null) {
				data = XulManager.getXulManager().getDataSource(ds);
			}
		}

		return data;
	}

	/**
	 * The caller supplies the default: TableRowDef passes the row's span, then the span used for
	 * the previous cell.
	 */
	public int getSpanRows(int dval) {
		return getIntAttribute("spanrows", dval);
	}

	public int getSpanColumns() {
		return getIntAttribute("spancolumns", 1);
	}

	/**
	 * The attribute is a UIManager key, not a colour literal; an unknown key gives null, so no
	 * background is set.
	 */
	public Color getBackground() {
		String bg = (String) getAttribute("background");
		return bg == null ? null : UIManager.getColor(bg);
	}

	/**
	 * A missing or unknown java class yields null, so the cell gets no custom editor. For
	 * JComboBox and CheckList the data must be a Vector, and for MultiPopupMenu and MacroTextArea
	 * a Map, or the cast fails.
	 */
	public TableCellEditor createCellEditor() {
		TableCellEditor editor = null;
		String javaClass = getJavaClass();
		if (javaClass != null) {
			if (javaClass.equals("JEditorPane")) {
				editor = new HTMLEditor();
				((HTMLEditor) editor).addHyperlinkListener(new HyperlinkHandler());
			} else if (javaClass.equals("JTextArea")) {
				editor = new TextAreaEditor();
			} else if (javaClass.equals("JPasswordField")) {
				editor = new PasswordFieldEditor();
			} else if (javaClass.equals("SwitchSelector")) {
				editor = new SwitchSelectorEditor(getData());
			} else if (javaClass.equals("JComboBox")) {
				Vector data = (Vector) getData();
				if (data == null) {
					editor = new ComboBoxEditor();
				} else {
					editor = new ComboBoxEditor(data);
				}
				XulCommand command = getCommand();
				if (command != null) {
					((ComboBoxEditor) editor).addActionListener(command);
				}
			} else if (javaClass.equals("CheckList")) {
				Vector data = (Vector) getData();
				editor = new CheckListEditor(data);
			} else if (javaClass.equals("MultiPopupMenu")) {
				Map data = (Map) getData();
				editor = new MultiPopupMenuEditor(data);
				XulCommand command = getCommand();
				if (command != null) {
					((MultiPopupMenuEditor) editor).addActionListener(command);
				}
			} else if (javaClass.equals("MacroTextArea")) {
				Map data = (Map) getData();
				editor = new MacroWidgetEditor(data);
			}
		}
		return editor;
	}
	
	public boolean getEditable() {
		return getBooleanAttribute("editable", false);
	}

	public String getPopup() {
		return getAttribute("popup");
	}

	public String getLabelFor() {
		return getAttribute("labelfor");
	}

	/* override in AbstractComponentDef */
	public XulCommand getCommand() {
		String actionKey = getAttribute("oncommand");
		if (actionKey == null) {
			return null;
		} else {
			return new CellCommand(actionKey);
		}
	}

	private static class CellCommand extends XulCommand {

		public CellCommand(String id) {
			super(id);
		}

		/**
		 * Returns quietly when the source component has no ActionManager. Otherwise the action
		 * runs on a later event-thread pass, and any exception it throws is printed instead of
		 * reaching the editor.
		 */
		public void actionPerformed(ActionEvent e) {
			Component comp = (Component) e.getSource();
			ActionManager manager = XulManager.getActionManager(comp);
			if (manager == null) {
				return;
			}

			final Action delegate = manager.getAction(getID());
			if (delegate != null) {
				if (Log.isEnabled()) {
					Log.debug(delegate.getClass().getName() + " is invoked");
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						try {
							delegate.actionPerformed(e);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			} else {
				if (Log.isEnabled()) {
					Log.debug("action '" + getID() + "' is not yet defined");
				}
			}
		}
	}

	private class HyperlinkHandler implements HyperlinkListener {
		/**
		 * Only ACTIVATED events count; the link's description string becomes the command id, and
		 * the event source becomes the action source.
		 */
		public void hyperlinkUpdate(HyperlinkEvent e) {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				XulCommand command = new XulCommand(e.getDescription());
				command.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, e
						.getDescription()));
			}
		}
	}

}
