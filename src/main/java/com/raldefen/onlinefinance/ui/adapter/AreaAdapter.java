/*
 * Lists Area entries for one level of an area picker, indents rows by level, and reports back once
 * a chosen row has been bound. A caller sets a target position and a listener with
 * setPositionCallback. After getView fills a row, it passes the row to notifyPosition, which
 * clears the target and schedules the listener call, so the listener hears about that row only
 * once.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.Area;
import com.raldefen.onlinefinance.ui.activity.AreaSelectionActivity;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    /**
     * Created in the constructor, so posted callbacks run on the looper of the thread that built
     * the adapter, after the current getView call has returned.
     */
    private Handler mHandler;
    private Context mContext;// 上下文
    private List<Area> areas;
    /**
     * Level 2 rows get one ITEM_INDENT of left padding and level 3 rows get two; getView makes no
     * padding call for any other level.
     */
    private int level;
    private int selectedPosition = -1;//选中项的下标，-1没有选中
    private OnPositionReadyListener listener;

    public AreaAdapter(Context context, List<Area> data, int level) {
        this.mContext = context;
        this.areas = data;
        this.level = level;
        mHandler = new Handler();
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return getArea(position);
    }

    public Area getArea(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;

        // A view is inflated only when none is recycled, and its holder is cached in the tag so
        // reused rows skip the findViewById lookups.
        if (convertView == null && areas.size() != 0) {
            holder  = new AreaViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_select_district_item, parent, false);
            holder.tvItemText = (TextView) convertView.findViewById(R.id.itemText);
            holder.linearContent=(LinearLayout) convertView.findViewById(R.id.linearlayout_content);
            convertView.setTag(holder);
        } else {
        	holder = (AreaViewHolder)convertView.getTag();
        }
        if(level==2){
        	holder.linearContent.setPadding(AreaSelectionActivity.ITEM_INDENT, 0, 0, 0);
        }else if(level==3){
        	holder.linearContent.setPadding(AreaSelectionActivity.ITEM_INDENT*2, 0, 0, 0);
        }
		holder.tvItemText.setText(getArea(position).getAreaName());
        notifyPosition(convertView, position);
        return convertView;
    }

    /**
     * 根据selectedPosition设置当前item
     * 如果selectedPosition没有定义，则什么都不做
     *
     * @param view
     * @param position
     */
    private void notifyPosition(final View view, final int position) {
        // Example: after setPositionCallback(3, l), the first bind of position 3 resets the target
        // to -1 and posts l.onPositionReady(row, 3), and later binds of that row post nothing.
        // With no listener set, the target is kept.
        if (position == selectedPosition) {
            if (listener != null) {
                selectedPosition = -1; // 避免被回调多次
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPositionReady(view, position);
                    }
                });
            }
        }
    }

    /**
     * 当前Item设置好后进行的回调设置
     *
     * @param selectedPosition
     * @param listener
     */
    public void setPositionCallback(int selectedPosition, OnPositionReadyListener listener) {
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    public interface OnPositionReadyListener {
        public void onPositionReady(View view, int position);
    }

     class AreaViewHolder{
         public TextView tvItemText;
         public LinearLayout linearContent;
     }
}
