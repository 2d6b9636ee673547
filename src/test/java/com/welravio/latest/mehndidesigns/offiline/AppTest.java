package com.welravio.latest.mehndidesigns.offiline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import app.utils.ApiUrls;

/**
 * Base of the app's tests: starts the API stand-in once and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static String serverUrl;

    @Before
    public void pointAtServer() throws Exception {
        if (serverUrl == null) {
            serverUrl = "http://localhost:" + ApiServer.start(0).getAddress().getPort() + "/";
        }
        ApiUrls.baseUrl = serverUrl;
    }

    /** Runs the main looper until the condition holds, as network answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            Thread.sleep(10);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays out item i of the list and taps it. */
    public static void tap(RecyclerView list, int i) {
        list.scrollToPosition(i);
        idle();
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** As a pull gesture ends: spinner on, the layout's own refresh listener called. */
    public static void pull(SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /** The next activity that the given one started. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
