package res;

import com.zennora.whousemywifi.wifidetector.R;

public final class StringRes {
    public static final int deviceDetailTitle = R.string.device_detail_title;
    public static final int deviceScanTitle = R.string.device_scan_title;
    public static final int cancel = R.string.cancel;
    public static final int save = R.string.save;
    public static final int myDevice = R.string.my_device;
    public static final int deviceAndroid = R.string.device_android;
    public static final int deviceApple = R.string.device_apple;
    public static final int deviceWindows = R.string.device_windows;
    public static final int deviceOther = R.string.device_other;
    public static final int deviceRouter = R.string.device_router;
    public static final int scanRunning = R.string.scan_running;
    public static final int newDeviceFound = R.string.new_device_found;
    public static final int ping = R.string.ping;
    public static final int pingReply = R.string.ping_reply;
    public static final int pingTimeout = R.string.ping_timeout;
    public static final int pingNoAddress = R.string.ping_no_address;
    public static final int noWifi = R.string.no_wifi;
}
