// Stand-in for the support library's AppCompatActivity (shrunken name w), on android.app.Activity.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.b.FragmentManagerWrapper;
import android.support.v7.widget.Toolbar;

public class w extends Activity {

    /** Makes the toolbar the action bar; its Up click reaches onOptionsItemSelected. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar. */
    public a g() {
        // Never null here, unlike the library's action bar getter, which gives null when the
        // activity has no action bar.
        return new a(getActionBar());
    }

    /** The fragment manager. */
    public FragmentManagerWrapper f() {
        return new FragmentManagerWrapper(getFragmentManager());
    }
}
