/*
 * Lists the user's bound third-party accounts, one row per MyBindThirdBean, each with an icon and
 * a prefixed nickname chosen by platform id. The adapter never changes the list itself. A tap on a
 * row's status view is handed, with that row's position, to the ItemActionListener passed to the
 * constructor, and that listener decides what the tap does.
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
import com.raldefen.onlinefinance.bean.login.MyBindThirdBean;

import java.util.ArrayList;
import java.util.List;

public class BindThirdAdapter extends BaseAdapter {
    private Context mContext;

    private List<MyBindThirdBean> bindList;

    private ItemActionListener listener;

    /**
     * The listener is stored without a null check and is only called when a status view is
     * clicked. A null list is replaced with an empty one so getCount and getView can index it
     * directly.
     */
    public BindThirdAdapter(Context mContext, List<MyBindThirdBean> bindList,
                            ItemActionListener listener) {
        this.mContext = mContext;
        this.bindList = bindList;
        if (this.bindList == null) {
            this.bindList = new ArrayList<MyBindThirdBean>();
        }
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return bindList.size();
    }

    @Override
    public Object getItem(int position) {
        return bindList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever rows move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MyBindThirdBean entity = bindList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, then cached in a ViewHolder stored as the view's tag so
            // later binds skip the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_bindplam, null);
            holder.thirdImage = (ImageView) convertView.findViewById(R.id.ivThirdImage);
            holder.accountText = (TextView) convertView.findViewById(R.id.tvAccount);
            holder.statusText = (TextView) convertView.findViewById(R.id.tvStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Starts empty, so a platform id other than 1, 2 or 3 leaves the account line blank.
        String text = "";
        // The status view is made visible on every bind.
        holder.statusText.setVisibility(View.VISIBLE);
        if (entity.getPlatformId() == 1) {
            holder.thirdImage.setBackgroundResource(R.drawable.icon_qq);
            text = "QQ号：" + entity.getThirdNickName();
        } else if (entity.getPlatformId() == 3) {
            holder.thirdImage.setBackgroundResource(R.drawable.icon_sina);
            text = "微博号：" + entity.getThirdNickName();
        } else if (entity.getPlatformId() == 2) {
            holder.thirdImage.setBackgroundResource(R.drawable.icon_wechat);
            text = "微信号：" + entity.getThirdNickName();
        }
        holder.accountText.setText(text);
        // A new click listener is attached on each bind and captures this call's position. A
        // recycled view therefore reports the row it shows now, not the one it was first built
        // for.
        holder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemAction(position, v);
            }
        });
        return convertView;
    }

    final class ViewHolder {
        ImageView thirdImage;
        TextView accountText;
        TextView statusText;
    }

    /**
     * Implemented by the owner of the list. It receives the row position and the clicked status
     * view.
     */
    public static interface ItemActionListener {
        public void onItemAction(int position, View v);
    }


}
