/*
 * Shows a rule explanation in an AlertDialog whose window content is replaced by a custom layout.
 * The dialog is displayed as soon as it is constructed. The type "batch" selects the batch rules
 * with the amount filled in, and any other type, including null, selects the automatic-investment
 * rules.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class RuleDialog implements View.OnClickListener {
    private TextView confirmView;
    //上下文
    private Context mContext;
    private AlertDialog dialog;
    private String mType;
    private double amount;
    private View contentView;

    public RuleDialog(Context context, String type, double amount) {
        mContext = context;
        mType = type;
        this.amount = amount;

        dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced, so the inflated layout is
        // what appears.
        dialog.show();
        Window window = dialog.getWindow();
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_rule_show_batch, null);

        initView();
        window.setContentView(contentView);
    }

    private void initView() {
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        confirmView = (TextView) contentView.findViewById(R.id.tv_bn);
        confirmView.setOnClickListener(this);

        // Comparing with the literal first keeps a null type from throwing and sends it to the
        // else branch.
        if ("batch".equals(mType)) {
            tvTitle.setText("批量投资规则");
            // The cast truncates toward zero, so 1500.9 becomes "1500". The same string fills both
            // format arguments.
            String amountStr = String.valueOf((int)amount);
            tvContent.setText(mContext.getString(R.string.rule_dialog_detail_batch,amountStr,amountStr));
        } else {
            tvTitle.setText("自动投资规则");
            tvContent.setText(R.string.rule_dialog_detail);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bn:
                // The confirm view only closes the dialog.
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
