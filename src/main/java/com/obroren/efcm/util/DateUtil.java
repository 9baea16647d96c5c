package com.obroren.efcm.util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil
{
    /**
     * The shared formatter is mutable and unsynchronized, so each use of it takes its lock; each
     * call makes its own Calendar.
     */
    private static SimpleDateFormat _dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");

    /**
     * Indexed by the number of missing digits, so a pad width of at most six is supported by
     * _toString.
     */
    private static final String[] _LEADING_ZEROES =
        { "", "0", "00", "000", "0000", "00000", "000000" };

    /**
     * Creates a String generated entirely from the means of an ASCII table so it is fully sortable.
     * 
     * @param date is the date
     * @return "yyyy/MM/dd HH:mm:ss"
     */
    public static String toSortableString(long date)
    {
        Calendar _calendar = Calendar.getInstance();
        _calendar.setTime(new Date(date));
        StringBuffer sb =
            new StringBuffer().append(_calendar.get(Calendar.YEAR)).append('/').append(
                _toString(_calendar.get(Calendar.MONTH) + 1, 2)).append('/').append(
                _toString(_calendar.get(Calendar.DAY_OF_MONTH), 2)).append(' ').append(
                _toString(_calendar.get(Calendar.HOUR_OF_DAY), 2)).append(':').append(
                _toString(_calendar.get(Calendar.MINUTE), 2)).append(':').append(
                _toString(_calendar.get(Calendar.SECOND), 2));
        return new String(sb);
    }

    /**
     * Creates a String generated entirely from the means of an ASCII table so it is fully sortable
     * and includes the time zone and daylight savings time information.
     * 
     * @param date is the date
     * @return "yyyy/MM/dd HH:mm:ss z"
     */
    public static String toSortableStringWithTimeZone(long date)
    {
        String dateString;
        synchronized (_dateFormat)
        {
            dateString = _dateFormat.format(new Date(date));
        }
        return dateString;
    }

    /**
     * Creates a compact sortable String.
     * 
     * @param date is the date
     * @return "yyMMddHHmmss"
     */
    public static String toCompactSortableString(long date)
    {
        Calendar _calendar = Calendar.getInstance();
        _calendar.setTime(new Date(date));
        String year = String.valueOf(_calendar.get(Calendar.YEAR));
        // Keeps the last two digits only, e.g. 2023 gives "23"; a year below 10 has one digit and
        // would make substring start at -1.
        year = year.substring(year.length() - 2, year.length()); // last two
        StringBuffer sb =
            new StringBuffer().append(year).append(
                _toString(_calendar.get(Calendar.MONTH) + 1, 2)).append(
                _toString(_calendar.get(Calendar.DAY_OF_MONTH), 2)).append(
                _toString(_calendar.get(Calendar.HOUR_OF_DAY), 2)).append(
                _toString(_calendar.get(Calendar.MINUTE), 2)).append(
                _toString(_calendar.get(Calendar.SECOND), 2));
        return new String(sb);
    }

    /**
     * Appends ":" before and "." after the two-digit seconds, so 5 seconds renders as ":05.".
     */
    static DecimalFormat sfmtDot = new DecimalFormat(":00.");

    static DecimalFormat fmt2 = new DecimalFormat("00");

    static DecimalFormat fmt3 = new DecimalFormat("000");

    /**
     * The hours part has no upper limit; 100 hours renders as "100:".
     */
    static DecimalFormat hfmt2 = new DecimalFormat("0:");

    /**
     * Generates a String for the given period.
     * 
     * @param period is the period
     * @return "0:00:00.000" or "FOREVER"
     */
    static public String periodToString(long period)
    {
        return periodToString(period, hfmt2, fmt2, sfmtDot, fmt3);
    }

    /**
     * The prefix and unit letters are literal text around the number, so 1 hour 2 minutes 3.004
     * seconds gives "PT1H2M3.004S".
     */
    static DecimalFormat hfmt = new DecimalFormat("PT0H");

    static DecimalFormat mfmt = new DecimalFormat("0M");

    static DecimalFormat sfmt = new DecimalFormat("0.");

    static DecimalFormat zfmt = new DecimalFormat("000'S'");

    /**
     * Generates a String for the given period as defined by ISO 8601.
     * 
     * @param period is the period
     * @return "PT0H0M0.000S" or "FOREVER"
     */
    static public String periodToString8601(long period)
    {
        return periodToString(period, hfmt, mfmt, sfmt, zfmt);
    }

    /**
     * Generates a String for the given period using the given formatters.
     * 
     * @param period is the period
     * @param hoursFmt is the formatter, e.g. "PT0H"
     * @param minutesFmt is the formatter, e.g. "0M"
     * @param secondsFmt is the formatter, e.g. "0."
     * @param millisFmt is the formatter, e.g. "000'S'"
     * @return the formatted period or "FOREVER"
     */
    static private String periodToString(long period, DecimalFormat hoursFmt,
        DecimalFormat minutesFmt, DecimalFormat secondsFmt, DecimalFormat millisFmt)
    {
        // Long.MAX_VALUE is reserved as the unbounded marker and is checked before the negative
        // test.
        if (period == Long.MAX_VALUE)
        {
            return "FOREVER";
        }
        else if (period < 0)
        {
            throw new IllegalArgumentException("No negative time!");
        }
        // unload
        long milli = period % 1000;
        period /= 1000;
        long sec = period % 60;
        period /= 60;
        long min = period % 60;
        period /= 60;
        return hoursFmt.format(period) + minutesFmt.format(min) + secondsFmt.format(sec)
            + millisFmt.format(milli);
    }

    static SimpleDateFormat timeOfDayFmt = new SimpleDateFormat("HH:mm:ss");

    /**
     * Generates a String of the time of day.
     * 
     * @param time of day (1 Jan 1970 GMT)
     * @return "12:34:56"
     */
    static public String timeOfDay(long time)
    {
        // Zero and negative times give "0" instead of a formatted clock time.
        if (time <= 0)
        {
            return "0";
        }
        return timeOfDayFmt.format(new Date(time));
    }

    /**
     * Numbers wider than columns are returned unpadded; a negative value counts its sign as a
     * column.
     */
    private static StringBuffer _toString(int value, int columns)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(value);
        int len = columns - sb.length();
        if (len > 0)
        {
            sb.insert(0, _LEADING_ZEROES[len]);
        }
        return sb;
    }
}
