/*
 * Tests NtpTimeSync against a local SNTP server running one hour ahead. The cases cover the synced
 * TimeInfo and its formats, a newer GPS fix winning, NTP resyncing eight hours after its own sync,
 * the device clock when sync is off, and a 30-second retry wait. Time passes only through await's
 * idleFor, so the GPS test can expect exact millis.
 */
package com.startapp.networkTest.time;

import static com.startapp.networkTest.enums.TimeSources.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import com.startapp.networkTest.NetworkTestManager;
import com.startapp.networkTest.data.TimeInfo;
import com.startapp.networkTest.enums.TimeSources;
import com.startapp.networkTest.threads.ThreadManager;

import ntp.SntpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.*;

/** The test hosts file points 0.de.pool.ntp.org at the SntpServer. */
@RunWith(RobolectricTestRunner.class)
public class NtpTimeSyncTest {

    private static final long HOUR = 3_600_000L;
    private SntpServer server;

    @After
    public void tearDown() {
        // Frees UDP port 123 for the next test; the field stays null if a test fails before
        // creating a server.
        if (server != null) server.close();
    }

    /** Lets a started sync end, then moves on millis. */
    private static void await(long millis) throws Exception {
        // Queues an empty task behind any pending sync on the single-thread executor; get returns
        // only once those have run.
        ThreadManager.getInstance().getExecutor().submit(() -> { }).get();
        // Runs main-looper tasks due within millis and advances Robolectric's clock by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void start(boolean ntpSyncEnabled) throws Exception {
        NetworkTestManager.init(new NetworkTestManager.Config(ntpSyncEnabled));
        await(0);
    }

    private static TimeSources read() throws Exception {
        TimeSources source = NtpTimeSync.getTimeInfo().TimeSource;
        // Lets any sync this read started finish, so the next read sees its result.
        await(0);
        return source;
    }

    @Test
    public void ntpSyncGivesTimeInfoAndCurrentMillis() throws Exception {
        server = new SntpServer(HOUR);
        start(true);

        TimeInfo info = NtpTimeSync.getTimeInfo();

        assertEquals(NTP, info.TimeSource);
        assertTrue(info.IsSynced);
        // The server is an hour ahead, so device time minus server time is about -HOUR, within a
        // second of network delay.
        assertEquals(-HOUR, info.DeviceDriftMillis, 1000);
        assertEquals(info.TimestampMillis, NtpTimeSync.getCurrentTimeMillis());
        ZonedDateTime local = Instant.ofEpochMilli(info.TimestampMillis).atZone(ZoneId.systemDefault());
        assertEquals(local.toOffsetDateTime(), OffsetDateTime.parse(info.TimestampDateTime));
        assertEquals(local.getOffset().getTotalSeconds() / 3600f, info.TimestampOffset, 0f);
        assertEquals(local.toLocalDateTime(), LocalDateTime.parse(info.TimestampTableau.replace(' ', 'T')));
        // The parts must match the tableau zero-padded, so month counts from 1.
        assertEquals(info.TimestampTableau, String.format("%d-%02d-%02d %02d:%02d:%02d.%03d", info.year,
                info.month, info.day, info.hour, info.minute, info.second, info.millisecond));
    }

    @Test
    public void newerAnchorWinsAndNtpResyncsAfterEightHours() throws Exception {
        server = new SntpServer(HOUR);
        start(true);
        await(10_000);
        Location fix = new Location("gps");
        fix.setTime(1_800_000_000_000L);
        NetworkTestManager.getTimeSync().onLocationUpdate(fix);
        await(5_000);

        TimeInfo info = NtpTimeSync.getTimeInfo();
        assertEquals(GPS, info.TimeSource);
        // The fix time plus the 5000 ms idled since; the newer GPS fix wins over the older NTP
        // sync.
        assertEquals(1_800_000_005_000L, info.TimestampMillis);
        assertEquals(5_000, info.MillisSinceLastSync);
        assertEquals(1_800_000_005_000L, NtpTimeSync.getCurrentTimeMillis());

        // NTP synced at 0 and the fix came at 10000. This brings the clock to 8 hours minus 5000
        // after the NTP sync, too early for a resync.
        await(8 * HOUR - 20_000);
        assertEquals(GPS, read());
        // Now 8 hours plus 5000 after the NTP sync. The next read still shows GPS but starts the
        // resync that the read after it shows.
        await(10_000);
        assertEquals(GPS, read());
        assertEquals(NTP, read());
    }

    @Test
    public void disabledSyncKeepsTheDeviceClock() throws Exception {
        server = new SntpServer(HOUR);
        start(false);
        await(60_000);
        read();

        TimeInfo info = NtpTimeSync.getTimeInfo();

        assertEquals(Device, info.TimeSource);
        assertFalse(info.IsSynced);
        assertEquals(System.currentTimeMillis(), info.TimestampMillis, 1000);
    }

    @Test
    public void failedSyncWaitsThirtySeconds() throws Exception {
        // No server exists yet, so the first sync fails.
        start(true);
        assertFalse(NtpTimeSync.getTimeInfo().IsSynced);
        server = new SntpServer(HOUR);
        // At 29 s after the failure neither read starts a retry, so both show Device.
        await(29_000);
        assertEquals(Device, read());
        assertEquals(Device, read());
        // At 31 s after the failure this read starts the retry, and the next read shows NTP.
        await(2_000);
        assertEquals(Device, read());
        assertEquals(NTP, read());
    }
}
