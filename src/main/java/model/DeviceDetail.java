package model;

/** A DeviceInfo made ready for the details screen; kind: 1 Android, 2 Apple, 3 Windows, 4 gateway, 0 other. */
public class DeviceDetail {
    public String ip;
    public String mac;
    public String hostName;
    public String vendor;
    public String name;
    public String label;
    /**
     * Holds one of the codes listed above.
     */
    public int kind;
}
