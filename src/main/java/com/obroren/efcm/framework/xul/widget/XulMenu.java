package com.obroren.efcm.framework.xul.widget;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.plaf.basic.DefaultMenuLayout;

/**
 * Extension to JMenu that can be assigned a XUL name and can lay out
 * a large popup in multiple columns.
 */
public class XulMenu extends JMenu {

  /**
   * Creates a XulMenu instance with a default name "anonymous"
   */
  public XulMenu() {
    // Defaults the name to "anonymous" so getName() is never null.
    this("anonymous");
  }

  /**
   * Creates a XulMenu instance with given name
   * @param name menu name
   */
  public XulMenu( String name ) {
    setName(name);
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
   * Set the visibility of the popup menu
   *
   * If the popup menu is too big to fit the screen, than beak it
   * into multiple columns.
   *
   * @param visible
   */
  @Override
  public void setPopupMenuVisible(boolean visible) {

    if(visible && _largeMenu) {
      int screenHeight = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
      JPopupMenu popup = getPopupMenu();
      // The default layout is restored first, so the preferred height is measured as a single
      // column.
      if(popup.getLayout() instanceof VGridLayout) {
        popup.setLayout(new DefaultMenuLayout(popup, DefaultMenuLayout.Y_AXIS));
      }
      Dimension dim = popup.getPreferredSize();
      if (dim.height > screenHeight) {
        // For example, a height of 2500 on a 1000 pixel screen gives 2500/1000+1 = 3 columns.
        int noOfColumns = (dim.height / screenHeight) + 1;
        popup.setLayout(new VGridLayout(0, noOfColumns));
      }
    }
    super.setPopupMenuVisible(visible);
  }

  /**
   * Enable/disable the menu.
   *
   * When disabling a menu first hide the popup, than disable it.
   *
   * @param enabled
   */
  @Override
  public void setEnabled(boolean enabled) {
    // The popup is hidden before the menu is disabled, so no open popup is left on a disabled
    // menu.
    if(!enabled && isPopupMenuVisible()) {
      setPopupMenuVisible(false);
    }
    super.setEnabled(enabled);
  }

  //
  // A disabled menu ignores key events, so they are not consumed
  // before the key accelerators get them.
  //
  @Override
  public void processKeyEvent(KeyEvent evt, MenuElement[] path, MenuSelectionManager manager) {
    // A disabled menu does not consume key events, so they reach the key accelerators.
    if( !isEnabled() ) {
      return;
    }
    super.processKeyEvent( evt, path, manager );
  }

}
