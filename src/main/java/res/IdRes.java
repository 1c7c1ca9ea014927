package res;

import com.zennora.whousemywifi.wifidetector.R;

public final class IdRes {
    public static final int nameEdit = R.id.name_edit;
    public static final int pingText = R.id.ping_text;
    public static final int routerWeb = R.id.router_web;
}
