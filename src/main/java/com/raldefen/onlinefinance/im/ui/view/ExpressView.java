/*
 * Shows every ExpressionUtil.Expression as an icon in a seven-column grid. A tap converts the
 * tapped expression to a span with ExpressionUtil and inserts it into the EditText passed to
 * setEt. Until setEt is called, taps are ignored.
 */
package com.raldefen.onlinefinance.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.raldefen.onlinefinance.new_im.util.ExpressionUtil;
import com.raldefen.onlinefinance.util.Tools;

/**
 * The emoji panel: a grid of the expressions; a tap inserts the chosen one at the cursor of the
 * edit text it serves.
 */
public class ExpressView extends GridView implements AdapterView.OnItemClickListener {
	/**
	 * Grid position is the index into this array, so getCount, getItem, getView and onItemClick
	 * all agree on which expression a cell shows.
	 */
	private final ExpressionUtil.Expression[] expressions = ExpressionUtil.Expression.values();
	private ExpressionUtil expressionUtil;
	private EditText et;

	public ExpressView(Context context) {
		super(context);
		init(context);
	}

	public ExpressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		expressionUtil = new ExpressionUtil(context);
		setNumColumns(7);
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return expressions.length;
			}

			@Override
			public Object getItem(int position) {
				return expressions[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused only if it is an ImageView; every cell is then sized
				// to a 40 dp square and shows the expression's drawable.
				ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
				view.setLayoutParams(new AbsListView.LayoutParams(Tools.dip2px(40), Tools.dip2px(40)));
				view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				view.setImageResource(expressions[position].getResId());
				return view;
			}
		});
		setOnItemClickListener(this);
	}

	public void setEt(EditText et) {
		this.et = et;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (et == null) {
			return;
		}
		// getSelectionStart gives -1 when the text has no cursor; clamping to 0 inserts at the
		// start instead of passing a negative index to insert.
		int start = Math.max(et.getSelectionStart(), 0);
		et.getText().insert(start, expressionUtil.stringToSpan(expressions[position], et));
	}
}
