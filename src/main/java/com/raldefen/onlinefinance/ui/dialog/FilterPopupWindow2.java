/*
 * Popup showing a grid of bill menu entries over a dimmed full-screen background. The caller
 * supplies the entries. A tap on a cell reports its position and entry to the listener and closes
 * the popup; a tap on the backdrop only closes it. selectItem marks the current cell in the
 * adapter. getMenuList returns the list given to the constructor.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bill.BillMenuBean;
import com.raldefen.onlinefinance.ui.adapter.BillMenuAdapter;

import java.util.ArrayList;

public class FilterPopupWindow2 extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private FilterSelectListener listener;
    private ArrayList<BillMenuBean> mList;
    private BillMenuAdapter filterAdapter;

    public FilterPopupWindow2(Context context, FilterSelectListener listener, ArrayList<BillMenuBean> menuList) {
        this.mContext = context;
        this.listener = listener;
        // The list is kept as passed, not copied, so the caller and getMenuList share it.
        this.mList = menuList;

        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_filter, null);
        contentView.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x7F000000));
        setOutsideTouchable(true);
        setFocusable(true);

        GridView gridView = (GridView) contentView.findViewById(R.id.filter_gridView);
        filterAdapter = new BillMenuAdapter(mContext, mList);
        gridView.setAdapter(filterAdapter);
        gridView.setOnItemClickListener(this);
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a click from a view with this id closes the popup; the listener is on the
            // inflated root.
            case R.id.filter_popup:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry comes from the adapter by position, and the popup closes after the listener
        // returns.
        BillMenuBean menuBean = filterAdapter.getMenuItem(position);
        if (listener != null) {
            listener.onFilterSelected(position, menuBean);
        }
        dismiss();
    }

    public ArrayList<BillMenuBean> getMenuList() {
        return mList;
    }

    public void selectItem(int position) {
        filterAdapter.setSelectedPosition(position);
    }

    public interface FilterSelectListener {
        void onFilterSelected(int position, BillMenuBean bean);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later, the height becomes the display height minus the anchor's visible
        // bottom, so the popup fills only the area under the anchor. For example, 2000 − 400 gives
        // 1600 pixels. Older versions keep the full-height size from initView.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
            showAsDropDown(anchor, 0, 0);
        } else {
            showAsDropDown(anchor, 0, 0);
        }
    }
}
