// Stand-in for the ad service's loader: there is no ad network here, so no ad is ever available.
package ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AdLoader {

    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void loadNative(Activity activity, ViewGroup container, String key, AdSize size, NativeAdListener listener) {
        listener.onAdFailed();
    }

    public void showInterstitial(Activity activity, InterstitialListener listener) {
        listener.onComplete(false);
    }
}
