/*
 * Shows recommended industry items as rows with an image, title, date and source label. Tapping a
 * row opens that item's jumpUrl in the in-app web view. A single FinalBitmap loader and display
 * config are created in the constructor and serve every row. icon_find_default is set as both the
 * loading and the failure image. getView reuses rows through a RecommendViewHolder kept as the
 * view's tag.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.operate.HomePagePropagandaInfoBean.IndustryBean;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.RoundImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.List;

public class FindRecommendAdapter extends BaseAdapter{

    private Context mContext;

    private List<IndustryBean> industries;

    private FinalBitmap bitmapLoader;

    private BitmapDisplayConfig displayConfig;

    public FindRecommendAdapter(Context context, List<IndustryBean> industries){
        this.mContext = context;
        this.industries = industries;
        bitmapLoader = FinalBitmap.create(context);
        // The same config object is handed to every display call in getView, so changing it here
        // affects all rows.
        displayConfig = bitmapLoader.loadDefautConfig();
        displayConfig.setLoadingBitmapRes(R.drawable.icon_find_default);
        displayConfig.setLoadfailBitmapRes(R.drawable.icon_find_default);
    }

    @Override
    public int getCount() {
        return industries.size();
    }

    @Override
    public Object getItem(int position) {
        return industries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        RecommendViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_find_recommend_info,parent,false);
            holder = new RecommendViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (RecommendViewHolder) convertView.getTag();
        }
        
        final IndustryBean industry = industries.get(position);

        holder.titleView.setText(industry.title);
        
        // createTime is shown as a date only, in "yyyy-MM-dd" form.
        String formatStr = DateUtil.formatStr(industry.createTime, "yyyy-MM-dd");
        holder.dateView.setText(formatStr);
        
        // The label comes from the item's getType applied to its own type field.
        holder.sourceView.setText(industry.getType(industry.type));

        bitmapLoader.display(holder.imageView, industry.imageUrl, displayConfig);

        // The listener sits on the whole row and is replaced on every bind, so a reused row opens
        // the current item's jumpUrl, passing its title along.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.jumpToNWWebView(mContext,industry.jumpUrl,industry.title);
            }
        });

        return convertView;
    }
    
    class RecommendViewHolder{
        RoundImageView imageView;
        TextView titleView;
        TextView dateView;
        TextView sourceView;
        
        public RecommendViewHolder(View convertView) {
            imageView = (RoundImageView)convertView.findViewById(R.id.iv_recommend_img);
            titleView = (TextView)convertView.findViewById(R.id.tv_recommend_title);
            dateView = (TextView)convertView.findViewById(R.id.tv_recommend_date);
            sourceView = (TextView)convertView.findViewById(R.id.tv_recommend_source);
        }
        
    }

}
