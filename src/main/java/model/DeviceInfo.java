package model;

import java.io.Serializable;

/** One device found by a scan; handed to DDActivity under "d_info". */
public class DeviceInfo implements Serializable {
    /**
     * Serializable so it can travel as an Intent extra. Every field must stay serializable.
     */
    public String ip;
    public String mac;
    public String hostName;
    public String vendor;
    public String type;
    public boolean self;
    public boolean gateway;
}
