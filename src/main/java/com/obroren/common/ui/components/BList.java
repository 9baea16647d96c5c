package com.obroren.common.ui.components;

import com.obroren.common.ui.listener.BListListener;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * Base class for all lists used in the application.
 * Derives from JList as only small changes to JList behavior are needed.
 */
public class BList extends JList
{
   /**
    * Replaced by installListContextMenuListener. The option setters act on whichever listener is
    * current.
    */
   protected BListListener listContextMenuListener;

   /**
    * Constructor
    */
   public BList( ListModel dataModel )
   {
      super( dataModel );
      initialize();
   }

   /**
    * Constructor
    */
   public BList( Object[] listData )
   {
      super( listData );
      initialize();
   }

   /**
    * Constructor
    */
   public BList( Vector<?> listData )
   {
      super( listData );
      initialize();
   }

   /**
    * Constructor
    */
   public BList()
   {
      initialize();
   }

   /**
    * Any initialization necessary for all JLists
    */
   protected void initialize()
   {
      // Each list gets its own listener, and the option setters below require it to be non-null.
      listContextMenuListener = new BListListener( this );
      addMouseListener( listContextMenuListener );
   }

   public JScrollPane createScrollPane()
   {
      JScrollPane scrollPane = new JScrollPane();

      // A minimum of 150x25 keeps the scroll pane from collapsing in tight layouts.
      scrollPane.setMinimumSize( new Dimension( 150, 25 ) );

      scrollPane.setViewportView( this );

      // Remove the standard border to fill the entire control
      scrollPane.setBorder( BorderFactory.createEmptyBorder() );

      return scrollPane;
   }

   /**
    * Sets the context menu option to display the "Search" menu item.
    * @param showSearch
    */
   public void setSearchable( boolean showSearch )
   {
      // Changes the current listener's options only; settings are not carried over to a listener
      // installed later.
      listContextMenuListener.getMenuOptions().showSearch = showSearch;
   }

   public void disableSearch()
   {
      setSearchable( false );
   }

   /**
    * Sets the context menu option to display the "Copy Cell" menu item.
    * @param showCopyCell
    */
   public void showCopyCell( boolean showCopyCell )
   {
      listContextMenuListener.getMenuOptions().showCopyCell = showCopyCell;
   }

   /**
    * Sets the context menu option to display the "Item Count". This will show
    * the user the number of items currently in the BList.
    * @param showItemCount
    */
   public void showItemCount( boolean showItemCount )
   {
      listContextMenuListener.getMenuOptions().showItemCount = showItemCount;
   }

   public final void uninstallListContextMenuListener()
   {
      removeMouseListener( listContextMenuListener );
      listContextMenuListener.unregisterKeyboardActions();
   }

   public void installListContextMenuListener( BListListener listener )
   {
      // The old listener is detached and its keyboard actions unregistered before the new one is
      // added.
      uninstallListContextMenuListener();
      addMouseListener( listener );
      listContextMenuListener = listener;
   }

   /**
    * Utility function to get the JScrollPane that contains this component
    * @param component
    * @return the enclosing JScrollPane, or null if there is none
    */
   public static JScrollPane getJScrollPane( JComponent component )
   {

      return (JScrollPane) SwingUtilities.getAncestorOfClass( JScrollPane.class, component );
   }

}
