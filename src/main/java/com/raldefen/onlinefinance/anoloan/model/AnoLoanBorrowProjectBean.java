/*
 * Holds one borrowing project listing. createBorrowProject(JSONObject) fills it from server JSON
 * and returns null on null input or on any missing required key. The distance is formatted as a
 * string when the listing is parsed. Equality and hashing depend only on mProjectId, so a bean
 * made with the public id-only constructor equals a parsed bean with the same id. The no-argument
 * createBorrowProject returns a fixed, hard-coded list.
 */
package com.raldefen.onlinefinance.anoloan.model;

import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 贷满投标
 */
public class AnoLoanBorrowProjectBean {

    private String mProjectId;
    private String mUserId;
    private String mNickName;
    private String mSex;
    private String mDistance;
    private String mAddress;
    private String mCreateTime;
    private String mHeadImage;
    private String mProjectTitle;
    /**
     * Kept as the raw server string, not as a number.
     */
    private String mProjectRate;
    /**
     * Parsed from RemainingAmount and RemainingDay; the amount can later be changed through
     * setBorrowMoney.
     */
    private double mBorrowMoney;
    private int mBorrowDay;

    private AnoLoanBorrowProjectBean() {
    }

    public AnoLoanBorrowProjectBean(String projectId) {
        this.mProjectId = projectId;
    }

    /**
     * RealName is stored as the nick name; Distance uses optDouble, so a missing value reaches
     * FormatUtil.formatDistance as NaN, while every other key is required and its absence makes
     * this return null.
     */
    public static AnoLoanBorrowProjectBean createBorrowProject(JSONObject jsonObject) {
        try {
            AnoLoanBorrowProjectBean anoLoanBorrowProjectBean = new AnoLoanBorrowProjectBean();
            if (jsonObject != null) {
                anoLoanBorrowProjectBean.mProjectId = jsonObject.getString("ProjectId");
                anoLoanBorrowProjectBean.mUserId = jsonObject.getString("UserId");
                anoLoanBorrowProjectBean.mNickName = jsonObject.getString("RealName");
                anoLoanBorrowProjectBean.mSex = jsonObject.getString("Sex");
                anoLoanBorrowProjectBean.mDistance = FormatUtil.formatDistance(jsonObject.optDouble("Distance"));
                anoLoanBorrowProjectBean.mAddress = jsonObject.getString("Address");
                anoLoanBorrowProjectBean.mCreateTime = jsonObject.getString("CreateTime");
                anoLoanBorrowProjectBean.mHeadImage = jsonObject.getString("HeadImage");
                anoLoanBorrowProjectBean.mProjectTitle = jsonObject.getString("ProjectTitle");
                anoLoanBorrowProjectBean.mProjectRate = jsonObject.getString("ProjectRate");
                anoLoanBorrowProjectBean.mBorrowMoney = jsonObject.getDouble("RemainingAmount");
                anoLoanBorrowProjectBean.mBorrowDay = jsonObject.getInt("RemainingDay");
                return anoLoanBorrowProjectBean;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //todo:测试数据
    public static List<AnoLoanBorrowProjectBean> createBorrowProject() {
        // Returns eight list entries that all refer to one instance, so a change through any entry
        // shows in all of them; its project id and user id stay null.
        List<AnoLoanBorrowProjectBean> beanList = null;
        try {
            beanList = new ArrayList<>();

            AnoLoanBorrowProjectBean anoLoanBorrowProjectBean = new AnoLoanBorrowProjectBean();
            anoLoanBorrowProjectBean.mNickName = "张三";
            anoLoanBorrowProjectBean.mSex = "男士";
            anoLoanBorrowProjectBean.mDistance = "151km";
            anoLoanBorrowProjectBean.mAddress = "湖南岳阳";
            anoLoanBorrowProjectBean.mCreateTime = "2015-07-21 08:39";
            anoLoanBorrowProjectBean.mHeadImage = "";
            anoLoanBorrowProjectBean.mProjectTitle = "千山万水总有情";
            anoLoanBorrowProjectBean.mProjectRate = "18";
            anoLoanBorrowProjectBean.mBorrowMoney = 20000;
            anoLoanBorrowProjectBean.mBorrowDay = 5;
            beanList.add(anoLoanBorrowProjectBean);
            beanList.add(anoLoanBorrowProjectBean);
            beanList.add(anoLoanBorrowProjectBean);
            beanList.add(anoLoanBorrowProjectBean);
            beanList.add(anoLoanBorrowProjectBean);
            beanList.add(anoLoanBorrowProjectBean);
            beanList.add(anoLoanBorrowProjectBean);
            beanList.add(anoLoanBorrowProjectBean);
        } catch (Exception e) {
            e.printStackTrace();
            beanList = null;
        }
        return beanList;
    }

    public String getProjectId() {
        return mProjectId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getSex() {
        return mSex;
    }

    public String getDistance() {
        return mDistance;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getHeadImage() {
        return mHeadImage;
    }

    public String getProjectTitle() {
        return mProjectTitle;
    }

    public String getProjectRate() {
        return mProjectRate;
    }

    public double getBorrowMoney() {
        return mBorrowMoney;
    }

    public int getBorrowDay() {
        return mBorrowDay;
    }

    public void setBorrowMoney(double mBorrowMoney) {
        this.mBorrowMoney = mBorrowMoney;
    }

    @Override
    public boolean equals(Object o) {
        // Only the project id is compared; beans with the same id but different amounts or titles
        // are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnoLoanBorrowProjectBean that = (AnoLoanBorrowProjectBean) o;

        return mProjectId.equals(that.mProjectId);

    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals.
        return mProjectId.hashCode();
    }
}
