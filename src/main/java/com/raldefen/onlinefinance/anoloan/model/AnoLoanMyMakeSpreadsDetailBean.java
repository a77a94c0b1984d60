/*
 * Turns one JSON object into up to five optional sections, each an inner-class object built only
 * when its key is present in the input. Every inner constructor reads its fields through the
 * org.json opt methods, so a missing field becomes an empty string, NaN or 0 instead of raising an
 * exception. The borrow and lend sections share the CommonOverdue type for an "OverdueInfo" object
 * and the CommonCls row type for a "RepaymentList" array, and the earned-spreads section uses
 * CommonCls as well. The inner classes are non-static, so each is created through, and keeps a
 * reference to, the enclosing bean whose key constants it reads.
 */
package com.raldefen.onlinefinance.anoloan.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the parsed sections only; there are no setters, so the set of sections is fixed once the
 * constructor returns and any section whose key was absent stays null.
 */
public class AnoLoanMyMakeSpreadsDetailBean implements Serializable {
    private OriginalLoanInfo originalLoanInfo = null;
    private EarnSpreadsInfo earnSpreadsInfo = null;
    private HadEarnSpreadsInfo hadEarnSpreadsInfo = null;
    private BorrowProjectInfo borrowProjectInfo = null;
    private LendProjectInfo lendProjectInfo = null;

    /**
     * Keys of the original-loan section; the head-image key is also read for each CommonCls row.
     */
    public static final String MAKESPREADS_ORIGINALLOANINFO = "OriginalLoanInfo";
    public static final String MAKESPREADS_PROJECTID = "ProjectId";
    public static final String MAKESPREADS_HEADIMAGE = "HeadImage";
    public static final String MAKESPREADS_BORROWERNAME = "BorrowerName";
    public static final String MAKESPREADS_LOANRATE = "LoanRate";
    public static final String MAKESPREADS_TOTALINTEREST = "TotalInterest";
    public static final String MAKESPREADS_PUBLICTIME = "PublicTime";
    public static final String MAKESPREADS_REMAINTIME = "RemainTime";
    public static final String MAKESPREADS_REPAYMENTTIME = "RepaymentTime";
    public static final String MAKESPREADS_EFFECTIVEDATEREMAINDAY = "EffectiveDateRemainDay";
    public static final String MAKESPREADS_REPAYMENTDATEREMAINDAY = "RepaymentDateRemainDay";
    public static final String MAKESPREADS_PROJECTSTATUS = "ProjectStatus";

    /**
     * Keys of the earn-spreads section.
     */
    public static final String MAKESPREADS_EARNSPREADSINFO = "EarnSpreadsInfo";
    public static final String MAKESPREADS_EARNSPREADSAMOUNT = "EarnSpreadsAmount";
    public static final String MAKESPREADS_ORIGINLOANRATE = "OriginLoanRate";
    public static final String MAKESPREADS_SPREADSLOANRATE = "SpreadsLoanRate";
    public static final String MAKESPREADS_SPREADSLOANSTATUS = "SpreadsLoanStatus";
    public static final String MAKESPREADS_LOANUSERDESCRIPTION = "LoanUserDescription";
    public static final String MAKESPREADS_ADDITIONALREMARKS = "AdditionalRemarks";

    /**
     * Keys of the earned-spreads section and of the rows in its list; the row keys are shared with
     * the repayment rows of both project sections.
     */
    public static final String MAKESPREADS_HADEARNSPREADSINFO = "HadEarnSpreadsInfo";
    public static final String MAKESPREADS_HADLENDAMOUNT = "HadLendAmount";
    public static final String MAKESPREADS_TOTOALSPREADSAMOUNT = "TotoalSpreadsAmount";
    public static final String MAKESPREADS_EARNSPREADSLIST = "EarnSpreadsList";
    /**
     * Row time is read from the field named "CreateTime".
     */
    public static final String MAKESPREADS_TIME = "CreateTime";
    public static final String MAKESPREADS_AMOUNT = "Amount";
    public static final String MAKESPREADS_REALNAME = "RealName";
    public static final String MAKESPREADS_MOBILENO = "MobileNo";

    public static final String MAKESPREADS_BORROWPROJECTINFO = "BorrowProjectInfo";
    public static final String MAKESPREADS_NEEDREPAYMENTAMOUNT = "NeedRepaymentAmount";
    public static final String MAKESPREADS_HADREPAYMENTAMOUNT = "HadRepaymentAmount";
    public static final String MAKESPREADS_ISSHOWIRBUTTON = "IsShowIRButton";


    /**
     * The lend section has no keys of its own for overdue data or rows; it reads the same
     * OverdueInfo and RepaymentList keys as the borrow section.
     */
    public static final String MAKESPREADS_LENDPROJECTINFO = "LendProjectInfo";
    public static final String MAKESPREADS_DUEINAMOUNT = "DueInAmount";
    public static final String MAKESPREADS_RECEIVEDAMOUNT = "ReceivedAmount";

    /**
     * Keys of an OverdueInfo object, read by CommonOverdue for either project section.
     */
    public static final String MAKESPREADS_OVERDUEINFO = "OverdueInfo";
    public static final String MAKESPREADS_OVERDUEPRINCIPAL = "OverduePrincipal";
    public static final String MAKESPREADS_OVERDUEPRINCIPALINTEREST = "OverduePrincipalInterest";
    public static final String MAKESPREADS_OVERDUEDAY = "OverdueDay";
    public static final String MAKESPREADS_BUFFERPERIODINTEREST = "BufferPeriodInterest";
    public static final String MAKESPREADS_OVERDUEPENALTY = "OverduePenalty";
    public static final String MAKESPREADS_BASICMANAGEMENTEXPENSE = "BasicManagementExpense";
    public static final String MAKESPREADS_ESPECIALMONTHADDEXPENSE = "EspecialMonthAddExpense";

    public static final String MAKESPREADS_REPAYMENTLIST = "RepaymentList";


	/**
	 * Each section is built only when has() finds its key, so a missing key leaves its getter
	 * returning null. A key that is present but does not hold an object, such as
	 * "EarnSpreadsInfo": null, still creates the section: optJSONObject yields null and the
	 * section keeps Java defaults (null strings, 0 numbers) rather than the empty string or NaN a
	 * missing field would give. A null argument leaves all five sections null.
	 */
	public AnoLoanMyMakeSpreadsDetailBean(JSONObject jsonObject) {
		if (jsonObject != null) {
			if (jsonObject.has(MAKESPREADS_ORIGINALLOANINFO)) {
				originalLoanInfo = new OriginalLoanInfo(jsonObject.optJSONObject(MAKESPREADS_ORIGINALLOANINFO));
			}
			if (jsonObject.has(MAKESPREADS_EARNSPREADSINFO)) {
				earnSpreadsInfo = new EarnSpreadsInfo(jsonObject.optJSONObject(MAKESPREADS_EARNSPREADSINFO));
			}
			if (jsonObject.has(MAKESPREADS_HADEARNSPREADSINFO)) {
				hadEarnSpreadsInfo = new HadEarnSpreadsInfo(jsonObject.optJSONObject(MAKESPREADS_HADEARNSPREADSINFO));
			}
			if (jsonObject.has(MAKESPREADS_BORROWPROJECTINFO)) {
				borrowProjectInfo = new BorrowProjectInfo(jsonObject.optJSONObject(MAKESPREADS_BORROWPROJECTINFO));
			}
			if (jsonObject.has(MAKESPREADS_LENDPROJECTINFO)) {
				lendProjectInfo = new LendProjectInfo(jsonObject.optJSONObject(MAKESPREADS_LENDPROJECTINFO));
			}
		}
	}

    /**
     * Null when the input had no OriginalLoanInfo key, so callers must check before reading
     * fields; the same holds for the other four getters.
     */
    public OriginalLoanInfo getOriginalLoanInfo() {
        return originalLoanInfo;
    }

    public EarnSpreadsInfo getEarnSpreadsInfo() {
        return earnSpreadsInfo;
    }

    public HadEarnSpreadsInfo getHadEarnSpreadsInfo() {
        return hadEarnSpreadsInfo;
    }

	public BorrowProjectInfo getBorrowProjectInfo() {
		return borrowProjectInfo;
	}

	public LendProjectInfo getLendProjectInfo() {
		return lendProjectInfo;
	}

	/**
	 * Header data of the loan: borrower, rate, interest, times, two day countdowns and a status
	 * code. Being an inner class, it can only be created through an instance of the enclosing
	 * bean.
	 */
	public class OriginalLoanInfo implements Serializable {
        private String projectId;
        private String headImage;
        private String borrowerName;
        private double loanRate;
        private double totalInterest;
        private String publicTime;
        private String remainTime;
        private String repaymentTime;
        private int effectiveDateRemainDay;
        private int repaymentDateRemainDay;
        private int projectStatus;

		/**
		 * Missing string fields become "", missing rate and interest become NaN rather than 0, and
		 * missing day counts and status become 0; a NaN rate stays NaN through any arithmetic,
		 * e.g. NaN * 100 is NaN. With a null argument nothing is read, so strings stay null and
		 * numbers 0.
		 */
		public OriginalLoanInfo(JSONObject jsonObject) {
			if(jsonObject != null) {
                projectId = jsonObject.optString(MAKESPREADS_PROJECTID);
                headImage = jsonObject.optString(MAKESPREADS_HEADIMAGE);
                borrowerName = jsonObject.optString(MAKESPREADS_BORROWERNAME);
                loanRate = jsonObject.optDouble(MAKESPREADS_LOANRATE);
                totalInterest = jsonObject.optDouble(MAKESPREADS_TOTALINTEREST);
                publicTime = jsonObject.optString(MAKESPREADS_PUBLICTIME);
                remainTime = jsonObject.optString(MAKESPREADS_REMAINTIME);
                repaymentTime = jsonObject.optString(MAKESPREADS_REPAYMENTTIME);
                effectiveDateRemainDay = jsonObject.optInt(MAKESPREADS_EFFECTIVEDATEREMAINDAY);
                repaymentDateRemainDay = jsonObject.optInt(MAKESPREADS_REPAYMENTDATEREMAINDAY);
                projectStatus = jsonObject.optInt(MAKESPREADS_PROJECTSTATUS);
            }
		}

        public String getHeadImage() {
            return headImage;
        }

        public String getBorrowerName() {
            return borrowerName;
        }

        public double getLoanRate() {
            return loanRate;
        }

        public double getTotalInterest() {
            return totalInterest;
        }

        public String getPublicTime() {
            return publicTime;
        }

        public String getRemainTime() {
            return remainTime;
        }

        public String getRepaymentTime() {
            return repaymentTime;
        }

        public String getProjectId() {
            return projectId;
        }

        public int getEffectiveDateRemainDay() {
            return effectiveDateRemainDay;
        }

        public int getRepaymentDateRemainDay() {
            return repaymentDateRemainDay;
        }

        public int getProjectStatus() {
            return projectStatus;
        }
    }

    /**
     * Amount, original and spread rates, a status code and two text fields of the spread.
     */
    public class EarnSpreadsInfo implements Serializable {
        private double earnSpreadsAmount;
        private double originLoanRate;
        private double spreadsLoanRate;
        private int spreadsLoanStatus;
        private String loanUserDescription;
        private String additionalRemarks;

		/**
		 * Same defaults as OriginalLoanInfo: NaN for missing amounts and rates, 0 for a missing
		 * status, "" for missing text.
		 */
		public EarnSpreadsInfo(JSONObject jsonObject) {
			if(jsonObject != null) {
                earnSpreadsAmount = jsonObject.optDouble(MAKESPREADS_EARNSPREADSAMOUNT);
                originLoanRate = jsonObject.optDouble(MAKESPREADS_ORIGINLOANRATE);
                spreadsLoanRate = jsonObject.optDouble(MAKESPREADS_SPREADSLOANRATE);
                spreadsLoanStatus = jsonObject.optInt(MAKESPREADS_SPREADSLOANSTATUS);
                loanUserDescription = jsonObject.optString(MAKESPREADS_LOANUSERDESCRIPTION);
                additionalRemarks = jsonObject.optString(MAKESPREADS_ADDITIONALREMARKS);
            }
		}

        public double getEarnSpreadsAmount() {
            return earnSpreadsAmount;
        }

        public double getOriginLoanRate() {
            return originLoanRate;
        }

        public double getSpreadsLoanRate() {
            return spreadsLoanRate;
        }

        public int getSpreadsLoanStatus() {
            return spreadsLoanStatus;
        }

        public String getLoanUserDescription() {
            return loanUserDescription;
        }

        public String getAdditionalRemarks() {
            return additionalRemarks;
        }
    }

    /**
     * Totals already earned plus the list of individual earned-spread rows.
     */
    public class HadEarnSpreadsInfo implements Serializable {
        private double hadLendAmount;
        private double totoalSpreadsAmount;
        private List<CommonCls> earnSpreadsList = null;

		public HadEarnSpreadsInfo(JSONObject jsonObject) {
			if(jsonObject != null) {
                hadLendAmount = jsonObject.optDouble(MAKESPREADS_HADLENDAMOUNT);
                totoalSpreadsAmount = jsonObject.optDouble(MAKESPREADS_TOTOALSPREADSAMOUNT);

				// The list exists only when the key exists: no key gives a null list, while a key
				// whose value is not an array gives an empty list because optJSONArray returns
				// null and the loop's null check stops it at once.
				if (jsonObject.has(MAKESPREADS_EARNSPREADSLIST)) {
					earnSpreadsList = new ArrayList<CommonCls>();
					JSONArray earnSpreadsArray = jsonObject.optJSONArray(MAKESPREADS_EARNSPREADSLIST);
					// Every index becomes a row even when the element is not an object; such an
					// element yields a CommonCls with null strings and a 0 amount, so the list
					// length always equals the array length.
					for (int i = 0; earnSpreadsArray != null && i < earnSpreadsArray.length(); i++) {
						CommonCls earnSpreadsCls = new CommonCls(earnSpreadsArray.optJSONObject(i));
						if (earnSpreadsCls != null) {
							earnSpreadsList.add(earnSpreadsCls);
                        }
                    }
                }
            }
		}

        public double getHadLendAmount() {
            return hadLendAmount;
        }

        public double getTotoalSpreadsAmount() {
            return totoalSpreadsAmount;
        }

        /**
         * Null or empty as described above; the returned list is the bean's own field, so changes
         * made through it show in the bean.
         */
        public List<CommonCls> getEarnSpreadsList() {
            return earnSpreadsList;
        }

    }

	/**
	 * Borrower-side repayment state: amounts owed and already paid, optional overdue details, the
	 * repayment rows and a flag for one button.
	 */
	public class BorrowProjectInfo implements Serializable {
		private double needRepaymentAmount;
		private double hadRepaymentAmount;
		private List<CommonCls> hadRepaymentInfoList = null;
        private CommonOverdue commonOverdue = null;
		private boolean isShowIRButton;

		public BorrowProjectInfo(JSONObject jsonObject) {
			if (jsonObject != null) {
				needRepaymentAmount = jsonObject.optDouble(MAKESPREADS_NEEDREPAYMENTAMOUNT);
				hadRepaymentAmount = jsonObject.optDouble(MAKESPREADS_HADREPAYMENTAMOUNT);
				// Only a value of 1 turns the flag on; 0, any other number or a missing key
				// (optInt gives 0) leave it false.
				isShowIRButton = jsonObject.optInt(MAKESPREADS_ISSHOWIRBUTTON) == 1 ? true : false;

                // Overdue details are optional; as with the top-level sections, a present key with
                // a non-object value gives a CommonOverdue whose fields are all 0.
                if(jsonObject.has(MAKESPREADS_OVERDUEINFO)) {
                    commonOverdue = new CommonOverdue(jsonObject.optJSONObject(MAKESPREADS_OVERDUEINFO));
                }

                // Same list rules as the earned-spreads list: null when the key is absent, empty
                // when its value is not an array, one row per array element otherwise.
                if (jsonObject.has(MAKESPREADS_REPAYMENTLIST)) {
                    hadRepaymentInfoList = new ArrayList<CommonCls>();
                    JSONArray repaymentArray = jsonObject.optJSONArray(MAKESPREADS_REPAYMENTLIST);
                    for(int i = 0;repaymentArray != null && i < repaymentArray.length();i ++) {
                        CommonCls repaymentClas = new CommonCls(repaymentArray.optJSONObject(i));
                        if(repaymentClas != null) {
                            hadRepaymentInfoList.add(repaymentClas);
                        }
                    }
                }
            }
		}

        public double getNeedRepaymentAmount() {
            return needRepaymentAmount;
        }

        public double getHadRepaymentAmount() {
            return hadRepaymentAmount;
        }

        public List<CommonCls> getHadRepaymentInfoList() {
            return hadRepaymentInfoList;
        }

        public CommonOverdue getCommonOverdue() {
            return commonOverdue;
        }

        public boolean isShowIRButton() {
            return isShowIRButton;
        }
    }

    /**
     * Lender-side counterpart of BorrowProjectInfo, built from the same OverdueInfo and
     * RepaymentList keys but with due-in and received amounts in place of repayment amounts.
     */
    public class LendProjectInfo implements Serializable {
        private double dueInAmount;
        private double receivedAmount;
        private CommonOverdue commonOverdue = null;
        private List<CommonCls> hadDueInfoList = null;

        public LendProjectInfo(JSONObject jsonObject) {
            if(jsonObject != null) {
                dueInAmount = jsonObject.optDouble(MAKESPREADS_DUEINAMOUNT);
                receivedAmount = jsonObject.optDouble(MAKESPREADS_RECEIVEDAMOUNT);
                if(jsonObject.has(MAKESPREADS_OVERDUEINFO)) {
                    commonOverdue = new CommonOverdue(jsonObject.optJSONObject(MAKESPREADS_OVERDUEINFO));
                }

                if(jsonObject.has(MAKESPREADS_REPAYMENTLIST)) {
                    hadDueInfoList = new ArrayList<CommonCls>();
                    JSONArray dueArray = jsonObject.optJSONArray(MAKESPREADS_REPAYMENTLIST);
                    for(int i = 0;dueArray != null && i < dueArray.length();i++) {
                        CommonCls dueClas = new CommonCls(dueArray.optJSONObject(i));
                        if(dueClas != null) {
                            hadDueInfoList.add(dueClas);
                        }
                    }
                }
            }
        }

        /**
         * Returns the "DueInAmount" field under a need-due name.
         */
        public double getNeedDueAmount() {
            return dueInAmount;
        }

        /**
         * Returns the "ReceivedAmount" field.
         */
        public double getHadDueAmount() {
            return receivedAmount;
        }

        public CommonOverdue getCommonOverdue() {
            return commonOverdue;
        }

        /**
         * Rows parsed from "RepaymentList"; null when that key was absent.
         */
        public List<CommonCls> getHadDueInfoList() {
            return hadDueInfoList;
        }
    }

    /**
     * Overdue breakdown shared by the borrow and lend sections: principal, its interest, days
     * overdue, buffer-period interest, penalty and two expenses.
     */
    public class CommonOverdue implements Serializable {
        private double overduePrincipal;
        private double overduePrincipalInterest;
        private int overdueDay;
        private double bufferPeriodInterest;
        private double overduePenalty;
        private double basicManagementExpense;
        private double especialMonthAddExpense;

        /**
         * Unlike AnoLoanOverdueInfoBean, which passes 0 as the fallback, missing amounts here
         * become NaN; only the day count falls back to 0.
         */
        public CommonOverdue(JSONObject jsonObject) {
            if(jsonObject != null) {
                overduePrincipal = jsonObject.optDouble(MAKESPREADS_OVERDUEPRINCIPAL);
                overduePrincipalInterest = jsonObject.optDouble(MAKESPREADS_OVERDUEPRINCIPALINTEREST);
                overdueDay = jsonObject.optInt(MAKESPREADS_OVERDUEDAY);
                bufferPeriodInterest = jsonObject.optDouble(MAKESPREADS_BUFFERPERIODINTEREST);
                overduePenalty = jsonObject.optDouble(MAKESPREADS_OVERDUEPENALTY);
                basicManagementExpense = jsonObject.optDouble(MAKESPREADS_BASICMANAGEMENTEXPENSE);
                especialMonthAddExpense = jsonObject.optDouble(MAKESPREADS_ESPECIALMONTHADDEXPENSE);
            }
        }

        public double getOverduePrincipal() {
            return overduePrincipal;
        }

        public double getOverduePrincipalInterest() {
            return overduePrincipalInterest;
        }

        public int getOverdueDay() {
            return overdueDay;
        }

        public double getBufferPeriodInterest() {
            return bufferPeriodInterest;
        }

        public double getOverduePenalty() {
            return overduePenalty;
        }

        public double getBasicManagementExpense() {
            return basicManagementExpense;
        }

        public double getEspecialMonthAddExpense() {
            return especialMonthAddExpense;
        }
    }

    /**
     * One row of a list: time, amount, head image, real name and mobile number. Used for the
     * earned-spreads rows and for both repayment lists.
     */
    public class CommonCls implements Serializable {
        private String time;
        private double amount;
        private String headImage;
        private String realName;
        private String mobileNo;

        /**
         * A null element, which the list loops pass on for non-object array entries, leaves all
         * strings null and the amount 0.
         */
        public CommonCls (JSONObject jsonObject) {
            if(jsonObject != null) {
                time = jsonObject.optString(MAKESPREADS_TIME);
                amount = jsonObject.optDouble(MAKESPREADS_AMOUNT);
                headImage = jsonObject.optString(MAKESPREADS_HEADIMAGE);
                realName = jsonObject.optString(MAKESPREADS_REALNAME);
                mobileNo = jsonObject.optString(MAKESPREADS_MOBILENO);
            }
        }

        public String getTime() {
            return time;
        }

        public double getAmount() {
            return amount;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getRealName() {
            return realName;
        }

        /**
         * Name and mobile number are the only fields that can be replaced after parsing; the
         * others are fixed by the constructor.
         */
        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }
    }
}
