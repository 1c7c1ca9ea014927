package res;

import com.zennora.whousemywifi.wifidetector.R;

public final class ArrayRes {
    public static final int ouiVendors = R.array.oui_vendors;
}
