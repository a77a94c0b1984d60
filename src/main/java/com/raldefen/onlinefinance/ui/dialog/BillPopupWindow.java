/*
 * Popup showing a two-item list over a dimmed full-screen background, in one of two modes chosen
 * by the constructor. Mode 0 lists two display orders as text. Mode 1 lists day and month views
 * with icons, and the mode is handed to the adapter. A row tap reports the position and title,
 * then dismisses the popup. Every dismissal, whether by tap, back key or outside touch, also calls
 * the listener's dismiss(). selectItem lets the caller mark the current row in the adapter.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.bill.BillPopup;
import com.raldefen.onlinefinance.ui.adapter.BillPopupAdapter;

import java.util.ArrayList;
import java.util.List;

public class BillPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    private Context mContext;
    private BillPopupListener listener;
    private List<BillPopup> mList;
    private BillPopupAdapter adapter;

    private int displayMode;

    public BillPopupWindow(Context context, BillPopupListener billPopupListener) {
        super(context);
        this.mContext = context;
        this.listener = billPopupListener;
        mList = buildSortItems();
        displayMode = 0;

        initView();
    }

    /**
     * Any call with a third argument, whatever its value, selects the query list and mode 1.
     */
    public BillPopupWindow(Context context, BillPopupListener billPopupListener, boolean bill) {
        super(context);
        this.mContext = context;
        this.listener = billPopupListener;
        mList = buildQueryItems();
        displayMode = 1;

        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_bill, null);
        contentView.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 0x7F000000 is black at about half opacity, which gives the dimmed backdrop.
        setBackgroundDrawable(new ColorDrawable(0x7F000000));
        setOutsideTouchable(true);
        setFocusable(true);

        ListView listview = (ListView) contentView.findViewById(R.id.pupup_listview);
        listview.setCacheColorHint(Color.parseColor("#00000000"));
        listview.setSelector(R.color.transparent);
        adapter = new BillPopupAdapter(mContext, displayMode);
        listview.setAdapter(adapter);
        adapter.setData(mList);
        listview.setOnItemClickListener(this);

        contentView.setOnClickListener(this);

        this.setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a click from a view with this id closes the popup; the listener is set on the
            // inflated root.
            case R.id.popup_bill:
                dismiss();
                break;
        }
    }

    private List<BillPopup> buildSortItems() {
        List<BillPopup> list = new ArrayList<>();
        BillPopup p = new BillPopup();
        p.setTitle("按日期展示");
        list.add(p);
        p = new BillPopup();
        p.setTitle("按项目展示");
        list.add(p);
        return list;
    }

    private List<BillPopup> buildQueryItems() {
        List<BillPopup> list = new ArrayList<>();
        BillPopup p = new BillPopup();
        p.setTitle("按日查看");
        p.setIconRes(R.drawable.icon_type_day);
        list.add(p);
        p = new BillPopup();
        p.setTitle("按月查看");
        p.setIconRes(R.drawable.icon_type_month);
        list.add(p);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BillPopup p = adapter.getBill(position);
        if (listener != null) {
            // Position 0 or 1 maps to the first or second item of whichever list the mode built.
            listener.onItemSelected(position, p.getTitle());
        }
        dismiss();
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.dismiss();
        }
    }

    public void selectItem(int position) {
        adapter.setSelected(position);
    }

    public interface BillPopupListener {
        void onItemSelected(int position, String title);

        void dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later, the full-height size set in initView is replaced by the space below
        // the anchor. For example, a 1920-pixel-tall display with the anchor's visible bottom at
        // 300 gives a height of 1620, so the popup starts under the anchor and ends at the screen
        // bottom.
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
