/*
 * FlowLayout filled from a BaseAdapter: every data change or invalidation discards all children
 * and asks the adapter for fresh views. Clicks on those views are mapped back to adapter positions
 * for an AdapterView.OnItemClickListener. The nested TagAdapter provides the list-backed adapter,
 * and its subclasses only build item views.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class TagFlowView extends FlowLayout implements View.OnClickListener {
    private DataSetObserver dataObserver;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private BaseAdapter adapter;

    public TagFlowView(Context context) {
        super(context);
    }

    public TagFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No view reuse: each position is built with a null convert view. Ids are the position plus
     * 1000, so position 2 gets 1002, replacing any id the adapter set.
     */
    private void reset() {
        removeAllViews();
        if (adapter != null && adapter.getCount() > 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, this);
                view.setId(i + 1000);
                view.setOnClickListener(this);
                addView(view);
            }
        }
    }

    /**
     * The adapter must not be null, because the new observer is registered on it directly. No
     * children are built until the adapter next notifies a change.
     */
    public void setAdapter(BaseAdapter adapter) {
        // detach the observer from the previous adapter before switching
        if (dataObserver != null && this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        dataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                reset();
                super.onChanged();
            }

            @Override
            public void onInvalidated() {
                reset();
                super.onInvalidated();
            }
        };
        this.adapter.registerDataSetObserver(dataObserver);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Subtracting the 1000 offset recovers the position, which is also passed as the id;
            // the parent argument is null because no AdapterView exists.
            mOnItemClickListener.onItemClick(null, v, v.getId() - 1000, v.getId() - 1000);
        }
    }

    /**
     * List-backed adapter in which a null list becomes an empty one and item ids equal positions.
     */
    public static abstract class TagAdapter<T> extends BaseAdapter {
        public List<T> items = new ArrayList<T>();

        public TagAdapter(List<T> items) {
            this.items = items;
            if (this.items == null) {
                this.items = new ArrayList<T>();
            }
        }

        /**
         * Notifying makes the attached TagFlowView rebuild every tag view.
         */
        public void refreshData(List<T> items) {
            this.items = items;
            if (this.items == null) {
                this.items = new ArrayList<T>();
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            return getItemView(getItem(position), position);
        }

        public abstract View getItemView(T data, int position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
