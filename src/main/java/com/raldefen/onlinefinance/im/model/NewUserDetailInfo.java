/*
 * Decodes a user's profile from a JSON reply. The relationship fields (attention state, distance,
 * blacklist, contact, friend, remark and the borrow switch) sit at the top level of the reply. The
 * profile fields sit in a nested userBaseInfo object, which decodeBasicInfo reads. After decoding,
 * cancelAttention and addAttention move the attention state between the four values listed below,
 * and isAttention reads it back, so the UI can update without decoding again.
 */
package com.raldefen.onlinefinance.im.model;

import java.io.Serializable;

import org.json.JSONObject;

public class NewUserDetailInfo implements Serializable{
	
	private static final long serialVersionUID = -1242788118964190471L;
	protected static final String KEY_USERBASEINFO = "userBaseInfo";
	protected static final String KEY_IMID = "userId";	
	protected static final String KEY_BUSINESSID = "businessId";
	protected static final String KEY_DISTANCE = "distance";
	protected static final String KEY_NICKNAME = "nickName";
	protected static final String KEY_GENDER = "gender";
	protected static final String KEY_BORROWER = "borrower";
	protected static final String KEY_GUARANTEE = "guarantee";
	protected static final String KEY_IDENTITY = "identity";
	protected static final String KEY_INTRODUCTION = "introduction";
	protected static final String KEY_AVATAR = "avatar";
	protected static final String KEY_CONTACT_FRIEND = "isMobileFriends";
	protected static final String KEY_IS_MICRO_CPY = "isMicroCompany";
	protected static final String KEY_COMPANY = "company";
	protected static final String KEY_MOBILE = "mobile";
	protected static final String KEY_AREA = "location";
	protected static final String KEY_ATTENTIONSTATUS = "attentionStatus";
	protected static final String KEY_MARK_NAME = "remark";
	protected static final String KEY_IS_BLACK = "isBlack";
	
	/**
	 * Set only by decode, from "isFriendStatus" equal to 1; there is no setter.
	 */
	private boolean isFriendStatus;
	public boolean isFriendStatus() {
		return isFriendStatus;
	}

	private int imId;
	private String avatar;
	private int gender;
	private String nickName;
	private String introduction;
	private int borrower;
	private int guarantee;
	private String businessId;
	private int identity;
	private String area;
	private double distance;
	private String markName;
	private String company;
	private String phoneNum;
	
	private boolean isContactFriends;
	private boolean isBlack;
	private boolean isMiroCompany;
	/**
	 * Decoded as true only when "isBlockQuietlyBorrow" is 1.
	 */
	private boolean isBlockQuietlyBorrow; /** 仅仅借款开关*/
	/**
	 * Holds the 0 to 3 codes described above getAvatar; cancelAttention and addAttention rewrite
	 * it locally.
	 */
	private int attentionState;
	
	public int getAttentionState() {
		return attentionState;
	}	
	
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	// 0:陌生人 1:自己对对方关注  2:对方对自己关注  3:相互关注
	
		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public int getBorrower() {
			return borrower;
		}
		
		public int getGuarantee() {
			return guarantee;
		}

		public void setGuarantee(int guarantee) {
			this.guarantee = guarantee;
		}

		public int getIdentity() {
			return identity;
		}

		public void setIdentity(int identity) {
			this.identity = identity;
		}

		public String getBusinessId() {
			return businessId;
		}

		public void setBusinessId(String businessID) {
			this.businessId = businessID;
		}

		public int getImId() {
			return imId;
		}

		public void setImId(int imId) {
			this.imId = imId;
		}
		
		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}
		
		public String getIntroduction() {
			return introduction;
		}

		public String getNickName() {
			return nickName;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public boolean isBlack() {
			return isBlack;
		}

		public void setBlack(boolean isBlack) {
			this.isBlack = isBlack;
		}
		
		/**
		 * @return 获取仅仅借款状态
		 */
		public boolean isBlockQuietlyBorrow() {
			return isBlockQuietlyBorrow;
		}

		/**
		 * @param isBlockQuietlyBorrow 设置仅仅借款状态
		 */
		public void setIsBlockQuietlyBorrow(boolean isBlockQuietlyBorrow) {
			this.isBlockQuietlyBorrow = isBlockQuietlyBorrow;
		}

		public boolean isContactFriends() {
			return isContactFriends;
		}
		
		public String getPhoneNum() {
			return phoneNum;
		}

		public boolean isMiroCompany() {
			return isMiroCompany;
		}
		
		public String getMarkName() {
			return markName;
		}

		public void setMarkName(String markName) {
			this.markName = markName;
		}

		/**
		 * The top-level fields are assigned before the nested object is read. If "userBaseInfo" is
		 * missing, getJSONObject throws and leaves those top-level fields updated and the profile
		 * fields unchanged.
		 */
		public void decode(String data) throws Exception {

			JSONObject jsonObj = new JSONObject(data);
			attentionState = jsonObj.optInt(KEY_ATTENTIONSTATUS);
			// A missing distance becomes NaN, not 0.
			distance = jsonObj.optDouble(KEY_DISTANCE);
			// Every flag is true only for the value 1; a missing key reads as 0, so it is false.
			isBlack = jsonObj.optInt(KEY_IS_BLACK, 0)== 1;
			isContactFriends = jsonObj.optInt(KEY_CONTACT_FRIEND)==1;
			isFriendStatus = jsonObj.optInt("isFriendStatus") == 1;
			markName = jsonObj.optString(KEY_MARK_NAME);
			isBlockQuietlyBorrow = jsonObj.optInt("isBlockQuietlyBorrow") == 1;
			decodeBasicInfo(jsonObj.getJSONObject(KEY_USERBASEINFO));
		}
		
		/**
		 * The IM id comes from the "userId" key. Missing text keys give "", and missing numbers
		 * give 0.
		 */
		public void decodeBasicInfo(JSONObject jsonObj) throws Exception{
			avatar = jsonObj.optString(KEY_AVATAR);
			borrower = jsonObj.optInt(KEY_BORROWER);
			businessId = jsonObj.optString(KEY_BUSINESSID);
			company = jsonObj.optString(KEY_COMPANY);
			gender = jsonObj.optInt(KEY_GENDER);
			guarantee = jsonObj.optInt(KEY_GUARANTEE);
			identity = jsonObj.optInt(KEY_IDENTITY);
			introduction = jsonObj.optString(KEY_INTRODUCTION);
			nickName = jsonObj.optString(KEY_NICKNAME);
			imId = jsonObj.optInt(KEY_IMID);
			area = jsonObj.optString(KEY_AREA);
			phoneNum = jsonObj.optString(KEY_MOBILE);
			// Both 1 and 2 count as a micro company; any other value, or a missing key, does not.
			isMiroCompany = jsonObj.optInt(KEY_IS_MICRO_CPY)==1 || jsonObj.optInt(KEY_IS_MICRO_CPY) == 2;;
		}
		
		/**
		 * Clears the remark and drops this side's attention: 3 (mutual) becomes 2, and every other
		 * state, including 1 and 2, becomes 0.
		 */
		public void cancelAttention(){
			markName = "";
			if(this.attentionState == 3 )
				attentionState = 2;
			else 
				attentionState = 0;
		}
		
		/**
		 * A 2 (the other user follows this one) becomes 3 (mutual); any other state becomes 1.
		 */
		public void addAttention(){
			if(attentionState == 2 )
				attentionState = 3;
			else 
				attentionState = 1;
		}
		
		/**
		 * True when this side follows the other user, that is, state 1 or 3.
		 */
		public boolean isAttention(){
			return attentionState == 3 || attentionState == 1;
		}
		
}
