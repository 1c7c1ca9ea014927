/*
 * Derives the subnet from the current Wi-Fi lease and probes every host address on a pool of
 * THREADS workers. Hosts that answer go into a map, which a separate waiting thread hands to
 * onScanFinished after the pool ends. WifiScanner reads back the stored local and gateway IPs;
 * stop and isScanning act on the latest pool.
 */
package scan;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.zennora.whousemywifi.wifidetector.ubun.NetUtils;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Sweeps the hosts of the Wi-Fi subnet and reports those that answer. */
public class WifiScanSession {

    private static final WifiScanSession INSTANCE = new WifiScanSession();
    private static final int THREADS = 16;
    private static final int TIMEOUT_MS = 500;

    private ExecutorService pool;
    private String localIp;
    private String gatewayIp;

    public static WifiScanSession getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context, ScanResultListener listener) {
        DhcpInfo dhcp = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
        // Without a lease, the listener hears onScanFailed on the caller's thread and nothing is
        // started.
        if (dhcp == null || dhcp.ipAddress == 0) {
            listener.onScanFailed();
            return;
        }
        localIp = NetUtils.intToIp(dhcp.ipAddress);
        gatewayIp = NetUtils.intToIp(dhcp.gateway);
        // DhcpInfo is little-endian: reversed, the network and host bits read in order.
        int mask = Integer.reverseBytes(dhcp.netmask);
        int network = Integer.reverseBytes(dhcp.ipAddress) & mask;
        HashMap<String, String> found = new HashMap<>();
        ExecutorService sweep = Executors.newFixedThreadPool(THREADS);
        // ~mask is the host part: a /29 mask 0xFFFFFFF8 gives 7, so hosts 1 to 6 are probed,
        // skipping the network and broadcast addresses; a /32 mask gives 0 and probes none.
        for (int host = 1; host < ~mask; host++) {
            int address = network | host;
            sweep.execute(() -> {
                try {
                    // Reversed back to DhcpInfo byte order so intToIp prints it correctly.
                    String ip = NetUtils.intToIp(Integer.reverseBytes(address));
                    InetAddress inet = InetAddress.getByName(ip);
                    if (!inet.isReachable(TIMEOUT_MS)) return;
                    String name = inet.getHostName();
                    name = ip.equals(name) ? null : name;
                    // Workers put into the shared map concurrently, hence the lock.
                    synchronized (found) {
                        found.put(ip, name);
                    }
                    listener.onDeviceFound(ip, name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
        sweep.shutdown();
        pool = sweep;
        new Thread(() -> {
            try {
                // Also returns after stop() once the running workers end, so onScanFinished still
                // fires with whatever was found.
                sweep.awaitTermination(1, TimeUnit.HOURS);
            } catch (InterruptedException ignored) {
            }
            listener.onScanFinished(found);
        }).start();
    }

    public synchronized void stop() {
        if (pool != null) pool.shutdownNow();
    }

    public synchronized boolean isScanning() {
        return pool != null && !pool.isTerminated();
    }

    public String getLocalIp() {
        return localIp;
    }

    public String getGatewayIp() {
        return gatewayIp;
    }
}
