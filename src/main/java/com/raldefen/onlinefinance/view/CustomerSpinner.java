/*
 * A Spinner whose click opens a full-screen PopupWindow, showing a title and the strings given to
 * setData, instead of the platform dropdown. Picking a row calls setSelection with that position,
 * then dismisses and drops the popup. setData installs an ArrayAdapter over the same list, so
 * popup positions match spinner positions. An ACTION_UP that reaches the popup's root view also
 * closes it. setData has to run before the first click, because the popup adapter reads the stored
 * list.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

import java.util.List;

public class CustomerSpinner extends Spinner {
    private List<String> data;
    private  PopupWindow popupWindow;
    private String mTitle;

    public CustomerSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
         // Each click inflates a new layout and builds a new popup, replacing the previous
         // reference.
         View view = LayoutInflater.from(getContext()).inflate(R.layout.view_custom_spinner, null);
          ListView listView = (ListView) view.findViewById(R.id.custom_spinner_list);
          TextView textView = (TextView) view.findViewById(R.id.label);
          textView.setText(mTitle);
          //设置adapter数据
          listView.setAdapter(new PopupListAdapter(getContext(), getData()));
          //设置点击事件
          listView.setOnItemClickListener(itemClickListener);
          //new popwindow
          popupWindow = new PopupWindow(getContext());
          popupWindow.setContentView(view);
          popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
          popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
          // Focusable together with a non-null background lets the popup take touches and the back
          // key.
          popupWindow.setFocusable(true);
          // Translucent black behind the list.
          ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
          popupWindow.setBackgroundDrawable(colorDrawable);
          // Touches that no child consumes land on the root view. All of them are consumed, so the
          // gesture keeps arriving here and the popup closes on ACTION_UP.
          view.setOnTouchListener(new View.OnTouchListener() {
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                  if(popupWindow.isShowing() && event.getAction() == MotionEvent.ACTION_UP){
                      popupWindow.dismiss();
                  }
                  return true;
              }
          });
          // Centered over the window that contains this spinner.
          popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
          // Returns without calling super, so the native dropdown never opens.
          return true;
    }

    public void setTitle(CharSequence title){
        // title must not be null, because toString is called on it.
        mTitle = title.toString();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup rows and the spinner adapter come from the same list, so the row position
            // is a valid spinner position.
            CustomerSpinner.this.setSelection(position);
            if(popupWindow != null){
                popupWindow.dismiss();
                // Clearing the reference makes the next click build a fresh popup.
                popupWindow = null;
            }
        }
    };

    private class PopupListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<String> data;
        public PopupListAdapter(Context context, List<String> data){
              this.inflater = LayoutInflater.from(context);
              this.data =data;
        }
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemText(position);
        }

        public String getItemText(int position){
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when there is no recycled view; its TextView is cached in the
            // tag so recycled rows skip findViewById.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.view_custom_spinner_row, parent, false);
                holder.itemText = (TextView) convertView.findViewById(R.id.itemText);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            String item = getItemText(position);
            holder.itemText.setText(item);
            return convertView;
        }

        class ViewHolder {
             public TextView itemText;
        }
    }

    public List<String> getData() {
        return data;
    }

    /**
     * The same list object is stored in data and passed to the ArrayAdapter that backs the
     * spinner's displayed selection.
     */
    public void setData(List<String> data) {
        this.data = data;
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.borrowing_detail_item_layout, data);
        adapter.setDropDownViewResource(R.layout.borrowing_detail_item_layout);
        setAdapter(adapter);
    }
}
