/*
 * Supplies a grid with one square image per entry of a list of drawable resource ids, for picking
 * a default avatar. Cells are built in code with no layout file, and a recycled cell only gets its
 * image swapped.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raldefen.onlinefinance.util.Tools;

import java.util.List;

/**
 * 默认头像库的网格，每格一张头像图片，条目为图片资源 id。
 */
public class AvatarGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each entry goes straight to setImageResource, so it must be a drawable resource id; a null
     * list gives an empty grid.
     */
    private List<Integer> avatarIds;

    public AvatarGridAdapter(Context context, List<Integer> avatarIds) {
        this.context = context;
        this.avatarIds = avatarIds;
    }

    @Override
    public int getCount() {
        return avatarIds == null ? 0 : avatarIds.size();
    }

    @Override
    public Integer getItem(int position) {
        return avatarIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Size and scale type are set only when a cell is first made, and a recycled cell keeps
        // them.
        if (imageView == null) {
            imageView = new ImageView(context);
            int size = Tools.dip2px(56);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageResource(avatarIds.get(position));
        return imageView;
    }
}
