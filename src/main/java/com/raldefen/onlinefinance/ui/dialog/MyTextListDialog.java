/*
 * Shows a titled, scrollable list of text lines with one button, as a BaseDialogFragment.
 * newInstance copies the lines into the arguments. onCreateView inflates the layout, binds the
 * views and only then reads the arguments into them. updateList hides the list when there are no
 * lines, or caps the scroll area's height when there are many. Pressing the button dismisses the
 * dialog and then calls OnConfirmListener.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ListViewMaxHeight;

import java.util.ArrayList;
import java.util.List;

public class MyTextListDialog extends BaseDialogFragment implements View.OnClickListener{


    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_BUTTON_TEXT = "bn_text";

    private TextView titleView;
    private ListViewMaxHeight mListView;
    private Button submitButton;
    /**
     * Created once per view in initView and refilled by updateList and showContentView.
     */
    private ContentAdapter adapter;
    private ScrollView mScrollView;

    /**
     * Held only in this field, not in the arguments.
     */
    private OnConfirmListener listener;


    public static MyTextListDialog newInstance(String title, List<String> contentList, String buttonText, OnConfirmListener listener) {
        MyTextListDialog dialog = new MyTextListDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        // A Bundle needs an ArrayList, so any List is copied. A null list becomes an empty one,
        // which later hides the list view.
        args.putStringArrayList(EXTRA_CONTENT, dialog.copyToArrayList(contentList));
        args.putString(EXTRA_BUTTON_TEXT, buttonText);
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent's onCreateView runs first, but the view it returns is not used here.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.dialog_my_text_list, container, false);

        // Order matters: init writes into titleView, submitButton and the adapter, which initView
        // must have created first.
        initView(rootView);
        init();
        return rootView;
    }

    private void initView(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        mScrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        mListView = (ListViewMaxHeight) rootView.findViewById(R.id.listView);
        submitButton = (Button) rootView.findViewById(R.id.bn_submit);

        // A cache hint of 0 and a transparent selector keep rows from showing a dark background
        // while scrolling or a highlight when tapped.
        mListView.setCacheColorHint(0);
        mListView.setSelector(R.color.transparent);
        // context here is the field inherited from BaseDialogFragment.
        adapter = new ContentAdapter(context);
        mListView.setAdapter(adapter);

        submitButton.setOnClickListener(this);
    }

    public void init() {
        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString(EXTRA_TITLE);
            ArrayList<String> content = args.getStringArrayList(EXTRA_CONTENT);
            String buttonText = args.getString(EXTRA_BUTTON_TEXT);

            titleView.setText(title);
            submitButton.setText(buttonText);
            // The copy gives the adapter its own list, separate from the one held in the
            // arguments.
            updateList(copyToList(content));
        }
    }

    private void updateList(List<String> list) {
        if (list == null || list.isEmpty()) {
            mListView.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
            // More than 10 lines fixes the scroll area at 300 dip, through Tools.dip2px; with 10
            // or fewer its inflated height is kept. Example: 12 lines get the fixed height, while
            // 8 do not.
            if (list.size() > 10) {
                params.height = Tools.dip2px(300);
                mScrollView.setLayoutParams(params);
            }
            adapter.refreshData(list);
            mListView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Splits one text on newlines into rows, e.g. "a\nb" gives two rows. String.split drops
     * trailing empty strings, so "a\n" gives one row. Null or empty text hides the list.
     */
    private void showContentView(String repayPlan) {
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(repayPlan)) {
            if (repayPlan.contains("\n")) {
                String[] array =  repayPlan.split("\n");
                if (array != null && array.length > 0) {
                    for (String str : array) {
                        list.add(str);
                    }
                } else {
                    list.add(repayPlan);
                }
            } else {
                list.add(repayPlan);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
            if (list.size() > 10) {
                params.height = Tools.dip2px(300);
                mScrollView.setLayoutParams(params);
            }
            adapter.refreshData(list);
            mListView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_submit:
                // The dialog is dismissed before the listener runs, and only the submit id is
                // handled.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
                break;

        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Null and empty input both yield a new empty list; otherwise the same string references are
     * copied in order.
     */
    private ArrayList<String> copyToArrayList(List<String> list) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (list != null && !list.isEmpty()) {
            for (String info : list) {
                arrayList.add(info);
            }
        }
        return arrayList;
    }

    private List<String> copyToList(ArrayList<String> list) {
        List<String> arrayList = new ArrayList<String>();
        if (list != null && !list.isEmpty()) {
            for (String info : list) {
                arrayList.add(info);
            }
        }
        return arrayList;
    }

    /**
     * Holds whatever list refreshData last received; getCount reports 0 for a null or empty list,
     * so getItem is not reached in that case.
     */
    private class ContentAdapter extends BaseAdapter {

        private List<String> mList;
        private Context context;
        private LayoutInflater mInflater;

        public ContentAdapter(Context context) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        public void refreshData(List<String> list) {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (mList != null && !mList.isEmpty() ? mList.size() : 0);
        }

        @Override
        public String getItem(int position) {
            // Called from getView only with positions below getCount.
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated once and reused through the tagged ViewHolder, so only the text is
            // rebound for each position.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.adapter_dialog_my_text_list, parent, false);
                viewHolder.tvContent = (TextView) convertView.findViewById(R.id.content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String contentInfo = getItem(position);
            viewHolder.tvContent.setText(contentInfo);
            return convertView;
        }


        private class ViewHolder {
            TextView tvContent;
        }
    }

    public interface OnConfirmListener {
        void onClick();
    }

}
