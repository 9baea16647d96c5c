package com.obroren.efcm.debug;

/**
 * Read-only view of the current, highest and average values of a load metric.
 */
interface ILoadMetric
   {
   /** Returns the value determined by the last measurement period. */
   public double getMetric();

   public double getHighestMetric();

   public double getAverageMetric();
   }
