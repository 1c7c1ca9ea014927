package scan;

import java.util.HashMap;

/** Results of WifiScanSession, delivered on its worker threads. */
public interface ScanResultListener {

    /** hostName is null when the reverse lookup gives only the address back. */
    void onDeviceFound(String ip, String hostName);

    /** devices: IP to host name of every device found. */
    void onScanFinished(HashMap devices);

    /** Not on Wi-Fi. */
    void onScanFailed();
}
