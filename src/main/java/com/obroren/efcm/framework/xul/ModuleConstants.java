package com.obroren.efcm.framework.xul;

public interface ModuleConstants
{
   // The protocol of a module
   public static final String PROTOCOL = "modules://";

   /**
    * Key of the module setting.
    */
   public static final String MODULE = "xul.module";
}
