/*
 * Builds a user profile from a JSON object in three independent blocks: medals, general info and
 * groups, each read only when its key exists. Inside the general block, every field is copied only
 * if its own key is present, so absent keys keep the field defaults. A JSON type error stops
 * parsing where it occurs and is only printed, leaving a partly filled object. The loan info is
 * never read from JSON here and has to be set afterwards.
 */
package com.raldefen.onlinefinance.bean;

import com.raldefen.onlinefinance.bean.userdata.UserLoanInfo;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailInfo implements Serializable {

	private String userId;
	private String nickName;
	private String imageUrl;
	/**
	 * Defaults to GENDER_MALE (1) when the JSON has no sex key; GENDER_FEMALE is 2.
	 */
	private int sex = 1;
	public static final int GENDER_MALE = 1;
	public static final int GENDER_FEMALE = 2;

	/**
	 * 用户介绍
	 */
	private String userIntro;

	/**
	 * 行业ID 0 学生 1 金融 2 IT 3 房地产 4互联网 5其他
	 */
	private int industry;
	/**
	 * 所在区域
	 */
	private String area;
	/**
	 * 职位
	 */
	private String occupation;
	/**
	 * 公司
	 */
	private String company;
	/**
	 * 签名
	 */
	private String netArea;

	/**
	 * 距离 单位：km
	 */
	private double distance;

	/**
	 * 信任度(0~1)
	 */
	private double precision;

	private Medals medals;

	private ArrayList<Group> groups;

	/**
	 * Only reachable through setLoanInfo; the JSON constructor leaves it null.
	 */
	private UserLoanInfo loanInfo;

	public UserDetailInfo() {
	}

	/**
	 * job must not be null. The first has() call would throw a NullPointerException, which the
	 * JSONException handler below does not catch.
	 */
	public UserDetailInfo(JSONObject job) {
		/**
		 * Medals
		 */
		try {
			if (job.has("user_medal")) {
				JSONObject medalObj = job.getJSONObject("user_medal");
				Medals medals = new Medals();
				// All three flags use getBoolean, so one missing flag throws. Because setMedals
				// runs last, medals stays null, and the user_general and groups blocks are skipped
				// as well.
				medals.setGuarantee(medalObj.getBoolean("guarantee"));
				medals.setBorrower(medalObj.getBoolean("borrower"));
				medals.setIdentity(medalObj.getBoolean("identity"));
				setMedals(medals);
			}

			if (job.has("user_general")) {
				JSONObject userGeneral = job.getJSONObject("user_general");
				if (userGeneral.has("userId")) {
					// Fields are set one by one in this order. If a later key fails, for example a
					// distance that is not a number, the fields already set before it are kept.
					setUserId(userGeneral.getString("userId"));
				}
				if (userGeneral.has("nickName")) {
					setNickName(userGeneral.getString("nickName"));
				}
				if (userGeneral.has("sculptureUrl")) {
					setImageUrl(userGeneral.getString("sculptureUrl"));
				}
				if (userGeneral.has("sex")) {
					setSex(userGeneral.getInt("sex"));
				}
				if (userGeneral.has("personalIntroduction")) {
					setUserIntro(userGeneral.getString("personalIntroduction"));
				}
				if (userGeneral.has("area")) {
					setArea(userGeneral.getString("area"));
				}
				if (userGeneral.has("occupation")) {
					setOccupation(userGeneral.getString("occupation"));
				}
				if (userGeneral.has("company")) {
					setCompany(userGeneral.getString("company"));
				}
				if (userGeneral.has("netArea")) {
					setNetArea(userGeneral.getString("netArea"));
				}
				if (userGeneral.has("distance")) {
					setDistance(userGeneral.getDouble("distance"));
				}
				if (userGeneral.has("precision")) {
					setPrecision(userGeneral.getDouble("precision"));
				}
				if (userGeneral.has("industry")) {
					setIndustry(userGeneral.getInt("industry"));
				}
			}

			/**
			 * Group group_id group_name
			 */
			if (job.has("groups")) {
				JSONArray gaArray = job.getJSONArray("groups");
				int groupLength = gaArray.length();
				// An empty array is skipped, so groups stays null rather than becoming an empty
				// list; callers see null for both a missing and an empty array.
				if (groupLength > 0) {
					ArrayList<Group> gruops = new ArrayList<Group>();
					for (int i = 0; i < groupLength; i++) {
						// If an element is not a JSON object, getJSONObject throws before
						// setGroups runs, so the list built so far is dropped.
						gruops.add(new Group(gaArray.getJSONObject(i)));
					}
					setGroups(gruops);
				}
			}

		} catch (JSONException e) {
			// The error is printed and then swallowed, so a caller cannot tell a complete profile
			// from a partial one.
			e.printStackTrace();
		}

	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getUserIntro() {
		return userIntro;
	}

	public void setUserIntro(String userIntro) {
		this.userIntro = userIntro;
	}

	public int getIndustry() {
		return industry;
	}

	public void setIndustry(int industry) {
		this.industry = industry;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getNetArea() {
		return netArea;
	}

	public void setNetArea(String netArea) {
		this.netArea = netArea;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getPrecision() {
		return precision;
	}

	public void setPrecision(double precision) {
		this.precision = precision;
	}

	public Medals getMedals() {
		return medals;
	}

	public void setMedals(Medals medals) {
		this.medals = medals;
	}

	public ArrayList<Group> getGroups() {
		return groups;
	}

	public void setGroups(ArrayList<Group> groups) {
		this.groups = groups;
	}

	public UserLoanInfo getLoanInfo() {
		return loanInfo;
	}

	public void setLoanInfo(UserLoanInfo loanInfo) {
		this.loanInfo = loanInfo;
	}
}
