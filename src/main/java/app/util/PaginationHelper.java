package app.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when the user scrolls down near the end of a list laid out by a
 * LinearLayoutManager. One page is asked for at a time: after onPageChanged no other page is
 * asked for until setLoaded is called.
 */
public class PaginationHelper extends RecyclerView.OnScrollListener {

    /**
     * How close to the last item (the adapters' trailing footer row counts) the next page is asked
     * for.
     */
    private static final int VISIBLE_THRESHOLD = 2;

    private final PaginationListener listener;
    /**
     * page is the last page asked for, so the first request is for startPage + 1.
     */
    private int page;
    private boolean loading;

    public PaginationHelper(int startPage, PaginationListener listener) {
        this.page = startPage;
        this.listener = listener;
    }

    public void attach(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(this);
    }

    /**
     * This must be called after every page, failed loads included. Otherwise loading stays true
     * and no further page is ever asked for.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Sets the page the next request counts on from, e.g. back to 1 when the owner reloads the
     * list from its first page.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A layout manager that is not a LinearLayoutManager throws ClassCastException here.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // This is reported on every scroll event, not only on change. Position 0 counts as the top
        // even when it is partly scrolled off.
        listener.onScrollToTop(layoutManager.findFirstVisibleItemPosition() > 0);

        // Only a scroll down asks for more, so the layout passes of a short or still empty list
        // ask for nothing.
        if (!loading && dy > 0
                && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - VISIBLE_THRESHOLD) {
            // With 20 items, this runs once the last visible position reaches 18 (20 - 2).
            loading = true;
            page++;
            listener.onPageChanged(page);
        }
    }

    public interface PaginationListener {
        void onPageChanged(int page);

        /**
         * show is true while the list is scrolled away from its top.
         */
        void onScrollToTop(boolean show);
    }
}
