/*
 * Shows a post's pictures in a three-column grid and forwards taps to a listener. setImages fills
 * an internal list that the built-in adapter reads, then redraws the grid. The tap handler hands
 * that same list and the tapped position to the listener. msgId is kept beside the images because
 * each picture's URL is built from it.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raldefen.onlinefinance.im.model.circle.CircleImageBean;
import com.raldefen.onlinefinance.im.ui.view.GroupDataGridview;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.controller.bitmap.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a circle post, three to a row; a tap tells the listener which one.
 */
public class CirclePictureGrid extends GroupDataGridview {

	public interface PictureGridItemListener {
		void onItemClick(int index, List<CircleImageBean> images);
	}

	/**
	 * Owned by the grid: setImages copies entries in rather than keeping the caller's list.
	 */
	private final List<CircleImageBean> images = new ArrayList<CircleImageBean>();
	private long msgId;
	/**
	 * Null until set; taps are then ignored.
	 */
	private PictureGridItemListener listener;

	public CirclePictureGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(3);
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public Object getItem(int position) {
				return images.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled cell when it is an ImageView. Each cell fills its column width
				// and is 90 dp tall.
				ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
				view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Tools.dip2px(90)));
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// getUrl is given the post id stored by the last setImages call.
				FinalBitmap.create(getContext()).display(view, images.get(position).getUrl(msgId));
				return view;
			}
		});
		// Registers the AdapterView tap handler; the overload below only stores the grid's own
		// listener.
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onItemClick(position, images);
				}
			}
		});
	}

	public void setImages(List<CircleImageBean> list, long msgId) {
		this.msgId = msgId;
		images.clear();
		// A null list just empties the grid.
		if (list != null) {
			images.addAll(list);
		}
		((BaseAdapter) getAdapter()).notifyDataSetChanged();
	}

	public void setOnItemClickListener(PictureGridItemListener listener) {
		this.listener = listener;
	}
}
