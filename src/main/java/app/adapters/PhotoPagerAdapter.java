/*
 * Supplies one full-size photo page per position to a ViewPager. instantiateItem inflates
 * photo_pager_item, fills its image, adds the page to the container and returns the page itself as
 * the key object. isViewFromObject then matches that key by identity. destroyItem undoes both the
 * add and the entry in views, which holds the live pages by position between those two calls.
 */
package app.adapters;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import com.welravio.latest.mehndidesigns.offiline.R;
import com.welravio.latest.mehndidesigns.offiline.models.Photo;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A {@link PagerAdapter} that provides
 * photos for a view pager.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<Photo> photos;

    /**
     * Holds only pages the pager has instantiated and not yet destroyed. For example, with pages 0
     * to 2 alive, destroying page 0 leaves keys 1 and 2.
     */
    public SparseArray<View> views = new SparseArray<View>();

    public PhotoPagerAdapter(Context context, List<Photo> images) {
        this.context = context;
        this.photos = images;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.photo_pager_item, container, false);
        ImageView imageView = page.findViewById(R.id.ivPagerPhoto);
        Photo photo = photos.get(position);
        // Online photos load image_url through Glide; offline ones are decoded from assets.
        if (photo.getOfflinePhoto() == null) {
            // Pages load the full image_url, while the grid rows in PhotoAdapter load thumb_url.
            Glide.with(context).load(photo.getImage_url()).into(imageView);
        } else {
            try {
                InputStream in = context.getAssets().open(photo.getOfflinePhoto());
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        container.addView(page);
        views.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root of photo_pager_item to be a RelativeLayout; a root of any other
        // type throws ClassCastException here.
        container.removeView((RelativeLayout) object);
        views.remove(position);
    }

}
