/*
 * Builds one centred TextView per city in a plain BaseAdapter and colours it by comparing its text
 * with selectedCity. Cells are recycled: the shared click listener is attached once when a cell is
 * made, while text, tag and highlight are reset on every bind. setSelectedCity redraws every cell
 * so the old highlight clears.
 */
package com.raldefen.onlinefinance.ui.adapter.guarantee;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

import java.util.List;

/**
 * The cities a guarantor can choose from: each cell (id tvCity) carries its position as tag and is
 * clicked through the listener; the selected city is highlighted.
 */
public class GuaranteeCityAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> citys;
    private final View.OnClickListener listener;
    /**
     * Null until set; while null no cell is highlighted, because the match needs a non-null city
     * equal to it.
     */
    private String selectedCity;

    public GuaranteeCityAdapter(Context context, List<String> citys, View.OnClickListener listener) {
        this.context = context;
        this.citys = citys;
        this.listener = listener;
    }

    public String getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return citys == null ? 0 : citys.size();
    }

    @Override
    public String getItem(int position) {
        return citys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has its id, padding and listener, so only the per-row state
        // below is reset.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setId(R.id.tvCity);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 24, 0, 24);
            cell.setOnClickListener(listener);
        }
        String city = getItem(position);
        cell.setText(city);
        // The tag is refreshed on each bind because a recycled cell may have shown another city; a
        // click handler reads it to learn the position.
        cell.setTag(position);
        boolean selected = city != null && city.equals(selectedCity);
        cell.setSelected(selected);
        cell.setTextColor(selected ? Color.parseColor("#29CA88") : Color.parseColor("#333333"));
        return cell;
    }
}
