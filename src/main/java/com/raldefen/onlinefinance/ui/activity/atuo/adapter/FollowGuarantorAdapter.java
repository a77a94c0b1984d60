/*
 * Draws followed guarantors as a grid of centered text cells. Cells whose business user id is "+"
 * or "-" act as buttons, not guarantors. Tapping "+" ends delete mode and opens
 * MyAttentionDaBaoActivity with the real guarantors and their count. Tapping "-" flips the shared
 * removing flag and redraws, which adds " ×" after every nickname. Tapping a guarantor in delete
 * mode passes its position to the listener, which has to change the list itself.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.ui.activity.atuo.activity.MyAttentionDaBaoActivity;
import com.raldefen.onlinefinance.ui.activity.atuo.bean.FollowGurantorIdsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动跟投的大保列表宫格。"+" 打开关注的大保列表去添加，"-" 切换删除状态；删除状态下点按某个大保交给
 * OnFollowerRemoveListener 移除。
 */
public class FollowGuarantorAdapter extends BaseAdapter {
    private static final String ADD_MARK = "+";
    private static final String REMOVE_MARK = "-";

    public interface OnFollowerRemoveListener {
        void onFollowerRemove(int index);
    }

    private Context context;
    private List<FollowGurantorIdsBean> followers;
    private OnFollowerRemoveListener listener;
    /**
     * Delete mode for the whole grid, changed only by taps on the "+" and "-" cells.
     */
    private boolean removing;

    public FollowGuarantorAdapter(Context context, List<FollowGurantorIdsBean> followers, OnFollowerRemoveListener listener) {
        this.context = context;
        this.followers = followers;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return followers == null ? 0 : followers.size();
    }

    @Override
    public FollowGurantorIdsBean getItem(int position) {
        return followers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FollowGurantorIdsBean follower = getItem(position);
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // The id decides the cell's role; a null id falls to the guarantor branch, because equals
        // on a constant returns false for null.
        final String id = follower.getBusinessUserId();
        if (ADD_MARK.equals(id) || REMOVE_MARK.equals(id)) {
            view.setText(id);
        } else {
            view.setText(removing ? follower.getNickName() + " ×" : follower.getNickName());
        }
        // A new listener is set on every bind, so a recycled view acts for its current position
        // and id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ADD_MARK.equals(id)) {
                    removing = false;
                    // Only real guarantors are sent; for example, [A, B, "+", "-"] gives a list of
                    // two and a count_size of 2.
                    ArrayList<FollowGurantorIdsBean> added = new ArrayList<>();
                    for (FollowGurantorIdsBean item : followers) {
                        if (!ADD_MARK.equals(item.getBusinessUserId()) && !REMOVE_MARK.equals(item.getBusinessUserId())) {
                            added.add(item);
                        }
                    }
                    Intent intent = new Intent(context, MyAttentionDaBaoActivity.class);
                    intent.putExtra("count_size", added.size());
                    intent.putExtra("object", added);
                    // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an
                    // Activity.
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (REMOVE_MARK.equals(id)) {
                    removing = !removing;
                    // Redraws so every guarantor cell adds or drops its " ×" mark.
                    notifyDataSetChanged();
                } else if (removing) {
                    // Outside delete mode, a tap on a guarantor does nothing.
                    listener.onFollowerRemove(position);
                }
            }
        });
        return view;
    }
}
