/*
 * Adds a switch that can turn dragging off, and a drop check based on tree paths, to the
 * drag-and-drop handling of FixedTable. A drag starts only when the switch is on and the gesture
 * begins over a tree node. A drop needs a selection below the root, a tree path under the drop
 * point and data offered as a plain string; otherwise it is rejected. The switch is set in the
 * constructor and can be changed later through the setter.
 */
package com.obroren.efcm.gui.treetable;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class ApplicationViewFixedTable extends FixedTable{

    /**
     * Read on every drag gesture, so a change made through the setter applies to the next drag
     * without rebuilding the table.
     */
    private boolean _dragAndDropEnabled;

    public ApplicationViewFixedTable(boolean dragAndDropEnable) {
        super();
        _dragAndDropEnabled = dragAndDropEnable;
    }

    public void setDragAndDropEnabled(boolean dragAndDropEnable) {
        _dragAndDropEnabled = dragAndDropEnable;
    }

    public boolean isDragAndDropEnabled() {
        return _dragAndDropEnabled;
    }


    @Override
    public void dragGestureRecognized(DragGestureEvent e) {
        System.out.println("dragGestureRecognized........................");
        // Both the switch and the origin test must pass before startDrag is called; otherwise the
        // gesture is only logged.
        if (_dragAndDropEnabled && isPointOnTreeNode(e.getDragOrigin())) {
            System.out.println("on node........................");
            startDrag(e);
        }
        else
            System.out.println("Not on node........................");
    }

    @Override
    public void drop(DropTargetDropEvent dtde) {
        System.out.println("drop................................."+tree.getSelectionPath());
        Point loc = dtde.getLocation();
        // JTree returns null here when no node lies under the drop point, which the condition
        // below checks.
        TreePath destinationPath = tree.getPathForLocation(loc.x, loc.y);
        
        TreePath selectionPath = tree.getSelectionPath();
        // The path count above one guarantees that nodes[1] exists before isParentDefaultDomain
        // reads it; && short-circuits, so a null or root-only selection never reaches that call.
        if (selectionPath != null && selectionPath.getPathCount() > 1
                && !isParentDefaultDomain(selectionPath) && destinationPath != null) {

            try {
                DataFlavor flavi = DataFlavor.stringFlavor;
                Transferable tr = dtde.getTransferable();
                if (dtde.isDataFlavorSupported(flavi)) {
                    // The data is read and discarded; only the flavor check decides whether the
                    // drop is accepted.
                    tr.getTransferData(flavi);
                    dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                    dtde.dropComplete(true);
                }
                else {
                    dtde.rejectDrop();
                }
            }
            catch (IOException io) {
                io.printStackTrace();
            }
            catch (UnsupportedFlavorException ufe) {
                ufe.printStackTrace();
            }
        }
        else
            dtde.rejectDrop();

    }

    private boolean isParentDefaultDomain(TreePath p) {
        Object[] nodes = p.getPath();
        // Index 1 is the node directly under the root; a node that is not a DefaultMutableTreeNode
        // makes this cast throw ClassCastException.
        DefaultMutableTreeNode thisnode = (DefaultMutableTreeNode) nodes[1];
        System.out.println("......................................................."+thisnode.getUserObject().getClass());
        return true;
    }

}
