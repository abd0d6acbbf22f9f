/*
 * Routes video downloads and download operations to PipelineService through a local binding, and
 * keeps them in maps keyed by video code while no bound service is available. The owner calls
 * onResume to bind and register its ResultReceiver, and onPause to unregister and unbind. When the
 * connection arrives, onServiceConnected stores the service, registers the receiver and sends both
 * pending maps in insertion order. mBound and mBindRequested together stop a second bind while one
 * is pending, and stop an unbind when no bind was made.
 */
package com.valvorix.video.background;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ResultReceiver;

import com.valvorix.video.util.LogUtils;
import com.valvorix.video.vo.Video;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Passes video downloads and download operations to {@link PipelineService},
 * holding them as pending until the service is bound.
 */
public class DownloadManager {
    /**
     * Set only in onServiceConnected; callers test it together with mBound because a disconnect
     * clears mBound but leaves this reference in place.
     */
    private PipelineService mService;
    private boolean mBound;
    /**
     * True from the bindService call until unbind, so a bind still in flight is neither repeated
     * nor left bound on pause.
     */
    private boolean mBindRequested;
    /**
     * Keyed by video code, so queueing the same code twice while unbound keeps a single entry
     * holding the latest Video, at its first insertion position.
     */
    private HashMap<String, Video> mPendingDownloads = new LinkedHashMap<>();
    /**
     * Operations waiting for a binding, also keyed by code, so a later operation on the same video
     * replaces an earlier one.
     */
    private Map<String, Video> mPendingOperations = new LinkedHashMap<>();
    private final Context mContext;
    private ResultReceiver mResultReceiver;

    /**
     * Starting the service, not only binding to it, lets it keep running after onPause unbinds.
     */
    private DownloadManager(ResultReceiver resultReceiver, Context context) {
        mResultReceiver = resultReceiver;
        mContext = context;

        Intent intent = new Intent(mContext, PipelineService.class);
        mContext.startService(intent);
    }

    /**
     * Each call builds a new manager, which sends another startService request.
     */
    public static synchronized DownloadManager getInstance(Context context, ResultReceiver resultReceiver) {
        DownloadManager manager = new DownloadManager(resultReceiver, context);
        return manager;
    }

    /**
     * When unbound this only records the video; nothing here asks for a bind, so the video is sent
     * once onResume or handleDownloadOperation binds.
     */
    public void enqueue(Video video) {
        LogUtils.LOGD(getClass().getSimpleName(), "mservice = " + mService + ", mbound= " + mBound);
        if (mService != null && mBound) {
            mService.enqueueEpisodeDownload(video);
            // Removes a queued copy with the same code so a later flush does not send it a second
            // time.
            if (mPendingDownloads.containsKey(video.getCode())) {
                mPendingDownloads.remove(video.getCode());
            }
        } else {
            mPendingDownloads.put(video.getCode(), video);
        }
    }

    /**
     * Unregisters first, since unregistering needs mBound to still be true.
     */
    public void onPause() {
        unregisterResultReceiver();
        unbindService();
    }

    /**
     * On a first resume the service is not connected yet, so registration here is skipped and
     * onServiceConnected does it instead.
     */
    public void onResume() {
        bindService();
        registerResultReceiver();
    }

    private void unregisterResultReceiver() {
        if (mService != null && mBound) {
            LogUtils.LOGD(getClass().getSimpleName(), "unregister  register receiver");
            mService.unregisterResultReceiver();
        }
    }

    private void unbindService() {
        LogUtils.LOGD(getClass().getSimpleName(), " on unbind ");
        // Also unbinds when a bind was requested but has not connected yet, and clears both flags
        // so the next onResume can bind again.
        if (mBound || mBindRequested) {
            mContext.unbindService(mConnection);
            mBound = false;
            mBindRequested = false;
        }
    }

    private void bindService() {
        LogUtils.LOGD(getClass().getSimpleName(), " bind service ");
        if (!mBound && !mBindRequested) {
            Intent intent = new Intent(mContext, PipelineService.class);
            mBindRequested = true;
            mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void registerResultReceiver() {
        if (mService != null && mBound) {
            LogUtils.LOGD(getClass().getSimpleName(), "register result receiver ");
            if (mResultReceiver != null)
                mService.registerResultReceiver(mResultReceiver);
        }
    }

    /**
     * Defines callbacks for service binding, passed to bindService()
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        // The receiver is registered before the pending downloads are sent, and the pending
        // operations follow the downloads.
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // We've bound to PipelineService, cast the IBinder and get the PipelineService instance
            PipelineService.LocalBinder binder = (PipelineService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
            registerResultReceiver();
            handlePendingDownloads();
            handlePendingOperations();
        }

        private void handlePendingOperations() {
            // Each entry is sent and then removed through the iterator, so the map can change
            // while it is walked.
            Iterator iterator = mPendingOperations.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Video> entry = (Map.Entry<String, Video>) iterator.next();
                Video video = entry.getValue();
                mService.handleDownloadOperating(video);
                iterator.remove();
            }
            mPendingOperations.clear();
        }

        private void handlePendingDownloads() {
            Iterator iterator = mPendingDownloads.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Video> entry = (Map.Entry<String, Video>) iterator.next();
                Video video = entry.getValue();
                mService.enqueueEpisodeDownload(video);
                iterator.remove();
            }
            mPendingDownloads.clear();
        }

        // Only clears mBound; mBindRequested stays true, so bindService starts no new bind until
        // unbindService resets it.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    /**
     * Deletions are not queued: when unbound the call is dropped.
     */
    public void deleteDownload(Video video) {
        if (mService != null && mBound) {
            mService.deleteTaskAndRelatedFile(video);
        }
    }

    /**
     * When unbound the operation is queued by code and a bind is requested, so the operation runs
     * in onServiceConnected.
     */
    public void handleDownloadOperation(Video video) {
        if (mService != null && mBound) {
            mService.handleDownloadOperating(video);
        } else {
            mPendingOperations.put(video.getCode(), video);
            bindService();
        }
    }
}
