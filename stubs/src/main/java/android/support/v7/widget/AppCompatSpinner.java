// Stand-in for the support library's AppCompatSpinner: the framework Spinner under this name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * No background tinting, unlike the library's AppCompatSpinner.
 */
public class AppCompatSpinner extends Spinner {

    public AppCompatSpinner(Context context) {
        super(context);
    }

    public AppCompatSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
