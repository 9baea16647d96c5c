package com.obroren.efcm.util;

import com.obroren.efcm.event.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class EventList extends ArrayList
{
   /**
    * Event page constants used for controlling which
    * events are visible on the currently displayed page.
    */
   public static final int INIT_PAGE = 0;
   public static final int NEXT_PAGE = 1;
   public static final int PREV_PAGE = 2;
   
   // Max number of the events to keep
   private static final int DEFAULT_MAX_EVENT_COUNT = 100;
   
   private long _serverTime = 0;
   private int _visibleIndex = 0;
   private EventComparator _comparator = null;
   private int _maxEventCount = -DEFAULT_MAX_EVENT_COUNT;
   
   /**
    * Replaces or extends the list with the given events. A null list always empties it. With
    * update=false the contents are replaced outright; with update=true old events are first
    * trimmed by the limit in _maxEventCount.
    */
   public void setEventList(List events,long serverTime, boolean update)
   {
      int eventCount = 0;
      _serverTime = serverTime;
      
      if(events != null)
      {
         if(update)
         {
            // A non-negative limit is an age in seconds, so timestamps are taken as milliseconds.
            // For example, 60 with serverTime 100000 gives a cutoff of 40000.
            if(_maxEventCount >= 0)
            {
               // Upper limit is specified by time.  Remove all events 
               // whose age is greater than the upper limit.
               long cutoffTime = serverTime-(_maxEventCount*1000L);
               Iterator eventIterator = this.iterator();
               // This scan assumes the oldest events come first. It stops at the first event newer
               // than the cutoff and drops only the events before it.
               while(eventIterator.hasNext())
               {
                  Event event = (Event)eventIterator.next();
                  if(event.getTimeStamp() > cutoffTime)
                  {
                     break;
                  }
                  eventCount++;
               }
               if(eventCount>0)
               {
                  removeRange(0, eventCount);
               }
               // Add all the new events
               this.addAll(events);
            }
            else
            {
               // Upper limit is specified by count. Remove oldest events
               // up to the upper limit.
               this.addAll(events);
               // A negative limit is a count. With the default -100 and 130 events after adding,
               // the first 30 are removed and the 100 newest stay.
               if(this.size() > -_maxEventCount)
               {
                  removeRange(0, this.size() + _maxEventCount);
               }
            }
         }
         else
         {
            this.clear();
            this.addAll(events);
         }
         // The new contents are unsorted, so the cached comparator is cleared. This makes the next
         // sortList call sort again even with the same comparator.
         _comparator = null;
      }
      else
      {
         this.clear();
      }
   }
   
   //// Getters ////
   
   public final int getMaxEventCount()
   {
      return _maxEventCount;
   }
   
   //// Setters ////
   
   public final void setMaxEventCount(int maxEventCount)
   {
      _maxEventCount = maxEventCount;
   }
   
   /**
    * Return the dateTime of the newest event or the server
    * time if there are no events stored internally
    * @return newest event timestamp or serverTime
    */
   public long getLastEventTime()
   {
      long lastTime = _serverTime;
      if(this.size() > 0)
      {
         // The last element is taken as the newest.
         Event event = (Event)this.get(this.size()-1);
         lastTime = event.getTimeStamp();
      }
      return lastTime;
   }
   
   public void sortList(EventComparator comparator)
   {
      // Compared by identity: the same comparator instance is not applied twice in a row.
      if(_comparator != comparator)
      {
         _comparator = comparator;
         Collections.sort(this, comparator);
      }
   }   
   
   private int findEvent(Event event)
   {
      if(event != null)
      {
         int index = 0;
         Iterator eventListIterator = iterator();
         while(eventListIterator.hasNext()){
            Event nextEvent = (Event)eventListIterator.next();
            if (event == nextEvent)
               return index;
            index	++;
         }
      }
      return 0;
   }
}
