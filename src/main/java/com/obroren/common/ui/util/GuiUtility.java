package com.obroren.common.ui.util;

import com.obroren.common.define.DesignGuidelines;
import com.obroren.common.ui.components.BTableCellI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeNode;

/**
 * The GuiUtility class is a collection of UI related functions.
 */
@SuppressWarnings("unchecked")
public abstract class GuiUtility {
    /**
     * The _FocusRunnable class is responsible for calling <code>requestFocus()</code> for
     * a given <code>JComponent</code> via a runnable function.
     */
    private static class _FocusRunnable implements Runnable {
        /** The <code>JComponent</code> used to <code>requestFocus()</code>. */
        private JComponent _comp = null;

        /**
         * The _FocusRunnable constructor.
         * 
         * @param comp
         *            The <code>JComponent</code> to <code>requestFocus()</code>.
         */
        _FocusRunnable(JComponent comp) {
            _comp = comp;
        }

        /**
         * Focuses on the <code>_comp</code> <code>JComponent</code>.
         * 
         */
        public void run() {
            // A null component is accepted and ignored when the runnable runs.
            if (_comp != null) {
                _comp.requestFocus();
            }
        }
    }

    /**
     * The getJScrollPane method is responsible for returning a reference to the
     * <code>JScrollPane</code> of the <code>JComponent</code> passed in as the
     * <code>comp</code> parameter.
     * 
     * @param comp
     *            The <code>JComponent</code> containing the <code>JScrollPane</code> that
     *            is to be found.
     * @return A reference to the <code>JScrollPane</code> of the specified
     *         <code>JComponent</code>.
     */
    public static JScrollPane getJScrollPane(JComponent comp) {
        return (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, comp);
    }

    /**
     * The computeStringWidth method is responsible for computing the
     * width, in pixels, of a given string.
     * 
     * @param comp
     *            The <code>Component</code> whose font is used for the measurement.
     * @param s
     *            The string whoes width needs to be determined.
     * @return The width of the string in pixels.
     */
    public static int computeStringWidth(Component comp, String s) {
        FontMetrics fm = comp.getFontMetrics(comp.getFont());

        return fm.stringWidth(s);
    }

    /**
     * The fadeComponent method sets the paint of the given graphics to the background
     * color of the component (white if it has none) and optionally fills the component
     * area with it.
     * 
     * @param g2
     *            The <code>Graphics2D</code> object used for painting.
     * @param comp
     *            The <code>JComponent</code> reference, used to obtain graphical
     *            information.
     * @param fill
     *            Flag indicating whether or not to fill in the background.
     */
    public static void fadeComponent(Graphics2D g2, JComponent comp, boolean fill) {
        Color c = comp.getBackground();
        Dimension d = comp.getSize();

        // A component without a background paints, and when filling gets, white.
        if (c == null) {
            g2.setPaint(Color.white);
        }
        else {
            g2.setPaint(c);
        }

        // Only when filling does the component get its colour set, before the fill covers the
        // whole area from 0,0.
        if (fill == true) {
            if (c == null) {
                comp.setBackground(Color.white);
            }
            else {
                comp.setBackground(c);
            }

            g2.fillRect(0, 0, d.width, d.height);
        }
    }

    /**
     * Open a file chooser, require user to select a file, using JFileChooser.
     * It will append the file extension and It will display a warning if the
     * file exists, if cancel the function exits.
     * 
     * @param c
     *            A <code>Component</code> for use as the parent of the dialog.
     * @param fileExtension
     *            A <code>String</code> representing the file extension. Example: ".xml".
     * @return The reference to the selected file, null if error or user cancel.
     */
    public static File getSelectedFileFromChooser(Component c, String fileExtension) {
        boolean allQuit = false;
        File fileToReturn = null;

        // The dialog keeps reopening while the user answers No to the overwrite prompt; Yes
        // accepts the existing file, Cancel returns null at once.
        while (allQuit == false) {
            JFileChooser fc = new JFileChooser();

            // An empty selected file clears any name carried into the new chooser.
            fc.setSelectedFile(new File(""));

            int val = fc.showSaveDialog(c);

            if (val == JFileChooser.APPROVE_OPTION) {
                String newfile = fc.getSelectedFile().getAbsolutePath();

                // The extension is appended only when the chosen name has no dot at all, so
                // "report" becomes "report.xml" but "my.report" is kept as it is.
                if (fc.getSelectedFile().getName().indexOf('.') == -1) {
                    newfile = newfile.concat(fileExtension);
                }

                fileToReturn = new File(newfile);

                // The existence check runs after the extension is added, so it tests the file that
                // will actually be returned.
                if (fileToReturn.exists()) {
                    String[] messageLines = new String[2];

                    messageLines[0] = fileToReturn.getAbsolutePath() + " already exists.";
                    messageLines[1] = "Do you want to overwrite this file?";

                    int answer = JOptionPane.showConfirmDialog(c, messageLines, "Warning",
                            JOptionPane.YES_NO_CANCEL_OPTION);
                    if (answer==JOptionPane.YES_OPTION) {
                        allQuit = true;
                        newfile = null;
                    } else if(answer==JOptionPane.CANCEL_OPTION) {
                        newfile = null;
                        return null;
                    }
                }
                else {
                    newfile = null;
                    allQuit = true;
                }
            }
            else {
                // Closing or cancelling the chooser ends the loop. A file from an earlier pass is
                // cleared, so a file the user chose not to overwrite is never returned.
                fileToReturn = null;
                allQuit = true;                
            }
        }

        return fileToReturn;
    }

    /**
     * The createLabelFor method assocaites the given <code>JLabel</code> with the
     * given <code>Component</code>. This allows the user to specify a mnemonic for use
     * within the given <code>Component</code>.
     * 
     * @param label
     *            The <code>String</code> representing the label from which the mnemonic
     *            is to be derived.
     * @param mnemonicCh
     *            The <code>char</code> representing the mnemonic to use within the given
     *            <code>Component</code>.
     * @param comp
     *            The <code>Component</code> where the mnemonic is to be utilized.
     * @return The <code>JLabel</code> where the label and mnemonic character has been
     *         assigned.
     */
    public static JLabel createLabelFor(String label, char mnemonicCh, Component comp) {
        JLabel jLabel = new JLabel(label);
        jLabel.setDisplayedMnemonic(mnemonicCh);
        jLabel.setLabelFor(comp);

        return jLabel;
    }

    /**
     * The clearMenuComponents clears the specified <code>JMenu</code> of all its
     * components. The <code>Action</code> of each menu item is released before the
     * items are removed.
     * 
     * @param menu
     *            The <code>JMenu</code> whoes components are to be cleared, if any.
     */
    public static void clearMenuComponents(JMenu menu) {
        if (menu == null) {
            return;
        }

        // Each item's Action is released first so the item no longer listens to it, and then all
        // items are removed together.
        int items = menu.getItemCount();
        JMenuItem temp = null;

        for (int i = 0; i < items; i++) {
            temp = menu.getItem(i);
            // getItem gives null for separators, hence the check.
            if (temp != null) {
                temp.setAction(null);
            }
        }

        menu.removeAll();
    }

    /**
     * The clearComboBoxComponents method clears the specified <code>JComboBox</code> of
     * all its components. The <code>Action</code> of each menu item entry is released
     * before the components are removed.
     * 
     * @param comboBox
     *            The <code>JComboBox</code> whoes components are to be cleared, if any.
     */
    public static void clearComboBoxComponents(JComboBox comboBox) {
        if (comboBox == null) {
            return;
        }

        int items = comboBox.getItemCount();
        Object temp;

        // Only items that are JMenuItem objects have their Action released; other items are left
        // alone.
        for (int i = 0; i < items; i++) {
            temp = comboBox.getItemAt(i);
            if (temp instanceof JMenuItem) {
                JMenuItem tempMenu = (JMenuItem) temp;
                if (tempMenu != null) {
                    tempMenu.setAction(null);
                }
            }
        }

        // removeAllItems empties the model; the child components of the combo box are kept.
        comboBox.removeAllItems();
    }

    /**
     * The centerOnScreen method is responsible for positioning the given <code>comp</code>
     * within the center of the screen.
     * 
     * @param comp
     *            The <code>Component</code> to position.
     */
    public static void centerOnScreen(Component comp) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension compSize = comp.getSize();

        // The size is clamped only for the arithmetic, so an oversized component is put at 0,0
        // instead of a negative position; its real size is not changed.
        if (compSize.height > screen.height) {
            compSize.height = screen.height;
        }

        if (compSize.width > screen.width) {
            compSize.width = screen.width;
        }

        comp.setLocation((screen.width - compSize.width) / 2, (screen.height - compSize.height) / 2);
    }

    /**
     * The getFrame method returns a reference to the parent <code>JFrame</code> of the
     * specified <code>JComponent</code>, <code>comp</code>.
     * 
     * @param comp
     *            The <code>Component</code> to traverse for its <code>JFrame</code>.
     * @return A reference to the <code>JFrame</code> of the <code>comp</code>.
     */
    public static JFrame getFrame(Component comp) {
        JFrame tempFrame = null;

        if (comp != null) {
            // The walk stops at the first JFrame or at the root; a null component or a hierarchy
            // with no JFrame gives null.
            while (comp.getParent() != null && !(comp instanceof JFrame)) {
                comp = comp.getParent();
            }
        }

        if (comp instanceof JFrame) {
            tempFrame = (JFrame) comp;
        }

        return tempFrame;
    }

    /**
     * The getDialog method returns a reference to the parent <code>JDialog</code> of the
     * specified <code>JComponent</code>, <code>comp</code>.
     * 
     * @param comp
     *            The <code>Component</code> to traverse for its <code>JDialog</code>.
     * @return A reference to the <code>JDialog</code> of the <code>comp</code>, or null
     *         if there is none.
     */
    public static JDialog getDialog(Component comp) {
        // Unlike getFrame, a null component throws NullPointerException here. The component itself
        // counts as a match when it is a JDialog.
        while (comp.getParent() != null && !(comp instanceof JDialog)) {
            comp = comp.getParent();
        }

        return (comp instanceof JDialog) ? (JDialog) comp : null;
    }

    /**
     * The getTableCellString method gets the cell string from a JTable.
     * 
     * @param table
     *            The <code>JTable</code> to traverse for its <code>String</code>.
     * @param row
     *            row number
     * @param column
     *            column number
     * @return The cell string at the given row and column.
     */
    public static String getTableCellString(JTable table, int row, int column) {
        String value = "";
        // A negative row or column, as in a table with no selection, yields the empty string
        // instead of an index exception.
        if (row < 0 || column < 0) {
            return value;
        }

        Object tempObj = table.getValueAt(row, column);
        if (tempObj == null) {
            return value;
        }

        // Cells that know their own text are read directly and skip the HTML stripping below.
        if (tempObj instanceof BTableCellI) {
            return ((BTableCellI) tempObj).getText();
        }
        else if (tempObj instanceof String) {
            value = (String) tempObj;
        }
        else {
            // Other values are drawn through the cell renderer so the string matches what the user
            // sees; only JLabel and JTree renderers give text, anything else falls back to
            // toString().
            TableCellRenderer cellRenderer = table.getCellRenderer(row, column);
            Component c = cellRenderer.getTableCellRendererComponent(table, tempObj, false, false, row, column);
            if (c instanceof JLabel) {
                value = ((JLabel) c).getText();
            }
            else if( c instanceof JTree )
            {
            	// A JTree renderer is read at the table row index, which assumes table rows and
            	// tree rows line up.
            	value = getTreeNodeString( (JTree)c, row );
            }
            else {
                value = tempObj.toString();
            }
        }

        // HTML is stripped only when the text has an "<html>" tag. Tags are removed first and the
        // entities decoded after, so a decoded "&lt;b&gt;" stays visible as "<b>" instead of being
        // taken for a tag.
        if (value.contains("<html>")) {
            // The pattern is non-greedy, so "<html><b>Port</b>" becomes "Port" rather than losing
            // everything between the first "<" and the last ">".
            value = value.replaceAll("\\<.*?>", "");// remove html tag.
            value = value.replaceAll("&lt;", "<");
            value = value.replaceAll("&gt;", ">");
        }

        return value;
    }

    /*
     * Returns the rendered text of the last path component of the given row.
     */
    public static String getTreeNodeString(JTree tree, int row) {
        // Throws NullPointerException when the row has no path, for instance past the last visible
        // row, and ClassCastException when the node is not a TreeNode.
        TreeNode treeNode = (TreeNode) tree.getPathForRow(row).getLastPathComponent();
        
        return getTreeNodeString( tree, treeNode, row );
    }
    
    /*
     * Returns the text the tree's cell renderer produces for the given node.
     */
    public static String getTreeNodeString( JTree tree, Object node, int row )
    {
        String str = "";
        try {
            // Selection and expansion state are taken from the tree itself, and the node is
            // rendered as a leaf without focus, so the text matches the drawn row.
            Component c = tree.getCellRenderer().getTreeCellRendererComponent(tree, node, tree.isRowSelected(row), tree.isExpanded(row),true, row, false);
            if (c == null) {
                return str;
            }
            if (c instanceof BTableCellI) {
                str = ((BTableCellI) c).getText();
            }
            else if (c instanceof JLabel) {
                str = ((JLabel) c).getText();
            }
            else {
                str = tree.convertValueToText(node, tree.isRowSelected(row), tree.isExpanded(row), true, row, false);
            }
        }
        catch (Exception ex) {
            //ignore.
        }

        return str;
    }

    /**
     * The isRightMouseButton method is responsible for determining whether or not the
     * mouse event was on the right mouse button.
     * 
     * @param e
     *            The <code>MouseEvent</code> to check.
     * @return <code>True</code> if the event was contained within the right mouse button,
     *         <code>False</code> otherwise.
     */
    public static boolean isRightMouseButton(MouseEvent e) {
        boolean isRight = false;

        // Button 3 counts as a right click only when button 1 is not also held.
        if (((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                && ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0)) {
            isRight = true;
        }

        return isRight;
    }

    /**
     * The centerOnComponent method is responsible for positioning the specified
     * <code>comp</code> onto the center of the specified <code>currentWindow</code>,
     * or onto the center of the screen if <code>currentWindow</code> is null.
     * 
     * @param comp
     *            The <code>Component</code> to position on the currently selected container.
     * @param currentWindow
     *            The <code>Component</code> to center on.
     */
    public static void centerOnComponent(Component comp, Component currentWindow) {
        Rectangle currentWindowBounds = null;

        if (currentWindow == null) {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            // Without a window, the centre point is a zero-size rectangle at the middle of the
            // screen, so the same arithmetic below also centres on the screen.
            currentWindowBounds = new Rectangle(screen.width / 2, screen.height / 2, 0, 0);
        }
        else {
            currentWindowBounds = currentWindow.getBounds();
        }

        int left = currentWindowBounds.x + (currentWindowBounds.width / 2);
        int up = currentWindowBounds.y + (currentWindowBounds.height / 2);

        // Integer division may shift the result by a pixel; a 400x300 component on a window at
        // 100,50 sized 800x600 lands at 300,200.
        comp.setLocation(left - (comp.getSize().width / 2), up - (comp.getSize().height / 2));
    }

    /**
     * The getTopLevelContainer method returns the root level container.
     * 
     * @param startComp
     *            The <code>Component</code> to traverse for its parent <code>Container
     *            </code>.
     * @return The root level <code>Component</code> based on the component hierarchy of
     *         the specified <code>startComp</code>.
     */
    public static Container getTopLevelContainer(Component startComp) {
        // The starting component is not counted, so a component without a parent gives null rather
        // than itself.
        Container currentTopContainer = startComp.getParent();
        Container topFrame = startComp.getParent();

        while (currentTopContainer != null) {
            topFrame = currentTopContainer;
            currentTopContainer = currentTopContainer.getParent();
        }

        return (topFrame);
    }

    public static Frame getNearestContainingFrame(Component comp) {
        // The component itself is returned when it is a Frame; getNearestContainingDialog below
        // starts from the parent and never returns the component itself.
        if (comp instanceof Frame) return (Frame) comp;
        Container cont = comp.getParent();
        while (cont != null) {
            if (cont instanceof Frame) return (Frame) cont;
            cont = cont.getParent();
        }
        return null;
    }

    public static Dialog getNearestContainingDialog(Component comp) {
        Container cont = comp.getParent();

        while (cont != null) {
            if (cont instanceof Dialog) return (Dialog) cont;
            cont = cont.getParent();
        }

        return null;
    }

    public static void setLocationCentered(Window ownerWindow, Component dlg) {
        Dimension ownerSize = ownerWindow.getSize();
        Dimension compSize = dlg.getSize();
        Point location = ownerWindow.getLocation();

        // Coordinates are relative to the owner's top-left corner, so the dialog moves with the
        // owner's position.
        dlg.setLocation(((ownerSize.width / 2) - (compSize.width / 2)) + location.x, ((ownerSize.height / 2) - (compSize.height / 2))
                + location.y);
    }

    /**
     * The setLocationCentered method sets the given <code>Component</code> to the
     * center of the screen.
     * 
     * @param dlg
     *            The <code>Component</code> to center on the screen.
     */
    public static void setLocationCentered(Component dlg) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension compSize = dlg.getSize();

        // A component larger than the screen gets a negative coordinate here; centerOnScreen
        // clamps this case and this method does not.
        int y = (screenSize.height - compSize.height) / 2;

        dlg.setLocation((screenSize.width - compSize.width) / 2, y);
    }

    public static Point showComponentOnScreen(Point p, Component comp) {
        if (p == null || comp == null) {
            return null;
        }

        // The point is copied so the caller's Point is never modified; null input on either side
        // gives null back.
        Point newPoint = new Point(p);

        int height = comp.getHeight();
        int width = comp.getWidth();

        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // xMax holds the screen height and yMax the screen width, in spite of the names; the x
        // coordinate is checked against yMax and the y coordinate against xMax, and the two
        // pairings must be kept together.
        int xMax = (int) d.getHeight();
        int yMax = (int) d.getWidth();

        // Only the right and bottom edges are clamped. With a 1920x1080 screen, a 300-pixel-wide
        // component and p.x = 1800, x becomes 1620; a point already left of or above the screen is
        // left unchanged.
        if (p.x + width > yMax) {
            newPoint.x = yMax - width;
        }

        if (p.y + height > xMax) {
            newPoint.y = xMax - height;
        }

        return newPoint;
    }

    /**
     * The setContentsUniformWidth method sets all the <code>JComponent</code> children
     * of the <code>Container</code> to an equivalent width. All the <code>JComponenet
     * </code>'s are set to the maximum width of each consituant component of the
     * <code>cont</code> <code>Container</code>.
     * 
     * @param cont
     *            The <code>JComponent</code> to equalize all the widths of it's
     *            <code>JComponent</code> children.
     */
    public static void setContentsUniformWidth(JComponent cont) {
        int width = 0;
        int numOfComponents = cont.getComponentCount();

        // If any child is not a JComponent the cast fails and the method returns before any size
        // is changed, so nothing is left half-resized.
        try {
            // determine the width for each component.
            for (int i = 0; i < numOfComponents; i++) {
                int prefWidth = getPreferredWidth((JComponent) cont.getComponent(i));

                if (prefWidth > width) {
                    width = prefWidth;
                }
            }
        }
        catch (Exception e) {
            return;
        }

        // set each component to the previously obtained width
        for (int i = 0; i < numOfComponents; i++) {
            // The second pass repeats the same casts, which the first pass has already checked.
            setPreferredWidth((JComponent) cont.getComponent(i), width);
        }
    }

    /**
     * The setContentsUniformHeight method sets all the <code>JComponent</code> children
     * of the <code>Container</code> to an equivalent height. All the <code>JComponenet
     * </code>'s are set to the maximum height of each consituant component of the
     * <code>cont</code> <code>Container</code>.
     * 
     * @param cont
     *            The <code>JComponent</code> to equalize all the heights of it's
     *            <code>JComponent</code> children.
     */
    public static void setContentsUniformHeight(JComponent cont) {
        int height = 0;
        int numOfComponents = cont.getComponentCount();

        try {
            // determine the height for each component.
            for (int i = 0; i < numOfComponents; i++) {
                int prefHeight = getPreferredHeight((JComponent) cont.getComponent(i));

                if (prefHeight > height) {
                    height = prefHeight;
                }
            }
        }
        catch (Exception e) {
            return;
        }

        // set each component to the previously obtained height
        for (int i = 0; i < numOfComponents; i++) {
            setPreferredHeight((JComponent) cont.getComponent(i), height);
        }
    }

    /**
     * The getPreferredWidth method provides the preferred width of the
     * <code>JComponent</code>,<code>comp</code>.
     * 
     * @param comp
     *            The <code>JComponent</code> to obtain it's preferred width.
     * @return The preferred width of the specified <code>JComponent</code>,
     *         <code>comp</code>, in pixels.
     */
    public static int getPreferredWidth(JComponent comp) {
        Dimension d = comp.getPreferredSize();

        return d.width;
    }

    /**
     * The setPreferredWidth method sets the preferred <code>width</code> for the specified
     * <code>JComponent</code>, <code>comp</code>, in pixels using the
     * <code>JComponent.setPreferredSize</code> method.
     * 
     * @param comp
     *            The <code>JComponent</code> to set its preferred width.
     * @param width
     *            The preferred width, in pixels, of the specified <code>JComponent</code>,
     *            <code>comp</code>.
     */
    public static void setPreferredWidth(JComponent comp, int width) {
        // Only the width is replaced; the height is kept from the current preferred size.
        Dimension d = comp.getPreferredSize();
        d.width = width;
        comp.setPreferredSize(d);
    }

    /**
     * The getPreferredHeight method provides the preferred height of the
     * <code>JComponent</code>,<code>comp</code>.
     * 
     * @param comp
     *            The <code>JComponent</code> to obtain it's preferred height.
     * @return The preferred height of the specified <code>JComponent</code>,
     *         <code>comp</code>, in pixels.
     */
    public static int getPreferredHeight(JComponent comp) {
        Dimension d = comp.getPreferredSize();

        return d.height;
    }

    /**
     * The setPreferredHeight method sets the preferred <code>height</code> for the
     * specified <code>JComponent</code>, <code>comp</code>, in pixels using the
     * <code>JComponent.setPreferredSize</code> method.
     * 
     * @param comp
     *            The <code>JComponent</code> to set its preferred height.
     * @param height
     *            The preferred height, in pixels, of the specified <code>JComponent</code>,
     *            <code>comp</code>.
     */
    public static void setPreferredHeight(JComponent comp, int height) {
        Dimension d = comp.getPreferredSize();
        d.height = height;
        comp.setPreferredSize(d);
    }

    /**
     * The setPreferredHeight method sets the preferred <code>height</code> of all the
     * components in the passed in array.
     * 
     * @param height
     *            The height to be applied to all the components.
     * @param comps
     *            The <code>JComponent</code> array containing the components where the
     *            <code>height</code> is to be applied.
     */
    public static void setPreferredHeight(int height, JComponent comps[]) {
        for (int i = 0; i < comps.length; i++) {
            setPreferredHeight(comps[i], height);
        }
    }

    /**
     * The setMaximumWidth method sets the <code>width</code> for the specified
     * <code>JComponent</code>, <code>comp</code>, in pixels using the
     * <code>JComponent.setMaximumSize</code> method.
     * 
     * @param comp
     *            The <code>JComponent</code> to set its maximum width.
     * @param width
     *            The maximum width, in pixels, of the specified <code>JComponent</code>,
     *            <code>comp</code>.
     */
    public static void setMaximumWidth(JComponent comp, int width) {
        Dimension d = comp.getMaximumSize();
        d.width = width;
        comp.setMaximumSize(d);
    }

    /**
     * The setMaximumHeight method sets the <code>height</code> for the specified
     * <code>JComponent</code>, <code>comp</code>, in pixels using the
     * <code>JComponent.setMaximumSize</code> method.
     * 
     * @param comp
     *            The <code>JComponent</code> to set its maximum height.
     * @param height
     *            The maximum height, in pixels, of the specified <code>JComponent</code>,
     *            <code>comp</code>.
     */
    public static void setMaximumHeight(JComponent comp, int height) {
        Dimension d = comp.getMaximumSize();
        d.height = height;
        comp.setMaximumSize(d);
    }

    /**
     * The setMinimumWidth method sets the <code>width</code> for the specified
     * <code>JComponent</code>, <code>comp</code>, in pixels using the
     * <code>JComponent.setMinimumSize</code> method.
     * 
     * @param comp
     *            The <code>JComponent</code> to set its minimum width.
     * @param width
     *            The minimum width, in pixels, of the specified <code>JComponent</code>,
     *            <code>comp</code>.
     */
    public static void setMinimumWidth(JComponent comp, int width) {
        Dimension d = comp.getMinimumSize();
        d.width = width;
        comp.setMinimumSize(d);
    }

    /**
     * The setMinimumHeight method sets the <code>height</code> for the specified
     * <code>JComponent</code>, <code>comp</code>, in pixels using the
     * <code>JComponent.setMinimumSize</code> method.
     * 
     * @param comp
     *            The <code>JComponent</code> to set its minimum height.
     * @param height
     *            The minimum height, in pixels, of the specified <code>JComponent</code>,
     *            <code>comp</code>.
     */
    public static void setMinimumHeight(JComponent comp, int height) {
        Dimension d = comp.getMinimumSize();
        d.height = height;
        comp.setMinimumSize(d);
    }

    /**
     * The getWidth method provides the width of the <code>JComponent</code>,
     * <code>comp</code>.
     * 
     * @param comp
     *            The <code>JComponent</code> to obtain its width.
     * @return The current width of the specified <code>JComponent</code>,
     *         <code>comp</code>, in tpixels.
     */
    public static int getWidth(Component comp) {
        Dimension d = comp.getSize();

        return d.width;
    }

    /**
     * The setWidth method sets the <code>width</code> for the specified
     * <code>JComponent</code>, <code>comp</code>, in pixels using the
     * <code>JComponent.setSize</code> method.
     * 
     * @param comp
     *            The <code>JComponent</code> to set its width.
     * @param width
     *            The current width, in pixels, of the specified <code>JComponent</code>,
     *            <code>comp</code>.
     */
    public static void setWidth(Component comp, int width) {
        Dimension d = comp.getSize();
        d.width = width;
        comp.setSize(d);
    }

    /**
     * The getHeight method provides the height of the <code>JComponent</code>,
     * <code>comp</code>.
     * 
     * @param comp
     *            The <code>JComponent</code> to obtain its height.
     * @return The current height of the specified <code>JComponent</code>,
     *         <code>comp</code>, in tpixels.
     */
    public static int getHeight(Component comp) {
        Dimension d = comp.getSize();

        return d.height;
    }

    /**
     * The setHeight method sets the <code>height</code> for the specified
     * <code>JComponent</code>, <code>comp</code>, in pixels using the
     * <code>JComponent.setSize</code> method.
     * 
     * @param comp
     *            The <code>JComponent</code> to set its height.
     * @param height
     *            The current height, in pixels, of the specified <code>JComponent</code>,
     *            <code>comp</code>.
     */
    public static void setHeight(Component comp, int height) {
        Dimension d = comp.getSize();
        d.height = height;
        comp.setSize(d);
    }

    /**
     * The getDialogBorder method provides the default border for use with
     * <code>JPanel</code>'s and <code>JDialog</code>'s.
     * 
     * @return The default border to be utilized with any dialog.
     */
    public static Border getDialogBorder() {
        return (DesignGuidelines.PANEL_BORDER);
    }

    /**
     * repaintTableAndHeaders() will repaint the column headers of a table (as well as the
     * table).
     * 
     * @param table
     *            The <code>JTable</code> to repaint, along with it's header.
     */
    public static void repaintTableAndHeaders(JTable table) {
        // The scroll pane is repainted because it holds the column header view as well as the
        // table.
        JScrollPane jsp = GuiUtility.getJScrollPane(table);

        if (jsp != null) {
            jsp.repaint();
        }
        else {
            // With no scroll pane the nearest parent container is repainted; the table alone is
            // repainted only when it has no parent.
            Container c = SwingUtilities.getAncestorOfClass(Container.class, table);

            if (c != null) {
                c.repaint();
            }
            else {
                table.repaint();
            }
        }
    }

    /**
     * For debugging, this method prints the container hierarchy, starting with the parent
     * container, to the leaves.
     * 
     * @param cont
     *            The container where the hierarchy is to be printed.
     */
    public static final void printContainerHierarchy(Component cont) {
        Component parent = cont.getParent();

        while (parent != null) {
            // Only the ancestors are printed, nearest first; the component itself is not printed.
            System.out.println(parent.getClass().getName());

            parent = parent.getParent();
        }
    }

    /**
     * constrain() is responsible for putting a component into a GridBagLayout with less
     * typing. The function sets the gridwidth and gridheight = 1, weightx and weighty =
     * 1 in the directions given by fill, and the insets = 0.
     * 
     * @param cont
     *            The container where the componenet is to be placed.
     * @param comp
     *            The <code>JComponent</code> to be placed within the container.
     * @param gridx
     *            The x location of where the components is to be placed.
     * @param gridy
     *            The y location of where the components is to be placed.
     * @param fill
     *            The fill state for the component.
     * @param anchor
     *            Where to anchor the component.
     */
    public static void constrain(Container cont, Component comp, int gridx, int gridy, int fill, int anchor) {
        GuiUtility.constrain(cont, comp, gridx, gridy, fill, anchor, 0, 0, 0, 0);
    }

    /**
     * constrain() is responsible for putting a component into a GridBagLayout with less
     * typing. The function sets the gridwidth and gridheight = 1, and weightx and weighty
     * = 1 in the directions given by fill.
     * <p>
     * 
     * @param cont
     *            The container where the componenet is to be placed.
     * @param comp
     *            The <code>JComponent</code> to be placed within the container.
     * @param gridx
     *            The x location of where the components is to be placed.
     * @param gridy
     *            The y location of where the components is to be placed.
     * @param fill
     *            The fill state for the component.
     * @param anchor
     *            Where to anchor the component.
     * @param top
     *            The top insets for the component.
     * @param left
     *            The left insets for the component.
     * @param bottom
     *            The bottom insets for the component.
     * @param right
     *            The right insets for the component.
     */
    public static void constrain(Container cont, Component comp, int gridx, int gridy, int fill, int anchor,
            int top, int left, int bottom, int right) {
        // Weights are 1 only along the axes the component fills; for NONE both stay 0 and the
        // component gets no extra space.
        int horiz = 0, vert = 0;
        if (fill == GridBagConstraints.HORIZONTAL) {
            horiz = 1;
        }
        else if (fill == GridBagConstraints.VERTICAL) {
            vert = 1;
        }
        else if (fill == GridBagConstraints.BOTH) {
            horiz = vert = 1;
        }

        // These overloads always use a 1x1 cell.
        GuiUtility.constrain(cont, comp, gridx, gridy, 1, 1, fill, anchor, horiz, vert, top, left, bottom, right);
    }

    /**
     * constrain() is responsible for putting a component into a GridBagLayout with less
     * typing. The function sets the gridwidth and gridheight, weightx and weighty, and
     * the insets = 0.
     * 
     * @param cont
     *            The container where the componenet is to be placed.
     * @param comp
     *            The <code>JComponent</code> to be placed within the container.
     * @param gridx
     *            The x location of where the components is to be placed.
     * @param gridy
     *            The y location of where the components is to be placed.
     * @param gridwidth
     *            The number of cells wide for this component.
     * @param gridheight
     *            The number of cells high for this component.
     * @param fill
     *            The fill state for the component.
     * @param anchor
     *            Where to anchor the component.
     * @param weightx
     *            The horizontal weight given to this component.
     * @param weighty
     *            The vertical weight given to this component.
     */
    public static void constrain(Container cont, Component comp, int gridx, int gridy, int gridwidth, int gridheight,
            int fill, int anchor, double weightx, double weighty) {
        GuiUtility.constrain(cont, comp, gridx, gridy, gridwidth, gridheight, fill, anchor, weightx, weighty, 0, 0, 0, 0);
    }

    /**
     * constrain() is responsible for putting a component into a GridBagLayout with less
     * typing. The function sets the gridwidth, gridheight, and insets, and sets the
     * weightx and weighty to a default value of 1 if fill is horizontal, vertical, or
     * both.
     * 
     * @param cont
     *            The container where the componenet is to be placed.
     * @param comp
     *            The <code>JComponent</code> to be placed within the container.
     * @param gridx
     *            The x location of where the components is to be placed.
     * @param gridy
     *            The y location of where the components is to be placed.
     * @param gridwidth
     *            The number of cells wide for this component.
     * @param gridheight
     *            The number of cells high for this component.
     * @param fill
     *            The fill state for the component.
     * @param anchor
     *            Where to anchor the component.
     * @param top
     *            The top insets for the component.
     * @param left
     *            The left insets for the component.
     * @param bottom
     *            The bottom insets for the component.
     * @param right
     *            The right insets for the component.
     */
    public static void constrain(Container cont, Component comp, int gridx, int gridy, int gridwidth, int gridheight,
            int fill, int anchor, int top, int left, int bottom, int right) {
        // weights are 1 in the directions the component fills
        int horiz = 0, vert = 0;
        if (fill == GridBagConstraints.HORIZONTAL) {
            horiz = 1;
        }
        else if (fill == GridBagConstraints.VERTICAL) {
            vert = 1;
        }
        else if (fill == GridBagConstraints.BOTH) {
            horiz = vert = 1;
        }

        GuiUtility.constrain(cont, comp, gridx, gridy, gridwidth, gridheight, fill, anchor, horiz, vert, top, left, bottom, right);
    }

    /**
     * constrain() is responsible for putting a component into a GridBagLayout with less
     * typing. The method is setting everything in gridbag constraints. Insets are only
     * set if their sum is positive.
     * 
     * @param cont
     *            The container where the componenet is to be placed.
     * @param comp
     *            The <code>JComponent</code> to be placed within the container.
     * @param gridx
     *            Holds x location of where the components is to be placed.
     * @param gridy
     *            Holds y location of where the components is to be placed.
     * @param gridwidth
     *            number of cells wide for this component.
     * @param gridheight
     *            number of cells high for this component.
     * @param fill
     *            fill state for the component.
     * @param anchor
     *            Where to anchor the component.
     * @param weightx
     *            The horizontal weight given to this component.
     * @param weighty
     *            The vertical weight given to this component.
     * @param top
     *            The top insets for the component.
     * @param left
     *            The left insets for the component.
     * @param bottom
     *            The bottom insets for the component.
     * @param right
     *            The right insets for the component.
     */
    public static void constrain(Container cont, Component comp, int gridx, int gridy, int gridwidth, int gridheight,
            int fill, int anchor, double weightx, double weighty, int top, int left, int bottom, int right) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = gridx;
        c.gridy = gridy;
        c.gridwidth = gridwidth;
        c.gridheight = gridheight;
        c.fill = fill;
        c.anchor = anchor;
        c.weightx = weightx;
        c.weighty = weighty;

        // Insets are replaced only when the four sides add up to more than zero, so the
        // constraints otherwise keep their default zero insets from GridBagConstraints.
        if (top + bottom + left + right > 0) {
            c.insets = new Insets(top, left, bottom, right);
        }

        ((GridBagLayout) cont.getLayout()).setConstraints(comp, c);
        // The constraints are registered before the add, so the layout already knows the cell when
        // the component joins the container.
        cont.add(comp);
    }

    /**
     * Disables/enables an object by reflectively calling its
     * <code>setEnabled(boolean)</code> method, if it has one. Any failure is ignored.
     * 
     * @param obj
     *            The object to enable or disable.
     * @param enable
     *            enable or disable action
     */
    public static void setEnabled(Object obj, boolean enable) {
        if (obj == null) {
            return;
        }

        String methodname = "setEnabled";
        Method method = null;

        try {
            // Only public setEnabled(boolean) methods, including inherited ones, are found; any
            // lookup failure is a silent no-op.
            method = obj.getClass().getMethod(methodname, new Class[] { boolean.class });
        }
        catch (NoSuchMethodException e) {
            return;
        }
        catch (Exception e) {
            return;
        }

        if (method == null) {
            return;
        }

        try {
            // Failures inside the target's own setEnabled are also swallowed, so the caller cannot
            // tell whether the state changed.
            method.invoke(obj, new Object[] { new Boolean(enable) });
        }
        catch (SecurityException e) {
            return;
        }
        catch (IllegalAccessException e) {
            return;
        }
        catch (InvocationTargetException e) {
            return;
        }
        catch (Exception e) {
            return;
        }

    }

    /** Recursively set enabled flag. */
    public static void recursiveSetEnabled(Component comp, boolean enabled) {
        // The parent is changed before its children, depth first; every Component is a Container
        // so the check below holds for every Swing component.
        comp.setEnabled(enabled);

        if (comp instanceof Container) {
            Container cont = (Container) comp;
            int count = cont.getComponentCount();

            for (int i = 0; i < count; ++i) {
                recursiveSetEnabled(cont.getComponent(i), enabled);
            }
        }
    }

    /**
     * The toString method converts a TableModelEvent to a readable format.
     * 
     * @param e
     *            The <code>TableModelEvent</code> containing information regarding the
     *            model of the table.
     * @return A readable formated string version of the passed in table model event.
     */
    public static String toString(TableModelEvent e) {
        return "TableModelEvent column: " + e.getColumn() + "  firstRow: " + e.getFirstRow() + "  lastRow: "
                + e.getLastRow() + "  type: " + e.getType();
    }

    /**
     * Allows tool tips to appear as soon as the component appears or gets focus, rather
     * than when the mouse moves over the component and the resting time runs out.
     * <p>
     * 
     * <pre>
     *       Sample usage:
     *       // enable a single component
     *       GuiUtility.enableAutomatedToolTip(component); 
     * 
     *       // enable a set of components
     *       while (i.hasNext()) {
     *           GuiUtility.enableAutomatedToolTip((JComponent)i.next());
     *       }
     * </pre>
     * 
     * 
     * @param comp
     */
    public static void enableAutomatedToolTip(JComponent comp) {
        // mark comp as using auto tool tip
        comp.putClientProperty("automatedTipEnabled", "enabled");
        // A fresh map is installed rather than editing the existing one, so a shared or
        // UI-installed map is not changed in place.
        InputMap map = new InputMap();
        // Binding the NUL keystroke makes the map non-empty, so the component counts as having key
        // bindings for ToolTipManager; the action name is never looked up here, and the parent
        // link keeps the component's existing bindings working.
        map.put(KeyStroke.getKeyStroke((char) 0), "foo");
        InputMap parent = comp.getInputMap();
        if (parent != null) {
            map.setParent(parent);
        }
        comp.setInputMap(JComponent.WHEN_FOCUSED, map);

        // Registration is what lets ToolTipManager install its "postTip" and "hideTip" actions,
        // which showToolTip looks up by name; call this before showToolTip or it returns without
        // showing anything.
        ToolTipManager.sharedInstance().registerComponent(comp);
    }

    /**
     * Placing a tool tip near the component
     * 
     * @param comp
     */
    public static void showToolTip(JComponent comp) {
        // only components enabled for automated tool tips
        if (comp.getClientProperty("automatedTipEnabled") == null) {
            return;
        }

        ActionMap actions = comp.getActionMap();
        if (actions != null) {
            // Either action being absent means the component was never registered with
            // ToolTipManager, so the method gives up quietly rather than throwing.
            Action a = actions.get("hideTip");
            if (a == null) {
                return;
            }
            // The tip is hidden first and then posted again, so a tip already showing is replaced
            // at the position for this component instead of being left where it was.
            a.actionPerformed(new ActionEvent(comp, 0, ""));
            a = actions.get("postTip");
            if (a == null) {
                return;
            }
            a.actionPerformed(new ActionEvent(comp, 0, ""));
        }
    }

    /**
     * The setCancelButton method sets the <code>cancelButton</code> to be the
     * <code>JButton</code>.
     * 
     * @param jd
     *            The <code>JDialog</code> to attach the cancel button to.
     * @param cancelButton
     *            The <code>JButton</code> to use to cancel the <code>JDialog</code>.
     */
    public static void setCancelButton(JDialog jd, final JButton cancelButton) {
        AbstractAction cancelAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // doClick draws the button as pressed for 100 ms and then fires its listeners, so
                // Escape acts exactly like a mouse click.
                cancelButton.doClick(100);
            }
        };

        jd.getRootPane().getActionMap().put("esc-cancel-action", cancelAction);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child of the dialog has focus.
        jd.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"),
                "esc-cancel-action");
    }

    /**
     * Sets the tab order of the given array of Components. The components specified by
     * this method will have focus tab traversal in the order that they are listed.
     * 
     * @param comps
     */
    public static void setFocusRing(JComponent[] comps) {
        if (comps == null || comps.length <= 1) {
            // nothing to link
            return;
        }

        for (int i = 1; i < comps.length; i++) {
            comps[i - 1].setNextFocusableComponent(comps[i]);
        }

        // The last component links back to the first, so tabbing goes round in a ring; arrays of 0
        // or 1 components are left alone.
        comps[comps.length - 1].setNextFocusableComponent(comps[0]);
    }

    /**
     * conditionalInvokeLater() This method puts a Runnable on the AWT event queue if the
     * thread running isn't the event dispatch thread, otherwise it simply calls run().
     * 
     * @param r
     *            The Runnable object to call.
     */
    public static void conditionalInvokeLater(Runnable r) {
        // On the event thread the runnable runs at once and in order with the caller; from any
        // other thread it is queued and runs later.
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
        }
        else {
            SwingUtilities.invokeLater(r);
        }
    }

    /**
     * Sets the column width for a particular column on a JTable. Note: This assumes a
     * table with only one header.
     * 
     * @param table
     *            The table containing the column to resize
     * @param col
     *            The column index for the column to be resized
     * @param object
     *            The extra object to use for the column size. If the object is longer than
     *            the header, the object will be used.
     */
    public static void setColumnWidth(JTable table, int col, Object object) {
        setColumnWidth(table, col, object, false);
    }

    /**
     * Sets the column width for a particular column on a JTable. Note: This assumes a
     * table with only one header.
     * 
     * @param table
     *            The table containing the column to resize
     * @param col
     *            The column index for the column to be resized.
     * @param object
     *            The extra object to use for the column size. If the object is longer than
     *            the header, the object will be used.
     * @param isMax
     *            Whether or not to force the column to this size
     */
    public static void setColumnWidth(JTable table, int col, Object object, boolean isMax) {
        // The header text defaults to the model's column name; the two-flag overload without isMin
        // also fixes the minimum width.
        setColumnWidth(table, col, object, table.getColumnName(col), isMax, true);
    }

    /**
     * Sets the column width for a particular column on a JTable. Note: This assumes a
     * table with only one header.
     * 
     * @param table
     *            The table containing the column to resize
     * @param col
     *            The column index for the column to be resized.
     * @param object
     *            The extra object to use for the column size. If the object is longer than
     *            the header, the object will be used.
     * @param isMax
     *            Whether or not to force the column to this size
     * @param isMin
     *            Whether or not to make this size the minimum width
     */
    public static void setColumnWidth(JTable table, int col, Object object, boolean isMax, boolean isMin) {
        setColumnWidth(table, col, object, table.getColumnName(col), isMax, isMin);
    }

    /**
     * Sets the column width for a particular column on a JTable. Note: This assumes a
     * table with only one header.
     * 
     * @param table
     *            The table containing the column to resize
     * @param col
     *            The column index for the column to be resized
     * @param object
     *            The extra object to use for the column size. If the object is longer than
     *            the header, the object will be used.
     * @param header
     *            The column header.
     * @param isMax
     *            Whether or not to force the column to this size
     * @param isMin
     *            Whether or not to make this size the minimum width
     */
    public static void setColumnWidth(JTable table, int col, Object object, String header, boolean isMax,
            boolean isMin) {
        // The header text is measured with the header's default renderer, and the sample object
        // with the column's cell renderer; row -1 is passed because neither measurement belongs to
        // a real row.
        Component comp = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, header, false,
                false, -1, col);

        Component comp2 = table.getCellRenderer(-1, col).getTableCellRendererComponent(table, object, false, false, -1,
                col);

        // The two extra pixels for the header and one for the cell give a small margin. A header
        // 58 wide and a cell 70 wide give max(60, 71) = 71.
        int width = Math.max(comp.getPreferredSize().width + 2, comp2.getPreferredSize().width + 1);

        // The preferred width is always set; the minimum and maximum are pinned to the same width
        // only when asked, and both flags together fix the column at that width.
        table.getColumnModel().getColumn(col).setPreferredWidth(width);
        if (isMin) {
            table.getColumnModel().getColumn(col).setMinWidth(width);
        }
        if (isMax) {
            table.getColumnModel().getColumn(col).setMaxWidth(width);
        }
    }

    /**
     * Set a scroll pane to display precisely rows rows with the heights of the rows given
     * the current model.
     * 
     * @param table
     *            table to set the height for
     * @param rows
     *            number of rows to set size for
     */
    public static void setPreferredRows(JTable table, int rows) {
        int rowHeight = table.getRowHeight();

        // The viewport height is rowHeight times rows, so 5 rows of 16 pixels give 80; rows with
        // their own heights are not taken into account.
        table.setPreferredScrollableViewportSize(new Dimension(table.getWidth(), rowHeight * rows));
    }

    /**
     * For the given components, setMaxPreferredHeight sets the height of all components
     * to the maximum height, among them, passed in.
     * 
     * @param jComponents
     */
    public static void setMaxPreferredHeight(JComponent[] jComponents) {
        Dimension d = null;
        for (int i = 0; i < jComponents.length; i++) {
            Dimension cd = jComponents[i].getPreferredSize();
            // The first component always sets the starting maximum; an empty array makes the
            // second loop do nothing and never reads d.
            if (d == null || cd.getHeight() > d.getHeight()) {
                d = cd;
            }
        }

        for (int i = 0; i < jComponents.length; i++) {
            Dimension cd = jComponents[i].getPreferredSize();
            cd.height = d.height;
            jComponents[i].setPreferredSize(cd);
            // The minimum is also set so that layouts that honour minimums don't shrink any
            // component below the shared size.
            jComponents[i].setMinimumSize(cd);
        }
    }

    /**
     * For the given components, setMaxPreferredWidth sets the width of all components to
     * the maximum width, among them, passed in.
     * 
     * @param jComponents
     */
    public static void setMaxPreferredWidth(JComponent[] jComponents) {
        Dimension d = null;
        for (int i = 0; i < jComponents.length; i++) {
            Dimension cd = jComponents[i].getPreferredSize();
            if (d == null || cd.getWidth() > d.getWidth()) {
                d = cd;
            }
        }

        for (int i = 0; i < jComponents.length; i++) {
            Dimension cd = jComponents[i].getPreferredSize();
            cd.width = d.width;
            jComponents[i].setPreferredSize(cd);
            jComponents[i].setMinimumSize(cd);
        }
    }

    /**
     * For the given components, setPreferredWidth sets the preferred and minimum width of
     * all components to the given width.
     * 
     * @param preferredWidth
     *            the preferred width
     * @param jComponents
     *            the jComponents whose width will be set
     */
    public static void setPreferredWidth(int preferredWidth, JComponent[] jComponents) {
        for (int i = 0; i < jComponents.length; i++) {
            JComponent jc = jComponents[i];
            Dimension cd = jc.getPreferredSize();
            cd.width = preferredWidth;
            jc.setPreferredSize(cd);
            // Only the width changes; each component keeps its own preferred height.
            jc.setMinimumSize(cd);
        }
    }

    /**
     * Returns the icon used by JOptionPane based on the optionType.
     * 
     * @param optionType
     *            <code>JOptionPane.ERROR_MESSAGE</code>,
     *            <code>JOptionPane.WARNING_MESSAGE</code>,
     *            <code>JOptionPane.INFORMATION_MESSAGE</code>, or
     *            <code>JOptionPane.QUESTION_MESSAGE</code>
     * @return requested icon.
     */
    public static Icon getOptionPaneIcon(int optionType) {
        Icon i = null;

        // Any other type, such as PLAIN_MESSAGE, returns null, and the icon also comes from the
        // look and feel so it may be null.
        if (optionType == JOptionPane.ERROR_MESSAGE) {
            i = UIManager.getDefaults().getIcon("OptionPane.errorIcon");
        }
        else if (optionType == JOptionPane.WARNING_MESSAGE) {
            i = UIManager.getDefaults().getIcon("OptionPane.warningIcon");
        }
        else if (optionType == JOptionPane.INFORMATION_MESSAGE) {
            i = UIManager.getDefaults().getIcon("OptionPane.informationIcon");
        }
        else if (optionType == JOptionPane.QUESTION_MESSAGE) {
            i = UIManager.getDefaults().getIcon("OptionPane.questionIcon");
        }

        return i;
    }

    public static void requestFocus(JComponent comp) {
        // Always deferred, even on the event thread, so focus is requested after events already
        // queued, such as the showing of a new window.
        SwingUtilities.invokeLater(new _FocusRunnable(comp));
    }

    public static void setContainerEnabled(Container container, boolean enable) {
        Component[] comps = container.getComponents();
        for (int i = 0; i < comps.length; i++) {
            // Unlike recursiveSetEnabled, the container passed in is not itself changed, only what
            // it contains.
            comps[i].setEnabled(enable);
            if (comps[i] instanceof Container) {
                setContainerEnabled((Container) comps[i], enable);
            }
        }
    }

    /**
     * Repaints the row views of a table between the given rows.
     * 
     * @param table
     *            The JTable to repaint
     * @param startIndex
     *            The first row to start repainting with
     * @param endIndex
     *            The last row to repaint
     */
    public static void repaintRows(JTable table, int startIndex, int endIndex) {
        // Both indices at -1 mean no selection; only one at -1 still goes on to getCellRect.
        if (startIndex == -1 && endIndex == -1) {
            return;
        }

        // Get the entire rectangle which should include all of the selection
        Rectangle totalRect = table.getCellRect(startIndex, 0, false)
                .union(table.getCellRect(endIndex, table.getColumnCount(), false));

        // Tell the table to repaint
        table.repaint(totalRect.x, totalRect.y, totalRect.width, totalRect.height);
    }

    /**
     * Repaints all currently selected rows within a table. This code may not repaint
     * correctly if a large and continuous selection is made that is big enough to overlap
     * from the bottom to the top of the table view (like control+a).
     * 
     * @param table
     *            The JTable to process the repaints for
     */
    public static void repaintSelection(JTable table) {
        // Get the selection model
        ListSelectionModel model = table.getSelectionModel();

        // Get the starting and ending index
        int startIndex = model.getMinSelectionIndex();
        int endIndex = model.getMaxSelectionIndex();

        // Check for a valid selection
        if (startIndex == -1 && endIndex == -1) {
            return;
        }

        // The repaint covers every row between the lowest and highest selected index, including
        // unselected rows between them.
        repaintRows(table, startIndex, endIndex);
    }
}
