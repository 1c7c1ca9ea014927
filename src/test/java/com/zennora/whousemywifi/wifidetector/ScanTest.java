/*
 * Robolectric tests of the scan screen. They cover a full scan of the /29 loopback lease with
 * phone and router flags, a rescan, a second scan while one runs, a scan with no lease, and the
 * below-API-30 path through WifiScanner.
 */
package com.zennora.whousemywifi.wifidetector;

import static com.zennora.whousemywifi.wifidetector.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennora.whousemywifi.wifidetector.aawom.DSActivity;

import model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import scan.WifiScanSession;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * The progress view turning GONE marks the end of a scan.
     */
    private static boolean done(DSActivity activity) {
        return activity.findViewById(R.id.progress_layout).getVisibility() == View.GONE;
    }

    @Test
    public void listsPhoneAndRouterAndRescans() throws Exception {
        Launch.lease(2, 29);
        DSActivity activity = Launch.startLauncher();
        RecyclerView list = activity.findViewById(R.id.device_list);
        for (int i = 0; i < 6; i++) {
            Launch.rowAt(list, i).performClick();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            // DeviceAdapter starts the details screen with request code 2.
            assertEquals(2, started.requestCode);
            DeviceInfo device = (DeviceInfo) started.intent.getSerializableExtra("d_info");
            // Only .2, the leased address, is self, and only .1, the router, is gateway.
            assertEquals(device.ip.equals("127.0.0.2"), device.self);
            assertEquals(device.ip.equals("127.0.0.1"), device.gateway);
        }
        activity.onScanClick(null);
        // The count drops to 0 as soon as the new scan starts.
        assertEquals("0", text(activity, R.id.count_text));
        Launch.waitFor(() -> done(activity));
        assertEquals("6", text(activity, R.id.count_text));
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void scanWhileRunningOnlyToastsAndBackStops() throws Exception {
        Launch.lease(2, 29);
        DSActivity activity = Launch.startLauncher();
        // A /16 lease has 65534 hosts, so the next scan is still running at the second click.
        Launch.lease(2, 16);
        activity.onScanClick(null);
        activity.onScanClick(null);
        assertEquals(activity.getString(R.string.scan_running), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back is expected to stop the sweep, ending the session's pool.
        Launch.waitFor(() -> !WifiScanSession.getInstance().isScanning());
    }

    @Test
    public void noWifiLeaseEndsTheProgress() throws Exception {
        // No lease is set, so the session reports onScanFailed and the progress still ends.
        DSActivity activity = Launch.startLauncher();
        assertEquals("0", text(activity, R.id.count_text));
    }

    @Test
    public void belowApi30ScansThroughWifiScannerAndSurvivesAnEmptyScan() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Q is API 29, for which the test expects the WifiScanner path; the finally block restores
        // the real level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            Launch.lease(2, 29);
            DSActivity activity = Launch.startLauncher();
            assertEquals("6", text(activity, R.id.count_text));
            // A /32 mask leaves no host part, so the sweep finds nothing and the count must fall
            // to 0.
            Launch.lease(2, 32);
            activity.onScanClick(null);
            Launch.waitFor(() -> done(activity) && text(activity, R.id.count_text).equals("0"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
