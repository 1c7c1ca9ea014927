/*
 * Reads a host from the intent. A background thread then tries to reach it up to COUNT times and
 * appends each result line to the text view on the UI thread. An empty or absent host shows a
 * message instead and starts no thread.
 */
package com.zennora.whousemywifi.wifidetector.ubun;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zennora.whousemywifi.wifidetector.R;

import java.net.InetAddress;

import binding.ToolbarBinding;

/** Pings the host under "pin_url" a few times and shows a line per reply or time-out. */
public class PinActivity extends BaseActivity {

    private static final int COUNT = 4;
    private static final int TIMEOUT_MS = 1000;

    private String host;

    @Override
    protected Toolbar getToolbar() { return ((ToolbarBinding) binding).toolbar; }

    @Override
    protected int getLayoutId() { return R.layout.activity_pin; }

    @Override
    protected String getTitleText() { return getString(R.string.ping); }

    @Override
    protected void initIntent() {
        host = getIntent().getStringExtra("pin_url");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        TextView output = findViewById(R.id.ping_text);
        if (TextUtils.isEmpty(host)) {
            output.setText(R.string.ping_no_address);
            return;
        }
        new Thread(() -> {
            // The finishing check runs before each try, so leaving the screen stops the loop after
            // the current attempt.
            for (int i = 0; i < COUNT && !isFinishing(); i++) {
                String line;
                try {
                    long start = System.currentTimeMillis();
                    // The measured time also covers resolving the name; each try waits up to
                    // TIMEOUT_MS for a reply.
                    line = InetAddress.getByName(host).isReachable(TIMEOUT_MS)
                            ? getString(R.string.ping_reply, host, System.currentTimeMillis() - start)
                            : getString(R.string.ping_timeout, host);
                } catch (Exception e) {
                    // An unresolvable host or any other error is reported as a time-out line.
                    line = getString(R.string.ping_timeout, host);
                }
                String text = line + "\n";
                runOnUiThread(() -> output.append(text));
            }
        }).start();
    }

    @Override
    protected void initData() {}
}
