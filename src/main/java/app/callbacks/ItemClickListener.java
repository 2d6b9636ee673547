package app.callbacks;

/**
 * Callback for item clicks in adapters
 */
public interface ItemClickListener {

    /**
     * Called from the item click handlers in BannerAdapter and CategoryAdapter with an int
     * position.
     */
    void onItemClick(int position);

}
