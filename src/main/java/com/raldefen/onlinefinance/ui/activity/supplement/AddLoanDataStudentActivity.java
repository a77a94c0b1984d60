/*
 * Shows the upload state of two items, auth id 1 in the identity row and auth id 13 in the
 * student-proof row, and opens the matching upload screen for each. On every resume, the
 * SupplementManager requests the user's supplement state. A 104 reply whose identity is 1 is
 * painted row by row. A 1102 or 1103 command follows, depending on whether any item is still in
 * state 0.
 */
package com.raldefen.onlinefinance.ui.activity.supplement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.supplement.bean.AuthInfo;
import com.raldefen.onlinefinance.ui.activity.supplement.bean.SupplementDataState;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.bid_borrowing_add_data_student)
public class AddLoanDataStudentActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * Created in initView, before the first onResume, which calls loadSupplementState on it.
     */
    private SupplementManager loanDataPresenter;

    @EWidget(id = R.id.btnSubmit)
    private Button submitBtn;

    @EWidget(id = R.id.rly_identityProve)
    private RelativeLayout identityProveLayout;
    @EWidget(id = R.id.rly_studentProve)
    private RelativeLayout studentProveLayout;
    @EWidget(id = R.id.tv_identity_student)
    private TextView identityText;
    @EWidget(id = R.id.tv_student_prove)
    private TextView studentProveText;

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        init();
        // Kept across repeated initView calls, so each screen has only one manager.
        if (loanDataPresenter == null) {
            loanDataPresenter = new SupplementManager(mediatorName);
        }
    }

    private void init() {
        identityProveLayout.setOnClickListener(this);
        studentProveLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up uploads made in the screens opened from this one.
        loanDataPresenter.loadSupplementState(OnLineApplication.getUser_2().getUserId());
    }

    private void showAuthList(SupplementDataState state) {
        for (AuthInfo info : state.getAuths()) {
            showAuthState(info);
        }
    }

    /**
     * Only ids 1 and 13 have rows here. Other ids, and states other than 0 and 1, leave the text
     * unchanged. State 0 shows the not-uploaded text, the F56212 colour and the upload icon. State
     * 1 shows the uploaded text, the 29CA88 colour and the my_correct icon.
     */
    private void showAuthState(AuthInfo info) {
        if (info.getAuthId() == 1) {
            if (info.getSupplementState() == 0) {
                identityText.setText(R.string.bid_not_upload);
                identityText.setTextColor(getResources().getColor(R.color.color_F56212));
                identityText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_upload, 0, R.drawable.arrow_right_gray, 0);
            } else if (info.getSupplementState() == 1) {
                identityText.setText(R.string.bid_uploaded);
                identityText.setTextColor(getResources().getColor(R.color.color_29CA88));
                identityText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_correct, 0, R.drawable.arrow_right_gray, 0);
            }
        } else if (info.getAuthId() == 13) {
            if (info.getSupplementState() == 0) {
                studentProveText.setText(R.string.bid_not_upload);
                studentProveText.setTextColor(getResources().getColor(R.color.color_F56212));
                studentProveText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_upload, 0, R.drawable.arrow_right_gray, 0);
            } else if (info.getSupplementState() == 1) {
                studentProveText.setText(R.string.bid_uploaded);
                studentProveText.setTextColor(getResources().getColor(R.color.color_29CA88));
                studentProveText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_correct, 0, R.drawable.arrow_right_gray, 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                loanDataPresenter.loadSupplementState(OnLineApplication.getUser_2().getUserId());
                finish();
                break;
            case R.id.rly_identityProve:
                startActivityForResult(new Intent(this, AddIdentityPicActivity.class), 1);
                break;
            case R.id.rly_studentProve:
                // Request code 13 equals the auth id this row displays and the id that
                // AddStudentProveActivity uploads under.
                startActivityForResult(new Intent(this, AddStudentProveActivity.class), 13);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onHandBack(Object data, int callBackCode) {
        super.onHandBack(data, callBackCode);
        if (callBackCode == 104) {
            ResponseInfo responseInfo = (ResponseInfo) data;
            if (responseInfo != null) {
                SupplementDataState result = (SupplementDataState) responseInfo.getData();
                // Identity 1 is the only value this screen draws. Replies with any other identity
                // are ignored, and no completion command is sent for them.
                if (result.getIdentity() == 1) {
                    showAuthList(result);
                    sendCompletionCommand(allSubmitted(result));
                }
            }
        }
    }

    @Override
    public void onException(int callBackCode, int errorCode, String errorMsg) {
        super.onException(callBackCode, errorCode, errorMsg);
    }

    /**
     * Starts true and is cleared by any item in state 0. Every other state counts as submitted,
     * and an empty list gives true, which leads to 1102. Example: states 1 and 0 give false and
     * lead to 1103.
     */
    private boolean allSubmitted(SupplementDataState result) {
        boolean flag = true;
        for (AuthInfo info : result.getAuths()) {
            if (info.getSupplementState() == 0) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * Exactly one of 1102 or 1103 goes out for each accepted 104 reply.
     */
    private void sendCompletionCommand(boolean isAllSubmit) {
        if (isAllSubmit) {
            sendCommand(new ICommand(1102));
        } else {
            sendCommand(new ICommand(1103));
        }
    }
}
