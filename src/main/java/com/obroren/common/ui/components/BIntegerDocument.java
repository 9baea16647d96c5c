package com.obroren.common.ui.components;

import java.util.regex.Pattern;

/**
 * Document that allows only non-negative decimal integer values to be typed in by
 * the user.
 */
public class BIntegerDocument extends BBasicDocument
{
   /**
    * Constructor
    */
   public BIntegerDocument( BTextField textField )
   {
      super( textField );
   }

   public boolean isValid( String s )
   {
      // Null or empty text is accepted so the field can be cleared; otherwise digits only, with no
      // sign.
      if( s == null || s.length() == 0 )
         return true;
      return Pattern.matches( "[0-9]+", s );
   } 
}
