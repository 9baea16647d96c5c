package com.obroren.efcm.framework.xul.widget;

import com.obroren.efcm.gui.container.BScrollPane;

import java.awt.Component;

import javax.swing.UIManager;

/**
 * Extension to BScrollPane that can be created with a XUL name.
 *
 */
public class XulScrollPane extends BScrollPane {

  /**
   * Create a scroll pane with anoymous name
   */
  public XulScrollPane() {
    this("anonymous");
  }

  /**
   * Create a scroll pane with given name
   *
   * @param   name
   */
  public XulScrollPane(String name) {
    setName(name);
  }


    /**
   * Creates a <code>XulScrollPane</code> where components are
   * displayed in the viewport.
   *
   * @param view  The component to display in the viewport
   * @see JViewport#setView */
  public XulScrollPane(final Component view) {
    super(view);
    // This constructor names the pane "anonymous" as well.
    setName("anonymous");
  }



	/**
	 * Updates the UI and paints the viewport in the window background color.
	 */
	@Override
	public void updateUI() {
    super.updateUI();

      // This is repeated after each UI update, because a look-and-feel change resets the viewport
      // background.
      getViewport().setBackground(UIManager.getColor("window"));
	}
}
