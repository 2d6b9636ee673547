package app.ui.callbacks;

import app.utils.EndlessScrollListener;

import com.welravio.latest.mehndidesigns.offiline.activity.PhotoActivity;

/**
 * Asks the photo activity for each next page that EndlessScrollListener reaches.
 */
public class PhotoPaginator
  extends EndlessScrollListener
{
  public final PhotoActivity activity;
  
  public PhotoPaginator(PhotoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLoadMore(int page)
  {
    PhotoActivity.requestPhotos(activity);
  }
}
