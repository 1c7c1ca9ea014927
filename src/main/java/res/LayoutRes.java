package res;

import com.zennora.whousemywifi.wifidetector.R;

public final class LayoutRes {
    public static final int activityDd = R.layout.activity_dd;
    public static final int activityDs = R.layout.activity_ds;
    public static final int activityPin = R.layout.activity_pin;
    public static final int activityRo = R.layout.activity_ro;
    public static final int dialogEditName = R.layout.dialog_edit_name;
}
