/*
 * Ties navigation to the end of an interstitial. Only the close event is overridden, so showing,
 * failing or clicking the ad leaves the current screen in place.
 */
package app.ui.callbacks;

import com.google.android.gms.ads.AdListener;

import com.welravio.latest.mehndidesigns.offiline.activity.MainActivity;

public class OpenCategoriesAdListener
  extends AdListener
{
  public final MainActivity activity;

  /**
   * Each onAdClosed() run passes this activity to MainActivity.launchOnline.
   */
  public OpenCategoriesAdListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onAdClosed()
  {
    MainActivity.launchOnline(activity);
  }
}
