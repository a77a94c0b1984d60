/*
 * Holds a user's investigation report: profile fields plus four lists of survey entries and a list
 * of image files, all filled by decode from one JSON object. The lists start empty and decode
 * appends to them. It passes each element to SureveyItem.decode or ImageRecFile.decode and stores
 * whatever those return. Call decode once on a fresh instance, because a second call on the same
 * object adds the same entries again after the existing ones.
 */
package com.raldefen.onlinefinance.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestigationReportDetails {
    //头像
    private String HeadImage;
    //描述（用户自己的描述）
    private String Description;
    private String NickName;
    /**
     * Boxed, so it is null before decode. Afterwards it is never null, but it holds NaN when the
     * reply lacks Level, since optDouble defaults to NaN.
     */
    private Double Level;
    //用户级别
    private String RankName;
    private String UserId;
    private int GuaranteeStatusId;
    private int Sex;
    //投资认证信息
    private List<SureveyItem> WealthInfoList = new ArrayList<SureveyItem>();
    //身份认证信息
    private List<SureveyItem> IdentityInfoList = new ArrayList<SureveyItem>();
    //信用认证信息
    private List<SureveyItem> CreditInfoList = new ArrayList<SureveyItem>();
    //收入证明信息
    private List<SureveyItem> ImcomeInfoList = new ArrayList<SureveyItem>();
    //文件路径集合
    private List<ImageRecFile> FileList = new ArrayList<ImageRecFile>();
    //数据最新时间
    private String CreateDate;


    /**
     * Sets the scalar fields first, then fills the lists in the order Wealth, Identity, Credit,
     * Imcome, File. getJSONObject throws when an element is not an object, and the exception
     * leaves decode with the scalars set and the earlier lists already filled. A failed call
     * therefore leaves a partly built instance.
     */
    public void decode(JSONObject jsonObject) throws Exception {
        this.NickName = jsonObject.optString("NickName");
        this.Level = jsonObject.optDouble("Level");
        this.RankName = jsonObject.optString("RankName");
        this.UserId = jsonObject.optString("UserId");
        this.GuaranteeStatusId = jsonObject.optInt("GuaranteeStatusId");
        this.Sex = jsonObject.optInt("Sex");
        this.Description = jsonObject.optString("Description");
        this.HeadImage = jsonObject.optString("HeadImage");
        this.CreateDate = jsonObject.optString("CreateDate");
        // optJSONArray returns null for an absent or non-array key. In that case the list keeps
        // whatever it held, which is empty on a fresh instance.
        JSONArray WealthInfoList_Array = jsonObject.optJSONArray("WealthInfoList");
        if (WealthInfoList_Array != null) {
            for (int i = 0; i < WealthInfoList_Array.length(); i++) {
                // A new SureveyItem is created for each element, so the list's entries are
                // separate holders. The list receives the return value of decode, not this local
                // directly.
                SureveyItem sureveyItem = new SureveyItem();
                this.WealthInfoList.add(sureveyItem.decode(WealthInfoList_Array.getJSONObject(i)));
            }
        }
        JSONArray IdentityInfoList_Array = jsonObject.optJSONArray("IdentityInfoList");
        if (IdentityInfoList_Array != null) {
            for (int i = 0; i < IdentityInfoList_Array.length(); i++) {
                SureveyItem sureveyItem = new SureveyItem();
                this.IdentityInfoList.add(sureveyItem.decode(IdentityInfoList_Array.getJSONObject(i)));
            }
        }
        JSONArray CreditInfoList_Array = jsonObject.optJSONArray("CreditInfoList");
        if (CreditInfoList_Array != null) {
            for (int i = 0; i < CreditInfoList_Array.length(); i++) {
                SureveyItem sureveyItem = new SureveyItem();
                this.CreditInfoList.add(sureveyItem.decode(CreditInfoList_Array.getJSONObject(i)));
            }
        }
        JSONArray ImcomeInfoList_Array = jsonObject.optJSONArray("ImcomeInfoList");
        if (ImcomeInfoList_Array != null) {
            for (int i = 0; i < ImcomeInfoList_Array.length(); i++) {
                SureveyItem sureveyItem = new SureveyItem();
                this.ImcomeInfoList.add(sureveyItem.decode(ImcomeInfoList_Array.getJSONObject(i)));
            }
        }
        // Files are decoded the same way into ImageRecFile entries. If FileList was set to null
        // through its setter before decode, add would throw when the reply contains FileList.
        JSONArray FileList_Array = jsonObject.optJSONArray("FileList");
        if (FileList_Array != null) {
            for (int i = 0; i < FileList_Array.length(); i++) {
                ImageRecFile imageRecFile = new ImageRecFile();
                this.FileList.add(imageRecFile.decode(FileList_Array.getJSONObject(i)));
            }
        }
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public Double getLevel() {
        return Level;
    }

    public void setLevel(Double level) {
        Level = level;
    }

    public String getRankName() {
        return RankName;
    }

    public void setRankName(String rankName) {
        RankName = rankName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getGuaranteeStatusId() {
        return GuaranteeStatusId;
    }

    public void setGuaranteeStatusId(int guaranteeStatusId) {
        GuaranteeStatusId = guaranteeStatusId;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public List<SureveyItem> getWealthInfoList() {
        return WealthInfoList;
    }

    /**
     * Replaces the list reference outright, so later decode calls append to the supplied list, and
     * the caller and this object then share the same contents.
     */
    public void setWealthInfoList(List<SureveyItem> wealthInfoList) {
        WealthInfoList = wealthInfoList;
    }

    public List<SureveyItem> getIdentityInfoList() {
        return IdentityInfoList;
    }

    public void setIdentityInfoList(List<SureveyItem> identityInfoList) {
        IdentityInfoList = identityInfoList;
    }

    public List<SureveyItem> getCreditInfoList() {
        return CreditInfoList;
    }

    public void setCreditInfoList(List<SureveyItem> creditInfoList) {
        CreditInfoList = creditInfoList;
    }

    public List<SureveyItem> getImcomeInfoList() {
        return ImcomeInfoList;
    }

    public void setImcomeInfoList(List<SureveyItem> imcomeInfoList) {
        ImcomeInfoList = imcomeInfoList;
    }

    public List<ImageRecFile> getFileList() {
        return FileList;
    }

    public void setFileList(List<ImageRecFile> fileList) {
        FileList = fileList;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

}
