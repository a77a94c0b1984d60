/*
 * Dialog showing two fees from a BorrowConfirmCostBean, the investigation service fee and the
 * guarantee service fee, each followed by 元, with a button that dismisses it. The bean travels in
 * the arguments bundle. onCreateView finds the text views in initView, then init fills them from
 * the bean.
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

/**
 * Class Note: 调查服务费
 */
public class TuneGuaranteeServiceDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the bean and init reads it back.
     */
    private static final String ARG_BEAN = "key";

    private TextView tuneMoneyView;
    private TextView guaranteeMoneyView;

    public static TuneGuaranteeServiceDialog newInstance(BorrowConfirmCostBean bean) {
        TuneGuaranteeServiceDialog dialog = new TuneGuaranteeServiceDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_BEAN, bean);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_tune_guarantee_service, container, false);
        initView(view);
        // init must follow initView, because it writes into the text views that initView looks up.
        init();
        return view;
    }

    private void initView(View view) {
        tuneMoneyView = (TextView) view.findViewById(R.id.tune_money);
        guaranteeMoneyView = (TextView) view.findViewById(R.id.guarantee_money);

        View bn = view.findViewById(R.id.dialog_bn);
        bn.setOnClickListener(this);
    }

    private void init() {
        Bundle args = getArguments();
        if (args != null) {
            BorrowConfirmCostBean bean = (BorrowConfirmCostBean) args.getSerializable(ARG_BEAN);
            if (bean != null) {
                // The fees are joined to 元 exactly as the bean returns them, without the number
                // formatting the other fee dialogs apply. Missing arguments or a null bean leave
                // the layout's own text.
                tuneMoneyView.setText(bean.getInvestigateServiceFee() + "元");
                guaranteeMoneyView.setText(bean.getGuaranteeServiceFee() + "元");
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
