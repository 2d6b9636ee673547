/*
 * Sets the WebView's text size to SMALLER; it is posted to the WebView so it runs on the UI
 * thread.
 */
package app.utils;

import android.webkit.WebSettings;

public class SmallerFontSizeRunnable implements Runnable {
    public final WebAppInterface webApp;

    public SmallerFontSizeRunnable(WebAppInterface webApp) {
        this.webApp=webApp;
    }

    @Override
    public void run() {
        webApp.webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
    }
}
