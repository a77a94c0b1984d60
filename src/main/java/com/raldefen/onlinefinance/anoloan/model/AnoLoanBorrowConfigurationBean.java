/*
 * Builds a borrowing configuration from a server JSON object. createConfiguration first runs
 * paserDeadLine and paserTitles, then reads the amount and rate bounds, the optional parent-loan
 * limits, the identity photo state and the cash-back prize list into one new instance. Any
 * exception during these steps, such as a missing required key or an empty deadline or title list,
 * makes the factory return null rather than a partly filled object. After parsing, getLoanRateArea
 * turns the rate bounds into display rows, pricing each row with getBorrowRateMoney.
 */
package com.raldefen.onlinefinance.anoloan.model;

import android.content.Context;
import android.text.TextUtils;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BorrowerRedPackageBean;
import com.raldefen.onlinefinance.bean.PictureInfo;
import com.raldefen.onlinefinance.util.FormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnoLoanBorrowConfigurationBean {

    /**
     * Values for mIdentityReUpload; parsing only ever assigns YES, and NO equals the int field's
     * default of zero.
     */
    public static final int IDENTITY_REUPLOAD_NO = 0;
    public static final int IDENTITY_REUPLOAD_YES = 1;

    /**
     * Map keys of every row that getLoanRateArea produces.
     */
    public static final String KEY_SHOW_RATE = "show_rate";
    public static final String KEY_RATE = "rate";
    public static final String KEY_SHOW_MONEY = "show_money";

    /**
     * Filled together by paserDeadLine in the same order, so index i holds the raw server value in
     * one list and its display label in the other.
     */
    private List<String> mDeadLineListForApp = new ArrayList<>();
    private List<String> mDeadLineListForServer = new ArrayList<>();
    /**
     * Points at the deadline item equal to DeaLineDefault; stays 0 when nothing matches, and with
     * duplicate matches the last one wins.
     */
    private int mDefaultDeadLineIndex = 0;
    private String[] mLoanBorrowTitleArray = null;

    /**
     * Required bounds; createConfiguration fails if any of the four keys is missing.
     */
    private double mLoanMaxAmount;
    private double mLoanMinAmount;

    private int mLoanMinRate;
    private int mLoanMaxRate;

    private int mParentLoanDeadLine;
    private double mParentLoanAmount;
    /**
     * -1 means no parent rate was sent; getLoanRateArea only uses it as the cap when it is
     * positive.
     */
    private int mParentLoanRate = -1;

    //身份证认证id
    private int mIdentityAuthId;
    //身份证认证是否上传
    private boolean mIdentityIsUploaded;
    //身份证图片列表
    private ArrayList<PictureInfo> mIdentityPhotoList;
    //是否需要重新上传身份证0不需要1需要
    //	IdentityReUpload（有就是1，没有就是0）
    private int mIdentityReUpload;

    /**
     * Starts empty and is appended to during parsing; the getter hands out this same list.
     */
    private List<BorrowerRedPackageBean> mRedPacketList = new ArrayList<>();

    /**
     * Private, so instances come from createConfiguration.
     */
    private AnoLoanBorrowConfigurationBean() {
    }

    public int getParentLoanDeadLine() {
        return mParentLoanDeadLine;
    }

    public int getIdentityAuthId() {
        return mIdentityAuthId;
    }

    public boolean isIdentityIsUploaded() {
        return mIdentityIsUploaded;
    }

    public ArrayList<PictureInfo> getIdentityPhotoList() {
        return mIdentityPhotoList;
    }

    public void setIdentityIsUploaded(boolean mIdentityIsUploaded) {
        this.mIdentityIsUploaded = mIdentityIsUploaded;
    }

    public void setIdentityPhotoList(ArrayList<PictureInfo> mIdentityPhotoList) {
        this.mIdentityPhotoList = mIdentityPhotoList;
    }

    public List<BorrowerRedPackageBean> getRedPacketList() {
        return mRedPacketList;
    }

    /**
     * jsonObject must be non-null; required keys are DeaLineDefault, DeadLineList, LoanTitles,
     * LoanMaxAmount, LoanMinAmount, LoanMaxRate and LoanMinRate, because the getX calls throw when
     * a key is absent.
     */
    public static AnoLoanBorrowConfigurationBean createConfiguration(JSONObject jsonObject) {
        AnoLoanBorrowConfigurationBean bean = null;
        try {
            bean = new AnoLoanBorrowConfigurationBean();
            paserDeadLine(bean, jsonObject);
            paserTitles(bean, jsonObject);

            bean.mLoanMaxAmount = jsonObject.getDouble("LoanMaxAmount");
            bean.mLoanMinAmount = jsonObject.getDouble("LoanMinAmount");
            bean.mLoanMaxRate = jsonObject.getInt("LoanMaxRate");
            bean.mLoanMinRate = jsonObject.getInt("LoanMinRate");
            // Absent parent fields keep their defaults: amount 0.0, deadline 0, rate -1.
            if (jsonObject.has("ParentLoanAmount")) {
                bean.mParentLoanAmount = jsonObject.getDouble("ParentLoanAmount");
            }
            if (jsonObject.has("ParentLoanRate")) {
                bean.mParentLoanRate = jsonObject.getInt("ParentLoanRate");
            }

            if (jsonObject.has("ParentLoanDeadLine")) {
                bean.mParentLoanDeadLine = jsonObject.getInt("ParentLoanDeadLine");
            }

            if (jsonObject.has("IdentityAuthId")) {
                bean.mIdentityAuthId = jsonObject.getInt("IdentityAuthId");
            }

            // Only a value of exactly 1 counts as uploaded; any other number leaves the flag
            // false.
            if (jsonObject.has("IsUploadIdentityPhoto")) {
                bean.mIdentityIsUploaded = (jsonObject.getInt("IsUploadIdentityPhoto") == 1);
            }
            // getUploadPhoto catches its own errors, so a malformed IdentityList gives a short or
            // empty photo list instead of a null configuration.
            if (jsonObject.has("IdentityList")) {
                bean.mIdentityPhotoList = getUploadPhoto(jsonObject);
            }

            // The key's presence alone sets YES; its value is never read.
            if(jsonObject.has("IdentityReUpload")) {
                //如果有字段就是需要重新上传身份证正反面照片
                bean.mIdentityReUpload = IDENTITY_REUPLOAD_YES;
            }

            // Each prize entry becomes a BorrowerRedPackageBean; the opt* reads default missing
            // fields, but SuitTypes is read with getJSONArray and throws when absent, which
            // discards the whole configuration.
            if (jsonObject.has("CashBackPrizeList")) {
                JSONArray jsonArray = jsonObject.optJSONArray("CashBackPrizeList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    BorrowerRedPackageBean packageBean = new BorrowerRedPackageBean();
                    JSONObject dataJson = jsonArray.getJSONObject(i);
                    packageBean.setPrizeId(dataJson.optInt("PrizeId"));
                    packageBean.setPrizeName(dataJson.optString("PrizeName"));
                    packageBean.setPrizeDescription(dataJson.optString("PrizeDescription"));
                    packageBean.setApplyDate(dataJson.optString("ApplyDate"));
                    packageBean.setMinSuitProjectAmount(dataJson.optString("MinSuitProjectAmount"));
                    packageBean.setMaxSuitProjectAmount(dataJson.optString("MaxSuitProjectAmount"));
                    packageBean.setSuitProjectLimit(dataJson.optInt("SuitProjectLimit"));

                    JSONArray suitTypes = dataJson.getJSONArray("SuitTypes");
                    // An empty SuitTypes array still yields a zero-length array, so callers get an
                    // array in both branches.
                    if (suitTypes != null && suitTypes.length() > 0) {
                        String[] types = new String[suitTypes.length()];
                        for (int j = 0; j < suitTypes.length(); j++) {
                            types[j] = suitTypes.getString(j);
                        }
                        packageBean.setSuitTypes(types);
                    } else {
                        packageBean.setSuitTypes(new String[0]);
                    }

                    bean.mRedPacketList.add(packageBean);
                }
            }

        } catch (Exception e) {
            // Resetting to null keeps a half-filled bean from reaching the caller.
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    /**
     * Copies each IdentityList entry into a PictureInfo, with Id, FileUrl and AssortName
     * defaulting to empty strings; on an error the entries read so far are returned, and the
     * result is never null.
     */
    public static ArrayList<PictureInfo> getUploadPhoto(JSONObject data) {
        ArrayList<PictureInfo> photoList = new ArrayList<PictureInfo>();
        try {
            JSONArray picList = data.getJSONArray("IdentityList");
            for (int i = 0; i < picList.length(); i++) {
                JSONObject picJson = picList.getJSONObject(i);
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setFileID(picJson.optString("Id", ""));
                pictureInfo.setPicServiceUrl(picJson.optString("FileUrl", ""));
                pictureInfo.setAssortName(picJson.optString("AssortName", ""));
                photoList.add(pictureInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return photoList;
    }

    /**
     * 解析 贷满投标借款期限
     */
    private static boolean paserDeadLine(AnoLoanBorrowConfigurationBean bean, JSONObject jsonObject) throws Exception {
        // Example: DeadLineList ["2w","3"] with default "3" gives server ["2w","3"], app
        // ["2周","3个月"] and default index 1; an empty list or an empty item throws and aborts
        // createConfiguration.
        String deadLineDefault = jsonObject.getString("DeaLineDefault");
        JSONArray deadLineList = jsonObject.getJSONArray("DeadLineList");
        if (deadLineList.length() <= 0) {
            throw new Exception("DeadLineList 期限 内容为空");
        }
        for (int i = 0; i < deadLineList.length(); i++) {
            String deadLineItem = deadLineList.getString(i);
            if (TextUtils.isEmpty(deadLineItem)) {
                throw new Exception("deadLineItem 期限 内容为空");
            }
            if (deadLineItem.equals(deadLineDefault)) {
                bean.mDefaultDeadLineIndex = i;
            }
            bean.mDeadLineListForServer.add(deadLineItem);
            // Any item containing "w" counts as weeks and every "w" in it is replaced; all others
            // get the month suffix.
            if (deadLineItem.contains("w")) {
                bean.mDeadLineListForApp.add(deadLineItem.replace("w", "周"));
            } else {
                bean.mDeadLineListForApp.add(deadLineItem + "个月");
            }

        }
        return true;
    }

    /**
     * 解析贷满投标标题
     */
    private static boolean paserTitles(AnoLoanBorrowConfigurationBean bean, JSONObject jsonObject) throws Exception {
        // Copies LoanTitles in order into a new array sized to the list; an empty list or an empty
        // title throws.
        JSONArray titleList = jsonObject.getJSONArray("LoanTitles");
        if (titleList.length() <= 0) {
            throw new Exception("LoanTitles  标题 内容为空");
        }
        bean.mLoanBorrowTitleArray = new String[titleList.length()];
        for (int i = 0; i < titleList.length(); i++) {
            String titleItem = titleList.getString(i);
            if (TextUtils.isEmpty(titleItem)) {
                throw new Exception("titleItem  标题 内容为空");
            }
            bean.mLoanBorrowTitleArray[i] = titleItem;
        }
        return true;
    }

    /**
     * 获取利率列表
     *
     * @param money  金额
     * @param deadLineForDay 期限
     * @return 列表
     */
    public List<HashMap<String, Object>> getLoanRateArea(double money, int deadLineForDay, Context context) {
        // Produces one row per whole rate from mLoanMinRate up to the cap inclusive; e.g. min 8,
        // max 12, parent 10 gives rows 8, 9 and 10, and a minimum above the cap gives an empty
        // list.
        List<HashMap<String, Object>> datas = new ArrayList<HashMap<String, Object>>();
        int maxRate = mLoanMaxRate;
        // A positive parent rate replaces the maximum, whether it is lower or higher than it.
        if (mParentLoanRate > 0) {
            maxRate = mParentLoanRate;
        }
        for (int i = mLoanMinRate; i <= maxRate; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put(KEY_SHOW_RATE, i + "%");
            item.put(KEY_RATE, i);
            // A non-positive deadline cannot be priced, so the row shows the resource error text
            // instead of an amount.
            if (deadLineForDay > 0) {
                item.put(KEY_SHOW_MONEY, "￥" + getBorrowRateMoney(i, money, deadLineForDay));
            } else {
                item.put(KEY_SHOW_MONEY, context.getString(R.string.anoloan_borrow_rate_dilaog_error));
            }
            datas.add(item);
        }
        return datas;
    }

    public double getBorrowRateMoney(int rate, double money, int day) {
        // Simple interest on a 360-day year: rate 12, money 10000, day 30 gives 0.12 × 10000 × 30
        // / 360 = 100.
        double value = rate / 100.0 * money * (day / 360.0);
        // The value is round-tripped through FormatUtil's string form, so its precision is
        // whatever that formatter keeps.
        return Double.parseDouble(FormatUtil.formatDoubleDeleteUselessZero(value));
    }

    public List<String> getDeadLineListForApp() {
        return mDeadLineListForApp;
    }

    public List<String> getDeadLineListForServer() {
        return mDeadLineListForServer;
    }

    public int getDefaultDeadLineIndex() {
        return mDefaultDeadLineIndex;
    }

    public double getLoanMaxAmount() {
        return mLoanMaxAmount;
    }

    public double getLoanMinAmount() {
        return mLoanMinAmount;
    }

    public int getLoanMinRate() {
        return mLoanMinRate;
    }

    public int getLoanMaxRate() {
        return mLoanMaxRate;
    }

    public String[] getLoanBorrowTitleArray() {
        return mLoanBorrowTitleArray;
    }

    public double getParentLoanAmount() {
        return mParentLoanAmount;
    }

    /**
     * The int field is widened to float; -1 means no parent rate was sent.
     */
    public float getParentLoanRate() {
        return mParentLoanRate;
    }

    public void setIdentityReUpload(int mIdentityReUpload) {
        this.mIdentityReUpload = mIdentityReUpload;
    }
    public int getIdentityReUpload() {
        return mIdentityReUpload;
    }

}
