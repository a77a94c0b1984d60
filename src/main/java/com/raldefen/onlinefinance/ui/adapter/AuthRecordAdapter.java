/*
 * Lists authorization records, one row per AuthInfoBean, showing the authorization time and the
 * contract number. getView reuses recycled rows through a holder stored in the view's tag, so
 * findViewById runs only when a row is first inflated. The list is held by reference, not copied,
 * so the owner must call notifyDataSetChanged after changing it.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.auth.AuthInfoBean;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.PictureLoader;

import java.util.List;

public class AuthRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<AuthInfoBean> mList;
    /**
     * Built in the constructor with the avatar drawable.
     */
    protected PictureLoader mPictureLoader;


    public AuthRecordAdapter(Context context, List<AuthInfoBean> list ) {
        this.mContext = context;
        this.mList = list;
        mPictureLoader = new PictureLoader(R.drawable.avater);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AuthRecordHolder holder;
        if(convertView == null) {
            // Passing the parent with attachToRoot false lets the row take layout params from the
            // list without being added to it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_auth_record,parent,false);
            holder = new AuthRecordHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AuthRecordHolder) convertView.getTag();
        }

        AuthInfoBean  bean = mList.get(position);
        // A null entry skips binding, so a recycled row keeps whatever text it last showed.
        if(bean != null) {
            // The time is formatted by DateUtil as year-month-day hour:minute.
            holder.timeView.setText(DateUtil.formatStr(bean.authorizeTime,"yyyy-MM-dd HH:mm"));
            holder.contractView.setText(bean.contractNo);
        }
        return convertView;
    }


    class AuthRecordHolder {
        private TextView timeView;
        private TextView contractView;

        public AuthRecordHolder(View view) {
            this.timeView = (TextView) view.findViewById(R.id.tv_time);
            this.contractView = (TextView) view.findViewById(R.id.tv_contract);
        }

    }

}
