/*
 * Shows a titled list of strings with a check mark on the selected row, reports the tapped
 * position to OnSingleSelectListener, then closes. The option adapter is wrapped in
 * ItemHeightLimitAdapter with a 6.5 factor before the list sees it. updateData replaces the inner
 * adapter's list through the wrapper and notifies it. selectedIndex is shared between the dialog
 * and the inner adapter, which draws the check icon on the row whose position equals it. initView
 * binds the title and creates the list view that show() and setTitleGravity rely on.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.adapter.ItemHeightLimitAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.belvoria.dialog.base.IDialog;

import java.util.List;

/**
 * 单选对话框
 *
 * @see #create(android.content.Context, String, List, int)
 * @see SingleSelectDialog.OnSingleSelectListener
 */
public class SingleSelectDialog extends IDialog implements AdapterView.OnItemClickListener {

    public OnSingleSelectListener listener;
    /**
     * The first show never scrolls to the selection; later shows do.
     */
    public boolean firstShow = true;

    private final String title;
    private int selectedIndex;

    private LinearLayout titleLayout;
    private TextView titleView;
    private ListView mListView;
    private ItemHeightLimitAdapter adapter;

    /**
     * The constructor is private so instances come from create. The short create passes gravity 0,
     * which equals Gravity.NO_GRAVITY, so the adapter leaves row alignment untouched.
     */
    private SingleSelectDialog(Context context, String title, List<String> options, int selectedIndex, int gravity) {
        super(context, R.style.mydialog);
        this.title = title;
        this.selectedIndex = selectedIndex;
        OptionAdapter adapter = new OptionAdapter(options, gravity);
        ItemHeightLimitAdapter wrapperAdapter = new ItemHeightLimitAdapter(adapter, 6.5f);
        this.adapter = wrapperAdapter;
        setContentLayout(R.layout.dialog_single_select);
    }

    /**
     * 初始化选项对话框
     *
     * @param context       上下文
     * @param title         标题项
     * @param list          选项
     * @param selectedIndex 默认选中项索引值
     * @return 对话框对象
     */
    public static SingleSelectDialog create(Context context, String title, List<String> list, int selectedIndex) {
        return new SingleSelectDialog(context, title, list, selectedIndex, 0);
    }

    public static SingleSelectDialog create(Context context, String title, List<String> list, int selectedIndex, int gravity) {
        return new SingleSelectDialog(context, title, list, selectedIndex, gravity);
    }

    /**
     * 设置初始选项
     *
     * @param options 选项内容
     */
    public void setData(List<String> options) {
        // Passes -1 so the current selection is kept.
        updateData(options, -1);
    }

    /**
     * 更新数据
     *
     * @param options       选项内容
     * @param selectedIndex 默认选中项索引值，-1表示无效
     */
    public void updateData(List<String> options, int selectedIndex) {
        // Only -1 keeps the previous index; any other value, including other negatives, replaces
        // it.
        if (selectedIndex != -1) {
            this.selectedIndex = selectedIndex;
        }
        OptionAdapter adapter = (OptionAdapter) this.adapter.getWrappedAdapter();
        adapter.setData(options);
        this.adapter.notifyDataSetChanged();
        // Updating data also shows the dialog if it is not already showing.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void show() {
        super.show();
        // Scrolls to the selected row only from the second show on and only for an index of zero
        // or more; mListView must already exist by then.
        if (!firstShow && selectedIndex >= 0) {
            mListView.setSelection(selectedIndex);
        }
        firstShow = false;
    }

    @Override
    public void initView(View contentView) {
        titleLayout = (LinearLayout) contentView.findViewById(R.id.ll_title);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        // An empty or missing title hides the whole title bar.
        if (!StringUtil.isEmpty(this.title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
        this.mListView = (ListView) contentView.findViewById(R.id.listview);
        this.mListView.setAdapter(adapter);
        this.mListView.setOnItemClickListener(this);
    }

    /**
     * 选项标题对齐模式
     *
     * @param gravity 对齐方式
     */
    public void setTitleGravity(int gravity) {
        // titleView exists only after initView has run.
        titleView.setGravity(gravity);
    }

    /**
     * 设置监听器
     *
     * @param listener 选择监听器
     */
    public void setListener(OnSingleSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When the row's string is null, the callback is skipped and the selection is unchanged,
        // but the dialog still closes. The index is updated only when a listener is set, after the
        // callback, so during the callback the dialog still holds the old index.
        String option = (String) this.adapter.getItem(position);
        if (option != null && this.listener != null) {
            this.listener.onItemSelected(this, position);
            selectedIndex = position;
        }
        dismiss();
    }

    public class OptionAdapter extends BaseAdapter {
        private int gravity;
        private List<String> mDataList;

        public class ViewHolder {

            private TextView titleText;
            private ImageView checkIcon;
        }

        public OptionAdapter(List<String> data, int gravity) {
            this.mDataList = data;
            this.gravity = gravity;
        }

        public void setData(List<String> data) {
            this.mDataList = data;
        }

        @Override
        public int getCount() {
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public String getItem(int position) {
            // Returns null instead of throwing for a position at or beyond the list size.
            return mDataList != null && mDataList.size() > position ? mDataList.get(position) : null;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String text = this.mDataList.get(position);
            ViewHolder vh;
            // A row view is inflated when none is recycled or its tag is not a ViewHolder; custom
            // gravity is applied only at inflation.
            if (null == convertView || !(convertView.getTag() instanceof ViewHolder)) {
                vh = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.adapter_text_select, null);
                vh.titleText = (TextView) convertView.findViewById(R.id.textview1);
                vh.checkIcon = (ImageView) convertView.findViewById(R.id.iv_checked);
                if (this.gravity != Gravity.NO_GRAVITY) {
                    vh.titleText.setGravity(this.gravity);
                }
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            if (text != null) {
                vh.titleText.setText(text);
            }
            // The icon uses INVISIBLE rather than GONE, so every row keeps the icon's space and
            // the text stays aligned.
            if (SingleSelectDialog.this.selectedIndex == position) {
                vh.checkIcon.setVisibility(View.VISIBLE);
            } else {
                vh.checkIcon.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }
    }

    public interface OnSingleSelectListener {

        /**
         * selectedIndex is the tapped row's position in the list.
         */
        public void onItemSelected(SingleSelectDialog dialog, int selectedIndex);
    }
}
