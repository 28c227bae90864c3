/*
 * Stand-in for the platform's data-usage service (Context.NETWORK_STATS_SERVICE,
 * INetworkStatsService behind NetworkStatsManager), which the system server runs and which
 * Robolectric does not provide. The device's traffic counters are not rebuilt here: this plain
 * stand-in holds the mobile byte counts that the host sets (none until then) and answers
 * NetworkStatsManager.querySummaryForDevice from them, as DataRepository's device-data report asks.
 * The host registers it in ServiceManager under Context.NETWORK_STATS_SERVICE (AppStart and the
 * tests do so through Robolectric's ShadowServiceManager).
 */
package netstats;

import android.net.INetworkStatsService;
import android.net.INetworkStatsSession;
import android.net.NetworkStats;
import android.net.NetworkTemplate;
import android.os.SystemClock;

public class NetworkStatsService extends INetworkStatsService.Default {
    public volatile long mobileRxBytes;
    public volatile long mobileTxBytes;

    @Override
    public INetworkStatsSession openSessionForUsageStats(int flags, String callingPackage) {
        return new INetworkStatsSession.Default() {
            @Override
            public NetworkStats getDeviceSummaryForNetwork(NetworkTemplate template, long start, long end) {
                NetworkStats summary = new NetworkStats(SystemClock.elapsedRealtime(), 1);
                if (template.getMatchRule() != NetworkTemplate.MATCH_MOBILE) {
                    return summary;
                }
                return summary.insertEntry(NetworkStats.IFACE_ALL, mobileRxBytes, 0, mobileTxBytes, 0);
            }
        };
    }
}
