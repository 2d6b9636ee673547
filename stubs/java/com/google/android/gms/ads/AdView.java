// Stand-in for Google Mobile Ads (not served, and no ad service is rebuilt), under the library's
// names: a banner view that loads and shows nothing; loadAd(AdRequest) loads a banner.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
