/*
 * Shows the screen reached after a due-diligence report is submitted. onCreate reads the hours
 * extra before init() runs, and init() uses it to pick one of two tip texts. Both buttons go back
 * to DueDiligenceActivity with a "page" extra that names a fragment, clear the activities above
 * it, and finish this screen.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 提交调查报告成功页
 */
@ELayout(Layout = R.layout.activity_submit_success)
public class SubmitReportSuccessActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the guarantee window in hours; a missing extra is read as 0.
     */
    public static final String HOURS_KEY = "hours";

    @EWidget(id = R.id.btnOne)
    private TextView firstButton;

    @EWidget(id = R.id.btnTwo)
    private TextView secondButton;

    @EWidget(id = R.id.tips)
    private TextView tipsText;

    private int hours = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This read must come before init(), because the tip text is built from hours.
        hours = getIntent().getIntExtra(HOURS_KEY, 0);

        init();

    }

    private void init() {
        String noFBT = "为保证尽职调查报告的质量，我们会对您发布的报告进行抽查审核，预计1-3个工作日内完成。";
        String FBT = "尽调报告已经推送微担保公司等待担保，公司有" + hours + "小时担保时间，超时将失去担保资格。";
        // Only exactly 0 picks the spot-check message; any other value, e.g. 24, is concatenated
        // into the deadline message as "24小时".
        tipsText.setText(hours == 0 ? noFBT : FBT);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        Intent intent;
        switch (v.getId()) {
            case R.id.btnOne:
                intent = new Intent(this, DueDiligenceActivity.class);
                // Only this page value differs between the two buttons; the rest of the intent
                // setup is the same.
                bundle.putString("page", "invesgateNearFragment");
                intent.putExtras(bundle);
                // With CLEAR_TOP, if DueDiligenceActivity is already in the task, the activities
                // above it are removed, and finish() removes this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.btnTwo:
                intent = new Intent(this, DueDiligenceActivity.class);
                bundle.putString("page", "investigateHelpListFragment");
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }
}
