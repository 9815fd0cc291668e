// Stand-in for the support library's Fragment (shrunken name k), built on android.app.Fragment.
package android.support.v4.b;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class k extends Fragment {

    // The framework callbacks run through the short names, so overriding either works.
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    public void a(Activity activity) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        j();
    }

    public void j() {
    }

    @Override
    public void onStop() {
        m();
        super.onStop();
    }

    public void m() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        n();
    }

    public void n() {
    }

    public void b(Bundle args) {
        setArguments(args);
    }

    public Activity c() {
        return getActivity();
    }

    public Resources d() {
        return getResources();
    }

    /** The manager that holds this fragment. */
    public FragmentManagerWrapper e() {
        return new FragmentManagerWrapper(getFragmentManager());
    }
}
