// Stand-in for Google Mobile Ads (not served, and no ad service is rebuilt), under the names
// the app calls: b_2 is an interstitial's listener; a() runs when the ad is closed.
package b.e.b.a.a;

public abstract class b_2 {
    public void a() {
    }
}
