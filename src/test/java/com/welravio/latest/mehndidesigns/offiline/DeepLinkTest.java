/*
 * Feeds links to ProcessDeepLinkActivity through its deep_link extra. For each case it checks that
 * the router finishes and which intent, if any, it started. Links with the app scheme and the
 * mehndi host are routed by path, and an unknown path falls back to the splash screen. Any other
 * scheme or host starts nothing.
 */
package com.welravio.latest.mehndidesigns.offiline;

import static org.junit.Assert.*;

import android.content.Intent;

import com.welravio.latest.mehndidesigns.offiline.activity.*;
import com.welravio.latest.mehndidesigns.offiline.processlinks.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DeepLinkTest extends AppTest {

    /**
     * The link goes in as a String extra named deep_link, not as the intent's data.
     */
    static ProcessDeepLinkActivity open(String link) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProcessDeepLinkActivity.class);
        return Robolectric.buildActivity(ProcessDeepLinkActivity.class, i.putExtra("deep_link", link)).setup().get();
    }

    @Test
    public void appLinksRouteByPathOtherHostsStartNothing() {
        String[][] cases = { // link, started class or action (null: none), data, String extras: key, value
            {"app://mehndi/home", MainActivity.class.getName(), null},
            {"app://mehndi/category?category_id=1&name=A&mode=online", PhotoActivity.class.getName(), null,
                "category_id", "1", "name", "A", "mode", "online"},
            {"app://mehndi/update", Intent.ACTION_VIEW, "market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()},
            {"app://mehndi/ad?url=https://x.example/", Intent.ACTION_VIEW, "https://x.example/"},
            {"app://mehndi/inapp-web?url=https%3A%2F%2Fy.example%2Fp%3Fq%3D1", DeepWebViewActivity.class.getName(), null,
                "url", "https://y.example/p?q=1"},
            {"app://mehndi/other", SplashActivity.class.getName(), null},
            {"https://mehndi/home", null}, {"app://other/home", null},
        };
        for (String[] c : cases) {
            ProcessDeepLinkActivity a = open(c[0]);
            Intent in = started(a);
            // The router finishes for every link, including the ones it ignores.
            assertTrue(c[0], a.isFinishing());
            if (c[1] == null) {
                assertNull(c[0], in);
                continue;
            }
            // Explicit intents are identified by class name and implicit ones by action, so one
            // column serves both.
            assertEquals(c[0], c[1], in.getComponent() != null ? in.getComponent().getClassName() : in.getAction());
            assertEquals(c[0], c[2], in.getDataString());
            for (int k = 3; k < c.length; k += 2) assertEquals(c[0], c[k + 1], in.getStringExtra(c[k]));
        }
    }
}
