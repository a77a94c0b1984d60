/*
 * Shows a grid or list of gallery pictures, one cell per GalleryBean, where the first cell can be
 * a camera tile instead of a picture. getView reuses the ViewHolder stored as a recycled view's
 * tag or builds one through createViewHolder, and bindView then fills it. One click listener from
 * the caller receives clicks on both the thumbnail and the check mark. The thumbnail's tag is its
 * Integer position and the check mark's tag is the holder, so the listener can tell them apart by
 * tag type. getCheckedCount and getCheckedUris read the check flags straight from the beans.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.GalleryBean;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private List<GalleryBean> dataList;
    private View.OnClickListener clickListener;
    /**
     * When false, the check mark stays hidden on every cell.
     */
    private boolean showCheck;
    /**
     * When true, position 0 shows the camera icon instead of its bean's picture. That bean still
     * counts in getCount and in the checked helpers.
     */
    private boolean showCamera = true;

    private FinalBitmap bitmapLoader;
    private BitmapDisplayConfig displayConfig;

    public GalleryAdapter(Context ctx, List<GalleryBean> list, View.OnClickListener listener, boolean showCheck, boolean showCamera) {

        this.context = ctx;
        this.dataList = list;
        this.clickListener = listener;
        this.showCheck = showCheck;
        this.showCamera = showCamera;
        // 设置下载失败的默认位图和下载期间的默认位图
        bitmapLoader = FinalBitmap.create(context);
        // One shared config uses the same placeholder drawable for both loading and failed loads,
        // and every picture displayed by this adapter uses it.
        displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setLoadfailBitmapRes(R.drawable.login_icon_picture);
        displayConfig.setLoadingBitmapRes(R.drawable.login_icon_picture);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view whose tag is not a holder also lands here and is replaced by a freshly
        // inflated cell.
        if (holder == null) {
            holder = createViewHolder();
            convertView = holder.getView();
            convertView.setTag(holder);
        }

        bindView(holder, position);

        return convertView;
    }

    /**
     * Binds one cell; it runs on every getView, so every state it sets must be set again for each
     * position a recycled holder is reused for.
     */
    private void bindView(ViewHolder holder, int position) {

        // 当前条目对应的图片实体
        final GalleryBean bean = this.dataList.get(position);

        // 先统一隐藏选择状态标识
        holder.getCheckImage().setVisibility(View.GONE);

        // Alpha is forced back to 1 because a recycled cell may have been dimmed while it showed a
        // checked picture.
        if (position == 0 && showCamera) { // 为0且拥有拍照功能
            holder.getThumbnailImage().setAlpha(1.0f);
            holder.getThumbnailImage().setImageResource(R.drawable.icon_take_photo);
        } else {
            bitmapLoader.display(holder.getThumbnailImage(), bean.getUri(), displayConfig);

            if (showCheck) {
                holder.getCheckImage().setVisibility(View.VISIBLE);
                // Checked pictures are dimmed to half opacity; unchecked ones are restored to full
                // opacity.
                if (bean.isCheck()) { // 已经被选中
                    holder.getCheckImage().setImageResource(R.drawable.gallery_icon_check);
                    // 设置透明度
                    holder.getThumbnailImage().setAlpha(0.5f);
                } else {// 未被选中
                    holder.getCheckImage().setImageResource(R.drawable.gallery_icon_uncheck);
                    // 设置透明度
                    holder.getThumbnailImage().setAlpha(1f);
                }
            }
        }

        // 绑定点击事件
        holder.getCheckImage().setTag(holder);
        // The camera tile also gets these listeners, with the position tag 0, so the shared
        // listener must handle that case itself.
        holder.getCheckImage().setOnClickListener(this.clickListener);
        holder.getThumbnailImage().setTag(position);
        holder.getThumbnailImage().setOnClickListener(this.clickListener);


    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Public and static, so code outside this adapter can cast the check mark's tag back to it.
     */
    public static class ViewHolder {
        View view;
        ImageView thumbnailImage;
        ImageView checkImage;

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public ImageView getThumbnailImage() {
            return thumbnailImage;
        }

        public void setThumbnailImage(ImageView thumbnailImage) {
            this.thumbnailImage = thumbnailImage;
        }

        public ImageView getCheckImage() {
            return checkImage;
        }

        public void setCheckImage(ImageView checkImage) {
            this.checkImage = checkImage;
        }
    }

    private ViewHolder createViewHolder() {

        // Inflating with a null parent means the root's layout_ attributes get no parent layout
        // params.
        View convertView = LayoutInflater.from(this.context).inflate(R.layout.gallery_listitem, null);
        ViewHolder holder = new ViewHolder();
        holder.setView(convertView);
        holder.setThumbnailImage((ImageView) convertView.findViewById(R.id.thumbnail_image));
        holder.setCheckImage((ImageView) convertView.findViewById(R.id.thumbnail_check));
        return holder;
    }

    /**
     * Counts every checked bean in the list, including index 0 when it is the camera tile; an
     * empty list gives 0.
     */
    public int getCheckedCount() {

        int checkedCount = 0;
        for (GalleryBean bean : this.dataList) {
            if (bean.isCheck()) {
                checkedCount++;
            }
        }
        return checkedCount;
    }

    /**
     * Returns a new list in list order, holding each checked bean's URI; it is empty when nothing
     * is checked.
     */
    public ArrayList<String> getCheckedUris() {

        ArrayList<String> uris = new ArrayList<String>();
        for (GalleryBean bean : this.dataList) {
            if (bean.isCheck()) {
                uris.add(bean.getUri());
            }
        }
        return uris;
    }
}
