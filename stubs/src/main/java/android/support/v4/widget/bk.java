// Stand-in for the support library's SwipeRefreshLayout refresh listener (shrunken name bk).
package android.support.v4.widget;

public interface bk {
    /** Called when the user pulled to refresh. */
    void c_();
}
