/*
 * Shows audit pictures as list rows, each a fixed 150 dp tall image loaded from the picture's
 * service URL. It fills in the base adapter's hooks: createHolder hands out a PicViewHolder,
 * bindItemViews finds the ImageView and sizes the row, and bindItem passes the PictureInfo and
 * holder to bindPicture. The casts in these hooks require every data item to be a PictureInfo and
 * every holder to come from newHolder.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.ScreenUtils;

import java.util.List;

public class AuditPicAdapter extends BaseDataAdapter {
    @Override
    protected void bindItemViews(Object holder, View convertView) {
        findItemViews((PicViewHolder) (holder),convertView);
    }

    @Override
    protected void bindItem(Object item, Object holder) {
        bindPicture((PictureInfo) item,(PicViewHolder) holder);
    }

    @Override
    protected Object createHolder() {
        return newHolder();
    }

    public AuditPicAdapter(Context context, List dataSource) {
        super(context, dataSource);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_audit_report_pic_item;
    }

    protected PicViewHolder newHolder() {
        return new PicViewHolder();
    }

    protected void findItemViews(PicViewHolder holder, View view) {
        holder.imageView = (ImageView) view.findViewById(R.id.iv_pic);
        // The row's own layout params are replaced by a full-width row whose height is 150 dp
        // converted to pixels for this screen, for example 300 px at a density factor of 2.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) ScreenUtils.dp2Px(getContext(),150)));
    }

    protected void bindPicture(PictureInfo item, PicViewHolder holder) {
        // The loader is fetched through getInstance on each bind, with the default picture
        // drawable as its argument.
        PictureLoader pictureLoader = PictureLoader.getInstance(R.drawable.icon_pic_default);
        pictureLoader.displayImage(item.getPicServiceUrl(),holder.imageView);
    }

    public static class PicViewHolder {
        ImageView imageView;
    }
}
