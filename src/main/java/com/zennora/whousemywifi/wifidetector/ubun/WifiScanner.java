/*
 * Runs a WifiScanSession sweep. Once the sweep ends, it turns the IP-to-host-name map into
 * DeviceInfo objects with MAC, vendor and self and gateway flags, and hands each to the
 * ScanCallback. It is one shared instance with no state of its own. Per-device reports from the
 * sweep are ignored, so results arrive only at the end.
 */
package com.zennora.whousemywifi.wifidetector.ubun;

import android.app.Activity;
import android.content.Context;

import com.zennora.whousemywifi.wifidetector.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import model.DeviceInfo;
import model.ScanCallback;
import scan.ScanResultListener;
import scan.WifiScanSession;

/** The scan below API 30: WifiScanSession's sweep, with each device's MAC from the ARP table and its vendor. */
public class WifiScanner {

    private static final WifiScanner INSTANCE = new WifiScanner();

    public static WifiScanner getInstance() {
        return INSTANCE;
    }

    /** Delivers the devices and then onScanFinished on the UI thread, also when the sweep fails. */
    public void scan(Activity activity, ScanCallback callback) {
        WifiScanSession session = WifiScanSession.getInstance();
        session.start(activity.getApplicationContext(), new ScanResultListener() {
            @Override
            public void onDeviceFound(String ip, String hostName) {}

            @Override
            public void onScanFinished(HashMap devices) {
                // Read on the sweep's waiting thread before posting, so the file access stays off
                // the UI thread.
                Map<String, String> arp = getArpDevices(activity);
                HashMap<String, String> found = devices;
                activity.runOnUiThread(() -> {
                    for (Map.Entry<String, String> entry : found.entrySet()) {
                        DeviceInfo device = new DeviceInfo();
                        device.ip = entry.getKey();
                        device.hostName = entry.getValue();
                        device.mac = arp.get(device.ip);
                        device.vendor = vendorOf(activity, device.mac);
                        // Both addresses come from the session singleton, which set them in start
                        // before sweeping.
                        device.self = device.ip.equals(session.getLocalIp());
                        device.gateway = device.ip.equals(session.getGatewayIp());
                        callback.onDeviceFound(device);
                    }
                    callback.onScanFinished();
                });
            }

            @Override
            public void onScanFailed() {
                activity.runOnUiThread(callback::onScanFinished);
            }
        });
    }

    /** IP to MAC of the complete entries of /proc/net/arp. */
    public Map<String, String> getArpDevices(Context context) {
        Map<String, String> devices = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            // Skips the header line; the columns are IP, hardware type, flags and MAC.
            reader.readLine();
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                // Lines with fewer than four fields are skipped; if the file can't be read, the
                // map is empty or partial and devices get a null MAC.
                if (fields.length >= 4 && "0x2".equals(fields[2])) {
                    devices.put(fields[0], fields[3]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devices;
    }

    private String vendorOf(Context context, String mac) {
        if (mac == null) return null;
        // Removing colons and upper-casing turns "aa:bb:cc:dd:ee:ff" into "AABBCCDDEEFF". The
        // first resource entry whose first six characters are a prefix of it wins. The name is
        // taken from the eighth character on, past one separator, so each entry needs at least
        // seven characters.
        String oui = mac.replace(":", "").toUpperCase();
        for (String entry : context.getResources().getStringArray(R.array.oui_vendors)) {
            if (oui.startsWith(entry.substring(0, 6))) return entry.substring(7);
        }
        return null;
    }
}
