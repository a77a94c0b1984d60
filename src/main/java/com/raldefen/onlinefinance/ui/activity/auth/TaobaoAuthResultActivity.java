/*
 * Shows the result of a Taobao authorization, chosen by the int extra EXTRA_RESULT. 0 shows
 * failure with a retry button, 1 shows already authorized and 2 shows completed. Other values keep
 * the layout defaults. The button returns RESULT_OK only in the failure case, and every case
 * closes the screen.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/*
  淘宝授权结果
 */
@ELayout(Layout = R.layout.activity_taobao_auth_success)
public class TaobaoAuthResultActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    public static final String EXTRA_RESULT_KEY = "EXTRA_RESULT";
    @EWidget(id = R.id.tv_tips)
    TextView tipsText;
    @EWidget(id = R.id.btn)
    TextView actionButton;
    @EWidget(id = R.id.img)
    ImageView img;
    private int result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A missing key reads as 0, so it shows the failure case.
            result = getIntent().getExtras().getInt(EXTRA_RESULT_KEY);
            switch (result){
                case 0:
                    tipsText.setText("授权失败，请重新授权");
                    actionButton.setText("重新授权");
                    img.setImageResource(R.drawable.icon_submit_fail);
                    break;
                case 1:
                    tipsText.setText("已授权淘宝认证");
                    actionButton.setText("确定");
                    break;
                case 2:
                    tipsText.setText("已完成淘宝认证");
                    actionButton.setText("确定");
                    break;
            }
        }
        actionButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                if(result==0){
                    // Only the failure case returns RESULT_OK, with the launching intent as data.
                    // The other cases finish with the default result.
                    setResult(RESULT_OK,getIntent());
                    finish();
                }else {
                    finish();
                }
                break;
        }
    }
}
