/*
 * Shows a guarantor's authentication screen as two tabs (a base fragment and an advance fragment
 * in a ViewPager) and fills both from one user-info state object. Each onStart calls loadData,
 * whose reply arrives in onHandBack as action 256. That handler stores userInfoState and calls
 * bindFragments, which passes the state and shared listeners to both fragments and redraws the
 * header. A resubmit from either fragment goes through resubmitListener: it runs
 * checkSubmitCondition, shows a confirm dialog, then calls presenter.submitApply. Action 908 shows
 * a toast and reloads the state.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import EnumDefinition.E_USER_TYPE;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.mediator.guarantee.ApplyStep1Mediator;
import com.raldefen.onlinefinance.base.FragmentPagerBaseAdapter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCity;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.ChattingAct;
import com.raldefen.onlinefinance.im.ui.activity.circle.CircleCommentTextView;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.ui.activity.auth.bean.UserInfoItemState;
import com.raldefen.onlinefinance.ui.activity.auth.view.BabushkaText;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.fragment.GuaranteeCpyAuthAdvanceFragment;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.fragment.GuaranteeCpyAuthBaseFragment;
import com.raldefen.onlinefinance.util.DialogUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.TongDunUtil;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GuaranteeCpyAuthInfoActivity extends BelvoRiaBaseActivity {

    /**
     * Used only for submitApply, after the user confirms the resubmit dialog.
     */
    private ApplyStep1Mediator presenter;
    private AuthRequest dataRequestor;
    /**
     * Stays null until the first 256 reply. While null, the tips, the amount header and resubmit
     * all do nothing, and loadData shows its spinner.
     */
    private UserInfoItemState userInfoState;
    private FragmentPagerBaseAdapter pagerAdapter;

    private GuaranteeCpyAuthBaseFragment baseFragment;
    private GuaranteeCpyAuthAdvanceFragment advanceFragment;
    private BabushkaText topLeftText;
    private TextView bottomText;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private final String whiteColor = "#ffffff";
    /**
     * Holds the selected tab so that setupFragments can select it again through setCurrentItem.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because initView looks up views in this layout.
        setContentView(R.layout.activity_guarantee_cpy_auth_info);

        presenter = new ApplyStep1Mediator(mediatorName);
        dataRequestor = new AuthRequest(mediatorName);
        initView();
        TongDunUtil.uploadBlackBox(this);
    }

    /**
     * The spinner appears only on the first load. Later reloads, from onStart or after a submit,
     * refresh without it; onHandBack or onException dismisses it.
     */
    private void loadData() {
        if (userInfoState == null)
            showProgress(null);
        dataRequestor.requestUserInfo(0, 3);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because loading happens here rather than in onCreate, coming back from another screen,
        // such as the chat opened from the tips link, fetches the state again.
        loadData();
    }

    private void setupFragments() {
        // After the activity is recreated, the fragment manager already holds restored fragments.
        // Reusing them keeps the fields pointing at the instances on screen. getFragments can
        // return null, hence the check.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof GuaranteeCpyAuthBaseFragment) {
                    baseFragment = (GuaranteeCpyAuthBaseFragment) fragment;
                } else if (fragment instanceof GuaranteeCpyAuthAdvanceFragment) {
                    advanceFragment = (GuaranteeCpyAuthAdvanceFragment) fragment;
                }
            }
        }
        if (baseFragment == null) {
            baseFragment = new GuaranteeCpyAuthBaseFragment();
        }
        if (advanceFragment == null) {
            advanceFragment = new GuaranteeCpyAuthAdvanceFragment();
        }
        // List order sets tab order: base first, advance second, with titles from the array
        // resource.
        List<Fragment> pageFragments = new ArrayList<>();
        pageFragments.add(baseFragment);
        pageFragments.add(advanceFragment);

        pagerAdapter = new FragmentPagerBaseAdapter(getSupportFragmentManager(), pageFragments, R.array.guarantee_cpy_auth_type);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // The indicator is attached after the adapter is set, and is refreshed so it builds its
        // tabs from the adapter's titles.
        tabIndicator.notifyDataSetChanged();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(currentPage);
    }

    private void initView() {
        topLeftText = (BabushkaText) findViewById(R.id.tvTopLeft);
        bottomText = (TextView) findViewById(R.id.tvTopBottom);
        tabIndicator = (TabPageIndicator) findViewById(R.id.tabPageIndicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        setupFragments();
    }

    /**
     * Runs on every 256 reply. Both fragments get the same state object and the same two
     * listeners, so either tab can trigger a resubmit or toggle the shared protocol checkbox.
     */
    private void bindFragments() {
        baseFragment.setAuthCallback(resubmitListener);
        baseFragment.setUserInfoState(userInfoState);
        baseFragment.setOnCheckedChangeListener(checkedListener);
        advanceFragment.setCallback(resubmitListener);
        advanceFragment.setUserInfoState(userInfoState);
        advanceFragment.setOnCheckedChangeListener(checkedListener);
        baseFragment.refreshView();
        advanceFragment.refreshViews();
        updateTipsView();
    }

    /**
     * Checking the protocol box in either tab pushes the checked value to both fragments, so the
     * two tabs stay in step.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            baseFragment.setProtocolChecked(b);
            advanceFragment.setProtocolChecked(b);
        }
    };

    /**
     * First clears the tips view, the header text and the bottom text, then picks a message by
     * infoUpdateLimit. Values 1 to 6 show a lock message (value 3 shows one only under the
     * condition explained below) and then fall through to updateGuaranteeAmount. Any other value
     * hides the tips and also shows the amount.
     */
    private void updateTipsView() {
        if (userInfoState != null) {
            TextView tipsTextView = (TextView) findViewById(R.id.middleTips);
            tipsTextView.setVisibility(View.GONE);
            tipsTextView.setClickable(false);
            topLeftText.reset();
            bottomText.setVisibility(View.GONE);
            if (userInfoState.getInfoUpdateLimit() == 1) {
                tipsTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText("借款审核中，暂不能进行修改！");
            } else if (userInfoState.getInfoUpdateLimit() == 2) {
                tipsTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText("担保审核中,暂不能进行修改！");
            } else if (userInfoState.getInfoUpdateLimit() == 3) {
                tipsTextView.setVisibility(View.VISIBLE);
                String tips = "抱歉，由于您严重违反星河信贷担保人规则，暂被限制微担保资格，如有疑问请联系钱小二。";
                // Finds the chat contact's name inside the message. The clickable span covers
                // exactly those characters, from keyIndex to keyIndex plus the name's length.
                int keyIndex = tips.indexOf("钱小二");
                if (keyIndex > 0) {
                    // The intent opens a single chat with the helper account. It is built now and
                    // kept by the span, and only launched when the name is tapped.
                    Intent intent = new Intent(this, ChattingAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("nickName", getString(R.string.qx2));
                    bundle.putInt("chatType", MessageContainer.CHAT_TYPE.SINGLE_CHAT.getValue());
                    bundle.putInt("userType", E_USER_TYPE.TYPE_QINAN_XIAOER.getValue());
                    bundle.putBoolean("boolean_key", false);
                    bundle.putBoolean("boolean_key2", false);
                    bundle.putBoolean("isHelper", false);
                    intent.putExtras(bundle);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(tips);
                    spannableStringBuilder.setSpan(new IntentSpan(intent), keyIndex, keyIndex + "钱小二".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tipsTextView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
                    // Without this movement method, the ClickableSpan would not receive taps.
                    tipsTextView.setMovementMethod(CircleCommentTextView.ClickMovementMethod.getInstance());
                }
            } else if (userInfoState.getInfoUpdateLimit() == 4) {
                tipsTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText("未能通过天秤反欺诈系统的审核！");
            } else if (userInfoState.getInfoUpdateLimit() == 5) {
                tipsTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText("借款授信模型计算中");
            } else if (userInfoState.getInfoUpdateLimit() == 6) {
                tipsTextView.setVisibility(View.VISIBLE);
                tipsTextView.setText("微担保资料正在审核中，暂不允许修改！");
            } else if (userInfoState.getInfoUpdateLimit() == 7) {
                tipsTextView.setVisibility(View.VISIBLE);
                String str = "由于您严重违反《星河信贷担保人规则》，您的微担保公司已被关停，暂不能担保。如有疑问，请联系钱小二！";
                // Value 7 puts the message in the header in red instead of the tips view.
                topLeftText.setText(str);
                topLeftText.setTextColor(getResources().getColorStateList(R.color.color_F04F2E));
                tipsTextView.setVisibility(View.GONE);
                tipsTextView.setText("");
                // Returning here skips updateGuaranteeAmount, which would otherwise reset the
                // header and overwrite the red message.
                return;
            } else {
                tipsTextView.setVisibility(View.GONE);
                tipsTextView.setText("");
            }
            updateGuaranteeAmount();
        }
    }

    /**
     * Rebuilds the header from three parts: the label, the amount and the unit, at relative sizes
     * 0.8, 2 and 0.6. reset comes first so that repeated calls don't append duplicate parts. The
     * amount is turned into text by string concatenation, so its format follows the getter's type.
     */
    private void updateGuaranteeAmount() {
        if (userInfoState != null) {
            topLeftText.reset();
            topLeftText.addPart(new BabushkaText.SpanBuilder.SpanPart("担保额度\n").textColor(Color.parseColor(whiteColor)).relativeSize(0.8f).build());
            topLeftText.addPart(new BabushkaText.SpanBuilder.SpanPart("" + userInfoState.getGuaranteeAmount()).textColor(Color.parseColor(whiteColor)).relativeSize(2f).build());
            topLeftText.addPart(new BabushkaText.SpanBuilder.SpanPart("元").textColor(Color.parseColor(whiteColor)).relativeSize(0.6f).build());
            topLeftText.display();
        }
    }

    /**
     * The spinner is dismissed for every action. Action 256 casts data to UserInfoItemState and
     * binds it. Action 908 shows the "city not opened" toast when status is 0 and the success
     * toast otherwise, then reloads. The reload runs even when the response or its data is null.
     */
    @Override
    public void onHandBack(Object data, int actionType) {
        super.onHandBack(data, actionType);
        dismissProgress();
        switch (actionType) {
            case 256:
                userInfoState = (UserInfoItemState) data;
                bindFragments();
                break;
            case 908:
                ResponseInfo responseInfo = (ResponseInfo) data;
                if (responseInfo != null && responseInfo.getData() != null) {
                    GuaranteeCity info = (GuaranteeCity) responseInfo.getData();
                    if (info != null) {
                        if (info.getStatus() == 0) {
                            showToast("城市未开通申请");
                        } else {
                            showToast("提交成功");
                        }
                    }
                }
                loadData();
                break;
        }
    }

    @Override
    public void onException(int actionType, int errorCode, String errorMessage, String errorData) {
        // A failed request hides the spinner and shows the server's message; userInfoState is left
        // as it was.
        dismissProgress();
        ToastUtil.showToast(errorMessage);
    }

    /**
     * Implemented by resubmitListener, which bindFragments hands to both fragments.
     */
    public interface OnResubmitListener {
        void onResubmit();
    }

    /**
     * 重新提交
     */
    public OnResubmitListener resubmitListener = new OnResubmitListener() {
        @Override
        public void onResubmit() {
            // Ignored until the state has loaded. When a check fails, checkSubmitCondition shows
            // its own toast and no dialog appears.
            if (userInfoState != null && checkSubmitCondition()) {
                String tips = "担保人更新资料提额需要重新提交人工审核，资料填写越完整将获取更高担保额度，是否确认提交？";
                DialogUtil.showDialogTips(GuaranteeCpyAuthInfoActivity.this, false, tips, "确定", new DialogUtil.OnConfirmListener() {
                    @Override
                    public void confirm(String exception) {
                        // This spinner is dismissed when the submit reply reaches onHandBack or
                        // onException.
                        showProgress(null);
                        presenter.submitApply();
                    }
                });
            }
        }
    };

    /**
     * Runs three checks in order, and the first one that fails supplies the toast message. Asset
     * income of 0 fails. Portrait auth fails only when its open state is 1 and its auth state is
     * 0. For the bank credit report, values 1, 3 and 5 fail, 2, 4, 6 and 7 pass, and any other
     * value passes because submit is already true. Example: income 100, portrait open 1 and state
     * 1, credit 3 gives the credit-report toast and returns false.
     */
    private boolean checkSubmitCondition() {
        boolean submit = true;
        String msg = "";
        if (userInfoState.getAssetsIncome() == 0) {
            submit = false;
        }
        if (!submit) {
            msg = "请先填写资产收入信息！";
        }
        if (submit) {
            if (userInfoState.getPortraitAuthOpenState() == 1 && userInfoState.getPortraitAuthState() == 0) {
                msg = "请先进行肖像认证";
                submit = false;
            }
        }
        if (submit) {
            if (userInfoState.getPBankCredit() == 1) {
                submit = false;
            } else if (userInfoState.getPBankCredit() == 2) {
                submit = true;
            } else if (userInfoState.getPBankCredit() == 3) {
                submit = false;
            } else if (userInfoState.getPBankCredit() == 4) {
                submit = true;
            } else if (userInfoState.getPBankCredit() == 5) {
                submit = false;
            } else if (userInfoState.getPBankCredit() == 6) {
                submit = true;
            } else if (userInfoState.getPBankCredit() == 7) {
                submit = true;
            }
            if (!submit) {
                msg = "请先提交人行征信报告！";
            }
        }
        if (!submit) {
            showToast(msg);
        }
        return submit;
    }

    /**
     * 跳转spanable
     */
    class IntentSpan extends ClickableSpan {
        /**
         * The span is an inner class, so it launches this intent with the activity's startActivity
         * and colours the link with the activity's resources.
         */
        Intent intent;

        public IntentSpan(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onClick(View widget) {
            if (intent != null) {
                startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Applied after super sets the default link style, so this colour replaces the default
            // link colour.
            ds.setColor(getResources().getColor(R.color.color_19BBFC));
        }
    }

}
