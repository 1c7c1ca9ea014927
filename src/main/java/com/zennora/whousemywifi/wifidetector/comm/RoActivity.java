package com.zennora.whousemywifi.wifidetector.comm;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.zennora.whousemywifi.wifidetector.ubun.BaseActivity;
import com.zennora.whousemywifi.wifidetector.ubun.NetUtils;

import binding.ToolbarBinding;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

/** The router screen: the admin page of the Wi-Fi gateway. */
public class RoActivity extends BaseActivity {

    @Override
    protected Toolbar getToolbar() { return ((ToolbarBinding) binding).toolbar; }

    @Override
    protected int getLayoutId() { return LayoutRes.activityRo; }

    @Override
    protected String getTitleText() { return getString(StringRes.deviceRouter); }

    @Override
    protected void initIntent() {}

    @Override
    protected void initView(Bundle savedInstanceState) {
        DhcpInfo dhcp = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) {
            NetUtils.toast(StringRes.noWifi);
            return;
        }
        WebView web = findViewById(IdRes.routerWeb);
        web.setWebViewClient(new WebViewClient());
        web.loadUrl("http://" + NetUtils.intToIp(dhcp.gateway));
    }

    @Override
    protected void initData() {}
}
