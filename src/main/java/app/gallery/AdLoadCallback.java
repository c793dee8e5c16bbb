package app.gallery;

import android.util.Log;

import c.g.b.a.a.b0.a_2;
import c.g.b.a.a.m;

/**
 * Both ad load callbacks only write to the log under the "ContentValues" tag.
 */
public class AdLoadCallback extends c.g.b.a.a.b0.b_2 {
    public final SavedImagesFragment4 owner;

    public AdLoadCallback(SavedImagesFragment4 owner) {
        super();
        this.owner = owner;

    }

    @Override
    public void b(Object obj) {
        a_2 interstitialAd = (a_2) obj;
        Log.i("ContentValues", "onAdLoaded");
    }

    @Override
    public void a(m error) {
        Log.i("ContentValues", error.b);
    }
}
