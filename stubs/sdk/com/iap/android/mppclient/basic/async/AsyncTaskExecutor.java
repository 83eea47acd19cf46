// Stand-in for the Alipay+ client SDK's (com.iap) shared executor of its AsyncTasks, which no
// registry serves: one process-wide pool that runs the tasks' background work.
package com.iap.android.mppclient.basic.async;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncTaskExecutor {
    private static volatile AsyncTaskExecutor instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private AsyncTaskExecutor() {
    }

    public static AsyncTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (AsyncTaskExecutor.class) {
                if (instance == null) {
                    instance = new AsyncTaskExecutor();
                }
            }
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }
}
