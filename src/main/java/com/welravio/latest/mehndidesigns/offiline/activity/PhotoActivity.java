/*
 * Lists photos in a three-column grid, taken either from the bundled assets or page by page from
 * the server, depending on the mode extra. In offline mode, onCreate reads the asset folder once
 * and turns off pull-to-refresh. In online mode it calls loadPhotos and attaches PhotoPaginator as
 * the scroll listener. loadPhotos sends a GET for the paginator's current page of the category and
 * hands the parsed PhotoResponce to PhotoLoadCallback. The refresh handler resets the paginator to
 * page 1 before loading again.
 */
package com.welravio.latest.mehndidesigns.offiline.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.PhotoAdapter;
import app.ui.callbacks.PhotoLoadCallback;
import app.ui.callbacks.PhotoPaginator;
import app.utils.ApiUrls;
import app.utils.EndlessScrollListener;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.ResponseType;
import com.androidnetworking.internal.ANRequestQueue;

import com.google.android.gms.ads.AdView;
import com.welravio.latest.mehndidesigns.offiline.R;
import com.welravio.latest.mehndidesigns.offiline.models.Photo;
import com.welravio.latest.mehndidesigns.offiline.models.PhotoResponce;
import com.welravio.latest.mehndidesigns.offiline.utils.MyApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView emptyView;
    public PhotoAdapter photoAdapter;
    /**
     * This list is shared with PhotoAdapter, so items added here are what the grid shows once the
     * adapter is told to refresh.
     */
    public ArrayList<Photo> photos = new ArrayList<>();
    public MyApp app = MyApp.instance;
    public String mode;
    /**
     * Created when the activity object is constructed; its currentPage decides which page
     * loadPhotos asks for, and its loading flag is set by the refresh handler.
     */
    public EndlessScrollListener paginator = new PhotoPaginator(PhotoActivity.this);
    public String categoryId;
    public String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity);
        setTitle("Photos");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", -1);
        name = intent.getStringExtra("name");
        categoryId = intent.getStringExtra("category_id");
        mode = intent.getStringExtra("mode");

        recyclerView = (RecyclerView) findViewById(R.id.rvPhoto);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        emptyView = (TextView) findViewById(R.id.tvNoFound);
        photoAdapter = new PhotoAdapter(photos, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(photoAdapter);

        // mode is dereferenced here, so every caller must set it: MainActivity sends "offline",
        // CategoryActivity sends "online", and any value other than "offline" takes the network
        // path.
        if (mode.equals("offline")) {
            setTitle("Photos");

            // The asset list does not change while the app runs, so the pull gesture is disabled.
            swipeRefreshLayout.setEnabled(false);

            List<String> files = null;
            try {
                // AssetManager.list returns bare file names, so each one is prefixed below; for
                // example, a.jpg becomes photos/a.jpg, a path relative to the assets root.
                files = new ArrayList<>(Arrays.asList(getAssets().list("photos")));
            } catch (IOException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < files.size(); i++) {
                photos.add(new Photo("photos/" + files.get(i)));
            }
        } else {

            // The title is the category name that CategoryActivity sent.
            setTitle(name);

            swipeRefreshLayout.setOnRefreshListener(() -> {
                // A refresh sets loading and restarts at page 1 before the request goes out, so
                // the first page is fetched again.
                paginator.loading = true;
                paginator.currentPage = 1;
                loadPhotos();
            });

            loadPhotos();
            // Added only on the online path, after the first request, so scrolling can request
            // later pages only in this mode.
            recyclerView.addOnScrollListener(paginator);
        }

        AdView mAdView = (AdView) findViewById(R.id.adview);
        mAdView.loadAd(app.getAdRequest());

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Asks for 50 photos of categoryId per page, with the page number taken from
     * paginator.currentPage; for example, currentPage 3 sends page=3 and per_page=50.
     */
    public final void loadPhotos() {

        swipeRefreshLayout.setRefreshing(true);

        String url = ApiUrls.getPhotoUrl();
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(url);
        builder.addQueryParameter("category_id", categoryId);
        builder.addQueryParameter("per_page", "50");
        builder.addQueryParameter("page", String.valueOf(paginator.currentPage));

        // The request is assembled by hand: PhotoResponce is set as the parse target, the response
        // type is set to PARSED, and the callback is set as the parsed listener.
        ANRequest request = new ANRequest<>(builder);
        PhotoLoadCallback callback = new PhotoLoadCallback(this);
        request.mType = PhotoResponce.class;
        request.mResponseType = ResponseType.PARSED;
        request.mParsedRequestListener = callback;
        // Added straight to the shared request queue; the result arrives later in
        // PhotoLoadCallback.
        ANRequestQueue.getInstance().addRequest(request);
    }

    // accessors used by the activity's callbacks
    public static void requestPhotos(PhotoActivity activity) {
        activity.loadPhotos();
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(PhotoActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static TextView getEmptyView(PhotoActivity activity) {
        return activity.emptyView;
    }

    public static RecyclerView getRecyclerView(PhotoActivity activity) {
        return activity.recyclerView;
    }

    public static EndlessScrollListener getPaginator(PhotoActivity activity) {
        return activity.paginator;
    }

    public static ArrayList getPhotos(PhotoActivity activity) {
        return activity.photos;
    }

    public static PhotoAdapter getPhotoAdapter(PhotoActivity activity) {
        return activity.photoAdapter;
    }
}
