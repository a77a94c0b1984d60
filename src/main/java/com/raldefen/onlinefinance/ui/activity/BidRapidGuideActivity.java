/*
 * Shows why a loan request was limited and offers a next step or a list of other lending channels.
 * onCreate reads a loan type and a LoanLimitCheckingResult from the intent; saved state replaces
 * both when present. Area and identity limits ask ThirdChannelPresenter for channels and fill the
 * list in onHandBack, falling back to plain tips there or in onException. Every other reason is
 * rendered at once by showLimitAlert followed by showLimitDetails. Buttons get no fixed handlers:
 * setFirstButton and setSecondButton store a Runnable per button id in clickActions, and onClick
 * looks it up, so a button does nothing until one of those has been called.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.anoloan.ui.activity.AnoLoanHomeActivity;
import com.raldefen.onlinefinance.anoloan.ui.activity.AnoLoanMyLoanActivity;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.bean.LoanLimitCheckingResult;
import com.raldefen.onlinefinance.bean.ThirdChannel;
import com.raldefen.onlinefinance.controller.ThirdChannelPresenter;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.ui.activity.AddFriendsActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGrantActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthGuaranteeActivity;
import com.raldefen.onlinefinance.ui.activity.creditloan.BidCreditLoanActivity;
import com.raldefen.onlinefinance.ui.activity.fastloan.FastLoanMaterialUploadActivity;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.TextViewUtils;
import com.raldefen.onlinefinance.view.ScrollViewListView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;
import com.daldetec.loan.PPDLoanAgent;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyGuaranteeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 标的快速指导
 */
@ELayout(Layout = R.layout.bid_rapid_guide_layout)
public class BidRapidGuideActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * Result being explained. When it is null only hideContent runs, and no title, text or click
     * listener is set. It is written back in onSaveInstanceState so the screen survives
     * recreation.
     */
    private LoanLimitCheckingResult limitResult;
    /**
     * Loan type read from the intent, default 0. Values 0, 2 and 3 choose the continue target in
     * showLimitDetails; 0 and 2 also choose which area page the tips link opens.
     */
    private int loanType = 0;
    @EWidget(id = R.id.layoutButtons)
    private View layoutButtons;
    @EWidget(id = R.id.btnOne)
    private Button firstButton;
    @EWidget(id = R.id.btnTwo)
    private Button secondButton;
    /**
     * Maps a button view id to the action that onClick runs. A later registration for the same id
     * replaces the earlier one.
     */
    private SparseArray<Runnable> clickActions = new SparseArray<>();

    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;
    @EWidget(id = R.id.scrollView)
    private ScrollView scrollView;
    @EWidget(id = R.id.layoutLimitInfo)
    private View limitInfoLayout;
    @EWidget(id = R.id.layoutTips)
    private View tipsLayout;
    @EWidget(id = R.id.include_ppd)
    private View ppdLayout;
    @EWidget(id = R.id.listView)
    private ScrollViewListView channelListView;
    @EWidget(id = R.id.tvCreditLimit)
    private TextView creditLimitText;
    @EWidget(id = R.id.tvUsableLimit)
    private TextView usableLimitText;
    @EWidget(id = R.id.tvLimitGraph)
    private TextView limitGraphText;
    @EWidget(id = R.id.tvLimitTips)
    private TextView limitTipsText;
    @EWidget(id = R.id.tvBottomTips)
    private TextView bottomTipsText;
    @EWidget(id = R.id.tv_ppd_limit_tips)
    private TextView ppdLimitTipsText;

    private ThirdChannelPresenter channelPresenter;
    /**
     * Id of the last tapped channel. It stays 0 until a list item is tapped, and submitChannel
     * sends nothing while it is 0.
     */
    private int channelId;
    // 1: 地区受限, 2: 身份受限
    private int limitCategory;
    /**
     * Adapter for the channel list, rebuilt on each showChannels call; the item click listener
     * reads the tapped row from it.
     */
    private QuickAdapter<ThirdChannel> channelAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before requestThirdChannels or submitChannelChoice is called
        // below.
        channelPresenter = new ThirdChannelPresenter(mediatorName);

        loanType = this.getIntent().getIntExtra("loan_type", 0);
        limitResult = (LoanLimitCheckingResult) this.getIntent().getSerializableExtra("loan_limit_check_result");

        // Saved state wins over the intent extras, so after recreation the stored values are used;
        // a missing key gives 0 or null.
        if (savedInstanceState != null) {
            loanType = savedInstanceState.getInt("loan_type", 0);
            limitResult = (LoanLimitCheckingResult) savedInstanceState.getSerializable("loan_limit_check_result");
        }

        if (limitResult == null) {
            hideContent();
        } else {
            mTitleView.setTitle(limitResult.getTitle());

            LoanLimitCheckingResult.LimitReason limitReason = LoanLimitCheckingResult.LimitReason.getByValue(limitResult.getStatus());

            // Five cases take the channel path. CHARCOAL_GREY counts only with business type 1;
            // with any other type it falls to the else branch and is rendered by showLimitDetails.
            if (limitReason == LoanLimitCheckingResult.LimitReason.FORBID_LOAN_AREA ||
                    limitReason == LoanLimitCheckingResult.LimitReason.NOT_SUPPORT_FAST_LOAN_CITY ||
                    limitReason == LoanLimitCheckingResult.LimitReason.NOT_SUPPORT_CREDIT_LOAN_CITY ||
                    limitReason == LoanLimitCheckingResult.LimitReason.LOAN_IDENTITY_NOT_PASS ||
                    (limitReason == LoanLimitCheckingResult.LimitReason.CHARCOAL_GREY && limitResult.getBusinessType() == 1)) {

                if (limitReason == LoanLimitCheckingResult.LimitReason.FORBID_LOAN_AREA ||
                        limitReason == LoanLimitCheckingResult.LimitReason.NOT_SUPPORT_FAST_LOAN_CITY ||
                        limitReason == LoanLimitCheckingResult.LimitReason.NOT_SUPPORT_CREDIT_LOAN_CITY) { //地区不支持，都属于非法区域贷款
                    limitCategory = 1;
                } else if (limitReason == LoanLimitCheckingResult.LimitReason.LOAN_IDENTITY_NOT_PASS ||
                        limitReason == LoanLimitCheckingResult.LimitReason.CHARCOAL_GREY) {
                    // CHARCOAL_GREY only gets here with business type 1, so both identity reasons
                    // map to category 2.
                    limitCategory = 2;
                }

                // The progress shown here is dismissed in onHandBack, which dismisses it for every
                // task id.
                showProgress(null);
                channelPresenter.requestThirdChannels();
            } else {
                // Order matters: showLimitAlert fills the default texts, and showLimitDetails may
                // then overwrite them, as NO_LIMIT does.
                hidePpdSection();
                showLimitAlert(limitResult);
                showLimitDetails(limitResult);
                showContent();
            }


            // Set on both paths. In the else branch limitCategory stays 0, so a tap uses the
            // loanType branch. Loan types other than 0 and 2, such as 3, do nothing here.
            ppdLimitTipsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (limitCategory == 2) {
                        tozhici();
                    } else {
                        if (loanType == 0) {
                            showLoanAreaPage();
                        } else if (loanType == 2) {
                            showSupportedCityPage();
                        }
                    }
                }
            });
        }

    }

    /**
     * Needs both a tapped channel and a category. For example, channel 7 in category 1 sends (7,
     * 1); on the non-channel path the category stays 0 and nothing is sent.
     */
    private void submitChannel() {
        if (channelId == 0 || limitCategory == 0) return;
        channelPresenter.submitChannelChoice(channelId, limitCategory);
    }

    @Override
    public void onHandBack(Object info, int taskId) {
        // dismissProgress runs before the task id check, so any reply ends the spinner. Only task
        // 1013 then updates the screen.
        super.onHandBack(info, taskId);
        dismissProgress();
        if (taskId == 1013) {
            showLimitAlert(limitResult);

            // Category 2 shows a contact line with the name highlighted in blue. Category 1 shows
            // a blue link to the open-city list, which the click listener from onCreate opens.
            if (limitCategory == 2) {
                ppdLimitTipsText.setText("如有疑问，请联系钱小二");
                ppdLimitTipsText.setTextColor(getResources().getColor(R.color.font_gray_light));
                TextViewUtils.highLight(ppdLimitTipsText, getResources().getColor(R.color.my_font_blue), 0, new String[]{"钱小二"});
            } else {
                ppdLimitTipsText.setTextColor(getResources().getColor(R.color.my_font_blue));
                ppdLimitTipsText.setText("查看已开放借款城市列表");
            }
            // A missing reply or a null payload takes the same fallback as an empty list.
            ResponseInfo response = info == null ? null : (ResponseInfo) info;
            if (response == null || response.getData() == null) {
                showToast("暂无推荐借款平台");
                // hidePpdSection also hides the tips link, so the link is made visible again after
                // it. This leaves the tips and the link shown while the buttons stay invisible.
                hidePpdSection();
                tipsLayout.setVisibility(View.VISIBLE);
                layoutButtons.setVisibility(View.INVISIBLE);
                ppdLimitTipsText.setVisibility(View.VISIBLE);
            } else {
                // The payload is read as the list of channels to show; an empty list uses the same
                // fallback as a missing one.
                ArrayList<ThirdChannel> channels = (ArrayList) response.getData();
                if (channels == null || channels.isEmpty()) {
                    showToast("暂无推荐借款平台");
                    hidePpdSection();
                    tipsLayout.setVisibility(View.VISIBLE);
                    layoutButtons.setVisibility(View.INVISIBLE);
                    ppdLimitTipsText.setVisibility(View.VISIBLE);
                } else {
                    showChannels(limitResult,channels);
                }
            }

        }
    }

    @Override
    public void onException(int taskId, int errorNo, String errorMsg,
                            String jsonRpc, String httpStr) {
        // Any non-empty server message is toasted, whatever the task id.
        super.onException(taskId, errorNo, errorMsg, jsonRpc, httpStr);

        if (!StringUtil.isEmpty(jsonRpc)) {
            showToast(jsonRpc);
        }

        // The null check matters because showLimitAlert reads the result. The screen then gets the
        // same fallback as an empty channel list in onHandBack.
        if (taskId == 1013 && limitResult != null) {
            showLimitAlert(limitResult);

            if (limitCategory == 2) {
                ppdLimitTipsText.setText("如有疑问，请联系钱小二");
                ppdLimitTipsText.setTextColor(getResources().getColor(R.color.font_gray_light));
                TextViewUtils.highLight(ppdLimitTipsText, getResources().getColor(R.color.my_font_blue), 0, new String[]{"钱小二"});
            } else {
                ppdLimitTipsText.setTextColor(getResources().getColor(R.color.my_font_blue));
                ppdLimitTipsText.setText("查看已开放借款城市列表");
            }
            // Same order as in onHandBack: hide the section, then show the tips link again.
            hidePpdSection();
            tipsLayout.setVisibility(View.VISIBLE);
            layoutButtons.setVisibility(View.INVISIBLE);
            ppdLimitTipsText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null list changes nothing. Otherwise the section is shown with the buttons kept invisible,
     * and a new adapter replaces any earlier one.
     */
    private void showChannels(LoanLimitCheckingResult limitResult, List<ThirdChannel> channels) {
        if (channels != null) {
            showPpdSection();
            layoutButtons.setVisibility(View.INVISIBLE);
            tipsLayout.setVisibility(View.VISIBLE);

            channelAdapter = new QuickAdapter<ThirdChannel>(this, R.layout.include_item_ppd, channels) {
                @Override
                protected void convert(BaseAdapterHelper helper, ThirdChannel item) {
                    bindChannel(helper, item);
                }

                protected void bindChannel(BaseAdapterHelper helper, ThirdChannel item) {
                    // Each row shows the channel logo from its URL, with a default drawable set
                    // before loading.
                    helper.setDefaultImage(R.drawable.third_borrow_default).setImageUrl(R.id.iv_ppd_logo, item.getChannelLogo());
                    helper.setText(R.id.tv_ppd_title, item.getChannelName());
                    // The hot badge shows only when the flag is exactly 1; GONE also removes its
                    // space from the row.
                    boolean isShowHot = item.getIsShowHot() == 1;
                    helper.setVisibility(R.id.iv_hot, isShowHot ? View.VISIBLE : View.GONE);

                    // 利率类型 1:参考年化利率 2:参考月费率 其他:参考日费率
                    String rateType;
                    if (item.getRateType() == 1) {
                        rateType = "参考年化利率";
                    } else if (item.getRateType() == 2) {
                        rateType = "参考月费率";
                    } else {
                        rateType = "参考日费率";
                    }

                    helper.setText(R.id.tv_ppd_des, item.getAdWord());
                    // The label is joined straight to the rate and a percent sign. For example,
                    // rate type 2 with rate 1.5 shows the monthly-fee label followed by "1.5%".
                    helper.setText(R.id.tv_ppd_rate, rateType + item.getInsterestRate() + "%");
                }
            };

            channelListView.setAdapter(channelAdapter);
            channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Guards taps that could arrive before an adapter is set.
                    if (channelAdapter == null) return;
                    ThirdChannel item = channelAdapter.getItem(position);
                    // The choice is recorded and submitted on every tap, repeat taps included,
                    // before any navigation starts.
                    channelId = item.getChannelId();
                    submitChannel();
                    // The loan SDK is launched only for a channel whose name equals this literal
                    // and whose link way is 1. It is given the logged-in user's phone number from
                    // OnLineApplication.
                    if("拍拍贷".equals(item.getChannelName()) && item.getLinkWay() == 1) {
                        PPDLoanAgent agent = PPDLoanAgent.getInstance();
                        agent.initConfig("YOUR_PPD_APP_ID", "YOUR_PPD_PUBLIC_KEY",
                                "YOUR_PPD_PRIVATE_KEY");
                        agent.initLaunch(BidRapidGuideActivity.this,
                                OnLineApplication.getMyInfo().getUserInfo().getTelNo());
                    }
                    // Link way 2 opens the channel's own URL in WebActivity. Other link ways only
                    // record the choice.
                    if(item.getLinkWay() == 2) {
                        Intent intent = new Intent(BidRapidGuideActivity.this, WebActivity.class);
                        intent.putExtra("url", item.getLinkUrl());
                        startActivity(intent);
                    }
                }
            });

            // Scrolls the outer ScrollView to y = 20 once the list is filled.
            scrollView.smoothScrollTo(0, 20);
            channelListView.setFocusable(false); // 列表不可获取焦点

        }
    }

    /**
     * Shows the channel section and the tips link together.
     */
    private void showPpdSection(){
        ppdLayout.setVisibility(View.VISIBLE);
        ppdLimitTipsText.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the channel section and the tips link. Callers that want the link alone make it
     * visible again afterwards.
     */
    private void hidePpdSection() {
        ppdLayout.setVisibility(View.GONE);
        ppdLimitTipsText.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the same keys that onCreate reads on recreation.
        if (outState != null) {
            outState.putInt("loan_type", loanType);
            outState.putSerializable("loan_limit_check_result", limitResult);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // Both buttons start hidden; only setFirstButton and setSecondButton make them visible.
        // Clicks on either button are sent to onClick.
        secondButton.setVisibility(View.GONE);
        firstButton.setVisibility(View.GONE);

        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    /**
     * INVISIBLE keeps the space these views take in the layout, unlike GONE.
     */
    private void hideContent() {
        tipsLayout.setVisibility(View.INVISIBLE);
        layoutButtons.setVisibility(View.INVISIBLE);
    }

    private void showContent() {
        tipsLayout.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        // A view id with no registered action is ignored, so a click before setup does nothing.
        Runnable ocaAction = clickActions.get(view.getId());
        if (ocaAction != null) {
            ocaAction.run();
        }
    }

    private void registerAction(int buttonId, Runnable action) {
        // put replaces any action already stored for this id.
        clickActions.put(buttonId, action);
    }

    // 点击事件全局声明-------------------------------------------
    private Runnable loanHomeAction() {
        // Each factory returns a new Runnable per call. Unlike most of the actions below, this one
        // leaves the current screen open.
        return new Runnable() {
            @Override
            public void run() {
                changeView(AnoLoanHomeActivity.class);
            }
        };
    }

    private Runnable friendsAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Starts the friends screen and then finishes this one, so back does not return
                // here.
                changeView(AddFriendsActivity.class);
                finish();
            }
        };
    }

    private Runnable tozhiciAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Runs tozhici and then closes this screen.
                tozhici();
                finish();
            }
        };
    }

    private Runnable authGrantAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Passes COMMON_KEY = 2 to the grant screen. No finish is called, so back returns
                // here.
                Bundle bundle = new Bundle();
                bundle.putInt("COMMON_KEY", 2);
                changeView(AuthGrantActivity.class, bundle);
            }
        };
    }

    private Runnable guaranteeAction() {
        return new Runnable() {
            @Override
            public void run() {
                changeView(MyGuaranteeActivity.class);
                finish();
            }
        };
    }

    private Runnable microGuaranteeAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Opens the same screen as guaranteeAction.
                changeView(MyGuaranteeActivity.class);
                finish();
            }
        };
    }

    private Runnable borrowListAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Shared by several reasons in showLimitDetails that all lead to the borrow list.
                changeView(MyBorrowListActivity.class);
                finish();
            }
        };
    }

    private Runnable myLoanAction() {
        return new Runnable() {
            @Override
            public void run() {
                changeView(AnoLoanMyLoanActivity.class);
                finish();
            }
        };
    }

    private Runnable authGuaranteeAction() {
        return new Runnable() {
            @Override
            public void run() {
                changeView(AuthGuaranteeActivity.class);
                finish();
            }
        };
    }

    private Runnable creditLoanAction() {
        return new Runnable() {
            @Override
            public void run() {
                changeView(BidCreditLoanActivity.class);
                finish();
            }
        };
    }

    private Runnable fastLoanAction() {
        return new Runnable() {
            @Override
            public void run() {
                changeView(FastLoanMaterialUploadActivity.class);
                finish();
            }
        };
    }

    private Runnable newbieClassAction() {
        return new Runnable() {
            @Override
            public void run() {

                // Opens WebActivity with a fixed title and the newbie class URL, then closes this
                // screen.
                Intent intent = new Intent(OnLineApplication.getContext(), WebActivity.class);
                intent.putExtra("title", "新手课堂");
                intent.putExtra("url", AppUrls.ApiUrls.newbieClassUrl);

                startActivity(intent);

                finish();
            }
        };
    }

    private void showLoanAreaPage() {
        // Used for loan type 0. It differs from showSupportedCityPage only in the URL, and both
        // finish this screen.
        Intent intent = new Intent(OnLineApplication.getContext(), WebActivity.class);
        intent.putExtra("title", "借款地区");
        intent.putExtra("url", AppUrls.ApiUrls.loanAreaUrl);

        startActivity(intent);

        finish();
    }

    private void showSupportedCityPage() {
        // Used for loan type 2 and opens the fast-loan area list.
        Intent intent = new Intent(OnLineApplication.getContext(), WebActivity.class);
        intent.putExtra("title", "借款地区");
        intent.putExtra("url", AppUrls.ApiUrls.fastLoanAreaUrl);

        startActivity(intent);

        finish();
    }


    // 额度提示信息
    private void showLimitAlert(LoanLimitCheckingResult result) {
        LoanLimitCheckingResult.LimitReason.getByValue(result.getStatus());

        StringBuilder alertBuilder = new StringBuilder();

        // A null title leaves the graph text empty. Titles longer than 9 characters are split at
        // half their length; for example, a 12-character title gets a newline at index 6, and a
        // 9-character title stays on one line.
        if (result.getAlertTitle() != null) {
            alertBuilder.append(result.getAlertTitle());
            if (result.getAlertTitle().length() > 9) {
                alertBuilder.insert(result.getAlertTitle().length() / 2, "\n");
            }
        }

        limitGraphText.setText(alertBuilder.toString());
        // The description is shown as given, with no splitting.
        limitTipsText.setText(result.getAlertDesc());
    }

    // 额度详细信息
    private void showLimitDetails(LoanLimitCheckingResult result) {
        LoanLimitCheckingResult.LimitReason limitReason = LoanLimitCheckingResult.LimitReason.getByValue(result.getStatus());

        // The quotas are shown only in the USABLE_LIMIT_NOT_ENOUGH case, through String.valueOf;
        // for example, 5000.0 shows as "5000.0".
        double creditLimit = result.getCreditQuota();
        double usableLimit = result.getAviQuota();
        result.getLowestLoanAmount();

        // Each case fills the first button and sometimes the second one. Reasons that are not
        // listed, or cases that set no button, leave the buttons hidden as initView left them.
        switch (limitReason) {
            case NO_LIMIT:
                // Replaces the alert texts that showLimitAlert set just before.
                limitGraphText.setText("账户综合评分达标");
                limitTipsText.setText("您的账户综合评分已达标，可继续进行借款");

                // Type 0 continues to the credit loan, types 2 and 3 continue to the fast-loan
                // material upload, and any other type gets no button.
                switch (loanType) {
                    case 0:
                        setFirstButton("继续借款", creditLoanAction());
                        break;
                    case 2:
                        setFirstButton("继续借款", fastLoanAction());
                        break;
                    case 3:
                        setFirstButton("继续借款", fastLoanAction());
                        break;
                    default:
                        break;
                }
                break;
            case ADVANCE_EXIST:
                setFirstButton("查看我的担保", guaranteeAction());
                break;
            case BID_FAILED_IN_SEVEN_DAYS:
                setFirstButton("查看新手学堂", newbieClassAction());
                showContactSecondButton();
                break;
            case CREDIT_NOT_ENOUGH:
                showContactButton();
                break;
            case BORROWING_IN_INVESTIGATION:
                setFirstButton("查看我的借款", borrowListAction());
                break;
            case OVERDUE_EXIST:
                setFirstButton("查看我的借款", borrowListAction());
                break;
            case BORROWING_IN_CHECKING:
                setFirstButton("查看我的借款", borrowListAction());
                showContactSecondButton();
                break;
            case USABLE_LIMIT_NOT_ENOUGH:
                // This is the only case that shows the limit info block with both quotas.
                limitInfoLayout.setVisibility(View.VISIBLE);
                creditLimitText.setText(String.valueOf(creditLimit));
                usableLimitText.setText(String.valueOf(usableLimit));
                setFirstButton("提升授信额度", authGrantAction());
                break;
            case NO_INVESTIGATOR_NEARBY:
                setFirstButton("发起悄悄借", loanHomeAction());
                // The only case whose second button is not the contact action.
                setSecondButton("邀请好友成为尽调人", friendsAction());
                break;
            case GUARANTEE_COMPANY_CLOSED:
                setFirstButton("查看我的微担保", microGuaranteeAction());
                showContactSecondButton();
                break;
            case BORROWING_LIMITED:
                setFirstButton("查看新手学堂", newbieClassAction());
                showContactSecondButton();
                break;
            case SEND_BACK_TOO_MUCH:
                // The bottom tips text is set and shown only for this reason.
                bottomTipsText.setText("您可以去了解更多借款知识，争取下次通过！");
                bottomTipsText.setVisibility(View.VISIBLE);
                setFirstButton("查看新手学堂", newbieClassAction());
                break;
            case SEND_BACK:
                setFirstButton("查看我的借款", borrowListAction());
                showContactSecondButton();
                break;
            case LOAN_IDENTITY_NOT_PASS:
                // 放款身份认证未通过
                layoutButtons.setVisibility(View.INVISIBLE);
                break;
            case FORBID_LOAN_AREA:
            case NOT_SUPPORT_FAST_LOAN_CITY:
            case NOT_SUPPORT_CREDIT_LOAN_CITY:
                // In onCreate these area reasons take the channel path instead of calling this
                // method; here they only hide the button row.
                layoutButtons.setVisibility(View.INVISIBLE);
                break;
            case GUARANTEE_MATERIAL_EXAMINING:
                // Opens the guarantor material screen and also adds the contact button.
                setFirstButton("查看担保人资料", authGuaranteeAction());
                showContactSecondButton();
                break;
            case QQJ_OVERDUE_EXIST:
                // Goes to the other loan list, unlike the borrow list used by the cases above.
                setFirstButton("查看我的借款", myLoanAction());
                showContactSecondButton();
                break;
            case HAS_CONFIRM_LOAN:
                setFirstButton("查看我的借款", borrowListAction());
                showContactSecondButton();
                break;
            default:
                break;
        }

    }


    private void setFirstButton(String buttonText, Runnable action) {
        // Makes the button visible, sets its text and registers its action. Calling it again
        // replaces both the text and the action.
        firstButton.setVisibility(View.VISIBLE);
        firstButton.setText(buttonText);

        registerAction(R.id.btnOne, action);
    }

    private void setSecondButton(String buttonText, Runnable action) {
        // Same steps as setFirstButton, but for the second button.
        secondButton.setText(buttonText);
        secondButton.setVisibility(View.VISIBLE);

        registerAction(R.id.btnTwo, action);
    }


    private void showContactButton() {
        // Puts the contact action on the first button, used when a reason has no other step to
        // offer.
        setFirstButton("联系钱小二", tozhiciAction());
    }

    private void showContactSecondButton() {
        // Puts the contact action on the second button, next to a reason-specific first button.
        setSecondButton("联系钱小二", tozhiciAction());
    }

}
