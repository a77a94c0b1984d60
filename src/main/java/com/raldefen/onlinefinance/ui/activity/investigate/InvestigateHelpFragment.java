/*
 * Shows the due-diligence help screen inside a DueDiligenceActivity. It hides the host's two grab
 * images and asks an InvestigateListPresenter for list data, passing the host's current latitude
 * and longitude. The presenter's reply comes back through onHandBack and is posted to mHandler.
 * Code 100 offers a reload, and code 304 may reveal the guide layout, depending on the guarantor
 * rank in the result. A missing network, or a tap on reload, goes back through loadData. The two
 * help rows open NWWebViewActivity with a URL and a title. The assist button opens the helper
 * chat.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.presenter.InvestigateListPresenter;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.ResultInfo;
import com.raldefen.onlinefinance.constant.OnlineConstant;
import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateListInfo;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_investigate_list_no_investigate)
public class InvestigateHelpFragment extends BelvoRiaBaseFragment implements ReloadTipsView.ReloadListener {

    @EWidget(id = R.id.reloadTips)
    private ReloadTipsView reloadTipsView;

    @EWidget(id = R.id.btnAssistion)
    private Button assistButton;
    @EWidget(id = R.id.layInvesgateHelp)
    private RelativeLayout helpLayout;
    @EWidget(id = R.id.layInvesgateSkill)
    private RelativeLayout skillLayout;
    @EWidget(id = R.id.layGuide)
    private LinearLayout guideLayout;

    private InvestigateListPresenter investigateListPresenter;

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // The casts assume the host is a DueDiligenceActivity; any other host throws
        // ClassCastException here and in loadData.
        if (getActivity() != null) {
            ((DueDiligenceActivity)getActivity()).getGrabEndImage().setVisibility(View.GONE);
            ((DueDiligenceActivity)getActivity()).getGrabImage().setVisibility(View.GONE);
        }
        TitleView titleView = (TitleView) contentView.findViewById(R.id.titleView);
        titleView.setTitle("协助尽调");
        titleView.setBackGroup(0);
        titleView.setBackgroundColor(0);
        // The presenter must exist before loadData, which is called below and dereferences it.
        investigateListPresenter = new InvestigateListPresenter(mediatorName);
        // The loading state set here is cleared only when mHandler receives a message, so a
        // request that is never sent leaves it showing.
        reloadTipsView.showLoading();
        reloadTipsView.setOnReloadDataListener(this);
        loadData();
        setListener();

    }

    @Override
    public void loadData() {
        if (Tools.isNetWorkAvailable()){
            // A detached fragment sends no request and shows no reload tips.
            if (getActivity() != null) {
                investigateListPresenter.loadInvestigateList(1, 10, ((DueDiligenceActivity)getActivity()).getCurrentLatitude()
                        , ((DueDiligenceActivity)getActivity()).getCurrentLongitude(), 0, null);
            }
        } else {
            showToast("网络访问失败");
            reloadTipsView.showReloadTips();
        }
    }
    private void setListener() {
        assistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHelperChat();
            }
        });
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),NWWebViewActivity.class);
                intent.putExtra("url", OnlineConstant.OnlineUrls.INVESTIGATE_MANUAL_URL);
                intent.putExtra("title","尽职调查手册");
                startActivity(intent);
            }
        });
        skillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),NWWebViewActivity.class);
                intent.putExtra("url",OnlineConstant.OnlineUrls.INVESTIGATE_SKILL_URL);
                intent.putExtra("title","示例平台尽调技巧");
                startActivity(intent);
            }
        });
    }

    /**
     * Runs only for code 304. The guide layout is only ever made visible here, never hidden, so
     * once it is shown it stays shown for this view.
     */
    private void showGuide(Message msg) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // msg.obj must be a ResultInfo whose data is an InvestigateListInfo; any other type
            // makes these casts throw.
            ResultInfo resultInfo = msg.obj == null ? null
                    : (ResultInfo) msg.obj;

            if (resultInfo != null) {
                InvestigateListInfo investigateListInfo = (InvestigateListInfo) resultInfo.getData();

                // The guide is only shown to guarantors ranked B or C
                if (investigateListInfo != null){
                    if ("B".equals(investigateListInfo.getGuarantorRankCode()) || "C".equals(investigateListInfo.getGuarantorRankCode())) {
                        guideLayout.setVisibility(View.VISIBLE);

                    }
                }
            }
        }
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Loading is hidden for every message code, including the ones that fall into the
            // default branch.
            reloadTipsView.hideLoading();
            switch (msg.what) {
                case  100 :
                    reloadTipsView.showReloadTips();
                    // A null payload gives an empty toast instead of the text "null".
                    ToastUtil.showToast(msg.obj == null ? "" : msg.obj.toString());
                    break;
                case 304 :
                    showGuide(msg);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    });

    @Override
    public void onReload() {
        loadData();
    }

    @Override
    public void onHandBack(Object o, int i) {
        // The result becomes a message whose what is the result code and whose obj is the payload.
        // Queuing it means the UI work runs on the thread that owns mHandler, which is the thread
        // that constructed this fragment.
        mHandler.obtainMessage(i, o).sendToTarget();
    }
}
