/*
 * Shows either a prompt to take the risk questionnaire or the user's stored risk level, along with
 * how many of three yearly attempts remain. Each onResume calls loadData, which requests the
 * evaluation info. onHandBack passes the reply to showEvaluation, which fills the image, texts and
 * bottom button. In onClick, the button's label decides whether to open the questionnaire, go to
 * the investment list or just close the page. The EXTRA_GO_TO_INVESTMENT flag picks between the
 * investment label and the acknowledgement label.
 */
package com.raldefen.onlinefinance.ui.activity.personinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.invest.InvestEvaluationInfoBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.InvestApi;
import com.raldefen.onlinefinance.ui.activity.invest.InvestListNewActivity;
import com.raldefen.onlinefinance.util.DateUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.Calendar;
import java.util.Date;

/**
 * @Class RiskTestBeginOrResultActivity
 * @Description 风险测评开始及显示结果页
 */
@ELayout(Layout = R.layout.risk_test_begin_or_result_activity)
public class RiskTestBeginOrResultActivity extends BelvoRiaBaseActivity implements View.OnClickListener {
    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.imgTop)
    private ImageView topImage;
    @EWidget(id = R.id.tvTop)
    private TextView topText;
    @EWidget(id = R.id.tvMiddle)
    private TextView middleText;
    @EWidget(id = R.id.btnBottom)
    private TextView bottomButton;
    @EWidget(id = R.id.tvBottom)
    private TextView bottomText;

    private InvestEvaluationInfoBean evaluationInfo;
    /**
     * 是否需要跳转到投资列表
     */
    private boolean goToInvestment;

    /**
     * Boolean intent extra read in onCreate; it defaults to false when absent.
     */
    public static final String EXTRA_GO_TO_INVESTMENT = "isBtnGoToInvestment";

    /**
     * These labels double as state: onClick compares the button text against these exact strings.
     */
    private final String startTestLabel = "立即测评";
    private final String understoodLabel = "我已了解";
    private final String goInvestLabel = "去投资";

    /**
     * Risk levels used by showEvaluation and getPointingPageNo; LEVEL_NONE also stands for a user
     * who has not been evaluated.
     */
    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_CONSERVATIVE = 1;
    public static final int LEVEL_STEADY = 2;
    public static final int LEVEL_POSITIVE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        goToInvestment = getIntent().getBooleanExtra(EXTRA_GO_TO_INVESTMENT, false);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        InvestApi investApi = new InvestApi(mediatorName);
        // Only the first load shows a progress indicator; later reloads on resume happen without
        // one.
        if (isFirst){
            showProgress(null);
            isFirst = false;
        }
        investApi.getInvestEvaluationInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (goToInvestment)
            trackClick(R.string.pd_click_ahp_risk_rating);
        // Reloading on every resume means that returning from the questionnaire shows freshly
        // loaded data.
        loadData();
    }

    @Override
    public void onHandBack(Object result, int key) {
        super.onHandBack(result, key);
        dismissProgress();
        // Only key 13057 with a non-null reply updates the page, though progress is dismissed for
        // every key.
        if (key == 13057) {
            ResponseInfo response = (ResponseInfo) result;
            if (response != null) {
                evaluationInfo = (InvestEvaluationInfoBean) response.getData();
                showEvaluation(evaluationInfo);
            }
        }
    }

    /**
     * Set to false by loadData after the first request.
     */
    private boolean isFirst = true;
    /**
     * 绑定评估结果
     */
    private void showEvaluation(InvestEvaluationInfoBean evaluationInfo) {

        // Every view is made visible first because the not-evaluated case hides two of them, which
        // would otherwise stay hidden when a later reload shows a level.
        topImage.setVisibility(View.VISIBLE);
        topText.setVisibility(View.VISIBLE);
        middleText.setVisibility(View.VISIBLE);
        bottomButton.setVisibility(View.VISIBLE);
        bottomText.setVisibility(View.VISIBLE);


        bottomButton.setOnClickListener(this);

        if (goToInvestment) {
            bottomButton.setText(goInvestLabel);
        } else {
            bottomButton.setText(understoodLabel);
        }
        int currentLevel = evaluationInfo.level;
        // A user with hadEvaluate equal to 0 is treated as LEVEL_NONE whatever level the bean
        // carries.
        boolean hadEvaluate = evaluationInfo.hadEvaluate != 0;
        if (!hadEvaluate) currentLevel = LEVEL_NONE;
        titleView.setTitle("我的风险类型");
        // A level other than 0 to 3 matches no case and leaves the image and texts unchanged.
        switch (currentLevel) {
            case LEVEL_NONE:
                bottomText.setVisibility(View.GONE);
                topText.setVisibility(View.GONE);
                topImage.setImageResource(R.drawable.risk_begin_tips);
                middleText.setText("为给您提供有效投资方案，您需要先进行投资风险评估。");
                // This overrides the label chosen above, so onClick opens the questionnaire.
                bottomButton.setText(startTestLabel);
                titleView.setTitle("风险测评");
                break;
            case LEVEL_CONSERVATIVE:
                topText.setText("保守型");
                topImage.setImageResource(R.drawable.risk_type_conservative);
                middleText.setText(getString(R.string.type_conservative));
                break;
            case LEVEL_STEADY:
                topText.setText("稳健型");
                topImage.setImageResource(R.drawable.risk_type_steady);
                middleText.setText(getString(R.string.type_steady));
                break;
            case LEVEL_POSITIVE:
                topText.setText("积极型");
                topImage.setImageResource(R.drawable.risk_type_positive);
                middleText.setText(getString(R.string.type_positive));
                break;
        }
        // At three or more attempts this year, the text gives January 1 of next year as the retry
        // date. Otherwise it shows the remaining count, e.g. one used gives two left, and makes
        // the retry phrase a link to RiskTestActivity.
        if (evaluationInfo.currentYearTimes >= 3) {
            Calendar nextYear = Calendar.getInstance();
            nextYear.set(nextYear.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
            String text = "您今年3次测评机会已用完，请于" + DateUtil.date2Str(nextYear.getTime(), "yyyy-MM-dd") + "后重新测评";
            bottomText.setText(text);
        } else {
            String text = "您今年还有" + (3 - evaluationInfo.currentYearTimes) + "次测评机会，重新测评";
            UIUtil.doTextViewClickEvent(bottomText, text, "重新测评", getColorByResId(R.color.color_36D37B), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeView(RiskTestActivity.class);
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBottom:
                // Dispatches on the label set by showEvaluation; a label that matches none of the
                // three does nothing.
                String text = bottomButton.getText().toString();
                if (text.equals(goInvestLabel)) {
                    changeView(InvestListNewActivity.class);
                    trackClick(R.string.pd_click_invest_now);
                    finish();
                } else if (text.equals(understoodLabel)) {
                    finish();
                } else if (text.equals(startTestLabel)) {
                    trackClick(R.string.pd_click_rating_now);
                    changeView(RiskTestActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String getPointingPageNo() {
        // Reads the level cached in the application's user index bean, not the freshly loaded
        // evaluationInfo. Level 0 picks the risk-rating page name and any other level picks the
        // my-risk-type page name.
        int evaluationLevel = OnLineApplication.getMyselfIndexBean().evaluationLevel;
        return evaluationLevel == LEVEL_NONE ? getString(R.string.pd_page_risk_rating) :
                getString(R.string.pd_page_my_risk_type);
    }

    private void trackClick(int resId) {
        // Each click point records the fixed category, the given event name and the current page
        // name from getPointingPageNo.
        OnLineApplication.getPointingControl().addClickPoint(getString(R.string.pd_category_fast_loan), "",
                getString(resId), getPointingPageNo(), 0);
    }

}
