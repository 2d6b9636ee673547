/*
 * Shows an http or https page, passed in the launching intent, inside a WebView, with an optional
 * banner ad, pull-to-refresh, downloads, file uploads and popup windows. onCreate configures the
 * main WebView and wires in PageClient, ChromeClient and this activity as the download listener.
 * PageClient and ChromeClient are inner classes that read and write the activity's fields.
 * currentUrl is shared state: the error callbacks store the URL that failed, and finished loads
 * and intercepted links clear it, so a refresh either reloads that stored URL with extra headers
 * or does a plain reload. A file chooser request stores its callback in uploadMessageLollipop and
 * starts a chooser for a result; onActivityResult later routes the result through
 * handleFileChooserResult, which answers the callback and clears it.
 */
package com.welravio.latest.mehndidesigns.offiline.processlinks;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.utils.LinkHandler;
import app.utils.WebAppInterface;

import com.google.android.gms.ads.AdView;
import com.welravio.latest.mehndidesigns.offiline.R;
import com.welravio.latest.mehndidesigns.offiline.utils.MyApp;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DeepWebViewActivity extends AppCompatActivity implements DownloadListener {

    /**
     * Pending upload callbacks. uploadMessage is the single-Uri form, answered only on the
     * pre-Lollipop path of handleFileChooserResult. uploadMessageLollipop is the array form, set
     * by onShowFileChooser. Each is set to null once it has been answered.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageLollipop;
    /**
     * Returned as the upload result on the pre-Lollipop path when the chooser comes back without
     * an intent.
     */
    public Uri cameraImageUri = null;

    /**
     * Container that popup WebViews from onCreateWindow are added to and removed from.
     */
    public FrameLayout webViewFrame;
    public WebView webView;
    public WebView popupWebView;

    public Context context;
    public SwipeRefreshLayout refreshLayout;
    public ActionBar actionBar;

    /**
     * pageUrl is the start address from the intent. currentUrl is set by the error callbacks to
     * the page that failed, reset to empty after each finished load or intercepted link, and read
     * by the refresh listener.
     */
    public String pageUrl;
    public String currentUrl;


    /**
     * Back walks the WebView history first and leaves the activity only once there is no earlier
     * page.
     */
    @Override
    public void onBackPressed() {

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;



        setContentView(R.layout.deep_link_webview);

        // The activity closes at once unless the url extra has an http or https scheme; a missing
        // extra is rejected too.
        pageUrl = getIntent().getStringExtra("url");
        if (!isWebUrl(pageUrl)) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("title");
        // The flag arrives as a string extra. parseBoolean yields true only for "true" in any
        // letter case, so a missing extra or "yes" hides the ad.
        boolean showAds = Boolean.parseBoolean(getIntent().getStringExtra("showAds"));

        if(getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        CookieManager.getInstance().setAcceptCookie(true);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // After an error, currentUrl still holds the page that failed, so a pull loads that URL
        // again with the app's extra headers; otherwise the current page is reloaded.
        refreshLayout.setOnRefreshListener(() -> {

            if( currentUrl != null && !currentUrl.isEmpty()){
                webView.loadUrl(currentUrl, MyApp.instance.getExtraHeaders());
            }

            else {
                webView.reload();
            }

        });



        webView = (WebView) findViewById(R.id.webView);
        webViewFrame = (FrameLayout) findViewById(R.id.webview_frame);

        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and databases are enabled for loaded pages, and geolocation data
        // is kept under the app's private files directory.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(this.getFilesDir().getPath());

        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        // Replaces the whole user agent with the literal string Android instead of the WebView
        // default.
        settings.setUserAgentString("Android");
        settings.setAppCacheEnabled(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // With multiple windows supported, window.open and target links go to
        // ChromeClient.onCreateWindow instead of loading in place.
        settings.setSupportMultipleWindows(true);
        // Exposes WebAppInterface to page scripts under the JavaScript name android.
        webView.addJavascriptInterface(new WebAppInterface(this, webView), "android");
        webView.setDownloadListener(this);
        webView.setWebViewClient(new DeepWebViewActivity.PageClient());
        webView.setWebChromeClient(new DeepWebViewActivity.ChromeClient());



        // The first load sends the same extra headers as a refresh does; the ad is set up after
        // this load has started.
        webView.loadUrl(pageUrl, MyApp.instance.getExtraHeaders());

        AdView ad = (AdView)findViewById(R.id.adview);

        if(showAds) {
            ad.setVisibility(View.VISIBLE);
            ad.loadAd(MyApp.instance.getAdRequest());
        }else {
            ad.setVisibility(View.GONE);
        }





    }

    /**
     * Shared by the main WebView and each popup; it stops the refresh spinner and keeps currentUrl
     * in step with load outcomes.
     */
    class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            if(refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }

            // Clearing currentUrl here means a refresh after any finished load falls back to a
            // plain reload.
            currentUrl = "";
            super.onPageFinished(view, url);


        }


        @Override
        public void onReceivedError(final WebView webView, int errorCode, String description, final String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);


            // The URL is read before the offline page is loaded below, so it names the page that
            // failed rather than the local asset.
            currentUrl = webView.getUrl();

            /// Check whether network available
            if (!isNetworkAvailable(webView.getContext())) {


                // The bundled offline page is shown only when no network is connected; with a
                // connection, the WebView keeps its own error display.
                webView.loadUrl("file:///android_asset/nonet.html");


            }


            if(refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }


        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
            super.onReceivedHttpError(webView, request, response);


            // Same handling as onReceivedError, but for responses that arrive with an HTTP error
            // status.
            currentUrl = webView.getUrl();


            /// Check whether network available
            if (!isNetworkAvailable(webView.getContext())) {

                webView.loadUrl("file:///android_asset/nonet.html");

            }

            if(refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }

        }




        /**
         * Used on newer Android versions. A true result from LinkHandler.handleLink stops the
         * WebView from loading the URL, and false lets it load normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


            currentUrl = "";

            if(refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }


            String url = request.getUrl().toString();

          boolean linkHandled = LinkHandler.handleLink(DeepWebViewActivity.this, url);

            return linkHandled;
        }


        /**
         * Older-API form of the same check, with identical behaviour for string URLs.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            currentUrl = "";




            if(refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(false);
            }

            boolean linkHandled = LinkHandler.handleLink(DeepWebViewActivity.this, url);

            return linkHandled;
        }

    }


    class ChromeClient extends WebChromeClient {



        /**
         * Creates an empty .jpg file in the public Pictures directory for the camera to write
         * into. Its name is JPEG_ plus a yyyyMMdd_HHmmss timestamp and a unique suffix.
         */
        public final File createImageFile() throws IOException {
            @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            return File.createTempFile(imageFileName, ".jpg", storageDir);
        }



        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
            // A request still waiting for a result is answered with null first, so at most one
            // array callback is pending.
            if (uploadMessageLollipop != null) {
                uploadMessageLollipop.onReceiveValue(null);
                uploadMessageLollipop = null;
            }


            uploadMessageLollipop = filePath;

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // When a camera app resolves, the photo is aimed at a new file. If that file cannot be
            // created, the camera intent is dropped from the chooser.
            if (cameraIntent.resolveActivity(DeepWebViewActivity.this.getPackageManager()) != null) {


                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    //put the cameraPhotoPath to intent
                    cameraIntent.putExtra("PhotoPath", DeepWebViewActivity.this.cameraPhotoPath);
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e("TEST", "Unable to create Image File", ex);



                }

                if (photoFile != null) {
                    // handleFileChooserResult returns this file: URI when a successful result
                    // carries no data intent.
                    DeepWebViewActivity.this.cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                }
                else {
                    cameraIntent = null;

                }

            }

                // The chooser's main target picks any openable image; the camera intent, when
                // kept, is added as an extra choice.
                Intent browserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                browserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                browserIntent.setType("image/*");

                Intent[] intentArray;


                if(cameraIntent != null)
                    intentArray = new Intent[]{cameraIntent};
                else
                    intentArray = new Intent[0];

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, browserIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // The result arrives in onActivityResult with request code 1. Returning true tells
                // the WebView that the callback will be answered.
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

                return true;


        }



        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        /**
         * Builds a popup WebView whose settings mirror the main one and stacks it full size over
         * the frame's contents. It hands the popup to the page through the WebViewTransport in
         * resultMsg; sendToTarget completes the window creation, and returning true confirms it.
         */
        @Override
        @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
        public boolean onCreateWindow(WebView webview, boolean isDialog, boolean isUserGesture, Message resultMsg) {





            DeepWebViewActivity.this.popupWebView = new WebView(DeepWebViewActivity.this.context);
            DeepWebViewActivity.this.popupWebView.setVerticalScrollBarEnabled(false);
            DeepWebViewActivity.this.popupWebView.setHorizontalScrollBarEnabled(false);
            DeepWebViewActivity.this.popupWebView.setWebViewClient(new PageClient());
            DeepWebViewActivity.this.popupWebView.setWebChromeClient(new ChromeClient());
            DeepWebViewActivity.this.popupWebView.getSettings().setJavaScriptEnabled(true);
            DeepWebViewActivity.this.popupWebView.getSettings().setSavePassword(false);
            DeepWebViewActivity.this.popupWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            DeepWebViewActivity.this.popupWebView.getSettings().setSupportMultipleWindows(true);
            DeepWebViewActivity.this.popupWebView.getSettings().setGeolocationEnabled(true);
            DeepWebViewActivity.this.popupWebView.getSettings().setDomStorageEnabled(true);
            DeepWebViewActivity.this.popupWebView.getSettings().setDatabaseEnabled(true);
            DeepWebViewActivity.this.popupWebView.getSettings().setGeolocationEnabled(true);
            DeepWebViewActivity.this.popupWebView.getSettings().setGeolocationDatabasePath(DeepWebViewActivity.this.getFilesDir().getPath());
            DeepWebViewActivity.this.popupWebView.addJavascriptInterface(new WebAppInterface(DeepWebViewActivity.this, DeepWebViewActivity.this.popupWebView), "android");
            DeepWebViewActivity.this.popupWebView.getSettings().setLoadWithOverviewMode(true);
            DeepWebViewActivity.this.popupWebView.getSettings().setAllowFileAccess(true);
            DeepWebViewActivity.this.popupWebView.getSettings().setUserAgentString("Android");
            DeepWebViewActivity.this.popupWebView.getSettings().setAppCacheEnabled(true);
            DeepWebViewActivity.this.popupWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            DeepWebViewActivity.this.popupWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            DeepWebViewActivity.this.popupWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            DeepWebViewActivity.this.webViewFrame.addView(DeepWebViewActivity.this.popupWebView);
            DeepWebViewActivity.this.popupWebView.setDownloadListener(DeepWebViewActivity.this);
            // Uses a hardware layer on KitKat and later, and a software layer on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DeepWebViewActivity.this.popupWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                DeepWebViewActivity.this.popupWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(DeepWebViewActivity.this.popupWebView);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * Called when a popup's script closes it; the view is taken out of the frame and
         * destroyed.
         */
        @Override
        public void onCloseWindow(WebView window) {
            Log.v("TEST", "onCloseWindow");
            DeepWebViewActivity.this.webViewFrame.removeView(window);
            window.destroy();

        }
    }

    /**
     * On Lollipop and later, a result that is not request code 1, or that arrives with no pending
     * callback, goes to the superclass. Otherwise the callback receives an array of one URI, or
     * null, and is then cleared.
     */
    public void handleFileChooserResult(int requestCode, int resultCode, Intent data) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (requestCode != FILECHOOSER_RESULTCODE || uploadMessageLollipop == null) {

                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                // RESULT_OK with no data intent is taken as a camera capture, so the stored file:
                // path becomes the single URI. With data, the chosen content URI is used instead,
                // and a cancel leaves results null.
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (cameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(cameraPhotoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            // The callback is always answered, with null on cancel, and then cleared so the next
            // chooser can start.
            uploadMessageLollipop.onReceiveValue(results);
            uploadMessageLollipop = null;

            return;
        }

        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                // The pre-Lollipop path answers the single-Uri callback, using cameraImageUri when
                // the intent is null. If no callback is pending, the result falls through to the
                // superclass.
                if (requestCode == FILECHOOSER_RESULTCODE) {

                    if (null != uploadMessage) {

                        if (requestCode != FILECHOOSER_RESULTCODE || uploadMessage == null) {

                            return;
                        }

                        Uri result = null;

                        try {
                            if (resultCode != RESULT_OK) {
                                result = null;
                            } else {
                                // retrieve from the private variable if the intent is null
                                result = data == null ? cameraImageUri : data.getData();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "activity :" + e,
                                    Toast.LENGTH_LONG).show();
                        }

                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;

                        return;
                    }
                }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Request code 1 is the one startActivityForResult uses for the chooser; onActivityResult also
     * routes code 2 to handleFileChooserResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int FILECHOOSER_RESULTCODE_LOLLIPOP = 2;
    public String cameraPhotoPath;

    /**
     * True only when an active network exists and reports itself as connected.
     */
    private static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Codes 1 and 2 go to handleFileChooserResult; every other result goes straight to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILECHOOSER_RESULTCODE
                || requestCode == FILECHOOSER_RESULTCODE_LOLLIPOP) {

            handleFileChooserResult(requestCode, resultCode, data);
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The up arrow closes the activity instead of going back in the WebView history.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Destroys the main WebView and the most recently created popup, if there is one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();




        if(webView != null)
            webView.destroy();


        if(popupWebView != null)
            popupWebView.destroy();
    }

    /**
     * Hands the download to LinkHandler.downloadFile with the URL, content disposition and MIME
     * type; the user agent and length are not passed on.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {


        LinkHandler.downloadFile(DeepWebViewActivity.this, url, contentDisposition, mimetype);
    }
}
