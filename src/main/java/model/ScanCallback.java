package model;

/** Results of WifiScanner's scan, delivered on the UI thread. */
public interface ScanCallback {

    void onDeviceFound(DeviceInfo device);

    void onDeviceUpdated(DeviceInfo device);

    void onProgress(int total);

    /**
     * Comes last, once per scan, also after a failed one.
     */
    void onScanFinished();
}
