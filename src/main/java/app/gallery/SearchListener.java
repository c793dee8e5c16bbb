/*
 * Forwards each search query from the tab activity to the filter of its SavedVideoFragment's
 * adapter.
 */
package app.gallery;

import com.meldera.savestorywa.activities.Tablayoutza5;

public final class SearchListener implements Tablayoutza5.SearchQueryListener {
    public final SavedVideoFragment owner;

    @Override
    public final void onQueryChanged(String str) {
        this.owner.adapter.getFilter().filter(str);
    }

    public SearchListener(SavedVideoFragment fragment) {
        this.owner = fragment;
    }
}
