// Stand-in for the ad service's ad sizes.
package ads;

public enum AdSize {
    AD_MODEL_LIGHT_MIDDLE
}
