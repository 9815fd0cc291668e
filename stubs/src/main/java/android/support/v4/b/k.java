// Stand-in for the support library's Fragment (shrunken name k), built on android.app.Fragment.
package android.support.v4.b;

import android.app.Fragment;

public class k extends Fragment {

    /** The manager that holds this fragment. */
    public FragmentManagerWrapper e() {
        return new FragmentManagerWrapper(getFragmentManager());
    }
}
