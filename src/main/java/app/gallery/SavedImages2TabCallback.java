package app.gallery;

import com.meldera.savestorywa.activities.Tablayoutza4;

/**
 * Tab callback that only holds the owning SavedImagesFragment2.
 */
public final class SavedImages2TabCallback implements Tablayoutza4.SearchHost {
    public final SavedImagesFragment2 owner;
    public SavedImages2TabCallback(SavedImagesFragment2 owner) {
        this.owner = owner;
    }

}
