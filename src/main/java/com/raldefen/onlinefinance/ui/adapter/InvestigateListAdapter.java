/*
 * Shows an investigator's investigation orders, one row each built in code. A row has a title, a
 * line with the date and borrower identity, and four action texts. New rows get fixed view ids so
 * that recycled rows can find their parts again. Every bind sets a fresh click handler on the four
 * actions. The handler first clears the red mark through hideRedPoint when the item has one, then
 * passes the tapped view and the item to onActionClick.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateListItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The investigation orders of an investigator: project, date and borrower's identity, a red dot
 * for news, and the actions (investigate, group chat, call, message) handed to the listener.
 */
public class InvestigateListAdapter extends BaseAdapter {

    public interface OnItemActionListener {
        void onActionClick(View view, InvestigateListItemInfo itemInfo);

        void hideRedPoint(InvestigateListItemInfo itemInfo);
    }

    private final Context context;
    private final List<InvestigateListItemInfo> list;
    private final OnItemActionListener listener;
    /**
     * This is set once at construction; value 1 marks the ended list, where the
     * start-investigation action is hidden.
     */
    private final int listType;
    private int allCount;

    public InvestigateListAdapter(Context context, List<InvestigateListItemInfo> list, OnItemActionListener listener, int listType) {
        this.context = context;
        // A null list becomes an empty one, so getList and getCount always have a list to work
        // with.
        this.list = list == null ? new ArrayList<InvestigateListItemInfo>() : list;
        this.listener = listener;
        this.listType = listType;
    }

    public List<InvestigateListItemInfo> getList() {
        return list;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public InvestigateListItemInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Adds one action text to the row under the given id so getView can find it later. The padding
     * values are raw pixels.
     */
    private TextView action(LinearLayout row, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setPadding(16, 8, 16, 8);
        row.addView(view);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout item;
        // Views are built only for new rows. A recycled row keeps its views and the visibility set
        // here, which stays correct because listType cannot change.
        if (convertView == null) {
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setId(R.id.tv_title);
            item.addView(title);
            TextView detail = new TextView(context);
            detail.setId(R.id.tv_content);
            item.addView(detail);
            LinearLayout actions = new LinearLayout(context);
            // the ended list (listType 1) offers no 开始尽调
            action(actions, R.id.il_tvInvestigate, "开始尽调").setVisibility(listType == 1 ? View.GONE : View.VISIBLE);
            action(actions, R.id.il_tvchatGroup, "群聊");
            action(actions, R.id.il_tvcall, "电话");
            action(actions, R.id.il_tvMsg, "短信");
            item.addView(actions);
        } else {
            item = (LinearLayout) convertView;
        }
        final InvestigateListItemInfo info = getItem(position);
        TextView title = (TextView) item.findViewById(R.id.tv_title);
        title.setText(info.getProjectTitle());
        // Items with news show a red title, and others use #333333. This is set on every bind, so
        // a recycled row loses an earlier red title.
        title.setTextColor(info.isShowRed() ? Color.RED : Color.parseColor("#333333"));
        ((TextView) item.findViewById(R.id.tv_content)).setText(info.getProjectDate() + "  " + info.getBorrowerIdentity());
        // The handler is made per bind and captures this row's item, so a recycled row never acts
        // on the item it showed before. With no listener, taps do nothing.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (info.isShowRed()) {
                        listener.hideRedPoint(info);
                    }
                    // The tapped view is passed on so the listener can tell the four actions apart
                    // by id.
                    listener.onActionClick(v, info);
                }
            }
        };
        item.findViewById(R.id.il_tvInvestigate).setOnClickListener(click);
        item.findViewById(R.id.il_tvchatGroup).setOnClickListener(click);
        item.findViewById(R.id.il_tvcall).setOnClickListener(click);
        item.findViewById(R.id.il_tvMsg).setOnClickListener(click);
        return item;
    }
}
