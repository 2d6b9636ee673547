/*
 * Tests PhotoViewActivity, a pager that shows one photo at a time with previous, next, share,
 * set-as and download buttons. Intents are built the way PhotoActivity sends them. Online photos
 * go as a JSON images extra with image URLs on the local ApiServer, offline ones as asset paths in
 * offline_images, and both carry the start index in id. The tests check the title's position
 * counter, the buttons at both ends, and that share and set-as hand a FileProvider content URI to
 * a chooser. They also check the storage permission flow before a download is queued, including
 * both refusal dialogs.
 */
package com.welravio.latest.mehndidesigns.offiline;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.welravio.latest.mehndidesigns.offiline.activity.PhotoViewActivity;
import com.welravio.latest.mehndidesigns.offiline.models.Photo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import app.adapters.PhotoListType;

public class PhotoViewTest extends AppTest {

    /**
     * The package name, from which both the FileProvider authority and the settings URI are built.
     */
    static final String PKG = "com.welravio.latest.mehndidesigns.offiline";

    /** FileProvider caches its roots statically, but each test has its own files directory. */
    @Before
    public void forgetFileProviderRoots() {
        // Clearing the cache makes each test's provider read the paths of that test's own files
        // directory. Otherwise a later test would be given roots from an earlier one.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Photo ids are 1-based list positions. Image and thumbnail point at the same server image, so
     * a name the server lacks gives a photo that cannot load.
     */
    static PhotoViewActivity online(int start, String... images) {
        ArrayList<Photo> list = new ArrayList<>();
        for (String image : images) {
            Photo p = new Photo(null);
            p.id = list.size() + 1;
            p.category_name = "Arabic";
            p.image_url = p.thumb_url = serverUrl + "images/" + image;
            p.type = "image";
            list.add(p);
        }
        // id is the start index as a string. The list is serialized with PhotoListType so Gson
        // writes it as a List of Photo.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra("id", String.valueOf(start)).putExtra("name", "Arabic")
                .putExtra("images", new Gson().toJson(list, new PhotoListType().getType()));
        return Robolectric.buildActivity(PhotoViewActivity.class, i).setup().get();
    }

    static PhotoViewActivity offline(int start) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        ArrayList<String> paths = new ArrayList<>();
        // Every file in the photos asset folder is passed. The tests expect three, so the titles
        // read n/3.
        for (String f : c.getAssets().list("photos")) paths.add("photos/" + f);
        Intent i = new Intent(c, PhotoViewActivity.class).putExtra("id", String.valueOf(start))
                .putStringArrayListExtra("offline_images", paths);
        return Robolectric.buildActivity(PhotoViewActivity.class, i).setup().get();
    }

    @Test
    public void viewerShowsPhotosAndMoves() throws Exception {
        PhotoViewActivity a = online(1, "red.png", "green.png", "blue.png");
        // Start index 1 shows the second photo. The online title is the category name with a
        // 1-based position over the count.
        assertEquals(3, a.pager.getAdapter().getCount());
        assertEquals(1, a.pager.getCurrentItem());
        assertEquals("Arabic (2/3)", a.getTitle().toString());
        assertTrue(a.pager.getChildCount() > 0);
        assertTrue(a.pager.getChildAt(0).findViewById(R.id.ivPagerPhoto) instanceof ImageView);
        a.nextButton.performClick();
        assertEquals(2, a.pager.getCurrentItem());
        assertEquals("Arabic (3/3)", a.getTitle().toString());
        a.previousButton.performClick();
        // Two previous clicks from index 2 reach 0, one step each.
        a.previousButton.performClick();
        assertEquals(0, a.pager.getCurrentItem());
        assertEquals("Arabic (1/3)", a.getTitle().toString());
        // Setting the page directly also updates the title, so the title follows any page change,
        // not only button clicks.
        a.pager.setCurrentItem(1);
        assertEquals("Arabic (2/3)", a.getTitle().toString());
        a.nextButton.performClick();
        assertEquals("Arabic (3/3)", a.getTitle().toString());

        PhotoViewActivity off = offline(1);
        // Offline titles carry no category name, only the position over the count.
        assertEquals("2/3", off.getTitle().toString());
        ImageView page = off.pager.getChildAt(0).findViewById(R.id.ivPagerPhoto);
        // An offline page has its drawable set right after setup, with no looper wait.
        assertTrue(page.getDrawable() != null);
    }

    @Test
    public void firstAndLastPositionsDoNotMove() throws Exception {
        PhotoViewActivity a = offline(0);
        // Clickability follows the position: previous is off at the first photo, and next is off
        // at the last.
        assertFalse(a.previousButton.isClickable());
        assertTrue(a.nextButton.isClickable());
        // performClick runs the listener even on an unclickable view, so the index staying at 0
        // shows the listener itself guards the edge.
        a.previousButton.performClick();
        assertEquals(0, a.pager.getCurrentItem());
        assertEquals("1/3", a.getTitle().toString());
        a.pager.setCurrentItem(2);
        assertFalse(a.nextButton.isClickable());
        assertTrue(a.previousButton.isClickable());
        a.nextButton.performClick();
        assertEquals(2, a.pager.getCurrentItem());
        assertEquals("3/3", a.getTitle().toString());
        a.previousButton.performClick(); // one step back from the end, not two
        assertEquals("2/3", a.getTitle().toString());
        // Extra clicks at index 0 leave it there, so the following next click lands on index 1.
        a.previousButton.performClick();
        a.previousButton.performClick();
        a.nextButton.performClick(); // one step on from the start
        assertEquals("2/3", a.getTitle().toString());
        // a start index past the end is clamped to the last photo
        assertEquals("3/3", offline(7).getTitle().toString());
    }

    /**
     * Checks that the chooser wraps the expected action and that the photo URI is a content URI of
     * this app's FileProvider. Share carries the URI as EXTRA_STREAM, and set-as carries it as the
     * intent data.
     */
    static void chooser(PhotoViewActivity a, String action) {
        Intent c = started(a);
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        Intent inner = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        Uri uri = Intent.ACTION_SEND.equals(action) ? inner.getParcelableExtra(Intent.EXTRA_STREAM) : inner.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(PKG + ".fileprovider", uri.getAuthority());
    }

    @Test
    public void offlineShareAndSetAsSendFileProviderUri() throws Exception {
        // Offline, the chooser starts straight from the click, with no wait.
        PhotoViewActivity a = offline(2);
        a.shareButton.performClick();
        chooser(a, Intent.ACTION_SEND);
        // Set-as goes through a chooser with ACTION_ATTACH_DATA rather than ACTION_SEND.
        a.setWallpaperButton.performClick();
        chooser(a, Intent.ACTION_ATTACH_DATA);
    }

    @Test
    public void onlineShareAndSetAsLoadImageWithGlide() throws Exception {
        // only the photo swiped to is on the stand-in, so a chooser shows that photo was loaded
        PhotoViewActivity a = online(0, "missing.png", "red.png");
        a.pager.setCurrentItem(1);
        a.shareButton.performClick();
        // The image loads through Glide off the main thread, so the test idles the looper until an
        // intent has been started.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        chooser(a, Intent.ACTION_SEND);
        a.setWallpaperButton.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        chooser(a, Intent.ACTION_ATTACH_DATA);
    }

    @Test
    public void downloadAsksPermissionThenEnqueuesImage() {
        PhotoViewActivity a = online(1, "red.png", "green.png");
        // The first click only asks for the write permission, with request code 123, and queues
        // nothing until the result arrives.
        a.downloadButton.performClick();
        PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(123, asked.requestCode);
        assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        // Granting through the activity's result callback resumes the pending download of the
        // current photo: index 1, green.png.
        a.onRequestPermissionsResult(123, asked.requestedPermissions, new int[]{PERMISSION_GRANTED});
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request r = shadowOf(dm).getRequest(0);
        // The download URL is the photo's image_url, and the file keeps its name under the public
        // Downloads directory.
        assertEquals(serverUrl + "images/green.png", shadowOf(r).getUri().toString());
        Uri dest = shadowOf(r).getDestination();
        assertEquals("green.png", dest.getLastPathSegment());
        assertTrue(dest.getPath(), dest.getPath().endsWith("/" + Environment.DIRECTORY_DOWNLOADS + "/green.png"));
    }

    /**
     * The dialog title shows which branch ran: permission_required1 when a rationale should be
     * shown, permission_required otherwise. Pressing the positive button then triggers that
     * branch's follow-up.
     */
    static AlertDialog refuse(PhotoViewActivity a, int title) {
        a.onRequestPermissionsResult(123, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PERMISSION_DENIED});
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(title), ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return d;
    }

    @Test
    public void refusedPermissionOffersToAskAgainOrOpenSettings() {
        PhotoViewActivity a = online(0, "red.png");
        a.downloadButton.performClick();
        PermissionsRequest first = shadowOf(a).getLastRequestedPermission();

        // With a rationale due, a refusal shows permission_required1, and its positive button asks
        // again with the same code 123.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        refuse(a, R.string.permission_required1);
        PermissionsRequest again = shadowOf(a).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(123, again.requestCode);
        while (started(a) != null) { } // the permission requests' own intents

        // With no rationale, as after a permanent refusal, the positive button opens this app's
        // details screen in Settings instead of asking again.
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, false);
        refuse(a, R.string.permission_required);
        Intent settings = started(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", PKG, null), settings.getData());
        // This path makes no new request, and nothing is downloaded after either refusal.
        assertSame(again, shadowOf(a).getLastRequestedPermission());
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(0, shadowOf(dm).getRequestCount());
    }
}
