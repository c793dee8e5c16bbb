/*
 * Stores the owning SavedParallelBusinessFragment behind the Tablayoutza4.SearchHost interface,
 * which needs no method bodies here; the owner is fixed at construction.
 */
package app.gallery;

import com.meldera.savestorywa.activities.Tablayoutza4;

/**
 * Tab callback that only holds the owning SavedParallelBusinessFragment.
 */
public final class SavedParallelBusinessTabCallback implements Tablayoutza4.SearchHost {
    public final SavedParallelBusinessFragment owner;
    public SavedParallelBusinessTabCallback(SavedParallelBusinessFragment owner) {
        this.owner = owner;
    }

}
