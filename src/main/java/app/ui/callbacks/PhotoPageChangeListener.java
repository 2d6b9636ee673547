package app.ui.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.welravio.latest.mehndidesigns.offiline.activity.PhotoViewActivity;

public class PhotoPageChangeListener
 implements ViewPager.f {
  
  public final PhotoViewActivity activity;
  
  public PhotoPageChangeListener(PhotoViewActivity paramPhotoViewActivity)
  {
    activity = paramPhotoViewActivity;
  }
  
  /**
   * Both callbacks are empty, so page scroll state and offsets are ignored.
   */
  public void a(int state) {}
  
  public void a(int position, float positionOffset, int positionOffsetPixels) {}
}
