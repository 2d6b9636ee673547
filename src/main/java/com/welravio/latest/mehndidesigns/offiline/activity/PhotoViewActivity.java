/*
 * Full-screen pager over a list of photos, with share, set-as, download and previous/next
 * controls. The intent decides the source: without an images extra, the photos are asset paths
 * from offline_images; with it, they are parsed from a JSON list with Gson. position holds the
 * index on screen. It is updated by setCurrentPosition, which runs at start and is reachable
 * through selectPosition, and by the arrow buttons. The share, set-as and download actions all
 * read it. Offline photos are copied out of assets into a PNG and handed over through a
 * FileProvider URI, while online photos are fetched with Glide into target classes built with this
 * activity.
 */
package com.welravio.latest.mehndidesigns.offiline.activity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.adapters.PhotoPagerAdapter;
import app.ui.callbacks.PhotoPageChangeListener;
import app.ui.callbacks.PhotoShareImageTarget;
import app.ui.callbacks.PhotoShareTarget;
import app.ui.callbacks.PhotoViewListType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.welravio.latest.mehndidesigns.offiline.R;
import com.welravio.latest.mehndidesigns.offiline.models.Photo;
import com.welravio.latest.mehndidesigns.offiline.utils.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public class PhotoViewActivity extends AppCompatActivity {
    public ViewPager pager;
    public ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Asset paths received in the offline_images extra; each one becomes a Photo.
     */
    public ArrayList<String> offlineImages = new ArrayList<>();
    /**
     * Index into photos of the page on screen; the arrow handlers keep it between 0 and size-1.
     */
    public int position;
    public Toolbar toolbar;
    public View shareButton, downloadButton, setWallpaperButton;
    public View previousButton, nextButton;
    public MyApp app = MyApp.instance;
    /**
     * Content URI of the last PNG written for set-as; the static getter and setter below let other
     * classes read and replace it.
     */
    public Uri shareUri;
    /**
     * Arrives as a string in the "id" extra and is parsed into the first page index.
     */
    public String startPosition;
    /**
     * Also acts as the mode flag: null means bundled asset photos, and non-null means online
     * photos described by this JSON.
     */
    public String imagesJson;
    public String name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view_activity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        startPosition = intent.getStringExtra("id");
        imagesJson = intent.getStringExtra("images");
        name = intent.getStringExtra("name");
        pager = (ViewPager) findViewById(R.id.pager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        shareButton = findViewById(R.id.vShare);
        downloadButton = findViewById(R.id.vDownload);
        setWallpaperButton = findViewById(R.id.vSetAsWallppaer);
        previousButton = findViewById(R.id.vLeft);
        nextButton = findViewById(R.id.vRight);

        shareButton.setOnClickListener(v -> {
            if (imagesJson == null) {
                try {
                    // Share and set-as both write this same file name in the app's pictures
                    // folder, so each action overwrites the file from the last one.
                    File file = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png");
                    FileOutputStream out = new FileOutputStream(file);

                    InputStream in = getApplicationContext().getAssets().open(photos.get(position).getOfflinePhoto());
                    // The asset is decoded to a bitmap and re-encoded as PNG; the quality value 90
                    // has no effect because PNG is lossless.
                    BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.PNG, 90, out);
                    in.close();

                    // The authority is the package name plus .fileprovider, which has to match a
                    // provider declared for this app.
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", file);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    if (uri != null) {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("image/png");
                        // The read grant lets the receiving app open the content URI without
                        // needing storage permission itself.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivity(Intent.createChooser(shareIntent, "Share"));
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext()).asBitmap();
                requestBuilder.load(photos.get(position).getImage_url());
                // Glide loads the URL off the main thread and delivers the bitmap to
                // PhotoShareImageTarget.
                requestBuilder.into(new PhotoShareImageTarget(this));
            }
        });

        setWallpaperButton.setOnClickListener(v -> {

            if (imagesJson == null) {
                try {
                    //a file will be created on external storage
                    File file = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.png");
                    FileOutputStream out = new FileOutputStream(file);

                    //compress the bitmap to convert to png
                    InputStream in = getApplicationContext().getAssets().open(photos.get(position).getOfflinePhoto());
                    BitmapFactory.decodeStream(in).compress(Bitmap.CompressFormat.PNG, 90, out);
                    in.close();

                    //get a shareable uri from file
                    shareUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getApplicationContext().getPackageName() + ".fileprovider", file);

                    // ACTION_ATTACH_DATA offers the image to apps that can use it, such as
                    // wallpaper or contact-photo pickers; mimeType is also added as an extra for
                    // receivers that read it there.
                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    setAsIntent.setDataAndType(shareUri, "image/png");
                    setAsIntent.putExtra("mimeType", "image/png");
                    startActivity(Intent.createChooser(setAsIntent, getResources().getString(R.string.set_as)));
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {

                RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext()).asBitmap();
                requestBuilder.load(photos.get(position).getImage_url());
                // Online set-as goes through PhotoShareTarget, a different target class from the
                // one the share button uses.
                requestBuilder.into(new PhotoShareTarget(this));
            }

        });

        downloadButton.setOnClickListener(v -> {
            // The permission is asked for only on API 23 and above, and only while it is not
            // granted; in every other case the download starts at once. Request code 123 is
            // matched in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(PhotoViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);

            } else {
                downloadImage(position);
            }
        });

        previousButton.setOnClickListener(v -> {
            // At index 0 the click changes nothing except refreshing the button states.
            if (position > 0) {
                position--;
                pager.setCurrentItem(position);
            }
            updateNavButtons();
        });

        nextButton.setOnClickListener(v -> {
            // With 4 photos, next stops at index 3, the last valid page.
            if (position < photos.size() - 1) {
                position++;
                pager.setCurrentItem(position);
            }
            updateNavButtons();
        });


        if (imagesJson == null) {
            // Asset photos have no URL for DownloadManager, so the download button is hidden in
            // this mode.
            downloadButton.setVisibility(View.GONE);
            // When images is absent, offline_images must be present, because its list is added
            // here without a check.
            offlineImages.addAll(intent.getStringArrayListExtra("offline_images"));

            for (int i = 0; i < offlineImages.size(); i++) {
                photos.add(new Photo(offlineImages.get(i)));
            }

        } else {
            Type token = new PhotoViewListType(this).getType();
            // The parsed value is cast to a Collection of Photo, so the JSON and the
            // PhotoViewListType type must describe a Photo list.
            photos.addAll((Collection<Photo>) new Gson().fromJson(imagesJson, token));
        }


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        pager.setAdapter(new PhotoPagerAdapter(this, photos));
        // startPosition must be a numeric string. The page change listener is added only after
        // this jump, so the listener does not see it, and setCurrentPosition is called by hand to
        // set the title and position.
        pager.setCurrentItem(Integer.parseInt(startPosition));
        pager.addOnPageChangeListener(new PhotoPageChangeListener(this));
        setCurrentPosition(pager.getCurrentItem());

        AdView mAdView = (AdView) findViewById(R.id.adview);
        mAdView.loadAd(app.getAdRequest());

    }

    /**
     * Queues the photo at the given index with the system DownloadManager over mobile data or
     * Wi-Fi, with a notification that stays after completion. The toast shows at once and does not
     * wait for the result.
     */
    public final void downloadImage(int position) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(photos.get(position).getImage_url()));
        request.setTitle(getResources().getString(R.string.downloading_wallpaper));
        // The file name is guessed from the image URL, as web downloads do, under the public
        // Downloads directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(photos.get(position).getImage_url(), null, null));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        Toast.makeText(this, getResources().getString(R.string.downloading), Toast.LENGTH_SHORT).show();
    }

    /**
     * Only code 123 is handled. On grant, the current photo downloads. On denial with a rationale
     * allowed, a dialog offers to ask again; when the system advises against a rationale, a dialog
     * opens this app's settings page instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // An empty results array, which the platform returns when the request is
                // interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadImage(position);

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            String title = getResources().getString(R.string.permission_required1);
                            builder.setTitle(title);
                            builder.setCancelable(false);

                            String msg = getResources().getString(R.string.permission_message2);
                            builder.setMessage(msg);


                            String pos = getResources().getString(R.string.ok);
                            builder.setPositiveButton(pos,
                                    (dialog, which) -> {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                                        }
                                        dialog.dismiss();
                                    });

                            String neg = getResources().getString(R.string.cancel1);
                            builder.setNegativeButton(neg,
                                    (dialog, which) -> {
                                        dialog.cancel();
                                    });
                            builder.create().show();
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setCancelable(false);
                            String title = getResources().getString(R.string.permission_required);
                            builder.setTitle(title);

                            String msg = getResources().getString(R.string.permission_message) + getResources().getString(R.string.permission_message1);
                            builder.setMessage(msg);

                            String pos = getResources().getString(R.string.setting);
                            builder.setPositiveButton(pos,
                                    (dialog, which) -> {
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.fromParts("package", getPackageName(), null));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        dialog.dismiss();
                                    });

                            String neg = getResources().getString(R.string.cancel);
                            builder.setNegativeButton(neg,
                                    (dialog, which) -> dialog.dismiss());
                            builder.setCancelable(false);
                            builder.create().show();

                        }
                    }
                }
            }
        }
    }

    /**
     * The title shows a 1-based counter: index 2 of 10 shows "3/10", or "Bridal (3/10)" when a
     * name was passed. The title is built from the argument before the field is stored.
     */
    public final void setCurrentPosition(int position) {
        setTitle(name == null ? (position + 1) + "/" + photos.size() : name + " (" + (position + 1) + "/" + photos.size() + ")");
        this.position = position;
        updateNavButtons();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * setClickable only blocks taps, so both arrows stay visible at the ends. With a single photo,
     * both arrows are disabled.
     */
    public final void updateNavButtons() {
        if (position < photos.size() - 1) {
            nextButton.setClickable(true);
        } else {
            nextButton.setClickable(false);
        }
        if (position == 0) {
            previousButton.setClickable(false);
        } else {
            previousButton.setClickable(true);
        }
    }

    // accessors used by the activity's callbacks
    public static Uri getShareUri(PhotoViewActivity activity) {
        return activity.shareUri;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static Uri setShareUri(PhotoViewActivity activity, Uri uri) {
        activity.shareUri = uri;
        return uri;
    }

    public static void selectPosition(PhotoViewActivity activity, int position) {
        activity.setCurrentPosition(position);
    }


}
