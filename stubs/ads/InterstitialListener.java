// Stand-in for the ad service's interstitial callback.
package ads;

public interface InterstitialListener {
    void onComplete(boolean ready);
}
