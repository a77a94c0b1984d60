/*
 * Lets the user edit their nickname and submits it through a UserMediator, whose answers come back
 * by request code to onHandBack or onException. Each onResume asks for the nickname-change state
 * (16011); the reply enables or disables the edit box and save button and, when changes are
 * blocked, shows the date after which they are allowed. The text watcher trims input whose
 * Tools.String_length exceeds 16 and toggles the clear icon, while save sends the text with the
 * value 2 (16006) and closes the page on success. Known 16006 error codes become messages in the
 * warning view.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.UserMediator;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.userdata.NickNameStateResponseBean;
import com.raldefen.onlinefinance.new_im.util.TimeUtils;
import com.raldefen.onlinefinance.util.Tools;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_modify_nickname)
public class ModifyNickNameActivity extends BelvoRiaBaseActivity implements TextWatcher, View.OnClickListener {
    @EWidget(id = R.id.iv_delete)
    ImageView deleteView;
    @EWidget(id = R.id.btn_save)
    Button saveButton;
    UserMediator nickNamePresenter;
    @EWidget(id = R.id.tv_warning)
    TextView warningView;
    @EWidget(id = R.id.et_nickname)
    EditText nicknameEdit;
    /**
     * Starts false and changes only on a 16011 reply with a non-null bean; a null bean keeps
     * whatever value was there before.
     */
    boolean modifyAllowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onResume, which sends the state query through it.
        nickNamePresenter = new UserMediator(mediatorName);
    }

    @Override
    public void initView(View sourceView, Bundle savedInstanceState) {
        super.initView(sourceView, savedInstanceState);
        // The "default" extra is required: a null value makes the length call two lines below
        // throw.
        String defaultNickname = getIntent().getStringExtra("default");
        nicknameEdit.setText(defaultNickname);
        // Puts the cursor at the end of the prefilled name; the watcher is added only after
        // setText, so the prefilled text does not pass through the trimming in onTextChanged.
        nicknameEdit.setSelection(defaultNickname.length());
        nicknameEdit.addTextChangedListener(this);
        deleteView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the page refreshes whether the nickname may be
        // changed.
        nickNamePresenter.requestNickNameState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // An empty field never reaches the server; it only shows a red prompt.
                if (nicknameEdit.getText().length() > 0) {
                    warningView.setText("每180天允许修改一次昵称，请谨慎操作");
                    nickNamePresenter.updateNickName(nicknameEdit.getText().toString(), 2);
                } else {
                    warningView.setText(Html.fromHtml("<font color='#FF6040'>请输入昵称！</font>"));
                }
                break;
            case R.id.iv_delete:
                nicknameEdit.setText("");
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Text before the edit position, which is kept unchanged whenever the input is trimmed.
        String before_str = text.toString().substring(0, start);
        int length = Tools.String_length(text.toString());
        // 超出长度时去掉最后输入的字符
        if (length > 16) {
            // The trim calls setText, which fires this watcher again with start 0 and count equal
            // to the whole length. Each later pass keeps substring(0, length - 1), so characters
            // are dropped one at a time until Tools.String_length is 16 or less. In the first
            // pass, with start 3 and count 2, the 3-character prefix, one inserted character and
            // the text after the insertion point survive. When count is 0,
            // only the text before start is kept.
            if (start + count - 1 <= text.length() && count - 1 >= 0)
                nicknameEdit.setText(before_str + text.toString().substring(start, start + count - 1) + text.toString().substring(start + count));
            else
                nicknameEdit.setText(before_str + text.toString().substring(start, start));
        }
    }

    /**
     * Runs after every change, including those made by the trimming setText and the clear icon:
     * non-empty text restores the 180-day notice and shows the clear icon, empty text hides it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            warningView.setText("每180天允许修改一次昵称，请谨慎操作");
            deleteView.setVisibility(View.VISIBLE);
        } else
            deleteView.setVisibility(View.GONE);
    }

    @Override
    public void onHandBack(Object object, int requestCode) {
        dismissProgress();
        switch (requestCode) {
            case 16006: // 修改昵称
                finish();
                break;
            case 16011: // 查询昵称修改状态
                NickNameStateResponseBean bean = (NickNameStateResponseBean) object;
                if (bean != null) {
                    // A getIsModify of 1 enables the edit box and save button; any other value
                    // disables both, hides the clear icon and shows "请在 ... 后再修改昵称" with the
                    // update date formatted by TimeUtils.
                    modifyAllowed = bean.getIsModify() == 1;
                    if (!modifyAllowed) {
                        warningView.setText("请在 " + TimeUtils.formatTime("YYYY-MM-DD", bean.getUpdateDate()) + " 后再修改昵称");
                        deleteView.setVisibility(View.GONE);
                    }
                }
                // These also run when bean is null, applying the previous modifyAllowed value.
                nicknameEdit.setEnabled(modifyAllowed);
                saveButton.setEnabled(modifyAllowed);
                break;

        }
    }

    @Override
    public void onException(int code, int errorType, String errorCode, String msg, String allMsg) {
        switch (code) {
            case 16006:
                // Colons are removed from the server message before it is shown directly or
                // embedded in the USR10029 sentence.
                String temp = msg.replaceAll(":", "");
                // Error codes other than the three below leave the warning text unchanged and are
                // not passed to super.
                if (errorCode.equals("USR10011")) {
                    warningView.setText(temp);
                } else if (errorCode.equals("USR10008")) {
                    warningView.setText(Html.fromHtml("<font color='#FF6040'>昵称已被占有，换一个更有个性的昵称吧！</font>"));
                } else if (errorCode.equals("USR10029")) {
                    // The stripped message is placed between the red quote marks of the sentence.
                    warningView.setText(Html.fromHtml("<font color='#FF6040'>昵称不能包含 “</font>" + temp + "<font color='#FF6040'>”，请重新输入</font>"));
                }
                break;
            // A failed state query is swallowed: no message is shown and the edit box and save
            // button are not touched.
            case 16011:

                break;
            default:
                super.onException(code, errorType, errorCode, msg, allMsg);
                break;
        }
    }
}
