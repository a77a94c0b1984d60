/*
 * Lists friends' loan projects, each as a two-line AnoLoanRows row. The first line is the nickname
 * and title; the second is the amount, days, annual rate and distance.
 */
package com.raldefen.onlinefinance.anoloan.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.raldefen.onlinefinance.anoloan.model.AnoLoanBorrowProjectBean;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.List;

/**
 * 悄悄借首页：好友的借款
 */
public class AnoLoanProjectAdapter extends BaseAdapter {
    private Context context;
    private List<AnoLoanBorrowProjectBean> projects;

    public AnoLoanProjectAdapter(Context context, List<AnoLoanBorrowProjectBean> projects) {
        this.context = context;
        this.projects = projects;
    }

    public void setProjects(List<AnoLoanBorrowProjectBean> projects) {
        // This does not refresh the list by itself, so call notifyDataSetChanged afterwards.
        this.projects = projects;
    }

    public AnoLoanBorrowProjectBean getProject(int position) {
        return projects.get(position);
    }

    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public Object getItem(int position) {
        return getProject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnoLoanBorrowProjectBean project = getProject(position);
        // A null distance leaves the end of the line empty. The rate is appended as returned,
        // followed by %, and the amount goes through FormatUtil.formatNumSplit2.
        return AnoLoanRows.bind(context, convertView, project.getNickName() + "  " + project.getProjectTitle(),
                "借" + FormatUtil.formatNumSplit2(project.getBorrowMoney()) + "元  " + project.getBorrowDay() + "天  年化"
                        + project.getProjectRate() + "%  " + (project.getDistance() == null ? "" : project.getDistance()));
    }
}
