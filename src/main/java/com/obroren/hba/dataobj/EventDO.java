/*
 * Holds one adapter event record as a mutable bean filled through setters: its ID, time, category,
 * severity, message, data text, sequence number, and the WWNs and serial number it came from.
 * Equality, hashing and ordering are all computed by reflection over every instance field.
 * isDuplicate applies a narrower test on time, category, ID, message, severity and port WWN, so
 * two records can be duplicates without being equal.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class EventDO extends GenericToStringBuilder implements Serializable {
	private static final long serialVersionUID = 1L;

	private String adapterSerialNum;

	private String basePortWwn;

	private int eventCategory;

	private String eventData;

	private int eventID;

	private String eventMsg;

	private int eventSeverity;

	private long eventTime;

	private String nodeWwn;

	private String portWwn;

	private int seqId;

	public String getBasePortWwn() {
		return basePortWwn;
	}

	public void setBasePortWwn(String basePortWwn) {
		this.basePortWwn = basePortWwn;
	}

	public String getAdapterSerialNum() {
		return adapterSerialNum;
	}

	public void setAdapterSerialNum(String adapterSerialNum) {
		this.adapterSerialNum = adapterSerialNum;
	}

	public int getEventID() {
		return eventID;
	}

	public void setEventID(int eventID) {
		this.eventID = eventID;
	}

	public long getEventTime() {
		return eventTime;
	}

	public void setEventTime(long eventTime) {
		this.eventTime = eventTime;
	}

	public String getNodeWwn() {
		return nodeWwn;
	}

	public void setNodeWwn(String nodeWwn) {
		this.nodeWwn = nodeWwn;
	}

	public String getPortWwn() {
		return portWwn;
	}

	public void setPortWwn(String portWwn) {
		this.portWwn = portWwn;
	}

	public int getSeqId() {
		return seqId;
	}

	public void setSeqId(int seqId) {
		this.seqId = seqId;
	}

	public String getEventData() {
		return eventData;
	}

	public void setEventData(String eventData) {
		this.eventData = eventData;
	}

	public String getEventMsg() {
		return eventMsg;
	}

	public void setEventMsg(String eventMsg) {
		this.eventMsg = eventMsg;
	}

	public int getEventSeverity() {
		return eventSeverity;
	}

	public void setEventSeverity(int eventSeverity) {
		this.eventSeverity = eventSeverity;
	}

	public int getEventCategory() {
		return eventCategory;
	}

	public void setEventCategory(int eventCategory) {
		this.eventCategory = eventCategory;
	}

	/**
	 * Joins label and value pairs with no separator between pairs, so eventID 5 and eventTime 100
	 * give "eventID :5eventTime :100..." and so on. eventData is not printed, and seqId appears
	 * under the label sequenceNumber.
	 */
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("eventID :" + eventID);
		stringBuilder.append("eventTime :" + eventTime);
		stringBuilder.append("nodeWwn :" + nodeWwn);
		stringBuilder.append("portWwn :" + portWwn);
		stringBuilder.append("sequenceNumber :" + seqId);
		stringBuilder.append("eventCategory :" + eventCategory);
		stringBuilder.append("eventSeverity :" + eventSeverity);
		stringBuilder.append("eventMsg :" + eventMsg);
		stringBuilder.append("basePortWwn :" + basePortWwn);
		stringBuilder.append("adapterSerialNum :" + adapterSerialNum);
		return stringBuilder.toString();
	}

	/**
	 * Reflects over all non-static, non-transient fields, so changing any field, including
	 * eventData or seqId, changes the hash; this keeps it in step with equals.
	 */
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Returns false as soon as the event times differ, then checks category, ID, message, severity
	 * and port WWN in turn. seqId, nodeWwn, basePortWwn, adapterSerialNum and eventData are
	 * ignored. Example: two events at time 1000 that share those five values but have seqId 1 and
	 * 2 are duplicates here, yet they are unequal under equals.
	 */
	public boolean isDuplicate(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof EventDO)) {
			return false;
		}
		final EventDO otherEvent = (EventDO) obj;

		if (otherEvent.getEventTime() == getEventTime()) {
			if (getEventCategory() != otherEvent.getEventCategory()) {
				return false;
			}

			if (getEventID() != otherEvent.getEventID()) {
				return false;
			}

			if (!getEventMsg().equals(otherEvent.getEventMsg())) {
				return false;
			}

			if (getEventSeverity() != otherEvent.getEventSeverity()) {
				return false;
			}

			if (!getPortWwn().equals(otherEvent.getPortWwn())) {
				return false;
			}

			return true;
		}
		return false;
	}

	/**
	 * Gives a reflective field-by-field order from CompareToBuilder, which throws when obj is null
	 * or not of a compatible class.
	 */
	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}
}
