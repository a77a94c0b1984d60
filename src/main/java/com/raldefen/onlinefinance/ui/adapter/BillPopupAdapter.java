/*
 * Feeds a popup list of bill entries, each row showing a title with an icon on its left and an
 * arrow that marks one selected row. Callers supply entries through setData and move the mark with
 * setSelected, and both redraw the list. getView picks one of two row layouts by the type fixed at
 * construction and keeps the looked-up child views in a holder stored as the row's tag.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bill.BillPopup;

import java.util.List;

public class BillPopupAdapter extends BaseAdapter {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ALTERNATE = 1;
    private Context mContext;
    private List<BillPopup> mList;
    /**
     * Fixed at construction: TYPE_ALTERNATE selects adapter_bill_popup2, and any other value
     * selects adapter_bill_popup.
     */
    private int layoutType = 0;
    private LayoutInflater mInflater;
    /**
     * Starts at 0, so before any setSelected call the first row shows the arrow.
     */
    private int selectedPosition = 0;

    public BillPopupAdapter(Context context, int type) {
        this.mContext = context;
        this.layoutType = type;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 加载数据
     *
     * @param list
     */
    public void setData(List<BillPopup> list) {
        // A null or empty list is ignored, so the entries already shown stay in place rather than
        // being cleared.
        if (list != null && !list.isEmpty()) {
            this.mList = list;
            this.notifyDataSetChanged();
        }
    }

    /**
     * 设置选中的position
     *
     * @param position
     */
    public void setSelected(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null && !mList.isEmpty() ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getBill(position);
    }

    public BillPopup getBill(int position) {
        // There is no bounds or null check, so data must be set and the position must be below
        // getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        BillPopupHolder billPopupHolder;
        // Both layouts must provide a_title and a_arrow, since the same lookups serve either one.
        if (convertView == null) {
            billPopupHolder = new BillPopupHolder();
            if (layoutType == TYPE_ALTERNATE) {
                view = mInflater.inflate(R.layout.adapter_bill_popup2, parent, false);
            } else {
                view = mInflater.inflate(R.layout.adapter_bill_popup, parent, false);
            }
            billPopupHolder.title = (TextView) view.findViewById(R.id.a_title);
            billPopupHolder.arrow = (ImageView) view.findViewById(R.id.a_arrow);
            view.setTag(billPopupHolder);
        } else {
            view = convertView;
            billPopupHolder = (BillPopupHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row keeps whatever its previous
        // position left.
        if (selectedPosition == position) {
            billPopupHolder.arrow.setVisibility(View.VISIBLE);
        } else {
            billPopupHolder.arrow.setVisibility(View.GONE);
        }

        BillPopup bean = getBill(position);

        if (bean != null) {
            billPopupHolder.title.setText(bean.getTitle());
            // Puts the entry's icon resource to the left of the title, with no drawables on the
            // other sides.
            billPopupHolder.title.setCompoundDrawablesWithIntrinsicBounds(bean.getIconRes(), 0, 0, 0);
        }
        return view;
    }

    private class BillPopupHolder {
        TextView title;
        ImageView arrow;
    }
}
