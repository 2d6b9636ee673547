/*
 * Drives DeepWebViewActivity under Robolectric and checks how it loads a page, routes links,
 * handles load errors, back presses, file picking and popup windows, and how its JavaScript bridge
 * behaves. Before each test, openPage sets an extra header on MyApp.instance and clears the static
 * LoaderDialog.progressDialog. It then opens the activity on PAGE and keeps its WebView, that
 * view's shadow and the bridge object for the test. Both of those static fields outlive a single
 * test, so openPage writes both before any activity is built.
 */
package com.welravio.latest.mehndidesigns.offiline;

import static org.junit.Assert.*;
import static android.webkit.WebSettings.TextSize.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.*;
import android.view.View;
import android.webkit.*;

import com.welravio.latest.mehndidesigns.offiline.processlinks.DeepWebViewActivity;
import com.welravio.latest.mehndidesigns.offiline.utils.MyApp;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import app.dialogs.LoaderDialog;
import app.utils.WebAppInterface;

public class WebViewTest extends AppTest {

    static final String PAGE = "https://x.example/page";
    DeepWebViewActivity a;
    WebView web;
    ShadowWebView sw;
    WebAppInterface js;

    /**
     * The url extra may be null, as the finishing checks need. setup() runs the activity through
     * create, start and resume, so the result is the activity as a user would first see it.
     */
    static DeepWebViewActivity open(String url) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeepWebViewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(DeepWebViewActivity.class, i).setup().get();
    }

    @Before
    public void openPage() {
        MyApp.instance.extraHeaders.put("X-App", "mehndi");
        // Cleared because the field is static, so a dialog left by an earlier loader test would
        // otherwise still be set here.
        LoaderDialog.progressDialog = null;
        a = open(PAGE);
        web = a.webView;
        sw = shadowOf(web);
        // The bridge is looked up under the name "android". If nothing is registered under that
        // name this gives null, and the bridge tests then fail with a NullPointerException.
        js = (WebAppInterface) sw.getJavascriptInterface("android");
    }

    @Test
    public void loadsWebUrlWithExtraHeadersElseFinishes() {
        assertEquals(PAGE, sw.getLastLoadedUrl());
        assertEquals("mehndi", sw.getLastAdditionalHttpHeaders().get("X-App"));
        assertFalse(a.isFinishing());
        // The file, javascript and null URLs are each expected to finish the activity at once. The
        // URL is passed as the assertion message so that a failure names the case.
        for (String url : new String[]{"file:///sdcard/x.html", "javascript:alert(1)", null})
            assertTrue(url, open(url).isFinishing());
    }

    @Test
    public void linkAsksForAds() {
        assertEquals(View.GONE, a.findViewById(R.id.adview).getVisibility());
        // Uri.encode escapes the page URL's ":" and "/" so it stays one query value. The intent
        // the deep link starts is then used to build a second activity, whose ad view should be
        // visible.
        Intent link = started(DeepLinkTest.open("app://mehndi/inapp-web?showAds=true&url=" + Uri.encode(PAGE)));
        DeepWebViewActivity ads = Robolectric.buildActivity(DeepWebViewActivity.class, link).setup().get();
        assertEquals(View.VISIBLE, ads.findViewById(R.id.adview).getVisibility());
    }

    @Test
    public void pullToRefreshReloads() {
        pull(a.refreshLayout);
        assertEquals(1, sw.getReloadInvocations());
    }

    @Test
    public void linksGoThroughLinkHandler() {
        WebViewClient client = sw.getWebViewClient();
        // Both shouldOverrideUrlLoading overloads, WebResourceRequest and String, must route
        // alike. A tel: link is claimed (true) and starts ACTION_DIAL, while an https link is left
        // to the WebView (false) and starts nothing.
        for (boolean req : new boolean[]{true, false}) {
            assertTrue(load(client, "tel:123", req));
            Intent dial = started(a);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:123", dial.getDataString());
            assertFalse(load(client, "https://x.example/next", req));
            assertNull(started(a));
        }
    }

    /**
     * The proxy answers getUrl with the parsed URL and every other method with null. A method with
     * a boolean result, such as isForMainFrame, would throw on unboxing that null. The view
     * argument is null in both forms.
     */
    static boolean load(WebViewClient client, String url, boolean req) {
        if (!req) return client.shouldOverrideUrlLoading(null, url);
        return client.shouldOverrideUrlLoading(null, (WebResourceRequest) Proxy.newProxyInstance(WebViewTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, x) -> m.getName().equals("getUrl") ? Uri.parse(url) : null));
    }

    @Test
    public void errorWithoutNetworkShowsOfflinePage() {
        WebViewClient client = sw.getWebViewClient();
        // While the connectivity shadow still reports an active network, the error must not switch
        // pages, so the last loaded URL stays PAGE.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "x", PAGE);
        assertEquals(PAGE, sw.getLastLoadedUrl());
        // With no active network, the same error is expected to load the bundled offline page
        // instead.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "x", PAGE);
        assertEquals("file:///android_asset/nonet.html", sw.getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughHistoryFirst() {
        // Two entries let the first back press call goBack once and keep the activity. After that
        // there is no earlier entry, so the second press finishes it.
        sw.pushEntryToHistory(PAGE);
        sw.pushEntryToHistory("https://x.example/next");
        a.onBackPressed();
        assertEquals(1, sw.getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void fileChooserDeliversPickedUri() {
        // A one-slot array lets the callback lambda hand back the Uri array it receives.
        Uri[][] got = new Uri[1][];
        sw.getWebChromeClient().onShowFileChooser(web, v -> got[0] = v, null);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/images/7");
        // The chooser intent is answered with RESULT_OK and a data Uri, which must reach the
        // callback as a one-element array.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got[0]);
    }

    @Test
    public void createWindowAddsPopupToFrameAndCloseRemovesIt() {
        assertTrue(web.getSettings().supportMultipleWindows());
        // The transport carries the popup WebView back through the message. The frame should go
        // from one to two children, and closing the popup through its own chrome client should
        // bring it back to one.
        WebView.WebViewTransport transport = web.new WebViewTransport();
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(sw.getWebChromeClient().onCreateWindow(web, false, true, msg));
        assertEquals(2, a.webViewFrame.getChildCount());
        assertSame(a.popupWebView, transport.getWebView());
        shadowOf(a.popupWebView).getWebChromeClient().onCloseWindow(a.popupWebView);
        assertEquals(1, a.webViewFrame.getChildCount());
    }

    @Test
    public void bridgeRatesAppAndIgnoresUnknownSound() {
        // An unknown sound name must start nothing.
        js.playSound("no_such_sound");
        assertNull(started(a));
        js.rateApp();
        Intent rate = started(a);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), rate.getDataString());
    }

    @Test
    public void bridgeFontSizesApplyOnMainLooper() {
        // The setters and the sizes pair by index. Each setter must leave the size unchanged until
        // the main looper is idled, which shows the change is posted to the main thread.
        Runnable[] calls = {js::fontSizeSmallest, js::fontSizeSmaller, js::fontSizeLarger, js::fontSizeLargest, js::fontSizeNormal};
        WebSettings.TextSize[] sizes = {SMALLEST, SMALLER, LARGER, LARGEST, NORMAL};
        WebSettings settings = web.getSettings();
        for (int i = 0; i < calls.length; i++) {
            WebSettings.TextSize before = settings.getTextSize();
            calls[i].run();
            assertEquals(before, settings.getTextSize());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(sizes[i], settings.getTextSize());
        }
    }

    @Test
    public void bridgeShowsOneLoaderAndHidesIt() throws Exception {
        // Two showLoader calls should show exactly one dialog. hideLoader should dismiss it and
        // set the static field back to null.
        onPageThread(() -> { js.showLoader(); js.showLoader(); });
        ProgressDialog shown = LoaderDialog.progressDialog;
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(shown.isShowing());
        onPageThread(js::hideLoader);
        assertFalse(shown.isShowing());
        assertNull(LoaderDialog.progressDialog);
    }

    /** Page JavaScript reaches the bridge on a background thread that has no looper. */
    static void onPageThread(Runnable calls) throws InterruptedException {
        // join makes the calls finish before idle() and the caller's assertions run.
        Thread page = new Thread(calls);
        page.start();
        page.join();
        idle();
    }
}
