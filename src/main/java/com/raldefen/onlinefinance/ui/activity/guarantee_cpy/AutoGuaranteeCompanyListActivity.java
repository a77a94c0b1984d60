/*
 * Shows either the guarantee companies the user follows or, when the follow count is 0, a
 * recommendation list for the located city, and lets the user open a company page or follow a
 * recommended one. The count comes first from the launching intent and later from a count reply.
 * Both updateListVisibility and loadData branch on it, so it must be set before either runs.
 * Replies arrive in onHandBack by command id: one fills the adapter-backed ListView, one inflates
 * recommendation rows into listContainer, one replaces count and reloads, and one marks a followed
 * row and opens that company.
 */
package com.raldefen.onlinefinance.ui.activity.guarantee_cpy;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.base.adapter.BaseAdapterHelper;
import com.raldefen.onlinefinance.base.adapter.QuickAdapter;
import com.raldefen.onlinefinance.bean.guarantee_cpy.CpyPipContainer;
import com.raldefen.onlinefinance.bean.guarantee_cpy.FollowGuaranteeCompanyBean;
import com.raldefen.onlinefinance.controller.autofans.AutoFansManager;
import com.raldefen.onlinefinance.controller.guarantee.SquareController;
import com.raldefen.onlinefinance.im.controller.http.AttentionController;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.PictureLoader;
import com.raldefen.onlinefinance.util.SharedPreference;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.raldefen.onlinefinance.view.ReloadTipsView;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Note：
 * 约标公司主页 _ 公司列表。
 * 约标公司关注列表、推荐列表展示，可以跳转到具体公司主页，并完成关注操作。
 */
@ELayout(Layout = R.layout.activity_guarantee_company_list)
public class AutoGuaranteeCompanyListActivity
        extends BelvoRiaBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        ReloadTipsView.OnReloadDataListener {


    @EWidget(id = R.id.titleView)
    private TitleView titleView;
    @EWidget(id = R.id.tvRecommandTips)
    private TextView recommendTips;
    @EWidget(id = R.id.line1)
    private View line1View;
    @EWidget(id = R.id.line2)
    private View line2View;
    @EWidget(id = R.id.ilContaner)
    private LinearLayout listContainer;
    @EWidget(id = R.id.listView)
    private ListView listView;
    @EWidget(id = R.id.goGuaranteeSquare)
    private Button goSquareButton;

    @EWidget(id = R.id.reloadTips)
    private ReloadTipsView reloadTips;
    @EWidget(id = R.id.scrollView)
    private ScrollView scrollView;

    /**
     * Backs listView with followList. bindItem binds each row, and the whole content is replaced
     * on each follow-list reply.
     */
    private QuickAdapter adapter;
    private List<FollowGuaranteeCompanyBean> followList; //我关注的列表维护。
    /**
     * Filled from the recommendation reply. Its order must match listContainer's children, because
     * a follow-success reply looks up both the row view and the bean by the same position.
     */
    private List<FollowGuaranteeCompanyBean> recommendationList; //推荐列表维护。
    private AutoFansManager companyListController;
    private SquareController squareController;
    private PictureLoader mPictureLoader;
    /**
     * Number of followed companies. 0 selects the recommendation layout and request; any other
     * value selects the follow list. It is read from the intent key countSize, saved under the
     * same key, and overwritten by the Num field of the count reply.
     */
    private int count = 0;
    /**
     * Located city name sent with the recommendation request. initAdapter sets it and falls back
     * to 深圳 when the stored preference is empty.
     */
    private String City = "";
    private AttentionController attentionController;


    /**
     * Order matters here. The controllers must exist before loadData sends requests, and count
     * must be read before initAdapter, because initAdapter calls updateListVisibility.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // 1. 初始化控制器等
        companyListController = new AutoFansManager(mediatorName);
        squareController=new SquareController(mediatorName);
        attentionController = new AttentionController(mediatorName);
        mPictureLoader = new PictureLoader(R.drawable.avater_group);

        // 2. 初始化各成员、展示基本信息
        readCountFromIntent();
        initAdapter();
        bindClickListeners();

        // 3. 加载显示列表信息；
        loadData();
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty lists are stored, so a list that was empty when saved comes back as null
        // on restore.
        outState.putInt("countSize", count);

        if(recommendationList != null && recommendationList.size() > 0)
            outState.putSerializable("recommendationBeanList", (Serializable) recommendationList);

        if (followList != null && followList.size() > 0)
            outState.putSerializable("followGuaranteeCompanyBeanList", (Serializable) followList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        count = savedInstanceState.getInt("countSize");
        // getSerializable gives null for a key skipped on save, so either list may be null after
        // this.
        recommendationList = (List<FollowGuaranteeCompanyBean>) savedInstanceState.getSerializable("recommendationBeanList");
        followList = (List<FollowGuaranteeCompanyBean>) savedInstanceState.getSerializable("followGuaranteeCompanyBeanList");
    }

    @Override
    protected void setBackText() {
        ((Button) (titleView.findViewById(R.id.btnBack))).setText("约标");
    }

    /**
     * Example: count 0 shows the scroll view holding the recommendation area and hides listView;
     * count 3 shows listView and hides the scroll view.
     */
    private void updateListVisibility()
    {
        // 根据是否有关注公司的数据，切换布局；
        if (count == 0) {
            scrollView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {

        // 读取定位城市，默认深圳
        City = SharedPreference.getInstance().getLocationCityName();
        if (TextUtils.isEmpty(City)) {
            City = "深圳";
        }

        updateListVisibility();

        followList = new ArrayList<>();

        // convert casts each untyped item, so only FollowGuaranteeCompanyBean objects may be added
        // to this adapter.
        adapter = new QuickAdapter(this, R.layout.item_guarantee_existdata_list, followList) {

            @Override
            protected void convert(BaseAdapterHelper helper, Object data) {
                FollowGuaranteeCompanyBean bean = (FollowGuaranteeCompanyBean) data;
                bindItem(helper, bean);
            }

            protected void bindItem(BaseAdapterHelper helper, FollowGuaranteeCompanyBean bean) {
                // 公司头像、名称、地址；
                helper.setThumbnailImageUrl(R.id.companyLogo, bean.getCpyAvatarUrl());
                helper.setText(R.id.companyUserName, bean.getCpyName());

                // Joins the bracketed living address and the leader nickname, each only when
                // non-empty. Address A with nickname B gives "[ A]B"; a missing address gives just
                // "B"; both missing give an empty line.
                StringBuilder addressSB = new StringBuilder();
                if (!TextUtils.isEmpty(bean.getLivingAddress()))
                    addressSB.append("[ " + StringUtil.doEmpty(bean.getLivingAddress(), "") + "]");
                if (!TextUtils.isEmpty(bean.getCompanyLeaderNickName()))
                    addressSB.append(StringUtil.doEmpty(bean.getCompanyLeaderNickName(), ""));
                helper.setText(R.id.companyAddress, addressSB.toString());

                TextView companyAddress = (TextView)helper.getView(R.id.companyAddress);
                Drawable leftMale = AutoGuaranteeCompanyListActivity.this.getResources().getDrawable(R.drawable.my_icon_male);
                Drawable leftFemale = AutoGuaranteeCompanyListActivity.this.getResources().getDrawable(R.drawable.my_icon_female);
                // The third argument of setCompoundDrawablesWithIntrinsicBounds is the right side,
                // so the icon sits after the text. Sex 1 picks the male icon; any other value,
                // including 0, picks the female one.
                if(bean.getSex() == 1){
                    companyAddress.setCompoundDrawablesWithIntrinsicBounds(null,null,leftMale,null);
                }else{
                    companyAddress.setCompoundDrawablesWithIntrinsicBounds(null,null,leftFemale,null);
                }
                // Sets a 5dp gap between text and icon, converted to pixels.
                companyAddress.setCompoundDrawablePadding(Tools.dip2px(5.0F));

                helper.setText(R.id.autoGuaranteeCount, FormatUtil.formatMoneySplit(bean.getGuarantorAmount()));
                helper.setText(R.id.autoInvestmentCount, FormatUtil.formatMoneySplit(bean.getInvestAmount()));
            }
        };
        listView.setAdapter(adapter);
    }

    public boolean isOwnBean(FollowGuaranteeCompanyBean bean){
        // True when the company's business id equals the signed-in user's id, compared with ==.
        return bean.getBusinessId()==OnLineApplication.getCurrentUser().getUserId();
    }

    public void openCompanyHomePage(FollowGuaranteeCompanyBean bean) {

        // A null bean opens nothing, and neither does a company id of -1. Otherwise the id, plus
        // whether the company is the user's own, is passed to GuaranteeCpyOneSelfHomePageActivity.
        if (bean != null) {
            Bundle bundle = new Bundle();

            if (isOwnBean(bean)) {
                bundle.putBoolean("OneselfHomePage", true);
            } else {
                bundle.putBoolean("OneselfHomePage", false);
            }

            if(bean.getCpyId()!=-1)
            {
                bundle.putInt("BondingCompanyId", bean.getCpyId());
                changeView(GuaranteeCpyOneSelfHomePageActivity.class, bundle);
            }
        }
    }

    /**
     * With no network, only the error view is shown and no request is sent. Its reload action
     * calls onReload, which runs this method again. Which list is requested depends on count at
     * the moment of the call.
     */
    private void loadData() {
        // 1.检查网络；
        if (Tools.isNetWorkAvailable()) {
            // 2.加载推荐列表或关注列表；
            reloadTips.showLoading();
            if (count == 0) {
                companyListController.loadRecommendList(City);
            } else {
                companyListController.loadFollowList();
            }
        } else
            reloadTips.showError();
    }

    private void readCountFromIntent() {
        // A missing key gives 0, which selects the recommendation path.
        count = getIntent().getExtras().getInt("countSize", 0);
    }

    private void bindClickListeners() {
        goSquareButton.setOnClickListener(this);
        reloadTips.setOnReloadDataListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goGuaranteeSquare:
                changeView(GuaranteeSquareAct.class);
                break;
            default:
                break;
        }
    }

    //错误页面重新加载
    @Override
    public void onReload() {
        loadData();
    }

    @Override
    public void onHandBack(Object msg, int cmd) {
        super.onHandBack(msg, cmd);
        // Loading and progress views are cleared for every reply, including replies that return
        // early below with null data.
        reloadTips.hide(); // 收到请求，隐藏重新加载按钮
        dismissProgress();
        ResponseInfo response = msg == null ? null : (ResponseInfo) msg;
        if (response == null || response.getData() == null) {
            return;
        }
        switch (cmd) {
            case 815: // 返回关注列表；
                adapter.clear(); // 每次刷新都要清空内容；防止重复添加
                // 展示列表内容；
                List<?> items = (List<?>) response.getData();
                if (items != null && items.size() > 0) {
                    adapter.addAll(items);
                }
                break;
            case 816: // 返回推荐列表；
                // 展示列表内容；
                recommendationList = (List<FollowGuaranteeCompanyBean>) response.getData();
                showRecommendations(recommendationList);
                break;
            case 817:
                if (response != null && response.getData() != null) {
                    // 获得关注的公司的Count数量；
                    try {
                        // optInt gives 0 when Num is absent, so such a reply switches to the
                        // recommendation layout. Example: Num 2 shows listView and requests the
                        // follow list.
                        count = new JSONObject(response.getData().toString()).optInt("Num");
                        // 更新关注列表；
                        updateListVisibility();
                        loadData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 8008:
                // 关注成功，更新按钮状态并跳转公司主页；
                if (response.getPipData() != null) {
                    CpyPipContainer aContainer = (CpyPipContainer) response.getPipData();
                    if(aContainer != null){
                        // The position is a row index. showRecommendations adds rows to
                        // listContainer in recommendationList order, so the same index finds both
                        // the row view and its bean.
                        final int position = (Integer) aContainer.pipData;
                        // Positions at or past the current row count are ignored, with no toast
                        // and no navigation.
                        if (position < listContainer.getChildCount()) {
                            View childView = listContainer.getChildAt(position);
                            final TextView attentionStatus = (TextView) childView.findViewById(R.id.attenionStatus);
                            attentionStatus.setText("已关注");
                            attentionStatus.setEnabled(false);
                            attentionStatus.setTextColor(Color.parseColor("#4A4E52"));

                            ToastUtil.ShowAlphaToast(R.drawable.icon_success, "关注成功");
                            // Opening the company page waits 500 ms, so the updated label and the
                            // toast are seen first.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    FollowGuaranteeCompanyBean item = recommendationList.get(position);
                                    openCompanyHomePage(item);
                                }
                            }, 500L);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    // 重新拉取关注数量；
    private void reloadFollowList() {
        companyListController.loadFollowCount();
    }

    // 内部推荐列表展示；
    private void showRecommendations(List<FollowGuaranteeCompanyBean> recommendationList) {

        if (recommendationList != null && recommendationList.size() > 0) {
            // Old rows are removed first, so repeated recommendation replies don't stack duplicate
            // rows.
            listContainer.removeAllViews(); // 清除子View
            listContainer.setVisibility(View.VISIBLE);
            line2View.setVisibility(View.VISIBLE);
            // 1.获取容器、和子View；
            for (int i = 0; i < recommendationList.size(); i++) {
                View aChildView = LayoutInflater.from(this).inflate(R.layout.item_guarantee_company_list, null, false);

                final CircleImageView companyLogo = (CircleImageView) aChildView.findViewById(R.id.companyLogo);
                final TextView companyUserName = (TextView) aChildView.findViewById(R.id.companyUserName);
                final TextView companyAddress = (TextView) aChildView.findViewById(R.id.companyAddress);
                final TextView attentionStatus = (TextView) aChildView.findViewById(R.id.attenionStatus);

                // Status 1 shows a disabled 已关注 label and status 0 an enabled 关注 button. Any other
                // value leaves the label as inflated from the layout.
                if (recommendationList.get(i).getAttentionStatus() == 1) {
                    attentionStatus.setText("已关注");
                    attentionStatus.setEnabled(false);
                    attentionStatus.setTextColor(Color.parseColor("#4A4E52"));
                } else if (recommendationList.get(i).getAttentionStatus() == 0) {
                    attentionStatus.setText("关  注");
                    attentionStatus.setEnabled(true);
                    attentionStatus.setTextColor(Color.parseColor("#FFFFFF"));
                }

                mPictureLoader.displayThumbnailImage(recommendationList.get(i).getCpyAvatarUrl(), companyLogo);
                companyUserName.setText(recommendationList.get(i).getCpyName());

                StringBuilder addressSB = new StringBuilder();
                if (!TextUtils.isEmpty(recommendationList.get(i).getLivingAddress()))
                    addressSB.append("[ " + StringUtil.doEmpty(recommendationList.get(i).getLivingAddress(), "") + "]");
                if (!TextUtils.isEmpty(recommendationList.get(i).getCompanyLeaderNickName()))
                    addressSB.append(StringUtil.doEmpty(recommendationList.get(i).getCompanyLeaderNickName(), ""));
                companyAddress.setText(addressSB.toString());

                Drawable leftMale = getResources().getDrawable(R.drawable.my_icon_male);
                Drawable leftFemale = getResources().getDrawable(R.drawable.my_icon_female);
                if(recommendationList.get(i).getSex() == 1){
                    companyAddress.setCompoundDrawablesWithIntrinsicBounds(null,null,leftMale,null);
                }else{
                    companyAddress.setCompoundDrawablesWithIntrinsicBounds(null,null,leftFemale,null);
                }
                companyAddress.setCompoundDrawablePadding(Tools.dip2px(5.0F));

                // The business id rides on the view tag and the row index on the listener, and the
                // click sends both with the follow request.
                attentionStatus.setTag(recommendationList.get(i).getBusinessId());
                attentionStatus.setOnClickListener(new AttentionClickListener(i));


                listContainer.addView(aChildView);
            }

        } else { // 无推荐列表，隐藏推荐区域；
            // Also hides the recommendation header and both dividers. The scroll view stays as
            // updateListVisibility left it.
            recommendTips.setVisibility(View.GONE);
            line1View.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            line2View.setVisibility(View.GONE);
        }
    }

    //关注点击事件；
    public class AttentionClickListener implements View.OnClickListener {

        /**
         * Index of this row in recommendationList, sent to attentionCpy with the business id.
         */
        private int type;

        public AttentionClickListener(int types) {
            type = types;

        }

        @Override
        public void onClick(View v) {
            // An empty business id sends no request and shows no progress dialog.
            String businessId = (String) v.getTag();
            if (!TextUtils.isEmpty(businessId)) {
                showProgress("关注中");
                attentionController.attentionCpy(0, businessId, type, 0);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (adapter != null) {
            // The position indexes the adapter's follow-list items, not the recommendation rows,
            // which live outside the ListView.
            FollowGuaranteeCompanyBean item = (FollowGuaranteeCompanyBean) adapter.getItem(position);
            if (item != null) {
                openCompanyHomePage(item);
            }
        }
    }

    @Override
    public void onException(int cmd, int errType, String errMsg,
                            String errTag) {
        super.onException(cmd, errType, errMsg, errTag);
        reloadTips.hide();
        dismissProgress();

        // Failure command 8102 always gets a fixed retry message. Other failures show the server
        // message only when it is non-empty.
        if (cmd == 8102) {
            showToast("关注失败，请重试");
        } else if (!TextUtils.isEmpty(errMsg)) {
            showToast(errMsg);
        }
    }

    @Override
    public int[] registerReceiveCmdId() {
        // 7009 is the only broadcast command delivered to onHandCommand on this screen.
        return new int[]{7009};
    }

    @Override
    public void onHandCommand(int cmd, Object msg) {
        super.onHandCommand(cmd, msg);

        switch (cmd) {
            case 7009:
                reloadFollowList();
                break;
            default:
                break;
        }
    }

}
