/*
 * Shows groups of housing-document photos, one row per group. Each row has a numbered title, a
 * hint whose trailing 查看示例图 phrase opens sample images, and a grid of that group's pictures. Each
 * row's grid uses a PictureInfoAdapter created once per position and cached in map, so the same
 * grid adapter, with whatever state it holds, serves that position on every bind. getMap exposes
 * the cache to the owner. Titles, hints and sample images exist only for positions 0 to 3.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.ui.activity.auth.view.HouseGridView;
import com.raldefen.onlinefinance.ui.activity.image.ShowAlphaImageActivity;
import com.raldefen.onlinefinance.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HousePhotoAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Passed to each grid adapter through setMaxCount.
     */
    public static final int MAX_COUNT = 5;
    private Context context;
    private ArrayList<ArrayList<PictureInfo>> photoGroups;
    private PictureInfoAdapter.PictureActionListener listener;
    private boolean editable;
    private boolean clickable;

    /**
     * Keyed by row position; entries are added only by getGridAdapter, the first time a position
     * is bound.
     */
    private Map<Integer, PictureInfoAdapter> map;

    public HousePhotoAdapter(Context context, ArrayList<ArrayList<PictureInfo>> photoGroups, PictureInfoAdapter.PictureActionListener listener, boolean editable, boolean clickable) {
        this.context = context;
        this.photoGroups = photoGroups;
        this.listener = listener;
        this.editable = editable;
        this.clickable = clickable;

        map=new HashMap<>();
    }

    @Override
    public int getCount() {
        return photoGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return photoGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HousePhotoHolder holder;

        if(convertView == null){
            convertView= LayoutInflater.from(context).inflate(R.layout.group_photo_item_house,null);
            holder=new HousePhotoHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            holder.gridView = (HouseGridView) convertView.findViewById(R.id.gridView);

            convertView.setTag(holder);
        }else{
            holder=(HousePhotoHolder)convertView.getTag();
        }

        //填充数据
        //-----------setTitleView-----------------
        holder.titleView.setText(getHintText(position,true));

        //----------setTextView-------------------
        holder.textView.setText(getHintText(position,false));
        // The position is stored as the tag so that onClick can pick the sample set for this
        // group.
        holder.textView.setTag(position);
        // The full hint, the link phrase 查看示例图, a link colour and this adapter as click listener
        // are passed to UIUtil.
        UIUtil.doTextViewClickEvent(holder.textView,holder.textView.getText().toString(),"查看示例图", context.getResources().getColor(R.color.color_45C3D5),this);

        PictureInfoAdapter pictureAdapter = getGridAdapter(position);
        // The cached adapter is pointed at the current list on every bind, so an entry replaced in
        // photoGroups at the same index is still shown.
        pictureAdapter.setPictureList(photoGroups.get(position));
        holder.gridView.setAdapter(pictureAdapter);

        return convertView;
    }

    private PictureInfoAdapter getGridAdapter(int position){
        PictureInfoAdapter pictureAdapter =map.get(position);
        if(pictureAdapter==null){
            // Built with this group's list, the shared listener and the editable and clickable
            // flags. The group index is stored through setState.
            pictureAdapter=new PictureInfoAdapter(context, photoGroups.get(position), listener, editable, clickable, false);
            pictureAdapter.setMaxCount(MAX_COUNT);
            pictureAdapter.setState(position);

            map.put(position,pictureAdapter);
        }
        return pictureAdapter;
    }

    public Map<Integer, PictureInfoAdapter> getMap() {
        return map;
    }

    //onClick>>>>>>
    @Override
    public void onClick(View v) {
        List<PictureInfo> list=new ArrayList<>();
        PictureInfo info;
        // The tag must be an Integer set by getView; a missing tag fails on unboxing. Position 1
        // adds two contract sample pages, and any position other than 0 to 3 opens the viewer with
        // an empty list.
        switch ((Integer)v.getTag()){
            case 0:
                info=new PictureInfo();
                info.setPicUrl( "investigate/house_certificate.jpg");
                list.add(info);
                break;
            case 1:
                info=new PictureInfo();
                info.setPicUrl( "investigate/house_contract_1.png");
                list.add(info);

                info=new PictureInfo();
                info.setPicUrl( "investigate/house_contract_2.png");
                list.add(info);
                break;
            case 2:
                info=new PictureInfo();
                info.setPicUrl( "investigate/house_invoice.png");
                list.add(info);
                break;
            case 3:
                info=new PictureInfo();
                info.setPicUrl( "investigate/house_detail.jpg");
                list.add(info);
                break;
        }
        Intent intent=new Intent(context, ShowAlphaImageActivity.class);
        // ArrayList is Serializable, so the list travels in the intent under the object key
        // together with the COMMON_KEY flag.
        intent.putExtra("object",(Serializable)list);
        intent.putExtra("COMMON_KEY",true);
        context.startActivity(intent);
    }

    public class HousePhotoHolder{
        public TextView titleView;
        public TextView textView;
        public HouseGridView gridView;
    }

    /**
     * Returns null for positions other than 0 to 3, and TextView shows a null text as empty.
     */
    private String getHintText(int pos,boolean isTitle){
        String text=null;
        switch (pos){
            case 0:
                text = isTitle?"1.房产证":"上传房产证须包含本人姓名、身份证号码、房屋坐落地址、房屋面积、房管所公章。查看示例图";
                break;
            case 1:
                text = isTitle?"2.购房合同":"上传合同须包含本人姓名、身份证号码、房屋坐落地址、房屋面积、价款。查看示例图";
                break;
            case 2:
                text = isTitle?"3.购房发票":"发票需包含个人姓名、身份证号码、房屋地点、金额、成交时间。查看示例图";
                break;
            case 3:
                text = isTitle?"4.查档资料":"查档资料需包含个人姓名、身份证号码、房屋地点、金额、成交时间。查看示例图";
                break;
        }
        return text;
    }
}
