/*
 * Classifies a name by lowercase substring search over each kind's keywords, returning None when
 * nothing matches.
 */
package com.zennora.whousemywifi.wifidetector.aawom;

/** Tells a device's kind from keywords in its host or vendor name. */
public class VendorMatcher {

    public enum VendorType {
        Android("android", "galaxy", "samsung", "google", "xiaomi", "huawei", "oneplus", "motorola", "oppo",
                "vivo", "realme", "honor"),
        MacBook("macbook", "imac"),
        Iphone("iphone", "ipad", "apple"),
        Windows("windows", "desktop-", "laptop-", "microsoft"),
        None;

        private final String[] keywords;

        VendorType(String... keywords) {
            this.keywords = keywords;
        }
    }

    public static VendorType match(String name) {
        if (name != null) {
            String lower = name.toLowerCase();
            // Kinds are tried in declaration order and the first hit wins, so "android-desktop-1"
            // gives Android, not the later kind whose keyword "desktop-" also matches. None has no
            // keywords, so it is reached only by falling through.
            for (VendorType type : VendorType.values()) {
                for (String keyword : type.keywords) {
                    if (lower.contains(keyword)) return type;
                }
            }
        }
        return VendorType.None;
    }
}
