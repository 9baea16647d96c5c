package com.obroren.efcm.debug;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The DebugPrintWriter class extends the PrintWriter class so that println calls are routed
 * through the Debug interface using a DebugTag.
 */
class DebugPrintWriter extends PrintWriter {

   private DebugTag _tag;
   
   DebugPrintWriter(){
      // A null tag falls back to DebugTag.DEFAULT_TAG.
      this(null);
   }
   
   DebugPrintWriter(DebugTag tag){
      // The StringWriter only satisfies the superclass. The println overrides below bypass it, and
      // other write calls land in it.
      super(new StringWriter());
      _tag = tag == null ? DebugTag.DEFAULT_TAG:tag;
   }
   
   /**
    * Prints the String at the info level using the DebugTag 
    * preset when this class was created.
    */
   @Override
   public void println(String s){
      // Output always goes at the INFO level, whatever tag is used.
      Debug.println(Debug.INFO, _tag, s);
   }
   
   /**
    * Prints the object at the info level using the DebugTag 
    * preset when this class was created.
    */
   @Override
   public void println(Object s){
      Debug.println(Debug.INFO, _tag, String.valueOf(s));
   }
}
