/*
 * Implements Tablayoutza5.OnImageTabListener and only keeps a reference to its SavedImagesFragment
 * owner.
 */
package app.gallery;

import com.meldera.savestorywa.activities.Tablayoutza5;

public final class ImageTabListener implements Tablayoutza5.OnImageTabListener {
    public final SavedImagesFragment owner;

    public ImageTabListener(SavedImagesFragment owner) {
        this.owner = owner;
    }
}
