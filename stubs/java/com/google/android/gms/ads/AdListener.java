// Stand-in for Google Mobile Ads (play-services-ads): ad event callbacks; only onAdClosed is used.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
