// Stand-in for the support library's SwipeRefreshLayout: pulling its child down while the child is
// at its top, past a threshold, shows a ring in the first scheme colour and calls the listener.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float threshold;
    private final int touchSlop;
    private bk listener;
    private boolean refreshing;
    private float startY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        threshold = 64 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
    }

    public void setOnRefreshListener(bk listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    /**
     * Only the first colour is kept; the library's progress spinner cycles through every colour
     * given.
     */
    public void setColorSchemeResources(int... colorResIds) {
        paint.setColor(getResources().getColor(colorResIds[0]));
    }

    private boolean canPull() {
        View child = getChildAt(0);
        return !refreshing && listener != null && (child == null || !child.canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            startY = event.getY();
        // Takes the gesture from the child once it is a downward drag at the child's top.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && canPull()
                && event.getY() - startY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && canPull()
                && event.getY() - startY > threshold) {
            setRefreshing(true);
            listener.c_();
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing)
            canvas.drawCircle(getWidth() / 2f, threshold / 2, threshold / 4, paint);
    }
}
