/*
 * Binds a list of ActiveBean items to list rows, each showing the bean's activityDesc as a title
 * and its activitImgUrl image through one FinalBitmap instance. The constructor builds a single
 * display config once and every row reuses it: size from two dimension resources, 6 px corners,
 * and the same drawable while loading and on failure. getView inflates a row only when no recycled
 * view is given, and keeps the row's views in a holder stored as the view's tag.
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
import com.raldefen.onlinefinance.bean.ActiveBean;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

public class ActiveBeanAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<ActiveBean> mList;
    protected FinalBitmap imageLoader;
    protected BitmapDisplayConfig displayConfig;

    public ActiveBeanAdapter(Context context, List<ActiveBean> list) {
        this.mContext = context;
        // The caller's list is kept by reference, so the caller must call notifyDataSetChanged
        // after changing it.
        this.mList = list;
        imageLoader = FinalBitmap.create(context);
        displayConfig = imageLoader.loadDefautConfig();
        displayConfig.setBitmapWidth(context.getResources().getDimensionPixelSize(R.dimen.activity_image_width));
        displayConfig.setBitmapHeight(context.getResources().getDimensionPixelSize(R.dimen.activity_image_height));
        displayConfig.setCornerPx(6);
        displayConfig.setLoadfailBitmapRes(R.drawable.img_active_loading);
        displayConfig.setLoadingBitmapRes(R.drawable.img_active_loading);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, but getActive and getItemId read the list with no null
        // check, so they need a position below getCount.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int pos) {
        return getActive(pos);
    }

    public ActiveBean getActive(int pos) {
        return mList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The id comes from the bean's hashCode, not from its position.
        return mList.get(pos).hashCode();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ActiveViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_list_activity_action, parent, false);
            holder = new ActiveViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ActiveViewHolder) convertView.getTag();
        }

        ActiveBean bean = getActive(pos);
        // The title is set on every bind, so a recycled row never keeps the previous item's text.
        holder.titleText.setText(bean.activityDesc);


        // An image load is started only when the URL is non-empty; an empty one shows the
        // placeholder and drops any load still pending for the recycled row.
        imageLoader.display(holder.contentImage, bean.activitImgUrl, displayConfig, null);
        return convertView;

    }


    /**
     * Holds the views found once when the row is inflated, so a recycled row skips findViewById.
     */
    class ActiveViewHolder {

        protected ImageView contentImage;

        protected ImageView hotImage;

        protected TextView titleText;

        public ActiveViewHolder(View view) {
            contentImage = (ImageView) view.findViewById(R.id.ivContent);
            hotImage = (ImageView) view.findViewById(R.id.ivHot);
            titleText = (TextView) view.findViewById(R.id.tvTitle);
        }

    }

}
