/*
 * Shows a borrower's profile for one loan project: identity, contact, work or company details,
 * consumption scores, social security, credit card, housing and up to five contacts. newInstance
 * packs the project id, borrower id, project type and display type into the arguments, and
 * onCreateView reads them back through init, binds the views and starts loadData. The response
 * comes back through onHandBack or onException, both keyed on tag 19001. A valid payload goes to
 * bindData, which fills each section or hides it. The reload view covers the content while loading
 * or after a failure, and its retry callback calls loadData again.
 */
package com.raldefen.onlinefinance.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseFragment;
import com.raldefen.onlinefinance.bean.loan.LoanUserDataInfoBean;
import com.raldefen.onlinefinance.bean.userdata.LinkManInfoListBean;
import com.raldefen.onlinefinance.bean.userdata.UserPersonalInfoBean;
import com.raldefen.onlinefinance.bean.userdata.UserProfessionInfoBean;
import com.raldefen.onlinefinance.constant.LoanConstants;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.ProjectRequest;
import com.raldefen.onlinefinance.util.ConstList;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.ReloadTipsView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements the reload listener so a tap on the failure view re-runs the request. All state lives
 * in fields set during onCreateView, so every method below assumes that onCreateView has run
 * first.
 */
public class LoanInfoOfPersonDetailFragment extends BelvoRiaBaseFragment implements ReloadTipsView.OnReloadDataListener {

    /****
     * 重新加载视图
     *****/
    private ReloadTipsView reloadView;

    /**
     * Holds every section of the profile, and is hidden whenever reloadView shows the loading or
     * failure state.
     */
    private View contentLayout;
    /**
     * Created in onCreateView with the base fragment's mediatorName, and used by loadData for
     * every request, including retries.
     */
    private ProjectRequest projectRequest;

    /**
     * Passed to the request unchanged, and read back from the arguments with a default of 0.
     */
    private int projectType;
    private long mProjectId;
    /**
     * Picks the layout variant in bindData: the value 11 shows the company block, and any other
     * value shows the personal work block and the native-place row.
     */
    private int type;
    /**
     * Can be null if the arguments were never set, because init only assigns it when getArguments
     * returns a bundle.
     */
    private String borrowUserId;


    /**
     * 新建实例
     */
    public static LoanInfoOfPersonDetailFragment newInstance(long projectId, String borrowUserId, int projectType, int type) {
        // Values travel through the arguments Bundle, not through fields, so init can read the
        // same keys back in onCreateView.
        LoanInfoOfPersonDetailFragment infoOfPersonFragment = new LoanInfoOfPersonDetailFragment();
        Bundle args = new Bundle();
        // The keys written here must match the ones read in init exactly, or those fields keep
        // their defaults (0 or null).
        args.putLong("projectId", projectId);
        args.putString("borrowUserId", borrowUserId);
        args.putInt("projectType", projectType);
        args.putInt("type", type);
        infoOfPersonFragment.setArguments(args);
        return infoOfPersonFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: the request object and the arguments must exist before loadData
        // fires, and initView must run before loadData, because loadData touches reloadView and
        // contentLayout.
        View oview = inflater.inflate(R.layout.fragment_loaner_info, container, false);
        // Built before loadData so the request and its callbacks share this fragment's mediator
        // name.
        projectRequest = new ProjectRequest(mediatorName);
        init();
        initView(oview);
        loadData();
        return oview;
    }

    /**
     * The view fields below are looked up once in initView and then reused by bindData and
     * bindLinkMan on every response.
     */
    private View nativePlaceLayout;
    private TextView nameText;
    private TextView sexText;
    private TextView ageText;
    private TextView degreeText;
    private TextView marryText;
    private TextView mobileText;
    private TextView idCardText;

    private TextView originText;
    private TextView addressText;

    private View loanInfo1Layout;
    private TextView companyText;
    private TextView companyPhoneText;
    private TextView departmentText;
    private TextView jobText;
    private TextView workAddressText;
    private TextView tradeText;
    private View workPositionLayout;

    /**
     * Hidden when the matching work field is empty, so that row does not show with blank text.
     */
    private View workPhoneRightView;
    private View workDepartmentView;

    private View consumeLayout;
    private TextView zhimaScoreText;
    private TextView taoqiValueText;
    private TextView yearVolumeText;
    private View consumeTable;

    private View socialSecurityLayout;
    private TextView socialSecurityCompanyText;
    private TextView socialSecurityAddressText;
    private TextView socialSecurityStatusText;
    private TextView socialSecurityBaseText;
    private TextView socialSecurityMonthText;
    private View socialSecurityTitle;

    private View houseTitleView;
    private View houseMainView;
    private TextView houseSizeText;
    private TextView houseYearText;
    private TextView houseTypeText;
    private TextView houseMortgageText;
    private TextView houseTimeText;

    /**
     * Hidden when the response has no credit card object; otherwise four labels are filled from
     * it.
     */
    private View creditCardLayout;
    private TextView creditAmountText;
    private TextView creditHistoryText;
    private TextView creditBankText;
    private TextView creditOverdueText;

    /**
     * Parent of the five fixed contact slots; bindLinkMan searches inside this view, not the whole
     * layout.
     */
    private View linkInfoLayout;

    private View loanInfo2Layout;
    private TextView companyInfoText;
    private TextView legalText;
    private TextView companyAddressText;
    private TextView precentText;
    private TextView registerTimeText;
    private TextView companyAgeText;
    private TextView companyTelephoneText;

    /**
     * One row per company field; bindData hides each row whose string is null or empty.
     */
    private View companyRow;
    private View legalRow;
    private View addressRow;
    private View precentRow;
    private View registerTimeRow;
    private View ageRow;
    private View telephoneRow;

    private void initView(View oview) {
        reloadView = (ReloadTipsView) oview.findViewById(R.id.reloadview);
        contentLayout = oview.findViewById(R.id.layout_content);
        // Registered before any request, so a failed load can offer a retry at once.
        reloadView.setOnReloadDataListener(this);

        nativePlaceLayout = oview.findViewById(R.id.native_place_layout);
        nameText = (TextView) oview.findViewById(R.id.loan_info_per_name);
        sexText = (TextView) oview.findViewById(R.id.loan_info_per_sex);
        ageText = (TextView) oview.findViewById(R.id.loan_info_per_age);
        degreeText = (TextView) oview.findViewById(R.id.loan_info_per_degree);
        marryText = (TextView) oview.findViewById(R.id.loan_info_per_marry);
        mobileText = (TextView) oview.findViewById(R.id.loan_info_per_tln);
        idCardText = (TextView) oview.findViewById(R.id.loan_info_per_idcard);
        originText = (TextView) oview.findViewById(R.id.loan_info_per_origin);
        addressText = (TextView) oview.findViewById(R.id.loan_info_per_address);

        loanInfo1Layout = oview.findViewById(R.id.loan_info_1);
        loanInfo2Layout = oview.findViewById(R.id.loan_info_2);

        companyText = (TextView) oview.findViewById(R.id.loan_info_per_company);
        companyPhoneText = (TextView) oview.findViewById(R.id.loan_info_per_company_tl);
        departmentText = (TextView) oview.findViewById(R.id.loan_info_per_department);
        jobText = (TextView) oview.findViewById(R.id.loan_info_per_job);
        workAddressText = (TextView) oview.findViewById(R.id.loan_info_per_work_address);

        workPhoneRightView = oview.findViewById(R.id.work_phone_right);
        workDepartmentView = oview.findViewById(R.id.work_department);
        workPositionLayout = oview.findViewById(R.id.layout_work_position);

        tradeText = (TextView) oview.findViewById(R.id.loan_info_trade);

        companyRow = oview.findViewById(R.id.loan_info_2_company_row);
        legalRow = oview.findViewById(R.id.loan_info_2_legal_row);
        addressRow = oview.findViewById(R.id.loan_info_2_address_row);
        precentRow = oview.findViewById(R.id.loan_info_2_precent_row);
        registerTimeRow = oview.findViewById(R.id.loan_info_2_register_time_row);
        ageRow = oview.findViewById(R.id.loan_info_2_age_row);
        telephoneRow = oview.findViewById(R.id.loan_info_2_telephone_row);

        companyInfoText = (TextView) oview.findViewById(R.id.loan_info_2_company);
        legalText = (TextView) oview.findViewById(R.id.loan_info_2_legal);
        companyAddressText = (TextView) oview.findViewById(R.id.loan_info_2_address);
        precentText = (TextView) oview.findViewById(R.id.loan_info_2_precent);
        registerTimeText = (TextView) oview.findViewById(R.id.loan_info_2_register_time);
        companyAgeText = (TextView) oview.findViewById(R.id.loan_info_2_age);
        companyTelephoneText = (TextView) oview.findViewById(R.id.loan_info_2_telephone);

        consumeLayout = oview.findViewById(R.id.ll_consume);
        consumeTable = oview.findViewById(R.id.table_consume);

        zhimaScoreText = (TextView) oview.findViewById(R.id.tv_zhima_score);
        taoqiValueText = (TextView) oview.findViewById(R.id.tv_taoqi_value);
        yearVolumeText = (TextView) oview.findViewById(R.id.tv_year_volume);

        houseTitleView = oview.findViewById(R.id.v_hourse_title);
        houseMainView = oview.findViewById(R.id.v_hourse_main);
        houseSizeText = (TextView) oview.findViewById(R.id.loan_info_hourse_size);
        houseYearText = (TextView) oview.findViewById(R.id.loan_info_hourse_year);
        houseTypeText = (TextView) oview.findViewById(R.id.loan_info_hourse_type);
        houseMortgageText = (TextView) oview.findViewById(R.id.loan_info_hourse_mortgage);
        houseTimeText = (TextView) oview.findViewById(R.id.loan_info_hourse_time);

        socialSecurityLayout = oview.findViewById(R.id.loan_sf_layout);
        socialSecurityTitle = oview.findViewById(R.id.loan_sf_title);
        socialSecurityCompanyText = (TextView) oview.findViewById(R.id.loan_info_sf_company);
        socialSecurityAddressText = (TextView) oview.findViewById(R.id.loan_info_sf_address);
        socialSecurityStatusText = (TextView) oview.findViewById(R.id.loan_info_sf_status);
        socialSecurityBaseText = (TextView) oview.findViewById(R.id.loan_info_sf_base);
        socialSecurityMonthText = (TextView) oview.findViewById(R.id.loan_info_sf_month);

        creditCardLayout = oview.findViewById(R.id.layout_credit_card_info);
        creditAmountText = (TextView) oview.findViewById(R.id.loan_info_credit_amount);
        creditHistoryText = (TextView) oview.findViewById(R.id.loan_info_credit_history);
        creditBankText = (TextView) oview.findViewById(R.id.loan_info_credit_bank);
        creditOverdueText = (TextView) oview.findViewById(R.id.loan_info_credit_history_overtime);

        linkInfoLayout = oview.findViewById(R.id.layout_link_info);
    }

    /**
     * 初始化
     */
    private void init() {
        // Without arguments, every field keeps its default: 0 for the ids and types, null for
        // borrowUserId.
        Bundle argument = getArguments();
        if (argument != null) {
            mProjectId = argument.getLong("projectId");
            borrowUserId = argument.getString("borrowUserId");
            // The explicit default 0 makes a missing type fall into the non-company branch of
            // bindData.
            projectType = argument.getInt("projectType", 0);
            type = argument.getInt("type", 0);
        }
    }

    @Override
    public void loadData() {
        // Both branches show the reload view and hide the content; only the online branch sends a
        // request. Offline, the failure state and a toast appear at once, and a retry is the only
        // way forward.
        if (Tools.isNetWorkAvailable()) {
            reloadView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadView.showLoading();
            // Asynchronous: the result shows up later in onHandBack on success or in onException
            // on error, not as a return value.
            projectRequest.queryLoanUserData(mProjectId, borrowUserId, projectType);
        } else {
            reloadView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            reloadView.showLoadFailed();
            ToastUtil.showToast(R.string.common_network_is_not_avaliable);
        }
    }

    @Override
    public void onHandBack(Object whatObj, int tag) {
        // Runs before the tag check, so any pending progress indicator closes for every response,
        // even untagged ones.
        dismissProgress();
        switch (tag) {
            case 19001:
                ResponseInfo responseInfo = whatObj == null ? null : (ResponseInfo) whatObj;
                // The payload must be non-null and of the expected bean type. Anything else,
                // including an empty response, falls to the failure branch, which shows a toast
                // and the retry view.
                if (responseInfo != null && responseInfo.getData() != null && responseInfo.getData() instanceof LoanUserDataInfoBean) {
                    LoanUserDataInfoBean userDataInfoBean = (LoanUserDataInfoBean) responseInfo.getData();
                    contentLayout.setVisibility(View.VISIBLE);
                    // The content is made visible before bindData fills it; bindData then decides
                    // which sections inside it stay visible.
                    reloadView.hideLoading();
                    bindData(userDataInfoBean);
                } else {
                    ToastUtil.showToast("请求失败");
                    contentLayout.setVisibility(View.GONE);
                    reloadView.showLoadFailed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int tag, int statue, String error, String content, String phoneNum) {
        // The base handler runs first, then the progress indicator is dismissed for every tag.
        // Only tag 19001 switches the screen to the retry state.
        super.onException(tag, statue, error, content, phoneNum);
        dismissProgress();
        switch (tag) {
            case 19001:
                contentLayout.setVisibility(View.GONE);
                reloadView.showLoadFailed();
                break;
            default:
                break;
        }
    }

    /**
     * Each sub-bean may be null, and every section checks its own bean, so a partial response
     * still shows the sections it has. Sections are shown or hidden again on each call, so a
     * reload does not leave stale visibility from the last response.
     */
    private void bindData(LoanUserDataInfoBean userDataInfoBean) {

        UserPersonalInfoBean userPersonalInfoBean = userDataInfoBean.getUserPersonalInfo();
        UserProfessionInfoBean userProfessionInfoBean = userDataInfoBean.getUserProfessionInfo();
        LoanUserDataInfoBean.UserIdentityInfoBean userIdentityInfoBean = userDataInfoBean.getUserIdentityInfo();
        LoanUserDataInfoBean.UserBasicInfoBean userBasicInfoBean = userDataInfoBean.getUserBasicInfo();
        LoanUserDataInfoBean.CreditCardInfoBean creditCardInfoBean = userDataInfoBean.getCreditCardInfo();
        LoanUserDataInfoBean.HourseInfoBean hourseInfoBean = userDataInfoBean.getUserHouseInfo();
        LoanUserDataInfoBean.ConsumeInfoBean consumeInfoBean = userDataInfoBean.getConsumeInfo();

        // A type of 11 swaps the personal work block for the company block and hides the
        // native-place row. All other types do the reverse.
        if (type == 11) {
            nativePlaceLayout.setVisibility(View.GONE);
            loanInfo2Layout.setVisibility(View.VISIBLE);
            loanInfo1Layout.setVisibility(View.GONE);
            LoanUserDataInfoBean.WorkInfoBean companyInfoBean = userDataInfoBean.getWorkInfo();
            if (companyInfoBean == null) {
                // A missing company object hides the whole block, even though it was just made
                // visible.
                loanInfo2Layout.setVisibility(View.GONE);
            } else {
                // TextUtils.isEmpty is true for both null and "", so a row shows only when its
                // field has at least one character.
                if (TextUtils.isEmpty(companyInfoBean.companyName)) {
                    companyRow.setVisibility(View.GONE);
                } else {
                    companyRow.setVisibility(View.VISIBLE);
                    companyInfoText.setText(companyInfoBean.companyName);
                }
                if (TextUtils.isEmpty(companyInfoBean.representative)) {
                    legalRow.setVisibility(View.GONE);
                } else {
                    legalRow.setVisibility(View.VISIBLE);
                    legalText.setText(companyInfoBean.representative);
                }
                if (TextUtils.isEmpty(companyInfoBean.managementAddress)) {
                    addressRow.setVisibility(View.GONE);
                } else {
                    addressRow.setVisibility(View.VISIBLE);
                    companyAddressText.setText(companyInfoBean.managementAddress);
                }
                if (TextUtils.isEmpty(companyInfoBean.shareProportion)) {
                    precentRow.setVisibility(View.GONE);
                } else {
                    precentRow.setVisibility(View.VISIBLE);
                    precentText.setText(companyInfoBean.shareProportion);
                }
                if (TextUtils.isEmpty(companyInfoBean.registrationTime)) {
                    registerTimeRow.setVisibility(View.GONE);
                } else {
                    registerTimeRow.setVisibility(View.VISIBLE);
                    registerTimeText.setText(companyInfoBean.registrationTime);
                }
                if (TextUtils.isEmpty(companyInfoBean.managementYears)) {
                    ageRow.setVisibility(View.GONE);
                } else {
                    ageRow.setVisibility(View.VISIBLE);
                    companyAgeText.setText(companyInfoBean.managementYears);
                }
                if (TextUtils.isEmpty(companyInfoBean.companyPhone)) {
                    telephoneRow.setVisibility(View.GONE);
                } else {
                    telephoneRow.setVisibility(View.VISIBLE);
                    companyTelephoneText.setText(companyInfoBean.companyPhone);
                }
            }
        } else {
            nativePlaceLayout.setVisibility(View.VISIBLE);
            loanInfo2Layout.setVisibility(View.GONE);
            loanInfo1Layout.setVisibility(View.VISIBLE);
        }

        if (userIdentityInfoBean != null) {
            nameText.setText(userIdentityInfoBean.getName());
            // Joining with "" turns the int into text. Passing the int to setText directly would
            // make Android treat it as a string resource id.
            ageText.setText(userIdentityInfoBean.getAge() + "");
            originText.setText(userIdentityInfoBean.getPlaceOfOrigin());
            sexText.setText(LoanConstants.getGenderName(userIdentityInfoBean.getSex()));
            // A right-hand audited icon is drawn beside the id card only when name authentication
            // passed.
            if (userIdentityInfoBean.isNameAuthStatus()) {
                idCardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_audited, 0);
            } else {
                idCardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // This check runs after the auth icon is set, so an empty id card clears the icon even
            // when authentication passed. The text is left unchanged in that case rather than
            // being set to blank.
            if (TextUtils.isEmpty(userIdentityInfoBean.getIdCard())) {
                idCardText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                idCardText.setText(userIdentityInfoBean.getIdCard());
            }
        }
        if (userBasicInfoBean != null) {
            mobileText.setText(userBasicInfoBean.getMobileNo());
            // Same pattern as the id card: the audited icon goes on the right only when the mobile
            // number is marked as authenticated.
            if (userBasicInfoBean.isMobileNoAuthStatus()) {
                mobileText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_audited, 0);
            } else {
                mobileText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        if (userPersonalInfoBean != null) {
            degreeText.setText(userPersonalInfoBean.getEducationLevelDesc());
            marryText.setText(userPersonalInfoBean.getMaritalStatusDesc());
            addressText.setText(userPersonalInfoBean.getLivingAddress());
        }

        if (userProfessionInfoBean != null) {
            // Text is set without checking for empty values. The checks below only hide the
            // related extra views.
            companyText.setText(userProfessionInfoBean.companyName);
            companyPhoneText.setText(userProfessionInfoBean.companyPhone);
            departmentText.setText(userProfessionInfoBean.department);
            jobText.setText(userProfessionInfoBean.position);
            workAddressText.setText(userProfessionInfoBean.companyAddress);

            // An empty company phone hides the view beside the phone label, not the phone label
            // itself.
            if (TextUtils.isEmpty(userProfessionInfoBean.companyPhone)) {
                workPhoneRightView.setVisibility(View.GONE);
            } else {
                workPhoneRightView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(userProfessionInfoBean.department)) {
                workDepartmentView.setVisibility(View.GONE);
            } else {
                workDepartmentView.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(userProfessionInfoBean.position)) {
                workPositionLayout.setVisibility(View.GONE);
            } else {
                workPositionLayout.setVisibility(View.VISIBLE);
            }

            // The trade code is resolved against the work_trade string array. The fixed fallback
            // label is passed as the last argument for when no entry applies.
            tradeText.setText(ConstList.getValue(context, R.array.work_trade, userProfessionInfoBean.companyTrades, "未提供"));
        }

        // The title and the table are toggled together, so neither shows without the other.
        if (consumeInfoBean != null) {
            consumeLayout.setVisibility(View.VISIBLE);
            consumeTable.setVisibility(View.VISIBLE);
            zhimaScoreText.setText(consumeInfoBean.zhimaScore);
            taoqiValueText.setText(consumeInfoBean.taoqiValue);
            yearVolumeText.setText(consumeInfoBean.yearVolume);
        } else {
            consumeLayout.setVisibility(View.GONE);
            consumeTable.setVisibility(View.GONE);
        }

        // Read here rather than with the other sub-beans at the top, but it is handled the same
        // way: null hides the title and the layout.
        LoanUserDataInfoBean.SocialSecurityInfoBean securityInfoBean = userDataInfoBean.getSocialSecurityInfo();
        if (securityInfoBean != null) {
            socialSecurityTitle.setVisibility(View.VISIBLE);
            socialSecurityLayout.setVisibility(View.VISIBLE);
            socialSecurityCompanyText.setText(securityInfoBean.getCompanyName());
            socialSecurityAddressText.setText(securityInfoBean.getCity());
            socialSecurityStatusText.setText(securityInfoBean.getCurrentStatusDesc());
            socialSecurityBaseText.setText(Tools.formatNumberSplit(securityInfoBean.getBaseNumber()));
            // The month count is joined with "" so setText gets text rather than a resource id.
            socialSecurityMonthText.setText(securityInfoBean.getMonthCount() + "");
        } else {
            socialSecurityTitle.setVisibility(View.GONE);
            socialSecurityLayout.setVisibility(View.GONE);
        }

        if (creditCardInfoBean == null) {
            creditCardLayout.setVisibility(View.GONE);
        } else {
            creditCardLayout.setVisibility(View.VISIBLE);
            creditAmountText.setText(creditCardInfoBean.maxCreditQuota);
            creditHistoryText.setText(creditCardInfoBean.creditHistoryDuration);
            creditBankText.setText(creditCardInfoBean.bankName);
            // The overdue flag is mapped to one of two fixed labels instead of the raw boolean.
            creditOverdueText.setText(creditCardInfoBean.isHistoricalRepaymentOverdue() ? "有" : "无");
        }

        if (hourseInfoBean != null) {
            houseTitleView.setVisibility(View.VISIBLE);
            houseMainView.setVisibility(View.VISIBLE);
            houseSizeText.setText(hourseInfoBean.houseArea);
            houseYearText.setText(hourseInfoBean.houseYears);
            houseTypeText.setText(hourseInfoBean.getHourseTypeText());
            // Same mapping for the mortgage flag: true selects the first label, false the second.
            houseMortgageText.setText(hourseInfoBean.isMortgage() ? "是" : "否");
            houseTimeText.setText(hourseInfoBean.buyTime);
        } else {
            houseTitleView.setVisibility(View.GONE);
            houseMainView.setVisibility(View.GONE);
        }

        // The contacts come from the personal info bean. If that bean is null, null is passed
        // through and the contact section is hidden.
        List<LinkManInfoListBean> linkManList = sortLinkManList(userPersonalInfoBean == null ? null : userPersonalInfoBean.getLinkManInfoList());
        if (linkManList == null || linkManList.size() == 0) {
            linkInfoLayout.setVisibility(View.GONE);
        } else {
            linkInfoLayout.setVisibility(View.VISIBLE);
            // Always walks all five slots, so slots beyond the list are hidden explicitly. For
            // example, with 3 contacts, slots 0 to 2 are shown and slots 3 and 4 are hidden. With
            // 7 contacts, only the first 5 after sorting appear.
            for (int i = 0; i < 5; i++) {
                bindLinkMan(i, linkManList);
            }
        }
    }

    /**
     * 绑定联系人信息
     */
    private void bindLinkMan(int postion, List<LinkManInfoListBean> linkMans) {
        // Maps a slot index to its container and text view ids. The loop only passes 0 to 4; the
        // default case sends any other index to the first slot's ids.
        int containerId = R.id.view_link_man_one;
        int textId = R.id.tv_link_man_one;
        switch (postion) {
            case 0:
                containerId = R.id.view_link_man_one;
                textId = R.id.tv_link_man_one;
                break;
            case 1:
                containerId = R.id.view_link_man_two;
                textId = R.id.tv_link_man_two;
                break;
            case 2:
                containerId = R.id.view_link_man_three;
                textId = R.id.tv_link_man_three;
                break;
            case 3:
                containerId = R.id.view_link_man_four;
                textId = R.id.tv_link_man_four;
                break;
            case 4:
                containerId = R.id.view_link_man_five;
                textId = R.id.tv_link_man_five;
                break;
            default:
                containerId = R.id.view_link_man_one;
                textId = R.id.tv_link_man_one;
        }

        View containerView = linkInfoLayout.findViewById(containerId);
        // Each slot is hidden unless the list has an entry at this index, so leftover slots from a
        // longer earlier list disappear after a reload.
        if (linkMans == null) {
            containerView.setVisibility(View.GONE);
        } else if (postion < linkMans.size()) {
            containerView.setVisibility(View.VISIBLE);
            LinkManInfoListBean infoListBean = linkMans.get(postion);
            TextView linkInfoText = (TextView) linkInfoLayout.findViewById(textId);
            // Builds "name (relationship)  mobile", with two spaces before the mobile number, from
            // the three getters.
            linkInfoText.setText(infoListBean.getName() + " (" + infoListBean.getRelationShip() + ")  " + infoListBean.getMobileNo());
        } else {
            containerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReloadData() {
        // Called by ReloadTipsView when the user asks to retry; it repeats the same network check
        // and request as the first load.
        loadData();
    }


    /**
     * Sorts the given list in place and returns the same reference. A null or empty list is
     * returned untouched.
     */
    public List<LinkManInfoListBean> sortLinkManList(List<LinkManInfoListBean> linkManList) {
        if (linkManList != null && linkManList.size() > 0) {
            Collections.sort(linkManList, new Comparator<LinkManInfoListBean>() {
                @Override
                public int compare(LinkManInfoListBean lhs, LinkManInfoListBean rhs) {
                    // Orders contacts by ascending orderNo. For example, entries with orderNo 3, 1
                    // and 2 end up as 1, 2, 3, so the entry with orderNo 1 fills the first slot.
                    return lhs.getOrderNo() - rhs.getOrderNo();
                }
            });
        }

        return linkManList;
    }
}
