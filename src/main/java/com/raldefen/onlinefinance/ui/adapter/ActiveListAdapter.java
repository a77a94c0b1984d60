/*
 * Binds a list of ActiveBean items to rows that show a description text and a remote image. The
 * constructor builds one shared FinalBitmap loader and one display config sized from dimension
 * resources. getView reuses row views through a holder stored in each view's tag, then asks the
 * shared loader to fetch each bean's image into that row's image view.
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
import com.raldefen.onlinefinance.bean.operate.ActiveBean;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

public class ActiveListAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<ActiveBean> mList;
    /**
     * Shared image loader; every row's image request goes through this one instance together with
     * displayConfig.
     */
    protected FinalBitmap bitmap;
    protected BitmapDisplayConfig displayConfig;

    public ActiveListAdapter(Context context, List<ActiveBean> list) {
        this.mContext = context;
        this.mList = list;
        this.bitmap = FinalBitmap.create(mContext);
        this.displayConfig = bitmap.loadDefautConfig();
        // Width and height are read in pixels from dimension resources, so they follow the screen
        // density of the device.
        displayConfig.setBitmapWidth(context.getResources().getDimensionPixelSize(R.dimen.activity_image_width));
        displayConfig.setBitmapHeight(context.getResources().getDimensionPixelSize(R.dimen.activity_image_height));
        displayConfig.setCornerPx(6);
        // The same drawable is shown while an image loads and when loading fails.
        displayConfig.setLoadfailBitmapRes(R.drawable.img_active_loading);
        displayConfig.setLoadingBitmapRes(R.drawable.img_active_loading);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list renders no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return getActive(position);
    }

    public ActiveBean getActive(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the bean's hashCode rather than the position, so two beans that are equal
        // by hashCode share an id.
        return mList.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActiveViewHolder holder;
        // A new row is inflated only when no recycled view is offered; the holder is stored as the
        // view's tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_activity_action, parent, false);
            holder = new ActiveViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ActiveViewHolder) convertView.getTag();
        }
        ActiveBean bean = getActive(position);
        holder.titleText.setText(bean.activityDesc);
        // Every row passes the same config, so all images share one size, corner radius and
        // placeholder.
        bitmap.display(holder.contentImage, bean.activitImgUrl, displayConfig, null);
        return convertView;
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    class ActiveViewHolder {
        protected ImageView contentImage;
        protected ImageView hotImage;
        protected TextView titleText;

        public ActiveViewHolder(View convertView) {
            contentImage = (ImageView) convertView.findViewById(R.id.ivContent);
            hotImage = (ImageView) convertView.findViewById(R.id.ivHot);
            titleText = (TextView) convertView.findViewById(R.id.tvTitle);
        }
    }
}
