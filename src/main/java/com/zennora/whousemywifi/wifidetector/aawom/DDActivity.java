/*
 * Shows the details of one network device passed in through the intent and lets the user rename
 * it. initIntent reads the serialized DeviceInfo, and initView hands it to the inner
 * DeviceInfoBinder. The binder turns it into a DeviceDetail with a type label and passes that to
 * showDeviceInfo, which fills the views and adds DNS and gateway addresses from the phone's
 * current Wi-Fi DHCP lease. A custom name, stored in PrefsStore under the device MAC, takes
 * priority over the hostname and is written by the edit dialog. Saving a name makes going back
 * return result code 2, the code DSActivity's onActivityResult checks before refreshing its list.
 */
package com.zennora.whousemywifi.wifidetector.aawom;

import binding.DdBinding;

import model.DeviceDetail;
import model.DeviceInfo;

import prefs.PrefsStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zennora.whousemywifi.wifidetector.R;
import com.zennora.whousemywifi.wifidetector.comm.RoActivity;
import com.zennora.whousemywifi.wifidetector.ubun.BaseActivity;
import com.zennora.whousemywifi.wifidetector.ubun.DeviceConstants;
import com.zennora.whousemywifi.wifidetector.ubun.NetUtils;
import com.zennora.whousemywifi.wifidetector.ubun.PinActivity;

import ads.AdLoader;
import ads.AdSize;
import ads.InterstitialAdManager;
import ads.NativeAdListener;

public class DDActivity extends BaseActivity {

    /**
     * Created in initView and used once there to render deviceInfo.
     */
    private DeviceInfoBinder infoBinder;
    /**
     * Device passed in under the "d_info" extra; null if the extra is missing, in which case
     * nothing is rendered and the edit action does nothing.
     */
    private DeviceInfo deviceInfo;
    /**
     * Set once any non-empty name is saved and never cleared, so every later back press reports
     * result 2.
     */
    private boolean nameEdited;

    /**
     * Starts an interstitial load only when none is loaded yet; the listener ignores the outcome,
     * so the ad is only prepared here, not shown.
     */
    private void loadInterstitial() {
        if (InterstitialAdManager.getInstance().isLoaded()) return;
        InterstitialAdManager.getInstance().load(getApplicationContext(), new InterstitialAdManager.LoadListener() {
            @Override
            public void onLoaded(boolean ready) {}
        });
    }

    /**
     * Requests a native ad into nativeAdContainer with the primary key and, on failure, retries
     * once with the fallback key. adLayout is made visible only when one of the two loads
     * succeeds, and a second failure leaves it as it was. Called from onResume, so each return to
     * the screen requests again.
     */
    private void loadNativeAds() {
        AdLoader.getInstance().loadNative(this, ((DdBinding) binding).nativeAdContainer, "info_native_key",
                AdSize.AD_MODEL_LIGHT_MIDDLE, new NativeAdListener() {
                    @Override
                    public void onAdFailed() {
                        // Fall back to the secondary native ad key
                        AdLoader.getInstance().loadNative(DDActivity.this, ((DdBinding) binding).nativeAdContainer, "info_native_fkey",
                                AdSize.AD_MODEL_LIGHT_MIDDLE, new NativeAdListener() {
                                    @Override
                                    public void onAdFailed() {}
                                    @Override
                                    public void onAdLoaded() {
                                        ((DdBinding) binding).adLayout.setVisibility(View.VISIBLE);
                                    }
                                    @Override
                                    public void onAdClicked() {}
                                });
                    }
                    @Override
                    public void onAdLoaded() {
                        ((DdBinding) binding).adLayout.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAdClicked() {}
                });
    }

    @Override
    protected Toolbar getToolbar() { return ((DdBinding) binding).toolbarLayout.toolbar; }

    @Override
    protected int getLayoutId() { return R.layout.activity_dd; }

    @Override
    protected String getTitleText() { return getString(R.string.device_detail_title); }

    @Override
    protected void initData() {}

    /**
     * Rendering depends on initIntent having already set deviceInfo; if it is null, the detail
     * views keep their layout defaults.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        infoBinder = new DeviceInfoBinder();
        if (deviceInfo != null) {
            infoBinder.render(deviceInfo);
        }

        // On API 30 (R) and later the MAC, vendor and legacy rows are hidden, even though
        // showDeviceInfo still fills their text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ((DdBinding) binding).macRow.setVisibility(View.GONE);
            ((DdBinding) binding).vendorRow.setVisibility(View.GONE);
            ((DdBinding) binding).legacyRow.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initIntent() {
        // A missing extra yields null, which initView and onEditClick both check for.
        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("d_info");
    }

    /**
     * Uses deviceInfo.mac as the name key, so it needs deviceInfo to be non-null, which holds on
     * the render path from initView.
     */
    public void showDeviceInfo(DeviceDetail info) {
        if (info == null) return;

        // Name priority: a saved custom name, else the hostname unless it is empty or "localhost";
        // if neither applies, nameText keeps its current text.
        String displayName = PrefsStore.getInstance().getString("dev_nam", deviceInfo.mac, "");
        if (!TextUtils.isEmpty(displayName)) {
            ((DdBinding) binding).nameText.setText(displayName);
        } else if (!TextUtils.isEmpty(info.hostName) && !"localhost".equals(info.hostName)) {
            ((DdBinding) binding).nameText.setText(info.hostName);
        }

        ((DdBinding) binding).typeText.setText(info.label);
        ((DdBinding) binding).ipText.setText(info.ip);

        // The MAC is shown upper-cased, e.g. "aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC:DD:EE:FF"; an
        // empty or null MAC leaves macText unchanged.
        if (!TextUtils.isEmpty(info.mac)) {
            ((DdBinding) binding).macText.setText(info.mac.toUpperCase());
        }

        ((DdBinding) binding).vendorText.setText(info.vendor);

        // DNS and gateway come from the phone's own DHCP lease, not from the shown device, so they
        // are the same on every detail page; NetUtils.intToIp turns each int address into text.
        DhcpInfo dhcp = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
        if (dhcp != null) {
            ((DdBinding) binding).dns1Text.setText(NetUtils.intToIp(dhcp.dns1));
            ((DdBinding) binding).dns2Text.setText(NetUtils.intToIp(dhcp.dns2));
            ((DdBinding) binding).gatewayText.setText(NetUtils.intToIp(dhcp.gateway));
        }
    }

    @Override
    public void onBackPressed() {
        // Result 2 tells the caller that a name changed; when nothing was saved, no result is set
        // here.
        if (nameEdited) {
            setResult(2);
        }
        super.onBackPressed();
    }

    /**
     * Opens a dialog to rename the device; a saved name is stored per MAC in PrefsStore and shown
     * at once.
     */
    public void onEditClick(View v) {
        if (deviceInfo == null) return;

        @SuppressLint("InflateParams")
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_edit_name, null);
        EditText editText = dialogView.findViewById(R.id.name_edit);
        // The dialog starts from the name on screen without its "(my device)" suffix, which Save
        // adds back once.
        editText.setText(((DdBinding) binding).nameText.getText().toString()
                .replace("(" + getString(R.string.my_device) + ")", "").trim());
        editText.requestFocus();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        builder.setNegativeButton(R.string.cancel, null);

        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Blank or whitespace-only input saves nothing and just closes the dialog.
                String newName = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(newName)) {
                    nameEdited = true;
                    // For the phone itself, the my_device suffix in parentheses is stored with the
                    // name so showDeviceInfo can show the stored value as it is. E.g. entering
                    // "Pixel" stores and shows "Pixel" followed by that suffix, and the next edit
                    // starts from "Pixel" again.
                    if (deviceInfo.self) {
                        PrefsStore.getInstance().putString("dev_nam", deviceInfo.mac, newName + "(" + getString(R.string.my_device) + ")");
                        ((DdBinding) binding).nameText.setText(newName + "(" + getString(R.string.my_device) + ")");
                    } else {
                        PrefsStore.getInstance().putString("dev_nam", deviceInfo.mac, newName);
                        ((DdBinding) binding).nameText.setText(newName);
                    }
                }
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.show();
        // Button colors are set after show() because the AlertDialog's buttons exist only once the
        // dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.dialog_positive));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.dialog_negative));

        // Preloads an interstitial while the dialog is open; nothing is shown here.
        loadInterstitial();
    }

    /**
     * Passes the IP currently shown in ipText to PinActivity under the "pin_url" extra, after
     * starting an interstitial preload.
     */
    public void onPingClick(View v) {
        loadInterstitial();
        Intent pinIntent = new Intent(this, PinActivity.class);
        pinIntent.putExtra("pin_url", ((DdBinding) binding).ipText.getText().toString());
        startActivity(pinIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNativeAds();
    }

    public void onRouterClick(View v) {
        startActivity(new Intent(this, RoActivity.class));
    }

    /**
     * Converts a DeviceInfo into a DeviceDetail with a device kind, label and name, then hands it
     * to showDeviceInfo.
     */
    class DeviceInfoBinder {

        private boolean matchesType(String field, VendorMatcher.VendorType type) {
            return VendorMatcher.match(field).equals(type);
        }

        /**
         * Copies IP, MAC and hostname and shortens the vendor. With an empty hostname,
         * classification is skipped, so kind, label and name stay at DeviceDetail's initial
         * values, and showDeviceInfo then sets typeText from that label.
         */
        private DeviceDetail buildInfo(DeviceInfo source) {
            DeviceDetail result = new DeviceDetail();
            result.ip = source.ip;
            result.mac = source.mac;

            String hostname = source.hostName;
            result.hostName = hostname;

            String vendor = source.vendor;
            // Keeps only the first word of the vendor with commas removed, e.g. "Apple, Inc."
            // becomes "Apple".
            String vendorShort = vendor != null ? vendor.split(" ")[0].replace(",", "") : vendor;

            result.vendor = vendorShort;
            if (TextUtils.isEmpty(hostname)) {
                return result;
            }

            classifyDevice(result, source, hostname, vendor, vendorShort);
            return result;
        }

        private void classifyDevice(DeviceDetail result, DeviceInfo source,
                                    String hostname, String vendor, String vendorShort) {
            // Checks run in a fixed order and the first match wins: Android, MacBook, iPhone,
            // Windows, then gateway, else other. The vendor tests use the full vendor string, not
            // vendorShort. Kinds: 1 Android, 2 Apple, 3 Windows, 4 gateway, 0 other.
            if (matchesType(hostname, VendorMatcher.VendorType.Android) || matchesType(vendor, VendorMatcher.VendorType.Android)) {
                result.kind = 1;
                result.label = getStr(R.string.device_android);
                // The Android label doubles as the name when the short vendor is null or when
                // NetUtils.contains finds "unknow" in its lowercased form.
                if (vendorShort == null || NetUtils.contains(vendorShort.toLowerCase(), "unknow")) {
                    result.name = getStr(R.string.device_android);
                } else {
                    result.name = vendorShort;
                }

            } else if (matchesType(hostname, VendorMatcher.VendorType.MacBook) || matchesType(vendor, VendorMatcher.VendorType.MacBook)) {
                result.kind = 2;
                result.label = getStr(R.string.device_apple);
                result.name = vendorShort;

            } else if (matchesType(hostname, VendorMatcher.VendorType.Iphone) || matchesType(vendor, VendorMatcher.VendorType.Iphone)) {
                result.kind = 2;
                result.label = getStr(R.string.device_apple);
                result.name = vendorShort;

            } else if (matchesType(hostname, VendorMatcher.VendorType.Windows) || matchesType(vendor, VendorMatcher.VendorType.Windows)
                    || DeviceConstants.WINDOWS.equals(source.type)) {
                // Windows is also chosen when the scan already typed the device as
                // DeviceConstants.WINDOWS, even if neither hostname nor vendor matches.
                result.kind = 3;
                result.label = getStr(R.string.device_windows);
                result.name = vendorShort;

            } else if (source.gateway) {
                result.label = getStr(R.string.device_other);
                result.kind = 4;
                result.name = vendorShort;

            } else {
                result.label = getStr(R.string.device_other);
                result.kind = 0;
                result.name = vendorShort;
            }

            // On API 30 and later a gateway is relabelled as a router whatever branch matched
            // above; this reads the activity's deviceInfo, which is the same object render
            // received from initView.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && deviceInfo.gateway) {
                result.label = getStr(R.string.device_router);
            }
        }

        /**
         * Resolves strings through the application context.
         */
        public String getStr(int resId) {
            return DDActivity.this.getApplicationContext().getString(resId);
        }

        public void render(DeviceInfo source) {
            DDActivity.this.showDeviceInfo(buildInfo(source));
        }
    }
}
