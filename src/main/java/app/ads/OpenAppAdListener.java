/*
 * Implements OpenAppadListener with no members of its own; the constructor ignores its manager
 * argument.
 */
package app.ads;

import com.meldera.savestorywa.activities.OpenAppad;

public class OpenAppAdListener implements OpenAppad.OpenAppadListener{
    public OpenAppAdListener(OpenAppad.AppOpenAdManager appOpenAdManager) {
        super();
    }
}
