/*
 * Appends one line of heap usage to a file after each polling delay, from whatever thread runs it.
 * The constructor empties the file by deleting and recreating it. run then loops sleeping and
 * writing, reopening the file in append mode and closing it for every line.
 */
package com.obroren.efcm.debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Echoes diagnostic memory info to a file every so often
 */
public class MemoryTrackingThread implements Runnable
   {
   private String _filename;
   private int    counter = 0;
   private int    _pollingDelay = 1000;

   public MemoryTrackingThread(String filename, int inPollingDelay)
      {
      _filename = filename;

      File file = new File(_filename);
      _pollingDelay = inPollingDelay;

      try
         {
         file.delete();
         file.createNewFile();
         }
      catch (Exception exc)
         {
         Debug.println("MemoryTrackingThread: Failed to create file \"" + _filename + "\": " + exc);
         }
      }

   public void run()
      {
      // An interrupt during sleep is caught and ignored, so this loop never ends on its own.
      while (true)
         {
         try
            {
            Thread.sleep(_pollingDelay);
            }
         catch (Exception exc)
            {
            // ignore
            }
         printOneLine();
         }
      }

   private void printOneLine()
      {
      try
         {
         PrintStream out = new PrintStream(new FileOutputStream(_filename, true));
         long  systemMiliseconds = System.currentTimeMillis();
         Runtime runtime             = Runtime.getRuntime();
         long  freeMemory          = runtime.freeMemory();
         long  totalMemory         = runtime.totalMemory();

         counter++;

         // Tab-separated columns: line count, used bytes (total minus free), total bytes, and the
         // time in epoch milliseconds.
         out.println(counter + "\t" + (totalMemory - freeMemory) + "\t" + totalMemory + "\t" + systemMiliseconds);

         out.close();
         }
      catch (Exception exc)
         {
         Debug.println("MemoryTrackingThread: Failed to write to file \"" + _filename + "\": " + exc);
         }
      }
   }
