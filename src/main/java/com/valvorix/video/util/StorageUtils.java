/*
 * Reports free and total space on primary external storage and rejects work that would leave too
 * little free. Byte counts are StatFs block counts times block size, using the long variants from
 * API 18 on. The MB and GB helpers derive from those byte counts.
 */
package com.valvorix.video.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.valvorix.video.background.PipelineService;
import com.valvorix.video.background.StopRequestException;

public class StorageUtils {
    /**
     * Headroom kept free on top of any request: 32 MiB, which is 33,554,432 bytes.
     */
    static final long RESERVED_BYTES = 32 * 1024 * 1024L;

    public static void ensureAvailableSpace(long requirement) throws StopRequestException {
        long availBytes = getExternalAvailableBytes();
        // For a 100 MiB request, at least 132 MiB must be free, or StopRequestException is thrown.
        if (availBytes < requirement + RESERVED_BYTES) {
            throw new StopRequestException(
                    PipelineService.EXCEPTION_STATUS_INSUFFICIENT_SPACE_ERROR,
                    "Not enough free space; " + requirement + " requested, " + availBytes + " available");
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getExternalAvailableBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blockSize = getBlockSize(stat);
        // The int getters used before API 18 can overflow on large volumes, which is why the long
        // variants are used when available.
        long availableBlocks = CompatUtils.IS_ANDROID_18_LATER ? stat.getAvailableBlocksLong()
                : stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static long getBlockSize(StatFs stat) {
        return CompatUtils.IS_ANDROID_18_LATER ? stat.getBlockSizeLong() : stat.getBlockSize();
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getTotalSpaceInBytes() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        final long blockSize = getBlockSize(stat);
        final long blockCount = CompatUtils.IS_ANDROID_18_LATER ? stat.getBlockCountLong() : stat.getBlockCount();
        return blockCount * blockSize;
    }

    public static long getExternalAvailableMB() {
        // Integer division drops any partial MB, so 1,572,863 bytes gives 1.
        return getExternalAvailableBytes() / (1024 * 1024);
    }

    public static double getExternalAvailableGB() {
        return (1.0 * getExternalAvailableMB()) / 1024;
    }

    public static long getExternalTotalSpaceInMB() {
        return getTotalSpaceInBytes() / (1024 * 1024);
    }
}
