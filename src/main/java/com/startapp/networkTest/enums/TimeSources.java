/*
 * Device is what a TimeInfo reports while no NTP or GPS time is in use.
 */
package com.startapp.networkTest.enums;

/**
 * Where a time comes from.
 */
public enum TimeSources
{
    Device, GPS, NTP
}
