/*
 * Opens the full-screen photo viewer when a grid row is tapped, passing along the whole photo
 * list. The tapped photo decides the form. With no offline asset name, the list travels as Gson
 * JSON together with that photo's category name. Otherwise only the asset names are sent. In both
 * cases the tapped row's adapter position goes in as a string under "id".
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import com.welravio.latest.mehndidesigns.offiline.activity.PhotoViewActivity;
import com.welravio.latest.mehndidesigns.offiline.models.Photo;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PhotoClickListener implements View.OnClickListener {

    public final PhotoAdapter.PhotoViewHolder holder;
    private final PhotoAdapter adapter;

    public PhotoClickListener(PhotoAdapter.PhotoViewHolder holder, PhotoAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        //Handle normal photo
        if (adapter.photos.get(holder.getAdapterPosition()).getOfflinePhoto() == null) {
            Gson gson = new Gson();
            // The TypeToken subclass keeps the generic element type Photo, which a plain
            // List.class would lose during serialization.
            Type type = new PhotoListType().getType();
            ArrayList<Photo> photos = adapter.photos;
            String json = gson.toJson(photos, type);

            //Create intent for PhotoViewActivity
            intent = new Intent(adapter.context, PhotoViewActivity.class);

            //Put additional information to intent including photos json
            intent.putExtra("id", String.valueOf(holder.getAdapterPosition()));
            intent.putExtra("name", adapter.photos.get(holder.getAdapterPosition()).getCategory_name());
            intent.putExtra("images", json);
        } else {
            ArrayList<String> offlineImages = new ArrayList<>();
            for (int i = 0; i < adapter.photos.size(); i++) {
                // Asset names are added in list order, so the index sent as "id" points at the
                // tapped photo. For example, tapping row 3 sends "3", and offlineImages.get(3) is
                // that photo's asset.
                offlineImages.add(adapter.photos.get(i).getOfflinePhoto());
            }
            intent = new Intent(adapter.context, PhotoViewActivity.class);
            //Put additional information to intent including offline image paths
            intent.putExtra("id", String.valueOf(holder.getAdapterPosition()));
            intent.putStringArrayListExtra("offline_images", offlineImages);
        }
        //Start PhotoViewActivity with some information
        adapter.context.startActivity(intent);
    }
}
