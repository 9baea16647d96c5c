/*
 * Pairs a Date with a time zone. toString renders the long date and time in that zone, while
 * compareTo orders instances by the instant alone.
 */
package com.obroren.common.gui.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateFormatObject implements Comparable 
{
    private Date        m_d    = null;
    private TimeZone    m_tz   = null;

    /**
     * construct from milliseconds, default timezone
     */
	public DateFormatObject( long time ) {
		this( new Date(time), TimeZone.getDefault() );
	}

    /**
     * contruct default timezone
     */
	public DateFormatObject( Date date ) {
		this( date, TimeZone.getDefault() );
	}

    /**
     * constructor
     */
    public DateFormatObject( Date date, TimeZone tz ) {
        m_d  = date;
        m_tz = tz;
    }

    public int compareTo( Object obj ) {
        // This object sorts before null or any other type. The time zone is ignored, so the same
        // instant held in different zones compares as 0.
        if ( obj == null || obj instanceof DateFormatObject == false )
            return -1;
        
        DateFormatObject dfo = (DateFormatObject)obj;
        return m_d.compareTo( dfo.m_d );
    }

    /**
     * long date and time in the configured timezone
     */
    public String toString() {
        DateFormat formatter = DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.LONG ); 
        formatter.setTimeZone( m_tz );
        return  formatter.format( m_d );
    }

}
