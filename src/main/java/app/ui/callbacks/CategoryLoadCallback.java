/*
 * Handles the result of a category request for the category screen. A success replaces the shown
 * categories with the response and shows the list, while a failure shows the empty view instead.
 * Both paths stop the pull-to-refresh spinner first.
 */
package app.ui.callbacks;

import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import com.welravio.latest.mehndidesigns.offiline.activity.CategoryActivity;
import com.welravio.latest.mehndidesigns.offiline.models.ApiError;

import java.util.List;

public class CategoryLoadCallback
  implements ParsedRequestListener
{
  public final CategoryActivity activity;
  
  public CategoryLoadCallback(CategoryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(ANError error)
  {
    // On failure, stop the spinner, show the empty view and remove the list from layout.
    CategoryActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
    CategoryActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
    CategoryActivity.getRecyclerView(activity).setVisibility(View.GONE);
    // The stack trace is printed only when the error body cannot be parsed as an ApiError.
    if (error.getErrorAsObject(ApiError.class) == null) {
      error.printStackTrace();
    }
  }
  
  @Override
  public void onResponse(Object response)
  {
    List categories = (List)response;
    CategoryActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
    // Clearing before adding makes each response a full replace, so a refresh never duplicates
    // earlier items.
    CategoryActivity.getCategories(activity).clear();
    CategoryActivity.getEmptyView(activity).setVisibility(View.INVISIBLE);
    CategoryActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
    CategoryActivity.getCategories(activity).addAll(categories);
    CategoryActivity.getAdapter(activity).notifyDataSetChanged();
  }
}
