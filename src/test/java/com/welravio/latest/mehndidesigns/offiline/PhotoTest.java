/*
 * Tests PhotoActivity in both modes. Online, it pages a category's photos from the local
 * ApiServer; offline, it lists the files under the photos asset folder. Each test opens the
 * activity with mode, category_id and name extras and waits for the refresh spinner to stop. The
 * checks cover paging to the last page, pull-to-refresh going back to page one, the empty view for
 * an unknown category, and the extras a tap sends to PhotoViewActivity.
 */
package com.welravio.latest.mehndidesigns.offiline;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.welravio.latest.mehndidesigns.offiline.activity.*;
import com.welravio.latest.mehndidesigns.offiline.models.Photo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PhotoTest extends AppTest {

    static PhotoActivity open(String mode, String categoryId) throws Exception {
        // The name extra is fixed to Arabic, which the viewer intent must carry on.
        Intent intent = new Intent().putExtra("mode", mode).putExtra("category_id", categoryId).putExtra("name", "Arabic");
        PhotoActivity a = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        waitFor(() -> !a.swipeRefreshLayout.isRefreshing());
        return a;
    }

    static int shown(PhotoActivity a) {
        return a.recyclerView.getAdapter().getItemCount();
    }

    @Test
    public void onlinePagesAndRefreshes() throws Exception {
        PhotoActivity a = open("online", "1");
        // The server gives category 1 fifty photos on page one and ten more on page two, which is
        // the last page.
        assertEquals(50, shown(a));
        // Scrolling to item 49 puts it within EndlessScrollListener's six-item threshold (49 + 6
        // >= 50), which requests page 2.
        a.recyclerView.scrollToPosition(49);
        waitFor(() -> shown(a) == 60 && !a.swipeRefreshLayout.isRefreshing());
        a.recyclerView.scrollToPosition(59); // last page reached: no page 3
        // idle() lets any scroll callback run before the checks, so a stray third request would
        // show up as a changed count.
        idle();
        assertEquals(2, a.paginator.getPage());
        assertEquals(60, shown(a));
        // Back at the top, the pull reloads from page one and replaces the 60 items with the first
        // 50.
        a.recyclerView.scrollToPosition(0);
        idle();
        pull(a.swipeRefreshLayout);
        waitFor(() -> !a.swipeRefreshLayout.isRefreshing());
        assertEquals(50, shown(a));
    }

    @Test
    public void unknownCategoryShowsEmptyView() throws Exception {
        // Category 999 is unknown to the server, and the screen then hides the list and shows its
        // empty view.
        PhotoActivity a = open("online", "999");
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(View.GONE, a.recyclerView.getVisibility());
    }

    @Test
    public void offlineShowsEveryAsset() throws Exception {
        PhotoActivity a = open("offline", null);
        // Offline mode lists the asset files in the order AssetManager.list returns them, each as
        // a path prefixed with photos/.
        String[] files = a.getAssets().list("photos");
        assertTrue(files.length > 0);
        assertEquals(files.length, shown(a));
        for (int i = 0; i < files.length; i++) assertEquals("photos/" + files[i], a.photos.get(i).getOfflinePhoto());
    }

    @Test
    public void tapOpensViewer() throws Exception {
        PhotoActivity a = open("online", "1");
        // The id extra matches the tapped position as a string, and the viewer opens at that
        // position.
        tap(a.recyclerView, 2);
        Intent intent = started(a);
        assertEquals(PhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("id"));
        assertEquals("Arabic", intent.getStringExtra("name"));
        // Online photos travel as one JSON array in the images extra. It holds only the loaded
        // page of 50, and the viewer parses it back.
        Photo[] sent = new Gson().fromJson(intent.getStringExtra("images"), Photo[].class);
        assertEquals(50, sent.length);
        assertEquals(a.photos.get(2).getImage_url(), sent[2].getImage_url());
        assertEquals(2, viewerAt(intent));

        // Offline photos go as a string list of asset paths in offline_images instead of JSON.
        PhotoActivity offline = open("offline", null);
        tap(offline.recyclerView, 1);
        intent = started(offline);
        assertEquals("1", intent.getStringExtra("id"));
        List<String> paths = new ArrayList<>();
        for (Photo p : offline.photos) paths.add(p.getOfflinePhoto());
        assertEquals(paths, intent.getStringArrayListExtra("offline_images"));
        assertEquals(1, viewerAt(intent));
    }

    /** The page the viewer opens at. */
    static int viewerAt(Intent intent) {
        // Building the viewer from the captured intent shows where its pager starts, which must
        // match the tapped position.
        return Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get().pager.getCurrentItem();
    }
}
