/*
 * Backs a list of users with one row per user, built by AnoLoanRows.bind. Each row shows the
 * user's mark name, or the nick name when the mark name is null or empty, and a trailing label
 * that reads 删除 only while edit mode is on.
 */
package com.raldefen.onlinefinance.anoloan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.im.model.UserInfo;

import java.util.ArrayList;

/**
 * 隐私设置：不让看我借款的好友；编辑模式下每项标出“删除”
 */
public class PrivacyAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<UserInfo> users = new ArrayList<>();
    private boolean editMode;

    public PrivacyAdapter(Context context) {
        this.context = context;
    }

    public void setUsers(ArrayList<UserInfo> users) {
        // A null list becomes an empty one, so getCount and getView never meet null. The list
        // passed in is held by reference, and unlike setEditMode this setter does not refresh the
        // rows itself.
        this.users = users == null ? new ArrayList<UserInfo>() : users;
    }

    public UserInfo getUser(int position) {
        return users.get(position);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Redraws every row so the 删除 label appears or clears at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserInfo user = getUser(position);
        // An empty mark name counts as absent: a mark name of "" with a nick name "Li" shows "Li".
        String name = user.getMarkName() != null && user.getMarkName().length() > 0 ? user.getMarkName() : user.getNickName();
        return AnoLoanRows.bind(context, convertView, name, editMode ? "删除" : "");
    }
}
