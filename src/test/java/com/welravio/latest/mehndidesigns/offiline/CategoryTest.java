/*
 * Drives CategoryActivity against the local ApiServer. Every load is counted as finished once the
 * refresh spinner stops, and the checks follow from there: list size, pull-to-refresh, the empty
 * view after a network failure, and which photos screen a tap opens. The server answers with four
 * categories, so counts are compared to 4.
 */
package com.welravio.latest.mehndidesigns.offiline;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.welravio.latest.mehndidesigns.offiline.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.ServerSocket;

import app.utils.ApiUrls;

public class CategoryTest extends AppTest {

    /**
     * Returns once the first load has ended, whether it succeeded or failed, since both outcomes
     * stop the spinner.
     */
    static CategoryActivity loaded() throws Exception {
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        waitFor(() -> !a.swipeRefreshLayout.isRefreshing());
        return a;
    }

    @Test
    public void loadAndPullToRefreshReplaces() throws Exception {
        CategoryActivity a = loaded();
        assertEquals(4, a.recyclerView.getAdapter().getItemCount());
        pull(a.swipeRefreshLayout);
        waitFor(() -> !a.swipeRefreshLayout.isRefreshing());
        // A refresh replaces the list rather than appending to it: the count stays 4 instead of
        // rising to 8.
        assertEquals(4, a.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void errorShowsEmptyViewAndRefreshRecovers() throws Exception {
        // Binding a port and closing it leaves a port nothing listens on, so the first load fails
        // with a connection error.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        ApiUrls.baseUrl = "http://localhost:" + closed.getLocalPort() + "/";
        CategoryActivity a = loaded();
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(View.GONE, a.recyclerView.getVisibility());
        // The real server is restored before the pull to show that a refresh recovers from the
        // empty state and swaps the views back.
        ApiUrls.baseUrl = serverUrl;
        pull(a.swipeRefreshLayout);
        waitFor(() -> !a.swipeRefreshLayout.isRefreshing());
        assertEquals(View.VISIBLE, a.recyclerView.getVisibility());
        assertNotEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(4, a.categories.size());
    }

    @Test
    public void tapOpensPhotosOfCategory() throws Exception {
        CategoryActivity a = loaded();
        tap(a.recyclerView, 1); // interstitial loaded: opens when it is closed
        assertNull(started(a));
        // The photos intent appears only after the main looper is idled and the ad's close has
        // been handled.
        idle();
        assertPhotos(started(a), a, 1);
        tap(a.recyclerView, 3); // not loaded: opens at once
        assertPhotos(started(a), a, 3);
    }

    /**
     * category_id travels as a String even though Category.id is an int, so the id is compared
     * through String.valueOf.
     */
    static void assertPhotos(Intent intent, CategoryActivity a, int i) {
        HomeTest.assertIntent(intent, PhotoActivity.class, "online");
        assertEquals(String.valueOf(a.categories.get(i).getId()), intent.getStringExtra("category_id"));
        assertEquals(a.categories.get(i).getName(), intent.getStringExtra("name"));
    }
}
