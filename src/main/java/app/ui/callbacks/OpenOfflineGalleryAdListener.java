/*
 * Ties the offline gallery's opening to an interstitial closing. No other ad event is overridden,
 * so a failed or still-showing ad opens nothing by itself.
 */
package app.ui.callbacks;

import com.google.android.gms.ads.AdListener;

import com.welravio.latest.mehndidesigns.offiline.activity.MainActivity;

public class OpenOfflineGalleryAdListener
  extends AdListener
{
  public final MainActivity activity;

  /**
   * Each onAdClosed() run passes this activity to MainActivity.launchOffline.
   */
  public OpenOfflineGalleryAdListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAdClosed()
  {
    MainActivity.launchOffline(activity);
  }
}
