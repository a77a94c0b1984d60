/*
 * Holds an investigation's work section, parsed from JSON. The company name, address, position and
 * phone default to empty strings. Two URL arrays are read: WorkProveImgList feeds
 * investigateImages, and the SocialInsuranceInfo array feeds SocietyInsuranceImgList and then
 * insuranceImages. For a non-null input all four lists are created, even when the arrays are
 * missing.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工作信息
 */
public class ConfirmInvestigateWorkInfo implements Serializable {
    /**
     * JSON keys; SOCIAL_INSURANCE_INFO fills SocietyInsuranceImgList, and each other key fills the
     * field of the matching name.
     */
    private static final String COMPANY_NAME = "CompanyName";
    private static final String COMPANY_ADDRESS = "CompanyAddress";
    private static final String COMPANY_TEL = "CompanyTel";
    private static final String WORK_PROVE_IMGLIST = "WorkProveImgList";
    private static final String SOCIAL_INSURANCE_INFO = "SocialInsuranceInfo";
    private static final String POSITION = "Position";
    private String CompanyName;      // 公司名称
    private String Position;        // 职位
    private String CompanyAddress;   // 地址
    private String CompanyTel;  // 电话

    /**
     * Raw URL lists; investigateImages and insuranceImages are built from the first and second of
     * these, one image per URL, in order.
     */
    private List<String> WorkProveImgList;
    private List<String> SocietyInsuranceImgList;
    private List<InvestigateImage> investigateImages;
    private List<InvestigateImage> insuranceImages;


    public List<String> getWorkProveImgList() {
        return WorkProveImgList;
    }

    /**
     * Only the URL list is replaced; the image list built from it is not rebuilt.
     */
    public void setWorkProveImgList(List<String> workProveImgList) {
        WorkProveImgList = workProveImgList;
    }

    public List<InvestigateImage> getInvestigateImages() {
        return investigateImages;
    }

    public void setInvestigateImages(List<InvestigateImage> investigateImages) {
        this.investigateImages = investigateImages;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    public String getCompanyTel() {
        return CompanyTel;
    }

    public void setCompanyTel(String companyTel) {
        CompanyTel = companyTel;
    }

    public List<String> getSocietyInsuranceImgList() {
        return SocietyInsuranceImgList;
    }

    public void setSocietyInsuranceImgList(List<String> societyInsuranceImgList) {
        SocietyInsuranceImgList = societyInsuranceImgList;
    }

    public List<InvestigateImage> getInsuranceImages() {
        return insuranceImages;
    }

    public void setInsuranceImages(List<InvestigateImage> insuranceImages) {
        this.insuranceImages = insuranceImages;
    }

    /**
     * A null object leaves every field null.
     */
    public ConfirmInvestigateWorkInfo(JSONObject jsonObject) {
        if (null != jsonObject) {
            this.setCompanyName(jsonObject.optString(COMPANY_NAME, ""));
            this.setCompanyAddress(jsonObject.optString(COMPANY_ADDRESS, ""));
            this.setPosition(jsonObject.optString(POSITION, ""));
            this.setCompanyTel(jsonObject.optString(COMPANY_TEL, ""));
            // optJSONArray gives null when the key is missing or not an array; the list is still
            // created, so it ends up empty.
            JSONArray workProveImgArray = jsonObject.optJSONArray(WORK_PROVE_IMGLIST);
            WorkProveImgList = new ArrayList<String>();
            if (null != workProveImgArray && workProveImgArray.length() > 0) {
                for (int i = 0; i < workProveImgArray.length(); i++) {
                    // optString stores each element as text whatever its JSON type.
                    WorkProveImgList.add(workProveImgArray.optString(i));
                }
            }
            // The insurance array is read the same way but kept separate, so proof and insurance
            // URLs never mix.
            JSONArray socialArray = jsonObject.optJSONArray(SOCIAL_INSURANCE_INFO);
            SocietyInsuranceImgList = new ArrayList<String>();
            if (null != socialArray && socialArray.length() > 0) {
                for (int i = 0; i < socialArray.length(); i++) {
                    SocietyInsuranceImgList.add(socialArray.optString(i));
                }
            }
            // Example: proof ["w1"] and insurance ["s1","s2"] give one image here and two in
            // insuranceImages.
            investigateImages = new ArrayList<InvestigateImage>();
            if (null != WorkProveImgList && WorkProveImgList.size() > 0) {
                for (int i = 0; i < WorkProveImgList.size(); i++) {
                    InvestigateImage image = new InvestigateImage();
                    image.setSmallImageUrl(WorkProveImgList.get(i));
                    investigateImages.add(image);
                }
            }
            insuranceImages = new ArrayList<InvestigateImage>();
            if (null != SocietyInsuranceImgList && SocietyInsuranceImgList.size() > 0) {
                for (int i = 0; i < SocietyInsuranceImgList.size(); i++) {
                    InvestigateImage image = new InvestigateImage();
                    image.setSmallImageUrl(SocietyInsuranceImgList.get(i));
                    insuranceImages.add(image);
                }
            }
        }
    }
}
