package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BProgressBar;

import java.awt.Dimension;

/**
 * XulProgressBar is a XUL-compatible progressbar
 * <p>
 */
public class XulProgressBar extends BProgressBar
{

  /**
   * Constructs a ProgressBar with given name
   */
  public XulProgressBar( String name ) {
    // The name is set after the BProgressBar defaults are in place.
    super();
    setName( name );
  }


  /**
   * Gets the minimum size for this progres bar
   *
   * @return     minimum size
   */
  @Override
	public Dimension getMinimumSize() {
    // Returning the preferred size stops layouts from shrinking the bar.
    return super.getPreferredSize();
  }

  /**
   * Disconnect the current progress bar UI from the progress bar widget, make room for GC.
   */
  public void close( ) {
    // After this call the bar has no UI installed and should not be painted again.
    getUI().uninstallUI( this );
  }


}
