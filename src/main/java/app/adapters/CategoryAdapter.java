/*
 * Shows categories in a RecyclerView, one category_item row each, with the name as text and a
 * thumbnail loaded by Glide from the thumb URL. onCreateViewHolder inflates a row and builds its
 * holder, and onBindViewHolder fills it for a position. A tap reports the row's adapter position
 * to the listener passed to the constructor.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.callbacks.ItemClickListener;

import com.welravio.latest.mehndidesigns.offiline.R;
import com.welravio.latest.mehndidesigns.offiline.models.Category;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {

    public ArrayList<Category> categories;
    public ItemClickListener listener;

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivCategory);
            textView = itemView.findViewById(R.id.tvCategory);

            // The position is looked up when tapped, so the listener receives the row's current
            // index even after items shift.
            itemView.setOnClickListener(view -> listener.onItemClick(getAdapterPosition()));
        }
    }

    public CategoryAdapter(ArrayList<Category> categories, ItemClickListener clickListener) {
        this.categories = categories;
        this.listener = clickListener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        Category category = categories.get(position);

        categoryViewHolder.textView.setText(category.getName());

        // Holders are recycled, and Glide loads into the same image view on each bind, so every
        // bind replaces the thumbnail left by the previous category.
        Glide.with(holder.itemView.getContext())
                .load(categories.get(position).getThumb_url())
                .into(((CategoryViewHolder) holder).imageView);
    }

}
