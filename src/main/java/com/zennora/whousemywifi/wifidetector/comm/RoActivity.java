/*
 * Shows the gateway's web page in an in-app WebView, taking the gateway address from the current
 * Wi-Fi DhcpInfo and loading it over plain http.
 */
package com.zennora.whousemywifi.wifidetector.comm;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.zennora.whousemywifi.wifidetector.R;
import com.zennora.whousemywifi.wifidetector.ubun.BaseActivity;
import com.zennora.whousemywifi.wifidetector.ubun.NetUtils;

import binding.ToolbarBinding;

/** The router screen: the admin page of the Wi-Fi gateway. */
public class RoActivity extends BaseActivity {

    @Override
    protected Toolbar getToolbar() { return ((ToolbarBinding) binding).toolbar; }

    @Override
    protected int getLayoutId() { return R.layout.activity_ro; }

    @Override
    protected String getTitleText() { return getString(R.string.device_router); }

    @Override
    protected void initIntent() {}

    @Override
    protected void initView(Bundle savedInstanceState) {
        DhcpInfo dhcp = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
        // No lease or a zero gateway means no Wi-Fi; the toast is shown and the WebView is left
        // unloaded.
        if (dhcp == null || dhcp.gateway == 0) {
            NetUtils.toast(R.string.no_wifi);
            return;
        }
        WebView web = findViewById(R.id.router_web);
        // A WebViewClient keeps links opened from the page inside this WebView.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("http://" + NetUtils.intToIp(dhcp.gateway));
    }

    @Override
    protected void initData() {}
}
