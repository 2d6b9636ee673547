/*
 * Calls LinkHandler.handleLink from a DeepWebViewActivity page and checks the intent each kind of
 * link produces. Dial, SMS, mail and market links start their intent directly. Map, YouTube and
 * Play links start one only when the package manager resolves a handler. WhatsApp links either
 * send text or show a toast, app links go to the deep-link router, and anything else returns false
 * and starts nothing. The web view's download listener is also checked: it asks for storage
 * permission before it queues a download.
 */
package com.welravio.latest.mehndidesigns.offiline;

import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.welravio.latest.mehndidesigns.offiline.processlinks.*;

import org.junit.*;
import org.robolectric.shadows.*;

import app.utils.LinkHandler;

public class LinkHandlerTest extends AppTest {

    DeepWebViewActivity a;

    @Before
    public void openPage() {
        // Each test starts from a web page opened the way WebViewTest opens it, and this activity
        // is the context LinkHandler starts intents from.
        a = WebViewTest.open("https://x.example/");
    }

    @Test
    public void schemesStartTheirIntent() {
        String[][] cases = { // link, action (the link is the data)
            {"tel:123", ACTION_DIAL}, {"sms:123", ACTION_SENDTO}, {"mailto:a@x.example", ACTION_SENDTO},
            {"market://details?id=x", ACTION_VIEW},
        };
        for (String[] c : cases) {
            // handleLink returns true once it has taken the link, and the started intent carries
            // the link unchanged as its data.
            assertTrue(c[0], LinkHandler.handleLink(a, c[0]));
            Intent in = started(a);
            assertEquals(c[0], c[1], in.getAction());
            assertEquals(c[0], c[0], in.getDataString());
        }
        assertTrue(LinkHandler.handleLink(a, "intent://scan/#Intent;scheme=zxing;package=p;end"));
        Intent in = started(a);
        assertEquals(ACTION_VIEW, in.getAction());
        assertEquals("zxing://scan/", in.getDataString());
        assertEquals("p", in.getPackage());
    }

    @Test
    public void appLinksOpenOnlyWhenTheirAppResolves() {
        String maps = "com.google.android.apps.maps";
        // A Google Maps directions URL is rewritten to a geo: URI of its daddr coordinates, so
        // daddr=3,4 becomes geo:3,4, and it is pinned to the maps package.
        String[][] cases = { // link, data, package
            {"geo:1,2", "geo:1,2", maps}, {"https://maps.google.com/maps?daddr=3,4", "geo:3,4", maps},
            {"vnd.youtube:abc", "vnd.youtube:abc", null},
            {"https://play.google.com/s", "https://play.google.com/s", null},
        };
        for (String[] c : cases) {
            assertTrue(c[0], LinkHandler.handleLink(a, c[0]));
            // Even when no app resolves it, the link counts as handled, but nothing is started.
            assertNull(c[0], started(a));
            // A resolver entry for exactly the intent the handler builds (action, data and
            // package) makes the second call find an app and start it.
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = app.activityInfo.name = "p";
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION_VIEW, Uri.parse(c[1])).setPackage(c[2]), app);
            assertTrue(c[0], LinkHandler.handleLink(a, c[0]));
            Intent in = started(a);
            assertEquals(c[0], ACTION_VIEW, in.getAction());
            assertEquals(c[0], c[1], in.getDataString());
            assertEquals(c[0], c[2], in.getPackage());
        }
    }

    @Test
    public void whatsappSendsTextOrToastsWhenMissing() {
        // With activity checking on, starting an intent that no installed app handles fails; this
        // is how WhatsApp's absence is modelled.
        shadowOf(a.getApplication()).checkActivities(true);
        assertTrue(LinkHandler.handleLink(a, "whatsapp://send?text=hi"));
        assertNull(started(a));
        // The handler reports the missing app as a toast with LinkHandler.notInstalledMessage
        // instead of starting anything.
        assertEquals(LinkHandler.notInstalledMessage, ShadowToast.getTextOfLatestToast());
        // With checking off, the send goes through: ACTION_SEND to the whatsapp package, with the
        // text query parameter as EXTRA_TEXT.
        shadowOf(a.getApplication()).checkActivities(false);
        assertTrue(LinkHandler.handleLink(a, "whatsapp://send?text=hi"));
        Intent send = started(a);
        assertEquals(ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("hi", send.getStringExtra(EXTRA_TEXT));
    }

    @Test
    public void appDeepLinksGoToRouterOtherLinksReturnFalse() {
        // Links with the app scheme and the mehndi host are forwarded unchanged as the deep_link
        // extra of ProcessDeepLinkActivity.
        assertTrue(LinkHandler.handleLink(a, "app://mehndi/home"));
        Intent in = started(a);
        assertEquals(ProcessDeepLinkActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("app://mehndi/home", in.getStringExtra("deep_link"));
        // Ordinary web pages and app links with another host are left alone: the call returns
        // false and no intent is started.
        for (String link : new String[]{"https://x.example/page", "app://other/home"}) {
            assertFalse(link, LinkHandler.handleLink(a, link));
            assertNull(link, started(a));
        }
    }

    @Test
    public void webDownloadAsksPermissionElseEnqueues() {
        // This is the listener the activity set on its web view; calling it directly acts as the
        // page starting a download.
        DownloadListener listener = shadowOf(a.webView).getDownloadListener();
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String url = "https://x.example/get?id=3";
        // The content disposition carries the file name b.pdf. That name, not the id in the URL,
        // becomes the last segment of the download destination.
        Runnable download = () -> listener.onDownloadStart(url, "ua", "attachment; filename=\"b.pdf\"", "application/pdf", 10);
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        download.run();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Without the write permission, the first attempt only asks for it with request code 12
        // and queues nothing.
        assertEquals(12, asked.requestCode);
        assertArrayEquals(new String[]{write}, asked.requestedPermissions);
        assertEquals(0, shadowOf(dm).getRequestCount());
        // Once the permission is granted, the same call queues the download at once, with no
        // second request.
        shadowOf(a.getApplication()).grantPermissions(write);
        download.run();
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(url, shadowOf(request).getUri().toString());
        assertEquals("b.pdf", shadowOf(request).getDestination().getLastPathSegment());
    }
}
