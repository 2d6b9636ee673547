package app.adapters;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welravio.latest.mehndidesigns.offiline.models.Photo;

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
     * Views are keyed by page position; destroyItem removes the entry.
     */
    public SparseArray<View> views = new SparseArray<View>();

    public PhotoPagerAdapter(Context context, List<Photo> images) {
        this.context = context;
        this.photos = images;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself serves as the key object for each page.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Page roots have to be RelativeLayout, or this cast throws.
        container.removeView((RelativeLayout) object);
        views.remove(position);
    }

}
