/*
 * Turns the deep link in the deep_link intent extra into a launch of one app screen, then finishes
 * itself. Only links whose scheme and host match the values in Constants are handled. For those,
 * each query parameter is copied as a string extra, and the path picks the target: home, category,
 * store page, external URL, in-app web view, or splash for any other path. The extras go on that
 * intent, and links that do not match are logged and dropped.
 */
package com.welravio.latest.mehndidesigns.offiline.processlinks;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.utils.Constants;

import com.welravio.latest.mehndidesigns.offiline.activity.MainActivity;
import com.welravio.latest.mehndidesigns.offiline.activity.PhotoActivity;
import com.welravio.latest.mehndidesigns.offiline.activity.SplashActivity;

public class ProcessDeepLinkActivity extends AppCompatActivity
{

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        String deepLink = getIntent().getStringExtra("deep_link");
        Uri uri = Uri.parse(deepLink);
        String path = uri.getPath();
        String host = uri.getHost();
        String scheme = uri.getScheme();
        Bundle extras = new Bundle();

        if (Constants.appSegment.equals(scheme) &&
                Constants.mehndiSegment.equals(host)) {



            // For a key repeated in the query, getQueryParameter returns its first value, so only
            // that value is kept.
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                extras.putString(key, value);
            }

            Intent intent;
            if ( Constants.homePath.equals(path)) {
                intent = new Intent(this, MainActivity.class);

            } else if ( Constants.categoryPath.equals(path)) {
                intent = new Intent(this, PhotoActivity.class);

            } else if (Constants.updatePath.equals(path)) {
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));

            } else if ( Constants.adPath.equals(path)) {
                String url = uri.getQueryParameter(Constants.urlKey);
                // Opens the URL given in the query parameter named by Constants.urlKey, using
                // whichever app handles it.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            } else if ( Constants.inAppWebPath.equals(path)) {

                // DeepWebViewActivity reads the url, title and showAds extras, so those query keys
                // configure it.
                intent = new Intent(this, DeepWebViewActivity.class);


            } else {
                intent = new Intent(this, SplashActivity.class);
            }

            intent.putExtras(extras);
            // A missing handler, such as no store app for the market link, is printed as a stack
            // trace, and the activity still finishes.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            finish();
        } else {
            Log.e("DEBUG", deepLink + " ::: No Host and Scheme matching.");
            finish();
        }
    }
}
