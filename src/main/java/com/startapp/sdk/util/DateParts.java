/*
 * Mutable holder with no checks, filled by Timestamps.dateParts.
 */
package com.startapp.sdk.util;

/**
 * The parts of one instant's date and time; month runs 1-12 and hour 0-23.
 */
public class DateParts
{
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;
}
