package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.panel.BSplitPane;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * XulSplitPane is a BSplitPane that does not react to the F6 and F8 keys.
 */
public class XulSplitPane extends BSplitPane {

  /**
   * Creates a Pane with an anonymous name
   */
  public XulSplitPane() {
    this("anonymous");
  }

  /**
   * Creates a Pane wit given name
   * @param name
   */
  public XulSplitPane(String name) {
    setName(name);

    // Mapping F6 and F8 to an empty action name stops the pane from reacting to them, while this
    // pane's input map still matches the keys.
    getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "");
    getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "");
  }

}
