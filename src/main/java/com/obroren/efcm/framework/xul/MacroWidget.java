package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.widget.XulPopupMenu;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * <p>A MacroWidget is a component which allows a user to write macro
 * expressions that will eventually be interpreted.</p>
 */
public class MacroWidget extends JScrollPane implements ActionListener, MouseListener
{
   //////////////////////////////////////////////////////////////////////////////////
   //// Instance data

   /** Edit widget holding the macro text. */
   private JTextArea _macroArea = new JTextArea();

   /** Reference to popup menu. */
   private XulPopupMenu _popupMenu = null;

   private JMenuBar _menuBar = null;
   private JMenu _mainMenu = null;

   /**
   * Constructor.
   */
   public MacroWidget( Map map )
   {
      // The popup menu is built once from the map; reinit calls the same helper again.
      _init( map );
   }

   /**
   * Private helper method for the constructor and reinit().
   */
   private void _init( Map map )
   {
      _macroArea.setEditable( true );
      _macroArea.setLineWrap( true );
      _macroArea.setWrapStyleWord( true );
      _macroArea.addMouseListener( this );
      // reinit runs this again and adds the text area to the viewport and registers the mouse
      // listener a second time.
      getViewport().add( _macroArea );

      _popupMenu = new XulPopupMenu();

      // Map entries are read by value type: a null value gives a plain top-level item, a List
      // gives a submenu of its elements, and any other value is skipped.
      Iterator iter = map.keySet().iterator(); // Iterate over the keys

      List specialMacroList = new ArrayList();

      while( iter.hasNext() == true )
      {
         Object name = iter.next();
         Object value = map.get( name );

         if( value == null )
         {// Then it means these macros have no parameter, so
          // let's make it into normal menuItems ...
            specialMacroList.add( name );
         }
         else
         if( value instanceof List )
         {// Then this is a menu, with items to insert ...
            // Each list element becomes the data of one item; a MacroWrapper element shows its
            // displayed parameter as the item label.
            List valueList = (List) value;

            // Instantiate menu ...
            _Menu subMenu = new _Menu( name, null);

            // ... with its menuItems ...
            for( int i = 0; i < valueList.size(); i++ )
            {
               Object macro = valueList.get( i );
               _MenuItem menuItem = new _MenuItem( macro, subMenu );
               menuItem.addActionListener( this );
               subMenu.add( menuItem );
            }

            // Submenus are added while the map is walked, so they come in the map's iteration
            // order, before all the plain items.
            _popupMenu.add( subMenu );
         }
      }

      // Now add special macros that have no params.
      for( int i = 0; i < specialMacroList.size(); i++ )
      {
         // Plain items carry their map key as data and have no parent menu.
         _MenuItem menuItem = new _MenuItem( specialMacroList.get( i ), null);
         menuItem.addActionListener( this );
         _popupMenu.add( menuItem );
      }
   }

   //////////////////////////////////////////////////////////////////////////////////
   //// Public Methods

   /**
   * Method responsible for returning current widget value.
   * @return Current macros from widget.
   */
   public Object getValue()
   {
      return _macroArea.getText();
   }

   /**
   * Public method allowing to reset options.
   * @param value New map of menu options.
   */
   public void reinit( Map value )
   {
      _init( value );
   }

   /**
   * Public method allowing to set widget value.
   * @param value New widget value.
   */
   public void setValue( Object value )
   {
      _macroArea.setText( value == null ? "" : value.toString() );
   }

   public void actionPerformed( ActionEvent ev )
   {
      // Only _MenuItem instances are registered with this listener, so the cast holds.
      _MenuItem menuItem = (_MenuItem) ev.getSource();

      // Check if clicked item carries a macro wrapper (1st case)
      // ... or belongs to a sub-menu (2nd case)
      // ... or if item has no parameter (3rd case).
      String macro = null;
      Object parent = menuItem.getParentMenu();
      Object data = menuItem.getData();
      StringBuffer sb = new StringBuffer();

      // A MacroWrapper inserts "${name param}", for example name "a" and parameter "b" give "${a
      // b}". A String key gives "${key}".
      if( data instanceof MacroWrapper )
      {
         macro = ((MacroWrapper)data).toMacroString();
      }
      else
      if( parent != null )
      {// Then this item is inside a sub-menu ...
         _Menu menu = (_Menu) parent;
         // An item in a submenu whose data is not a MacroWrapper inserts "${menu item}".
         sb.append( "${" ).append( menu.getData() ).append( ' ' ).append( data ).append( "}" );
         macro = sb.toString();
      }
      else
      if( data instanceof String )
      {
         sb.append( "${" ).append( (String)data ).append( "}" );
         macro = sb.toString();
      }

      // ... and the macro replaces the selection or is inserted
      // at the caret position.
      String macroString = _macroArea.getText();
      int selectionStart = _macroArea.getSelectionStart();
      int selectionEnd = _macroArea.getSelectionEnd();
      StringBuffer strBuffer = new StringBuffer( macroString );

      // Swing selection offsets are never negative, so this branch always runs, and with no
      // selection start equals end, which gives an insert at the caret.
      if( selectionStart >= 0 && selectionEnd >= 0 )
      {
         strBuffer.delete( selectionStart, selectionEnd );
         // If no case matched, the macro is still null and StringBuffer inserts the four
         // characters "null".
         strBuffer.insert( selectionStart, macro );
      }
      else
      {
         int position = _macroArea.getCaretPosition();
         strBuffer.insert( position, macro );
      }

      macroString = strBuffer.toString();

      // Now set new macro string to field.
      _macroArea.setText( macroString );
      _macroArea.repaint();
   }

   public void mouseClicked( MouseEvent ev )
   {
      // Mask 4 is InputEvent.BUTTON3_MASK, the right mouse button.
      final int buttonMask = 4; // To get right mouse button
      final boolean isRightClick = ( ev.getModifiers() & buttonMask ) != 0;

      if( isRightClick )
      {
         Point point = ev.getPoint();
         _popupMenu.show( _macroArea, point.x, point.y );
      }
   }

   public void mouseEntered( MouseEvent ev )
   {

   }

   public void mouseExited( MouseEvent ev )
   {

   }

   /**
    * The popup is shown on both press and click, so a single right click can show it twice.
    */
   public void mousePressed( MouseEvent ev )
   {
      final int buttonMask = 4; // To get right mouse button
      final boolean isRightClick = ( ev.getModifiers() & buttonMask ) != 0;

      if( isRightClick )
      {
         Point point = ev.getPoint();
         _popupMenu.show( _macroArea, point.x, point.y );
      }
   }

   public void mouseReleased( MouseEvent ev )
   {

   }

   //////////////////////////////////////////////////////////////////////////////////
   //// Inner Classes

   /**
   * Common access to the data and enclosing menu of the popup's
   * menus and menu items.
   */
   private interface _IMenuItem
   {
      Object getData();
      _Menu getParentMenu();
   }

   /**
   * Private menu item class.
   * This class allows to memorize all necessary data for an
   * element of the menu to be able to relate it later from
   * a specific menu item.
   */
   private class _MenuItem extends JMenuItem implements _IMenuItem
   {
      //// Instance data (members) of the class

      /**
      * Attribute aimed to contain a reference of User-Object.
      */
      private Object _data = null;

      /**
      * Attribute used for containing reference on Menu within which
      * current Item is placed.
      */
      private _Menu _parent = null;

      //// Constructor/Destructor

      /**
      * Default Constructor
      */
      _MenuItem( Object data, _Menu parent )
      {
         // A null data object still gives the item a visible placeholder label.
         super( data == null ? "%%%NULL DATA%%%" : data.toString() );
         _data = data;
         _parent = parent;
      }

      //// Public methods.

      /**
      * Method allowing to retrieving reference of
      * enclosing Menu.
      * @return JMenu containing this Item.
      */
      public _Menu getParentMenu()
      {
         return _parent;
      }

      /**
      * Method allowing to retrieving User-Object
      * assigned to menu item.
      * @return User-Object.
      */
      public Object getData()
      {
         return _data;
      }

      // System methods.
      public String toString()
      {
         StringBuffer sb = new StringBuffer( "_MenuItem  " );
         // This fails with a NullPointerException when the data is null.
         sb.append( "data: " ).append( _data.toString() );
         sb.append( "  parent: " + ( _parent == null ? "null" : _parent.toString() ) );

         return sb.toString();
      }
   }

   /**
   * Utility class to indicate target menu of variable.
   * This class allows to memorize all necessary data for an
   * element of the menu to be able to relate it later from
   * a specific menu item.
   */
   private class _Menu extends JMenu implements _IMenuItem
   {
      //// Instance data (members) of the class

      /**
      * Attribute corresponding on <code>User-Object</code>
      */
      private Object _data = null;

      /**
      * Attribute used for containing reference on upper Menu within which
      * current Menu is placed (to manage menu hierarchy).
      */
      private _Menu _parent = null;

      //// Constructor/Destructor

      /**
      * Default Constructor 1.
      */
      _Menu( Object data, _Menu parent )
      {
         super( data == null ? "%%%NULL DATA%%%" : data.toString() );
         _data = data;
         _parent = parent;
      }

      //// Public methods.

      /**
      * Method allowing to retrieving reference of
      * enclosing Menu.
      * @return JMenu containing this Item.
      */
      public _Menu getParentMenu()
      {
         return _parent;
      }

      /**
      * Method allowing to retrieving User-Object
      * assigned to menu item.
      * @return User-Object
      */
      public Object getData()
      {
         return _data;
      }

      // System methods.
      public String toString()
      {
         StringBuffer sb = new StringBuffer( "_Menu  " );
         sb.append( "data: " ).append( _data.toString() );
         sb.append( "  parent: " + ( _parent == null ? "null" : _parent.toString() ) );

         return sb.toString();
      }
   }

   /**
    * Holds a macro name, the label shown in the menu, and the parameter written into the macro
    * text.
    */
   public static class MacroWrapper
   {
      private String _macroName = null;
      private String _displayedParameter = null;
      private String _selectionParameter = null;

      public MacroWrapper( String macroName, String displayedParameter, String selectionParameter )
      {
         _macroName = macroName;
         _displayedParameter = displayedParameter;
         _selectionParameter = selectionParameter;
      }

      public String getMacroName()
      {
         return _macroName;
      }

      public String getDisplayedParameter()
      {
         return _displayedParameter;
      }

      public String getSelectionParameter()
      {
         return _selectionParameter;
      }

      public String toString()
      {
         return getDisplayedParameter();
      }

      public String toMacroString()
      {
         StringBuffer sb = new StringBuffer( "${" );
         sb.append( _macroName ).append( ' ' );
         sb.append( _selectionParameter );
         sb.append( '}' );
         return sb.toString();
      }
   }
}
