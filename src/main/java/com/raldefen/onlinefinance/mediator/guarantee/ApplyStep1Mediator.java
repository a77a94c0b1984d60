/*
 * Sends guarantee-company requests with BaseController.post, each tagged by one of the ids below,
 * and turns the response text for that id into the result in analysisBelvoRiaData.
 * SUBMIT_MICRO_GUARANTEE is also returned as a bare bean, sharing GuaranteeCity with the city
 * lookup. Every id not returned bare goes through parse into a ResponseInfo: the paged lists also
 * get a PageInfo, and the name check gets the name from the last checkCompanyName call. Save
 * methods post the bean itself as the body; the rest build one with params.
 */
package com.raldefen.onlinefinance.mediator.guarantee;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.belvoria.frame.model.response.PageInfo;
import com.raldefen.onlinefinance.bean.OperateSettingConfigInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.CompanyStatisticBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.CreditQuotaBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCity;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyApplayStep1Mdl;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyApplayStep2Mdl;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyApplyStep3Bean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyIntroMdl;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpySetBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeStatus;
import com.raldefen.onlinefinance.bean.guarantee_cpy.IndustryMdl;
import com.raldefen.onlinefinance.bean.guarantee_cpy.MGCCurrentIndustryInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.MGCHistoryIndustryInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.MGCWorkInfo;
import com.raldefen.onlinefinance.bean.guarantee_cpy.OneSelfHomePageBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.PerformancePaymentLogBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.RepaymentProjectListBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.SilkNoodlesBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.WorkPositionArrayMdl;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 担保公司：申请（基本信息、从业信息、工作信息、提交）、公司主页与介绍、设置、统计与业务数据。
 * 请求码即页面onHandBack的分支；多数结果以ResponseInfo包装，城市、状态、第三步与分享配置直接交回
 */
public class ApplyStep1Mediator extends BaseController {

    /**
     * Request ids are matched only by value in analysisBelvoRiaData and parse, so they must stay
     * distinct. Ids in neither switch come back as the raw response string inside a ResponseInfo:
     * SAVE_LIVING_CITY, AUTO_SIGN_AUTHORIZATION, SAVE_WORK_INFO, UPDATE_CURRENT_INDUSTRY,
     * SAVE_HISTORY_INDUSTRY, SAVE_STEP2_INFO, UPLOAD_LOGO and SAVE_SETTING_INFO.
     */
    public static final int GUARANTEE_STATUS = 801;
    public static final int GUARANTEE_CITY = 802;
    public static final int SAVE_LIVING_CITY = 803;
    public static final int COMPANY_INTRO = 818;
    public static final int SHARE_SETTING = 900;
    public static final int AUTO_SIGN_AUTHORIZATION = 901;
    public static final int WORK_INFO = 902;
    public static final int SAVE_WORK_INFO = 903;
    public static final int CURRENT_INDUSTRY = 904;
    public static final int UPDATE_CURRENT_INDUSTRY = 905;
    public static final int HISTORY_INDUSTRY = 906;
    public static final int SAVE_HISTORY_INDUSTRY = 907;
    public static final int SUBMIT_APPLY = 908;
    public static final int PAYMENT_CHANGE_LOG = 912;
    public static final int COMPANY_STATISTIC = 913;
    public static final int REPAYMENT_DETAIL = 915;
    public static final int APPLY_DATA = 8203;
    public static final int STEP2_INFO = 8205;
    public static final int SAVE_STEP2_INFO = 8206;
    public static final int APPLY_STEP3 = 8207;
    public static final int SUBMIT_MICRO_GUARANTEE = 8208;
    public static final int SILK_NOODLES = 8300;
    public static final int SETTING_INFO = 8301;
    public static final int UPLOAD_LOGO = 8302;
    public static final int SAVE_SETTING_INFO = 8303;
    public static final int COMPANY_HOME_PAGE = 8304;
    public static final int WORK_POSITIONS = 8305;
    public static final int INDUSTRIES = 8306;
    public static final int CHECK_COMPANY_NAME = 8307;
    public static final int CREDIT_QUOTA = 8318;

    /** 最近一次校验的公司名称，随校验结果作为pipData交回 */
    private String checkedName;

    public ApplyStep1Mediator(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        // Only the org.json constructors throw the checked JSONException; it is rethrown as
        // IllegalArgumentException, so a malformed body for those ids ends the call with an
        // exception, not a result. fastjson's own parse errors are unchecked and pass through
        // unchanged.
        try {
            switch (requestId) {
                case GUARANTEE_STATUS:
                    return JSON.parseObject(data, GuaranteeStatus.class);
                case GUARANTEE_CITY:
                // Shares GuaranteeCity with the city lookup and is returned bare, while
                // SUBMIT_APPLY decodes to the same class but arrives wrapped in a ResponseInfo by
                // way of parse.
                case SUBMIT_MICRO_GUARANTEE:
                    return JSON.parseObject(data, GuaranteeCity.class);
                case SHARE_SETTING:
                    return JSON.parseObject(data, OperateSettingConfigInfo.class);
                case APPLY_STEP3:
                    return new GuaranteeCpyApplyStep3Bean(new org.json.JSONObject(data));
                default:
                    // Every id not handled above, including unknown ones, gets a ResponseInfo
                    // whose data is what parse returns.
                    ResponseInfo<Object> info = new ResponseInfo<Object>();
                    info.setData(parse(data, requestId));
                    if (requestId == CHECK_COMPANY_NAME) {
                        // The name comes from the latest checkCompanyName call, not from the
                        // response; if two checks overlap, both results carry the later name.
                        info.setPipData(checkedName);
                    } else if (requestId == COMPANY_HOME_PAGE || requestId == CREDIT_QUOTA || requestId == PAYMENT_CHANGE_LOG
                            || requestId == REPAYMENT_DETAIL || requestId == SILK_NOODLES) {
                        // 主页与各列表按页加载：页码与总页数随回包交回
                        JSONObject page = JSON.parseObject(data);
                        // The body has just been parsed a second time to read PageIndex and
                        // TotalPages; getIntValue gives 0 for a missing key.
                        PageInfo pageInfo = new PageInfo();
                        pageInfo.setCurrentIndex(page.getIntValue("PageIndex"));
                        pageInfo.setTotolPages(page.getIntValue("TotalPages"));
                        // Example: PageIndex 3 of TotalPages 3 is the last page, and 2 of 3 is
                        // not; with no pages or missing keys, 1 >= 0 or 0 >= 0 also marks the last
                        // page.
                        pageInfo.setLastPage(pageInfo.getCurrentIndex() >= pageInfo.getTotolPages());
                        info.setPageInfo(pageInfo);
                    }
                    return info;
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Picks the decoder for a wrapped response by id; ids not listed return the string unchanged.
     * The org.json-based beans throw JSONException on bad input, which the caller turns into
     * IllegalArgumentException.
     */
    private static Object parse(String data, int requestId) throws org.json.JSONException {
        switch (requestId) {
            case COMPANY_INTRO:
                return new GuaranteeCpyIntroMdl(new org.json.JSONObject(data));
            case WORK_INFO:
                return MGCWorkInfo.decode(data);
            case CURRENT_INDUSTRY:
                return MGCCurrentIndustryInfo.decode(data);
            case HISTORY_INDUSTRY:
                return MGCHistoryIndustryInfo.decode(data);
            case SUBMIT_APPLY:
                return JSON.parseObject(data, GuaranteeCity.class);
            case PAYMENT_CHANGE_LOG:
                return new PerformancePaymentLogBean(new org.json.JSONObject(data));
            case COMPANY_STATISTIC:
                return new CompanyStatisticBean(new org.json.JSONObject(data));
            case REPAYMENT_DETAIL:
                return new RepaymentProjectListBean(new org.json.JSONObject(data));
            case APPLY_DATA:
                return GuaranteeCpyApplayStep1Mdl.decode(data);
            case STEP2_INFO:
                return GuaranteeCpyApplayStep2Mdl.decode(data);
            case SILK_NOODLES:
                return new SilkNoodlesBean(new org.json.JSONObject(data));
            case SETTING_INFO:
                return new GuaranteeCpySetBean(new org.json.JSONObject(data));
            case COMPANY_HOME_PAGE:
                return new OneSelfHomePageBean(new org.json.JSONObject(data));
            case WORK_POSITIONS:
                return WorkPositionArrayMdl.decode(data);
            case INDUSTRIES:
                return IndustryMdl.decode(data);
            case CHECK_COMPANY_NAME:
                // The whole body is read as an integer after trimming; any other text throws
                // NumberFormatException, which the JSONException handler does not catch.
                return Integer.valueOf(data.trim());
            case CREDIT_QUOTA:
                return new CreditQuotaBean(new org.json.JSONObject(data));
            default:
                return data;
        }
    }

    // ---------- 申请担保公司 ----------

    public void loadApplyData() {
        post(APPLY_DATA, R.string.url_guarantee_cpy_apply_data, params());
    }

    public void checkCompanyName(String companyName) {
        // Stored before the request goes out, so the response can report which name was checked; a
        // later call replaces it.
        checkedName = companyName;
        post(CHECK_COMPANY_NAME, R.string.url_guarantee_cpy_check_name, params("companyName", companyName));
    }

    public void loadStep2Info() {
        post(STEP2_INFO, R.string.url_guarantee_cpy_step2_info, params());
    }

    public void saveStep2Info(GuaranteeCpyApplayStep2Mdl step2) {
        // Posts the step-2 bean itself as the body; SAVE_STEP2_INFO is in neither switch, so the
        // reply stays a raw string.
        post(SAVE_STEP2_INFO, R.string.url_guarantee_cpy_save_step2_info, step2);
    }

    public void getApplyStep3() {
        post(APPLY_STEP3, R.string.url_guarantee_cpy_step3_info, params());
    }

    public void submitMicroGuarantee(GuaranteeCpyApplayStep1Mdl step1) {
        // Sends only the four micro-guarantee fields, read from step1 at call time, so step1 must
        // not be null. The reply decodes to a bare GuaranteeCity.
        post(SUBMIT_MICRO_GUARANTEE, R.string.url_guarantee_cpy_submit_micro, params("MicroGCName", step1.getMicroGCName(),
                "MicroGCIcon", step1.getMicroGCIcon(), "MicroGCIntro", step1.getMicroGCIntro(), "InvestigationArea", step1.getInvestigationArea()));
    }

    public void submitApply() {
        // The reply is decoded by parse to GuaranteeCity inside a ResponseInfo.
        post(SUBMIT_APPLY, R.string.url_guarantee_cpy_submit_apply, params());
    }

    public void requestAutoSignAuthorization() {
        // The reply is passed back as the raw string.
        post(AUTO_SIGN_AUTHORIZATION, R.string.url_post_fadada_auto_signature, params());
    }

    public void requestWorkInfo() {
        post(WORK_INFO, R.string.url_guarantee_cpy_work_info, params());
    }

    public void saveWorkInfo(MGCWorkInfo workInfo) {
        post(SAVE_WORK_INFO, R.string.url_guarantee_cpy_save_work_info, workInfo);
    }

    public void getCurrentIndustryInfo() {
        post(CURRENT_INDUSTRY, R.string.url_guarantee_cpy_current_industry, params());
    }

    public void updateCurrentIndustryInfo(MGCCurrentIndustryInfo industryInfo) {
        // Posts the edited bean; the reply stays a raw string.
        post(UPDATE_CURRENT_INDUSTRY, R.string.url_guarantee_cpy_save_current_industry, industryInfo);
    }

    public void getHistoryIndustryInfo() {
        post(HISTORY_INDUSTRY, R.string.url_guarantee_cpy_history_industry, params());
    }

    public void saveHistoryIndustryInfo(MGCHistoryIndustryInfo industryInfo) {
        post(SAVE_HISTORY_INDUSTRY, R.string.url_guarantee_cpy_save_history_industry, industryInfo);
    }

    public void getIndustryList() {
        post(INDUSTRIES, R.string.url_guarantee_cpy_industries, params());
    }

    public void getWorkPositionList() {
        post(WORK_POSITIONS, R.string.url_guarantee_cpy_work_positions, params());
    }

    // ---------- 担保城市与状态 ----------

    public void loadGuaranteeStatus() {
        // Returned as a bare GuaranteeStatus, not a ResponseInfo.
        post(GUARANTEE_STATUS, R.string.url_guarantee_cpy_status, params());
    }

    public void loadGuaranteeCity() {
        post(GUARANTEE_CITY, R.string.url_guarantee_cpy_city, params());
    }

    public void saveLivingCity(String city) {
        post(SAVE_LIVING_CITY, R.string.url_guarantee_cpy_save_city, params("city", city));
    }

    public void loadShareSetting() {
        // Returned as a bare OperateSettingConfigInfo.
        post(SHARE_SETTING, R.string.url_guarantee_cpy_share_setting, params());
    }

    // ---------- 公司主页、介绍、设置 ----------

    public void getCompanyHomePage(int pageNumber, int companyId) {
        // Paged: the reply's PageIndex and TotalPages become the PageInfo, whose last-page flag is
        // true once PageIndex reaches TotalPages.
        post(COMPANY_HOME_PAGE, R.string.url_guarantee_cpy_home_page, params("pageNumber", pageNumber, "companyId", companyId));
    }

    public void getCompanyIntro(String companyId) {
        post(COMPANY_INTRO, R.string.url_guarantee_cpy_intro, params("companyId", companyId));
    }

    public void querySettingInfo(int type) {
        // type is sent as given; the reply decodes to GuaranteeCpySetBean, the same class
        // saveSettingInfo posts back.
        post(SETTING_INFO, R.string.url_guarantee_cpy_setting, params("type", type));
    }

    public void saveSettingInfo(GuaranteeCpySetBean setting) {
        post(SAVE_SETTING_INFO, R.string.url_guarantee_cpy_save_setting, setting);
    }

    public void uploadLogo(String logo) {
        post(UPLOAD_LOGO, R.string.url_guarantee_cpy_upload_logo, params("logo", logo));
    }

    // ---------- 业务数据 ----------

    public void getCompanyStatistic(String startDate, String endDate) {
        // Dates are sent as the given strings and their format is not checked here; the reply is
        // not paged.
        post(COMPANY_STATISTIC, R.string.url_guarantee_cpy_statistic, params("startDate", startDate, "endDate", endDate));
    }

    public void getRepaymentDetail(String companyId, int pageNumber) {
        // Paged like the home page; the reply decodes to RepaymentProjectListBean.
        post(REPAYMENT_DETAIL, R.string.url_guarantee_cpy_repayment_detail, params("companyId", companyId, "pageNumber", pageNumber));
    }

    public void requestPaymentChangeLog(int pageNumber) {
        // Paged; the reply decodes to PerformancePaymentLogBean.
        post(PAYMENT_CHANGE_LOG, R.string.url_guarantee_cpy_payment_log, params("pageNumber", pageNumber));
    }

    public void loadCreditQuotaList(int pageNumber) {
        // Paged; the reply decodes to CreditQuotaBean.
        post(CREDIT_QUOTA, R.string.url_guarantee_cpy_credit_quota, params("pageNumber", pageNumber));
    }

    public void loadSilkNoodlesList(int type, int pageNumber, int companyId) {
        // Paged; type, page and company id are sent together, and the reply decodes to
        // SilkNoodlesBean.
        post(SILK_NOODLES, R.string.url_guarantee_cpy_silk_noodles, params("type", type, "pageNumber", pageNumber, "companyId", companyId));
    }
}
