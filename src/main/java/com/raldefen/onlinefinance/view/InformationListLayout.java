/*
 * Lays out one child per adapter position inside a LinearLayout. setAdapter attaches a data-set
 * observer, and each change notification reconciles the children with the adapter's current count.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class InformationListLayout extends LinearLayout
{
	private BaseAdapter adapter;

	public InformationListLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * Matches children to positions: an existing child goes to getView as the convert view and
	 * stays in place, and a missing one is appended. The returned view is discarded for existing
	 * rows, so a refresh only shows if getView updates the passed view. Example: 5 children and a
	 * count of 3 refresh rows 0 to 2, then removeViews(3, 2) drops the other two.
	 */
	private DataSetObserver mObserver = new DataSetObserver()
	{
		public void onChanged()
		{
			if (adapter != null)
			{
				int count = adapter.getCount();
				if (count == 0)
					removeAllViews();
				else
				{
					for (int i = 0; i < count; i++)
					{
						View obj = getChildAt(i);
						if (obj == null)
						{
							View v = adapter.getView(i, obj, InformationListLayout.this);
							addView(v);
						}
						else
							adapter.getView(i, obj, InformationListLayout.this);
					}
					// Rows beyond the new count are dropped.
					removeViews(count, getChildCount() - count);
				}
			}
			requestLayout();
		}
	};

	public InformationListLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public InformationListLayout(Context context)
	{
		this(context, null);
	}

	public void setAdapter(BaseAdapter adapter)
	{
		if (this.adapter != null)
		{
			this.adapter.unregisterDataSetObserver(mObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null)
		{
			this.adapter.registerDataSetObserver(mObserver);
			// Notifying at once fires the observer, so the rows are built now rather than on the
			// next data change.
			this.adapter.notifyDataSetChanged();
		}
	}

  }
