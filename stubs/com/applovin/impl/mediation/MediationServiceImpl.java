// Stand-in for AppLovin's mediation service, not served; only TaskRunnable kind 0 touches it.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxAd;

public final class MediationServiceImpl {
    public static final class b {
        public static void a(b listener, MaxAd ad) {
        }
    }
}
