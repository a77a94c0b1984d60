/*
 * Popup that lists red packets by prize name in a white list. initData fills the list and sets the
 * tap handler, which closes the popup and returns the tapped packet. Until initData is called, the
 * list has no adapter and shows nothing. The show, isShowing and dismiss methods pass straight to
 * the PopupWindow.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldefen.onlinefinance.bean.RedPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包选择：列出可用红包，选中后回调
 */
public class RedPacketPopupWindow {
    private final PopupWindow popup;
    private final ListView listView;

    public interface RedPacketSelectListener {
        void onRedPacketSelected(RedPacket redPacket);
    }

    public RedPacketPopupWindow(Context context) {
        popup = new PopupWindow(context);
        listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        popup.setContentView(listView);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
    }

    public void initData(Context context, final List<RedPacket> redPackets, final RedPacketSelectListener listener) {
        // Names are added in list order, so a row's position is also the index of its packet in
        // redPackets.
        List<String> names = new ArrayList<>();
        // A null list gives an empty adapter, so there is no row to tap.
        if (redPackets != null) {
            for (RedPacket packet : redPackets) {
                names.add(packet.getPrizeName());
            }
        }
        // Each call replaces both the adapter and the click handler, so the latest list and
        // listener are the ones used.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the callback runs; with a null listener, the tap only
                // closes it.
                popup.dismiss();
                if (listener != null) {
                    listener.onRedPacketSelected(redPackets.get(position));
                }
            }
        });
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
