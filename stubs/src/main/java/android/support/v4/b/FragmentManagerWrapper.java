// Stand-in for the support library's FragmentManager, wrapping android.app.FragmentManager.
package android.support.v4.b;

import android.app.FragmentManager;

public class FragmentManagerWrapper {
    private final FragmentManager manager;

    public FragmentManagerWrapper(FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public z a() {
        return new z(manager.beginTransaction());
    }
}
