package app.ui.callbacks;

import b.b.d.a_2;
import b.b.f.b_2;

import com.welravio.latest.mehndidesigns.offiline.activity.MainActivity;
import com.welravio.latest.mehndidesigns.offiline.models.ApiError;

import java.util.List;

public class MainLoadCallback
  implements b_2
{
  public final MainActivity activity;
  
  public MainLoadCallback(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  @Override
  public void a(a_2 paramApiService)
  {
    // Failure changes no views; the trace prints whether or not an ApiError is found.
    ApiError localApiError = paramApiService.a(ApiError.class);
    paramApiService.printStackTrace();
  }
  
  @Override
  public void a(Object paramObject)
  {
    List paramList = (List)paramObject;
    // Appends without clearing; repeated loads add to the banners already held.
    MainActivity.getBanners(activity).addAll(paramList);
    MainActivity.getBannerAdapter(activity).notifyDataSetChanged();
  }
}
