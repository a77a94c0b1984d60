/*
 * Uses the same two-line layout as the guarantee list, but the second line shows the invest rate
 * (年化) in place of the guarantee rate.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 可投资标的列表: title, then amount, invest rate, term and the time left.
 */
public class ProjectInvestAdapter extends ProjectAdapter {

    public ProjectInvestAdapter(Context context, List<Project> projects) {
        super(context, projects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when no recycled view is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Unit 1 means months and any other value means days, e.g. deadline 12 with unit 1 gives
        // "期限 12个月"; a null remaining time adds nothing after the two spaces.
        Project project = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(project.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(FormatUtil.formatNumberSplitNoPoint(project.getTotalAmount()) + "元  年化 "
                + project.getInvestRate() + "%  期限 " + project.getDeadline() + (project.getDeadlineUnit() == 1 ? "个月" : "天")
                + "  " + (project.getRemainingTime() == null ? "" : project.getRemainingTime()));
        return convertView;
    }
}
