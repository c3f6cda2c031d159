/*
 * Keeps the module's config and its single NtpTimeSync in static fields shared across the process.
 * getConfig and getTimeSync give null until init runs, and every later init replaces both with a
 * fresh NtpTimeSync.
 */
package com.startapp.networkTest;

import com.startapp.networkTest.time.NtpTimeSync;

/**
 * Starts the network-test module: holds its config and its one NtpTimeSync.
 */
public class NetworkTestManager
{
    private static Config config;
    private static NtpTimeSync timeSync;

    public static void init(Config networkTestConfig)
    {
        // NtpTimeSync reads the config as it is created.
        config = networkTestConfig;
        timeSync = new NtpTimeSync();
    }

    public static Config getConfig()
    {
        return config;
    }

    public static NtpTimeSync getTimeSync()
    {
        return timeSync;
    }

    public static class Config
    {
        /**
         * When false, TimeInfo stays on the device clock, as the sync tests check.
         */
        private final boolean ntpSyncEnabled;

        public Config(boolean ntpSyncEnabled)
        {
            this.ntpSyncEnabled = ntpSyncEnabled;
        }

        public boolean isNtpSyncEnabled()
        {
            return ntpSyncEnabled;
        }
    }
}
