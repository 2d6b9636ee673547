/*
 * Bridge object whose @JavascriptInterface methods scripts in the WebView can call. They open the
 * store page for this app, play a raw sound by name, change the WebView's text size, and show or
 * hide a loading dialog. JavaScript calls arrive off the UI thread, so every method that touches
 * the WebView or a dialog posts its work to the WebView, and those posts run in call order.
 */
package app.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.dialogs.LoaderDialog;

import com.welravio.latest.mehndidesigns.offiline.R;

public class WebAppInterface {

    public Context context;
    public WebView webView;

    public WebAppInterface(Context context, WebView webView) {
        this.context = context;
        this.webView=webView;

    }

    @JavascriptInterface
    public void rateApp() {

        // Opens the store's details page for the running package through the market scheme.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    @JavascriptInterface
    public void playSound(String audioName) {

        // getIdentifier returns 0 when no raw resource has that name. For example, "chime" plays
        // res/raw/chime only if that resource exists; otherwise the call does nothing.
        int resId = context.getResources().getIdentifier(audioName, "raw", context.getPackageName());
        if (resId > 0) {
            MediaPlayer player = MediaPlayer.create(context, resId);
            // Each player is released once its sound has played.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }

    }
    @JavascriptInterface
    public void fontSizeNormal() {
        // Posted because WebSettings must be changed on the UI thread, not on the bridge thread
        // that delivers the call.
        webView.post(new NormalFontSizeRunnable(this));
    }

    @JavascriptInterface
    public void fontSizeSmallest() {
        webView.post(new SmallestFontSizeRunnable(this));
    }

    @JavascriptInterface
    public void fontSizeSmaller() {
        webView.post(new SmallerFontSizeRunnable(this));
    }

    @JavascriptInterface
    public void fontSizeLarger() {
        webView.post(new LargerFontSizeRunnable(this));
    }

    @JavascriptInterface
    public void fontSizeLargest() {
        webView.post(new LargestFontSizeRunnable(this));
    }


    @JavascriptInterface
    public void showLoader() {
        // Dialogs need the UI thread, so the loader is shown from a post to the WebView.
        webView.post(() -> {
            // only one loader dialog is shown at a time
            if (LoaderDialog.progressDialog == null) {
                LoaderDialog.progressDialog = new ProgressDialog(context);
                LoaderDialog.progressDialog.setView(View.inflate(context, R.layout.deep_link_progress_bar_layout, null));
                LoaderDialog.progressDialog.setMessage("Loading..");
                LoaderDialog.progressDialog.show();
            }
        });
    }

    @JavascriptInterface
    public void hideLoader() {
        // Posted too, so it runs after a showLoader call made just before it.
        webView.post(LoaderDialog::dismiss);
    }
}
