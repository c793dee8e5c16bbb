/*
 * Gives a Tablayoutza2.SearchHost a reference back to the SavedMediaFragment that created it.
 */
package app.gallery;

import com.meldera.savestorywa.activities.Tablayoutza2;

/**
 * Keeps the SavedMediaFragment it serves; this class adds no overrides of its own.
 */
public final class SavedMediaTabCallback implements Tablayoutza2.SearchHost {
    /**
     * Fixed at construction and public, so the activity side can reach the fragment through it.
     */
    public final SavedMediaFragment owner;

    public SavedMediaTabCallback(SavedMediaFragment owner) {
        this.owner = owner;
    }
}
