package com.raldefen.onlinefinance.ui.deudligence;

import android.content.Context;

import com.raldefen.onlinefinance.base.adapter.NiwoBaseAdapter;
import com.raldefen.onlinefinance.ui.dialog.GuaranteePopWindow;

/**
 * The drop-down list popup under the name the investment page uses.
 */
public class PopupListDialog<T> extends GuaranteePopWindow<T> {

    public PopupListDialog(Context context, NiwoBaseAdapter<T> adapter) {
        super(context, adapter);
    }
}
