/*
 * Holds the definition of one statistics group: its name, a historical-support flag, a
 * real-time-support flag and an ordered set of counters. addCounter builds a StatsCounterData and
 * records it both in a list, which keeps insertion order, and in a map keyed by id, which gives
 * lookup and rejects repeated ids. The getters return these collections themselves, not copies.
 */
package com.obroren.hba.rrd.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Covers the unchecked warnings from the raw ArrayList and HashMap created in the constructor.
 */
@SuppressWarnings("unchecked")
public class StatsElementInfo {
	private String statsName;

	/**
	 * Counters in the order addCounter accepted them, holding the same objects as countersMap.
	 */
	private List<StatsCounterData> countersList;
	/**
	 * The same counters keyed by id, which addCounter checks to skip an id already present.
	 */
	private Map<String, StatsCounterData> countersMap;

	private boolean historicalSupport;
	private boolean realTimeSupport;

	public StatsElementInfo(String statsName, boolean historicalSupport, boolean realTimeSupport) {
		this.statsName = statsName;
		this.historicalSupport = historicalSupport;
		this.realTimeSupport = realTimeSupport;

		this.countersList = new ArrayList();
		this.countersMap = new HashMap();
	}

	public String getStatsName() {
		return statsName;
	}

	public void setStatsName(String statsName) {
		this.statsName = statsName;
	}

	public List<StatsCounterData> getCountersList() {
		return countersList;
	}

	public Map<String, StatsCounterData> getCountersMap() {
		return countersMap;
	}

	public void addCounter(String id, String rrdKey, String displayName, String color, String dataType,
			int type, String cardSupport, String versionSupport) {
		StatsCounterData counterData = new StatsCounterData(id, rrdKey, displayName, color, dataType, type, cardSupport, versionSupport);
		// The first counter with a given id wins. A later call with the same id builds an object
		// but discards it, leaving both collections unchanged. Ids match case-sensitively here
		// because HashMap uses String equality.
		if (!this.countersMap.containsKey(id)) {
			this.countersList.add(counterData);
			this.countersMap.put(id, counterData);
		}
	}

	public boolean isHistoricalSupport() {
		return historicalSupport;
	}

	public void setHistoricalSupport(boolean historicalSupport) {
		this.historicalSupport = historicalSupport;
	}

	public boolean isRealTimeSupport() {
		return realTimeSupport;
	}

	public void setRealTimeSupport(boolean realTimeSupport) {
		this.realTimeSupport = realTimeSupport;
	}

	/**
	 * Not static, so each counter is created through and tied to an enclosing StatsElementInfo.
	 */
	public class StatsCounterData {
		private String id;
		private String rrdKey;
		private String displayName;
		private String color;
		private String dataType;
		private int counterType;
		private String cardSupport;
		private String versionSupport;

		public StatsCounterData(String id, String rrdKey, String displayName, String color, String dataType,
				int type, String cardSupport, String versionSupport) {
			this.id = id;
			// A null rrdKey or displayName falls back to the id; otherwise surrounding whitespace
			// is trimmed, so " Tx " becomes "Tx". A blank value stays an empty string.
			this.rrdKey = rrdKey == null ? id : rrdKey.trim();
			this.displayName = displayName == null ? id : displayName.trim();
			this.color = color;
			this.dataType = dataType;
			this.counterType = type;
			this.cardSupport = cardSupport;
			this.versionSupport = versionSupport;
		}

		public String getId() {
			return id;
		}

		public String getRrdKey() {
			return rrdKey;
		}

		public String getColorStr() {
			return color;
		}

		public String getDataType() {
			return dataType;
		}

		public int getCounterType() {
			return counterType;
		}

		public String getDisplayName() {
			return displayName;
		}

		public String getCardSupport() {
			return cardSupport;
		}

		public String getVersionSupport() {
			return versionSupport;
		}

		/**
		 * Compares class names ignoring case, then compares the id to other.toString(), which for
		 * another counter is its id. So counters with ids "rx" and "RX" are equal.
		 */
		public boolean equals(Object other) {
			boolean equal = false;
			if ((getClass().getName().equalsIgnoreCase(other.getClass().getName()))
					&& (this.id.equalsIgnoreCase(other.toString()))) {
				equal = true;
			}
			return equal;
		}

		public int hashCode() {
			return this.id.hashCode();
		}

		/**
		 * Returns the id, which equals relies on when it compares against another counter.
		 */
		public String toString() {
			return this.id;
		}
	}
}
