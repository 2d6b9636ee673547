package app.ui.callbacks;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import com.welravio.latest.mehndidesigns.offiline.activity.MainActivity;
import com.welravio.latest.mehndidesigns.offiline.models.ApiError;

import java.util.List;

public class MainLoadCallback
  implements ParsedRequestListener
{
  public final MainActivity activity;
  
  public MainLoadCallback(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  @Override
  public void onError(ANError paramApiService)
  {
    // Failure changes no views; the trace prints whether or not an ApiError is found.
    ApiError localApiError = paramApiService.getErrorAsObject(ApiError.class);
    paramApiService.printStackTrace();
  }
  
  @Override
  public void onResponse(Object paramObject)
  {
    List paramList = (List)paramObject;
    // Appends without clearing; repeated loads add to the banners already held.
    MainActivity.getBanners(activity).addAll(paramList);
    MainActivity.getBannerAdapter(activity).notifyDataSetChanged();
  }
}
