/*
 * Requests and parses a guarantee company's fans, auto-guarantee and auto-investment settings,
 * employees and management home page. Each public method posts under its own request code, and
 * analysisBelvoRiaData switches on that code. Most replies become a bean built from an org.json
 * object, follow and recommend lists become a list of FollowGuaranteeCompanyBean, and the rest
 * stay as the raw string. Every result is wrapped in ResponseInfo, and the two paged employee
 * lists also carry a PageInfo read from the reply.
 */
package com.raldefen.onlinefinance.controller.autofans;

import com.belvoria.frame.model.response.PageInfo;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.guarantee_cpy.AbilityIndexBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.AutoGuranteeBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.AutoInvestmentBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.EmployManagerBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.EmployRecordBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.EmployeeDetailBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.FollowGuaranteeCompanyBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.ManagementMainMdl;
import com.raldefen.onlinefinance.bean.guarantee_cpy.RepaymentDaysBean;
import com.raldefen.onlinefinance.bean.guarantee_cpy.SilkNoodlesBean;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

import java.util.ArrayList;
import java.util.List;

/**
 * 担保公司的粉丝与自动担保/自动投资、员工管理、管理首页。结果以ResponseInfo交回，请求码即页面onHandBack的分支
 */
public class AutoFansManager extends BaseController {

    public static final int AUTO_GUARANTEE_DETAIL = 810;
    public static final int SUBMIT_AUTO_GUARANTEE = 811;
    public static final int COMPANY_AUTO_INVESTMENT = 812;
    public static final int SAVE_AUTO_INVESTMENT = 813;
    public static final int FOLLOW_LIST = 815;
    public static final int RECOMMEND_LIST = 816;
    public static final int FOLLOW_COUNT = 817;
    public static final int VERIFY_PASSWORD = 819;
    public static final int EMPLOYEE_DETAIL = 911;
    public static final int REPAYMENT_DAYS = 914;
    public static final int MANAGEMENT_MAIN = 8200;
    public static final int QUOTA_INFO = 8201;
    public static final int AUTO_FANS = 8300;
    public static final int ABILITY_INDEX = 8308;
    public static final int EMPLOYEE_LIST = 8364;
    public static final int EMPLOY_RECORDS = 8365;

    public AutoFansManager(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        // A reply whose shape does not match its code makes org.json throw, and the exception is
        // rethrown as IllegalArgumentException before any ResponseInfo is built.
        try {
            switch (requestId) {
                case AUTO_GUARANTEE_DETAIL:
                    bean = new AutoGuranteeBean(new org.json.JSONObject(data));
                    break;
                case COMPANY_AUTO_INVESTMENT:
                    bean = new AutoInvestmentBean(new org.json.JSONObject(data));
                    break;
                case FOLLOW_LIST:
                // Both codes share one parser: the reply must be a JSON array of company objects,
                // built in order, and an empty array gives an empty list.
                case RECOMMEND_LIST:
                    org.json.JSONArray array = new org.json.JSONArray(data);
                    List<FollowGuaranteeCompanyBean> list = new ArrayList<FollowGuaranteeCompanyBean>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(new FollowGuaranteeCompanyBean(array.getJSONObject(i)));
                    }
                    bean = list;
                    break;
                case EMPLOYEE_DETAIL:
                    bean = new EmployeeDetailBean(new org.json.JSONObject(data));
                    break;
                case REPAYMENT_DAYS:
                    bean = new RepaymentDaysBean(new org.json.JSONObject(data));
                    break;
                case MANAGEMENT_MAIN:
                    bean = new ManagementMainMdl(new org.json.JSONObject(data));
                    break;
                case AUTO_FANS:
                    bean = new SilkNoodlesBean(new org.json.JSONObject(data));
                    break;
                case ABILITY_INDEX:
                    bean = new AbilityIndexBean(new org.json.JSONObject(data));
                    break;
                case EMPLOYEE_LIST:
                    bean = new EmployManagerBean(new org.json.JSONObject(data));
                    break;
                case EMPLOY_RECORDS:
                    bean = new EmployRecordBean(new org.json.JSONObject(data));
                    break;
                default:
                    // 关注数、额度信息、保存与密码校验：原始数据
                    bean = data;
                    break;
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        // Only these two codes get paging info; AUTO_FANS is not paged here even though
        // loadAutoFans sends a pageNumber.
        if (requestId == EMPLOYEE_LIST || requestId == EMPLOY_RECORDS) {
            // 员工与额度记录按页加载：页码与总页数随回包交回
            com.alibaba.fastjson.JSONObject page = com.alibaba.fastjson.JSON.parseObject(data);
            PageInfo pageInfo = new PageInfo();
            pageInfo.setCurrentIndex(page.getIntValue("PageIndex"));
            pageInfo.setTotolPages(page.getIntValue("TotalPages"));
            // For example, PageIndex 3 with TotalPages 3 marks the last page, and 2 of 3 does not.
            // If both keys are missing, 0 >= 0 also marks it last.
            pageInfo.setLastPage(pageInfo.getCurrentIndex() >= pageInfo.getTotolPages());
            info.setPageInfo(pageInfo);
        }
        return info;
    }

    // ---------- 自动投资、自动担保 ----------

    public void loadCompanyAutoInvestment(int companyId) {
        post(COMPANY_AUTO_INVESTMENT, R.string.url_autofans_company_auto_investment, params("companyId", companyId));
    }

    public void saveAutoInvestment(AutoInvestmentBean bean) {
        // The bean itself is handed to the inherited post as the request content, and the reply
        // comes back as the raw string.
        post(SAVE_AUTO_INVESTMENT, R.string.url_autofans_save_auto_investment, bean);
    }

    public void loadCompanyGuaranteeCount() {
        post(FOLLOW_COUNT, R.string.url_autofans_follow_count, params());
    }

    public void loadFollowCount() {
        // Same request as loadCompanyGuaranteeCount: FOLLOW_COUNT, with the reply left raw.
        loadCompanyGuaranteeCount();
    }

    public void verifyPassword(String payPassword) {
        post(VERIFY_PASSWORD, R.string.url_autofans_verify_password, params("payPassword", payPassword));
    }

    public void verifyTradePassword(String payPassword) {
        // Same request as verifyPassword under VERIFY_PASSWORD, with the reply left as the raw
        // string.
        verifyPassword(payPassword);
    }

    public void loadAutoGuaranteeDetail(int companyId) {
        post(AUTO_GUARANTEE_DETAIL, R.string.url_autofans_auto_guarantee_detail, params("companyId", companyId));
    }

    public void submitAutoGuarantee(AutoGuranteeBean bean) {
        // The SUBMIT_AUTO_GUARANTEE reply falls to the default branch and comes back raw.
        post(SUBMIT_AUTO_GUARANTEE, R.string.url_autofans_submit_auto_guarantee, bean);
    }

    public void loadFollowList() {
        post(FOLLOW_LIST, R.string.url_autofans_follow_list, params());
    }

    public void loadRecommendList(String city) {
        post(RECOMMEND_LIST, R.string.url_autofans_recommend_list, params("city", city));
    }

    /**
     * The reply is parsed into a SilkNoodlesBean, with no PageInfo attached.
     */
    public void loadAutoFans(int type, int pageNumber, int companyId) {
        post(AUTO_FANS, R.string.url_guarantee_cpy_silk_noodles,
                params("type", type, "pageNumber", pageNumber, "companyId", companyId));
    }

    // ---------- 员工与管理 ----------

    public void getEmployeeList(int pageNumber) {
        // The page number goes out as given, and the reply's PageIndex and TotalPages come back in
        // the PageInfo.
        post(EMPLOYEE_LIST, R.string.url_autofans_employee_list, params("pageNumber", pageNumber));
    }

    public void getEmployeeDetail(String employeeId) {
        post(EMPLOYEE_DETAIL, R.string.url_autofans_employee_detail, params("employeeId", employeeId));
    }

    public void getAbilityIndex(int userId) {
        post(ABILITY_INDEX, R.string.url_autofans_ability_index, params("userId", userId));
    }

    public void requestEmployRecords(int pageNumber) {
        // Paged the same way as getEmployeeList: the reply carries PageIndex and TotalPages.
        post(EMPLOY_RECORDS, R.string.url_autofans_employ_records, params("pageNumber", pageNumber));
    }

    public void requestManagementMain() {
        post(MANAGEMENT_MAIN, R.string.url_autofans_management_main, params());
    }

    public void requestQuotaInfo() {
        // The QUOTA_INFO reply is left as the raw string.
        post(QUOTA_INFO, R.string.url_autofans_quota_info, params());
    }

    public void requestRepaymentDays(String month) {
        // month is sent as the given string, unchanged.
        post(REPAYMENT_DAYS, R.string.url_autofans_repayment_days, params("month", month));
    }
}
