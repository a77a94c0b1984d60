/*
 * Parses a guarantee company's auto-investment settings from JSON. It reads scalar limits for
 * rate, deadline, amounts and coupon use, plus two parallel arrays of deadline ranges and rate
 * ranges. The constructor pairs these arrays by position into DEADLINE_RATE_MAP, keyed by each
 * range's PeriodBegin, and getRateByDeadLine reads that map to give the rate span between two
 * deadline starts. Seven boolean change flags start false, are set by callers through setters, and
 * are combined by isDataChanged. The map is filled only during construction, so replacing either
 * list through its setter later does not change what getRateByDeadLine returns.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import com.raldefen.onlinefinance.bean.BaseGuaranteeCpyInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 自动投标申请
 */
public class AutoInvestmentBean extends BaseGuaranteeCpyInfo{
	private static final String COMPANY_NAME = "CompanyName"; // 公司名字
	private static final String MANANGER_SEX = "ManagerSex"; // 法人代表性别
	private static final String MANANGER_LIVING_CITY = "ManagerLivingCity"; // 法人代表居住地
	private static final String COMPANY_LOGO = "CompanyLogo"; // 公司logo
	private static final String ISOPEN_FOLLOW_INVESTMENT = "IsOpenFollowInvestment"; // 是否关注
	private static final String MANAGER_NAME = "ManagerName"; // 法人代表名字
	private static final String AUTO_INVEST_RATE_LIST = "AutoInvestRateList"; // 投标年利率列表
	private static final String AUTO_INVEST_DEADLINE_LIST = "AutoInvestDeadlineList"; // 期限列表
	private static final String SYSTEM_DEAD_LINE_LIST = "SystemDeadlineList"; // 系统期限
	private static final String MAX_INVEST_RATE = "MaxInvestRate"; // 最大借款利率
	private static final String MIN_INVEST_RATE = "MinInvestRate"; // 最小借款利率
	private static final String MIN_INVESTMENT_RATE = "MinInvestmentRate"; // 年利率
	private static final String MAX_INVESTMENT_RATE = "MaxInvestmentRate"; // 年利率
	private static final String MAX_INVESTMENT_DEAD_LINE = "MaxInvestmentDeadline"; // 天数
	private static final String MIN_INVESTMENT_DEAD_LINE = "MinInvestmentDeadline"; // 天数
	private static final String TOTAL_FOLLOW_INVESTMENT_NUMBER = "TotalFollowInvestmentNumber"; // 关注担保公司总数
	public static final String MAX_INVESTMENT_AMOUNT = "MaxInvestmentAmount"; // 单icon 最大投标额度
	private static final String MIN_ACCOUNT_AMOUNT = "MinAccountAmount"; // 账户最小余额
	private static final String SYSTEM_LOAN_MIN_RATE = "SystemLoanMinRate";
	private static final String SYSTEM_LOAN_MAX_RATE = "SystemLoanMaxRate";
	public static final String IS_AUTO_USE_PRIZE = "IsAutoUsePrize"; // 是否自动使用奖票，1代表自动使用，0代表不使用
	public static final String MUST_USE_PRIZE = "MustUsePrize"; // 是否使用奖票到账，1代表使用奖票到账，0代表不使用
	public static final String USE_COUPON_MIN_INVEST_AMOUNT = "UseCouponMinInvestAmount"; // 奖劵对应的最小投资金额
	private static final String PERIOD_BEGIN = "PeriodBegin"; // 第一个，根据key获取value
	private static final String PERIOD_END = "PeriodEnd"; // 第二个，根据key获取value

	private int IsOpenFollowInvestment; // -1:默认状态,0:未开启,1关注
	private int MinInvestmentRate; // 最小投标年利率
	private int MaxInvestmentRate; // 最大投标年利率
	private int MinInvestmentDeadline; // 限制的最小投标期限
	private int MaxInvestmentDeadline; // 限制的最大投标期限
	private double MaxInvestmentAmount; // 单icon 单标最大投资金额限制
	private double MinAccountAmount; // 账户最小余额限制
    private int SystemLoanMinRate; // 系统默认的最小借款年利率
    private int SystemLoanMaxRate; // 系统默认的最大借款年利率
	private int TotalFollowInvestmentNumber;
	private boolean isChecked;
	private String ManagerName; // 法定代表人名称
    /**
     * Filled from UseCouponMinInvestAmount, defaulting to 0 when the key is missing.
     */
    private int UseCouponMinInvestAmount;
    private int IsAutoUsePrize;
    private int MustUsePrize;

	/**
	 * This flag and the six below feed isDataChanged; neither constructor ever sets them to true,
	 * only their setters do.
	 */
	private boolean isMaxInvestmentAmount;
	private boolean isMinAccountAmount;
	private boolean isDeadLine; // 期限是否变化
	private boolean isMinInvestmentRate;
	private boolean isMaxInvestmentRate;
	private boolean isAutoUsePrizeChange; // 自动使用奖票是否变化
	private boolean isMustUsePrizeChange; // 使用奖票到账是否变化

	/**
	 * Null unless the JSON held a non-empty AutoInvestRateList array; index i pairs with index i
	 * of AutoInvestDeadlineList.
	 */
	private ArrayList<AutoInvestRateList> autoInvestRateList;
	/**
	 * Null unless the JSON held a non-empty AutoInvestDeadlineList array. The field has the same
	 * name as the nested type, so inside this class the bare name means the field in expressions
	 * such as .add and the type after new or in declarations.
	 */
	private ArrayList<AutoInvestDeadlineList> AutoInvestDeadlineList;

	/**
	 * Null after the no-argument constructor; the JSON constructor always sets it to a list, which
	 * is empty when SystemDeadlineList is missing or empty.
	 */
	private List<String> SystemDeadlineList;

	/**
	 * Initialised here so getRateByDeadLine can look it up without a null check even when the
	 * constructor never fills it. With duplicate PeriodBegin values, the later pair wins because
	 * put replaces the earlier one.
	 */
	private HashMap<Integer, AutoInvestRateList> DEADLINE_RATE_MAP = new HashMap<Integer, AutoInvestRateList>(); // 期限起点 -> 利率区间

	/**
	 * Sets every flag to false explicitly, matching Java's default; the lists and
	 * SystemDeadlineList stay null and the map stays empty.
	 */
	public AutoInvestmentBean() {
		isChecked = false;
		isMaxInvestmentAmount = false;
		isMinAccountAmount = false;
		isDeadLine = false;
		isMinInvestmentRate = false;
		isMaxInvestmentRate = false;
		isAutoUsePrizeChange = false;
		isMustUsePrizeChange = false;
	}

	/**
	 * Reads scalar fields first, then SystemDeadlineList, the coupon settings and the two range
	 * arrays, and builds the map last because it needs both arrays. A null object leaves the same
	 * state as the no-argument constructor.
	 */
	public AutoInvestmentBean(JSONObject jo){
		if(jo != null){
			this.setIsOpenFollowInvestment(jo.optInt(ISOPEN_FOLLOW_INVESTMENT, -1));
			this.setMinInvestmentRate(jo.optInt(MIN_INVESTMENT_RATE, 0));
			this.setMaxInvestmentRate(jo.optInt(MAX_INVESTMENT_RATE, 0));
			// Missing deadline keys give -1, as do the system loan rates below, but missing
			// investment-rate keys give 0.
			this.setMinInvestmentDeadline(jo.optInt(MIN_INVESTMENT_DEAD_LINE, -1));
			this.setMaxInvestmentDeadline(jo.optInt(MAX_INVESTMENT_DEAD_LINE, -1));
			this.setMaxInvestmentAmount(jo.optDouble(MAX_INVESTMENT_AMOUNT, 0.00));
			this.setMinAccountAmount(jo.optDouble(MIN_ACCOUNT_AMOUNT, 0.00));
			this.setSystemLoanMinRate(jo.optInt(SYSTEM_LOAN_MIN_RATE, -1));
			this.setSystemLoanMaxRate(jo.optInt(SYSTEM_LOAN_MAX_RATE, -1));
			this.setCpyName(jo.optString(COMPANY_NAME, ""));
			this.setCpyAvatarUrl(jo.optString(COMPANY_LOGO, ""));
			this.setLivingAddress(jo.optString(MANANGER_LIVING_CITY, ""));
			this.setSex(jo.optInt(MANANGER_SEX, -1));
			// Without a fallback argument, optString gives an empty string and optInt gives 0 for
			// a missing key, so an absent follow total reads as 0 rather than -1.
			this.setManagerName(jo.optString(MANAGER_NAME));
			this.setTotalFollowInvestmentNumber(jo.optInt(TOTAL_FOLLOW_INVESTMENT_NUMBER));

			// Each array element is stored in its string form, so a numeric entry such as 30
			// becomes "30".
			SystemDeadlineList = new ArrayList<String>();
			JSONArray sArray = jo.optJSONArray(SYSTEM_DEAD_LINE_LIST);
			if (sArray != null && sArray.length() > 0) {
				for (int i = 0; i < sArray.length(); i++) {
					SystemDeadlineList.add(sArray.optString(i));
				}
			}

            // 是否自动使用奖票
            setIsAutoUsePrize(jo.optInt(IS_AUTO_USE_PRIZE, 0));
            // 是否使用奖票到账
            setMustUsePrize(jo.optInt(MUST_USE_PRIZE, 0));
            setUseCouponMinInvestAmount(jo.optInt(USE_COUPON_MIN_INVEST_AMOUNT, 0));

			// Each element's PeriodBegin and PeriodEnd default to 0 when missing. An empty or
			// missing array leaves the list null rather than empty.
			JSONArray dArray = jo.optJSONArray(AUTO_INVEST_DEADLINE_LIST);
			if (dArray != null && dArray.length() > 0) {
				AutoInvestDeadlineList = new ArrayList<>();
				for (int i = 0; i < dArray.length(); i++) {
					JSONObject object = dArray.optJSONObject(i);
					AutoInvestDeadlineList.add(new AutoInvestDeadlineList(object.optInt(PERIOD_BEGIN), object.optInt(PERIOD_END)));
				}
			}
			// Rate bounds come from optDouble without a fallback, so a missing MinInvestRate or
			// MaxInvestRate becomes NaN.
			JSONArray iArray = jo.optJSONArray(AUTO_INVEST_RATE_LIST);
			if (iArray != null && iArray.length() > 0) {
				autoInvestRateList = new ArrayList<>();
				for (int i = 0; i < iArray.length(); i++) {
					JSONObject object = iArray.optJSONObject(i);
					autoInvestRateList.add(new AutoInvestRateList(object.optDouble(MIN_INVEST_RATE), object.optDouble(MAX_INVEST_RATE)));
				}
			}

			// Pairs the ranges only when both lists exist and have equal length; otherwise the map
			// keeps its empty initial value and every getRateByDeadLine call yields (0, 0).
			// Example: deadlines [(1,3),(4,6)] and rates [(6,8),(9,12)] give the map {1 -> (6,8),
			// 4 -> (9,12)}.
			if (AutoInvestDeadlineList != null && autoInvestRateList != null
					&& AutoInvestDeadlineList.size() == autoInvestRateList.size()) {
				// A fresh map replaces the initial one before filling, so only pairs from this
				// JSON object end up in it.
				DEADLINE_RATE_MAP = new HashMap<Integer, AutoInvestRateList>();
				int len = AutoInvestDeadlineList.size();
				for (int i = 0; i < len; i++) {
					DEADLINE_RATE_MAP.put(AutoInvestDeadlineList.get(i).getPeriodBegin(), autoInvestRateList.get(i));
				}
			}
		}
	}

	/**
	 * 判断数据是否变动
	 *
	 * @return
	 */
	public boolean isDataChanged() {
		// True as soon as any one of the seven change flags is set; isChecked is not part of this
		// test.
		if (isMaxInvestmentAmount || isMinAccountAmount || isDeadLine
				|| isMinInvestmentRate || isMaxInvestmentRate
                || isAutoUsePrizeChange || isMustUsePrizeChange) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the stored list itself, so edits by the caller change this bean's list.
	 */
	public List<String> getSystemDeadlineList() {
		return SystemDeadlineList;
	}

	public void setSystemDeadlineList(List<String> systemDeadlineList) {
		SystemDeadlineList = systemDeadlineList;
	}

	public int getTotalFollowInvestmentNumber() {
		return TotalFollowInvestmentNumber;
	}

	public void setTotalFollowInvestmentNumber(int totalFollowInvestmentNumber) {
		TotalFollowInvestmentNumber = totalFollowInvestmentNumber;
	}

	public String getManagerName() {
		return ManagerName;
	}

	public void setManagerName(String managerName) {
		ManagerName = managerName;
	}

	public int getIsOpenFollowInvestment() {
		return IsOpenFollowInvestment;
	}

	public void setIsOpenFollowInvestment(int isOpenFollowInvestment) {
		IsOpenFollowInvestment = isOpenFollowInvestment;
	}

	public int getMinInvestmentRate() {
		return MinInvestmentRate;
	}

	public void setMinInvestmentRate(int minInvestmentRate) {
		MinInvestmentRate = minInvestmentRate;
	}

	public int getMaxInvestmentRate() {
		return MaxInvestmentRate;
	}

	public void setMaxInvestmentRate(int maxInvestmentRate) {
		MaxInvestmentRate = maxInvestmentRate;
	}

	public int getMinInvestmentDeadline() {
		return MinInvestmentDeadline;
	}

	public void setMinInvestmentDeadline(int minInvestmentDeadline) {
		MinInvestmentDeadline = minInvestmentDeadline;
	}

	public int getMaxInvestmentDeadline() {
		return MaxInvestmentDeadline;
	}

	public void setMaxInvestmentDeadline(int maxInvestmentDeadline) {
		MaxInvestmentDeadline = maxInvestmentDeadline;
	}

	public double getMaxInvestmentAmount() {
		return MaxInvestmentAmount;
	}

	public void setMaxInvestmentAmount(double maxInvestmentAmount) {
		MaxInvestmentAmount = maxInvestmentAmount;
	}

	public double getMinAccountAmount() {
		return MinAccountAmount;
	}

	public void setMinAccountAmount(double minAccountAmount) {
		MinAccountAmount = minAccountAmount;
	}

	public int getSystemLoanMinRate() {
        return SystemLoanMinRate;
    }

    public void setSystemLoanMinRate(int systemLoanMinRate) {
        SystemLoanMinRate = systemLoanMinRate;
    }

    public int getSystemLoanMaxRate() {
        return SystemLoanMaxRate;
    }

    public void setSystemLoanMaxRate(int systemLoanMaxRate) {
        SystemLoanMaxRate = systemLoanMaxRate;
    }

    public boolean isMinInvestmentRate() {
		return isMinInvestmentRate;
	}

	public void setIsMinInvestmentRate(boolean isMinInvestmentRate) {
		this.isMinInvestmentRate = isMinInvestmentRate;
	}

	public boolean isMaxInvestmentRate() {
		return isMaxInvestmentRate;
	}

	public void setIsMaxInvestmentRate(boolean isMaxInvestmentRate) {
		this.isMaxInvestmentRate = isMaxInvestmentRate;
	}

	public boolean isMaxInvestmentAmount() {
		return isMaxInvestmentAmount;
	}

	public void setIsMaxInvestmentAmount(boolean isMaxInvestmentAmount) {
		this.isMaxInvestmentAmount = isMaxInvestmentAmount;
	}

    public boolean isAutoUsePrizeChange() {
        return isAutoUsePrizeChange;
    }

    public void setAutoUsePrizeChange(boolean autoUsePrizeChange) {
        isAutoUsePrizeChange = autoUsePrizeChange;
    }

    public boolean isMustUsePrizeChange() {
        return isMustUsePrizeChange;
    }

    public void setMustUsePrizeChange(boolean mustUsePrizeChange) {
        isMustUsePrizeChange = mustUsePrizeChange;
    }

    public boolean isMinAccountAmount() {
		return isMinAccountAmount;
	}

	public void setIsMinAccountAmount(boolean isMinAccountAmount) {
		this.isMinAccountAmount = isMinAccountAmount;
	}

	public boolean isDeadLine() {
		return isDeadLine;
	}

	public void setIsDeadLine(boolean isDeadLine) {
		this.isDeadLine = isDeadLine;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Returns the stored list itself; replacing it with the setter below does not rebuild
	 * DEADLINE_RATE_MAP.
	 */
	public ArrayList<AutoInvestRateList> getAutoInvestRateList() {
		return autoInvestRateList;
	}

	public void setAutoInvestRateList(ArrayList<AutoInvestRateList> autoInvestRateList) {
		this.autoInvestRateList = autoInvestRateList;
	}

	public ArrayList<AutoInvestDeadlineList> getAutoInvestDeadlineList() {
		return AutoInvestDeadlineList;
	}

	/**
	 * Like the rate-list setter, this leaves DEADLINE_RATE_MAP as the constructor built it.
	 */
	public void setAutoInvestDeadlineList(ArrayList<AutoInvestDeadlineList> autoInvestDeadlineList) {
		this.AutoInvestDeadlineList = autoInvestDeadlineList;
	}

    public int getUseCouponMinInvestAmount() {
        return UseCouponMinInvestAmount;
    }

    public void setUseCouponMinInvestAmount(int useCouponMinInvestAmount) {
        UseCouponMinInvestAmount = useCouponMinInvestAmount;
    }

    public int getIsAutoUsePrize() {
        return IsAutoUsePrize;
    }

    public void setIsAutoUsePrize(int isAutoUsePrize) {
        IsAutoUsePrize = isAutoUsePrize;
    }

    public int getMustUsePrize() {
        return MustUsePrize;
    }

    public void setMustUsePrize(int mustUsePrize) {
        MustUsePrize = mustUsePrize;
    }

    /**
     * Holds one minimum/maximum annual rate pair; getRateByDeadLine reads its private fields
     * directly, which the enclosing class is allowed to do.
     */
    public static class AutoInvestRateList implements Serializable {
		private double MinInvestRate = 0;
		private double MaxInvestRate = 0;

		public AutoInvestRateList(double minInvestRate, double maxInvestRate) {
			MinInvestRate = minInvestRate;
			MaxInvestRate = maxInvestRate;
		}

		public double getMinInvestRate() {
			return MinInvestRate;
		}

		public void setMinInvestRate(double minInvestRate) {
			MinInvestRate = minInvestRate;
		}

		public double getMaxInvestRate() {
			return MaxInvestRate;
		}

		public void setMaxInvestRate(double maxInvestRate) {
			MaxInvestRate = maxInvestRate;
		}
	}

	/**
	 * Holds one deadline range; only PeriodBegin takes part in building DEADLINE_RATE_MAP.
	 */
	public static class AutoInvestDeadlineList implements Serializable {
		private int PeriodBegin = 0;
		private int PeriodEnd = 0;

		public AutoInvestDeadlineList(int periodBegin, int periodEnd) {
			PeriodBegin = periodBegin;
			PeriodEnd = periodEnd;
		}

		public int getPeriodBegin() {
			return PeriodBegin;
		}

		public void setPeriodBegin(int periodBegin) {
			PeriodBegin = periodBegin;
		}

		public int getPeriodEnd() {
			return PeriodEnd;
		}

		public void setPeriodEnd(int periodEnd) {
			PeriodEnd = periodEnd;
		}
	}

    /**
     * 根据所传时间返回相关利率
     */
	public AutoInvestRateList getRateByDeadLine(int startDeadLine, int endDeadLine) {
		AutoInvestRateList rate = null;
		// Both arguments are looked up as PeriodBegin keys, so endDeadLine must be the start of
		// the last range, not its end. With the map {1 -> (6,8), 4 -> (9,12)}, calling with (1, 4)
		// gives (6, 12): the minimum of the first range and the maximum of the second. Calling
		// with (1, 6) finds no key 6 and falls to the else branch.
		if (DEADLINE_RATE_MAP.get(startDeadLine) != null && DEADLINE_RATE_MAP.get(endDeadLine) != null) {
			double start = DEADLINE_RATE_MAP.get(startDeadLine).MinInvestRate;
			double end = DEADLINE_RATE_MAP.get(endDeadLine).MaxInvestRate;
			rate = new AutoInvestRateList(start, end);
		} else {
			// A missing key on either side yields a new (0, 0) pair, so callers always get an
			// object, never null.
			rate = new AutoInvestRateList(0, 0);
		}
		return rate;
	}

}
