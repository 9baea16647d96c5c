/*
 * Reports a failed assertion on standard output, then ends the process with status 1.
 */
package com.obroren.efcm.debug;

class DefaultAssertionHandler implements IAssertHandler
   {
   public void assertFailed()
      {
      this.assertFailed(null);
      }

   public void assertFailed(String message)
      {
      if (message == null)
         message = "no message";

      System.out.println("Failed assertion: " + message);
      // The Exception is never thrown; it only records the current call stack.
      new Exception(message).printStackTrace(System.out);
      System.out.println("Exiting application");
      System.exit(1);
      }
   }
