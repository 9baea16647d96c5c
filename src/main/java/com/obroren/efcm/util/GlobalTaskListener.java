package com.obroren.efcm.util;

public class GlobalTaskListener
{
   /**
    * The counter and message have no synchronization, so calls from more than one thread can lose
    * updates.
    */
   private int taskCount = 0;
   private String exceptionMessage = null;

   /**
    * Add a new task so we can keep track of how many tasks are currently running
    */
   public void addTask()
   {
      taskCount++;
   }

   /**
    * Called when each task is completed. This method does taskCount--
    */
   public void taskCompleted()
   {
      // Calls without a matching addTask push the count below zero, and then areAllTasksCompleted
      // stays false.
      taskCount--;
   }

   /**
    * Checks to see if all the tasks have been completed yet.
    *
    * @return Returns true if all of the tasks have been completed
    */
   public boolean areAllTasksCompleted()
   {
      return (taskCount == 0);
   }

   /**
    * This method can be called if an exception is encountered while running a
    * task.
    *
    * @param message Message from the exception that occurred.
    */
   public void setExceptionMessage(String message)
   {
      exceptionMessage = message;
   }

   /**
    * Returns the message for the exception if one occurred. If no exceptions
    * occurred then null is returned
    *
    * @return Exception message
    */
   public String getExceptionMessage()
   {
      return exceptionMessage;
   }
}
