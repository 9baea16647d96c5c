package com.obroren.common.ui.components;

import com.obroren.common.ui.util.GuiUtility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Component derived from component library
 * 
 */
public class BPopupMenu extends JPopupMenu
{
   /**
    * Show the popup menu at the specified position within the specified
    * component
    */
   @Override
   public void show( final Component c, int x, int y )
   {
      final int BORDER_HEIGHT = 2;
      final int BORDER_WIDTH = 2;
      final int RIGHT_MARGIN = 5;
      final int MIN_BOTTOM_MARGIN = 50;
      final int FUDGE_FACTOR = 58;

      // Shifts the popup by the 2-pixel border.
      int newX = x + BORDER_WIDTH;
      int newY = y + BORDER_HEIGHT;

      // ATTEMPT to keep the popup menu on the screen.
      final Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

      // The size is zero until the menu is validated, so the preferred size is used instead.
      Dimension popupSize = this.getSize();
      final Point location = c.getLocationOnScreen();

      // Getting size could result in a zero dimension unless validate is
      // called
      if( popupSize.width == 0 )
      {
         popupSize = getPreferredSize();
      }

      // If popup menu intersects parent on the right & parent > x
      if( ( newX + popupSize.width > c.getWidth() ) && ( newX > location.x ) )
      {
         // Aligns the popup's right edge with the component's right edge.
         newX = c.getWidth() - popupSize.width;
      }

      // On a 1920-wide screen, with location.x 1700, newX 100 and width 150: 1700+100+150+5 = 1955
      // > 1920, so newX = 1920-150-1700-5 = 65.
      if( location.x + newX + popupSize.width + RIGHT_MARGIN > screenDim.width )
      {
         newX = screenDim.width - popupSize.width - location.x - RIGHT_MARGIN;
      }

      // A negative result falls back to the caller's x, so the popup may still extend past the
      // screen edge.
      if( newX < 0 )
      {
         newX = x; // Restore original X position
      }

      // Should leave a bit of space at the bottom for more reliability

      if( location.y + newY + popupSize.height + MIN_BOTTOM_MARGIN + FUDGE_FACTOR > screenDim.height )
      {
         newY = screenDim.height - popupSize.height - location.y - MIN_BOTTOM_MARGIN - FUDGE_FACTOR;
      }

      super.show( c, newX, newY );

      // Takes focus after showing, so keyboard navigation works in the menu.
      requestFocus();
      grabFocus();

   }

   public void remove( Action action )
   {      
      for( Component component : getComponents() )
      {
         if( component instanceof JMenuItem && ( (JMenuItem) component ).getAction() == action )
         {
            remove( component );
         }
      }
   }

   /**
    * Clears and removes the menu options from this popup menu. Also clears the
    * action objects and removes reference to clean up resources.
    */
   public void clear()
   {
      int componentCount = getComponentCount();

      // Actions are detached from items before the components are removed.
      for( int index = 0; index < componentCount; index++ )
      {
         if( getComponent( index ) instanceof JMenuItem )
         {
            JMenuItem item = (JMenuItem) getComponent( index );

            if( item != null )
            {
               item.setAction( null );
            }
         }
         else if( getComponent( index ) instanceof JMenu )
         {
            GuiUtility.clearMenuComponents( (JMenu) getComponent( index ) );
         }
      }

      // Removal happens only after every item has been detached.
      removeAll();
   }
}
