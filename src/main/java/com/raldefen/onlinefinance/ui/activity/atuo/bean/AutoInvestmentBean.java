/*
 * Holds one user's auto-investment and auto-guarantee settings and builds them from a JSON
 * response in decodeAutoInvesGuaran. That method reads each field by a fixed key, turns the
 * deadline array into Strings, and turns each followed-guarantor entry into a
 * FollowGurantorIdsBean. The boolean change flags are never set here; callers set them and read
 * isDataInvestChanged for the investment side or isGuaranteeDataChanged for the guarantee side.
 * Both on/off fields use 0 for on and 1 for off, as isTurnOn and checkOpend show.
 */
package com.raldefen.onlinefinance.ui.activity.atuo.bean;

import com.belvoria.util.log.Logs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自动投标,自动担保Bean
 *
 */
public class AutoInvestmentBean implements Serializable {

    /**
     * Leaves every field at its default: autoInvestmentIsClose is 1 (off), the change flags are
     * false, numbers are 0 and references are null; decodeAutoInvesGuaran starts from this state.
     */
    public AutoInvestmentBean() {
    }

    /**
     * 最小起投借款利率 --- TheMinLoanRate
     * 最低期限范围 --- TheMinLoanDeadLine
     * 最高期限范围 --- TheMaxLoanDeadLine
     * 单笔最高投资金额 --- TheSignleMaxInvestmentAmount
     * 账号剩余可投金额 --- TheMinAccountAmount
     * 自动投标是否开启 --- AutoInvestmentIsClose
     * 支付密码
     * 单笔最高担保金额 -- TheMaxGuaranteeAmount
     * 关注的大包列表 -- FollowGuarantor
     * 自动担保是否开启 -- AutoGuaranteeIsClose
     */
    public AutoInvestmentBean(int minLoanRate,
                              int minLoanDeadLine,
                              int maxLoanDeadLine,
                              int maxInvestementAmount,
                              int minAcountAmount,
                              int autoInvestmentIsClose,
                              String payPwd,
                              double maxGuaranteeAmount,
                              List<FollowGurantorIdsBean> followGurantorIds,
                              int autoGuaranteeIsClose) {
        // Does not set maxLoanRate, the Borrow rates, DeadLineList, guatanteeLever,
        // TheSignleMaxInvestmentAmountManager, defaultSize or any change flag. The list is stored
        // by reference, so later changes the caller makes to it show up in this bean.
        this.minLoanRate = minLoanRate;
        this.minLoanDeadLine = minLoanDeadLine;
        this.maxLoanDeadLine = maxLoanDeadLine;
        this.maxInvestementAmount = maxInvestementAmount;
        this.minAcountAmount = minAcountAmount;
        this.autoInvestmentIsClose = autoInvestmentIsClose;
        this.payPwd = payPwd;
        this.maxGuaranteeAmount = maxGuaranteeAmount;
        this.followGurantorIds = followGurantorIds;
        this.autoGuaranteeIsClose = autoGuaranteeIsClose;
    }

    /******
     * 自动投资字段
     *********/
    private static final String AUTO_INVESTMENT_ISCLOSE = "AutoInvestmentIsClose";
    /**
     * Response keys are matched exactly by string, so any spelling change here makes optInt miss
     * the key and silently return its default.
     */
    private static final String THE_MIN_ACCOUNT_AMOUNT = "TheMinAccountAmount";
    private static final String THE_SIGNLE_MAX_INVESTMENT_AMOUNT = "TheSignleMaxInvestmentAmount";
    private static final String THE_MIN_LOAN_RATE = "TheMinLoanRate";
    private static final String THE_MIN_LOAND_EADLINE = "TheMinLoanDeadLine";
    private static final String THE_MAX_LOAN_DEADLINE = "TheMaxLoanDeadLine";


    //筛选条件,是否已经开启
    private int autoInvestmentIsClose = 1;
    //最低期限范围
    private int minLoanDeadLine;
    //最高期限范围
    private int maxLoanDeadLine;
    //账号剩余可投金额
    private int minAcountAmount;
    //单笔最高投资金额
    private int maxInvestementAmount;
    //最小起投借款利率
    private int minLoanRate;
    //最大起投借款利率
    private int maxLoanRate;

    /**
     * 标记最小金额的输入是否有过改变
     */
    private boolean isMinAccountAmount = false;

    /**
     * 标记最大投资输入是否有改变
     */
    private boolean isMaxInvestementAmount = false;

    /**
     * 标记最大担保金额是否有改变
     */
    private boolean isMaxGuaranteeAmount = false;

    /**
     * 自动担保 前往关注大包数量是否有改变过
     */
    private boolean isAttentaionDaBaoCount = false;
    /**
     * 标志自动担保开关点击是在编辑状态还是查看模式
     */
    private boolean isChenckChanged = false;

    /**
     * 标记长短期是否被改变过
     */
    private boolean isdeadLine = false;

    /**
     * 标记最小起投利率是否被改变过
     */
    private boolean isMinLoanRate = false;

    /**
     * 长短期默认的条数
     * 以方便 点击全选的时候用
     */
    private int defaultSize;

    /*********
     * 自动担保字段
     ************/
    private static final String THE_MAX_GURANTEE_AMOUNT = "TheMaxGuaranteeAmount";
    private static final String FOLLOW_GUARANTEE_IDS = "FollowGuarantor";
    private static final String AUTO_GUARANTEE_AMOUNT_ISCLOSE = "AutoGuaranteeIsClose";
    /**
     * Keys for the borrow rate bounds, read in decodeAutoInvesGuaran with a default of 0.
     */
    private static final String BORROW_MIN_RATE ="BorrowMinRate";
    private static final String BORROW_MAX_RATE ="BorrowMaxRate";
    private static final String DEAD_LINE_LIST = "DeadLineList";
    private static final String THE_SIGNLE_MAX_INVESTMENT_AMOUNT_MANAGER="TheSignleMaxInvestmentAmountManager";
    /**
     * The key is spelled as the response delivers it; changing it here would make guatanteeLever
     * always decode as 0.
     */
    private static final String GUARANTEE_LEVEL = "GuatanteeLever";

    //账户支付密码
    private String payPwd;

    //单笔最高担保金额
    private double maxGuaranteeAmount;
    /**
     * These capitalised fields are filled only by decodeAutoInvesGuaran or their setters, never by
     * the ten-argument constructor.
     */
    private int BorrowMinRate;
    private int BorrowMaxRate;
    private int TheSignleMaxInvestmentAmountManager;
    /**
     * Stays null when the response has no DeadLineList array, so callers must check for null
     * before reading its length.
     */
    private String[] DeadLineList;
    //关注的大包列表
    private List<FollowGurantorIdsBean> followGurantorIds;
    /**
     * Read from the GuatanteeLever key, defaulting to 0.
     */
    private int guatanteeLever;
    //自动担保是否开启
    private int autoGuaranteeIsClose;

    /**
     * True once any of the four investment inputs (minimum account amount, max single investment,
     * deadline range, minimum rate) has been marked as edited. isChenckChanged and the guarantee
     * flags do not count here.
     */
    public boolean isDataInvestChanged(){
        return isMinAccountAmount || isMaxInvestementAmount || isdeadLine || isMinLoanRate;
    }

    public int getMaxLoanRate() {
        return maxLoanRate;
    }

    public void setMaxLoanRate(int maxLoanRate) {
        this.maxLoanRate = maxLoanRate;
    }

    public boolean isMinLoanRate() {
        return isMinLoanRate;
    }

    public void setIsMinLoanRate(boolean isMinLoanRate) {
        this.isMinLoanRate = isMinLoanRate;
    }

    public boolean isMinAccountAmount() {
        return isMinAccountAmount;
    }

    public void setIsMinAccountAmount(boolean isMinAccountAmount) {
        this.isMinAccountAmount = isMinAccountAmount;
    }

    public boolean isMaxInvestementAmount() {
        return isMaxInvestementAmount;
    }

    public void setIsMaxInvestementAmount(boolean isMaxInvestementAmount) {
        this.isMaxInvestementAmount = isMaxInvestementAmount;
    }

    public boolean isdeadLine() {
        return isdeadLine;
    }

    public void setIsdeadLine(boolean isdeadLine) {
        this.isdeadLine = isdeadLine;
    }

    /**
     * Stored by callers for select-all on the deadline choices; nothing in this class computes it.
     */
    public int getDefaultSize() {
        return defaultSize;
    }

    public void setDefaultSize(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    /**
     * 0 means auto-guarantee is on. A response without AutoGuaranteeIsClose decodes to 0, so this
     * returns true for such a response.
     */
    public boolean checkOpend() {
        return autoGuaranteeIsClose == 0;
    }

    /**
     * Only the followed-guarantor count flag and the max guarantee amount flag count here;
     * isChenckChanged is kept separate.
     */
    public boolean isGuaranteeDataChanged() {
        return isAttentaionDaBaoCount || isMaxGuaranteeAmount;
    }

    public boolean isChenckChanged() {
        return isChenckChanged;
    }

    public void setIsChenckChanged(boolean isChenckChanged) {
        this.isChenckChanged = isChenckChanged;
    }

    public int getMinLoanRate() {
        return minLoanRate;
    }

    public void setMinLoanRate(int minLoanRate) {
        this.minLoanRate = minLoanRate;
    }

    public int getMinLoanDeadLine() {
        return minLoanDeadLine;
    }

    public void setMinLoanDeadLine(int minLoanDeadLine) {
        this.minLoanDeadLine = minLoanDeadLine;
    }

    public int getMaxLoanDeadLine() {
        return maxLoanDeadLine;
    }

    public void setMaxLoanDeadLine(int maxLoanDeadLine) {
        this.maxLoanDeadLine = maxLoanDeadLine;
    }

    public int getMaxInvestementAmount() {
        return maxInvestementAmount;
    }

    public void setMaxInvestementAmount(int maxInvestementAmount) {
        this.maxInvestementAmount = maxInvestementAmount;
    }

    public int getMinAcountAmount() {
        return minAcountAmount;
    }

    public void setMinAcountAmount(int minAcountAmount) {
        this.minAcountAmount = minAcountAmount;
    }


    public int getAutoInvestmentIsClose() {
        return autoInvestmentIsClose;
    }

    /**
     * 0 means on (see isTurnOn); the field initialiser and the decode default are both 1, so a
     * missing key means off.
     */
    public void setAutoInvestmentIsClose(int autoInvestmentIsClose) {
        this.autoInvestmentIsClose = autoInvestmentIsClose;
    }

    public String getPayPwd() {
        return payPwd;
    }

    public void setPayPwd(String payPwd) {
        this.payPwd = payPwd;
    }

    public double getMaxGuaranteeAmount() {
        return maxGuaranteeAmount;
    }

    public void setMaxGuaranteeAmount(double maxGuaranteeAmount) {
        this.maxGuaranteeAmount = maxGuaranteeAmount;
    }

    public List<FollowGurantorIdsBean> getFollowGurantorIds() {
        return followGurantorIds;
    }

    /**
     * Stores the caller's list itself; decodeAutoInvesGuaran always passes a new list, empty when
     * the response has no entries.
     */
    public void setFollowGurantorIds(List<FollowGurantorIdsBean> followGurantorIds) {
        this.followGurantorIds = followGurantorIds;
    }

    public int getAutoGuaranteeIsClose() {
        return autoGuaranteeIsClose;
    }

    public int getGuatanteeLever() {
        return guatanteeLever;
    }

    public void setGuatanteeLever(int guatanteeLever) {
        this.guatanteeLever = guatanteeLever;
    }

    public void setAutoGuaranteeIsClose(int autoGuaranteeIsClose) {
        this.autoGuaranteeIsClose = autoGuaranteeIsClose;
    }

    public int getBorrowMinRate() {
        return BorrowMinRate;
    }

    public void setBorrowMinRate(int borrowMinRate) {
        BorrowMinRate = borrowMinRate;
    }

    public int getBorrowMaxRate() {
        return BorrowMaxRate;
    }

    public void setBorrowMaxRate(int borrowMaxRate) {
        BorrowMaxRate = borrowMaxRate;
    }

    /**
     * Returns the internal array itself, so writes to its elements change this bean.
     */
    public String[] getDeadLineList() {
        return DeadLineList;
    }

    public void setDeadLineList(String[] deadLineList) {
        DeadLineList = deadLineList;
    }

    public int getTheSignleMaxInvestmentAmountManager() {
        return TheSignleMaxInvestmentAmountManager;
    }

    public void setTheSignleMaxInvestmentAmountManager(int theSignleMaxInvestmentAmountManager) {
        TheSignleMaxInvestmentAmountManager = theSignleMaxInvestmentAmountManager;
    }

    public boolean isMaxGuaranteeAmount() {
        return isMaxGuaranteeAmount;
    }

    public void setIsMaxGuaranteeAmount(boolean isMaxGuaranteeAmount) {
        this.isMaxGuaranteeAmount = isMaxGuaranteeAmount;
    }

    /**
     * Unlike checkOpend, the missing-key default for this flag is 1, so a response without
     * AutoInvestmentIsClose gives false.
     */
    public boolean isTurnOn() {
        return autoInvestmentIsClose == 0;
    }
    /**
     * Returns null for a missing array and otherwise an array of the same length; for example
     * ["3","6"] becomes {"3","6"}.
     */
    private static String[] getDeadlineArray(JSONArray array){
        int length;
        if(array==null){
            return null;
        }else {
            length = array.length();
        }
        String[] deadlines = new String[length];
        for (int i = 0; i < length; i++) {
            // optString turns non-string elements such as numbers into their text form instead of
            // throwing.
            deadlines[i] = array.optString(i);
        }
        return deadlines;
    }
    /**
     * 解析获取自动投标盒自动担保信息
     *
     * @param data 接口返回信息
     */
    public static AutoInvestmentBean decodeAutoInvesGuaran(JSONObject data) {
        // Created before the try block so a bean is always returned, even if parsing fails partway
        // through.
        AutoInvestmentBean autoInvestmentBean = new AutoInvestmentBean();
        try {
            // Note the differing defaults: a missing key here gives 1 (off), while a missing
            // AutoGuaranteeIsClose gives 0 (on).
            autoInvestmentBean.setAutoInvestmentIsClose(data.optInt(AUTO_INVESTMENT_ISCLOSE, 1));
            autoInvestmentBean.setMinLoanRate(data.optInt(THE_MIN_LOAN_RATE, 0));
            // Read by a literal key rather than a constant, and the ten-argument constructor does
            // not set it.
            autoInvestmentBean.setMaxLoanRate(data.optInt("UserMaxInvestRate",0));
            autoInvestmentBean.setMinLoanDeadLine(data.optInt(THE_MIN_LOAND_EADLINE, 0));
            autoInvestmentBean.setMaxLoanDeadLine(data.optInt(THE_MAX_LOAN_DEADLINE, 0));
            autoInvestmentBean.setMaxInvestementAmount(data.optInt(THE_SIGNLE_MAX_INVESTMENT_AMOUNT, 0));
            autoInvestmentBean.setMinAcountAmount(data.optInt(THE_MIN_ACCOUNT_AMOUNT, 0));
            autoInvestmentBean.setAutoGuaranteeIsClose(data.optInt(AUTO_GUARANTEE_AMOUNT_ISCLOSE, 0));
            autoInvestmentBean.setMaxGuaranteeAmount(data.optDouble(THE_MAX_GURANTEE_AMOUNT, 0));
            autoInvestmentBean.setBorrowMinRate(data.optInt(BORROW_MIN_RATE,0));
            autoInvestmentBean.setBorrowMaxRate(data.optInt(BORROW_MAX_RATE,0));
            // The one-argument optInt returns 0 when the key is missing or not numeric.
            autoInvestmentBean.setTheSignleMaxInvestmentAmountManager(data.optInt(THE_SIGNLE_MAX_INVESTMENT_AMOUNT_MANAGER));
            JSONArray jsonArray = data.optJSONArray(DEAD_LINE_LIST);
            autoInvestmentBean.setDeadLineList(getDeadlineArray(jsonArray));
            JSONArray jsonArray_dabao = data.optJSONArray(FOLLOW_GUARANTEE_IDS);
            List<FollowGurantorIdsBean> focusdList = new ArrayList<FollowGurantorIdsBean>();
            // A missing or empty FollowGuarantor array leaves the list empty, never null, as long
            // as no earlier step threw.
            if (jsonArray_dabao != null && jsonArray_dabao.length() > 0) {
                int size_count = jsonArray_dabao.length();
                for (int i = 0; i < size_count; i++) {
                    JSONObject da_jsonObject = jsonArray_dabao.getJSONObject(i);
                    FollowGurantorIdsBean followGurantorIdsBean = FollowGurantorIdsBean.decodeGuarantorBean(da_jsonObject);
                    focusdList.add(followGurantorIdsBean);
                }
            }
            autoInvestmentBean.setFollowGurantorIds(focusdList);
            autoInvestmentBean.setGuatanteeLever(data.optInt(GUARANTEE_LEVEL,0));
            // Reached only when every step above succeeded, so this log marks a complete parse.
            Logs.v("AutoinvestementBean", "解析成功----------------------------------------------------");
        } catch (Exception e) {
            // A null data argument fails at the first optInt and lands here, returning a bean with
            // constructor defaults (autoInvestmentIsClose 1, everything else 0 or null).
            e.printStackTrace();
        }
        // The result is never null, so callers cannot tell a failed parse from a response whose
        // values all equal the defaults.
        return autoInvestmentBean;
    }

    public boolean isAttentaionDaBaoCount() {
        return isAttentaionDaBaoCount;
    }

    public void setIsAttentaionDaBaoCount(boolean isAttentaionDaBaoCount) {
        this.isAttentaionDaBaoCount = isAttentaionDaBaoCount;
    }

}
