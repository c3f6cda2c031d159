/*
 * Turns epoch milliseconds into local time in the JVM's default zone, either as text in two
 * patterns or as a DateParts. Every call builds its own formatter or calendar, so calls share no
 * state.
 */
package com.iab.omid.library.startapp;

import com.startapp.sdk.util.DateParts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Milliseconds since 1970 in the default time zone, as text or in parts.
 */
public class Timestamps
{
    public static String tableau(long millis)
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(millis);
    }

    public static String dateTime(long millis)
    {
        // XXX appends the zone offset as +hh:mm, or Z when the offset is zero.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(millis);
    }

    public static DateParts dateParts(long millis)
    {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);

        DateParts date = new DateParts();
        date.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1; HOUR_OF_DAY is the 24-hour field.
        date.month = calendar.get(Calendar.MONTH) + 1;
        date.day = calendar.get(Calendar.DAY_OF_MONTH);
        date.hour = calendar.get(Calendar.HOUR_OF_DAY);
        date.minute = calendar.get(Calendar.MINUTE);
        date.second = calendar.get(Calendar.SECOND);
        date.millisecond = calendar.get(Calendar.MILLISECOND);
        return date;
    }
}
