/*
 * A single string constant, written in lowercase like VendorMatcher's keywords.
 */
package com.zennora.whousemywifi.wifidetector.ubun;

/** Values of DeviceInfo.type. */
public class DeviceConstants {
    public static final String WINDOWS = "windows";
}
