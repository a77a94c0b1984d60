/*
 * Lists provinces and cities as one flat list of City entries, where isProvince tells a province
 * header from a city row. Each row is a single TextView whose style is reset on every bind.
 */
package com.raldefen.onlinefinance.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean_cg.auth.FastBorrowAccreditCity;

import java.util.List;

/**
 * 开通城市列表：省名一行（灰底粗体），其下逐行列出城市
 */
public class CityListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<FastBorrowAccreditCity.City> cityList;

    public CityListAdapter(Context context, List<FastBorrowAccreditCity.City> cityList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cityList = cityList;
    }

    @Override
    public int getCount() {
        return cityList == null ? 0 : cityList.size();
    }

    @Override
    public FastBorrowAccreditCity.City getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_loan_open_city, parent, false);
        }
        // The cast requires the root of item_loan_open_city to be a TextView.
        TextView cityText = (TextView) convertView;
        FastBorrowAccreditCity.City city = getItem(position);
        cityText.setText(city.city);
        // Typeface and background are set for both kinds of row, because a recycled view may come
        // from the other kind. Color 0 is fully transparent, so it clears a province's grey
        // background when the view is reused for a city.
        cityText.setTypeface(null, city.isProvince ? Typeface.BOLD : Typeface.NORMAL);
        cityText.setBackgroundColor(city.isProvince ? context.getResources().getColor(R.color.color_F1F5F7) : 0);
        return convertView;
    }
}
