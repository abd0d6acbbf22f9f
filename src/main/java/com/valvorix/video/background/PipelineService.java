/*
 * Runs an Android service that downloads queued videos one at a time on a background
 * HandlerThread, using a static queue shared by all instances. Callers bind through LocalBinder
 * and call enqueueEpisodeDownload, handleDownloadOperating or deleteTaskAndRelatedFile; each
 * enqueue posts one message, and the handler downloads the head of the queue. A download first
 * fetches the video's URL into a file under the app's external movies folder. For any type other
 * than "video/mp4", that file is then read as a playlist and each segment listed in it is fetched
 * relative to the URL's base. Pause, delete and network conditions are checked before every read
 * and surface as StopRequestException, whose status picks the video's final state, which is
 * reported to the ResultReceiver and written to the content provider row.
 */
package com.valvorix.video.background;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.valvorix.video.R;
import com.valvorix.video.module.download.DownloadingViewerActivity;
import com.valvorix.video.provider.ProviderContract;
import com.valvorix.video.util.AnalyticsUtil;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.NetworkUtils;
import com.valvorix.video.util.StorageUtils;
import com.valvorix.video.vo.Video;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Download manager behind the scene. Download video list following FIFO queue. Only one download
 * once a time. Support pause or restart download(support http resume(byte-range)).
 */
public class PipelineService extends Service {

    /**
     * Bundle key under which the updated Video parcelable travels with every result sent to the
     * receiver.
     */
    public static String EXTRA_DATA_NEW_STATE = "com.valvorix.video.DATA_NEW_STATE";
    public static final int BUFFER_SIZE = 8192;

    /**
     * The single message kind the handler acts on; each one downloads the current head of the
     * queue.
     */
    public static final int MSG_WHAT_EPISODE_DOWNLOAD = 201;

    /**
     * Status codes carried by StopRequestException; downloadVideo treats paused, delete and
     * already-downloaded specially and turns every other one into a failure.
     */
    public static final int EXCEPTION_STATUS_UNSUPPORTED_NETWORK = 105;
    public static final int EXCEPTION_STATUS_CANNOT_RESUME = 489;
    public static final int EXCEPTION_STATUS_HTTP_DATA_ERROR = 490;
    public static final int EXCEPTION_STATUS_INSUFFICIENT_SPACE_ERROR = 491;
    public static final int EXCEPTION_STATUS_FILE_ERROR = 492;
    public static final int EXCEPTION_STATUS_FILE_DOWNLOADED = 493;
    public static final int DOWNLOAD_FILE_STATUS_PAUSED = 101;
    public static final int DOWNLOAD_FILE_STATUS_DELETE = 104;
    /**
     * Result codes passed as the ResultReceiver resultCode alongside the bundle.
     */
    public static final int RESULT_OK = 1;
    public static final int RESULT_FAILURE = 3;
    public static final int RESULT_UPDATE_DOWNLOADING_STATUS = 4;
    public static final int RESULT_DELETED = 5;

    private static final int NOTIFICATION_ID = 1;
    /**
     * Static, so the queue is shared across service instances; CopyOnWriteArrayList lets binder
     * callers add and remove while the handler thread iterates or reads the head without locking.
     */
    private static List<Video> mPendingTasks = new CopyOnWriteArrayList<>();
    /**
     * Progress is pushed only after more than 65536 new bytes and more than 2000 ms since the last
     * push, so at most one update every two seconds.
     */
    private static final long MIN_PROGRESS_STEP = 65536;
    private static final long MIN_PROGRESS_TIME = 2000;

    /**
     * Created in onCreate on the background looper; every download runs in its handleMessage, one
     * at a time.
     */
    private volatile ServiceHandler mServiceHandler;
    private ResultReceiver mResultReceiver;
    private volatile Looper mServiceLooper;
    private final IBinder mBinder = new LocalBinder();
    private Bitmap mIconBitmap;
    private PendingIntent mContentIntent;
    private String mContentType;
    /**
     * Expected size of the current file; for a 206 response it also counts the bytes already on
     * disk.
     */
    private int mTotalBytes;
    /**
     * Bytes of the current file on disk, seeded from the file length before each request and
     * raised after every chunk written.
     */
    private long mCurrentBytes;
    /**
     * Start time and byte count of the current speed sample; a start of 0 marks a fresh sample
     * whose first speed is not reported.
     */
    private long mSpeedSampleStart;
    private long mSpeedSampleBytes;
    /**
     * Set from caller threads, then read and cleared by checkPausedOrCanceled on the download
     * thread; the running transfer stops at its next check.
     */
    private boolean mStopFlag = false;
    private boolean mDeleteFlag = false;
    /**
     * Holds only the most recent result produced while no receiver is registered; an earlier held
     * result is overwritten.
     */
    private Video mPendingState;
    private int mPendingResultCode = -1;
    /**
     * Smoothed transfer speed in bytes per second, reset to 0 between files and after a stopped
     * download.
     */
    private long mSpeed;
    private Video mCurrentDownloading;
    private NotificationCompat.Builder mBuilder;
    /**
     * Time and byte count of the last progress push, used to throttle updateProgress.
     */
    private long mLastUpdateTime = 0;
    private long mLastUpdateBytes;
    /**
     * Extensions the app supplies for some MIME types, consulted before MimeTypeMap in
     * getExtension.
     */
    private Map<String, String> mDefaultMimeTypes = new HashMap<>();

    /**
     * Decodes the notification icon once, starts the download thread at background priority and
     * prepares the notification builder and its tap intent.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mIconBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_stat_launcher);
        HandlerThread thread = new HandlerThread("PipelineService",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
        mDefaultMimeTypes.put("application/x-mpegURL", "m3u8");
        mDefaultMimeTypes.put("video/MP2T", "ts");
        // Tapping the notification opens DownloadingViewerActivity; FLAG_ACTIVITY_NEW_TASK is
        // needed because the activity is started from a service context rather than an activity.
        Intent activeIntent = new Intent(getApplicationContext(), DownloadingViewerActivity.class);
        activeIntent.setAction(Intent.ACTION_MAIN);
        activeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        activeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mBuilder = new NotificationCompat.Builder(this);
        mContentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                activeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Reuses one builder and one notification id, so each call replaces the same notification;
     * progress is on a 0 to 100 scale, and calling startForeground again keeps the service in the
     * foreground while work runs.
     */
    private void showForegroundNotification(final String title, String videoTitle,
            int progress) {
        mBuilder.setContentTitle(title)
                .setContentText(videoTitle)
                .setLargeIcon(mIconBitmap)
                .setSmallIcon(R.drawable.ic_stat_notify)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(mContentIntent)
                .setProgress(100, progress, false);
        startForeground(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent is
     * ignored, because work only arrives through binder calls.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Registers the receiver and, if a result was held while none was registered, delivers that
     * single result now and clears it.
     */
    public void registerResultReceiver(ResultReceiver resultReceiver) {
        mResultReceiver = resultReceiver;
        if (mPendingResultCode != -1 && mPendingState != null) {
            sendResultBack(mPendingState, mPendingResultCode);
            mPendingState = null;
            mPendingResultCode = -1;
        }
    }

    public void unregisterResultReceiver() {
        mResultReceiver = null;
    }

    /**
     * A video whose code is already queued is ignored; otherwise it is appended and one message is
     * posted. startService makes the service a started one, so it keeps running after clients
     * unbind, until stopSelf is called.
     */
    public void enqueueEpisodeDownload(Video video) {
        Video v = findOperatingTask(video);
        if (v == null) {
            LogUtils.LOGD(getClass().getSimpleName(), " enqueue task ");
            mPendingTasks.add(video);
            Message msg = mServiceHandler.obtainMessage();
            msg.what = MSG_WHAT_EPISODE_DOWNLOAD;
            mServiceHandler.sendMessage(msg);
            sendResultBack(video, RESULT_UPDATE_DOWNLOADING_STATUS);
            startService(new Intent(this, PipelineService.class));
        }
    }

    /**
     * Marks everything still queued as paused and saves it before quitting the looper; the stop
     * flag makes a running transfer throw at its next check instead of continuing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.LOGD(getClass().getSimpleName(), " onDestroy ");
        saveTaskState();
        mServiceLooper.quit();
    }

    private void saveTaskState() {
        mStopFlag = true;
        for (Video v : mPendingTasks) {
            // Status 3 is the same value handleDownloadOperating sets when a user pauses a task.
            v.setDownloadStatus(3);
            updateStateLocally(v);
        }
        mPendingTasks.clear();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Returned from onBind so that in-process clients can call the service's public methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public PipelineService getService() {
            return PipelineService.this;
        }
    }

    /**
     * download file via specified stream
     *
     * @param urlValue url value
     * @param file file instance
     */
    private void executeStreamDownload(String urlValue, File file)
            throws StopRequestException {
        // Checked before connecting, so a pause or delete issued between segments takes effect
        // without a new request.
        checkPausedOrCanceled();
        mCurrentBytes = file.length();
        // A non-empty file counts as a resume, but a Range header is only sent for mp4; other
        // files are fetched again from the start.
        boolean resuming = mCurrentBytes != 0;
        LogUtils.LOGD(
                getClass().getSimpleName(),
                " current bytes= " + file.length() + ", resuming "
                        + resuming);
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(urlValue);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            boolean isVideoMp4 = isVideoMp4(mContentType);
            if (isVideoMp4) {
                addRequestHeaders(httpURLConnection, resuming);
            }
            // When the video had no stored MIME type, the first response's type is kept for the
            // rest of this task and decides between the mp4 path and the playlist path.
            if (TextUtils.isEmpty(mContentType)) {
                mContentType = httpURLConnection.getContentType();
            }
            int responseCode = httpURLConnection.getResponseCode();
            // The file is renamed after the response arrives so its extension matches the served
            // type; the renamed file is the one written and the one measured in the 416 case.
            file = renameFile(file, httpURLConnection.getContentType());
            LogUtils.LOGD(getClass().getSimpleName(), "file name " + file.getPath());
            switch (responseCode) {
                case HttpURLConnection.HTTP_PARTIAL:
                    // A 206 is refused only for a fresh, non-mp4 request; a resumed mp4 or a
                    // ranged mp4 request accepts it.
                    if (!resuming && !isVideoMp4) {
                        throw new StopRequestException(EXCEPTION_STATUS_CANNOT_RESUME,
                                " Expected OK, but received partial");
                    } else {
                        transferData(httpURLConnection, file);
                    }
                    break;
                case HttpURLConnection.HTTP_OK:
                    // A 200 while resuming an mp4 would append the whole body after the bytes
                    // already on disk, so it is refused.
                    if (resuming && isVideoMp4(mContentType)) {
                        throw new StopRequestException(EXCEPTION_STATUS_CANNOT_RESUME,
                                "Expected partial, but received OK");
                    }
                    saveFilePath(file);
                    transferData(httpURLConnection, file);
                    break;

                // requested range not satisfiable
                case 416:
                    // If the server-reported length is no larger than the file on disk, the file
                    // counts as complete; downloadVideo then marks the video finished with
                    // RESULT_OK.
                    if (httpURLConnection.getContentLength() <= file.length()) {
                        throw new StopRequestException(EXCEPTION_STATUS_FILE_DOWNLOADED,
                                "File alread downloaded ");
                    } else {
                        throw new StopRequestException(EXCEPTION_STATUS_HTTP_DATA_ERROR,
                                "Requested range Not satisfiable");
                    }
                default:
                    throw new StopRequestException(EXCEPTION_STATUS_HTTP_DATA_ERROR,
                            "Unexpected response code " + responseCode);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new StopRequestException(EXCEPTION_STATUS_HTTP_DATA_ERROR,e);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Records the path and MIME type only the first time, so the index file's path is kept while
     * later segments, which also pass through here on a 200 response, leave it untouched.
     */
    private void saveFilePath(File file) {
        if (TextUtils.isEmpty(mCurrentDownloading.getLocalFilePath())) {
            mCurrentDownloading.setLocalFilePath(file.getPath());
            mCurrentDownloading.setMime(mContentType);
            updateStateLocally(mCurrentDownloading);
        }
    }

    /**
     * Makes the file's extension agree with the content type. For example, "abc" with "video/mp4"
     * becomes "abc.mp4", and "index.m3u" with "application/x-mpegURL" keeps "index." and gets
     * "m3u8". With no content type, the file is returned unchanged.
     */
    private File renameFile(File file, String contentType) {
        if (contentType == null) {
            return file;
        }
        String extension = getExtension(contentType);
        String fileName = file.getName();
        String[] fileSegs = fileName.split("\\.");
        String fileExtension = "";
        if (fileSegs.length > 1) {
            fileExtension = fileSegs[fileSegs.length - 1];
        }
        LogUtils.LOGD(
                getClass().getSimpleName(),
                "Fileextension= " + fileExtension + "fileName= " + fileName + "contentType "
                        + contentType + " extension " + extension);
        if (!TextUtils.isEmpty(fileExtension)) {
            if (!TextUtils.equals(fileExtension, extension)) {
                file = new File(file.getParentFile(), fileName.substring(0,
                        fileName.length() - fileExtension.length()) + extension);
            }
        } else {
            file = new File(file.getPath() + "." + extension);
        }
        return file;
    }

    private String getExtension(String contentType) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // contentType must not be null. The app's own map comes first, keyed with the exact
        // casing used above, e.g. "application/x-mpegURL" gives "m3u8": the playlist names its
        // segments ".ts", where newer platforms would answer "m3u" and "m2ts". Other types are
        // lower-cased for the platform lookup.
        String extension = mDefaultMimeTypes.get(contentType);
        if (extension == null) {
            extension = mime.getExtensionFromMimeType(contentType.toLowerCase());
        }
        LogUtils.LOGD(
                getClass().getSimpleName(),
                "extension for content type " + contentType + " is " + extension);
        return extension;
    }

    /**
     * Refuses a response of unknown length unless the body ends on close or is chunked, then
     * writes it to the file after checking that there is room for the bytes still to come.
     */
    private void transferData(HttpURLConnection conn, File file) throws StopRequestException {
        boolean isLengthKnown = mCurrentBytes != -1;
        boolean connectionClose = "close".equalsIgnoreCase(
                conn.getHeaderField("Connection"));
        boolean transferEncodingChunked = "chunked".equalsIgnoreCase(
                conn.getHeaderField("Transfer-Encoding"));
        boolean hasLength = isLengthKnown || connectionClose || transferEncodingChunked;
        if (!hasLength) {
            throw new StopRequestException(EXCEPTION_STATUS_CANNOT_RESUME,
                    "can't know size of download, giving up");
        }
        InputStream is = null;
        OutputStream os = null;
        try {
            is = conn.getInputStream();
            // Append mode for mp4 only, so resumed bytes follow the ones already on disk. Anything
            // else is fetched whole, so a playlist fetched again replaces the one on disk.
            os = new FileOutputStream(file, isVideoMp4(mContentType));
            // getContentLength is the body size only. For example, with 1,000,000 bytes on disk
            // and a 206 body of 4,000,000, the total becomes 5,000,000 and the space check asks
            // for 4,000,000.
            mTotalBytes = conn.getContentLength();
            // A partial response only counts the bytes after those already on disk.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                mTotalBytes += mCurrentBytes;
            }
            StorageUtils.ensureAvailableSpace(mTotalBytes - mCurrentBytes);
            transferData(is, os);
        } catch (IOException e) {
            e.printStackTrace();
            throw new StopRequestException(EXCEPTION_STATUS_HTTP_DATA_ERROR, e);
        } finally {
            // Both streams are closed in finally; the output is flushed first, and errors here are
            // only logged, so they do not replace an exception already being thrown.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.flush();
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in 8192-byte chunks until end of stream, updating the byte count and progress after
     * each write.
     */
    private void transferData(InputStream in, OutputStream out) throws StopRequestException {
        final byte data[] = new byte[BUFFER_SIZE];
        for (;;) {
            // Checking before every read means that pause, delete or a network change stops the
            // transfer within one buffer.
            checkPausedOrCanceled();
            int bytesRead = -1;
            try {
                bytesRead = in.read(data);
            } catch (IOException e) {
                e.printStackTrace();
                throw new StopRequestException(EXCEPTION_STATUS_HTTP_DATA_ERROR,
                        " Failed reading response: " + e.getMessage());
            }
            // At end of stream, the speed and progress counters are reset, so the next file starts
            // a fresh sample; executeStreamDownload reseeds mCurrentBytes from the next file's
            // length.
            if (bytesRead == -1) {
                mSpeed = 0;
                mCurrentBytes = 0;
                mSpeedSampleBytes = 0;
                mLastUpdateBytes = 0;
                return;
            }
            try {
                out.write(data, 0, bytesRead);
                mCurrentBytes += bytesRead;
                updateProgress();
            } catch (IOException e) {
                e.printStackTrace();
                // Write failures are reported as file errors, while read failures above are
                // reported as HTTP data errors.
                throw new StopRequestException(EXCEPTION_STATUS_FILE_ERROR, e);
            }
        }
    }

    /**
     * Each flag is cleared when it throws, so one request stops only one transfer; if both are
     * set, stop wins and delete stays set for the next check. The network condition is
     * re-evaluated on every call and throws while mobile data is connected or the device is
     * offline.
     */
    private void checkPausedOrCanceled() throws StopRequestException {
        if (mStopFlag) {
            mStopFlag = false;
            throw new StopRequestException(DOWNLOAD_FILE_STATUS_PAUSED,
                    "Download paused by owner");
        } else if (mDeleteFlag) {
            mDeleteFlag = false;
            throw new StopRequestException(DOWNLOAD_FILE_STATUS_DELETE,
                    " download file delete by owner");
        } else if (NetworkUtils.mobileConnected || !NetworkUtils.isOnLine) {
            throw new StopRequestException(EXCEPTION_STATUS_UNSUPPORTED_NETWORK,
                    "network not available or mobile connected");
        }
    }

    /**
     * Identity encoding keeps the byte counts equal to the bytes written to disk; the open-ended
     * Range continues from the bytes already saved, e.g. 1048576 on disk sends "bytes=1048576-".
     */
    private void addRequestHeaders(HttpURLConnection conn, boolean isResume)
            throws StopRequestException {
        try {
            conn.addRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Connection", "close");
            if (isResume) {
                conn.addRequestProperty("Range", "bytes=" + mCurrentBytes + "-");
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new StopRequestException(EXCEPTION_STATUS_HTTP_DATA_ERROR, e);
        }
    }

    /**
     * Speed is resampled once more than 500 ms have passed. For example, 300,000 bytes in 600 ms
     * gives 500,000 B/s, which is averaged with the old value as (3 × old + new) / 4: an old
     * 400,000 yields 425,000. The value stored on the video is divided by 1000.
     */
    private void updateProgress() {
        final long now = SystemClock.elapsedRealtime();
        final long currentBytes = mCurrentBytes;
        final long sampleDelta = now - mSpeedSampleStart;
        if (sampleDelta > 500) {
            final long sampleSpeed = ((currentBytes - mSpeedSampleBytes) * 1000) / sampleDelta;
            if (mSpeed == 0) {
                mSpeed = sampleSpeed;
            } else {
                mSpeed = ((mSpeed * 3) + sampleSpeed) / 4;
            }
            // The first sample after a reset only opens the window; it does not report a speed.
            if (mSpeedSampleStart != 0) {
                mCurrentDownloading.setDownloadSpeed((int) mSpeed);
                mCurrentDownloading.setDownloadSpeed((int) mSpeed / 1000);
                sendResultBack(mCurrentDownloading, RESULT_UPDATE_DOWNLOADING_STATUS);
            }
            mSpeedSampleStart = now;
            mSpeedSampleBytes = currentBytes;
        }

        final long bytesDelta = currentBytes - mLastUpdateBytes;
        final long timeDelta = now - mLastUpdateTime;
        if (bytesDelta > MIN_PROGRESS_STEP && timeDelta > MIN_PROGRESS_TIME) {
            // Byte-based percentage and notification are used only for mp4; playlist progress is
            // set per segment in executeRealTSDownload. For example, 2,500,000 of 10,000,000 bytes
            // gives 25.
            if (isVideoMp4(mContentType)) {
                mCurrentDownloading.setDownloadSpeed((int) mSpeed / 1000);
                mCurrentDownloading.setDownloadProgress(
                        (int)(currentBytes * 100.0 / mTotalBytes));
                sendResultBackAndSaveState(mCurrentDownloading,
                        RESULT_UPDATE_DOWNLOADING_STATUS);
                showForegroundNotification(
                        getString(R.string.text_notification_downloading),
                        mCurrentDownloading.getTitle(),
                        mCurrentDownloading.getDownloadProgress());
                mLastUpdateBytes = currentBytes;
                mLastUpdateTime = now;
            }
        }
    }

    /**
     * Sends the video and result code to the registered receiver, or holds them for
     * registerResultReceiver when there is none.
     */
    private void sendResultBack(Video video, int newStatus) {
        if (mResultReceiver != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_DATA_NEW_STATE, video);
            mResultReceiver.send(newStatus, bundle);
        } else {
            mPendingState = video;
            mPendingResultCode = newStatus;
        }
    }

    /**
     * A video that is not queued is simply reported deleted. For a queued one whose status is 2,
     * the status set when its download starts, the delete flag stops the transfer at its next
     * check. The video is then removed from the queue and reported deleted.
     */
    public void deleteTaskAndRelatedFile(Video video) {
        Video v = findOperatingTask(video);
        if (v == null) {
            sendResultBack(video, RESULT_DELETED);
        } else {
            if (v.getDownloadStatus() == 2 && !mDeleteFlag) {
                mDeleteFlag = true;
            }
            removeTaskByCode(v);
            sendResultBack(v, RESULT_DELETED);
            if (mPendingTasks == null || mPendingTasks.isEmpty()) {
                dismissForegroundNotification();
            }
        }
    }

    /**
     * Matches by code rather than by instance and removes the first queued video with that code.
     */
    private void removeTaskByCode(Video video) {
        Video task = null;
        for (Video v : mPendingTasks) {
            if (TextUtils.equals(v.getCode(), video.getCode())) {
                task = v;
                break;
            }
        }
        LogUtils.LOGE(getClass().getSimpleName(),
                "pending download size  " + mPendingTasks.size());
        if (task != null) {
            mPendingTasks.remove(task);
        }
    }

    /**
     * Runs on the handler thread for the queue head; a stop condition raised anywhere inside ends
     * up in the catch below, which sets and saves the final status.
     */
    private void downloadVideo(Video video) {
        mCurrentDownloading = video;
        // Offline or under 30 MB free fails the task at once with status 5, before any request.
        if (!NetworkUtils.isOnLine || !isSpaceEnough()) {
            mCurrentDownloading.setDownloadStatus(5);
            sendResultBackAndSaveState(mCurrentDownloading, RESULT_FAILURE);
            return;
        }
        StopRequestException stopRequestException = null;
        int state;
        // Only a video with status 1, the value handleDownloadOperating sets when queuing, is
        // downloaded; any other is passed over, and the handler then drops it from the queue.
        if (mCurrentDownloading.getDownloadStatus() == 1) {
            try {
                mContentType = mCurrentDownloading.getMime();
                LogUtils.LOGD(
                        getClass().getSimpleName(),
                        " start downloading code is " + mCurrentDownloading.getCode()
                                + ", mime type "
                                + mContentType);
                mCurrentDownloading.setDownloadStatus(2);
                sendResultBackAndSaveState(mCurrentDownloading, RESULT_UPDATE_DOWNLOADING_STATUS);
                showForegroundNotification(
                        getString(R.string.text_notification_downloading),
                        mCurrentDownloading.getTitle(), mCurrentDownloading.getDownloadProgress());
                // The first entry is the primary external storage; each video gets a folder named
                // by its code.
                File[] dirs = ContextCompat.getExternalFilesDirs(this, Environment.DIRECTORY_MOVIES);

                File episodeDir = new File(dirs[0] + "/" + mCurrentDownloading.getCode());
                // For mp4, the index file is the video itself; otherwise it is a playlist whose
                // saved path is read next.
                downloadIndexFile(episodeDir);
                if (!isVideoMp4(mContentType)) {
                    File m3u8file = new File(mCurrentDownloading.getLocalFilePath());
                    LogUtils.LOGD(getClass().getSimpleName(),
                            " m3u8 file path is " + m3u8file.getPath());
                    List<String> tsUrls = extractTsUrlsFromM3u8(m3u8file);
                    String baseUrl = getBaseUrl(mCurrentDownloading.getUrl());
                    executeRealTSDownload(episodeDir, tsUrls, baseUrl);
                }
                mCurrentDownloading.setDownloadProgress(100);
                mCurrentDownloading.setDownloadStatus(4);
                showForegroundNotification(
                        getString(R.string.text_title_notification_video_downloaded),
                        mCurrentDownloading.getTitle(), 100);
                trackAnalyticsEvent(mCurrentDownloading.getCode(),
                        mCurrentDownloading.getTotalSize());
                sendResultBackAndSaveState(mCurrentDownloading, RESULT_OK);
            } catch (StopRequestException e) {
                e.printStackTrace();
                // Speed state is reset so the next task starts a fresh sample.
                mSpeed = 0;
                mSpeedSampleBytes = 0;
                mSpeedSampleStart = 0;
                stopRequestException = e;
                // Pause and delete are reported as status updates, a 416 on a complete file counts
                // as success, and every other stop is a failure with status 5.
                switch (stopRequestException.getFinalStatus()) {
                    case PipelineService.DOWNLOAD_FILE_STATUS_PAUSED:
                        state = RESULT_UPDATE_DOWNLOADING_STATUS;
                        mCurrentDownloading.setDownloadStatus(3);
                        break;
                    case PipelineService.DOWNLOAD_FILE_STATUS_DELETE:
                         // for delete file
                        state = RESULT_UPDATE_DOWNLOADING_STATUS;
                        mCurrentDownloading.setDownloadStatus(-1);
                        break;
                    case EXCEPTION_STATUS_FILE_DOWNLOADED:
                        state = RESULT_OK;
                        mCurrentDownloading.setDownloadStatus(4);
                        break;
                    default:
                        state = RESULT_FAILURE;
                        mCurrentDownloading.setDownloadStatus(5);
                        break;
                }
                sendResultBackAndSaveState(mCurrentDownloading, state);
            }
        }
    }

    private void dismissForegroundNotification() {
        stopForeground(true);
    }

    /**
     * Every status change is both sent to the receiver and written to the provider row.
     */
    private void sendResultBackAndSaveState(Video video, int state) {
        sendResultBack(video, state);
        updateStateLocally(video);
    }

    /**
     * Fetches each listed segment into the video's folder in playlist order; segment files that
     * already exist are skipped, so a restarted download continues where it left off.
     */
    private void executeRealTSDownload(File contentFolder, List<String> tsUrls, String baseUrl)
            throws StopRequestException {
        String notificationContent = getString(R.string.text_notification_downloading);
        int tsFileSize = tsUrls.size();
        for (int i = 0; i < tsFileSize; i++) {
            String ts = tsUrls.get(i);
            // A segment path that resolves outside the folder, such as "../x.ts", stops the whole
            // download as a file error.
            if (!isInsideFolder(contentFolder, new File(contentFolder, ts))) {
                throw new StopRequestException(EXCEPTION_STATUS_FILE_ERROR,
                        "segment path outside content folder: " + ts);
            }
            File tsFile = createTsDirAndFile(contentFolder, ts);
            if (!tsFile.exists()) {
                try {
                    executeStreamDownload(baseUrl + ts, tsFile);
                } catch (StopRequestException e) {
                    // A segment left incomplete is removed, so a restart fetches it again.
                    tsFile.delete();
                    throw e;
                }
                // Progress is pushed after every fetched segment except the last, e.g. 3 of 10
                // gives 30; downloadVideo sets 100 once all are done. Skipped segments push no
                // progress.
                if (i < tsFileSize - 1) {
                    int addIndex = i + 1;
                    mCurrentDownloading.setDownloadProgress(
                            (int) (addIndex / (tsFileSize * 1.0) * 100));
                    sendResultBackAndSaveState(mCurrentDownloading,
                            RESULT_UPDATE_DOWNLOADING_STATUS);
                    showForegroundNotification(
                            notificationContent, mCurrentDownloading.getTitle(),
                            mCurrentDownloading.getDownloadProgress());
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and links before comparing; appending the separator keeps a
     * sibling such as folder "123abc" from matching base "123".
     */
    private boolean isInsideFolder(File folder, File file) throws StopRequestException {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            throw new StopRequestException(EXCEPTION_STATUS_FILE_ERROR, e);
        }
    }

    private void trackAnalyticsEvent(String code, long totalSize) {
        AnalyticsUtil.trackEvent(this, R.string.track_category_download,
                R.string.track_action_download_complete, code, totalSize);
    }

    /**
     * Strips the last path segment and everything after its last occurrence, e.g.
     * ".../a/b/index.m3u8" becomes ".../a/b/", which is then prefixed to each segment path.
     */
    @NonNull
    private String getBaseUrl(String urlValue) {
        Uri uri = Uri.parse(urlValue);
        String lastPath = uri.getLastPathSegment();
        int lastPathIndex = urlValue.lastIndexOf(lastPath);
        return urlValue.substring(0, lastPathIndex);
    }

    /**
     * Exact, case-sensitive comparison; any other content type takes the playlist path.
     */
    private boolean isVideoMp4(String contentType) {
        return !TextUtils.isEmpty(contentType) && TextUtils.equals(contentType,
                "video/mp4");
    }

    // Toggles a video between queued, paused and downloading states
    public void handleDownloadOperating(Video video) {
        // A video with status 4, the value set after a completed download, is left alone. A video
        // that is not queued is queued with status 1. A queued video with status 1 is paused and
        // dropped from the queue, and the download of one with status 2 is stopped. Any other
        // queued video makes enqueueEpisodeDownload find it already present, so nothing is added.
        if (video.getDownloadStatus() != 4) {
            Video v = findOperatingTask(video);
            if (v == null) {
                video.setDownloadStatus(1);
                enqueueEpisodeDownload(video);
            } else {
                switch (v.getDownloadStatus()) {
                    case 1:
                        v.setDownloadStatus(3);
                        removeTaskByCode(v);
                        sendResultBackAndSaveState(v, RESULT_UPDATE_DOWNLOADING_STATUS);
                        break;
                    case 2:
                        // Status 3 is saved right away; the running transfer throws at its next
                        // check, and downloadVideo then saves status 3 again.
                        mStopFlag = true;
                        v.setDownloadStatus(3);
                        sendResultBackAndSaveState(v, RESULT_UPDATE_DOWNLOADING_STATUS);
                        break;
                    default:
                        enqueueEpisodeDownload(video);
                        break;
                }
            }
        }
    }

    /**
     * Matches by code and returns the queued instance, which may be a different object from the
     * argument.
     */
    private Video findOperatingTask(Video video) {
        LogUtils.LOGE(getClass().getSimpleName(),
                "pending download size  " + mPendingTasks.size());
        for (Video v : mPendingTasks) {
            if (TextUtils.equals(v.getCode(), video.getCode())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Writes the whole video to its provider row, addressed by id.
     */
    private void updateStateLocally(Video video) {
        ContentResolver resolver = PipelineService.this.getContentResolver();
        Uri uri = ContentUris.withAppendedId(ProviderContract.Video.CONTENT_URI, video.getId());
        resolver.update(uri, video.asContentValues(), null, null);
    }

    /**
     * Creates the folders in a segment path under the content folder and returns the file for its
     * last part, e.g. "hls/720/seg1.ts" gives folder "hls/720" and file "seg1.ts".
     */
    private File createTsDirAndFile(File contentFolder, String ts) {
        String[] paths = ts.split("/");
        StringBuilder builder = new StringBuilder(contentFolder.getPath());
        for (int index = 0; index < paths.length; index++) {
            if (index < paths.length - 1) {
                builder.append("/").append(paths[index]);
            }
        }
        File dir = new File(builder.toString());
        dir.mkdirs();
        return new File(dir, paths[paths.length - 1]);
    }

    /**
     * Returns the segment paths in playlist order, as written in the file; they are later appended
     * to the base URL unchanged.
     */
    private List<String> extractTsUrlsFromM3u8(File file) throws StopRequestException {
        List<String> tsUrls = new ArrayList<>();
        BufferedReader reader;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines starting with "#" are playlist tags and blank lines are skipped. Every
                // other line is taken as a segment path.
                if (!line.startsWith("#") && !line.trim().isEmpty()) {
                    tsUrls.add(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw new StopRequestException(EXCEPTION_STATUS_FILE_ERROR, e);
        }
        return tsUrls;
    }

    /**
     * The first attempt names the index file after the video code (renameFile may add an
     * extension); later attempts reuse the stored path, so an mp4 resumes into the same file.
     */
    private void downloadIndexFile(File contentFolder) throws StopRequestException {
        if (!contentFolder.exists()) {
            contentFolder.mkdirs();
        }
        File file;
        if (TextUtils.isEmpty(mCurrentDownloading.getLocalFilePath())) {
            file = new File(contentFolder, mCurrentDownloading.getCode());
        } else {
            file = new File(mCurrentDownloading.getLocalFilePath());
        }
        if (mCurrentDownloading.getDownloadStatus() != 4) {
            String url = mCurrentDownloading.getUrl();
            executeStreamDownload(url, file);
        }
    }

    /**
     * Requires at least 30 MB free on external storage before any download starts.
     */
    private boolean isSpaceEnough() {
        return StorageUtils.getExternalAvailableMB() >= 30L;
    }

    /**
     * Handles messages on the background looper, one at a time, which keeps downloads strictly
     * sequential.
     */
    private final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_EPISODE_DOWNLOAD:
                    handleDownloadMessage();
                    break;
            }
        }

        private void handleDownloadMessage() {
            Video video = null;
            try {
                if (!mPendingTasks.isEmpty()) {
                    // The head stays in the queue while it downloads, so lookups still find it,
                    // and is removed afterwards, by itself: a delete may already have taken it out,
                    // and the next task is then at the head.
                    video = mPendingTasks.get(0);
                    downloadVideo(video);
                    // Removing by object rather than by position matters because a delete may
                    // already have removed this video and moved the next task to the head.
                    mPendingTasks.remove(video);
                    if (mPendingTasks.isEmpty()) {
                        dismissForegroundNotification();
                        // Once the queue is empty, the notification is removed and the started
                        // service stops itself.
                        stopSelf();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (video != null) {
                    video.setDownloadStatus(5);
                    sendResultBackAndSaveState(video, RESULT_FAILURE);
                    mPendingTasks.remove(video);
                    if (mPendingTasks.isEmpty()) {
                        dismissForegroundNotification();
                        stopSelf();
                    }
                }
            }
        }
    }
}
