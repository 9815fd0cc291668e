/*
 * A ListView that installs its own scroll listener once, at construction, and keeps it as the only
 * listener the superclass sees. A listener passed to setOnScrollListener is stored and every
 * scroll callback is forwarded to it. An optional direction listener is told up or down on scroll
 * events that move the list. The direction comes from comparing the first visible item and its top
 * offset with the previous event.
 */
package com.talrotia.themeutil.kolorette.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class ScrollListView extends ListView
{
    AbsListView.OnScrollListener userScrollListener;
    ScrollDirectionListener scrollDirectionListener;

    public ScrollListView(Context context) {
        super(context);
        init(context, null, null);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, null);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }


    private void init(Context context, AttributeSet attrs, Integer defStyle) {
        // Installed through super because the overridden setOnScrollListener below only stores the
        // listener.
        installScrollListener();
    }

    private void installScrollListener() {
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            // State from the previous event. Both start at 0, so the first event is compared
            // against item 0 at top 0.
            private int lastTop;
            private int lastFirstVisible;

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                if (scrollDirectionListener != null) {
                    updateScrollDirection(view, firstVisibleItem);
                }
            }

            private void updateScrollDirection(AbsListView view, int firstVisibleItem) {
                int top = 0;

                // With no child views, top stays 0.
                View firstView = view.getChildAt(0);
                if (firstView != null) {
                    top = firstView.getTop();
                }

                // Same first item, so its top edge decides. For example, a top going from -20 to
                // -10 means the content moved down on screen, which is reported as scroll up.
                // Equal tops report nothing.
                if (firstVisibleItem == lastFirstVisible) {
                    if (top > lastTop) {
                        scrollDirectionListener.onScrollUp();
                    } else if (top < lastTop) {
                        scrollDirectionListener.onScrollDown();
                    }
                } else if (firstVisibleItem < lastFirstVisible) {
                    scrollDirectionListener.onScrollUp();
                } else {
                    scrollDirectionListener.onScrollDown();
                }

                lastTop = top;
                lastFirstVisible = firstVisibleItem;
            }
        });
    }


    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        userScrollListener = onScrollListener;
    }

    public void setOnDetectScrollListener(ScrollDirectionListener scrollDirectionListener) {
        this.scrollDirectionListener = scrollDirectionListener;
    }

}
