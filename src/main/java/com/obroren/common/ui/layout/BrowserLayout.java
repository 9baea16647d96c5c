package com.obroren.common.ui.layout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;

/**
 * BrowserLayout is used as a replacement for the Layout Manager component
 * that does not have the ability to maintain uniform column widths and row
 * heights. BrowserLayout extends FlowLayout and maintains vertical 
 * and horizontal gaps for components based on the sizes that are set by the
 * application developer.
 *
 */
public class BrowserLayout extends FlowLayout {
  
  /**
   * When set, every component gets the widest minimum width as its preferred width.
   */
  private boolean m_adjustWidths;
  /**
   * When set, every component in a row gets the tallest height in that row.
   */
  private boolean m_adjustHeights;
  
  /**
   * Constructs a default BrowserLayout. The default setting for adjusting the 
   * heights and widths of the components is true. The horizontal and vertical
   * gaps between components is 2.
   *
   */
  public BrowserLayout() {
    this(true, true);
  }
  
  /**
   * Constructs a BrowserLayout with the orientation and procedure needed to 
   * adjust component dimensions, with default horizontal and vertical gaps 
   * set to 2.
   * @param adjustWidths - boolean orientation on whether component 
   * widths should be adjusted.
   * @param adjustHeights - boolean orientation on 
   * whether component heights should be adjusted.
   *
   */
  public BrowserLayout(boolean adjustWidths, boolean adjustHeights) {
    super(FlowLayout.LEFT, 2, 2);
    // The constructor already passes LEFT, so this only restates the alignment.
    setAlignment(LEFT);
    m_adjustWidths = adjustWidths;
    m_adjustHeights = adjustHeights;
  }
  
  @Override
  public Dimension minimumLayoutSize(Container target) {
    return calculateTargetSize(target);
  }
  
  @Override
  public Dimension preferredLayoutSize(Container target) {
    return calculateTargetSize(target);
  }
  
  /**
   * Returns the dimensions needed to layout the target container.
   * @param target - the parent container of the components needing layout.
   * @return Dimension the dimension of the container after resizing.
   */
  public Dimension calculateTargetSize(Container target) {
    synchronized (target.getTreeLock()) {
      int nmembers = target.getComponentCount();
      // An empty container needs no space; this also keeps members[0] below from indexing an empty
      // array.
      if (nmembers == 0)
          return new Dimension(0,0);
      
      Container parent = target.getParent();
      // Before the parent has been sized, a fixed placeholder size is returned and no component
      // sizes change.
      if (parent == null || parent.getSize().width == 0)
          return new Dimension(26,26);
        
      Dimension[] members = new Dimension[nmembers];
      int max_w = 0;
      int max_h = 0;
      for (int i = 0; i < nmembers; i++) {
        ((JComponent)target.getComponent(i)).invalidate();
        try 
          {members[i] = ((JComponent)target.getComponent(i)).getMinimumSize();}
        catch (Exception ex) 
          {members[i] = new Dimension(0,0);}
        max_w = max_w > members[i].width  ? max_w : members[i].width;
        max_h = max_h > members[i].height ? max_h : members[i].height;
      }
      
      if (m_adjustWidths) {
        for (int i = 0; i < nmembers; i++) {
          JComponent c = (JComponent)target.getComponent(i);
          // Each Dimension in members is handed to setPreferredSize, so later height changes write
          // into that same object.
          members[i].width = max_w;
          c.setPreferredSize(members[i]);
        }
      }
      target.repaint();
      
      int max_width = 0;
      int max_height = 0;
      int width = max_w + getHgap() + 
      parent.getInsets().left + parent.getInsets().right;
      // The wrap width is the larger of the parent width and one widest component plus gap and
      // insets, so at least one component always fits per row.
      if (parent.getSize().width > width)
          width = parent.getSize().width;
      int height = members[0].height;
      int row_sz = members[0].width + 2 * getHgap() + 
                                      parent.getInsets().left + 
                                      parent.getInsets().right;
      int nrows = 1;
      int newRowIdx = 0;
      int last_n = 0;
      if (nmembers > 1) {
          
        for (int i = 1; i < nmembers; i++) {
          row_sz += members[i].width + getHgap();
          // Components are compared using their widened widths when m_adjustWidths is set, because
          // members was changed above.
          if (row_sz > width) {
            newRowIdx = i;
            if (m_adjustHeights) {
              for (int j = last_n; j < newRowIdx; j++) {
                JComponent c = (JComponent)target.getComponent(j);
                members[j].height = height;
                c.setPreferredSize(members[j]);
              }
            }
            // Each finished row adds its height plus one vgap.
            max_height += (height + getVgap());
            row_sz = members[i].width + 2 * getHgap() + 
                     parent.getInsets().left + parent.getInsets().right;
            height = members[i].height;
            nrows++;
            last_n = i;
          } else {
            height = height > members[i].height ? height : members[i].height;
          }
        }
      }
      // Always true, because newRowIdx is never nmembers; this pass fixes the heights of the last
      // row.
      if (newRowIdx < nmembers) {
        if (m_adjustHeights) { 
          for (int j = newRowIdx; j < nmembers; j++) {
            JComponent c = (JComponent)target.getComponent(j);
            members[j].height = height;
            c.setPreferredSize(members[j]);
          }
        }
      }
      // One vgap is counted for each row, including the last.
      max_height += height + getVgap() + 
                             parent.getInsets().top + 
                             parent.getInsets().bottom;
      if (nrows == 1) {
          // A single row reports its own width; with more rows the full wrap width is returned.
          max_width = row_sz;
      } else {
          max_width = width;
      }
      
      return new Dimension(max_width,max_height);
    }
  }
}
