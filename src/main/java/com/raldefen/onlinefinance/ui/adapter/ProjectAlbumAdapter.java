/*
 * Shows borrower album images, one ImageView per entry, loading each thumbnail from the entry's
 * file URL through a PictureLoader with a default placeholder.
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

public class ProjectAlbumAdapter extends BaseAdapter {

    private PictureLoader pictureLoader;

    /**
     * Kept by reference and must not be null, since getCount reads its size directly.
     */
    private List<Project.BorrowerAlbumList> albums;

    public ProjectAlbumAdapter(Context context, List<Project.BorrowerAlbumList> albums){
        this.albums = albums;
        // The placeholder resource is given once here and used for every thumbnail load.
        pictureLoader = new PictureLoader(R.drawable.ic_default);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int i) {
        return albums.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null){
            // Inflated with the parent's context; the holder is stored as the tag so recycled
            // views skip the lookups.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_img_jd,viewGroup,false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.list_img);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Loaded on every bind because a recycled ImageView still shows the previous row's
        // picture.
        pictureLoader.displayThumbnailImage(albums.get(i).getFileURL(),holder.image);

        return convertView;
    }

    private class ViewHolder {
        ImageView image;
    }

}
