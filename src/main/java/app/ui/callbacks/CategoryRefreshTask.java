package app.ui.callbacks;

import com.google.android.gms.ads.AdListener;

import com.welravio.latest.mehndidesigns.offiline.activity.CategoryActivity;

public class CategoryRefreshTask
  extends AdListener
{
  public final CategoryActivity activity;
  /**
   * Captured at construction; every run of onAdClosed() opens this same index.
   */
  public final int position;
  
  public CategoryRefreshTask(CategoryActivity paramCategoryActivity, int paramInt)
  {
    activity = paramCategoryActivity;
    position = paramInt;
  }
  
  @Override
  public void onAdClosed()
  {
    CategoryActivity.openPhotoAt(activity, position);
  }
}
