/*
 * Holds the social-insurance section of a survey: base and monthly amounts, a check result, and
 * three picture lists (borrower images, investigation images and added investigation images). The
 * JSON constructor reads all of these, turning each picture array into PictureInfo objects through
 * parseFileList. The static getJsonObject sends back only the check result and, depending on its
 * value, one picture list built by getJsonArray.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.bean.PictureInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社保信息Bean
 */
public class InvestigateSocietyInsuranceBean {
    public final static String TAG_NAME = "SocialInsurance";
    public final static String BASE_MONEY = "BaseMoney";
    public final static String MONTH_MONEY = "MonthMoney";
    public final static String BORROWER_IMAGES = "BorrowerImages";
    public final static String INVESTIGATION_IMAGES = "InvestigationImages";
    public final static String INVESTIGATION_ADD_IMAGES = "InvestigationAddImages";
    public final static String CHECK_RESULT = "CheckResult";

    /**
     * 实际
     */
    public final static int RESULT_REAL = 0;
    /**
     * 差异
     */
    public final static int RESULT_WRONG = 1;
    /**
     * Starts at 0 (RESULT_REAL) for the no-arg constructor but becomes -1 when the JSON
     * constructor finds no CheckResult key. Besides the two named constants, getJsonObject also
     * acts on the value 2, which has no constant here. The field is public and also has a getter
     * and setter, so it can be changed either way.
     */
    public int CheckResult = 0;

    private double BaseMoney;
    private double MonthMoney;
    private List<PictureInfo> BorrowerImgList;
    private List<PictureInfo> InvestigationImgList;
    private List<PictureInfo> InvestigationImgAddList;


    public List<PictureInfo> getInvestigationImgAddList() {
        return InvestigationImgAddList;
    }

    public void setInvestigationImgAddList(List<PictureInfo> investigationImgAddList) {
        InvestigationImgAddList = investigationImgAddList;
    }

    public InvestigateSocietyInsuranceBean() {
    }

    /**
     * A missing picture key leaves its list null rather than empty, and missing amounts become 0.
     */
    public InvestigateSocietyInsuranceBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            setBaseMoney(jsonObject.optDouble(BASE_MONEY, 0d));
            setMonthMoney(jsonObject.optDouble(MONTH_MONEY, 0d));
            setBorrowerImgList(parseFileList(jsonObject.optJSONArray(BORROWER_IMAGES)));
            setInvestigationImgList(parseFileList(jsonObject.optJSONArray(INVESTIGATION_IMAGES)));
            setInvestigationImgAddList(parseFileList(jsonObject.optJSONArray(INVESTIGATION_ADD_IMAGES)));
            setCheckResult(jsonObject.optInt(CHECK_RESULT, -1));
        }
    }

    /**
     * Returns null for a null array. Each element is read in its own try block, so an entry that
     * is not an object is printed and skipped while the others are still added.
     */
    private ArrayList<PictureInfo> parseFileList(JSONArray jsonArray) {
        ArrayList<PictureInfo> fileList = null;
        if (jsonArray != null) {
            int size = jsonArray.length();
            fileList = new ArrayList<PictureInfo>();
            for (int i = 0; i < size; i++) {
                try {
                    JSONObject goodObj = jsonArray.getJSONObject(i);
                    if (goodObj != null) {
                        fileList.add(new PictureInfo(goodObj));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        return fileList;
    }

    public List<PictureInfo> getBorrowerImgList() {
        return BorrowerImgList;
    }

    public void setBorrowerImgList(List<PictureInfo> borrowerImgList) {
        BorrowerImgList = borrowerImgList;
    }

    public List<PictureInfo> getInvestigationImgList() {
        return InvestigationImgList;
    }

    public void setInvestigationImgList(List<PictureInfo> investigationImgList) {
        InvestigationImgList = investigationImgList;
    }

    public int getCheckResult() {
        return CheckResult;
    }

    public void setCheckResult(int checkResult) {
        CheckResult = checkResult;
    }

    public double getBaseMoney() {
        return BaseMoney;
    }

    public void setBaseMoney(double baseMoney) {
        BaseMoney = baseMoney;
    }

    public double getMonthMoney() {
        return MonthMoney;
    }

    public void setMonthMoney(double monthMoney) {
        MonthMoney = monthMoney;
    }

	/**
	 * Returns null for a null bean or if putOpt throws. Neither the amounts nor the borrower list
	 * are written. CheckResult always is, as a string such as "1".
	 */
	public static JSONObject getJsonObject(InvestigateSocietyInsuranceBean bean) {
    	if (bean != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				// Image keys are written only when the investigation list is non-null, or for
				// result 2 when the added-image list is non-null. Result 1 then sends the
				// investigation list, result 2 sends the added-image list, and any other result
				// sends no images.
				if (bean.getInvestigationImgList() != null
						|| (bean.getCheckResult() == 2 && bean.getInvestigationImgAddList() != null)) {
					if (bean.getCheckResult() == InvestigateSocietyInsuranceBean.RESULT_WRONG) {
						jsonObject.putOpt(INVESTIGATION_IMAGES, getJsonArray(bean.getInvestigationImgList()));
					}else if(bean.getCheckResult() == 2){
                        jsonObject.putOpt(INVESTIGATION_ADD_IMAGES, getJsonArray(bean.getInvestigationImgAddList()));
                    }
				}
				jsonObject.putOpt(CHECK_RESULT, String.valueOf(bean.getCheckResult()));
				return jsonObject;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
    	return null;
    }

	/**
	 * A null list yields an empty array. For example, result 2 with investigation images present
	 * but no added images passes the guard in getJsonObject and writes an empty
	 * InvestigationAddImages array.
	 */
	private static JSONArray getJsonArray(List<PictureInfo> investigationImgList) {
    	JSONArray jsonArray = new JSONArray();
    	if (investigationImgList != null) {
			int size = investigationImgList.size();
			for (int i=0; i<size; i++) {
				PictureInfo pictureInfo = investigationImgList.get(i);
				// Each picture is serialized by PictureInfo.getJsonObject and appended in list
				// order.
				JSONObject jsonObject = PictureInfo.getJsonObject(pictureInfo);
				jsonArray.put(jsonObject);
			}
		}
		return jsonArray;
	}
}
