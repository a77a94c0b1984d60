/*
 * Builds one bill-detail record from a JSON object: the constructor copies title, number, amount,
 * bank, status and project fields through setters, turns the FundInfo array into an ordered
 * label-to-value map, and wraps an optional ProjectRedirectInfo object in the nested class of that
 * name. getStatus() can be compared against the three STATUS constants. Callers read the record
 * through getters, and the redirect data through public fields.
 */
package com.raldefen.onlinefinance.bean;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillDetails {
    public static final int STATUS_IN_PROCESS = 0; // 投资中、处理中、进行中
    public static final int STATUS_FAILD = 1; // 失败
    public static final int STATUS_SUCCESS = 2; // 成功

    private String Title; // 标题
    private String No; // 编单号
    private double Amount; // 金额
    private String HeaderImage; // 银行图片
    private String BankCode; // 银行代号
    private String BankName; // 银行名称
    private int Status; // 状态编号
    private String StatusDesc; // 状态描述
    private String AmountTypeDesc; // 金额描述 提现成功|实际到账

    /**
     * Keeps FundInfo labels in array order; a repeated label stays at its first position but takes
     * the later value.
     */
    private LinkedHashMap<String, String> infoList; // 其他信息列表

    private int ProjectType; // 项目类型
    private int ProjectId; // 项目ID
    private int ProjectRedirectType;//项目流程类型
    /**
     * Null unless the JSON holds a ProjectRedirectInfo object.
     */
    private ProjectRedirectInfo projectRedirectInfo;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String no) {
        this.No = no;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        this.Amount = amount;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        this.BankName = bankName;
    }

    public String getHeaderImage() {
        return HeaderImage;
    }

    public void setHeaderImage(String headerImage) {
        this.HeaderImage = headerImage;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        this.BankCode = bankCode;
    }

    public String getStatusDesc() {
        return StatusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.StatusDesc = statusDesc;
    }

    public LinkedHashMap<String, String> getInfoList() {
        return infoList;
    }

    public void setInfoList(LinkedHashMap<String, String> infoList) {
        this.infoList = infoList;
    }

    public String getAmountTypeDesc() {
        return AmountTypeDesc;
    }

    public void setAmountTypeDesc(String amountTypeDesc) {
        this.AmountTypeDesc = amountTypeDesc;
    }

    public int getProjectType() {
        return ProjectType;
    }

    public void setProjectType(int projectType) {
        this.ProjectType = projectType;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public void setProjectId(int projectId) {
        this.ProjectId = projectId;
    }

    public int getProjectRedirectType() {
        return ProjectRedirectType;
    }

    public void setProjectRedirectType(int projectRedirectType) {
        ProjectRedirectType = projectRedirectType;
    }

    /**
     * jsonObject must not be null; a null argument throws NullPointerException at the first
     * optString.
     */
    public BillDetails(JSONObject jsonObject) {
        setTitle(jsonObject.optString("Title"));
        setNo(jsonObject.optString("No"));
        setHeaderImage(jsonObject.optString("HeaderImage"));
        // A missing Amount becomes NaN, since optDouble gets no default here.
        setAmount(jsonObject.optDouble("Amount"));
        setBankCode(jsonObject.optString("BankCode"));
        setBankName(jsonObject.optString("BankName"));
        setStatus(jsonObject.optInt("Status"));
        setStatusDesc(jsonObject.optString("StatusDesc"));
        // A missing or non-array FundInfo leaves infoList null, not an empty map.
        setInfoList(optList(jsonObject.optJSONArray("FundInfo")));
        setAmountTypeDesc(jsonObject.optString("AmountTypeDesc"));
        // ProjectType falls back to 1 when absent, while ProjectId and ProjectRedirectType fall
        // back to 0.
        setProjectType(jsonObject.optInt("ProjectType", 1));
        setProjectId(jsonObject.optInt("ProjectId"));
        setProjectRedirectType(jsonObject.optInt("ProjectRedirectType"));

        JSONObject jsonProjectRedirect = jsonObject.optJSONObject("ProjectRedirectInfo");
        if (jsonProjectRedirect != null) {
            setProjectRedirectInfo(jsonProjectRedirect);
        }
    }

    public ProjectRedirectInfo getProjectRedirectInfo() {
        return projectRedirectInfo;
    }

    /**
     * Takes raw JSON rather than a ProjectRedirectInfo and replaces any earlier value with a fresh
     * parse.
     */
    public void setProjectRedirectInfo(JSONObject jsonProjectRedirect) {
        this.projectRedirectInfo = new ProjectRedirectInfo(jsonProjectRedirect);
    }

    /**
     * Each element's Label becomes a key and its Value the value, an empty string when either is
     * missing. An element that is not an object is logged and skipped, so the rest still load.
     */
    private LinkedHashMap<String, String> optList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        LinkedHashMap<String, String> list = new LinkedHashMap<String, String>();
        int count = jsonArray.length();
        for (int i = 0; i < count; i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                list.put(jsonObject.optString("Label"),
                        jsonObject.optString("Value"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 项目跳转信息
     */
    public static class ProjectRedirectInfo {

        /**
         * The constructor overwrites every field; keys missing from the JSON give empty strings
         * and 0.
         */
        public boolean NeedRedirect = false;
        public String Status = "";
        public String ProjectTitle = "";
        public String ProjectAddDate = "";
        public String OpId = "";
        public int ProjectId = 0;
        public String LoadServerUrl = "";
        public int ProjectRedirectType = 0;
        public String guaranteeStatusId = "";

        public ProjectRedirectInfo(JSONObject jsonProjectRedirect) {
            // True only for the integer 1; 0, a missing key or any other number gives false.
            NeedRedirect = jsonProjectRedirect.optInt("NeedRedirect", 0) == 1;
            Status = jsonProjectRedirect.optString("Status", "");
            ProjectTitle = jsonProjectRedirect.optString("ProjectTitle", "");
            ProjectAddDate = jsonProjectRedirect.optString("ProjectAddDate", "");
            OpId = jsonProjectRedirect.optString("OpId", "");
            ProjectId = jsonProjectRedirect.optInt("ProjectId", 0);
            LoadServerUrl = jsonProjectRedirect.optString("LoadServerUrl", "");
            ProjectRedirectType = jsonProjectRedirect.optInt("ProjectRedirectType", 0);
            // The JSON key GuaranteeStatusId is read into the lower-case field guaranteeStatusId.
            guaranteeStatusId = jsonProjectRedirect.optString("GuaranteeStatusId", "");
        }
    }
}
