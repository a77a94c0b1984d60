/*
 * Holds a loan configuration parsed from a JSON string: the allowed amount range, amount bands
 * that map to permitted month terms, a base term list, per-month rate entries, title names and a
 * red-package list. The check methods test an amount against the inclusive min/max and a month
 * against the terms of the first band containing the amount, both through getDeadLineConfigList.
 * The builder methods turn the title and term arrays into selectable item lists, and the EditText
 * check shows a toast and rewrites the field to a corrected value. getSortRedPackagePrizeBeans
 * marks every stored bean usable or not for an amount and term, then orders the usable beans ahead
 * of the others. The JSON constructor does not fill the red-package list, so
 * setRedPackagePrizeBeans must run before the sorting or unchecking methods have anything to act
 * on.
 */
package com.raldefen.onlinefinance.bean.loan;

import android.text.TextUtils;
import android.widget.EditText;

import com.raldefen.onlinefinance.util.ToastUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：快速借款配置数据接口
 */
public class SpeedLoanConfigResponse implements Serializable {
    /**
     * Appended to each month count in getLoanPeriodList and spelled out in
     * createCorrectLoanTimeTips, so 12 is shown as "12个月".
     */
    public static final String SUFFIX_MONTH = "个月";
    private static final String SUFFIX_PERCENT = "%";
    /**
     * 信用总额
     */
    private double creditTotalLoanAmount;
    /**
     * 总金额对应的分期数配置
     */
    private DeadLineLimitConfig[] deadLineConfigList;
    /**
     * 基本融资期限列表
     */
    private int[] deadlineList;
    /**
     * 借款标题类型名称列表
     */
    private String[] loanTitleList;
    /**
     * 融资最高金额
     */
    private double maxLoanAmount;
    /**
     * 融资最低金额
     */
    private double minLoanAmount;
    /**
     * 融资期限费率配置列表
     */
    private ParamRate[] paramsRateList;
    /**
     * 红包列表
     */
    private List<RedPackagePrizeBean> redPackagePrizeBeans;
    /**
     * 红包比较器
     */
    private transient Comparator<RedPackagePrizeBean> mBorrowerRedPackageBeanComparetor;

    /**
     * 判断输入的借款金额  是否正确
     */
    public boolean checkLoanAmountsOk(double inputLoanAmounts) {
        // Both bounds are inclusive: with a min of 500 and a max of 5000, both 500 and 5000 pass
        // and 499.99 fails. If the JSON lacked either key, optDouble left it at NaN, and then
        // every comparison here is false.
        if (inputLoanAmounts >= getMinLoanAmount() && inputLoanAmounts <= getMaxLoanAmount())
            return true;
        else
            return false;
    }

    /**
     * 获取当前金额可用的期限列表（取第一个匹配的配置）
     */
    public int[] getDeadLineConfigList(double inputLoanAmounts) {
        // Stays null when the band array is missing or empty, or when no band contains the amount;
        // callers read null as "no term fits this amount".
        int[] deadLine = null;
        if (deadLineConfigList != null && deadLineConfigList.length != 0) {
            for (DeadLineLimitConfig deadline : deadLineConfigList) {
                if (deadline != null) {
                    // Bands are scanned in array order and the first one whose inclusive [min,
                    // max] holds the amount wins. With bands 0–1000 and 1000–5000, an amount of
                    // 1000 gets the first band's terms.
                    if (inputLoanAmounts >= deadline.getMinAmount() && inputLoanAmounts <= deadline.getMaxAmount()) {
                        deadLine = deadline.getDeadLineConfigList();
                        break;
                    }
                }
            }
        }
        return deadLine;
    }

    /**
     * Linear search for the first non-null entry whose borrow month equals loanMonth; returns null
     * when the list is absent or nothing matches.
     */
    public ParamRate getParamRate(int loanMonth) {
        ParamRate paramRate = null;
        if (paramsRateList != null) {
            for (ParamRate rate : paramsRateList) {
                if (rate != null) {
                    if (rate.getBorrowMonth() == loanMonth) {
                        paramRate = rate;
                        break;
                    }
                }
            }
        }
        return paramRate;
    }

    /**
     * A month is accepted only if it is in the term array of the amount's matching band; the base
     * deadlineList is not consulted. With band terms {3, 6} for 3000, month 6 passes and month 12
     * fails.
     */
    public boolean checkLoanMonthIsOk(double inputLoanAmounts, int inputLoanMonth) {
        boolean iskOk = false;
        int[] deadLine = getDeadLineConfigList(inputLoanAmounts);
        if (deadLine != null) {
            for (int i = 0; i < deadLine.length; i++) {
                if (deadLine[i] == inputLoanMonth) {
                    iskOk = true;
                    break;
                }
            }
        }
        return iskOk;
    }

    /**
     * One item per non-null title, in array order; equals is case-sensitive, so only exact matches
     * are selected, and duplicates of the chosen title are all selected. A null title selects
     * nothing, and a missing array gives an empty list.
     */
    public List<MyLoanTitleInfo> getLoanTitleInfoList(String title) {
        List<MyLoanTitleInfo> loanTitleInfoList = new ArrayList<MyLoanTitleInfo>();
        for (String name : getLoanTitleList() != null ? getLoanTitleList() : new String[0]) {
            if (name != null) {
                MyLoanTitleInfo new_menu = new MyLoanTitleInfo();
                new_menu.setName(name);
                if (title != null) {
                    if (name.equals(title))
                        new_menu.setSelected(true);
                    else
                        new_menu.setSelected(false);
                } else
                    new_menu.setSelected(false);
                loanTitleInfoList.add(new_menu);
            }
        }
        return loanTitleInfoList;
    }

    /**
     * Built from the base deadlineList, not from the amount bands. For the list {3, 6, 12} and
     * period 6, the three labels are made and only "6个月" is selected.
     */
    public List<MyLoanDeadlineInfo> getLoanPeriodList(int period) {
        List<MyLoanDeadlineInfo> myLoanPeriodInfoList = new ArrayList<MyLoanDeadlineInfo>();
        if (deadlineList != null) {
            for (int i = 0; i < deadlineList.length; i++) {
                MyLoanDeadlineInfo deadlineInfo = new MyLoanDeadlineInfo();
                int newPreriod = getDeadlineList()[i];
                deadlineInfo.setName(newPreriod + SUFFIX_MONTH);
                deadlineInfo.setSelected(newPreriod == period);
                myLoanPeriodInfoList.add(deadlineInfo);
            }
        }
        return myLoanPeriodInfoList;
    }

    /**
     * For band terms {3, 6, 12} the builder joins them with "、" into "3、6、12", which goes inside
     * the sentence. A null lookup gives the fallback message asking for another amount, and an
     * empty array leaves the joined part blank.
     */
    public String createCorrectLoanTimeTips(double inputLoanAmounts) {
        String tips = "";
        int[] deadLine = getDeadLineConfigList(inputLoanAmounts);
        if (deadLine == null) {
            tips = "您当前输入金额无符合的借款期限,请输入其他金额";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < deadLine.length; i++) {
                stringBuilder.append(deadLine[i]);
                if (i != deadLine.length - 1)
                    stringBuilder.append("、");
            }
            tips = "您当前借款金额仅支持" + stringBuilder + "个月期限";
        }
        return tips;
    }

    /**
     * Returns true when the field is null. The checks run in order (empty, below 1, above max,
     * below min, not a multiple of 100), and the first one that fails decides the toast. The last
     * three failures also replace the text with a corrected value and move the cursor to its end.
     */
    public boolean isEditTextLoanAmountValidate(EditText inputLoanAmounts) {
        boolean ok = true;
        if (inputLoanAmounts != null) {
            String inputAmounts = inputLoanAmounts.getText().toString();
            if (TextUtils.isEmpty(inputAmounts)) {
                ok = false;
                ToastUtil.showToast("请先输入借款金额");
            } else {
                int amount;
                try {
                    // The cast truncates toward zero, so "1234.9" is checked as 1234. Text that
                    // cannot be parsed becomes 0 and falls into the below-1 branch.
                    amount = (int) Double.parseDouble(inputAmounts);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount < 1) {
                    ok = false;
                    ToastUtil.showToast("请先输入借款金额");
                } else if (amount > getMaxLoanAmount()) {
                    ok = false;
                    ToastUtil.showToast("借款金额不能超过最大可用额度");
                    // The max is written back as an int, so a max of 5000.0 becomes the text
                    // "5000".
                    int max = (int) getMaxLoanAmount();
                    inputLoanAmounts.setText(String.valueOf(max));
                    inputLoanAmounts.setSelection(String.valueOf(max).length());
                } else if (amount < getMinLoanAmount()) {
                    ok = false;
                    ToastUtil.showToast("借款金额最低" + getMinLoanAmount());
                    // The min is also cast to an int before it is written back into the field.
                    int max = (int) getMinLoanAmount();
                    inputLoanAmounts.setText(String.valueOf(max));
                    inputLoanAmounts.setSelection(String.valueOf(max).length());
                } else if (amount % 100 != 0) {
                    ok = false;
                    ToastUtil.showToast("借款金额必须为100的倍数");
                    // Integer division rounds down to a hundred: 1250 / 100 * 100 = 1200.
                    int newAmount = amount / 100 * 100;
                    inputLoanAmounts.setText(String.valueOf(newAmount));
                    inputLoanAmounts.setSelection(String.valueOf(newAmount).length());
                } else {
                    ok = true;
                }
            }
        }
        return ok;
    }

    public SpeedLoanConfigResponse() {
    }

    /**
     * The rate is looked up once for the term and passed to every bean whose prize type id is 12.
     * Each bean's usable flag is overwritten on the stored instances themselves, so the returned
     * list shares those objects. Returns an empty list when no beans were set.
     */
    public List<RedPackagePrizeBean> getSortRedPackagePrizeBeans(double amount, int time) {
        List<RedPackagePrizeBean> sortList = new ArrayList<RedPackagePrizeBean>();
        List<RedPackagePrizeBean> canSelectList = new ArrayList<RedPackagePrizeBean>();
        List<RedPackagePrizeBean> canNotSelectList = new ArrayList<RedPackagePrizeBean>();
        ParamRate rate = getParamRate(time);
        if (redPackagePrizeBeans != null) {
            for (RedPackagePrizeBean bean : redPackagePrizeBeans) {
                boolean canUse = bean.isCanUser(amount, time);
                bean.setCanUse(canUse);
                if (bean.getPrizeTypeId() == 12)
                    bean.refreshPrizeValue(amount, time, rate);
                if (canUse)
                    canSelectList.add(bean);
                else
                    canNotSelectList.add(bean);
            }
            // Each group is sorted on its own, so ordering by value never moves an unusable bean
            // ahead of a usable one.
            Collections.sort(canSelectList, getRedPackageBeanComparetor());
            Collections.sort(canNotSelectList, getRedPackageBeanComparetor());
            sortList.addAll(canSelectList);
            sortList.addAll(canNotSelectList);
        }
        return sortList;
    }

    /**
     * Clears the checked flag on the stored beans; the list from getSortRedPackagePrizeBeans holds
     * the same instances, so they change too.
     */
    public void setAllRedPackageUnCheck() {
        if (redPackagePrizeBeans != null) {
            for (RedPackagePrizeBean bean : redPackagePrizeBeans) {
                if (bean != null)
                    bean.setChecked(false);
            }
        }
    }

    /**
     * Every key is optional: an absent array key leaves its field null, and an absent number key
     * leaves it NaN through optDouble. Malformed JSON throws from new JSONObject and is caught, so
     * every field keeps its default value.
     */
    public SpeedLoanConfigResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            setCreditTotalLoanAmount(jsonObject.optDouble("creditTotalLoanAmount"));
            JSONArray deadlineCfgArray = jsonObject.optJSONArray("deadLineConfigList");
            if (deadlineCfgArray != null) {
                DeadLineLimitConfig[] deadCfgArray = new DeadLineLimitConfig[deadlineCfgArray.length()];
                for (int i = 0; i < deadlineCfgArray.length(); i++) {
                    deadCfgArray[i] = new DeadLineLimitConfig(deadlineCfgArray.optJSONObject(i));
                }
                setDeadLineConfigList(deadCfgArray);
            }
            JSONArray jsonArray = jsonObject.optJSONArray("deadlineList");
            if (jsonArray != null) {
                int[] deadref = new int[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optInt yields 0 for an entry that cannot be read as a number.
                    deadref[i] = jsonArray.optInt(i);
                }
                setDeadlineList(deadref);
            }
            setMaxLoanAmount(jsonObject.optDouble("maxLoanAmount"));
            setMinLoanAmount(jsonObject.optDouble("minLoanAmount"));
            JSONArray jsonArray2 = jsonObject.optJSONArray("paramsRateList");
            if (jsonArray2 != null) {
                ParamRate[] rateRef = new ParamRate[jsonArray2.length()];
                for (int i = 0; i < jsonArray2.length(); i++) {
                    rateRef[i] = new ParamRate(jsonArray2.optJSONObject(i));
                }
                setParamsRateList(rateRef);
            }
            JSONArray jsonArray3 = jsonObject.optJSONArray("loanTitleList");
            if (jsonArray3 != null) {
                String[] values = new String[jsonArray3.length()];
                for (int i = 0; i < jsonArray3.length(); i++) {
                    values[i] = jsonArray3.optString(i);
                }
                setLoanTitleList(values);
            }
        } catch (JSONException e) {

        }
    }

    public double getCreditTotalLoanAmount() {
        return creditTotalLoanAmount;
    }

    public void setCreditTotalLoanAmount(double creditTotalLoanAmount) {
        this.creditTotalLoanAmount = creditTotalLoanAmount;
    }

    public DeadLineLimitConfig[] getDeadLineConfigList() {
        return deadLineConfigList;
    }

    public void setDeadLineConfigList(DeadLineLimitConfig[] deadLineConfigList) {
        this.deadLineConfigList = deadLineConfigList;
    }

    public int[] getDeadlineList() {
        return deadlineList;
    }

    public void setDeadlineList(int[] deadlineList) {
        this.deadlineList = deadlineList;
    }

    public String[] getLoanTitleList() {
        return loanTitleList;
    }

    public void setLoanTitleList(String[] loanTitleList) {
        this.loanTitleList = loanTitleList;
    }

    public double getMaxLoanAmount() {
        return maxLoanAmount;
    }

    public void setMaxLoanAmount(double maxLoanAmount) {
        this.maxLoanAmount = maxLoanAmount;
    }

    public double getMinLoanAmount() {
        return minLoanAmount;
    }

    public void setMinLoanAmount(double minLoanAmount) {
        this.minLoanAmount = minLoanAmount;
    }

    public ParamRate[] getParamsRateList() {
        return paramsRateList;
    }

    public void setParamsRateList(ParamRate[] paramsRateList) {
        this.paramsRateList = paramsRateList;
    }


    /**
     * The comparator is built once and cached; the field is transient, so after deserialization it
     * is null and gets rebuilt here. The order is higher prize value first, then higher prize type
     * id, then earlier end date; only a full tie returns 0. For example, a bean worth 50 sorts
     * ahead of one worth 20.
     */
    private Comparator<RedPackagePrizeBean> getRedPackageBeanComparetor() {
        if (mBorrowerRedPackageBeanComparetor == null) {
            mBorrowerRedPackageBeanComparetor = new Comparator<RedPackagePrizeBean>() {
                @Override
                public int compare(RedPackagePrizeBean lhs, RedPackagePrizeBean rhs) {
                    int weight = -1;
                    double stand = rhs.getPrizeValue();
                    double son = lhs.getPrizeValue();
                    long standTime = 0;
                    long sonTime = 0;
                    // A null or unparsable end date leaves its timestamp at 0, so among beans of
                    // equal value and type that bean counts as the earliest to expire and sorts
                    // first.
                    try {
                        standTime = dateToStamp(rhs.getEffectiveEnd());
                    } catch (Exception e) {

                    }
                    try {
                        sonTime = dateToStamp(lhs.getEffectiveEnd());
                    } catch (Exception e) {

                    }
                    if (stand > son) {
                        weight = 1;
                    } else if (stand == son) {
                        if (rhs.getPrizeTypeId() > lhs.getPrizeTypeId()) {
                            weight = 1;
                        } else if (rhs.getPrizeTypeId() == lhs.getPrizeTypeId()) {//当相同类型红包
                            // standTime belongs to rhs: when rhs ends sooner, lhs is placed after
                            // it.
                            if (standTime < sonTime)
                                weight = 1;
                            else if (standTime == sonTime)
                                weight = 0;
                        }
                    }
                    return weight;
                }
            };
        }
        return mBorrowerRedPackageBeanComparetor;
    }

    /**
     * Parses the text as "yyyy-MM-dd" in the default time zone and returns epoch milliseconds at
     * that midnight. DateFormat.parse reads from the start of the text, so a trailing time part is
     * ignored. Any parse failure, including null input, is rethrown to the caller.
     */
    public long dateToStamp(String s) throws Exception {
        long stamp = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(s);
            stamp = date.getTime();
        } catch (Exception e) {
            throw e;
        }
        return stamp;
    }

    /**
     * Stores the list reference as given, so later sorting and unchecking change the caller's bean
     * objects.
     */
    public void setRedPackagePrizeBeans(List<RedPackagePrizeBean> list) {
        this.redPackagePrizeBeans = list;
    }
}
