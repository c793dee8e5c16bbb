/*
 * An empty Fragment whose only member is DEFAULT_VALUE, set to 0 in a static block.
 */
package app.gallery;

import androidx.fragment.app.Fragment;

public class EmptyFragmentA extends Fragment {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
