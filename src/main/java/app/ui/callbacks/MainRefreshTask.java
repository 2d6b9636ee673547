package app.ui.callbacks;

import b.e.b.a.a.b_2;

import com.welravio.latest.mehndidesigns.offiline.activity.MainActivity;

public class MainRefreshTask
  extends b_2
{
  public final MainActivity activity;

  /**
   * Each a() run passes this activity to MainActivity.launchOnline.
   */
  public MainRefreshTask(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }

  @Override
  public void a()
  {
    MainActivity.launchOnline(activity);
  }
}
