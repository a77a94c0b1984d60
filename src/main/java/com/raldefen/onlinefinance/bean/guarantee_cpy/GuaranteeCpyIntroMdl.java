/*
 * Parses a guarantee company's introduction from a JSON object into public string fields plus a
 * list of document images. Every scalar field is read as a string, and absent keys become empty
 * strings. So status values such as AttentionStatus are compared as text.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 担保机构-介绍
 */
public class GuaranteeCpyIntroMdl {

    /**
     * Text values for AttentionStatus, which is kept as a string rather than parsed to a number.
     */
    public static final String NOT_FOLLOWED = "0";
    public static final String FOLLOWED = "1";
    /**
     * 公司Id
     */
    public String CompanyId;
    /**
     * 公司业务ID
     */
    public String BusinessId;
    /**
     * 公司名称
     */
    public String CompanyName;

    /**
     * 公司LOGO地址
     */
    public String CompanyLOGO;
    /**
     * 公司负责人昵称
     */
    public String CompanyLeaderNickName;
    /**
     * 公司负责人性别
     */
    public String CompanyLeaderSex;
    /**
     * 所在城市
     */
    public String City;

    /**
     * 审核状态
     */
    public String AuditStatus;

    /**
     * 公司简介
     */
    public String CompanyIntroduction;

    /**
     * 关注状态
     */
    public String AttentionStatus;

    public ArrayList<CompanyDocument> QFiles = new ArrayList<CompanyDocument>();

    public GuaranteeCpyIntroMdl(JSONObject obj) {
        if (obj != null) {
            this.CompanyId = obj.optString("CompanyId", "");
            this.BusinessId = obj.optString("BusinessId", "");
            this.CompanyName = obj.optString("CompanyName", "");
            this.CompanyLOGO = obj.optString("CompanyLOGO", "");
            this.CompanyLeaderNickName = obj.optString("CompanyLeaderNickName", "");
            this.CompanyLeaderSex = obj.optString("CompanyLeaderSex", "");
            this.City = obj.optString("City", "");
            this.AuditStatus = obj.optString("AuditStatus", "");
            this.CompanyIntroduction = obj.optString("CompanyIntroduction", "");
            this.AttentionStatus = obj.optString("AttentionStatus", "");
            try {
                // A missing QFiles key throws JSONException, which is caught. The list then stays
                // empty while the fields read above stay set.
                JSONArray jsonArray = (JSONArray) obj.get("QFiles");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    // Each entry needs ImageUrl and ImageName, and getString throws on a missing
                    // one, which ends the loop with earlier documents kept. Adding at index i
                    // appends, since the list grows by one item per pass.
                    QFiles.add(i, new CompanyDocument(object.getString("ImageUrl"), object.getString("ImageName")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
