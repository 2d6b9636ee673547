/*
 * Exercises MainActivity and the splash screen. It covers banner loading from the local ApiServer,
 * banner taps, the online and offline cards with and without a ready interstitial, and the
 * drawer's share, rate and more-apps items. It also checks that Back closes the drawer before
 * leaving. AppTest's helpers capture started intents, so each check reads the next one, and null
 * means nothing was started.
 */
package com.welravio.latest.mehndidesigns.offiline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;

import com.google.android.material.navigation.NavigationView;
import com.welravio.latest.mehndidesigns.offiline.activity.*;
import com.welravio.latest.mehndidesigns.offiline.processlinks.ProcessDeepLinkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class HomeTest extends AppTest {

    @Test
    public void splashOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
    }

    @Test
    public void bannersLoad() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server returns four banners. waitFor idles the main looper between checks so the
        // network answer can be delivered.
        waitFor(() -> main.banners.size() == 4);
    }

    @Test
    public void bannerTapOpensItsDeepLinkOnly() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits on the adapter count rather than the list, so the items exist when tap() lays them
        // out.
        waitFor(() -> main.bannerAdapter.getItemCount() == 4);
        tap(main.bannerList, 0);
        Intent link = started(main);
        assertEquals(ProcessDeepLinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(main.banners.get(0).getDeep_link(), link.getStringExtra("deep_link"));
        tap(main.bannerList, 1);
        assertNull(started(main));
    }

    @Test
    public void cardsOpenScreensWithOrWithoutInterstitial() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onlineCard.performClick(); // ad loaded: opens when it is closed
        assertNull(started(main));
        // Idling the main looper lets the ad's close be handled, after which the category screen
        // starts in online mode.
        idle();
        assertIntent(started(main), CategoryActivity.class, "online");
        main.onlineCard.performClick(); // ad not loaded: opens at once
        assertIntent(started(main), CategoryActivity.class, "online");
        main.offlineCard.performClick(); // loaded again
        assertNull(started(main));
        idle();
        assertIntent(started(main), PhotoActivity.class, "offline");
    }

    /**
     * Checks only the target class and the mode extra, the two things the cards and category taps
     * must get right.
     */
    static void assertIntent(Intent intent, Class<?> target, String mode) {
        assertEquals(target.getName(), intent.getComponent().getClassName());
        assertEquals(mode, intent.getStringExtra("mode"));
    }

    @Test
    public void drawerItemsAndBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Menu actions are fired by item id directly, so the drawer does not need to be open.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        // Share goes through a chooser, so the ACTION_SEND intent is the chooser's EXTRA_INTENT.
        // Its text carries the store details link with this package's id.
        Intent send = started(main).getParcelableExtra(Intent.EXTRA_INTENT); // in the chooser
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));
        nav.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        // Rating opens a market URI for this package directly, with no chooser.
        Intent rate = started(main);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());
        nav.getMenu().performIdentifierAction(R.id.nav_apps, 0);
        Intent apps = started(main);
        // More apps is not opened directly; it is routed as an inapp-web deep link through
        // ProcessDeepLinkActivity.
        assertEquals(ProcessDeepLinkActivity.class.getName(), apps.getComponent().getClassName());
        Uri link = Uri.parse(apps.getStringExtra("deep_link"));
        // Dropping the query isolates the route. The target url is then checked to be https and to
        // end with package= followed by this package.
        assertEquals("app://mehndi/inapp-web", link.buildUpon().clearQuery().toString());
        assertTrue(link.getQueryParameter("url").matches("https://.+package=" + main.getPackageName()));
        // The drawer is opened without animation so it is open at once. The first Back should then
        // close it rather than leave.
        main.drawerLayout.openDrawer(Gravity.START, false);
        main.onBackPressed();
        for (int frame = 0; frame < 50; frame++) { // the drawer slides shut frame by frame
            main.drawerLayout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // After the first Back the drawer is shut and the activity is still running.
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(main.isFinishing());
        // With the drawer closed, the second Back finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
