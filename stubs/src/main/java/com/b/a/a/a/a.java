// Stand-in for the list animation library's bottom-entrance adapter: shows the wrapped adapter's
// rows, without the entrance animation.
package com.b.a.a.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class a extends BaseAdapter {

    private final BaseAdapter adapter;

    public a(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /** Attaches to the list; with no animation to run there is nothing to keep. */
    public void a(AbsListView list) {
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Works without a(list), unlike the library, whose getView throws IllegalStateException
        // when the list was never set.
        return adapter.getView(position, convertView, parent);
    }
}
