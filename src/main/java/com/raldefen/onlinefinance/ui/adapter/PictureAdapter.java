/*
 * Shows one image per PictureInfo by filling in the hooks its base adapter declares:
 * item_simple_img as the row layout, a PictureViewHolder per row, iv_img looked up into the
 * holder, and the picture loaded when an item is bound.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.util.PictureLoader;

import java.util.List;

/**
 * FileName: PictureAdapter.java
 * Description: 单张图片列表适配器
 */
public class PictureAdapter extends BaseDataAdapter {

    @Override
    protected void bindItemViews(Object holder, View convertView) {
        initViews((PictureViewHolder) holder,convertView);
    }

    @Override
    protected void bindItem(Object item, Object holder) {
        bindPicture((PictureInfo) item, (PictureViewHolder) holder);
    }

    @Override
    protected Object createHolder() {
        return newHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_simple_img;
    }

    protected PictureViewHolder newHolder() {
        return new PictureViewHolder();
    }

    protected void initViews(PictureViewHolder holder, View convertView) {
        holder.mIvLabel = (ImageView) convertView.findViewById(R.id.iv_img);
    }

    public PictureAdapter(Context context, List datas) {
        super(context, datas);
    }

    protected void bindPicture(PictureInfo item, PictureViewHolder holder) {

        // The loader is obtained with ic_default and displays the item's service URL in the
        // holder's image view.
        PictureLoader.getInstance(R.drawable.ic_default).displayImage(
                item.getPicServiceUrl(), holder.mIvLabel);

    }

    public class PictureViewHolder {
        private ImageView mIvLabel;

    }

}
