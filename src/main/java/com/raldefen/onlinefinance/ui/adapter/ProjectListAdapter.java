/*
 * Lists overdue borrowers with avatar, name, overdue amount and overdue duration. It inflates
 * blacklist_item and caches its views in a ViewHolder stored as the row's tag. Avatars load
 * through FinalBitmap with one display config built in the constructor, which shows the avatar
 * drawable while loading and on failure. Tapping the avatar calls the listener, while item clicks
 * are left to the list screen.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.Project;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

/**
 * 逾期借款人（黑名单）列表：头像、姓名、逾期金额和逾期时长，点击头像打开借款人的信息公示（条目点击由列表页处理）。
 */
public class ProjectListAdapter extends BaseAdapter {

    public interface ProjectItemListener {
        /**
         * @param attentionState 是否已关注
         */
        void onProjectClick(Project project, boolean attentionState);
    }

    private Context context;
    private List<Project> projects;
    private ProjectItemListener listener;
    private FinalBitmap finalBitmap;
    private BitmapDisplayConfig displayConfig;

    public ProjectListAdapter(Context context, List<Project> projects, ProjectItemListener listener) {
        this.context = context;
        this.projects = projects;
        this.listener = listener;
        // One loader and one config per adapter, shared by all of its rows.
        finalBitmap = FinalBitmap.create(context);
        displayConfig = finalBitmap.loadDefautConfig();
        displayConfig.setLoadfailBitmapRes(R.drawable.avater);
        displayConfig.setLoadingBitmapRes(R.drawable.avater);
    }

    public Project getProject(int position) {
        return projects.get(position);
    }

    @Override
    public int getCount() {
        return projects == null ? 0 : projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates its views and caches the lookups in the tag; a recycled row reads
        // them back, so the tag must always hold this ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.blacklist_item, parent, false);
            holder = new ViewHolder();
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_item_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_nickname);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_overdue_amount);
            holder.durationView = (TextView) convertView.findViewById(R.id.tv_overdue_duration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Project project = projects.get(position);
        holder.nameView.setText(project.getBorrowerUserName());
        holder.amountView.setText(project.getOverDueAmountDesc());
        holder.durationView.setText(project.getOverDueDurationDesc());
        // Called on every bind so a recycled ImageView gets this row's image URL instead of
        // keeping the previous one.
        finalBitmap.display(holder.avatarView, project.getBorrowerHeadImage(), displayConfig);
        // Set again on each bind so the handler captures the current project; from here
        // attentionState is always false, and with a null listener the tap does nothing.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onProjectClick(project, false);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the four child views, looked up once per inflated row.
     */
    private static class ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView amountView;
        TextView durationView;
    }
}
