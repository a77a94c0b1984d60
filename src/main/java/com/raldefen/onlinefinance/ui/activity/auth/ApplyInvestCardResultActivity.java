/*
 * Shows the outcome after an investment card application, set up from the isFromStudy, isFail and
 * failStr intent extras. On failure the image, the red title and the text change, and the helper
 * name in the text is made clickable to open the helper chat. The bottom button closes the page;
 * after a failure it also reopens ApplyInvestCardActivity for another edit.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.util.UIUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.apply_invest_card_result)
public class ApplyInvestCardResultActivity extends BelvoRiaBaseActivity implements View.OnClickListener {


    @EWidget(id = R.id.imgBg)
    private ImageView backgroundImage;

    @EWidget(id = R.id.tipsTitle)
    private TextView titleText;

    @EWidget(id = R.id.tipsContent)
    private TextView contentText;

    @EWidget(id = R.id.btnReturn)
    private TextView returnButton;

    /**
     * Read from isFromStudy; it only relabels the return button.
     */
    private boolean fromStudy;

    /**
     * Read from isFail; it selects the fail layout and makes the button reopen the form.
     */
    private boolean failed;

    /**
     * Shown after 失败原因; a missing extra is concatenated as the text null.
     */
    private String failReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromStudy = getIntent().getBooleanExtra("isFromStudy", false);
        failed = getIntent().getBooleanExtra("isFail", false);
        failReason = getIntent().getStringExtra("failStr");
        init();

    }


    private void init() {
        returnButton.setOnClickListener(this);
        // On a failure, showFailState later overwrites this label with 再次编辑.
        if (fromStudy) {
            returnButton.setText("返回示例学院");
        }
        if (failed) {
            showFailState();
        }
    }

    private void showFailState() {
        backgroundImage.setImageResource(R.drawable.ic_tips_fail);
        titleText.setText("审核失败");
        titleText.setTextColor(getResources().getColorStateList(R.color.color_F04F2E));
        // With failReason 资料不清 the text reads 失败原因:, a line break, then 资料不清。若有疑问请联系 尽调小助手, and
        // 尽调小助手 is passed as the clickable part.
        String contentStr = "失败原因:\n" + failReason + "。若有疑问请联系 尽调小助手";
        int colorId = getColorByResId(R.color.color_45C3D5);
        UIUtil.doTextViewClickEvent(contentText, contentStr, "尽调小助手", colorId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHelperChat();
            }

        }, true);
        returnButton.setText("再次编辑");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {
        // finish only marks the activity as finishing, so the following startActivity still opens
        // the form again on failure.
        finish();
        if (failed) {
            startActivity(new Intent(this, ApplyInvestCardActivity.class));
        }

    }
}
