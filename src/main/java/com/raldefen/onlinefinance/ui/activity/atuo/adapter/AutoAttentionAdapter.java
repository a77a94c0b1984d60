/*
 * Turns a list of followed guarantors into checkable rows. Each row shows the nickname, takes its
 * check mark from isChecked, and is disabled when isAddGuarantee is true. The adapter keeps the
 * caller's list reference, so the caller's changes show after notifyDataSetChanged.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.raldefen.onlinefinance.ui.activity.atuo.bean.AutoAttentionBean;

import java.util.List;

/**
 * 我关注的大保：昵称，已选中的打勾，已在跟投列表中的置灰
 */
public class AutoAttentionAdapter extends BaseAdapter {
    private Context context;
    private List<AutoAttentionBean> attentions;

    public AutoAttentionAdapter(Context context, List<AutoAttentionBean> attentions) {
        this.context = context;
        this.attentions = attentions;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the host view shows no rows instead of failing.
        return attentions == null ? 0 : attentions.size();
    }

    @Override
    public AutoAttentionBean getItem(int position) {
        return attentions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AutoAttentionBean bean = getItem(position);
        // A recycled view is reused only if it is a CheckedTextView; any other type is replaced
        // with a new one.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(bean.getNickName());
        view.setChecked(bean.isChecked());
        // Disabling follows isAddGuarantee alone, whatever the check state.
        view.setEnabled(!bean.isAddGuarantee());
        return view;
    }
}
