package com.zennora.whousemywifi.wifidetector.ubun;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zennora.whousemywifi.wifidetector.R;

import binding.DdBinding;
import binding.ScanBinding;
import binding.ToolbarBinding;

/** A screen with a toolbar: reads its intent, sets its layout and binding, then its views and data. */
public abstract class BaseActivity extends AppCompatActivity {

    /** The views of getLayoutId(): ScanBinding, DdBinding, or ToolbarBinding for the other layouts. */
    protected Object binding;

    protected abstract Toolbar getToolbar();
    protected abstract int getLayoutId();
    protected abstract String getTitleText();
    protected abstract void initIntent();
    protected abstract void initView(Bundle savedInstanceState);
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is chosen, so getLayoutId and getTitleText may use values from
        // the intent.
        initIntent();
        int layout = getLayoutId();
        setContentView(layout);
        View root = findViewById(android.R.id.content);
        // Chosen by layout id. getToolbar casts binding, so binding must be set before
        // setSupportActionBar.
        binding = layout == R.layout.activity_ds ? new ScanBinding(root)
                : layout == R.layout.activity_dd ? new DdBinding(root) : new ToolbarBinding(root);
        setSupportActionBar(getToolbar());
        setTitle(getTitleText());
        // Views before data, so initData can use what initView set up.
        initView(savedInstanceState);
        initData();
    }
}
