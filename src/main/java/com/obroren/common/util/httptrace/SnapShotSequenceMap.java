/*
 * Keeps one SnapShotSequence per string id, creating it on the first snapshot added under that id
 * with this map's maxSnap as its size limit. Lookups go through get on the id, and earliestDate
 * scans every sequence for its oldest snapshot time. The methods defined here are synchronized on
 * the map itself, so they do not interleave with one another.
 */
package com.obroren.common.util.httptrace;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SnapShotSequenceMap extends HashMap
{	
	private int maxSnap = 1;
	
	public SnapShotSequenceMap(int maxSequenceSize)
	{
		maxSnap = maxSequenceSize;
	}
	
	public synchronized int getMaxSnap()
	{
		return maxSnap;
	}

	public synchronized SnapShotSequence addSnapShot(String id, SnapShot snapShot)
	{
		SnapShotSequence sequence = (SnapShotSequence) get(id);
		if(sequence == null)
		{
			sequence = new SnapShotSequence(maxSnap);
			sequence.addSnapShot(snapShot);
			this.put(id, sequence);
		}
		else
		{
			sequence.addSnapShot(snapShot);
		}
		return sequence;
	}
			
	public final synchronized Date earliestDate()
	{
		// Starts from the current time, so an empty map yields now, never null.
		Date date = new Date();
		
		Iterator iter = values().iterator();
		while(iter.hasNext())
		{
			SnapShotSequence sequence = (SnapShotSequence)iter.next();
			Date temp = sequence.earliestDate();
			if( date.compareTo(temp) > 0 )
				date = temp;
		}
		
		return date;
	}

	
	public synchronized SnapShot findSnapShot(String id,Date date)
	{
		SnapShotSequence sequence = (SnapShotSequence) get(id);
		SnapShot snap = null;
		if(sequence != null)
		{
			snap = sequence.findSnapShot(date);
		}
		return snap;
	}
	
	public synchronized String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("SnapShotSequenceMap with size "+ this.size() + "\n");
		for (Iterator it = entrySet().iterator(); 
			it.hasNext(); ) 
		{
			Map.Entry entry = (Map.Entry) it.next();
			final String key = (String)entry.getKey();
			final SnapShotSequence value = (SnapShotSequence)entry.getValue();
			sb.append("Key="+key + ",Value="+value+"\n");
		}
		return sb.toString();
	}
}
