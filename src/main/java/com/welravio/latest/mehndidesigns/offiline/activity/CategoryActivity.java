/*
 * Shows the online categories in a two-column grid and opens a category's photos when one is
 * tapped. onCreate sets up the views, the adapter and the ads, then calls loadCategories.
 * loadCategories turns the refresh spinner on and sends an unpaged GET whose results go to
 * CategoryLoadCallback, which is built with this activity. A tap either shows a loaded
 * interstitial or calls openPhotos directly. openPhotos passes the tapped category's position,
 * name and id to PhotoActivity in online mode.
 */
package com.welravio.latest.mehndidesigns.offiline.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CategoryAdapter;
import app.ui.callbacks.CategoryLoadCallback;
import app.ui.callbacks.OpenPhotosAdListener;
import app.utils.ApiUrls;

import com.androidnetworking.common.ANRequest;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welravio.latest.mehndidesigns.offiline.R;
import com.welravio.latest.mehndidesigns.offiline.models.Category;
import com.welravio.latest.mehndidesigns.offiline.utils.MyApp;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView emptyView;
    public InterstitialAd interstitialAd;
    public CategoryAdapter adapter;
    /**
     * This one list instance is given to CategoryAdapter and read by openPhotos, so adapter
     * positions index straight into it; filling it in place keeps the two in step.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    /**
     * Read from the static MyApp.instance when the activity object is constructed, so it holds
     * whatever that field refers to at that moment.
     */
    public MyApp app = MyApp.instance;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = (RecyclerView) findViewById(R.id.rvCategory);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        emptyView = (TextView) findViewById(R.id.tvNoFound);
        adapter = new CategoryAdapter(categories, position -> {
            // interstitialAd is assigned near the end of onCreate, and this handler only runs on a
            // later tap, by which time the field is set.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new OpenPhotosAdListener(this, position));

            } else {
                // When interstitialAd.isLoaded() is false, a new request is issued and the photos
                // open at once. Only the true branch hands navigation to OpenPhotosAdListener.
                interstitialAd.loadAd(app.getAdRequest());
                openPhotos(position);
            }
        });
        // Two columns per row; for example, 5 categories fill rows of 2, 2 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        // A swipe reruns the same request as the first load, and loadCategories itself switches
        // the spinner on, so both paths look the same.
        swipeRefreshLayout.setOnRefreshListener(this::loadCategories);
        loadCategories();

        AdView mAdView = (AdView) findViewById(R.id.adview);
        mAdView.loadAd(app.getAdRequest());

        // The interstitial starts loading here so it may be ready by the first tap; any tap that
        // finds it unloaded sends a new request.
        interstitialAd = app.createInterstitialAd(this);
        interstitialAd.loadAd(app.getAdRequest());


    }

    /**
     * The spinner is set before the request goes out, so it shows for both the first load and
     * pull-to-refresh; the nopaginate parameter asks for the list in one response, which then
     * reaches CategoryLoadCallback.
     */
    public final void loadCategories() {

        swipeRefreshLayout.setRefreshing(true);

        String url = ApiUrls.getCategoryUrl();
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(url);
        builder.addQueryParameter("nopaginate", "1");

        builder.build().getAsObjectList(Category.class, new CategoryLoadCallback(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the action bar behaves like the back key, so this screen closes and the caller is
        // shown again.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * position indexes categories. The id is sent as a string (id 7 becomes "7") because
     * PhotoActivity reads it with getStringExtra and passes it on as a query parameter. The
     * "online" mode makes PhotoActivity load from the server instead of the bundled assets.
     */
    public final void openPhotos(int position) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("name", categories.get(position).getName());
        intent.putExtra("category_id", String.valueOf(categories.get(position).getId()));
        intent.putExtra("mode", "online");
        startActivity(intent);
    }

    // accessors used by the activity's callbacks
    public static SwipeRefreshLayout getSwipeRefreshLayout(CategoryActivity activity) {
        return activity.swipeRefreshLayout;
    }

    public static void openPhotoAt(CategoryActivity activity, int position) {
        activity.openPhotos(position);
    }

    public static ArrayList getCategories(CategoryActivity activity) {
        return activity.categories;
    }

    public static TextView getEmptyView(CategoryActivity activity) {
        return activity.emptyView;
    }

    public static RecyclerView getRecyclerView(CategoryActivity activity) {
        return activity.recyclerView;
    }

    public static CategoryAdapter getAdapter(CategoryActivity activity) {
        return activity.adapter;
    }
}
