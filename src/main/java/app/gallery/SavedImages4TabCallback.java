package app.gallery;

import com.meldera.savestorywa.activities.Tablayoutza3;

/**
 * Tab callback that only holds the owning SavedImagesFragment4.
 */
public final class SavedImages4TabCallback implements Tablayoutza3.SearchHost {
    public final SavedImagesFragment4 owner;
    public SavedImages4TabCallback(SavedImagesFragment4 owner) {
        this.owner = owner;
    }

}
