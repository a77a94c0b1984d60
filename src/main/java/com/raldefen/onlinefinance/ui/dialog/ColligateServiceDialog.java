/*
 * Shows a fee breakdown as two amounts in yuan, formatted by Tools.formatNumberSplit, and one
 * button that dismisses the dialog. The factory used decides where the data comes from. The double
 * overload writes the fees into instance fields, while the bean overload puts the bean into the
 * arguments bundle. onCreateView first finds the text views in initView, then init fills them from
 * whichever source is present.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BorrowConfirmCostBean;
import com.raldefen.onlinefinance.util.Tools;

/**
 * Class Note: 综合服务费
 */
public class ColligateServiceDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Bundle key under which the serialized bean is stored and read back in init.
     */
    private static final String ARG_BEAN = "key";

    private TextView platformMoneyView;
    private TextView guaranteeMoneyView;
    private double platformFee;
    private double guaranteeFee;


    /**
     * These fees live only in fields, not in the arguments. A fragment the system recreates
     * through the no-argument constructor therefore has 0.0 for both.
     */
    public static ColligateServiceDialog newInstance(double platformFee, double guarantee) {
        ColligateServiceDialog dialog = new ColligateServiceDialog();
        dialog.platformFee = platformFee;
        dialog.guaranteeFee = guarantee;
        return dialog;
    }

    /**
     * The bean travels in the arguments, so init takes the bean branch and leaves the platform
     * amount as the layout supplies it.
     */
    public static ColligateServiceDialog newInstance(BorrowConfirmCostBean bean) {
        ColligateServiceDialog dialog = new ColligateServiceDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BEAN, bean);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_colligate_service, container, false);
        // initView must run before init, because init writes into the text views that initView
        // looks up.
        initView(view);
        init();
        return view;
    }

    private void initView(View view) {
        platformMoneyView = (TextView) view.findViewById(R.id.platform_money);
        guaranteeMoneyView = (TextView) view.findViewById(R.id.guarantee_money);

        View bn = view.findViewById(R.id.dialog_bn);
        bn.setOnClickListener(this);
    }

    /**
     * Arguments decide the source. With none, the platform and guarantee fields are shown. With arguments, only
     * the bean's commission guarantee fee is shown, and a null bean leaves the layout's own text.
     */
    private void init() {
        Bundle args = getArguments();
        if(args == null) {
            // No arguments means the double factory was used, so both fields are shown, each
            // formatted and followed by 元.
            platformMoneyView.setText(Tools.formatNumberSplit(platformFee) + "元");
            guaranteeMoneyView.setText(Tools.formatNumberSplit(guaranteeFee) + "元");
        } else {
            BorrowConfirmCostBean bean = (BorrowConfirmCostBean) args.getSerializable(ARG_BEAN);
            if(bean != null) {
                guaranteeMoneyView.setText(Tools.formatNumberSplit(bean.getCommissionGuaranteFee()) + "元");
            }
        }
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
