/*
 * Home screen with a snapping horizontal banner strip, a navigation drawer, and two cards that
 * lead to the online categories and the offline gallery. onCreate binds the views, sets up the
 * banner adapter and the drawer toggle, and attaches the card click handlers. It then requests the
 * banner list and loads the banner ad and the interstitial ad. Tapping a banner that has a deep
 * link forwards it to ProcessDeepLinkActivity. The drawer items share the app, open its market
 * page, or forward a fixed deep link the same way. openCategories and openOfflineGallery start the
 * next screens with a mode extra.
 */
package com.welravio.latest.mehndidesigns.offiline.activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BannerAdapter;
import app.ui.callbacks.BannerLoadCallback;
import app.ui.callbacks.OpenCategoriesAdListener;
import app.ui.callbacks.OpenOfflineGalleryAdListener;
import app.utils.ApiUrls;

import com.androidnetworking.common.ANRequest;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.welravio.latest.mehndidesigns.offiline.R;
import com.welravio.latest.mehndidesigns.offiline.models.Banner;
import com.welravio.latest.mehndidesigns.offiline.processlinks.ProcessDeepLinkActivity;
import com.welravio.latest.mehndidesigns.offiline.utils.MyApp;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public CardView onlineCard, offlineCard;
    public DrawerLayout drawerLayout;
    public RecyclerView bannerList;
    public BannerAdapter bannerAdapter;
    /**
     * The same list is given to BannerAdapter and read by the banner click handler, so a tapped
     * position indexes straight into it.
     */
    public ArrayList<Banner> banners = new ArrayList<>();
    public InterstitialAd interstitialAd;
    /**
     * Taken from the static MyApp.instance when the activity object is built.
     */
    public MyApp app = MyApp.instance;
    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        // The back key is taken by the drawer first when it is open at this gravity.
        // It goes to super.onBackPressed() only otherwise.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bannerList = (RecyclerView) findViewById(R.id.rvBanner);
        onlineCard = (CardView) findViewById(R.id.cvOnLine);
        offlineCard = (CardView) findViewById(R.id.cvOffLine);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // attach the snap helper to the banner list
        SnapHelper helper = new PagerSnapHelper();
        // PagerSnapHelper makes a fling settle with one banner centred, so the horizontal list
        // pages one banner at a time.
        helper.attachToRecyclerView(bannerList);

        bannerAdapter = new BannerAdapter(banners, position -> {

            // A banner whose deep link is null does nothing when tapped. Otherwise the link is
            // passed unchanged in the deep_link extra, the same key the drawer's apps item uses.
            if (banners.get(position).getDeep_link() != null) {
                String deepLink = banners.get(position).getDeep_link();
                startActivity(new Intent(this, ProcessDeepLinkActivity.class)
                        .putExtra("deep_link", deepLink));

            }

        });

        // Horizontal and not reversed, so banner 0 sits at the start edge.
        bannerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        bannerList.setAdapter(bannerAdapter);

        NavigationView navigationView = findViewById(R.id.nav_view);

        // The toggle ties the toolbar's navigation icon to drawerLayout; the two strings describe
        // the open and close actions for accessibility.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        // sync the toggle indicator with the current drawer state
        toggle.syncState();

        // Drawer item taps are handled by onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);


        // Both cards follow the same pattern. When interstitialAd.isLoaded() is true, navigation
        // is left to the listener passed in. Otherwise a new ad request is made and the screen
        // opens immediately.
        onlineCard.setOnClickListener(v -> {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new OpenCategoriesAdListener(this));
            } else {
                interstitialAd.loadAd(app.getAdRequest());
                openCategories();
            }

        });

        offlineCard.setOnClickListener(v -> {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new OpenOfflineGalleryAdListener(this));

            } else {
                interstitialAd.loadAd(app.getAdRequest());
                openOfflineGallery();
            }
        });

        String url = ApiUrls.getBannerUrl();
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder<>(url);
        builder.addQueryParameter("nopaginate", "1");
        // Banners are requested unpaged and handed to BannerLoadCallback with this activity.
        builder.build().getAsObjectList(Banner.class, new BannerLoadCallback(this));


        AdView mAdView = (AdView) findViewById(R.id.adview);
        mAdView.loadAd(app.getAdRequest());

        // This runs after the click handlers are attached, but they read interstitialAd only when
        // a card is tapped, and the field is set by then.
        interstitialAd = app.createInterstitialAd(this);
        interstitialAd.loadAd(app.getAdRequest());


    }

    /**
     * Handles three drawer ids; any other id matches no branch. In every case the drawer closes
     * and true is returned, which marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_share) {
            // Building or starting the share chooser is wrapped in try, so a failure is only
            // printed.
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Great Application");
                String shareMessage = "\nHey I found this app very interesting. I love it and you can try this to find out Awesome and latest Mehndi Collection from this app. To download it from Google Play click link below\n\n";
                // The share text ends with a store link built from a fixed package string.
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.welravio.latest.mehndidesigns.offiline" + "\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == R.id.nav_rate) {
            // Opens this app's listing through the market: scheme, using the running package name.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } else if (item.getItemId() == R.id.nav_apps) {
            Intent intent = new Intent(this, ProcessDeepLinkActivity.class);
            intent.putExtra("deep_link", "app://mehndi/inapp-web?url=https%3A%2F%2Fwww.studio.example%2Frecommended-apps%3Fpackage%3D" + getPackageName());
            startActivity(intent);
        }
        // Runs for every item, including ids that no branch matched.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Starts the category grid; it is reached either directly from the card or through
     * launchOnline.
     */
    public final void openCategories() {
        Intent intent = new Intent(this, CategoryActivity.class);
        intent.putExtra("mode", "online");
        startActivity(intent);
    }

    /**
     * The "offline" mode makes PhotoActivity list the bundled assets under photos/ instead of
     * calling the server, so no category extras are needed.
     */
    public final void openOfflineGallery() {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("mode", "offline");
        startActivity(intent);
    }

    // accessors used by the activity's callbacks
    public static ArrayList getBanners(MainActivity activity) {
        return activity.banners;
    }

    public static BannerAdapter getBannerAdapter(MainActivity activity) {
        return activity.bannerAdapter;
    }

    public static void launchOffline(MainActivity activity) {
        activity.openOfflineGallery();
    }

    public static void launchOnline(MainActivity activity) {
        activity.openCategories();
    }


}
