/*
 * Holds one shared thread pool, created together with the class, and runs submitted tasks on it;
 * callers reach it only through getInstance().
 */
package com.alleno.txutils.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorHelper {

    private static ExecutorHelper instance = new ExecutorHelper();
    private int corePoolSize = 1;
    /**
     * The chained assignment also overwrites corePoolSize, so core and max are both 2×cores+1,
     * e.g. 9 threads on a 4-core device; with an unbounded queue the pool never grows past its
     * core size.
     */
    private int maxPoolSize = corePoolSize = Runtime.getRuntime().availableProcessors()*2+ 1;
    private long keepAliveTime = 0L;
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    // 创建线程池
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
            keepAliveTime, timeUnit,
            new LinkedBlockingQueue<>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());


    public static ExecutorHelper getInstance() {
        return instance;
    }

    private ExecutorHelper() {

    }

    public void execute(Runnable runnable) {
        // Null tasks are dropped silently instead of being passed to ThreadPoolExecutor.execute,
        // which would throw NullPointerException.
        if (runnable == null) {
            return;
        }
        executor.execute(runnable);
    }

}
