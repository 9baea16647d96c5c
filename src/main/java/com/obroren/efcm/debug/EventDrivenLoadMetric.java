package com.obroren.efcm.debug;

import java.util.Comparator;

/**
 * Event Driven Load Metric
 * 
 * Each instance of this class represents a value that is periodically updated based on the number of events that occur within one or more time periods.
 * The time period is the ratePeriod specified at instantiation.
 * Query the metric value at any time with getMetric().
 * Register new instances of metrics for development purposes using LoadMetrics.
 * 
 * @see LoadMetrics
 * @see SampledLoadMetric
 */
public final class EventDrivenLoadMetric
   {
   // Convert these to appropriate units to specify ratePeriod in constructor
   public static final long PER_SECOND    = 1L;
   public static final long PER_10_SECONDS= 10L;
   public static final long PER_MINUTE    = PER_SECOND * 60L;
   public static final long PER_HOUR      = PER_MINUTE * 60L;
   public static final long PER_DAY       = PER_HOUR   * 24L;

   private long   _ratePeriod; // in seconds
   private long   _periodStart;
   private long   _periodEnd;
   private int    _eventCount;
   private int    _cumulativeEventCount;
   private int    _periodCount;
   private double _recentMetric;
   private double _highestMetric;
   private double _averageMetric;
   private String _name = null;

   /**
    * Constructor has package access. Instance the metrics with LoadMetrics.eventOccurred().
    * 
    * WARNING: Two EventDrivenLoadMetrics having the same name should have the same ratePeriod. The periods are not cumulative.
    * 
    * @see LoadMetrics
    */
   EventDrivenLoadMetric (String name, long ratePeriod)
      {
      _name       = name;
      _ratePeriod = ratePeriod;
      this.reset();
      }

   /** The event has occurred. Call this every time the event being measured occurs. */
   public void eventOccurred()
      {
      this.check(); // in case a long period exists between events
      _cumulativeEventCount++;
      _eventCount++;
      }

   /**
    * Re-initializes the event counts and the metrics to zero and starts a new period.
    * The name and the rate period are kept.
    */
   public void reset()
      {
      _eventCount           = 0;
      _recentMetric         = 0.0;
      _highestMetric        = 0.0;
      _averageMetric        = 0.0;
      _cumulativeEventCount = 0;
      _periodCount          = 0;
      _periodStart          = System.currentTimeMillis();
      // The rate period is in seconds and is converted to milliseconds here.
      _periodEnd            = _periodStart + (_ratePeriod * 1000L);
      }

   /**
    * Package access, called by this from eventOccurred().
    * Closes the current period once it has elapsed; any further periods that passed without events count as zero.
    */
   void check()
      {
      long now = System.currentTimeMillis();

      // Nothing happens until the current period has elapsed, so metrics only change on an event
      // arriving after a period boundary.
      if (now >= _periodEnd)
         {
         long ratePeriodInMilliseconds = _ratePeriod * 1000L;
         // Counts whole periods since the start, at least 1 here. Example: a 10 s period, start at
         // 0 and now at 35000 ms gives 3.
         long numPeriods = (now - _periodStart) / ratePeriodInMilliseconds;
         double rate = _eventCount;

         _eventCount = 0;

         if (rate > _highestMetric)
            _highestMetric = rate;

         // Running mean of per-period event counts: the closed period's count folds into the
         // average over all periods so far.
         _averageMetric = ((_averageMetric * _periodCount) + rate) / (_periodCount + 1);
         _periodCount++;
         numPeriods--; // we just handled one
         // Skips the empty periods so the new period contains now. Example: with 3 periods and the
         // end at 10000, the start becomes 30000 and the end 40000.
         _periodStart = _periodEnd + (numPeriods * ratePeriodInMilliseconds);
         _periodEnd   = _periodStart + ratePeriodInMilliseconds;
         // Each skipped period adds a zero count, diluting the average without changing the
         // highest value.
         _averageMetric = ((_averageMetric * _periodCount) + 0) / (_periodCount + numPeriods);
         _periodCount  += numPeriods;
         // If whole periods passed with no events, the most recent period had zero events, so the
         // recent metric is 0 rather than the closed period's count.
         _recentMetric  = numPeriods > 0 ? 0.0 : rate;
         }
      } // check()

   public long getRatePeriod()
      {
      return _ratePeriod;
      }

   int getPeriodCount()
      {
      return _periodCount;
      }

   public int getEventCount()
      {
      return _eventCount;
      }

   public int getCumulativeCount()
      {
      return _cumulativeEventCount;
      }

   public String getName()
      {
      return _name;
      }

   /** Returns the value determined by the last measurement period. */
   public double getMetric()
      {
      return _recentMetric;
      }

   public double getHighestMetric()
      {
      return _highestMetric;
      }

   public double getAverageMetric()
      {
      return _averageMetric;
      }

   /**
    * Orders metrics by name; a null name throws NullPointerException.
    */
   static class EventDrivenLoadMetricComparator implements Comparator
      {
      public int compare(Object o1, Object o2)
         {
         EventDrivenLoadMetric m1 = (EventDrivenLoadMetric)o1;
         EventDrivenLoadMetric m2 = (EventDrivenLoadMetric)o2;
         return m1.getName().compareTo(m2.getName());
         }
      }
   } // class EventDrivenLoadMetric
