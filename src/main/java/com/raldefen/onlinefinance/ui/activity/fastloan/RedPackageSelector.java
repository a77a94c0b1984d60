/*
 * Shows a dialog that lists the borrower's red packets and reports the chosen packet, or null for
 * "none", through OnPackageSelectedListener. showPackages or setPackageData must run first. They
 * store the list, find the packet already checked and build the ActionDialog. The list and title
 * bar are wired only when the dialog inflates ContentItem. The choice is tracked both by each
 * bean's checked flag and by selectedPackage. A change unchecks the old packet, refreshes the
 * adapter, informs the listener and closes the dialog after 300 ms. An optional "don't use a
 * packet" header row, shown when the header mode is not 0, reports null.
 */
package com.raldefen.onlinefinance.ui.activity.fastloan;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BorrowerRedPackageBean;
import com.raldefen.onlinefinance.ui.adapter.RedPackInfoAdapter;
import com.belvoria.dialog.ActionDialog;
import com.belvoria.dialog.view.ViewItem;

import java.util.List;

/**
 * 选择红包
 */

public class RedPackageSelector implements View.OnClickListener {

    private Context mContext;

    private ListView mListView;
    private ActionDialog dialog;

    private int showUnuseHeader;// 0-不显示不使用红包， 1-显示
    private List<BorrowerRedPackageBean> packages;
    private BorrowerRedPackageBean selectedPackage;
    private RedPackInfoAdapter adapter;
    /**
     * Created on the first delayed dismiss from a click callback, so it posts to that callback's
     * thread looper.
     */
    private Handler handler;
    /**
     * Stays null when the header is hidden. The header click branch of onClick uses it, and that
     * branch can only fire when the header exists.
     */
    private ImageView noUseCheckIcon;

    public RedPackageSelector(Context context, OnPackageSelectedListener listener) {
        mContext = context;
        // May be null, and every call site checks it before use.
        this.listener = listener;
    }

    /**
     * 初始化
     */
    public void showPackages(List<BorrowerRedPackageBean> packages) {
        this.packages = packages;
        selectedPackage = findCheckedPackage(packages);
        // This entry point always hides the "don't use a packet" header, while setPackageData
        // takes the mode from its data.
        showUnuseHeader = 0;
        // The list and title bar are not set up here. That happens in ContentItem.initView, when
        // the dialog inflates this layout.
        dialog = ActionDialog.newBuilder(mContext).setView(
                new ContentItem(1, R.layout.layout_redpack_dialog_content, ""))
                .build();
    }

    /**
     * 初始化
     */
    public void setPackageData(RedPackageData data) {
        packages = data.getList();
        selectedPackage = findCheckedPackage(packages);
        showUnuseHeader = data.headerMode;
        dialog = ActionDialog.newBuilder(mContext).setView(
                new ContentItem(1, R.layout.layout_redpack_dialog_content, ""))
                .build();
    }

    /**
     * 查找已选择红包
     */
    private BorrowerRedPackageBean findCheckedPackage(List<BorrowerRedPackageBean> packages) {
        // The first checked bean wins. A null list or no checked bean gives null, which makes the
        // header row start out checked.
        if (packages != null) {
            for (BorrowerRedPackageBean bean : packages) {
                if (bean.isChecked()) {
                    return bean;
                }
            }
        }

        return null;
    }

    /**
     * 初始化列表
     */
    private void initListView(View view) {
        mListView = (ListView) view.findViewById(R.id.listview_red_package);
        // Any value other than 0 adds the header, not only 1.
        if (showUnuseHeader != 0) {
            View headView = LayoutInflater.from(mContext).inflate(R.layout.item_redpack_no_select, null);
            View contentView = headView.findViewById(R.id.layout_headview_content);
            noUseCheckIcon = (ImageView) headView.findViewById(R.id.btn_unuse_selected);
            if (selectedPackage == null) {
                noUseCheckIcon.setImageResource(R.drawable.icon_checkbox_selected);
                noUseCheckIcon.setSelected(true);
            } else {
                noUseCheckIcon.setImageResource(R.drawable.icon_checkbox_unselected);
            }
            // With a header, the list's own adapter is a wrapper, so onItemClick gets its bean
            // through parent.getAdapter() to keep the positions aligned. Taps on the header's
            // content go to onClick instead.
            mListView.addHeaderView(headView);
            contentView.setOnClickListener(this);
        }

        adapter = new RedPackInfoAdapter(mContext, packages);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BorrowerRedPackageBean bean = (BorrowerRedPackageBean) parent.getAdapter().getItem(position);
                // Packets with isCanUser false ignore taps. Tapping the packet that is already
                // checked closes the dialog at once and does not call the listener.
                if (bean.isCanUser()) {
                    if (bean.isChecked()) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } else {
                        // Unchecks the previous packet and the header icon so that only one choice
                        // is marked at a time.
                        if (selectedPackage != null) {
                            selectedPackage.setChecked(false);
                        }
                        if (noUseCheckIcon != null) {
                            noUseCheckIcon.setImageResource(R.drawable.icon_checkbox_unselected);
                            noUseCheckIcon.setSelected(false);
                        }
                        bean.setChecked(true);
                        if (listener != null) {
                            listener.onPackageSelected(bean);
                        }
                        selectedPackage = bean;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        // The 300 ms delay lets the refreshed checkmark show before the dialog
                        // closes.
                        dismissDelayed();
                    }
                }
            }
        });
    }

    /**
     * 延迟关闭弹窗
     */
    private void dismissDelayed() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, 300);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(View view) {

        View backview = view.findViewById(R.id.layout_back);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        backview.setOnClickListener(this);

        tvTitle.setText("选择红包");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_headview_content:// 不使用红包
                // If "no packet" is already selected, a tap only closes the dialog. Otherwise the
                // header is marked, the current packet is unchecked and null is reported.
                if (noUseCheckIcon.isSelected()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    noUseCheckIcon.setImageResource(R.drawable.icon_checkbox_selected);
                    noUseCheckIcon.setSelected(true);
                    clearSelection(-1);
                    if (listener != null) {
                        listener.onPackageSelected(null);
                    }

                    dismissDelayed();
                }
                break;
            case R.id.layout_back:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }

    private void clearSelection(int exceptPosition) {
        // Unchecks the current packet bean and redraws the list. selectedPackage itself still
        // points at that bean.
        if (selectedPackage != null) {
            selectedPackage.setChecked(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private OnPackageSelectedListener listener;

    public interface OnPackageSelectedListener {
        void onPackageSelected(BorrowerRedPackageBean pack);
    }

    public static class RedPackageData {
        /**
         * Same meaning as showUnuseHeader, which setPackageData copies from this field.
         */
        int headerMode;// 0-不显示不使用红包， 1-显示
        List<BorrowerRedPackageBean> list;

        public List<BorrowerRedPackageBean> getList() {
            return list;
        }

        public void setList(List<BorrowerRedPackageBean> list) {
            this.list = list;
        }

        public int getHeaderMode() {
            return headerMode;
        }

        public void setHeaderMode(int headerMode) {
            this.headerMode = headerMode;
        }

    }

    /**
     * Dialog content item whose inflation wires the title bar and the list. Both get this selector
     * as their click handler.
     */
    private class ContentItem extends ViewItem {

        public ContentItem(int layoutId, int contentId, Object data) {
            super(layoutId, contentId, data);
        }

        @Override
        public void initView(View convertView, Object data) {
            super.initView(convertView, data);
            // The back button and the header row share onClick, which tells them apart by view id.
            initTitleBar(convertView);
            initListView(convertView);
        }
    }
}
