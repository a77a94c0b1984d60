/*
 * Dialog showing a single platform management fee in yuan, formatted by FormatUtil.formatNumber,
 * with a button that dismisses it. The fee comes only from the factory; the no-argument factory
 * leaves it at 0.0.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.FormatUtil;

public class PlatformManagerDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Kept only in this field, not in the arguments, so only an instance built by
     * newInstance(double) carries a value.
     */
    private double fee;

    public static PlatformManagerDialog newInstance() {
        return new PlatformManagerDialog();
    }

    public static PlatformManagerDialog newInstance(double fee) {
        PlatformManagerDialog dialog = new PlatformManagerDialog();
        dialog.fee = fee;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_platform_manager, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        View button = view.findViewById(R.id.dialog_bn);
        TextView moneyView = (TextView) view.findViewById(R.id.tv_plat_manager_fee);
        // Formatted once, when the view is created. A later change to fee is not shown until the
        // view is rebuilt.
        moneyView.setText(FormatUtil.formatNumber(fee) + "元");
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_bn:
                dismiss();
                break;
        }
    }
}
