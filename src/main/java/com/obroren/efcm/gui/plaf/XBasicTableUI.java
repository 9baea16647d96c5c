package com.obroren.efcm.gui.plaf;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * Table UI whose action map hides the table's cancel action while no cell
 * is being edited.
 */
public class XBasicTableUI extends BasicTableUI {

    public static ComponentUI createUI(JComponent c) {
        return new XBasicTableUI();
    }

    public void installUI(JComponent c) {
        // The wrapper has to be in place before super.installUI, so the parent's action setup goes
        // into this map.
        c.setActionMap(new _WrapperActionMap((JTable)c));

        super.installUI(c);
    }

    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);

        // Puts in a plain empty map so the wrapper, which holds on to this table, is dropped.
        c.setActionMap(new ActionMap());
    }

    private class _WrapperActionMap extends ActionMap {

        private JTable tableComp   = null;
        private KeyStroke escKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        _WrapperActionMap(JTable table) {
            tableComp = table;
        }

        /**
         * Returns no "cancel" action while the table is not editing, unless
         * it is bound in this map itself, so ESC can reach other handlers.
         */
        public javax.swing.Action get(Object key) {
            // While no cell is being edited, "cancel" resolves to null unless it is bound in this
            // map itself, so the ESC key can fall through to other bindings such as the dialog's.
            // A "cancel" action that only exists in a parent map is hidden.
            if( tableComp.getEditingColumn() == -1 && "cancel".equals(key)) {
                if ( !checkKeyInLocalAction(key) ) {
                    return null;
                }
            }
            return super.get(key);
        }

        private boolean checkKeyInLocalAction(Object key) {
            // keys() lists only this map's own entries, not those of its parent.
            Object[] keys = keys();
            if( keys == null ) {
                return false;
            }

            for( int i = 0, count = keys.length; i < count; i += 1 ) {
                if( (keys[i]).equals(key) ) {
                    return true;
                }
            }
            return false;
        }
    }
}
