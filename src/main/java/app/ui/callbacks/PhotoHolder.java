package app.ui.callbacks;

import app.ui.paging.Paginator;

import com.welravio.latest.mehndidesigns.offiline.activity.PhotoActivity;

/**
 * Adds nothing to Paginator besides keeping the photo activity.
 */
public class PhotoHolder
  extends Paginator
{
  public final PhotoActivity activity;
  
  public PhotoHolder(PhotoActivity paramPhotoActivity)
  {
    activity = paramPhotoActivity;
  }
}
