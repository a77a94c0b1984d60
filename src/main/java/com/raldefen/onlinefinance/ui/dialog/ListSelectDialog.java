/*
 * A list-picking dialog fragment that works in single-select or multi-select mode. newInstance
 * packs the title, an optional Builder and the list (wrapped in ListHolder so it can be
 * serialized) into the arguments, and sets the ItemCallback on the instance. In onCreateView, init
 * reads the arguments and builds one selection flag per item from isItemChecked. initView then
 * attaches the adapter, which hands each row's views to onBindItem. In single-select mode a tap
 * reports its position and closes the dialog. In multi-select mode taps toggle flags until the
 * header button reports every flagged position.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Class Note: 列表选择对话框
 */
public class ListSelectDialog<T> extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String EXTRA_TITLE = "title";
    private static final String ARG_BUILDER = "builder";
    private static final String ARG_DATA = "data";

    /**
     * Tag passed to the FragmentManager by show(FragmentManager).
     */
    private final String TAG = getClass().getSimpleName();

    private String mTitle;

    private Context mContext;
    /**
     * When null, the dialog behaves as single-select, wraps its width and hides the header button.
     */
    private ListSelectDialog.Builder builder;
    @SuppressWarnings("FieldCanBeLocal")
    private ListSelectAdapter adapter;

    private TextView titleView;
    private TextView closeView;
    private ListView mListView;
    @SuppressWarnings("FieldCanBeLocal")
    private List<T> mList;
    /**
     * Runs parallel to mList: index i says whether item i is checked. Built once in init and
     * flipped by taps in multi-select mode.
     */
    private List<Boolean> selectedFlags;

    /**
     * Held only in this field, not in the arguments. A recreated fragment has none, so binding,
     * initial checks and selection reports are skipped.
     */
    private ItemCallback listener;


    public static <T> ListSelectDialog newInstance(String title, List<T> list, ItemCallback listener) {
        return newInstance(title, list, listener, null);
    }

    /**
     * builder may be null. The list is wrapped in ListHolder and stored as Serializable, so its
     * elements need to be serializable when the Bundle is written out.
     */
    public static <T> ListSelectDialog newInstance(String title, List<T> list, ItemCallback listener, Builder builder) {
        ListSelectDialog dialog = new ListSelectDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putSerializable(ARG_BUILDER, builder);
        args.putSerializable(ARG_DATA, new ListHolder(list));
        dialog.setArguments(args);
        // The listener must be set here, before the fragment is shown. init calls
        // buildSelectedFlags, which asks the listener for each item's initial state; without a
        // listener every flag starts false.
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored so initView can build the adapter's inflater from the activity.
        this.mContext = activity;
    }

    public void show(FragmentManager manager) {
        super.show(manager, TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so the dialog and its window exist by the time the size
        // and animation are applied.
        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
            // Bottom mode uses the full display width and half its height, so a 1080x1920 display
            // gives 1080x960 px. Otherwise the width wraps the content and the height is still
            // half the display.
            if (builder != null && builder.isBottom) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setLayout(dm.widthPixels, dm.heightPixels / 2);
            } else
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, dm.heightPixels / 2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar is removed here, before the dialog receives this view as its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_list_select, container, true);
        // init runs before initView so that mTitle, builder and the flags are ready when the views
        // and the adapter are set up.
        init();
        initView(view);
        return view;
    }

    private void init() {
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(EXTRA_TITLE, null);
            builder = (Builder) args.getSerializable(ARG_BUILDER);
            // Both factories always store a ListHolder, so holder is present for dialogs built
            // through them. holder.list may still be null, which yields an empty flag list.
            ListHolder holder = (ListSelectDialog.ListHolder) args.getSerializable(ARG_DATA);
            mList = holder.list;
            selectedFlags = buildSelectedFlags(mList);
        }
    }


    private void initView(View root) {
        titleView = (TextView) root.findViewById(R.id.d_title);
        closeView = (TextView) root.findViewById(R.id.d_close);
        mListView = (ListView) root.findViewById(R.id.d_listView);
        adapter = new ListSelectAdapter(mContext);
        mListView.setAdapter(adapter);

        closeView.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        titleView.setText(mTitle);
        // In multi-select mode the header button is always shown, reading 确定 when no text is
        // given. In single-select mode it appears only if isHeadRightShow is set. Without a
        // builder it is hidden.
        if (builder != null) {
            if (builder.isMultiSelect) {
                closeView.setVisibility(View.VISIBLE);
                closeView.setText(TextUtils.isEmpty(builder.headRightText) ? "确定" : builder.headRightText);
            } else {
                closeView.setVisibility(builder.isHeadRightShow ? View.VISIBLE : View.GONE);
                closeView.setText(builder.headRightText);
            }
        } else {
            closeView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.d_close:
                confirm();
                break;
        }
    }

    /**
     * In multi-select mode this reports the flagged positions before closing; the array is empty
     * if none are checked. Otherwise the button only closes the dialog.
     */
    private void confirm() {
        if (builder != null && builder.isMultiSelect) {
            if (listener != null) {
                listener.onItemsSelected(getSelectedPositions());
            }
        }
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The single-select path passes the one tapped position through the varargs parameter and
        // closes at once.
        if (builder == null || !builder.isMultiSelect) {
            if (listener != null)
                listener.onItemsSelected(position);
            dismiss();

        } else {
            // A tap flips that row's flag, so flags [false, true] become [true, true] after a tap
            // on row 0. The adapter refresh redraws the icons. With an empty flag list, taps are
            // ignored.
            if (selectedFlags != null && !selectedFlags.isEmpty()) {
                boolean flag = !selectedFlags.get(position);
                selectedFlags.set(position, flag);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置监听器
     *
     * @param listener 监听器
     */
    public void setListener(ItemCallback listener) {
        this.listener = listener;
    }

    /**
     * 构建已经选中的标志
     *
     * @return List<Boolean>
     */
    private List<Boolean> buildSelectedFlags(List<T> list) {
        // Builds one flag per item, in list order, taken from isItemChecked. A null or empty list
        // gives an empty flag list.
        List<Boolean> flags = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (listener != null) {
                    T data = list.get(i);
                    flags.add(listener.isItemChecked(i, data));
                } else
                    flags.add(false);
            }
        }
        return flags;
    }

    /**
     * 获取已经选中的位置集合
     *
     * @return int[]
     */
    private int[] getSelectedPositions() {
        // Collects the indices whose flag is true, in ascending order, then copies them into an
        // int array. Flags [true, false, true] give {0, 2}.
        List<Integer> result = new ArrayList<>();
        if (selectedFlags != null && !selectedFlags.isEmpty()) {
            for (int i = 0; i < selectedFlags.size(); i++) {
                Boolean selected = selectedFlags.get(i);
                if (selected) {
                    result.add(i);
                }
            }
        }

        int[] temp = new int[result.size()];
        if (!result.isEmpty()) {
            for (int i = 0; i < result.size(); i++) {
                temp[i] = result.get(i);
            }
        }

        return temp;
    }

    private class ListSelectAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public ListSelectAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, so a missing list shows an empty ListView.
            return (null == mList || mList.isEmpty()) ? 0 : mList.size();
        }

        @Override
        public T getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListSelectDialog.ListSelectAdapter.ItemViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ListSelectDialog.ListSelectAdapter.ItemViewHolder();
                convertView = mInflater.inflate(R.layout.adapter_dialog_list_select, parent, false);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.a_title);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.a_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ListSelectDialog.ListSelectAdapter.ItemViewHolder) convertView.getTag();
            }
            T t = getItem(position);
            // Icon visibility comes from the flag only when a flag exists for this row. onBindItem
            // runs afterwards and can still change both views.
            if (selectedFlags != null && !selectedFlags.isEmpty() && selectedFlags.size() > position) {
                boolean flag = selectedFlags.get(position);
                viewHolder.iconView.setVisibility(flag ? View.VISIBLE : View.GONE);
            }
            if (listener != null)
                listener.onBindItem(position, t, viewHolder.tvTitle, viewHolder.iconView);

            return convertView;
        }

        class ItemViewHolder {
            TextView tvTitle;
            ImageView iconView;
        }
    }

    /**
     * onBindItem fills a row's views, isItemChecked supplies each item's initial state, and
     * onItemsSelected receives one position in single-select mode or all flagged positions in
     * multi-select mode.
     */
    public interface ItemCallback<T> {
        void onBindItem(int position, T data, TextView titleView, ImageView iconView);

        void onItemsSelected(int... positions);

        boolean isItemChecked(int position, T data);
    }

    /**
     * Wraps the list so it can go into the Bundle as a single Serializable value.
     */
    private static class ListHolder<T> implements Serializable {

        private List<T> list;

        public ListHolder(List<T> list) {
            this.list = list;
        }
    }

    /**
     * Option set stored in the arguments. Unset flags default to false and the text to null, and
     * each setter returns this so calls can be chained.
     */
    public static class Builder implements Serializable {
        private boolean isBottom;
        private boolean isMultiSelect;
        private boolean isHeadRightShow;
        private String headRightText;

        public ListSelectDialog.Builder setMultiSelect(boolean multiSelect) {
            isMultiSelect = multiSelect;
            return this;
        }

        public ListSelectDialog.Builder setBottom(boolean bottom) {
            isBottom = bottom;
            return this;
        }

        public ListSelectDialog.Builder setHeadRightShow(boolean headRightShow) {
            isHeadRightShow = headRightShow;
            return this;
        }

        public ListSelectDialog.Builder setHeadRightText(String headRightText) {
            this.headRightText = headRightText;
            return this;
        }
    }
}
