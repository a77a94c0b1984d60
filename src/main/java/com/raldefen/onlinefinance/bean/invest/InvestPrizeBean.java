/*
 * Describes one coupon or rate-boost prize as sent by the server, plus list display state kept in
 * private fields behind accessors: whether it can be used, its view type, whether it is chosen,
 * and an Id string. isAvailabel checks an amount against the prize's minimum amount.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.bean.BaseBean;

public class InvestPrizeBean extends BaseBean {
    /**
     * 奖品类型ID，如1.加息券-1，2.抵用券-2
     */
    public int prizeTypeId;
    /**
     * 奖品ID，唯一提货券编码
     */
    public long prizeId;
    /**
     * 来源,0来自前5条的记录，1来自后面的记录后分页
     */
    public String fromSource;
    /**
     * 面值,如投资2000元减30元的时候它就是30；如果加息券它就是5
     */
    public double prizeValue;
    /**
     * 数量，提货券批次下奖品数量数量，这里如果是1的话，就表示你领取几次，就有几个奖品
     */
    public int numberMount;
    /**
     * 适用（优惠）期限值
     */
    public int suitProjectLimit;
    /**
     * 最小适用（优惠）期限，抵用券时，如果没有最小期限，就返回0
     */
    public int minSuitProjectLimit;
    /**
     * 最大适用（优惠）期限，抵用券时，如果没有最大期限，就返回0
     */
    public int maxSuitProjectLimit;
    /**
     * 适用期限项目类型，1：个人新手标； 2：个人普通借款项目； 3：普通企业标； 4：所有个人借款项目；5：所有企业借款项目 ；6：全部
     */
    public String suitProjectType;
    /**
     * 适用项目类型名称
     */
    public String suitProjectTypeName;
    /**
     * 获得奖品时间,精确到秒
     */
    public long applyDate;
    /**
     * 有效期开始时间,精确到秒,如果不是注册、投资奖品时，有效期开始时间＝申请时间
     */
    public long effectiveStart;
    /**
     * 有效期结束时间精确到秒
     */
    public long effectiveEnd;
    /**
     * 服务日期（可用时间开始时间）精确到秒
     */
    public long serviceDate;
    /**
     * 奖品描述，如：投资满5000，加息1%；
     */
    public String prizeDescription;
    /**
     * 奖品名称，如：首次投资奖励，首次登录成功领红包
     */
    public String prizeName;

    /**
     * 加息利率(如prizeTypeId＝1则本字段不用看)
     */
    public double investRate;
    /**
     * 适用最低金额（The minimum jurisdiction amount），对于加息券，如果它的该字段有值的话，表示该加息券最小投资金额
     * 为该字段值；对于抵用券，如果该字段有值的话，表示用该抵用券必须购买的最小金额为该字段值
     */
    public double minSuitPojectAmount;

    /**
     * 最大适用金额（The maximum jurisdiction amount）
     */
    public double maxSuitProjectAmount;

    /**
     * 加息券类型
     */
    public int rateIncreaseType;

    /**
     * 最大抵用金额
     */
    public double maxDiscountAmount;

    /**
     * 该奖品是否可用（true:可用，false不可用）
     */
    private boolean isCanUse;

    /**
     * 列表显示不可用优惠券的的索引
     */
    public int sortNoCanUser;

    /**
     * 列表显示不可用优惠券的第一个索引
     */
    public boolean noCanUseFistNumber;

    /**
     * 是否显示箭头
     */
    public boolean isArrowClick;

    /**
     * 0:可用1：不可用 2:更多 3:返利
     */
    private int viewType;

    /**
     * Starts false, so a new prize is not chosen until setChoice(true) is called.
     */
    private boolean isChoice = false;

    public String Id;

    public InvestPrizeBean() {
    }

    /**
     * Sets only Id; every other field keeps its default of 0, false or null.
     */
    public InvestPrizeBean(String id) {
        this.Id = id;
    }

    public boolean isAvailabel(double money) {
        // The minimum is inclusive and the maximum is not consulted: with minSuitPojectAmount
        // 2000, an amount of 2000 passes and 1999.99 fails, and the default 0 lets any
        // non-negative amount pass.
        if (money >= minSuitPojectAmount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stored, not derived: it changes only through setCanUse, apart from what isAvailabel reports.
     */
    public boolean isCanUse() {
        return isCanUse;
    }

    public void setCanUse(boolean canUse) {
        isCanUse = canUse;
    }

    /**
     * Stores and returns any int, with no range check.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setChoice(boolean choice) {
        isChoice = choice;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
