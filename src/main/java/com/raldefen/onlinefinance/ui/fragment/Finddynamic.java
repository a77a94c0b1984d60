/*
 * Serializable holder for values read from a JSON object: activity and blacklist ids, a
 * latest-notice id, several integer switches, platform totals, a score id and an image string. The
 * JSON constructor reads each value with org.json opt* calls, so a missing key gives that call's
 * default instead of throwing. The no-argument constructor leaves every field at its Java default.
 * The two boolean flags and their key constants are never read from JSON here; only their setters
 * change the flags.
 */
package com.raldefen.onlinefinance.ui.fragment;

import java.io.Serializable;

import org.json.JSONObject;

	public class Finddynamic implements Serializable {

		/**
		 * 是否弹框标识
		 */
		public static final String IS_ACTIVITY_ID = "isActivityID";
		/**
		 * Defaults to false, and the JSON constructor does not set it; only setIsActivityID
		 * changes it.
		 */
		private boolean isActivityID = false;
		public static final String ACTIVITY_ID = "activityId";
		private String activityId;
		public static final String IS_BLACK_LIST_ID = "isBlackListId";
		/**
		 * Like isActivityID, this flag is changed only through its setter.
		 */
		private boolean isBlackListId = false;

		public static final String BLACKLIST_ID = "blackListId";
		private String blackListId;

		/**
		 * 最新公告的公告id
		 */
		private String newstBelvoriaNoticeId;
		/**
		 * 是否开启平台出借折扣
		 */
		private int IsOpenPlatformRateDiscount;
		/**
		 * 是否开启尽职调查奖励
		 */
		private int IsOpenInvestigationRewards;

		/**
		 * 签到开关
		 */
		private int IsOpenSignIn;
		/**
		 * 注册用户数
		 */
		private long RegisteredUsersTotalCount;
		/**
		 * 申请借款总金额
		 */
		private long ApplyLoanTotalAmount;
		/**
		 * 借款成功总金额
		 */
		private long BorrowSuccessAmount;
		/**
		 * Read from the key of the same name; it is 0 when the key is absent.
		 */
		private int NewBelvoRiaScoreId;
		private String BBSImage;
		
		public Finddynamic(){
			
		}
		
		/**
		 * A null json leaves every field at its default. In that case IsOpenSignIn stays 0, unlike
		 * the JSON path, where it defaults to 1.
		 */
		public Finddynamic(JSONObject json) {
			if (json != null) {
				try {
					// optString returns an empty string for a missing key, so after this
					// constructor activityId and blackListId are not null.
					setActivityId(json.optString(Finddynamic.ACTIVITY_ID));
					setBlackListId(json.optString(Finddynamic.BLACKLIST_ID));
					// This field is read from the key "NewNoticeId", not from a key named after
					// the field.
					this.newstBelvoriaNoticeId = json.optString("NewNoticeId");
					this.IsOpenPlatformRateDiscount = json.optInt("IsOpenPlatformRateDiscount");
					this.IsOpenInvestigationRewards = json.optInt("IsOpenInvestigationRewards");
					// The sign-in switch defaults to 1 when the key is absent. The other int
					// switches default to 0 through optInt.
					this.IsOpenSignIn = json.optInt("IsOpenSignIn",1);
					// optLong gives 0 for an absent or non-numeric value, so a zero total can also
					// mean missing data.
					this.RegisteredUsersTotalCount = json.optLong("RegisteredUsersTotalCount");
					this.ApplyLoanTotalAmount = json.optLong("ApplyLoanTotalAmount");
					this.BorrowSuccessAmount = json.optLong("BorrowSuccessAmount");
					this.NewBelvoRiaScoreId = json.optInt("NewBelvoRiaScoreId");
					this.BBSImage = json.optString("BBSImage");
				} catch (Exception e) {
				}

			}
		}
		public long getBorrowSuccessAmount() {
			return BorrowSuccessAmount;
		}

		public void setBorrowSuccessAmount(long borrowSuccessAmount) {
			BorrowSuccessAmount = borrowSuccessAmount;
		}

		public int getNewBelvoRiaScoreId() {
			return NewBelvoRiaScoreId;
		}

		public void setNewBelvoRiaScoreId(int newBelvoRiaScoreId) {
			NewBelvoRiaScoreId = newBelvoRiaScoreId;
		}

		public String getBBSImage() {
			return BBSImage;
		}

		public void setBBSImage(String bBSImage) {
			BBSImage = bBSImage;
		}

		public long getApplyLoanTotalAmount() {
			return ApplyLoanTotalAmount;
		}

		public void setApplyLoanTotalAmount(long applyLoanTotalAmount) {
			ApplyLoanTotalAmount = applyLoanTotalAmount;
		}

		public long getRegisteredUsersTotalCount() {
			return RegisteredUsersTotalCount;
		}

		public void setRegisteredUsersTotalCount(long registeredUsersTotalCount) {
			RegisteredUsersTotalCount = registeredUsersTotalCount;
		}

		public int getIsOpenSignIn() {
			return IsOpenSignIn;
		}

		public void setIsOpenSignIn(int isOpenSignIn) {
			IsOpenSignIn = isOpenSignIn;
		}

		public int getIsOpenPlatformRateDiscount() {
			return IsOpenPlatformRateDiscount;
		}

		public void setIsOpenPlatformRateDiscount(int isOpenPlatformRateDiscount) {
			IsOpenPlatformRateDiscount = isOpenPlatformRateDiscount;
		}

		public int getIsOpenInvestigationRewards() {
			return IsOpenInvestigationRewards;
		}

		public void setIsOpenInvestigationRewards(int isOpenInvestigationRewards) {
			IsOpenInvestigationRewards = isOpenInvestigationRewards;
		}

		public boolean isActivityID() {
			return isActivityID;
		}

		public void setIsActivityID(boolean isActivityID) {
			this.isActivityID = isActivityID;
		}

		public boolean isBlackListId() {
			return isBlackListId;
		}

		public void setIsBlackListId(boolean isBlackListId) {
			this.isBlackListId = isBlackListId;
		}

		public String getActivityId() {
			return activityId;
		}

		public void setActivityId(String activityId) {
			this.activityId = activityId;
		}

		public String getBlackListId() {
			return blackListId;
		}

		public void setBlackListId(String blackListId) {
			this.blackListId = blackListId;
		}
		/**
		 * There is no setter, so the notice id is set only by the JSON constructor.
		 */
		public String getNewstBelvoriaNoticeId() {
			return newstBelvoriaNoticeId;
		}
	}
