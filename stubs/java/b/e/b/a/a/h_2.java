// Stand-in for Google Mobile Ads (not served, and no ad service is rebuilt), under the names
// the app calls: h_2 is an interstitial that shows nothing. a() is whether it is loaded,
// a(AdRequest) loads it, a(b_2) sets its listener, a_5.c() shows it: that clears loaded and,
// as if the ad were closed at once, posts the close to the listener set by then, on the
// main thread.
package b.e.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;

public class h_2 {
    public final Shower a_5 = new Shower();

    private boolean loaded;
    private b_2 listener;

    public h_2(Context context) {
    }

    public boolean a() {
        return loaded;
    }

    public void a(AdRequest request) {
        loaded = true;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public class Shower {
        public void c() {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.a();
                }
            });
        }
    }
}
