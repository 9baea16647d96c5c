package com.obroren.efcm.debug;

/**
 * Implement this interface to take advantage of the LoadMetrics class that
 * performs the sampling.
 */
public interface ISampledLoadMetric
   {
   /**
    * The name is the registry key in LoadMetrics and must be unique there.
    */
   public String getName();
   
   public double getMetric();
   }
