/*
 * Forwards ViewPager page selection to the photo viewer activity by passing the newly selected
 * index to PhotoViewActivity.selectPosition.
 */
package app.ui.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.welravio.latest.mehndidesigns.offiline.activity.PhotoViewActivity;

public class PhotoPageChangeListener
 implements ViewPager.OnPageChangeListener {
  
  public final PhotoViewActivity activity;
  
  public PhotoPageChangeListener(PhotoViewActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * Scroll state and offsets are ignored; only the selected page updates the activity.
   */
  public void onPageScrollStateChanged(int state) {}
  
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

  /**
   * ViewPager calls this with a zero-based page index each time a different page becomes selected.
   */
  public void onPageSelected(int position)
  {
    PhotoViewActivity.selectPosition(activity, position);
  }
}
