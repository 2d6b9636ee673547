/*
 * Shows a list of banners in a RecyclerView, one inflated banner_item row each, with the image
 * fetched by Glide from the banner's image URL. onCreateViewHolder builds a holder per row and
 * onBindViewHolder fills it for a position. A tap on a row reports its adapter position to the
 * ItemClickListener given at construction. That listener and the banner list are shared by every
 * holder.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.callbacks.ItemClickListener;

import com.welravio.latest.mehndidesigns.offiline.R;
import com.welravio.latest.mehndidesigns.offiline.models.Banner;

import java.util.ArrayList;

public class BannerAdapter extends RecyclerView.Adapter {

    public ArrayList<Banner> banners;
    public ItemClickListener listener;

    class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public LinearLayout layout;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivBanner);
            layout = itemView.findViewById(R.id.llMainLayout);

            // a single banner fills the whole width
            if (banners.size() == 1) {
                // The size is checked when the holder is created, not when it is bound, so a
                // holder made while the list held one banner keeps the full width after the list
                // grows.
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            // The position is read at tap time rather than bind time, so it follows moves and
            // removals made after the row was bound.
            itemView.setOnClickListener(view -> listener.onItemClick(getAdapterPosition()));
        }
    }

    public BannerAdapter(ArrayList<Banner> banners, ItemClickListener listener) {
        this.banners = banners;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banner_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext())
                .load(banners.get(position).getImage_url())
                .into(((BannerViewHolder) holder).imageView);
    }
}
