package com.zennora.whousemywifi.wifidetector;

import static com.zennora.whousemywifi.wifidetector.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zennora.whousemywifi.wifidetector.aawom.DDActivity;
import com.zennora.whousemywifi.wifidetector.aawom.DSActivity;
import com.zennora.whousemywifi.wifidetector.comm.RoActivity;
import com.zennora.whousemywifi.wifidetector.ubun.PinActivity;

import model.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, so BaseActivity.onCreate's
        // initView and initData have run before any check.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static DDActivity open(String hostName, String vendor, boolean gateway) {
        DeviceInfo device = new DeviceInfo();
        device.ip = "127.0.0.3";
        device.mac = "f0:d1:a9:00:00:03";
        device.hostName = hostName;
        device.vendor = vendor;
        device.gateway = gateway;
        // Only the host name "phone" marks the device as the user's own, which the tag test relies
        // on.
        device.self = "phone".equals(hostName);
        return open(DDActivity.class, new Intent().putExtra("d_info", device));
    }

    /** Edit, then Save; a null name keeps what the dialog starts with. */
    private static void rename(DDActivity activity, String name) {
        activity.onEditClick(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (name != null) ((EditText) dialog.findViewById(R.id.name_edit)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving may post work to the main looper; idling runs it before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsAndClassifiesDevices() {
        Launch.lease(2, 29);
        // Each case holds host name, vendor, gateway flag and expected type text; the third
        // expects a kind from its vendor alone, since "printer" holds no keyword.
        Object[][] cases = {{"android-4f2a", null, false, "Android"}, {"Johns-iPhone", null, false, "Apple"},
                {"printer", "Microsoft Corporation", false, "Windows"}, {"router.lan", null, true, "Router"},
                {"localhost", null, false, "Other"}, {null, "Apple, Inc.", false, ""}};
        for (Object[] c : cases) {
            DDActivity activity = open((String) c[0], (String) c[1], (Boolean) c[2]);
            assertEquals(c[3], text(activity, R.id.type_text));
            // The name row is expected blank for "localhost" and for no host name, and to show the
            // host name otherwise.
            assertEquals("localhost".equals(c[0]) || c[0] == null ? "" : c[0], text(activity, R.id.name_text));
        }
        DDActivity activity = open("printer", "Apple, Inc.", false);
        assertEquals("127.0.0.3", text(activity, R.id.ip_text));
        // The MAC is expected upper-cased and the vendor cut before its comma; the DNS and gateway
        // rows come from the lease.
        assertEquals("F0:D1:A9:00:00:03", text(activity, R.id.mac_text));
        assertEquals("Apple", text(activity, R.id.vendor_text));
        assertEquals("127.0.0.53", text(activity, R.id.dns2_text));
        assertEquals("127.0.0.1", text(activity, R.id.gateway_text));
        assertEquals(View.GONE, activity.findViewById(R.id.mac_row).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void renamesFromTheListAndTheListShowsIt() throws Exception {
        Launch.lease(2, 29);
        DSActivity list = Launch.startLauncher();
        RecyclerView rows = list.findViewById(R.id.device_list);
        // Row 0 unless that is the phone, whose name Save tags.
        int row = ((TextView) rows.getChildAt(0).findViewById(android.R.id.text2)).getText().equals("127.0.0.2") ? 1 : 0;
        rows.getChildAt(row).performClick();
        DDActivity activity = open(DDActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        rename(activity, "Tablet");
        rename(activity, "Kitchen");
        // A blank name is expected not to replace the saved one.
        rename(activity, "  ");
        assertEquals("Kitchen", text(activity, R.id.name_text));
        activity.onBackPressed();
        assertEquals(2, shadowOf(activity).getResultCode());
        // Delivers the result the back press set, as the system would on return to the list, which
        // should then show the new name in the row.
        list.onActivityResult(2, 2, null);
        Launch.waitFor(() -> ((TextView) rows.getChildAt(row).findViewById(android.R.id.text1)).getText().equals("Kitchen"));
    }

    @Test
    public void renamingThePhoneTagsItOnce() {
        DDActivity activity = open("phone", null, false);
        rename(activity, "Pixel");
        // Saving again with the name the dialog starts with must not add the tag a second time.
        rename(activity, null);
        assertEquals("Pixel(My device)", text(activity, R.id.name_text));
    }

    @Test
    public void pingsTheDeviceAndNotAnEmptyAddress() throws Exception {
        DDActivity activity = open("android-4f2a", null, false);
        activity.onPingClick(null);
        PinActivity ping = open(PinActivity.class, shadowOf(activity).getNextStartedActivity());
        // Four lines, one per try of PinActivity's COUNT.
        Launch.waitFor(() -> text(ping, R.id.ping_text).split("\n").length == 4);
        assertTrue(text(ping, R.id.ping_text).startsWith("Reply from 127.0.0.3: time="));
        // An empty address is expected to show only the message, with no ping thread.
        PinActivity empty = open(PinActivity.class, new Intent().putExtra("pin_url", ""));
        assertEquals("No address to ping", text(empty, R.id.ping_text));
    }

    @Test
    public void routerButtonOpensTheGatewayAdminPage() {
        Launch.lease(2, 29);
        DDActivity activity = open("android-4f2a", null, false);
        activity.onRouterClick(null);
        RoActivity router = open(RoActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("http://127.0.0.1", shadowOf((WebView) router.findViewById(R.id.router_web)).getLastLoadedUrl());
    }
}
