package com.obroren.efcm.debug;

/**
 * HelloWorld app tests the Java environment - does not depend on any other code, a trivial example
 **/
public class HelloWorld
   {
   /**
    * Prints one line and uses no other classes, so it runs even when the rest of the application
    * cannot load.
    */
   public static void main(String[] args)
      {
      System.out.println("HelloWorld");
      }
   }
