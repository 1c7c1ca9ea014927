/*
 * Scans the local Wi-Fi network and lists the devices found, using one of two paths by API level.
 * Below API 30 (R), the inner ScanPoller runs WifiScanner.scan, collects devices through
 * ScanListener, then re-reads the ARP table a few times to toast when new devices appear. From API
 * 30 on, startScan streams hosts from WifiScanSession straight into the adapter. Both paths share
 * the adapter, the count text and the progress layout, and each refuses to start while its own
 * scan is running. An interstitial is shown on entry unless the "showInter" extra is false.
 */
package com.zennora.whousemywifi.wifidetector.aawom;

import binding.ScanBinding;

import model.DeviceInfo;
import model.ScanCallback;

import scan.ScanResultListener;
import scan.WifiScanSession;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zennora.whousemywifi.wifidetector.R;
import com.zennora.whousemywifi.wifidetector.ubun.BaseActivity;
import com.zennora.whousemywifi.wifidetector.ubun.NetUtils;
import com.zennora.whousemywifi.wifidetector.ubun.WifiScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdLoader;
import ads.InterstitialAdManager;
import ads.InterstitialListener;

public class DSActivity extends BaseActivity {

    /**
     * List adapter shared by both scan paths; created in initView before any scan starts.
     */
    private DeviceAdapter adapter;
    /**
     * Only created below API 30 and null otherwise; each use is behind a null check or the same
     * API check.
     */
    private ScanPoller scanner;
    private boolean showInterstitial = true;
    /**
     * Set in initView; onBackPressed preloads an interstitial only when more than 10 s have passed
     * since then.
     */
    private long startTime;
    /**
     * Set from the interstitial callback; when true, a rescan skips showing another interstitial.
     */
    private boolean interstitialReady = false;

    /**
     * API 30+ scan. Returns with a toast if WifiScanSession is already scanning; otherwise it
     * resets the count, shows progress and clears the list before starting.
     */
    private void startScan() {
        if (WifiScanSession.getInstance().isScanning()) {
            NetUtils.toast(R.string.scan_running);
            return;
        }

        ((ScanBinding) binding).countText.setText("0");
        ((ScanBinding) binding).progressLayout.setVisibility(View.VISIBLE);
        adapter.clear();

        WifiScanSession.getInstance().start(getApplicationContext(), new ScanResultListener() {
            @Override
            public void onDeviceFound(String ip, String hostName) {
                // Session callbacks are posted to the UI thread because they touch views and the
                // adapter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DeviceInfo device = new DeviceInfo();
                        device.ip = ip;
                        device.hostName = hostName;

                        // Marks the phone itself and the gateway by comparing with the session's
                        // own IP and gateway IP; one host can carry both flags.
                        if (TextUtils.equals(device.ip, WifiScanSession.getInstance().getLocalIp())) {
                            device.self = true;
                        }
                        if (TextUtils.equals(ip, WifiScanSession.getInstance().getGatewayIp())) {
                            device.gateway = true;
                        }

                        adapter.addDevice(device);
                        ((ScanBinding) binding).countText.setText("" + adapter.deviceCount());
                    }
                });
            }

            @Override
            public void onScanFinished(HashMap devices) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ScanBinding) binding).progressLayout.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onScanFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ScanBinding) binding).progressLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    protected Toolbar getToolbar() { return ((ScanBinding) binding).toolbarLayout.toolbar; }

    @Override
    protected int getLayoutId() { return R.layout.activity_ds; }

    @Override
    protected String getTitleText() { return getString(R.string.device_scan_title); }

    @Override
    protected void initData() {}

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new DeviceAdapter(this, null);
        ((ScanBinding) binding).deviceList.setLayoutManager(new LinearLayoutManager(this));
        ((ScanBinding) binding).deviceList.setAdapter(adapter);
        startTime = System.currentTimeMillis();

        // Picks the scan path by API level, the same split onScanClick uses.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            scanner = new ScanPoller();
            scanner.startPolling();
        } else {
            startScan();
        }

        // The interstitial is requested alongside the first scan, not before it; the ready flag it
        // reports decides whether onScanClick shows another.
        if (showInterstitial) {
            AdLoader.getInstance().showInterstitial(this, new InterstitialListener() {
                @Override
                public void onComplete(boolean ready) {
                    interstitialReady = ready;
                }
            });
        }
    }

    @Override
    protected void initIntent() {
        // Defaults to true when the extra is absent.
        showInterstitial = getIntent().getBooleanExtra("showInter", true);
    }

    public boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * Copies the list on the calling thread so the adapter gets a list the scanner does not keep
     * appending to; the count still reads devices.size() when the posted task runs.
     */
    public void showResults(List devices) {
        final List results = new ArrayList();
        results.addAll(devices);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((ScanBinding) binding).progressLayout.setVisibility(View.GONE);
                ((ScanBinding) binding).countText.setText("" + devices.size());
                adapter.setDevices(results);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 is what DDActivity sets after a rename; the list is redrawn so the new
        // name can show.
        if (requestCode == 2 && resultCode == 2) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Stops whichever scan is running and leaves the screen; an exception here is printed, and
        // the ad step below still runs.
        try {
            if (scanner != null) {
                scanner.stopPolling();
            }
            WifiScanSession.getInstance().stop();
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Preloads an interstitial, with no listener, only if the screen has been open for
            // more than 10000 ms.
            if (System.currentTimeMillis() - startTime > 10000L) {
                InterstitialAdManager.getInstance().load(this, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onScanClick(View v) {
        // When no interstitial has reported ready, one is shown first and the scan starts in its
        // callback, whatever ready value it reports.
        if (interstitialReady) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                scanner.startPolling();
            } else {
                startScan();
            }
        } else {
            AdLoader.getInstance().showInterstitial(this, new InterstitialListener() {
                @Override
                public void onComplete(boolean ready) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        scanner.startPolling();
                    } else {
                        startScan();
                    }
                }
            });
        }
    }

    /**
     * Pre-API-30 scan driver: one WifiScanner.scan, then up to three ARP table reads to catch late
     * devices.
     */
    private class ScanPoller {

        /**
         * True from startPolling until ScanListener.onScanFinished; blocks overlapping scans.
         */
        private boolean scanning;
        /**
         * Device count at the end of the scan; a later ARP read larger than this means new
         * devices.
         */
        private int lastCount;
        private Handler handler = new Handler();
        /**
         * Number of pollTask runs in the current round; reset by startPolling and when the round
         * ends.
         */
        private int pollCount;
        // Re-reads the device table a few times after a scan and reports when new devices show up
        private Runnable pollTask = new Runnable() {
            @Override
            public void run() {
                // Trace: the first run comes 6000 ms after the scan ends, then one every 3100 ms
                // while nothing new appears. Runs 1 to 3 read the table, and run 4 resets
                // pollCount and stops, so at most three reads happen.
                pollCount++;
                if (pollCount > 3) {
                    pollCount = 0;
                    return;
                }
                try {
                    Map devices = WifiScanner.getInstance().getArpDevices(getApplicationContext());
                    // A null or no-larger table reschedules the next read. A larger one toasts and
                    // ends the round without rescheduling, and an exception also ends it.
                    if (devices == null || devices.size() <= lastCount) {
                        handler.postDelayed(pollTask, 3100L);
                    } else {
                        NetUtils.toast(R.string.new_device_found);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Cancels every pending pollTask; it does not reset scanning.
         */
        public void stopPolling() {
            handler.removeCallbacksAndMessages(null);
        }

        public void startPolling() {
            if (scanning) {
                NetUtils.toast(R.string.scan_running);
                return;
            }
            // Clears any poll left from a previous round before the new scan.
            stopPolling();
            pollCount = 0;
            scanning = true;
            ((ScanBinding) binding).countText.setText("0");
            ((ScanBinding) binding).progressLayout.setVisibility(View.VISIBLE);
            WifiScanner.getInstance().scan(DSActivity.this, new ScanListener());
        }

        /**
         * Collects devices from one WifiScanner.scan; each scan gets a new instance that starts
         * with an empty list.
         */
        class ScanListener implements ScanCallback {

            private List results = new ArrayList();

            @Override
            public void onDeviceUpdated(DeviceInfo device) {}

            @Override
            public void onProgress(int total) {}

            @Override
            public void onScanFinished() {
                // lastCount is set before polling starts, so the ARP reads compare against this
                // scan's total.
                lastCount = results.size();
                scanning = false;
                showResults(results);
                handler.postDelayed(pollTask, 6000L);
            }

            @Override
            public void onDeviceFound(DeviceInfo device) {
                results.add(device);

                // A copy is posted because results keeps growing as more devices arrive while the
                // UI task waits to run.
                final List snapshot = new ArrayList();
                snapshot.addAll(results);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ScanBinding) binding).countText.setText("" + snapshot.size());
                        adapter.setDevices(snapshot);
                    }
                });
            }
        }
    }
}
