package com.zennora.whousemywifi.wifidetector.ubun;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.net.InetAddress;

import binding.ToolbarBinding;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

/** Pings the host under "pin_url" a few times and shows a line per reply or time-out. */
public class PinActivity extends BaseActivity {

    private static final int COUNT = 4;
    private static final int TIMEOUT_MS = 1000;

    private String host;

    @Override
    protected Toolbar getToolbar() { return ((ToolbarBinding) binding).toolbar; }

    @Override
    protected int getLayoutId() { return LayoutRes.activityPin; }

    @Override
    protected String getTitleText() { return getString(StringRes.ping); }

    @Override
    protected void initIntent() {
        host = getIntent().getStringExtra("pin_url");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView output = findViewById(IdRes.pingText);
        if (TextUtils.isEmpty(host)) {
            output.setText(StringRes.pingNoAddress);
            return;
        }
        new Thread(() -> {
            for (int i = 0; i < COUNT && !isFinishing(); i++) {
                String line;
                try {
                    long start = System.currentTimeMillis();
                    line = InetAddress.getByName(host).isReachable(TIMEOUT_MS)
                            ? getString(StringRes.pingReply, host, System.currentTimeMillis() - start)
                            : getString(StringRes.pingTimeout, host);
                } catch (Exception e) {
                    line = getString(StringRes.pingTimeout, host);
                }
                String text = line + "\n";
                runOnUiThread(() -> output.append(text));
            }
        }).start();
    }

    @Override
    protected void initData() {}
}
