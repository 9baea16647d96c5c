package com.obroren.common.gui.container;

import com.obroren.common.gui.util.ColorAndFont;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

/**
 * TreePagePanel displays a tree on the left hand side and an information
 * rendered page that corresponds to the object that the user clicks on.
 * 
 * TreePagePanel uses TreePageNode to return the corresponding page for the clicked
 * object in the tree. TreePageNode will be responsible for rendering the page.
 * 
 */
public class TreePagePanel extends JPanel implements TreeSelectionListener
{
	private JPanel m_treePanel;
	private JPanel m_pagePanel;
	private JTree m_tree;
	private JPanel m_defaultPage;
	
	/**
	 * Create a view pane.
	 * The nodes of the tree passed in should be of type TreePageNode
	 * @param tree -- The tree to display
	 */
	public TreePagePanel(JTree tree)
	{
		this(tree, null);
	}
	
	/**
	 * Create a view pane. The user-selected tree's objects should either be of
	 * type TreePageNode, or a null.
	 * @param tree -- The tree to display
	 * @param defaultPage -- The page rendered initially and when the selected object
	 * 						 is not a TreePageNode
	 */
	public TreePagePanel(JTree tree, JPanel defaultPage) {
		super();
		m_tree = tree;
		m_defaultPage = defaultPage;
		init();
	}
	
	/**
	 * function called by the system when an object in the tree is clicked.
	 * 
	 * Render the user selected object.
	 */
    public void valueChanged(TreeSelectionEvent e)
    {
        // With single selection set in init(), this is the one selected node. It is null when the
        // selection is cleared, and the current page then stays.
        Object tmpObj = m_tree.getLastSelectedPathComponent();
	    if (tmpObj == null)
	    	return; 
	    
	    JPanel tmpPage = null;
	    /*
	     * we make the assumption that if the user selected object is a TreePageNode
	     * (which implements a getNodePage() returning the page), we will use the
	     * page for rendering. 
	     * 
	     * Otherwise, use default page
	     */
        if (tmpObj instanceof TreePageNode)
        	tmpPage = ((TreePageNode)tmpObj).getNodePage();
        else if (m_defaultPage != null)
       		tmpPage = m_defaultPage;
	    
        //Update the view.  
        if (tmpPage != null)
        {
	        // The page is wrapped in a new scroll pane on every selection. Adding it there
	        // detaches it from any earlier scroll pane, as a Swing component has only one parent.
	        // A null page leaves the current view in place.
	        JScrollPane panelView = new JScrollPane(tmpPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
	                											JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	        // Clears the previous view so only one component sits in CENTER.
	        m_pagePanel.removeAll();
	        m_pagePanel.add(panelView, BorderLayout.CENTER);
	        revalidate();
	        repaint();
        }
    }

    private void init()
    {
	    m_pagePanel = new JPanel(new BorderLayout());
	    // Without a default page, the right side starts empty until a TreePageNode is selected.
	    if (m_defaultPage != null)
	    {
	        JScrollPane panelView = new JScrollPane(m_defaultPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
	                												JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	        m_pagePanel.add(panelView, BorderLayout.CENTER);
	    }

	    m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	    m_tree.setBackground(ColorAndFont.NAV_TREE_BG);
        m_tree.setForeground(ColorAndFont.NAV_TREE_FG);
        m_tree.setFont(ColorAndFont.NAV_TREE_DEFAULT_FONT);

	    m_treePanel = new JPanel(new BorderLayout());
	    JScrollPane treeView = new JScrollPane(m_tree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
	    											    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	    treeView.getViewport().setBackground(ColorAndFont.NAV_TREE_BG);
	    m_treePanel.add(treeView, BorderLayout.CENTER);

	    //Add the scroll panes to a Treesplit pane.
	    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_treePanel, m_pagePanel);

	    // The tree side gets 10% of any extra width.
	    splitPane.setResizeWeight(0.1);	// this makes the dividor closer to tree
	    splitPane.setDividerSize(7);	// wider divider, easier to grab
	    splitPane.setOneTouchExpandable(true);

	    setLayout(new BorderLayout());
	    add(splitPane, BorderLayout.CENTER);
    
        // Registered last, after m_pagePanel exists. A selection the tree already had is not
        // rendered, so the default page shows first.
        m_tree.addTreeSelectionListener(this);
	}
}
