/*
 * Shows the upload status of four supplementary loan documents and lets the user open the upload
 * screen for each one. On every resume, the SupplementManager created in initView requests the
 * user's supplement state. The reply arrives in onHandBack under code 104, and showAuthState
 * paints each AuthInfo onto its row. A 1102 or 1103 command then reports whether any item is still
 * in state 0. A single row can also be repainted without a reload when a 1101 command carries a
 * MaintainData, which the upload screens send after saving.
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
import com.raldefen.onlinefinance.ui.activity.supplement.bean.MaintainData;
import com.raldefen.onlinefinance.ui.activity.supplement.bean.SupplementDataState;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.bid_borrowing_add_data_public)
public class AddLoanDataPublicActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * Created once in initView and reused. onResume and the submit button both call it, so it must
     * exist before the first onResume.
     */
    private SupplementManager loanDataPresenter;

    @EWidget(id = R.id.btnSubmit)
    private Button submitBtn;

    @EWidget(id = R.id.rly_identityProve)
    private RelativeLayout identityProveLayout;
    @EWidget(id = R.id.rly_investigation)
    private RelativeLayout investigationLayout;
    @EWidget(id = R.id.rly_bank_bill)
    private RelativeLayout bankBillLayout;
    @EWidget(id = R.id.rly_job_prove)
    private RelativeLayout jobProveLayout;

    @EWidget(id = R.id.tv_identity)
    private TextView identityText;
    @EWidget(id = R.id.tv_investigation)
    private TextView investigationText;
    @EWidget(id = R.id.tv_bank)
    private TextView bankText;
    @EWidget(id = R.id.tv_job)
    private TextView jobText;


    @Override
    public void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        init();
        // Guarded so that a repeated initView keeps the existing manager instead of creating a
        // second one.
        if (loanDataPresenter == null) {
            loanDataPresenter = new SupplementManager(mediatorName);
        }
    }

    private void init() {
        submitBtn.setOnClickListener(this);
        identityProveLayout.setOnClickListener(this);
        investigationLayout.setOnClickListener(this);
        bankBillLayout.setOnClickListener(this);
        jobProveLayout.setOnClickListener(this);
    }

    private void showAuthList(SupplementDataState state) {
        for (AuthInfo info : state.getAuths()) {
            showAuthState(info);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from an upload screen, so the rows reflect
        // changes made there.
        loanDataPresenter.loadSupplementState(OnLineApplication.getUser_2().getUserId());
    }

    /**
     * Maps an auth id to its row: 1 is identity, 4 is investigation, 3 is bank bill and 2 is job
     * proof. State 0 shows the not-uploaded text with the F56212 colour and the upload icon. State
     * 1 shows the uploaded text with the 29CA88 colour and the my_correct icon. Only the
     * investigation row also handles state 2, where it shows the not-provided text. Any other id
     * or state leaves the row as it was.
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
        } else if (info.getAuthId() == 4) {
            if (info.getSupplementState() == 0) {
                investigationText.setText(R.string.bid_not_upload);
                investigationText.setTextColor(getResources().getColor(R.color.color_F56212));
                investigationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_upload, 0, R.drawable.arrow_right_gray, 0);
            } else if (info.getSupplementState() == 1) {
                investigationText.setText(R.string.bid_uploaded);
                investigationText.setTextColor(getResources().getColor(R.color.color_29CA88));
                investigationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_correct, 0, R.drawable.arrow_right_gray, 0);
            } else if (info.getSupplementState() == 2) {
                investigationText.setText(R.string.bid_not_provide);
                investigationText.setTextColor(getResources().getColor(R.color.color_F56212));
                investigationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_upload, 0, R.drawable.arrow_right_gray, 0);
            }
        } else if (info.getAuthId() == 3) {
            if (info.getSupplementState() == 0) {
                bankText.setText(R.string.bid_not_upload);
                bankText.setTextColor(getResources().getColor(R.color.color_F56212));
                bankText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_upload, 0, R.drawable.arrow_right_gray, 0);
            } else if (info.getSupplementState() == 1) {
                bankText.setText(R.string.bid_uploaded);
                bankText.setTextColor(getResources().getColor(R.color.color_29CA88));
                bankText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_correct, 0, R.drawable.arrow_right_gray, 0);
            }

        } else if (info.getAuthId() == 2) {
            if (info.getSupplementState() == 0) {
                jobText.setText(R.string.bid_not_upload);
                jobText.setTextColor(getResources().getColor(R.color.color_F56212));
                jobText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_upload, 0, R.drawable.arrow_right_gray, 0);
            } else if (info.getSupplementState() == 1) {
                jobText.setText(R.string.bid_uploaded);
                jobText.setTextColor(getResources().getColor(R.color.color_29CA88));
                jobText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_correct, 0, R.drawable.arrow_right_gray, 0);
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
                // The request code equals the auth id of the row it opens from (1 here). The same
                // pairing holds for 4, 3 and 2 below.
                startActivityForResult(new Intent(this, AddIdentityPicActivity.class), 1);
                break;
            case R.id.rly_investigation:
                startActivityForResult(new Intent(this, AddInvestigationPicActivity.class), 4);
                break;
            case R.id.rly_bank_bill:
                startActivityForResult(new Intent(this, AddBankBillActivity.class), 3);
                break;
            case R.id.rly_job_prove:
                startActivityForResult(new Intent(this, AddJobProveActivity.class), 2);
                break;
            default:
                break;
        }
    }


    /**
     * Only delegates to the base class. Rows are refreshed by the onResume reload and the 1101
     * command, not by the activity result.
     */
    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHandCommand(int cmd, Object data) {
        super.onHandCommand(cmd, data);
        // 1101 is the one command id this screen registers for. Its data is a MaintainData for one
        // auth item, copied into an AuthInfo so the same painter updates just that row. A null
        // payload is ignored.
        if (cmd == 1101) {
            if (data != null) {
                AuthInfo info = new AuthInfo();
                MaintainData maintainData = (MaintainData) data;
                info.setAuthId(maintainData.getAuthId());
                info.setSupplementState(maintainData.getSupplementState());
                showAuthState(info);
            }
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        return new int[]{1101};
    }

    @Override
    public void onHandBack(Object data, int callBackCode) {
        super.onHandBack(data, callBackCode);
        // Code 104 carries a ResponseInfo that wraps a SupplementDataState. Only states whose
        // identity is 3 are drawn and reported. Any other identity leaves the rows untouched and
        // sends no completion command.
        if (callBackCode == 104) {
            ResponseInfo responseInfo = (ResponseInfo) data;
            if (responseInfo != null) {
                SupplementDataState result = (SupplementDataState) responseInfo.getData();
                if (result.getIdentity() == 3) {
                    showAuthList(result);
                    sendCompletionCommand(allSubmitted(result));
                }
            }
        }
    }

    /**
     * Starts true and is cleared by any item in state 0. So state 2 counts as submitted, and an
     * empty auth list yields true. Example: states 1, 2, 1, 1 give true; states 1, 0, 1, 1 give
     * false.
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
     * Sends 1102 when everything is submitted and 1103 otherwise, so each accepted 104 reply
     * produces exactly one of the two.
     */
    private void sendCompletionCommand(boolean isAllSubmit) {
        if (isAllSubmit) {
            sendCommand(new ICommand(1102));
        } else {
            sendCommand(new ICommand(1103));
        }
    }
}
