/*
 * JPasswordField normally turns input methods off; this field turns them back on when the os.name
 * system property contains "Linux".
 */
package com.obroren.common.ui.components;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class BPasswordField extends JPasswordField
{
   private static final long serialVersionUID = 1L;
   static final String LINUX_ID = "Linux";
   
   public BPasswordField()
   {
      // A null document lets JPasswordField create its default one, and 0 columns leaves the width
      // to the layout.
      this(null, /*no content*/null, /*default size*/0);
   }

   public BPasswordField(int columns)
   {
      this(null, /*no content*/null, columns);
   }

   public BPasswordField(Document doc, String txt, int columns)
   {
      super(doc, txt, columns);

      if (isLinuxPlatform())
         /*enableIME*/enableInputMethods(true);
   }
   
   private boolean isLinuxPlatform()
   {
      String platformName = System.getProperty("os.name");
      // A missing property counts as not Linux, and the match is case-sensitive.
      return (platformName != null) && platformName.contains(LINUX_ID);
   }

}
