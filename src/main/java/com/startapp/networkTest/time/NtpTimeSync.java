/*
 * Keeps a best-guess wall-clock time by combining an NTP reply, GPS fix times and the device
 * clock. A background SyncTask queries a fixed NTP server and stores the returned time with the
 * elapsedRealtime at which it arrived; onLocationUpdate stores GPS times the same way. The static
 * getters fetch the shared instance from NetworkTestManager, pick the fresher synced source, and
 * add the monotonic time elapsed since that sync. When neither source has synced, they fall back
 * to System.currentTimeMillis. Reads also start a resync when NTP data is missing or old.
 */
package com.startapp.networkTest.time;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;

import com.iab.omid.library.startapp.Timestamps;
import com.startapp.networkTest.NetworkTestManager;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.threads.ThreadManager;
import com.startapp.sdk.util.DateParts;

import java.util.TimeZone;

public class NtpTimeSync
{
    private static final String TAG = "NtpTimeSync";

    private NtpClient ntpClient;
    private long lastFailedAttempt;
    private boolean isSyncing = false;

    /**
     * Written on the background thread and read by the static getters, as are the NTP time and its
     * elapsed stamp.
     */
    private volatile boolean ntpSynced = false;

    private boolean gpsSynced = false;
    private volatile long ntpSyncElapsed = -1;
    private volatile long ntpTime = -1;

    /**
     * Both elapsed stamps start at -1, so any recorded GPS fix counts as newer than an NTP sync
     * that never completed.
     */
    private long gpsSyncElapsed = -1;

    private long gpsTime = -1;

    public NtpTimeSync()
    {
        this.ntpClient = new NtpClient();

        // With sync disabled, reads use GPS or the device clock, and maybeResync will not start a
        // sync either.
        if (NetworkTestManager.getConfig().isNtpSyncEnabled())
        {
            startSync();
        }
    }

    @SuppressLint("InlinedApi")
    private void startSync()
    {
        // On newer API levels the task runs on ThreadManager's executor rather than AsyncTask's
        // default one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            new SyncTask().execute();
        else
            new SyncTask().executeOnExecutor(
                    ThreadManager.getInstance().getExecutor());
    }

    final class SyncTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected final void onPreExecute()
        {
            // Set on the main thread before the work starts, so maybeResync won't launch a second
            // task while this one runs.
            isSyncing = true;
        }

        @Override
        protected final Void doInBackground(Void... params)
        {
            try
            {
                boolean success = ntpClient.requestTime("0.de.pool.ntp.org");
                if (success)
                {
                    long time = ntpClient.getNtpTime();
                    // ignore implausible results
                    if (!(time > 1458564533202L && time < 3468524400000L))
                    {
                        return null;
                    }

                    // The elapsed stamp is taken once the reply is in, so later reads add only the
                    // time since then.
                    ntpSyncElapsed = SystemClock.elapsedRealtime();
                    ntpTime = time;

                    // Set last, after the time and its stamp are stored, so a reader that sees
                    // true finds both values.
                    ntpSynced = true;
                } else
                {
                    // Only an unsuccessful reply records a failure; an implausible time or an
                    // exception does not, so those cases can retry without the 30 s wait.
                    lastFailedAttempt = SystemClock.elapsedRealtime();
                }
            } catch (Exception e)
            {
                // a failed sync is ignored; a later request retries
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void result)
        {
            isSyncing = false;
        }
    }

    private void maybeResync()
    {
        // A sync needs config enabled, no task running and more than 30000 ms since the last
        // failed attempt. lastFailedAttempt starts at 0, so the first check passes once the device
        // has been up over 30 s.
        if (NetworkTestManager.getConfig().isNtpSyncEnabled() && !isSyncing &&
                SystemClock.elapsedRealtime() - lastFailedAttempt > 30000)
        {
            startSync();
        }
    }

    public static TimeInfo getTimeInfo()
    {
        NtpTimeSync instance = NetworkTestManager.getTimeSync();
        TimeInfo result = new TimeInfo();

        long resultTime = -1;

        result.IsSynced = instance.ntpSynced || instance.gpsSynced;

        // GPS wins only when its fix was recorded after the last NTP sync; e.g. NTP at elapsed
        // 10000 and GPS at 20000 picks GPS.
        if (instance.gpsSynced && (instance.gpsSyncElapsed > instance.ntpSyncElapsed))
        {
            // If gpsTime is T and the fix was 5000 ms ago, the result is T+5000 and
            // MillisSinceLastSync is 5000; a positive DeviceDriftMillis means the device clock is
            // ahead.
            resultTime = instance.gpsTime
                    + (SystemClock.elapsedRealtime() - instance.gpsSyncElapsed);

            result.DeviceDriftMillis = System.currentTimeMillis() - resultTime;
            result.MillisSinceLastSync = resultTime - instance.gpsTime;
            result.TimeSource = TimeSources.GPS;

            // 1000*60*60*8 is eight hours; NTP is refreshed after that even while GPS is the
            // source.
            if (SystemClock.elapsedRealtime() - instance.ntpSyncElapsed
                    > 1000 * 60 * 60 * 8)
            {
                instance.maybeResync();
            }
        } else if (instance.ntpSynced)
        {
            if (SystemClock.elapsedRealtime() - instance.ntpSyncElapsed
                    > 1000 * 60 * 60 * 8)
            {
                instance.maybeResync();
            }

            resultTime = instance.ntpTime
                    + (SystemClock.elapsedRealtime() - instance.ntpSyncElapsed);

            result.DeviceDriftMillis = System.currentTimeMillis() - resultTime;
            result.MillisSinceLastSync = resultTime - instance.ntpTime;
            result.TimeSource = TimeSources.NTP;
        } else
        {
            // With no source synced, a sync is requested and the device clock is reported, with
            // drift and millis-since-sync left unset.
            instance.maybeResync();
            resultTime = System.currentTimeMillis();
            result.TimeSource = TimeSources.Device;
        }

        result.TimestampTableau = Timestamps.tableau(resultTime);
        result.TimestampDateTime = Timestamps.dateTime(resultTime);
        // Zone offset in hours as a float, e.g. 19800000 ms gives 5.5.
        result.TimestampOffset = TimeZone.getDefault().getOffset(resultTime)
                / 1000f / 60f / 60f;
        result.TimestampMillis = resultTime;

        DateParts date = Timestamps.dateParts(resultTime);

        result.year = date.year;
        result.month = date.month;
        result.day = date.day;
        result.hour = date.hour;
        result.minute = date.minute;
        result.second = date.second;
        result.millisecond = date.millisecond;

        return result;
    }

    /**
     * Uses the same source choice, resync triggers and extrapolation as getTimeInfo, returning
     * only the millisecond time.
     */
    public static long getCurrentTimeMillis()
    {
        NtpTimeSync instance = NetworkTestManager.getTimeSync();
        long resultTime = -1;

        if (instance.gpsSynced && (instance.gpsSyncElapsed > instance.ntpSyncElapsed))
        {
            if (SystemClock.elapsedRealtime() - instance.ntpSyncElapsed
                    > 1000 * 60 * 60 * 8)
            {
                instance.maybeResync();
            }
            resultTime = instance.gpsTime
                    + (SystemClock.elapsedRealtime() - instance.gpsSyncElapsed);
        } else if (instance.ntpSynced)
        {
            if (SystemClock.elapsedRealtime() - instance.ntpSyncElapsed
                    > 1000 * 60 * 60 * 8)
            {
                instance.maybeResync();
            }
            resultTime = instance.ntpTime
                    + (SystemClock.elapsedRealtime() - instance.ntpSyncElapsed);
        } else
        {
            instance.maybeResync();
            resultTime = System.currentTimeMillis();
        }

        return resultTime;
    }

    public final void onLocationUpdate(Location location)
    {
        // The fix's own time is taken as true time, paired with the monotonic stamp read right
        // after it.
        gpsTime = location.getTime();
        gpsSyncElapsed = SystemClock.elapsedRealtime();
        gpsSynced = true;
    }
}
