package app.gallery;

import com.meldera.savestorywa.activities.Tabzalayout1;

public final class SearchQueryListener implements Tabzalayout1.OnSearchQueryListener {
    public final SavedWhatsAppFragment owner;

    public SearchQueryListener(SavedWhatsAppFragment owner) {
        this.owner = owner;
    }

    /**
     * Each query runs through a fresh filter from the owner's current adapter; a null adapter
     * throws here.
     */
    @Override
    public final void onSearchQueryChanged(String it) {
        this.owner.adapter.getFilter().filter(it);
    }
}
