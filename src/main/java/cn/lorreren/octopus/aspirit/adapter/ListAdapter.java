/*
 * List adapter that shows one inflated row per ChannelBean, setting the row's text to the bean's
 * city_name. setData replaces the adapter's private list and triggers a refresh. getView reuses
 * recycled rows through a ViewHolder stored in the row's tag.
 */
package cn.lorreren.octopus.aspirit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.lorreren.octopus.aspirit.R;
import cn.lorreren.octopus.aspirit.bean.ChannelBean;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseAdapter {

    /**
     * This stays null when the constructor receives a null context.
     */
    private LayoutInflater mInflater;

    private List<ChannelBean> mDataList;

    public ListAdapter(Context context) {
        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }
        mDataList = new ArrayList<>();
    }

    /**
     * The contents are copied into the adapter's own list, so later changes to the caller's list
     * are not shown until the next setData call.
     */
    public void setData(List<ChannelBean> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder attached only when there is nothing to recycle. A
        // recycled row reuses the holder cached in its tag.
        if (convertView == null && mInflater != null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.octopus_adapter_channel_list, null);
            viewHolder.channelName = (TextView) convertView.findViewById(R.id.channel_name_txt);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ChannelBean channelBean = mDataList.get(position);
        viewHolder.channelName.setText(channelBean.city_name);

        return convertView;
    }

    public class ViewHolder {
        public TextView channelName;
    }
}
