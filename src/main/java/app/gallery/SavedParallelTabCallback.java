/*
 * Keeps a reference to the SavedParallelFragment that owns it so it can serve as a Tablayoutza3
 * search host; it has no behavior of its own.
 */
package app.gallery;

import com.meldera.savestorywa.activities.Tablayoutza3;

/**
 * Tab callback that only holds the owning SavedParallelFragment.
 */
public final class SavedParallelTabCallback implements Tablayoutza3.SearchHost {
    public final SavedParallelFragment owner;
    public SavedParallelTabCallback(SavedParallelFragment owner) {
        this.owner = owner;
    }

}
