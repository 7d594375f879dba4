// Stand-in for AppLovin's ad type, not served; only TaskRunnable kind 0 touches it.
package com.applovin.mediation;

public interface MaxAd {
}
