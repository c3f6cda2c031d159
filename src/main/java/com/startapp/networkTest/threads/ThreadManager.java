/*
 * Eagerly built singleton holding one single-thread executor, so submitted tasks run one at a time
 * in submission order; nothing here shuts it down.
 */
package com.startapp.networkTest.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one executor of the network-test module's background work.
 */
public class ThreadManager
{
    private static final ThreadManager instance = new ThreadManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ThreadManager getInstance()
    {
        return instance;
    }

    public ExecutorService getExecutor()
    {
        return executor;
    }
}
