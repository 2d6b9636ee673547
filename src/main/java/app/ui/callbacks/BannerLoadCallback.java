/*
 * Takes the parsed banner list from a network request, adds it to the main activity's banners and
 * tells the banner adapter to redraw; a failed request is only logged.
 */
package app.ui.callbacks;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import com.welravio.latest.mehndidesigns.offiline.activity.MainActivity;
import com.welravio.latest.mehndidesigns.offiline.models.ApiError;

import java.util.List;

public class BannerLoadCallback
  implements ParsedRequestListener
{
  public final MainActivity activity;
  
  public BannerLoadCallback(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(ANError error)
  {
    ApiError apiError = error.getErrorAsObject(ApiError.class);
    error.printStackTrace();
  }
  
  @Override
  public void onResponse(Object response)
  {
    List banners = (List)response;
    // Items are added to whatever the list already holds rather than replacing it, so each
    // successful response grows the list.
    MainActivity.getBanners(activity).addAll(banners);
    MainActivity.getBannerAdapter(activity).notifyDataSetChanged();
  }
}
