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
public class RedPacketPopupWindow extends PopupWindow {
    private final ListView listView;

    public interface RedPacketSelectListener {
        void onRedPacketSelected(RedPacket redPacket);
    }

    public RedPacketPopupWindow(Context context) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void initData(Context context, final List<RedPacket> redPackets, final RedPacketSelectListener listener) {
        List<String> names = new ArrayList<>();
        if (redPackets != null) {
            for (RedPacket packet : redPackets) {
                names.add(packet.getPrizeName());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onRedPacketSelected(redPackets.get(position));
                }
            }
        });
    }
}
