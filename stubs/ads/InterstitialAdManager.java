// Stand-in for the ad service's interstitial preloader: nothing ever loads.
package ads;

import android.content.Context;

public class InterstitialAdManager {

    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return false;
    }

    /** listener may be null. */
    public void load(Context context, LoadListener listener) {
        if (listener != null) listener.onLoaded(false);
    }

    public interface LoadListener {
        void onLoaded(boolean ready);
    }
}
