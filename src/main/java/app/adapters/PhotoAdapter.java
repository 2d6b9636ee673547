/*
 * Lists photos in a RecyclerView, one photo_item row each, and decides per photo where its image
 * comes from. A photo with no offline asset name is shown from its thumb URL through Glide. A
 * photo with an asset name is decoded from the app's assets during the bind. Taps go to a
 * PhotoClickListener, which holds this adapter and the holder and reads the adapter's photos and
 * context to open the full viewer.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.welravio.latest.mehndidesigns.offiline.R;
import com.welravio.latest.mehndidesigns.offiline.models.Photo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Photo> photos;

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // The listener gets the holder rather than a fixed index, so it looks up the current
            // position at tap time.
            itemView.setOnClickListener(new PhotoClickListener(this, PhotoAdapter.this));
            imageView = itemView.findViewById(R.id.ivPhoto);
        }
    }

    public PhotoAdapter(ArrayList<Photo> photos, Context context) {

        this.photos = photos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (photos.get(position).getOfflinePhoto() == null) {

            Glide.with(holder.itemView.getContext())
                    .load(photos.get(position).getThumb_url())
                    .into(((PhotoViewHolder) holder).imageView);
        } else {

            Bitmap bitmap = null;

            // offline photos are read from the app's assets
            try {
                InputStream in = holder.itemView.getContext().getAssets().open(photos.get(position).getOfflinePhoto());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
                ((PhotoViewHolder) holder).imageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                // An asset that cannot be opened is only printed, and this bind then sets no
                // image.
                e.printStackTrace();
            }
        }
    }
}
