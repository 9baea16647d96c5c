package com.obroren.common.ui.components;

import javax.swing.JOptionPane;

public class BOptionPane extends JOptionPane
{
   /** Defines the number of characters allowed on a line */
   private static final int DEFAULT_MAX_CHARS_PER_LINE = 80;

   /**
    * Set only by the constructor, 80 by default; there is no setter.
    */
   private int maxCharactersPerLineCount;

   /** Creates a new instance of BOptionPane */
   public BOptionPane()
   {
      this( DEFAULT_MAX_CHARS_PER_LINE );
   }

   /**
    * Creates a BOptionPane with custom line length.
    */
   public BOptionPane( int maxCharPerDialog )
   {
      maxCharactersPerLineCount = maxCharPerDialog;
   }
   
   /**
    * @return Maximum count of characters allowed on line.
    */
   public int getMaxCharactersPerLineCount() 
   {
      return maxCharactersPerLineCount;
   }
}
