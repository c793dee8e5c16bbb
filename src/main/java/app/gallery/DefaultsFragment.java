/*
 * Fragment subclass exposing one public constant default value, zero.
 */
package app.gallery;

import androidx.fragment.app.Fragment;

public class DefaultsFragment extends Fragment {
    public static final int DEFAULT_VALUE;

    static {
        // A blank static final field must be assigned exactly once, here.
        DEFAULT_VALUE = 0;
    }
}
