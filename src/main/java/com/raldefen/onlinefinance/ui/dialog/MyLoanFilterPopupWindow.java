/*
 * A full-width popup offering two grids of filter choices, product type and bill state, each
 * loaded from a string array through ConstList. Each grid has its own FilterAdapter holding one
 * selected key. Tapping a cell stores that cell's key and redraws the grid so the cell is
 * highlighted. initData and the reset button both set each adapter back to the window's stored
 * keys. The submit button, the reset button and the cancel view all go through onClick.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.ConstList;
import com.raldefen.onlinefinance.bean.ConstListItem;
import com.raldefen.onlinefinance.view.MyGridView;

import java.util.List;

/**
 * class note: 我的贷款 -> 筛选items
 */
public class MyLoanFilterPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private MyGridView typeGrid;
    private MyGridView stateGrid;
    private FilterAdapter typeAdapter;
    private FilterAdapter stateAdapter;
    /**
     * Baseline keys that initData and reset restore. A cell is highlighted only when its key
     * equals the adapter's key, so -1 highlights nothing unless an item's key is -1.
     */
    private int selectedTypeKey = -1;
    private int selectedStateKey = -1;

    public MyLoanFilterPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        // initView must run first, because initData uses the adapters it creates.
        initView();
        initData();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the popup's size comes from setWidth and setHeight below,
        // not from the root's layout attributes.
        View root = inflater.inflate(R.layout.popup_my_loan_filter, null);
        View cancelView = root.findViewById(R.id.view_cancel);

        setContentView(root);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set alongside setOutsideTouchable. On older Android versions
        // PopupWindow needs one to dismiss on outside touches.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);

        typeGrid = (MyGridView) root.findViewById(R.id.grid_type);
        stateGrid = (MyGridView) root.findViewById(R.id.grid_state);
        TextView resetButton = (TextView) root.findViewById(R.id.bn_reset);
        TextView submitButton = (TextView) root.findViewById(R.id.bn_submit);

        List<ConstListItem> typeList = ConstList.getList(mContext, R.array.my_loan_product_type);
        List<ConstListItem> stateList = ConstList.getList(mContext, R.array.my_loan_bill_state);
        typeAdapter = new FilterAdapter(typeList);
        stateAdapter = new FilterAdapter(stateList);
        typeGrid.setAdapter(typeAdapter);
        stateGrid.setAdapter(stateAdapter);

        resetButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        typeGrid.setOnItemClickListener(this);
        stateGrid.setOnItemClickListener(this);
        cancelView.setOnClickListener(this);
    }

    private void initData() {
        typeAdapter.setSelectedKey(selectedTypeKey);
        stateAdapter.setSelectedKey(selectedStateKey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_submit:
                onSubmit();
                break;
            case R.id.bn_reset:
                reset();
                break;
            case R.id.view_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids share this listener, so the parent's id picks the adapter to update. The
        // stored value is the item's key, not its position.
        if (parent.getId() == R.id.grid_type) {
            ConstListItem item = typeAdapter.getItemAt(position);
            typeAdapter.setSelectedKey(item.key);
        } else if (parent.getId() == R.id.grid_state) {
            ConstListItem item = stateAdapter.getItemAt(position);
            stateAdapter.setSelectedKey(item.key);
        }
    }

    private void reset() {
        // Restores the stored keys. Nothing in this class changes them from -1, so both grids
        // return to no selection.
        typeAdapter.setSelectedKey(selectedTypeKey);
        stateAdapter.setSelectedKey(selectedStateKey);
    }

    private void onSubmit() {

    }

    private class FilterAdapter extends BaseAdapter {

        private List<ConstListItem> mList;
        private LayoutInflater inflater;
        /**
         * Compared against each item's key in getView to decide which cell is drawn as selected.
         */
        private int selectedKey = -1;

        public FilterAdapter(List<ConstListItem> list) {
            this.mList = list;
            this.inflater = LayoutInflater.from(mContext);
        }

        public void setSelectedKey(int key) {
            this.selectedKey = key;
            notifyDataSetChanged();
        }

        /**
         * Uses selectedKey as an index into mList, so key 2 returns the third item. Any key
         * outside 0 to size-1, including -1, gives null.
         */
        public ConstListItem getSelectedItem() {
            if (selectedKey >= 0 && selectedKey < mList.size()) {
                return mList.get(selectedKey);
            }
            return null;
        }

        @Override
        public int getCount() {
            return (mList != null && !mList.isEmpty()) ? mList.size() : 0;
        }

        public ConstListItem getItemAt(int position) {
            return mList.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterViewHolder holder;
            if (convertView == null) {
                holder = new FilterViewHolder();
                convertView = inflater.inflate(R.layout.adapter_popup_my_loan_filter, parent, false);
                holder.titleView = (TextView) convertView.findViewById(R.id.a_title);
                convertView.setTag(holder);
            } else {
                holder = (FilterViewHolder) convertView.getTag();
            }
            ConstListItem item = getItemAt(position);
            holder.titleView.setText(item.value);
            Resources resources = mContext.getResources();
            // Both branches set both the text colour and the background, so a recycled cell never
            // keeps the other state. The selected cell gets the green text and the selected
            // background.
            if (selectedKey == item.key) {
                holder.titleView.setTextColor(resources.getColor(R.color.color_1FBA66));
                holder.titleView.setBackgroundResource(R.drawable.marry_item_bg_selected);
            } else {
                holder.titleView.setTextColor(resources.getColor(R.color.color_828282));
                holder.titleView.setBackgroundResource(R.drawable.marry_item_bg);
            }
            return convertView;
        }

        class FilterViewHolder {
            TextView titleView;
        }
    }
}
