/*
 * Sums the bytes one app uid received or sent over mobile or Wi-Fi between timeRange[0] and
 * timeRange[1], using NetworkStatsManager.queryDetailsForUid. The four public getters follow one
 * pattern: query, add up every bucket, close the stats and return the total. On any exception they
 * return -1, so callers can tell failure from zero traffic. Mobile queries take their subscriber
 * ID from getSubscriberId.
 */
package phosphorus.appusage.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Read Mobile and Wifi bytes received and sent between timeRange.
 */
@TargetApi(Build.VERSION_CODES.M)
public class NetworkUsageReader {
    /**
     * Not checked for null here; a null manager makes each getter return -1 through its catch.
     */
    private final NetworkStatsManager networkStatsManager;
    private final int uid;
    /**
     * Start at index 0 and end at index 1, in the epoch milliseconds queryDetailsForUid expects.
     */
    private final long[] timeRange;

    public NetworkUsageReader(NetworkStatsManager networkStatsManager, int uid, long[] timeRange) {
        this.networkStatsManager = networkStatsManager;
        this.uid = uid;
        this.timeRange = timeRange;
    }

    /**
     * Only mobile queries use a subscriber ID; Wi-Fi gets an empty string. From Android 10 on,
     * only privileged apps may read it, so mobile queries pass null, which covers every mobile
     * network. If getSubscriberId throws, the caller's catch turns it into -1.
     */
    @SuppressLint("MissingPermission")
    private String getSubscriberId(Context context, int type) {
        if (type == ConnectivityManager.TYPE_MOBILE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return null;
            }
            TelephonyManager telMan = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telMan != null) {
                return telMan.getSubscriberId();
            }
        }

        return "";
    }

    /**
     * Needs a Context only for the subscriber ID lookup. Example: buckets of 1,000 and 2,500
     * received bytes return 3,500.
     */
    public long getMobileRxBytes(Context context) {
        try {
            NetworkStats networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE,
                    getSubscriberId(context, ConnectivityManager.TYPE_MOBILE), //Get mobile subscriber Id
                    timeRange[0],
                    timeRange[1],
                    uid);

            long rxBytes = 0L;

            // One Bucket is reused; each getNextBucket call overwrites its fields.
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(bucket);
                rxBytes += bucket.getRxBytes();
            }
            // Closed once all buckets are read, since NetworkStats holds system resources until
            // closed.
            networkStats.close();

            return rxBytes;
        } catch (Exception e) {
            // Covers query failures, such as missing usage access, and exceptions from
            // getSubscriberId.
            return -1;
        }
    }

    /**
     * Same steps as getMobileRxBytes but for Wi-Fi, which needs no subscriber ID and so no
     * Context.
     */
    public long getWifiRxBytes() {
        try {
            NetworkStats networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI,
                    "", //Empty for wifi
                    timeRange[0],
                    timeRange[1],
                    uid);

            long rxBytes = 0L;

            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(bucket);
                rxBytes += bucket.getRxBytes();
            }
            networkStats.close();

            return rxBytes;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Transmitted-byte counterpart of getMobileRxBytes, summing getTxBytes instead.
     */
    public long getMobileTxBytes(Context context) {
        try {
            NetworkStats networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE,
                    getSubscriberId(context, ConnectivityManager.TYPE_MOBILE), //Get mobile subscriber Id
                    timeRange[0],
                    timeRange[1],
                    uid);

            long txBytes = 0L;

            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(bucket);
                txBytes += bucket.getTxBytes();
            }
            networkStats.close();

            return txBytes;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Transmitted-byte counterpart of getWifiRxBytes.
     */
    public long getWifiTxBytes() {
        try {
            NetworkStats networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI,
                    "", //Empty for wifi
                    timeRange[0],
                    timeRange[1],
                    uid);

            long txBytes = 0L;

            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (networkStats.hasNextBucket()) {
                networkStats.getNextBucket(bucket);
                txBytes += bucket.getTxBytes();
            }
            networkStats.close();

            return txBytes;
        } catch (Exception e) {
            return -1;
        }
    }
}
