package com.obroren.efcm.debug;

import com.obroren.efcm.util.scheduler.SchedulerTask;
import com.obroren.efcm.util.scheduler.Schedulerv3;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * LoadMetrics
 * 
 * Register instances of EventDrivenLoadMetric with eventOccurred() if and only if you are instrumenting the code for your own use or investigating performance
 */
public final class LoadMetrics
   {
   /**
    * Both registries are keyed by metric name and synchronize on the map itself; the reset methods
    * below iterate without that lock.
    */
   private static Map     _eventDrivenLoadMetricMap = new HashMap();
   private static Map     _sampledMetricMap = new HashMap();
   private static boolean _automaticSamplingSuspended = false;

   public static SampledLoadMetric registerSampledLoadMetric( ISampledLoadMetric sampledLoadMetric
                                                            , int                samplePeriodInSeconds // 0 for no auto sampling
                                                            ) throws Exception
      {
      // Checking and inserting under the same lock means two threads cannot register the same name
      // twice.
      synchronized (_sampledMetricMap)
         {
         String name               = sampledLoadMetric.getName();
         SampledLoadMetric metric = (SampledLoadMetric)_sampledMetricMap.get(name);

         if (metric != null)
            {
            throw new Exception("SampledLoadMetric " + name + " already exists");
            }
         else
            {
            metric = new SampledLoadMetric(sampledLoadMetric);
            _sampledMetricMap.put(sampledLoadMetric.getName(), metric);

            // A period of zero or less registers the metric without scheduling it, so it is only
            // sampled through sampleMetrics().
            if (samplePeriodInSeconds > 0 )
               {
               // The first sample comes after 2000 ms, then one every period. The int multiply
               // overflows above about 2147483 seconds.
               Schedulerv3.getInstance().schedule(new _SampledLoadMetricSchedulerTask(metric)
                                                 ,2000L
                                                 ,(samplePeriodInSeconds * 1000)
                                                 );
               }
            }

         return metric;
         }
      }

   /**
    * Returns the existing metric for the name if there is one; a different rate period only logs
    * an error and the existing period is kept.
    */
   public static EventDrivenLoadMetric registerEventDrivenLoadMetric(String metricName, long ratePeriod)
      {
      EventDrivenLoadMetric metric = null;

      synchronized (_eventDrivenLoadMetricMap)
         {
         metric = (EventDrivenLoadMetric)_eventDrivenLoadMetricMap.get(metricName);
      
         if (metric == null)
            {
            metric = new EventDrivenLoadMetric(metricName, ratePeriod);
            _eventDrivenLoadMetricMap.put(metricName, metric);
            }
         }

      if (ratePeriod != metric.getRatePeriod())
         {
         Debug.printStackTrace( Debug.ERROR, DebugTag.DEFAULT_TAG
                              , "EventDrivenLoadMetric " + metricName + " already exists with period " + metric.getRatePeriod() 
                                + " when eventOccurred() was called with period " + ratePeriod + ", not measuring this inconsistent occurrence" 
                              );
         }

      return metric;
      }

   /**
    * If no metric by this name already exists, one is created and associated with
    * the specified ratePeriod
    * (the ratePeriod is given in seconds, e.g. one of the constants like EventDrivenLoadMetric.PER_HOUR)
    */
   public static EventDrivenLoadMetric eventOccurred(String metricName, long ratePeriod)
      {
      EventDrivenLoadMetric metric = registerEventDrivenLoadMetric(metricName, ratePeriod);

      // The event is counted even when the rate period did not match the registered one.
      metric.eventOccurred();

      return metric;
      }

   /**
    * Call when an event occurs for a metric that already exists.
    * Create the EventDrivenLoadMetric by calling eventOccurred(name, period) before using this one;
    * otherwise an error is logged and null is returned.
    */
   public static EventDrivenLoadMetric eventOccurred(String metricName )
      {
      EventDrivenLoadMetric metric = null;

      synchronized (_eventDrivenLoadMetricMap)
         {
         metric = (EventDrivenLoadMetric)_eventDrivenLoadMetricMap.get(metricName);
         }

      if (metric == null)
         {
         Debug.printStackTrace( Debug.ERROR, DebugTag.DEFAULT_TAG
                              , "EventDrivenLoadMetric " + metricName + " does not yet exist when eventOccurred() was called"
                              );
         }
      else
         {
         metric.eventOccurred();
         }

      return metric;
      }

   public static void sampleMetrics()
      {
      synchronized (_sampledMetricMap)
         {
         for ( Iterator iterator = _sampledMetricMap.values().iterator(); iterator.hasNext();)
            {
            SampledLoadMetric sampledLoadMetric = (SampledLoadMetric)iterator.next();

            sampledLoadMetric.sample();
            }
         }
      }

   /**
    * Affects only scheduled samples; sampleMetrics() still samples when this is set.
    */
   public static void setAutomaticSamplingSuspended(boolean suspended)
      {
      // this makes sense for tests that don't need the background noise of metrics sampling being done in the background. 
      // If you invoke this with true, it's best to call it with false at the conclusion of the test so future tests aren't surprised by this setting
      _automaticSamplingSuspended = suspended;
      }

   public static void resetSampledLoadMetrics()
      {
      Collection metrics = _sampledMetricMap.values();
      for (Iterator iterator = metrics.iterator(); iterator.hasNext();)
         {
         SampledLoadMetric metric = (SampledLoadMetric)iterator.next();
         
         metric.reset();
         }
      }

   public static void resetEventDrivenLoadMetrics()
      {
      Collection metrics = _eventDrivenLoadMetricMap.values();
      for (Iterator iterator = metrics.iterator(); iterator.hasNext();)
         {
         EventDrivenLoadMetric metric = (EventDrivenLoadMetric)iterator.next();
         
         metric.reset();
         }
      }

   /**
    * Class to connect ISampledLoadMetric to the SchedulerTask
    */
   static private class _SampledLoadMetricSchedulerTask extends SchedulerTask
      {
      private SampledLoadMetric _sampledLoadMetric = null;
       
      _SampledLoadMetricSchedulerTask(SampledLoadMetric sampledLoadMetric)
      {
         _sampledLoadMetric = sampledLoadMetric;
      }
       
      public void run()
         {
         // The flag is read without synchronization, so a change from another thread is not
         // guaranteed to be seen at once.
         if (_automaticSamplingSuspended == false)
            {
            _sampledLoadMetric.sample();
            }
         }

      public String getName()
         {
         return _sampledLoadMetric.getName();
         }
      }
   }
