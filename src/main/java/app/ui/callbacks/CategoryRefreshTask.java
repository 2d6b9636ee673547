package app.ui.callbacks;

import b.e.b.a.a.b_2;

import com.welravio.latest.mehndidesigns.offiline.activity.CategoryActivity;

public class CategoryRefreshTask
  extends b_2
{
  public final CategoryActivity activity;
  /**
   * Captured at construction; every run of a() opens this same index.
   */
  public final int position;
  
  public CategoryRefreshTask(CategoryActivity paramCategoryActivity, int paramInt)
  {
    activity = paramCategoryActivity;
    position = paramInt;
  }
  
  @Override
  public void a()
  {
    CategoryActivity.openPhotoAt(activity, position);
  }
}
