package com.welravio.latest.mehndidesigns.offiline;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.welravio.latest.mehndidesigns.offiline.activity.MainActivity;
import com.welravio.latest.mehndidesigns.offiline.models.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric from the manifest's launcher activity, against the API stand-in
 * that runs apart (README), and prints what the home screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welravio.latest.mehndidesigns.offiline");
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        Intent home = AppTest.started(launcher);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        AppTest.waitFor(() -> !main.banners.isEmpty());
        System.out.println("Home screen: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        for (Banner banner : main.banners) {
            System.out.println("Banner: " + banner.getImage_url() + " -> " + banner.getDeep_link());
        }
    }
}
