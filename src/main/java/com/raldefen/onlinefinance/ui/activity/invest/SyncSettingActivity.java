/*
 * Lets the user turn syncing on or off and returns the choice to the caller. The current state
 * arrives in the int extra SYNC_EXTRA_KEY, where 1 means on. initView draws the switch and two tip
 * texts with a green, un-underlined highlight. Turning on goes through an AutoInvestTipsDialog
 * whose commit flips the state, while turning off flips at once. Both the back button and system
 * back return the state with RESULT_OK.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.MyselfIndexBean;
import com.raldefen.onlinefinance.ui.dialog.AutoInvestTipsDialog;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_sync_setting)
public class SyncSettingActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.switch_sync)
    private ImageView switchView;
    @EWidget(id = R.id.tv_sync_tips_1)
    private TextView batchTipText;
    @EWidget(id = R.id.tv_sync_tips_2)
    private TextView autoTipText;

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    private MyselfIndexBean myselfIndex;

    /**
     * Current switch state. It is sent back as 1 or 0 under the same key it was read from.
     */
    private boolean isOpen;

    public static final String SYNC_EXTRA_KEY = "is_sync";

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Everything below depends on the cached user index. When it is null, the switch and back
        // button get no listeners and the switch is not drawn.
        myselfIndex = OnLineApplication.getMyselfIndexBean();
        if (myselfIndex != null) {
            isOpen = (getIntent().getExtras().getInt(SYNC_EXTRA_KEY) == 1);
            switchView.setBackgroundResource(isOpen ? R.drawable.my_handle_click : R.drawable.my_handle_normal);
            switchView.setOnClickListener(this);

            // Offsets 5 to 8 mark the first three characters after "：", that is "一次性". The second
            // tip uses 5 to 7, which marks "多次".
            int type1 = 5;
            setTipText(batchTipText, "批量投资：一次性自动批量投资符合设定条件的当前未满标的。", type1, 8);

            int type2 = 5;
            setTipText(autoTipText, "自动投资：多次自动批量投资符合设定条件的当前未满标的。", type2, 7);

            mTitleView.getBackBtn().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    saveResultAndFinish();
                }
            });
        }
    }


    /**
     * A negative start leaves the text view unset. The whole text is greyed first, and then the
     * span from start to end is drawn green without underline.
     */
    private void setTipText(TextView textView, String origin, int start, int end) {
        if (start >= 0) {
            SpannableString sp = new SpannableString(origin);
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_828282)), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new NoUnderLineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // A transparent highlight keeps a tap from tinting the text.
            textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
            textView.setText(sp);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_sync:
                if (!isOpen) {
                    // The dialog's message depends on isOpenAutoInvest: when it is 1 the sync
                    // replaces existing settings, otherwise it turns auto-invest on. The switch
                    // flips only in commit.
                    AutoInvestTipsDialog dialog = new AutoInvestTipsDialog(SyncSettingActivity.this, "同步信息后，系统将"
                            + (myselfIndex.isOpenAutoInvest == 1 ? "替换已设定的自动投资设定条件" : "开启自动投资"),
                            new AutoInvestTipsDialog.CommitListener() {

                                @Override
                                public void commit() {
                                    isOpen = !isOpen;
                                    switchView.setBackgroundResource(
                                            (isOpen ? R.drawable.my_handle_click : R.drawable.my_handle_normal));
                                }
                            });
                } else {
                    // Turning off needs no confirmation.
                    isOpen = !isOpen;
                    switchView.setBackgroundResource((isOpen ? R.drawable.my_handle_click : R.drawable.my_handle_normal));
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result before the default back handling, so the caller receives the state even
        // on system back.
        saveResultAndFinish();
        super.onBackPressed();
    }

    private void saveResultAndFinish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(SYNC_EXTRA_KEY, isOpen ? 1 : 0);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * An inner class because it reads this activity's resources. It keeps the span's colour but
     * drops the underline.
     */
    public class NoUnderLineSpan extends UnderlineSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_1FBA66));
            ds.setUnderlineText(false);
        }
    }
}
