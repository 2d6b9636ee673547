/*
 * Handles one page of a paged photo request for the photo screen. A success updates the
 * paginator's last page number, adds the page's photos to the shown list and turns off the
 * paginator's loading flag. A failure hides the list and shows the empty view.
 */
package app.ui.callbacks;

import android.util.Log;
import android.view.View;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import com.welravio.latest.mehndidesigns.offiline.activity.PhotoActivity;
import com.welravio.latest.mehndidesigns.offiline.models.ApiError;
import com.welravio.latest.mehndidesigns.offiline.models.PhotoResponce;

public class PhotoLoadCallback
  implements ParsedRequestListener
{
  public final PhotoActivity activity;
  
  public PhotoLoadCallback(PhotoActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onError(ANError error)
  {
    error.printStackTrace();
    PhotoActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
    PhotoActivity.getRecyclerView(activity).setVisibility(View.GONE);
    PhotoActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
    ApiError apiError = error.getErrorAsObject(ApiError.class);
    // When the error body parses as an ApiError, its message is logged; otherwise the raw stack
    // trace is printed.
    if (apiError != null) {
      Log.e("DEBUG", apiError.getMessage());
    } else {
      error.printStackTrace();
    }
  }
  
  @Override
  public void onResponse(Object response)
  {
    PhotoResponce page = (PhotoResponce)response;
    PhotoActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
    PhotoActivity.getEmptyView(activity).setVisibility(View.GONE);
    PhotoActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
    // The last page number is refreshed from every response, not only the first one.
    PhotoActivity.getPaginator(activity).lastPage = page.getLast_page();
    // Only page 1 clears the list. Later pages, such as page 3 after pages 1 and 2, are added
    // below the photos already shown.
    if (PhotoActivity.getPaginator(activity).getPage() == 1) {
      PhotoActivity.getPhotos(activity).clear();
    }
    PhotoActivity.getPhotos(activity).addAll(page.getData());
    PhotoActivity.getPhotoAdapter(activity).notifyDataSetChanged();
    PhotoActivity.getSwipeRefreshLayout(activity).setRefreshing(false);
    // The loading flag is cleared last, after the new photos are already in the adapter.
    PhotoActivity.getPaginator(activity).setLoading(false);
  }
}
