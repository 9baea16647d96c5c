package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BPopupMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.DefaultMenuLayout;

/**
 * Extension to BPopupMenu that can be assigned a XUL name, keeps itself
 * on the screen and can lay out a large menu in multiple columns.
 */
public class XulPopupMenu extends BPopupMenu {
  /**
   * Holds the last position requested through setLocation. getDesiredLocation returns this same
   * object, so callers see later changes to it.
   */
  Point _location = new Point();

  /**
   * Creates a XulPopupMenu with default name "anonymous"
   */
  public XulPopupMenu() {
    // Defaults the name to "anonymous" so getName() is never null.
    this("anonymous");
  }

  /**
   * Creates a XulPopupMenu with given name
   *
   * @param name popup menu name
   */
  public XulPopupMenu( String name ) {
    setName(name);
  }

  @Override
  public void setLocation(int x, int y) {
    super.setLocation(x, y);
    _location.x = x;
    _location.y = y;
  }

  public Point getDesiredLocation() {
    return _location;
  }

  /**
   * Shows the popup menu, moved so that it fits on the screen.
   *
   * @param  aComp   invoking component
   * @param  x       x location relative to the invoker
   * @param  y       y location relative to the invoker
   */
  @Override
  public void show(final Component aComp, final int x, final int y ) {
	  if(_largeMenu) {
		  int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		  // The default layout is restored first, so the preferred height is measured as a single
		  // column.
		  if(getLayout() instanceof VGridLayout) {
			  setLayout(new DefaultMenuLayout(this, DefaultMenuLayout.Y_AXIS));
		  }
		  Dimension dim = getPreferredSize();
		  if (dim.height > screenHeight) {
		  	// For example, a height of 1500 on a 1000 pixel screen gives 1500/1000+1 = 2 columns.
		  	int noOfColumns = (dim.height / screenHeight) + 1;
			  setLayout(new VGridLayout(0, noOfColumns));
		  }
	  }

    // The position is adjusted after the column layout is set, so the adjustment uses the size the
    // popup will have.
    Point origin = getPopupMenuOrigin(aComp, x, y);
    super.show(aComp, origin.x, origin.y);
  }

  /**
   * Once set to true it cannot be cleared, because setLargeMenu throws when asked to turn it off.
   */
  private boolean _largeMenu = false;

  public void setLargeMenu(boolean newValue) {
    boolean oldValue = _largeMenu;

    if(oldValue && !newValue) {
      throw new UnsupportedOperationException();
    }

    _largeMenu = newValue;
  }

    /**
     * <!-- getPopupMenuOrigin -->
     * <p>
     * <p/>
     * If the component's popup menu (PopupMenu) doesn't fit on the
     * screen at it's current location, adjust the location so it does fit.
     * This method is used in cases where a component pops up a menu that is
     * larger than it's own size.
     * </p>
     * <p/>
     * Return Value:
     * Point - Containes the x,y coordinates based upon the comonpent passed
     * inside.
     * </!-- getPopupMenuOrigin -->
     *
     * @param invoker A Component that is invoking the pull-down menu.
     * @param x       x Component's x location to drop menu.
     * @param y       y Components y location to drop menu
     * @return Point, the location of the menu based upon the components
     *         starting point.
     */
    protected Point getPopupMenuOrigin(Component invoker, int x, int y) {

        // Get size of desktop and popup menu
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension pmSize = this.getSize();

        // If size is 0,0 use the preferred size
        if (pmSize.width == 0) {
            // Before the popup is first shown its size is 0, so the preferred size is used.
            pmSize = this.getPreferredSize();
        }

        // Get absolute position of popup menu on desktop
        Point absp = new Point(x, y);
        SwingUtilities.convertPointToScreen(absp, invoker);

        // Calculate absolute right and bottom of popup menu
        int aleft = absp.x + pmSize.width;
        int abottom = absp.y + pmSize.height;

        // Adjust the point back inside if the menu doesn't fit on the screen

        if (aleft > screenSize.width) {
            // For example, a right edge at 1100 on a 1024 pixel screen moves the popup 76 pixels
            // left. The screen size covers only the primary screen, and a popup wider than the
            // screen can end up off its left edge.
            x -= aleft - screenSize.width;
        }

        if (abottom > screenSize.height) {
            y -= abottom - screenSize.height;
        }

        return new Point(x, y);

    } // end of getPopupMenuOrigin

}
