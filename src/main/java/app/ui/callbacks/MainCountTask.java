package app.ui.callbacks;

import com.google.android.gms.ads.AdListener;

import com.welravio.latest.mehndidesigns.offiline.activity.MainActivity;

public class MainCountTask
  extends AdListener
{
  public final MainActivity activity;

  /**
   * Each onAdClosed() run passes this activity to MainActivity.launchOffline.
   */
  public MainCountTask(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }

  @Override
  public void onAdClosed()
  {
    MainActivity.launchOffline(activity);
  }
}
