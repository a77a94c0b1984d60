/*
 * Shows one of three borrower credit-material pages inside a parent BidCreditMaterialFragment,
 * chosen by the integer type read from the arguments: 1 is the required-item grid, 2 the single
 * central-bank credit report card, 3 the optional asset grid. setMaterialBean hands in a
 * BorrowerCreditMaterialBean, then rebuilds the item list for the current type from the bean's
 * state codes and binds it into container. Item taps check real-name verification first, then
 * launch the matching auth screen with a request code. A successful result calls loadData, which
 * asks the host activity's BidStepCallback to reload the step. canSubmit re-checks the same state
 * codes and moves the parent's ViewPager to the page that still needs work.
 */
package com.raldefen.onlinefinance.ui.fragment.loan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.BidCreditDataBean;
import com.raldefen.onlinefinance.bean.BidCreditListDataBean;
import com.raldefen.onlinefinance.bean.BorrowerCreditMaterialBean;
import com.raldefen.onlinefinance.bean.ProjectManagerRate;
import com.raldefen.onlinefinance.account.AuthRequest;
import com.raldefen.onlinefinance.presenter.CreditIdentityPresenter;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.AssetForCarInfomationActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthIncomeActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthInfoUploadActivity;
import com.raldefen.onlinefinance.ui.activity.auth.AuthSesameActivity;
import com.raldefen.onlinefinance.ui.activity.auth.BasicSalaryUserInfoActivity;
import com.raldefen.onlinefinance.ui.activity.auth.CreditWorkActivity;
import com.raldefen.onlinefinance.ui.activity.auth.FaDaDaActivity;
import com.raldefen.onlinefinance.ui.activity.auth.HouseAct;
import com.raldefen.onlinefinance.ui.activity.auth.bean.CarInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.EstateInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.HouseInfo;
import com.raldefen.onlinefinance.ui.activity.auth.bean.IncomeInfo;
import com.raldefen.onlinefinance.ui.activity.auth.helper.AuthStateHelper;
import com.raldefen.onlinefinance.ui.activity.creditloan.BidCreditBorrowIdentityDialog;
import com.raldefen.onlinefinance.ui.activity.creditloan.CreditConfirmCallback;
import com.raldefen.onlinefinance.ui.activity.creditloan.CreditGuideDialog;
import com.raldefen.onlinefinance.ui.activity.auth.MobileOperatorActivity;
import com.raldefen.onlinefinance.ui.fragment.BidStepCallback;
import com.raldefen.onlinefinance.util.OperationVerifyUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.UIHelper;
import com.raldefen.onlinefinance.view.ScrollViewGridView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The layout is bound through the ELayout annotation, and the EWidget fields below are filled from
 * it. Widgets that are not annotated are looked up by hand when their sub-layout is inflated.
 */
@ELayout(Layout = R.layout.fragment_credit_borrow_identity)
public class BidCreditBorrowIdentityFragment extends BelvoRiaBaseFragment
{
    /**
     * The role values are distinct powers of two. Here only ROLE_BORROWER and ROLE_GUARANTOR are
     * used, as the third argument when the required and optional grid adapters are built.
     */
    public static final int ROLE_NONE = 0x0;

    public static final int ROLE_BORROWER = 0x1;

    public static final int ROLE_GUARANTOR = 0x2;

    public static final int ROLE_ADMIN = 0x4;

    public static final int STATE_ACTIVE = 1;

    public static final int STATE_PENDING = 2;

    public static final int STATE_CLOSED = 3;

    /**
     * Shared request code for the income, house and car screens launched from the optional grid.
     * onNiWooActivityResult handles it by re-setting the info presenter status (type 3 only) and
     * reloading.
     */
    public static final int REQUEST_TYPE_CAR_INFO = 100;

    /**
     * Selects which page this instance shows: 1 for required items, 2 (TYPE_PHONE_YUNYINGSHANG)
     * for the credit report, 3 (TYPE_USER_ZHIMA) for optional items. It stays 1 when there are no
     * arguments. It becomes 0 when arguments exist but lack ARG_FRAGMENT_TYPE, because
     * Bundle.getInt defaults to 0, and refreshContent builds nothing for 0.
     */
    private int type = 1;

    /** 实名验证请求码 */
    public static final int TYPE_REALNAME_IDENTITY = 0;

    /** 法大大授权请求码 */
    public static final int TYPE_FADADA_SHOUQUAN = 1;

    /** 手机运营商验证请求码 */
    public static final int TYPE_PHONE_YUNYINGSHANG = 2;

    /** 基本信息请求码 */
    public static final int TYPE_USER_BASIC_INFO = 3;

    /** 工作信息请求码 */
    public static final int TYPE_USER_WORK_INFO = 4;

    /** 芝麻信用请求码 */
    public static final int TYPE_USER_ZHIMA = 3;

    /** 跳转这个页面传递的参数 type_fragment */
    public static final String ARG_FRAGMENT_TYPE = "type_fragment";

    /** 必填/选填的界面 */
    @EWidget(id = R.id.container)
    private LinearLayout container;

    /** 借款授信填写的父Fragment */
    private BidCreditMaterialFragment materialFragment;

    /** 必填项的View */
    private View identityView;

    /** 必填项目的Widget */
    private BidCreditListDataBean identityList;

    /** 必填项目列表数据 */
    private List<BidCreditDataBean> identityItems;

    /** 必填项的适配器 */
    private CreditBidAdapter identityAdapter;

    /** 必填项目列表 */
    private ScrollViewGridView identityGrid;

    /** 选填项信息的View */
    private View infoView;

    /** 选填项目的Widget */
    private BidCreditListDataBean incomeList;

    /** 选填项目信息列表 */
    private List<BidCreditDataBean> infoItems;

    /** 选填项信息的适配器 */
    private CreditBidAdapter infoAdapter;

    /** 选填项信息列表 */
    private ScrollViewGridView infoGrid;

    /** 人行征信项目的Widget */
    private BidCreditListDataBean reportList;

    /** 人行征信的View */
    private View reportView;

    /** 人行报告的图片 */
    private ImageView reportImage;

    /** 状态 */
    private TextView statusText;

    /** 人行报告的Tips */
    private TextView reportTipsText;

    /** 保存所有的借款信息 */
    private BorrowerCreditMaterialBean materialBean;

    /** 提示文字 */
    @EWidget(id = R.id.tv_tips)
    private TextView tipsText;

    /** Title显示 */
    @EWidget(id = R.id.tv_title)
    private TextView tv_title;

    /** 人行征信项 */
    private BidCreditDataBean reportBean;

    /** 回调函数 */
    private BidStepCallback flowCallback;

    /** 资质认证 presenter **/
    private CreditIdentityPresenter creditPresenter;

    /** 提示信息 */
    private String nameAuthTip = "请先完成实名认证！";

    /** 提示信息 */
    private String contractTip = "请您认真阅读并同意示例平台借款合同！";

    /** 提示信息 */
    private String materialTip = "请先完成必填资料项再提交借款！";

    /** 提示信息 */
    private String operatorExpiredTip = "手机运营商验证信息已过期，请重新授权验证！";

    /**
     * Created only for type 3 in initView and given status "2" there and again after a
     * REQUEST_TYPE_CAR_INFO result. Other types leave it null, and the result handler guards on
     * type before touching it.
     */
    private AuthRequest infoPresenter;

    /********************** 授信信息 **/
    private ArrayList<IncomeInfo> incomeInfos;

    /**
     * The house, car and income lists are split out of the EstateInfo received in onHandBack
     * action 8002. They are passed as-is to the asset edit screens, so they stay null until that
     * response arrives.
     */
    private ArrayList<HouseInfo> houseInfos;

    private ArrayList<CarInfo> carInfos;

    /**
     * A null value here blocks the house and car taps in the optional grid entirely, while the
     * income tap only omits its authId.
     */
    private EstateInfo estateInfo;

    /**
     * A null bundle leaves the fragment without arguments, so onCreate keeps the default type of
     * 1.
     */
    public static BidCreditBorrowIdentityFragment newInstance(Bundle bundle)
    {
        BidCreditBorrowIdentityFragment fmt = new BidCreditBorrowIdentityFragment();
        if (bundle != null)
        {
            fmt.setArguments(bundle);
        }
        return fmt;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The callback is taken only when the host activity implements BidStepCallback. Otherwise
        // loadData has nothing to call and does nothing.
        if (activity instanceof BidStepCallback)
        {
            flowCallback = (BidStepCallback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //获取Activity传递过来的参数
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // The argument key is read once here, before initView, because initView and
            // refreshContent both branch on this value.
            type = bundle.getInt(ARG_FRAGMENT_TYPE);
        }
        //获取父Fragment
        if (getParentFragment() != null && !getParentFragment().isDetached())
        {
            // The parent is cached so item taps can launch screens through it and canSubmit can
            // drive its ViewPager. Those paths use materialFragment without a null check, so this
            // fragment is expected to live inside a BidCreditMaterialFragment.
            if (getParentFragment() instanceof BidCreditMaterialFragment)
            {
                materialFragment = (BidCreditMaterialFragment) getParentFragment();
            }

            if (materialFragment != null && materialFragment.isDetached()) { return; }
        }
    }

    /**
     * This is the only entry that fills the page. A null bean is stored but triggers no refresh,
     * so the previous grid stays visible. It must run after the widgets are bound, because
     * refreshContent writes to tipsText straight away.
     */
    public void setMaterialBean(BorrowerCreditMaterialBean bean)
    {
        materialBean = bean;
        if (materialBean != null)
        {
            refreshContent();
        }
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState)
    {
        super.initView(contentView, savedInstanceState);
        // Only the required page creates the identity presenter and requests a step reload on
        // creation. Type 3 instead prepares the AuthRequest, and type 2 creates neither.
        if (type == 1)
        {
            creditPresenter = new CreditIdentityPresenter(mediatorName);
            loadData();
        }
        if (type == TYPE_USER_ZHIMA)
        {
            infoPresenter = new AuthRequest(mediatorName);
            infoPresenter.setStatus("2");
        }
    }

    @Override
    public void loadData()
    {
        // No data is fetched here. The reload is delegated to the host activity, which presumably
        // supplies a fresh bean through setMaterialBean; without a BidStepCallback host this is a
        // no-op.
        if (flowCallback != null)
        {
            flowCallback.reloadStep();
        }
    }

    @Override
    public void onHandBack(Object obj, int requestAction)
    {
        super.onHandBack(obj, requestAction);
        switch (requestAction)
        {
            // Action 702 carries a ProjectManagerRate. It is forwarded to the parent only while
            // the parent is added, because the parent updates its own fee display with it.
            case 702://项目管理费信息
                ResponseInfo responseInfo = (ResponseInfo) obj;
                if (responseInfo != null && responseInfo.getData() != null)
                {
                    /* 项目管理费信息 */
                    ProjectManagerRate pmr = (ProjectManagerRate) responseInfo.getData();
                    if (pmr != null && getParentFragment() instanceof BidCreditMaterialFragment)
                    {
                        //修改主Fragment里面对应的项目管理费
                        BidCreditMaterialFragment materialFragment = (BidCreditMaterialFragment) getParentFragment();
                        if (materialFragment != null && materialFragment.isAdded())
                        {
                            materialFragment.setProjectManagerRate(pmr);
                        }
                    }
                }
                break;
            // Action 8002 carries the EstateInfo behind the optional asset items. Its three lists
            // are cached for the income, house and car taps, and nothing is redrawn here.
            case 8002:
                if (obj != null)
                {
                    estateInfo = (EstateInfo) obj;

                    if (estateInfo != null)
                    {
                        incomeInfos = estateInfo.getIncomeInfo();
                        houseInfos = estateInfo.getHouseInfo();
                        carInfos = estateInfo.getCarInfo();
                    }

                }
                break;
            default:
                break;
        }
    }

    private void refreshContent()
    {
        // The tips text is reset from an HTML string resource on every refresh, whatever the type.
        tipsText.setText(Html.fromHtml(getResources().getString(R.string.bid_credit_identity)));
        // Each branch builds the data list from materialBean first and then binds it. The setup
        // methods read the list field the build method just replaced, so swapping the order would
        // bind stale or null data.
        if (type == 1)
        {
            buildIdentityList();
            setupIdentityView();
        }
        else if (type == TYPE_PHONE_YUNYINGSHANG)
        {
            buildReportList();
            setupReportView();
        }
        else if (type == TYPE_USER_ZHIMA)
        {
            buildInfoList();
            setupInfoView();
        }
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onNiWooActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, so the page only reloads after a
        // confirmed change.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                // After real-name verification, the required page also asks the identity presenter
                // to query the current user's identity, besides the step reload. The second
                // argument is an empty string.
                case TYPE_REALNAME_IDENTITY:
                    loadData();
                    if (type == 1 && creditPresenter != null)
                    {
                        creditPresenter.queryIdentity(OnLineApplication.getCurrentUser().getUserId(), "");
                    }

                    break;
                case TYPE_FADADA_SHOUQUAN:
                case TYPE_PHONE_YUNYINGSHANG:
                // TYPE_USER_ZHIMA also equals 3, so a result with that request code, such as from
                // the sesame screen started in the optional grid, lands in this case and just
                // reloads.
                case TYPE_USER_BASIC_INFO:
                case TYPE_USER_WORK_INFO:
                    loadData();
                    break;
                // infoPresenter exists only for type 3, so the status reset is guarded by type
                // before it is dereferenced.
                case REQUEST_TYPE_CAR_INFO:
                    if (type == TYPE_USER_ZHIMA)
                    {
                        infoPresenter.setStatus("2");
                    }
                    loadData();
                    break;
            }
        }
    }

    /**
     * 设置选填项视图
     */
    private void setupInfoView()
    {
        // The grid title is replaced only when the built list has a non-empty title; buildInfoList
        // always sets one.
        if (!TextUtils.isEmpty(incomeList.getmTitle()))
        {
            tv_title.setText(incomeList.getmTitle());
        }

        // The sub-layout is inflated and added only once. The container is cleared first so this
        // page's view is its only child. Later refreshes reuse infoGrid and just push new items.
        if (infoView == null)
        {
            container.removeAllViews();
            infoView = LayoutInflater.from(mBaseActivity).inflate(R.layout.include_fragment_credit_identity, null, false);
            infoGrid = (ScrollViewGridView) infoView.findViewById(R.id.girdview);
            container.addView(infoView);
        }
        infoItems = incomeList.getBidCreditDataBeanList();
        refreshInfoGrid(infoItems);

        // The listener is set again on each refresh. setOnItemClickListener replaces the previous
        // one, so taps always act on the newest adapter.
        infoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (infoAdapter != null)
                {
                    // Every optional item needs real-name verification first. isIdentityVerified
                    // also switches the pager to page 0 when it fails, so the toast appears with
                    // the user already moved there.
                    if (!isIdentityVerified())
                    {
                        //跳转第一个界面
                        ToastUtil.showScreenWidthToast(mBaseActivity, nameAuthTip);
                    }
                    else
                    {
                        //item点击
                        BidCreditDataBean item = infoAdapter.getItem(position);
                        Bundle bundle = new Bundle();
                        // The switch is on the item's own type code, not on the grid position.
                        // buildInfoList adds the five items in type order 0 to 4.
                        switch (item.getType())
                        {
                            case 0:
                                //收入信息（0）
                                if (materialBean != null)
                                {
                                    // incomeInfos may still be null if action 8002 has not
                                    // arrived. It is passed anyway, and only the authId depends on
                                    // estateInfo.
                                    bundle.putSerializable("incomeInfo", incomeInfos);
                                    bundle.putInt("identity", 2);

                                    //授权信息
                                    if (estateInfo != null)
                                    {
                                        bundle.putInt("authId", estateInfo.getmIncomeAuthId());
                                    }
                                    // Image editing is allowed only when the bean's file-change
                                    // flag is 0. The same rule is used for every screen launched
                                    // from both grids.
                                    bundle.putBoolean("IS_CAN_EDIT_IMAGE", materialBean.getUserFileChangeFlag() == 0);
                                    materialFragment.changeViewForResult(AuthIncomeActivity.class, bundle, REQUEST_TYPE_CAR_INFO);
                                }
                                break;
                            case 1:
                                // 社保信息（1）
                                if (materialBean != null)
                                {
                                    // Social-security upload uses its own bundle with a common-key
                                    // value of 9 and up to 10 photos. Existing photos are attached
                                    // only when the list is non-empty.
                                    Bundle bundle11 = new Bundle();
                                    bundle11.putInt("COMMON_KEY", 9);
                                    if (materialBean.getSocialAuthPhotos() != null && materialBean.getSocialAuthPhotos().size() > 0)
                                    {
                                        bundle11.putSerializable("authList", (Serializable) (materialBean.getSocialAuthPhotos()));
                                    }
                                    bundle11.putInt("MAX_COUNT", 10);
                                    bundle11.putBoolean("IS_CAN_EDIT_IMAGE", materialBean.getUserFileChangeFlag() == 0);
                                    bundle11.putInt("AuthId", materialBean.getSocialAuthId());
                                    // Started with request code TYPE_FADADA_SHOUQUAN (1), so a
                                    // successful result falls into the plain reload case.
                                    materialFragment.changeViewForResult(AuthInfoUploadActivity.class, bundle11, TYPE_FADADA_SHOUQUAN);
                                }
                                break;
                            case 2:
                                //房产信息（2）
                                if (materialBean != null && estateInfo != null)
                                {
                                    bundle.putSerializable("houseInfo", houseInfos);
                                    bundle.putInt("identity", 2);

                                    //授权信息
                                    if (estateInfo != null)
                                    {
                                        bundle.putInt("authId", estateInfo.getmHouseAuthId());
                                    }
                                    // The "is_not_fileed" flag tells the house screen whether any
                                    // house data came back: true when houseInfos is null, false
                                    // otherwise, including for an empty list.
                                    if (houseInfos == null)
                                    {
                                        bundle.putBoolean("is_not_fileed", true);
                                    }
                                    else
                                    {
                                        bundle.putBoolean("is_not_fileed", false);
                                    }
                                    bundle.putBoolean("IS_CAN_EDIT_IMAGE", materialBean.getUserFileChangeFlag() == 0);
                                    materialFragment.changeViewForResult(HouseAct.class, bundle, REQUEST_TYPE_CAR_INFO);
                                }
                                break;
                            case 3:
                                //芝麻信用（3）
                                changeViewForResult(AuthSesameActivity.class, TYPE_USER_ZHIMA);
                                break;
                            case 4:
                                //车产信息（4）
                                if (materialBean != null && estateInfo != null)
                                {
                                    bundle.putSerializable("carInfo", carInfos);
                                    bundle.putInt("identity", 2);

                                    //授权信息
                                    if (estateInfo != null)
                                    {
                                        bundle.putInt("authId", estateInfo.getmCarAuthId());
                                    }
                                    if (carInfos == null)
                                    {
                                        bundle.putBoolean("is_not_fileed", true);
                                    }
                                    else
                                    {
                                        bundle.putBoolean("is_not_fileed", false);
                                    }
                                    bundle.putBoolean("IS_CAN_EDIT_IMAGE", materialBean.getUserFileChangeFlag() == 0);
                                    materialFragment.changeViewForResult(AssetForCarInfomationActivity.class, bundle, REQUEST_TYPE_CAR_INFO);
                                }

                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置必填项视图
     */
    private void setupIdentityView()
    {
        // The required page mirrors setupInfoView, with its own inflated view, grid and adapter.
        // On the first call it clears the container, so only one page's view is ever shown in it.
        if (!TextUtils.isEmpty(identityList.getmTitle()))
        {
            tv_title.setText(identityList.getmTitle());
        }

        if (identityView == null)
        {
            container.removeAllViews();
            identityView = LayoutInflater.from(mBaseActivity).inflate(R.layout.include_fragment_credit_identity, null,
                    false);
            identityGrid = (ScrollViewGridView) identityView.findViewById(R.id.girdview);
            container.addView(identityView);
        }
        identityItems = identityList.getBidCreditDataBeanList();
        refreshIdentityGrid(identityItems);

        identityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (identityAdapter != null)
                {
                    // Position 0 is exempt from the verification check because buildIdentityList
                    // always puts the real-name item first. That lets an unverified user still
                    // open real-name verification.
                    if (position != 0 && !isIdentityVerified())
                    {
                        //跳转第一个界面
                        ToastUtil.showScreenWidthToast(mBaseActivity, nameAuthTip);
                    }
                    else
                    {
                        //item点击
                        BidCreditDataBean item = identityAdapter.getItem(position);
                        Bundle bundle = new Bundle();
                        // The required item types are 0 real-name, 1 e-contract authorisation, 2
                        // mobile operator, 3 basic info and 4 work info. Types 1 and 2 can be
                        // absent, so grid positions and types don't line up, and the switch goes
                        // by type.
                        switch (item.getType())
                        {
                            case 0:
                                //实名认证
                                if (materialBean.getIdentityCardState() == 0)
                                {
                                    getActivity().startActivityForResult(
                                            UIHelper.getRealNameAuthIntent(BidCreditBorrowIdentityFragment.this.getActivity()),
                                            TYPE_REALNAME_IDENTITY);
                                }
                                else
                                {
                                    OperationVerifyUtil operation = new OperationVerifyUtil(
                                            BidCreditBorrowIdentityFragment.this.getActivity());
                                }

                                break;
                            case 2:
                                //手机运营商
                                if (materialBean.getMOperatorsState() == 2)
                                {
                                    ToastUtil.showScreenWidthToast(getActivity(), "您的手机号已验证成功，暂不需要重新验证！");
                                }
                                else
                                {
                                    materialFragment.changeViewForResult(MobileOperatorActivity.class,
                                            TYPE_PHONE_YUNYINGSHANG);
                                }
                                break;
                            case 1:
                                //法大大授权
                                materialFragment.changeViewForResult(FaDaDaActivity.class, TYPE_FADADA_SHOUQUAN);
                                break;
                            case 3:
                                //基本信息
                                bundle.putBoolean("type", true);
                                bundle.putInt("role", 3);
                                bundle.putInt("identity", 2);
                                bundle.putBoolean("IS_CAN_EDIT_IMAGE", materialBean.getUserFileChangeFlag() == 0);
                                materialFragment.changeViewForResult(BasicSalaryUserInfoActivity.class, bundle, TYPE_USER_BASIC_INFO);
                                break;
                            case 4:
                                //工作信息
                                bundle.putInt("identity", 2);
                                bundle.putInt("role", 3);
                                bundle.putBoolean("IS_CAN_EDIT_IMAGE", materialBean.getUserFileChangeFlag() == 0);
                                materialFragment.changeViewForResult(CreditWorkActivity.class, bundle,
                                        TYPE_USER_WORK_INFO);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
        {
            // On the required page, a CreditGuideDialog anchored on the parent's view is shown
            // every time the page becomes visible, as long as the activity and an attached parent
            // exist.
            if (getActivity() != null && materialFragment != null && !materialFragment.isDetached() &&
                    type == 1)
            {
                CreditGuideDialog dialog = new CreditGuideDialog(mBaseActivity, materialFragment.getView());
                dialog.show();
            }
        }
    }

    /**
     * The report page shows one card instead of a grid. Its status comes from the first item of
     * reportList, and a missing item leaves reportBean unchanged.
     */
    private void setupReportView()
    {
        if (!TextUtils.isEmpty(reportList.getmTitle()))
        {
            tv_title.setText(reportList.getmTitle());
        }
        if (reportView == null)
        {
            container.removeAllViews();
            reportView = LayoutInflater.from(mBaseActivity).inflate(R.layout.include_fragment_credit_reporting, null, false);
            reportImage = (ImageView) reportView.findViewById(R.id.iv_credit_img);
            statusText = (TextView) reportView.findViewById(R.id.tv_credit_status);
            reportTipsText = (TextView) reportView.findViewById(R.id.tv_report_tips);
            container.addView(reportView);
        }
        // buildReportList always adds exactly one item, so reportBean is normally replaced on
        // every refresh before updateReportStatus reads it.
        if (reportList.getBidCreditDataBeanList() != null && reportList.getBidCreditDataBeanList().size() > 0)
        {
            reportBean = reportList.getBidCreditDataBeanList().get(0);
            updateReportStatus(reportBean);
        }
        // A click sets no state here. With verification done, it hands the report and contract
        // states to AuthStateHelper together with the report site URL. The URL has the current
        // session token appended as a userToken query parameter.
        reportView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!isIdentityVerified())
                {
                    //跳转第一个界面
                    ToastUtil.showScreenWidthToast(mBaseActivity, nameAuthTip);
                }
                else
                {
                    String url = materialBean.getPBCSite() + "?userToken="
                            + OnLineApplication.getContext().getToken().getToken();

                    AuthStateHelper.handle(materialFragment.getActivity(), materialBean.getPBankCreditState(),
                            materialBean.getBigLawOpenState(), url);
                }
            }
        });

    }

    /**
     * The tips line is hidden first and shown again only for status 4, so it never lingers after
     * the status changes. The image uses the highlight resource when the bean is marked
     * highlighted and the gray one otherwise.
     */
    public void updateReportStatus(BidCreditDataBean bean)
    {
        reportTipsText.setVisibility(View.GONE);
        if (bean != null)
        {
            if (reportImage != null)
            {
                if (bean.isHighLight())
                {
                    reportImage.setBackgroundResource(bean.getHightRes());
                }
                else
                {
                    reportImage.setBackgroundResource(bean.getResId());
                }
            }
            if (statusText != null)
            {
                String des = "未获取";
                int resId = mBaseActivity.getResources().getColor(R.color.color_F56212);

                // The label comes from the reportBean field, not from the argument.
                // setupReportView passes that same object, so the two agree there. Statuses 2, 6
                // and 7 turn green, 4 uses a literal colour and reveals the tips, and any status
                // outside 0 to 7 keeps the default label and colour.
                switch (reportBean.getReportStatus())
                {
                    case 0:
                        des = "未获取";
                        break;
                    case 1:
                        des = "获取中";
                        break;
                    case 2:
                        des = "已获取";
                        resId = mBaseActivity.getResources().getColor(R.color.color_29CA88);
                        break;
                    case 3:
                        des = "获取失败";
                        break;
                    case 4:
                        des = "白户";
                        resId = Color.parseColor("#fcca2a");
                        reportTipsText.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        des = "已过期";
                        break;
                    case 6:
                        des = "已上传";
                        resId = mBaseActivity.getResources().getColor(R.color.color_29CA88);
                        break;
                    case 7:
                        des = "已上传";
                        resId = mBaseActivity.getResources().getColor(R.color.color_29CA88);
                        break;
                }
                statusText.setText(des);
                statusText.setTextColor(resId);
            }
        }
    }

    /**
     * A null or empty list returns early and leaves the current adapter and its items untouched.
     * The adapter is created once with ROLE_BORROWER and attached to identityGrid. Later calls
     * only refresh its data, so identityGrid must already be inflated before the first call.
     */
    public void refreshIdentityGrid(List<BidCreditDataBean> identityItems)
    {
        //赋值
        if (identityItems == null || identityItems.size() == 0)
        {
            return;
        }

        if (identityAdapter == null)
        {
            identityAdapter = new CreditBidAdapter(getActivity(), identityItems, ROLE_BORROWER);
            identityGrid.setAdapter(identityAdapter);
        }
        else
        {
            identityAdapter.refreshData(identityItems);
        }
    }

    /**
     * The optional grid follows the same rules with ROLE_GUARANTOR. Repeated refreshes keep one
     * adapter and call refreshData.
     */
    public void refreshInfoGrid(List<BidCreditDataBean> infoItems)
    {
        if (infoItems == null || infoItems.size() == 0)
        {
            return;
        }

        if (infoAdapter == null)
        {
            infoAdapter = new CreditBidAdapter(getActivity(), infoItems, ROLE_GUARANTOR);
            infoGrid.setAdapter(infoAdapter);
        }
        else
        {
            infoAdapter.refreshData(infoItems);
        }
    }

    /**
     * Returns false without a toast when no bean has arrived yet. Otherwise real-name verification
     * is checked first for every type. Type 3 has no further checks and returns true once
     * verified.
     */
    public boolean canSubmit()
    {
        boolean canSubmit = false;
        if (materialBean == null)
        {
            canSubmit = false;
        }
        else if (!isIdentityVerified())
        {
            //实名认证
            ToastUtil.showScreenWidthToast(mBaseActivity, nameAuthTip);
            canSubmit = false;
        }
        else
        {
            canSubmit = true;
            //验证所有的项目是否已经填完
            if (type == 1 && identityAdapter != null)
            {
                // On the required page, an unchecked item blocks submission unless it is the
                // operator item (type 2). Example: operator state 1 leaves the item unchecked but
                // passes, while state 3 (expired) or 0 (not verified) fails with its own toast and
                // returns to page 0.
                for (BidCreditDataBean bean : identityItems)
                {
                    if (!bean.isChecked()) //没选中
                    {
                        if (bean.getType() != 2)
                        {
                            //除了移动运营商外其他都不能通过
                            ToastUtil.showScreenWidthToast(mBaseActivity, materialTip);
                            materialFragment.getViewPager().setCurrentItem(0);
                            return false;
                        }
                        else
                        {
                            if (materialBean.getMOperatorsState() == 3)
                            {
                                //手机运营商验证过期
                                ToastUtil.showScreenWidthToast(mBaseActivity, operatorExpiredTip);
                                materialFragment.getViewPager().setCurrentItem(0);
                                return false;
                            }
                            if (materialBean.getMOperatorsState() == 0)
                            {
                                //手机运营商未认证
                                ToastUtil.showScreenWidthToast(mBaseActivity, materialTip);
                                materialFragment.getViewPager().setCurrentItem(0);
                                return false;
                            }
                        }
                    }
                }
            }

            //验证授信的是否已上传
            if (type == TYPE_PHONE_YUNYINGSHANG && reportBean != null)
            {
                //信用报告是白户且资产资料未完善
                if (reportBean.getReportStatus() == 4
                        && (materialBean.getCarInfoState() != 1
                                || materialBean.getIncomeState() != 1)
                        && materialBean.getHouseInfoState() != 1)
                {
                    //弹出提示框
                    showConfirmDialog(materialFragment.getViewPager());
                    return false;
                }

                // Only report statuses 2, 4, 6 and 7 count as obtained, the same set
                // buildReportList highlights. Any other status returns to pager page 1 with the
                // missing-material toast.
                if (reportBean.getReportStatus() != 4
                        && reportBean.getReportStatus() != 6
                        && reportBean.getReportStatus() != 7
                        && reportBean.getReportStatus() != 2)
                {
                    ToastUtil.showScreenWidthToast(mBaseActivity, materialTip);
                    materialFragment.getViewPager().setCurrentItem(1);
                    return false;
                }
                // The contract checkbox on the parent is checked only on the report page and only
                // after the report checks pass.
                if (!materialFragment.isProtocolChecked())
                {
                    //没有勾选提交的合同
                    ToastUtil.showScreenWidthToast(mBaseActivity, contractTip);
                    return false;
                }
            }
        }
        return canSubmit;
    }

    private void showConfirmDialog(final ViewPager viewPager)
    {
        final BidCreditBorrowIdentityDialog dialog = new BidCreditBorrowIdentityDialog(mBaseActivity);
        // The width is nine tenths of the screen, computed in integers with the division first.
        // For example, 1085 px gives 1085 / 10 = 108, then 108 * 9 = 972 px.
        dialog.setWidth(Tools.getScreenPixelsWidth(mBaseActivity) / 10 * 9);
        dialog.setConfirmCallback(new CreditConfirmCallback()
        {
            @Override
            public void onConfirm()
            {
                if (dialog != null && dialog.isShowing())
                {
                    dialog.dismiss();
                }
                // Confirming closes the dialog and moves the pager to index 2. The dialog is shown
                // only if not already showing, so repeated submits don't stack it.
                viewPager.setCurrentItem(2);
            }
        });
        if (!dialog.isShowing())
        {
            dialog.show();
        }
    }

    /**
     * 返回类型
     */
    public int getType()
    {
        return type;
    }

    /**
     * 设置 必填项的widget
     */
    private void buildIdentityList()
    {
        // The list is rebuilt from scratch on each refresh, so an item's checked mark always
        // reflects the current bean. Real-name, basic info and work info are always present.
        // E-contract authorisation and mobile operator appear only when their open state is 1.
        identityList = new BidCreditListDataBean();
        identityList.setmTitle("借款授信资料项");

        List<BidCreditDataBean> identityItems = new ArrayList<BidCreditDataBean>();
        // 身份验证
        BidCreditDataBean identityCardItem = new BidCreditDataBean();
        identityCardItem.setResId(R.drawable.fragment_borrow_identity);
        identityCardItem.setRequired(true);
        identityCardItem.setType(0);
        identityCardItem.setDes("实名认证");
        identityCardItem.setChecked(materialBean.getIdentityCardState() == 1);
        identityItems.add(identityCardItem);

        //法大大授权开启时才显示
        if (materialBean.getBigLawOpenState() == 1)
        {
            // 法大大授权
            BidCreditDataBean fadadaItem = new BidCreditDataBean();
            fadadaItem.setResId(R.drawable.fragment_borrow_fadada);
            fadadaItem.setRequired(true);
            fadadaItem.setDes("法大大授权");
            fadadaItem.setType(1);
            fadadaItem.setChecked(materialBean.getBigLawCreditState() == 1);
            identityItems.add(fadadaItem);
        }
        if (materialBean.getMOperatorsOpenState() == 1)
        {
            // 手机运营商
            BidCreditDataBean phoneCarrieror = new BidCreditDataBean();
            phoneCarrieror.setResId(R.drawable.fragment_borrow_phone);
            phoneCarrieror.setRequired(true);
            phoneCarrieror.setDes("手机运营商");
            phoneCarrieror.setType(2);
            // The operator item counts as checked only at state 2. canSubmit then decides which
            // unchecked operator states still allow submission.
            phoneCarrieror.setChecked(materialBean.getMOperatorsState() == 2);
            identityItems.add(phoneCarrieror);
        }

        // 基本信息
        BidCreditDataBean userInfoItem = new BidCreditDataBean();
        userInfoItem.setResId(R.drawable.fragment_borrow_basic_information);
        userInfoItem.setRequired(true);
        userInfoItem.setDes("基本信息");
        userInfoItem.setType(3);
        userInfoItem.setChecked(materialBean.getBasicInfoState() == 1);
        identityItems.add(userInfoItem);

        // 工作信息
        BidCreditDataBean userWorkItem = new BidCreditDataBean();
        userWorkItem.setResId(R.drawable.fragment_borrow_work);
        userWorkItem.setRequired(true);
        userWorkItem.setDes("工作信息");
        userWorkItem.setType(4);
        userWorkItem.setChecked(materialBean.getJobInfoState() == 1);
        identityItems.add(userWorkItem);

        identityList.setBidCreditDataBeanList(identityItems);
    }

    /**
     * 实名验证是否完成
     */
    public boolean isIdentityVerified()
    {
        // Besides answering, a failed check switches the parent's pager to page 0 as a side
        // effect. Callers get that navigation for free whenever they gate a tap or submit on it.
        if (materialBean == null)
        {
            return false;
        }
        boolean isId = materialBean.getIdentityCardState() == 1;
        if (!isId)
        {
            materialFragment.getViewPager().setCurrentItem(0);
        }
        return isId;
    }

    /**
     * 设置人行征信
     */
    private void buildReportList()
    {
        reportList = new BidCreditListDataBean();
        reportList.setmTitle("人行征信认证");

        List<BidCreditDataBean> reportItems = new ArrayList<BidCreditDataBean>();
        BidCreditDataBean reportItem01 = new BidCreditDataBean();
        // The bank-credit state is stored as the report status read by updateReportStatus and
        // canSubmit. The card is highlighted for statuses 2, 4, 6 and 7, the same set canSubmit
        // accepts.
        int status = materialBean.getPBankCreditState();
        reportItem01.setReportStatus(status);
        reportItem01.setHightRes(R.drawable.fragment_borrow_reproting_light);
        reportItem01.setHighLight(status == 2 || status == 4 || status == 6 || status == 7);
        reportItem01.setResId(R.drawable.fragment_borrow_reproting_gray);
        reportItem01.setDes("人行征信报告");
        reportItem01.setRequired(true);
        reportItems.add(reportItem01);
        reportList.setBidCreditDataBeanList(reportItems);
    }

    /**
     * 选填项目
     */
    private void buildInfoList()
    {
        // Builds the five optional items in fixed type order 0 to 4: income, social security,
        // house, sesame credit and car. Each is marked not required and checked when its bean
        // state is 1; canSubmit ignores them except through the status-4 asset rule.
        incomeList = new BidCreditListDataBean();
        incomeList.setmTitle("借款提额资料项");

        List<BidCreditDataBean> infoItems = new ArrayList<BidCreditDataBean>();
        //收入信息（0）
        BidCreditDataBean incomeInfoItem = new BidCreditDataBean();
        incomeInfoItem.setResId(R.drawable.fragment_borrow_income);
        incomeInfoItem.setRequired(false);
        incomeInfoItem.setType(0);
        incomeInfoItem.setDes("收入信息");
        incomeInfoItem.setChecked(materialBean.getIncomeState() == 1);
        infoItems.add(incomeInfoItem);

        // 社保信息（1）
        BidCreditDataBean shebaoInfo = new BidCreditDataBean();
        shebaoInfo.setResId(R.drawable.fragment_borrow_shebao);
        shebaoInfo.setRequired(false);
        shebaoInfo.setDes("社保信息");
        shebaoInfo.setType(1);
        shebaoInfo.setChecked(materialBean.getSocialSecurityState() == 1);
        infoItems.add(shebaoInfo);

        // 房产信息（2）
        BidCreditDataBean houseInfo = new BidCreditDataBean();
        houseInfo.setResId(R.drawable.fragment_borrow_house);
        houseInfo.setRequired(false);
        houseInfo.setDes("房产信息");
        houseInfo.setType(2);
        houseInfo.setChecked(materialBean.getHouseInfoState() == 1);
        infoItems.add(houseInfo);

        //芝麻信用（3）
        BidCreditDataBean zhimaItem = new BidCreditDataBean();
        zhimaItem.setResId(R.drawable.fragment_borrow_zhima);
        zhimaItem.setRequired(false);
        zhimaItem.setType(3);
        zhimaItem.setDes("芝麻信用");
        zhimaItem.setChecked(materialBean.getSesameCreditState() == 1);
        infoItems.add(zhimaItem);

        // 车产信息（4）
        BidCreditDataBean carInfo = new BidCreditDataBean();
        carInfo.setResId(R.drawable.fragment_borrow_car);
        carInfo.setRequired(false);
        carInfo.setDes("车产信息");
        carInfo.setType(4);
        carInfo.setChecked(materialBean.getCarInfoState() == 1);
        infoItems.add(carInfo);

        incomeList.setBidCreditDataBeanList(infoItems);
    }

}
