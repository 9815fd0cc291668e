// Stand-in for the support library's FragmentTransaction (shrunken name z), wrapping
// android.app.FragmentTransaction.
package android.support.v4.b;

import android.app.FragmentTransaction;

public class z {
    private final FragmentTransaction transaction;

    z(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** Replace. */
    public z a(int containerId, k fragment) {
        transaction.replace(containerId, fragment);
        return this;
    }

    /** Detach. */
    public z a(k fragment) {
        transaction.detach(fragment);
        return this;
    }

    /** Attach. */
    public z b(k fragment) {
        transaction.attach(fragment);
        return this;
    }

    /** Commit. */
    public int a() {
        return transaction.commit();
    }
}
