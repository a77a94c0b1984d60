/*
 * Base class for project lists. It keeps the context and the project list and answers count, item
 * and id. getView is left to subclasses, such as the guarantee and invest lists.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.bean.Project;

import java.util.List;

/**
 * 标的列表适配器的基类：持有页面的标的列表，子类给出条目视图。
 */
public abstract class ProjectAdapter extends BaseAdapter {

    protected Context context;
    protected List<Project> projects;

    public ProjectAdapter(Context context, List<Project> projects) {
        this.context = context;
        this.projects = projects;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; item ids are simply the positions.
        return projects == null ? 0 : projects.size();
    }

    @Override
    public Project getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
