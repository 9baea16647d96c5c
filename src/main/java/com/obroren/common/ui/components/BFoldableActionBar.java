/*
 * Builds a wrapping panel of JButtons where each added action also gets a matching JMenuItem in a
 * popup menu, so the same commands can be reached from either place. Every addActionButton
 * overload ends in one of three methods that put the button and its menu item into one map: the
 * button under its text, the item under that text plus "POPUP". The enable and visibility setters
 * look up both keys so the pair changes together, and getPopup hands out the menu only while the
 * bar is visible. Text acts as the key, so a second button with the same text replaces the earlier
 * map entries while both buttons stay in the panel.
 */
package com.obroren.common.ui.components;

import com.obroren.common.ui.layout.BWrapLayout;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * A bar of action buttons whose actions are mirrored in a popup menu
 * 
 */
public class BFoldableActionBar extends JPanel implements BActionBarI
{
   /** Map from the action button label text to the corresponding button (popup items use the suffix "POPUP") */
   private Map<String, JComponent> actionMap = new HashMap<String, JComponent>( 10 );
   /**
    * Holds one item per added button, in the order the buttons were added, plus one separator for
    * each addSeparator call.
    */
   private JPopupMenu popup = new JPopupMenu();

   /**
    * Contructor
    */
   public BFoldableActionBar()
   {
      super( new BWrapLayout() );
   }

   /**
    * @param label
    * @param toolTip
    */

   public JButton addActionButton( String label, String toolTip, ActionListener listener )
   {
      // The label doubles as the action command, so a shared listener can tell the buttons apart
      // by their text.
      return addActionButton( label, toolTip, label, listener );
   }

   /**
    * @param label
    * @param toolTip
    * @param mnemonic
    */

   public JButton addActionButton( String label, String toolTip, char mnemonic, ActionListener listener )
   {
      return addActionButton( label, toolTip, label, mnemonic, listener );
   }

   /**
    * @param label
    * @param toolTip
    * @param actionCommand
    * @param mnemonic
    */

   public JButton addActionButton( String label, String toolTip, String actionCommand, char mnemonic, ActionListener listener )
   {
      JButton button = addActionButton( label, toolTip, actionCommand, listener );
      // The mnemonic goes only on the button; the popup item made by the four-argument overload
      // gets none.
      button.setMnemonic( mnemonic );
      return button;
   }

   /**
    * @param label
    * @param toolTip
    * @param mnemonic
    */

   public JButton addActionButton( String label, String toolTip, int mnemonic, ActionListener listener )
   {
      return addActionButton( label, toolTip, label, mnemonic, listener );
   }

   public JButton addActionButton( String label, String toolTip, String actionCommand, int mnemonic, ActionListener listener )
   {
      JButton button = addActionButton( label, toolTip, actionCommand, listener );
      button.setMnemonic( mnemonic );
      return button;
   }

   /**
    * The popup item copies the button's text, tooltip and action command at this moment, so later
    * changes to the button do not reach the item.
    */
   public JButton addActionButton( JButton button )
   {
      actionMap.put( button.getText(), button );
      add( button );
      JMenuItem popupItem = new JMenuItem( button.getText() );
      popupItem.setToolTipText( button.getToolTipText() );
      popupItem.setActionCommand( button.getActionCommand() );
      // Every listener already on the button is also added to the item, so choosing the menu entry
      // fires the same handlers; listeners added to the button later are not copied.
      ActionListener[] listeners = button.getActionListeners();
      for( int i = 0; i < listeners.length; i++ )
      {
         popupItem.addActionListener( listeners[i] );
      }
      actionMap.put( button.getText() + "POPUP", popupItem );
      popup.add( popupItem );
      return button;
   }

   /**
    * JButton registers the Action as one of its own listeners, so the loop below wires the Action
    * to the popup item as well, though the item is a plain JMenuItem holding copies of the text
    * and tooltip.
    */
   public JButton addActionButton( Action action )
   {
      JButton button = new JButton( action );
      actionMap.put( button.getText(), button );
      add( button );
      JMenuItem popupItem = new JMenuItem( button.getText() );
      popupItem.setToolTipText( button.getToolTipText() );
      popupItem.setActionCommand( button.getActionCommand() );
      ActionListener[] listeners = button.getActionListeners();
      for( int i = 0; i < listeners.length; i++ )
      {
         popupItem.addActionListener( listeners[i] );
      }
      actionMap.put( button.getText() + "POPUP", popupItem );
      popup.add( popupItem );
      return button;
   }

   /**
    * @param label
    * @param toolTip
    * @param actionCommand
    */

   public JButton addActionButton( String label, String toolTip, String actionCommand, ActionListener listener )
   {
      // Path used by the string-based overloads: the same text, tooltip, command and listener go
      // on both the button and its popup item.
      JButton button = new JButton( label );
      button.setToolTipText( toolTip );
      button.setActionCommand( actionCommand );
      button.addActionListener( listener );
      actionMap.put( label, button );
      add( button );
      JMenuItem popupItem = new JMenuItem( label );
      popupItem.setToolTipText( toolTip );
      popupItem.setActionCommand( actionCommand );
      popupItem.addActionListener( listener );
      actionMap.put( label + "POPUP", popupItem );
      popup.add( popupItem );
      return button;
   }

   public void addSeparator()
   {
      // A 4-pixel gap in the bar matches the separator line in the popup.
      add( Box.createHorizontalStrut( 4 ) );
      popup.addSeparator();
   }

   public JButton getButton( String label )
   {
      // Returns null when nothing is stored under the label.
      if( actionMap.containsKey( label ) )
         return (JButton) actionMap.get( label );

      return null;
   }

   public Collection getButtons()
   {
      // The map's values hold both the buttons and their popup items, in no defined order.
      return actionMap.values();
   }

   /**
    * Search for button names (not necessarily labels!) specified in the input
    * list and returns only the buttons (JButton) with specified names
    * @param buttonNames
    */
   public Collection getButtons( List buttonNames )
   {
      // Names that are not found are skipped, so the result can be shorter than the input but
      // keeps its order.
      List buttons = new ArrayList();
      for( Iterator iter = buttonNames.iterator(); iter.hasNext(); )
      {
         String key = (String) iter.next();
         if( actionMap.containsKey( key ) )
            buttons.add( ( (JButton) actionMap.get( key ) ) );
      }

      return buttons;
   }

   public void setButtonEnabled( String label, boolean enable )
   {
      // Updates the button and its popup item together so the bar and the menu agree; an unknown
      // label changes nothing.
      if( actionMap.containsKey( label ) )
         ( (JButton) actionMap.get( label ) ).setEnabled( enable );
      if( actionMap.containsKey( label + "POPUP" ) )
         ( (JMenuItem) actionMap.get( label + "POPUP" ) ).setEnabled( enable );
   }

   /**
    * Enable/disables the action buttons with specified names in the list
    * @param buttonNames
    */

   public void setButtonEnabled( List buttonNames, boolean enable )
   {
      // Each name goes through the single-label version, so names that are not found are ignored.
      for( Iterator iter = buttonNames.iterator(); iter.hasNext(); )
         setButtonEnabled( (String) iter.next(), enable );
   }

   public void setButtonVisible( String label, boolean visible )
   {
      if( actionMap.containsKey( label ) )
      {
         JButton button = (JButton) actionMap.get( label );
         button.setVisible( visible );
      }
      if( actionMap.containsKey( label + "POPUP" ) )
         ( (JMenuItem) actionMap.get( label + "POPUP" ) ).setVisible( visible );
   }

   /**
    * Set visibility of the action buttons with specified names in the list
    * @param buttonNames
    */

   public void setButtonVisible( List buttonNames, boolean visible )
   {
      for( Iterator iter = buttonNames.iterator(); iter.hasNext(); )
         setButtonVisible( (String) iter.next(), visible );
   }

   /* (non-Javadoc)
    * @see com.obroren.common.ui.components.BActionBarI#getPopup()
    */
   public JPopupMenu getPopup()
   {
      // Returns null while the bar is hidden, so callers must check the result before showing it.
      if( this.isVisible() )
      {
         return popup;
      }
      return null;
   }
}
