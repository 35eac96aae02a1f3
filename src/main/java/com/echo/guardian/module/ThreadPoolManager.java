/*
 * Supplies one process-wide scheduled executor, created with the lazily initialised single
 * instance and handed out by its getter.
 */
package com.echo.guardian.module;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

public class ThreadPoolManager {

    private ScheduledExecutorService scheduledExecutorService;

    private ThreadPoolManager() {
        // Three core threads are daemon threads, so they do not keep the process alive. The naming
        // pattern has no format specifier, so every thread gets the same name.
        this.scheduledExecutorService = new ScheduledThreadPoolExecutor(3, new BasicThreadFactory.Builder()
                .namingPattern("Echo-Thread").daemon(true).build());
    }

    public static ThreadPoolManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }


    public ScheduledExecutorService getScheduledExecutorService() {
        return scheduledExecutorService;
    }
}
