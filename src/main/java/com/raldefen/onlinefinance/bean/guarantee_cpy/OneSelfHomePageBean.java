/*
 * Parses a homepage JSON object into counts, follow and company status, a header bean and a list
 * of item beans, and decides whether the first item shows a new-activity icon. The constructor
 * reads the static isSelfMode and bondingCompanyId of GuaranteeCpyOneSelfHomePageActivity and the
 * shared SharedPreference store, so those must be set before a bean is built. getKey scopes every
 * preference key to the user id and company id, and two parallel key sets keep self mode and other
 * mode apart.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import android.text.TextUtils;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.ui.activity.guarantee_cpy.GuaranteeCpyOneSelfHomePageActivity;
import com.raldefen.onlinefinance.util.SharedPreference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融资发布记录model
 */

public class OneSelfHomePageBean implements Serializable {

    public String oneSelfAddress; // 个人主页所在地区（昵称，所在地区）
    public int oneSelfKeepCount;// 担担保数量
    public int oneSelfCastCount;// 投投资数量

    public int followStatus; // 是否已关注该用户

    public HomeHeaderBean headerBean = null;

    public List<OneSelfHomePageItemBean> itemList = null; // 投资发布列表

    public String managerId;//借款管家的id

    public int companyStatus;//公司状态2.禁用以及xxx（1：正常,2：禁用,3:小贷,4:投资）

    public int MicroInstitutionStatus;//1正常，2注销，3删除

    public boolean isCompanyClosed;//公司是否被注销了

    /**
     * Preference key suffixes used when not in self mode; each is passed through getKey before it
     * reaches SharedPreference.
     */
    final public static String OLD_LONG_TIME_KEY = "oldLongTime";
    final public static String OPERA_ITEM_CLICK_KEY = "OperationItemClick";
    final public static String OPERA_TIME_LONG_KEY = "OperationTimeLong";

    /**
     * Self-mode counterparts of the three keys above, so the two modes track their new-icon state
     * separately.
     */
    final public static String OLD_LONG_TIME_ONESELF_KEY = "oldLongTimeOneself";
    final public static String OPERA_ITEM_CLICK_ONESELF_KEY = "OperationItemClickOneself";
    final public static String OPERA_TIME_LONG_ONESELF_KEY = "OperationTimeLongOneself";

    public static String getKey(String key) {

        // Joins user id, company id and key, e.g. "u1" + "c9" + "oldLongTime" gives
        // "u1c9oldLongTime"; the company-only form below is returned only when this concatenation
        // is empty.
        String keyUid = OnLineApplication.getUser_2().getUserId() + GuaranteeCpyOneSelfHomePageActivity.bondingCompanyId + key;
        String keyCpyId = GuaranteeCpyOneSelfHomePageActivity.bondingCompanyId + key;
        if (!TextUtils.isEmpty(keyUid)) {
            return keyUid;
        }
        return keyCpyId;
    }

    public OneSelfHomePageBean() {
    }

    public OneSelfHomePageBean(JSONObject jsonObject) {

        if (jsonObject != null) {

            oneSelfAddress = jsonObject.optString("ManagerLivingCity");

            oneSelfKeepCount = jsonObject.optInt("FollowGuaranteeNumber");

            oneSelfCastCount = jsonObject.optInt("FollowInvestmentNumber");

            followStatus = jsonObject.optInt("IsFansTheCompany");

            managerId = jsonObject.optString("ManagerId");

            companyStatus = jsonObject.optInt("CompanyStatus");

            MicroInstitutionStatus = jsonObject.optInt("MicroInstitutionStatus");

            // Only status 2 sets the flag; any other value leaves it false.
            if (MicroInstitutionStatus == 2) isCompanyClosed = true;//公司被注销了

            headerBean = new HomeHeaderBean(jsonObject,
                    HomeHeaderBean.AbilityIndexType.HOMEPAGE);

            // itemList stays null when the key is absent, but becomes an empty list when the key
            // holds a non-array value, since optJSONArray then returns null and the loop does not
            // run.
            if (jsonObject.has("InvestigateProjectList")) {
                itemList = new ArrayList<OneSelfHomePageItemBean>();
                JSONArray array = jsonObject
                        .optJSONArray("InvestigateProjectList");
                for (int i = 0; array != null && i < array.length(); i++) {
                    // An element that is not a JSON object makes getJSONObject throw
                    // JSONException, so that element is skipped and the rest are still parsed.
                    try {
                        OneSelfHomePageItemBean bean = new OneSelfHomePageItemBean(
                                array.getJSONObject(i));

                        // Only array index 0 is checked; if that element fails to parse, no item
                        // gets the icon in this load.
                        if (i == 0 && (bean.operationTimeLong != 0)) {//时间戳不为零，否则新上线

                            // The two branches are the same apart from which key set they read and
                            // write.
                            if (GuaranteeCpyOneSelfHomePageActivity.isSelfMode) {

                                long dqLong = System.currentTimeMillis();
                                // isOverLong is the time of the last flagged load; at 0 the window
                                // check passes, otherwise now minus it must be at most 432000000,
                                // so a load six days later fails.
                                long isOverLong = SharedPreference.getInstance().getLongValue(getKey(OLD_LONG_TIME_ONESELF_KEY));
                                long operaTimeLong = SharedPreference.getInstance().getLongValue(getKey(OPERA_TIME_LONG_ONESELF_KEY));
                                int OperationItemClick = SharedPreference.getInstance().getIntValue(getKey(OPERA_ITEM_CLICK_ONESELF_KEY));

                                // 432000000 ms = 5 days
                                boolean isOver5Day = (isOverLong == 0)
                                        || (dqLong - isOverLong <= 432000000L);

                                // True when the item timestamp is newer than the stored one, e.g.
                                // 2000 against 1000, or equal to it while the stored click flag is
                                // 1, so an already flagged item keeps its icon on later loads.
                                boolean isOperaing = bean.operationTimeLong > operaTimeLong
                                        || (OperationItemClick == 1 && bean.operationTimeLong == operaTimeLong);

                                // On a flag, the click flag, item timestamp and current time are
                                // stored; since the current time is rewritten on each flagged
                                // load, the 5-day window restarts from the latest one. This file
                                // only ever writes 1 to the click flag.
                                if (isOver5Day && (isOperaing)) {
                                    bean.isNewIcon = true;

                                    SharedPreference.getInstance().putIntValue(getKey(OPERA_ITEM_CLICK_ONESELF_KEY), 1);//点击状态
                                    SharedPreference.getInstance().putLongValue(getKey(OPERA_TIME_LONG_ONESELF_KEY), bean.operationTimeLong);//阶段性时间戳
                                    SharedPreference.getInstance().putLongValue(getKey(OLD_LONG_TIME_ONESELF_KEY), dqLong);//保存当前日期刻度
                                }

                            } else {
                                long dqLong = System.currentTimeMillis();
                                long isOverLong = SharedPreference.getInstance().getLongValue(getKey(OLD_LONG_TIME_KEY));
                                long operaTimeLong = SharedPreference.getInstance().getLongValue(getKey(OPERA_TIME_LONG_KEY));
                                int OperationItemClick = SharedPreference.getInstance().getIntValue(getKey(OPERA_ITEM_CLICK_KEY));

                                // 432000000 ms = 5 days
                                boolean isOver5Day = (isOverLong == 0)
                                        || (dqLong - isOverLong <= 432000000L);

                                boolean isOperaing = bean.operationTimeLong > operaTimeLong
                                        || (OperationItemClick == 1 && bean.operationTimeLong == operaTimeLong);

                                if (isOver5Day && (isOperaing)) {
                                    bean.isNewIcon = true;

                                    SharedPreference.getInstance().putIntValue(getKey(OPERA_ITEM_CLICK_KEY), 1);//点击状态
                                    SharedPreference.getInstance().putLongValue(getKey(OPERA_TIME_LONG_KEY), bean.operationTimeLong);//阶段性时间戳
                                    SharedPreference.getInstance().putLongValue(getKey(OLD_LONG_TIME_KEY), dqLong);//保存当前日期刻度
                                }
                            }
                        }

                        // Every parsed item is added, whether or not it was flagged.
                        itemList.add(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }


}
