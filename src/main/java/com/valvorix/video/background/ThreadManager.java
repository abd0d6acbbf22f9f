package com.valvorix.video.background;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The utility class to dispatch task to the thread it indicates,
 * it also manage all the background thread with the singleton thread
 * pool to uniformly manage the thread.
 *
 */
public class ThreadManager {

    private final LinkedBlockingQueue<Runnable> mDownloadWorkQueue;
    private final ExecutorService mDownloadThreadPool;
    private static final ThreadManager sInstance = new ThreadManager();

    /**
     * A single-thread executor runs tasks one at a time in submission order, so a long task delays
     * every later one.
     */
    private ThreadManager() {
        mDownloadWorkQueue = new LinkedBlockingQueue<Runnable>();
        // Creates a single thread execution queue
        mDownloadThreadPool = Executors.newSingleThreadExecutor();
    }

    /**
     * A null task is ignored silently.
     */
    public static <T> void startTask(Task<T> task) {
        if (task != null) {
            sInstance.mDownloadThreadPool.execute(task);
        }
    }


}
