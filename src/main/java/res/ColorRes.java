package res;

import com.zennora.whousemywifi.wifidetector.R;

public final class ColorRes {
    public static final int dialogPositive = R.color.dialog_positive;
    public static final int dialogNegative = R.color.dialog_negative;
}
