/*
 * Shows the result of publishing a loan in two text views. The response may arrive before or after
 * the views exist, so both onCreateView and showResult call bind. bind fills the views only when
 * both the views and the response are present.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.bean.PublishLoanResponse;

/**
 * 借款第三步：发布结果。成功显示“借款发布成功”，待人工审核或失败时显示服务器给出的提示。
 */
public class BorrowingResultFragment extends Fragment {
    private TextView titleView;
    private TextView descView;
    private PublishLoanResponse response;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        descView = new TextView(inflater.getContext());
        layout.addView(titleView);
        layout.addView(descView);
        bind();
        return layout;
    }

    public void showResult(PublishLoanResponse response) {
        this.response = response;
        bind();
    }

    private void bind() {
        // If either part is missing, bind stops here. Whichever of onCreateView or showResult runs
        // last does the binding.
        if (titleView == null || response == null) {
            return;
        }
        // A server-supplied title takes precedence over any status. Without one, the failed and
        // waiting-for-review statuses get fixed titles, and every other status is shown as
        // success.
        if (!TextUtils.isEmpty(response.getAlertTitle())) {
            titleView.setText(response.getAlertTitle());
        } else if (response.getStatus() == PublishLoanResponse.PUBLISH_STATUS_FAILED) {
            titleView.setText("借款发布失败");
        } else if (response.getStatus() == PublishLoanResponse.PUBLISH_STATUS_WAITING_HUMAN_REVIEW) {
            titleView.setText("借款已提交，等待人工审核");
        } else {
            titleView.setText("借款发布成功");
        }
        // A null description clears any earlier text instead of showing "null".
        descView.setText(response.getAlertDesc() == null ? "" : response.getAlertDesc());
    }
}
