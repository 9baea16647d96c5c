package com.obroren.efcm.debug;

public interface IAssertHandler
   {
   /**
    * Reports a failure with no message.
    */
   public void assertFailed();

   /** @param message gives a modestly helpful message, null permitted */
   public void assertFailed(String message);


   }
