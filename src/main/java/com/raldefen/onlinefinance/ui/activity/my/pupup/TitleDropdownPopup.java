/*
 * Shows the base drop-down with the two bill labels, dates and projects. Its callbacks are relayed
 * to a TitleSelectListener, which receives the row position and label.
 */
package com.raldefen.onlinefinance.ui.activity.my.pupup;

import android.content.Context;

/**
 * 账单页标题下拉框：「账单(日期)」「账单(项目)」两项，选中后回调序号和名称（即 BillTypePopup，换了项名和回调名）。
 */
public class TitleDropdownPopup extends BillTypePopup {

    public interface TitleSelectListener {
        void onTitleSelect(int index, String name);

        void dismiss();
    }

    public TitleDropdownPopup(Context context, final TitleSelectListener listener) {
        super(context, new OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int type, String name) {
                listener.onTitleSelect(type, name);
            }

            @Override
            public void dismiss() {
                // Also fires after a selection, because a tap closes the popup.
                listener.dismiss();
            }
        }, new String[]{"账单(日期)", "账单(项目)"});
    }
}
