package app.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a list: near its end, unless a page is loading or the last page is reached, it moves to
 * the next page and asks the subclass to load it.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How close to the end of the list, in items, the next page is asked for.
     */
    private static final int THRESHOLD = 6;

    public boolean loading;
    public int currentPage = 1;
    public int lastPage;

    public abstract void onLoadMore(int page);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (!loading && currentPage < lastPage
                && layoutManager.findLastVisibleItemPosition() + THRESHOLD >= layoutManager.getItemCount()) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public int getPage() {
        return currentPage;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
