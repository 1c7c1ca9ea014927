// Stand-in for the ad service's native ad callbacks.
package ads;

public interface NativeAdListener {
    void onAdFailed();

    void onAdLoaded();

    void onAdClicked();
}
