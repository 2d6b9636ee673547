// Stand-in for Google Mobile Ads (not served, and no ad service is rebuilt), under the library's
// names: an interstitial's listener; onAdClosed() runs when the ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
