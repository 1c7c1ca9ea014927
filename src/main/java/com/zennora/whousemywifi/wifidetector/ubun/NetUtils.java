/*
 * Static helpers for IP formatting, short toasts and null-tolerant substring checks.
 */
package com.zennora.whousemywifi.wifidetector.ubun;

import android.text.format.Formatter;
import android.widget.Toast;

import com.zennora.whousemywifi.wifidetector.App;

public class NetUtils {

    /** DhcpInfo addresses are little-endian ints. */
    public static String intToIp(int ip) {
        return Formatter.formatIpAddress(ip);
    }

    public static void toast(int resId) {
        Toast.makeText(App.instance, resId, Toast.LENGTH_SHORT).show();
    }

    public static boolean contains(String text, String part) {
        // False if either string is null.
        return text != null && part != null && text.contains(part);
    }
}
