// Stand-in for Google Mobile Ads (play-services-ads): an empty ad request; no ad network.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
