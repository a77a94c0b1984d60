/*
 * Shows why a loan limit check failed, from a LoanCheckLimitBean passed in the intent.
 * bindLimitInfo fills the title and a description that carries a link phrase and a help phrase. It
 * also maps checkStatus to up to two buttons, whose actions are kept in actionMap and run by
 * onClick. For statuses outside a fixed set it requests external channel offers from AuthApi; the
 * reply under key 12016 fills the list inside the ppd panel, or hides the panel when the data is
 * empty or the request fails. The apply buttons run LoanLimitChecker again and open either the
 * apply page or a new instance of this page.
 */
package com.raldefen.onlinefinance.ui.activity.loan;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.bean.auth.ChannelQueryListBean;
import com.raldefen.onlinefinance.bean.loan.LoanCheckLimitBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.AuthApi;
import com.raldefen.onlinefinance.ui.activity.invest.InvestListNewActivity;
import com.raldefen.onlinefinance.ui.activity.loan.limitcheck.LoanLimitChecker;
import com.raldefen.onlinefinance.ui.activity.myloan.MyLoanListActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.UIUtil;
import com.raldefen.onlinefinance.util.helper.InvitePopWindowHelper;
import com.raldefen.onlinefinance.view.ScrollViewListView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.util.List;

/**
 * 类描述：借款额度校验未通过后的显示页面。
 */
@ELayout(Layout = R.layout.activity_loan_limit)
public class LoanLimitActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which callers put the Serializable LoanCheckLimitBean.
     */
    public static final String EXTRA_LOAN_CHECK_LIMIT_BEAN = "loanCheckLimitBean";

    private AuthApi presenter;

    /**
     * Read once in onCreate; when it is absent nothing is bound, no channel request is made and no
     * invite view is added.
     */
    private LoanCheckLimitBean checkLimitBean;

    @EWidget(id = R.id.ll_ppd)
    private View llPpd;
    @EWidget(id = R.id.btn_one)
    private Button btnOne;
    @EWidget(id = R.id.btn_second)
    private Button btnSecond;
    @EWidget(id = R.id.scrollView)
    private ScrollView scrollView;
    /**
     * Created only when channel results arrive; the item-click listener reads the tapped item back
     * from it by position.
     */
    private QuickAdapter<ChannelQueryListBean> channelAdapter;
    @EWidget(id = R.id.listView)
    private ScrollViewListView channelListView;

    @EWidget(id = R.id.tv_limit_title)
    private TextView tvLimitTitle;
    @EWidget(id = R.id.tv_limit_desc)
    private TextView tvLimitDesc;
    @EWidget(id = R.id.titleView)
    private TitleView mTitleView;

    /** 每个按钮对应的点击事件Map */
    private SparseArray<Runnable> actionMap = new SparseArray<>();

    /** 可加超链接的描述文字 */
    private String[] descOptions = new String[]{
            "了解如何提高综合评分",
            "了解被拒原因",
            "了解逾期后果"
    };

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        presenter = new AuthApi(mediatorName);
        // An optional title extra replaces the page title.
        if (getIntent().getStringExtra("title") != null) {
            mTitleView.setTitle(getIntent().getStringExtra("title"));
        }

        checkLimitBean = (LoanCheckLimitBean) getIntent().getSerializableExtra(EXTRA_LOAN_CHECK_LIMIT_BEAN);
        if (checkLimitBean != null) {
            bindLimitInfo();
            // Channel offers are not requested for these six statuses, so the channel list is
            // never filled for them; every other status, including ones bindLimitInfo has no case
            // for, triggers the request.
            if(checkLimitBean.checkStatus!= 10006
                    && checkLimitBean.checkStatus!= 10012
                    && checkLimitBean.checkStatus!= 10048
                    && checkLimitBean.checkStatus!= 10049
                    && checkLimitBean.checkStatus!= 10050
                    && checkLimitBean.checkStatus!= 10055) {
                // The progress indicator is dismissed in onHandBack when the reply arrives.
                showProgress(null);
                presenter.getOutDrainageChannelList();
            }

            // Added for any non-null bean, with the value 4 and a link callback that does nothing.
            InvitePopWindowHelper.addInivtieView(this,
                    4,
                    getWindow().getDecorView(),
                    new InvitePopWindowHelper.OnLineLinkUrLClickListener() {
                        @Override
                        public void onLineLinkUrlClick() {
                        }
                    });
        }
    }

    @Override
    public void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        btnOne.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
    }

    private void bindLimitInfo() {

        StringBuilder title = new StringBuilder();
        // A title longer than 9 characters gets a line break at half its length, e.g. a
        // 12-character title is split after character 6 into two lines of 6 characters each.
        if (checkLimitBean.alertTitle != null) {
            title.append(checkLimitBean.alertTitle);
            if (checkLimitBean.alertTitle.length() > 9) {
                title.insert(checkLimitBean.alertTitle.length()/2, "\n");
            }
            tvLimitTitle.setText(title.toString()); // 标题
        }

        if (checkLimitBean.alertDesc != null) {
            // The first phrase in descOptions found in alertDesc becomes the link text; when none
            // is found, an empty string is passed as the link text.
            String clickText = "";
            for (String source : descOptions) {
                if (checkLimitBean.alertDesc.contains(source)) {//填入需要加上超链接的文字
                    clickText = source;
                    break;
                }
            }

            // The matched phrase gets onLinkClick, which opens extendUrl, and the fixed service
            // phrase gets onHelpClick; both are shown in the highlight colour.
            UIUtil.doTextViewClicksEvent(
                    tvLimitDesc,
                    checkLimitBean.alertDesc,
                    clickText,
                    "钱小二",
                    getResources().getColor(R.color.color_45C3D5),//TextView设置高亮颜色
                    onLinkClick,
                    onHelpClick);
        }


        // Maps the status code to button labels and actions; for an unlisted code no button is
        // made visible and actionMap stays empty, so button taps do nothing.
        switch (checkLimitBean.checkStatus) {
            case 10003: //进入投资列表
                setFirstButton("查看投资列表", toInvestList());
                break;
            case 10006: //查看我的借款
                setFirstButton("查看我的借款", toMyLoanList()); //查看我的借款
                break;
            case 10008: //进入我的借款列表页
                setFirstButton("查看我的借款", toMyLoanList()); //查看我的借款
                break;
            case 10012:
                setFirstButton("查看我的借款", toMyLoanList()); //查看我的借款
                break;
            case 10048: //申请社保借、信用卡借
                // Each apply button checks the limit again for its own loan type, 9 or 10, instead
                // of going straight to the apply page.
                setFirstButton("申请社保借", applyLoanAction(9));
                setSecondButton("申请信用卡借", applyLoanAction(10));
                break;
            case 10049:
            // Both codes share a repayment button that opens the my-loans list.
            case 10050:
                setFirstButton("立即还款", toMyLoanList()); //查看我的借款
                break;
            case 10055: //查看我的借款
                setFirstButton("查看我的借款", toMyLoanList()); //查看我的借款
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandBack(Object obj, int actionKey) {
        super.onHandBack(obj, actionKey);
        dismissProgress();
        // The panel is made visible for any response key, then hidden again under key 12016 when
        // the reply or its data is null or the list is empty.
        llPpd.setVisibility(View.VISIBLE);
        switch (actionKey) {
            case 12016:
                ResponseInfo responseInfo = (ResponseInfo) obj;
                if (responseInfo != null && responseInfo.getData() != null) {
                    // Unchecked cast of the response data to the list of channel beans.
                    List<ChannelQueryListBean> channelQueryListBeans = (List<ChannelQueryListBean>) responseInfo.getData();
                    if (channelQueryListBeans == null || channelQueryListBeans.isEmpty()) {
                        llPpd.setVisibility(View.GONE);
                    } else {
                        showChannelList(channelQueryListBeans);
                    }
                } else {
                    llPpd.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int actionKey, int code, String msg, String desc, String responseString) {
        super.onException(actionKey, code, msg, desc, responseString);
        // A non-empty desc argument is shown as a toast, whatever the failing key.
        if (!StringUtil.isEmpty(desc)) {
            showToast(desc);
        }
        switch (actionKey) {
            case 12016:
                // A failed channel request hides the channel panel.
                llPpd.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new adapter on each call, binding the logo with a default image, name, hot badge
     * (only when isShowHot is 1), advert text and a rate line.
     */
    private void showChannelList(List<ChannelQueryListBean> list) {
        channelAdapter = new QuickAdapter<ChannelQueryListBean>(this, R.layout.include_item_ppd, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, ChannelQueryListBean item) {
                bindView(helper, item);
            }

            protected void bindView(BaseAdapterHelper helper, ChannelQueryListBean channelQueryListBean) {
                helper.setDefaultImage(R.drawable.third_borrow_default)
                        .setImageUrl(R.id.iv_ppd_logo, channelQueryListBean.channelLogo);
                helper.setText(R.id.tv_ppd_title, channelQueryListBean.channelName);
                helper.setVisibility(R.id.iv_hot, channelQueryListBean.isShowHot == 1 ? View.VISIBLE : View.GONE);
                // rateType 1 picks the annual label and 2 the monthly label; any other value keeps
                // the daily label, e.g. rateType 2 with insterestRate 1.5 shows the monthly label
                // followed by 1.5%.
                String type = "参考日费率";
                if (channelQueryListBean.rateType == 1) {
                    type = "参考年化利率";
                } else if (channelQueryListBean.rateType == 2) {
                    type = "参考月费率";
                }
                helper.setText(R.id.tv_ppd_des, channelQueryListBean.adWord);
                helper.setText(R.id.tv_ppd_rate, type + channelQueryListBean.insterestRate + "%");
            }
        };
        channelListView.setAdapter(channelAdapter);
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ChannelQueryListBean channelQueryListBean = channelAdapter.getItem(i);

                // Every tap is reported first; only linkWay 2 then opens linkUrl, and other link
                // ways open nothing.
                reportChannelClick(channelQueryListBean.channelId);
                if (channelQueryListBean.linkWay == 2) {
                    Intent intent = new Intent(LoanLimitActivity.this, NWWebViewActivity.class);
                    intent.putExtra("url", channelQueryListBean.linkUrl);
                    startActivity(intent);
                }
            }
        });

        // Scrolls the outer ScrollView to near its top and takes focus away from the nested list.
        scrollView.smoothScrollTo(0, 20);
        channelListView.setFocusable(false);
    }

    private void reportChannelClick(String channelId) {
        // Empty ids and the id "0" are not reported.
        if (StringUtil.isEmpty(channelId) || channelId.equals("0")) {
            return;
        }
        // Status 10017 or 10031 sends 2 as the intent value, and any other status sends 1, e.g.
        // status 10003 sends "1".
        int intent = checkLimitBean.checkStatus == 10017 || checkLimitBean.checkStatus == 10031 ? 2 : 1;
        presenter.addOutDrainageUser(channelId, String.valueOf(intent));
    }

    @Override
    public void onClick(View v) {
        // The tapped view's id selects the action registered by setFirstButton or setSecondButton;
        // a button without an action ignores the tap.
        Runnable action = actionMap.get(v.getId());
        if(action != null) {
            action.run();
        }
    }

    private void onHelpTap() {
        // The help phrase only calls tozhici; this page stays open afterwards.
        tozhici();
    }

    /**
     * 打开扩展链接
     */
    private View.OnClickListener onLinkClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opens extendUrl only when extendData exists and its URL is non-empty; otherwise the
            // tap does nothing.
            if (checkLimitBean.extendData != null && checkLimitBean.extendData.extendUrl != null
                    && !checkLimitBean.extendData.extendUrl.isEmpty()){

                Intent intent = new Intent(LoanLimitActivity.this, NWWebViewActivity.class);
                intent.putExtra("url", checkLimitBean.extendData.extendUrl);
                startActivity(intent);
            }

        }
    };

    private View.OnClickListener onHelpClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onHelpTap();
        }
    };

    /**
     * Shows the button, sets its label and registers the action under its id; a second call
     * replaces the earlier action.
     */
    private void setFirstButton(String title, Runnable action) {
        btnOne.setVisibility(View.VISIBLE);
        btnOne.setText(title);
        putAction(R.id.btn_one, action);
    }

    /**
     * Same as setFirstButton for the second button; only status 10048 uses it.
     */
    private void setSecondButton(String title, Runnable action) {
        btnSecond.setVisibility(View.VISIBLE);
        btnSecond.setText(title);
        putAction(R.id.btn_second, action);
    }

    private void putAction(int id, Runnable action) {
        actionMap.put(id, action);
    }

    /**
     * 跳转到投资列表界面
     */
    private Runnable toInvestList() {
        // Both navigation actions finish this page after opening the target.
        return new Runnable() {
            @Override
            public void run() {
                changeView(InvestListNewActivity.class);
                finish();
            }
        };
    }

    /**
     * 查看我的借款
     */
    private Runnable toMyLoanList() {
        return new Runnable() {
            @Override
            public void run() {
                changeView(MyLoanListActivity.class);
                finish();
            }
        };
    }

    /**
     * 尝试申请借款
     */
    private Runnable applyLoanAction(int type) {
        return new Runnable() {
            @Override
            public void run() {
                // A passed check opens the apply page; a failed one opens a new LoanLimitActivity
                // on top of this one with the new result, and this page is not finished.
                new LoanLimitChecker(LoanLimitActivity.this, type, new LoanLimitChecker.LoanLimitListener() {
                    @Override
                    public void onLimitPassed(int l) {
                        Intent intent = new Intent(LoanLimitActivity.this, LoanApplyActivity.class);
                        intent.putExtra("loanType", l);
                        startActivity(intent);
                    }

                    @Override
                    public void onLimitFailed(LoanCheckLimitBean checkLimitBean) {
                        Intent intent = new Intent(LoanLimitActivity.this, LoanLimitActivity.class);
                        intent.putExtra(LoanLimitActivity.EXTRA_LOAN_CHECK_LIMIT_BEAN, checkLimitBean);
                        startActivity(intent);
                    }
                }).checkLimit();
            }
        };
    }
}
