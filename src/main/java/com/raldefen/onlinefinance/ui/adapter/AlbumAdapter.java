/*
 * Shows a list of borrower album entries as rows with one image each. Each row is inflated once
 * and keeps its ImageView in a tag holder. On every bind, the adapter's single PictureLoader,
 * built with R.drawable.ic_default, is asked to show that entry's file URL.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.Project;
import com.raldefen.onlinefinance.util.PictureLoader;

import java.util.List;

/**
 * 图片展示适配器
 */
public class AlbumAdapter extends BaseAdapter {
    private PictureLoader pictureLoader;
    private List<Project.BorrowerAlbumList> albumList;

    public AlbumAdapter(Context context, List<Project.BorrowerAlbumList> albumList) {
        this.albumList = albumList;
        pictureLoader = new PictureLoader(R.drawable.ic_default);

    }

    @Override
    public int getCount() {
        return albumList.size();
    }

    @Override
    public Object getItem(int i) {
        return albumList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id; no field of the entry is used.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AlbumHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.item_img_jd, viewGroup, false);
            holder = new AlbumHolder();
            holder.imgView = (ImageView) view.findViewById(R.id.list_img);
            view.setTag(holder);
        }
        // Read back for both fresh and recycled rows, so a reused row is rebound to the entry at
        // position i.
        holder = (AlbumHolder) view.getTag();
        pictureLoader.displayThumbnailImage(albumList.get(i).getFileURL(), holder.imgView);
        return view;
    }

    private class AlbumHolder {
        ImageView imgView;
    }
}
