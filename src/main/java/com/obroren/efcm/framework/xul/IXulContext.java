/*
 * Declares what a XUL-built interface can request from its host: opening windows by name or by URL
 * with window features and parameters, getting option panes, resource bundles, icons and GUI
 * properties, and looking up or storing popup menus and actions by id.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.modules.IBundle;

import java.net.URL;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

public interface IXulContext
{
   public void openWindow( String name, WindowFeatures windowFeatures, Parameters params );
   public void openWindow( URL url, WindowFeatures windowFeatures, Parameters params );
   public IOptionPane getOptionPane();
   public IOptionPane getOptionPane(String id);
   public IOptionPane getOptionPane( boolean modal, int widgetSet );
   public IBundle getBundle( String module );
   public IBundle getBundle();
   public ImageIcon getImageIcon( URL url );
   public Properties getGUIProperties();
   public JPopupMenu getPopupMenu( String id );
   public Action getAction( String id );
   public void putAction( String id, Action action );
   public String getModule();
}
