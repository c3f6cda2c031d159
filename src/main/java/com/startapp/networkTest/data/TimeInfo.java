/*
 * Public-field record with no logic; the date fields split TimestampMillis into local parts, with
 * month 1-12, matching TimestampTableau.
 */
package com.startapp.networkTest.data;

import com.startapp.networkTest.enums.TimeSources;

/**
 * The current time as NtpTimeSync.getTimeInfo works it out.
 */
public class TimeInfo
{
    public TimeSources TimeSource;
    public boolean IsSynced;
    public long DeviceDriftMillis;
    public long MillisSinceLastSync;
    public String TimestampTableau;
    public String TimestampDateTime;
    /**
     * Zone offset in hours, so a +05:30 zone gives 5.5.
     */
    public float TimestampOffset;
    public long TimestampMillis;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;
}
