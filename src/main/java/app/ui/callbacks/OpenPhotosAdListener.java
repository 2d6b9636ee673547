/*
 * Makes a category tap wait for its interstitial. The tapped index is stored at construction, and
 * only the ad's close event opens that position; all other ad events keep AdListener's defaults.
 */
package app.ui.callbacks;

import com.google.android.gms.ads.AdListener;

import com.welravio.latest.mehndidesigns.offiline.activity.CategoryActivity;

public class OpenPhotosAdListener
  extends AdListener
{
  public final CategoryActivity activity;
  /**
   * Captured at construction; every run of onAdClosed() opens this same index.
   */
  public final int position;
  
  public OpenPhotosAdListener(CategoryActivity activity, int position)
  {
    this.activity = activity;
    this.position = position;
  }
  
  @Override
  public void onAdClosed()
  {
    CategoryActivity.openPhotoAt(activity, position);
  }
}
