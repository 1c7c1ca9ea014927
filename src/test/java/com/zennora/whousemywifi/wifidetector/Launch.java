/*
 * Shared helpers for the Robolectric tests plus one smoke test. lease sets a fake Wi-Fi lease
 * through the WifiManager shadow, and waitFor idles the main looper until a condition holds. rowAt
 * binds list rows off screen, and startLauncher opens the launcher activity and waits for its scan
 * to end. The start test prints the scan screen and checks that a /29 lease yields six devices.
 */
package com.zennora.whousemywifi.wifidetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zennora.whousemywifi.wifidetector.aawom.DSActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: opens the launcher activity, the Wi-Fi lease on loopback, and prints the scan screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Leases 127.0.0.host on a loopback /prefix network whose router is 127.0.0.1. */
    static void lease(int host, int prefix) {
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo ints hold the first octet in the low byte: host 2 gives 0x0200007F, printed as
        // 127.0.0.2.
        dhcp.ipAddress = 127 | host << 24;
        dhcp.gateway = dhcp.dns1 = 127 | 1 << 24;
        dhcp.dns2 = 127 | 53 << 24;
        // Prefix 29 gives -1 << 3 = 0xFFFFFFF8, byte-reversed to match DhcpInfo. Prefix 0 would
        // shift by 32, which Java treats as 0, giving the same all-ones mask as prefix 32.
        dhcp.netmask = Integer.reverseBytes(-1 << 32 - prefix);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /** Runs the main looper, to which the scan threads post, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds; posted UI work runs only when the
        // looper is idled.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Row i of the list as the adapter binds it, on screen or not. */
    static View rowAt(RecyclerView list, int i) {
        // Creating and binding directly reaches rows that are not laid out; DeviceAdapter ignores
        // the view type.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Opens the manifest's MAIN/LAUNCHER activity and waits for its scan to end. */
    static DSActivity startLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Assumes the launcher activity is a DSActivity.
        Class<DSActivity> type = (Class<DSActivity>) Class.forName(intent.getComponent().getClassName());
        DSActivity activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void start() throws Exception {
        lease(2, 29);
        DSActivity activity = startLauncher();
        RecyclerView list = activity.findViewById(R.id.device_list);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println(toolbar.getTitle() + ": " + text(activity, R.id.count_text));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            System.out.println("  " + ((TextView) row.findViewById(android.R.id.text2)).getText()
                    + "  " + ((TextView) row.findViewById(android.R.id.text1)).getText());
        }
        assertEquals("6", text(activity, R.id.count_text));
        assertEquals(6, list.getAdapter().getItemCount());
    }
}
