/*
 * Queries blacklists from other platforms by name, ID number and phone. onClick checks the inputs
 * in a fixed order and shows only the first failure as a toast. If all checks pass, it shows
 * progress and calls AuthRequest.query. The response arrives in onHandBack under apiCode 322; an
 * empty list gives a "no record" toast, otherwise the inputs are cleared and the first entry is
 * passed to BlackUserSearchOtherResultActivity.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.TCBoxBlackListQuery;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Utils;
import com.raldefen.onlinefinance.util.ValidateUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;

/**
 * Class Name:com.raldefen.onlinefinance.ui.activity.BlackUserSearchOtherActivity
 * Class Description: 其他平台黑名单查询
 */
@ELayout(Layout = R.layout.black_user_search_other)
public class BlackUserSearchOtherActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.editName)
    private EditText nameEdit;
    @EWidget(id = R.id.editID)
    private EditText idEdit;
    @EWidget(id = R.id.editPhone)
    private EditText phoneEdit;
    @EWidget(id = R.id.btnSearch)
    private TextView searchButton;

    private AuthRequest queryService;

    private TCBoxBlackListQuery queryResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request object is built with the base class's mediatorName.
        queryService = new AuthRequest(mediatorName);
        searchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        String id = idEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        // Checks run in this order: blank name, name over 20 characters, blank ID, ID rejected,
        // blank phone, invalid phone. For example, a 21-character name fails at the second check
        // even if the ID is blank.
        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast("请输入借款人的真实姓名");
        } else if (name.length() > 20) {
            ToastUtil.showToast("请输入真实姓名");
        } else if (StringUtil.isEmpty(id)) {
            ToastUtil.showToast("请输入借款人的真实身份证号");
        } else if (!StringUtil.isEmpty(Utils.IDCardValidate(id))) {
            ToastUtil.showToast("请输入真实身份证号");
        } else if (StringUtil.isEmpty(phone)) {
            ToastUtil.showToast("请输入借款人的真实手机号");
        } else if (!ValidateUtil.isValidatePhone(phone)) {
            ToastUtil.showToast("请输入真实手机号");
        } else {
            showProgressNoCancle(null);
            queryService.query(name, id, phone);
        }
    }

    @Override
    public void onHandBack(Object info, int apiCode) {
        super.onHandBack(info, apiCode);
        // Progress is dismissed for every apiCode before the switch.
        dismissProgress();
        switch (apiCode) {
            //黑名单查询
            case 322:
                queryResult = (TCBoxBlackListQuery) info;
                // A null or empty list keeps the typed inputs so the user can adjust them.
                if (queryResult.getBlackList() == null || queryResult.getBlackList().size() == 0) {
                    ToastUtil.showScreenWidthToast(this, "没有查询到相关记录");
                } else {
                    // The inputs are cleared only when a record is found, just before the result
                    // screen opens.
                    nameEdit.setText("");
                    idEdit.setText("");
                    phoneEdit.setText("");
                    Intent intent = new Intent(this, BlackUserSearchOtherResultActivity.class);
                    // Only the first blacklist entry is passed on. The cast selects the
                    // Serializable overload of putExtra.
                    intent.putExtra(BlackUserSearchOtherResultActivity.EXTRA_BLACK_LIST_QUERY,
                            (Serializable) queryResult.getBlackList().get(0));
                    startActivity(intent);
                }
                break;
        }
    }
}
