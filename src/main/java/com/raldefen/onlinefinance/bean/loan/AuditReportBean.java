/*
 * Holds an audit report for a loan: shop and business details, credit and repayment notes, risk
 * and financial text, complaints, contacts and several lists of file links. Two switch-based
 * getters turn the integer codes for platform and business model into Chinese labels. The picture
 * getters each build a fresh list of PictureInfo, one per source entry, taking only its URL. They
 * never return null and never change the source lists.
 */
package com.raldefen.onlinefinance.bean.loan;

import com.raldefen.onlinefinance.bean.PictureInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 审核报告
 */
public class AuditReportBean implements Serializable {
    //企业信息
    public String internetShopName;//网店名称
    public int commercePlatform;//交易平台
    public String shopOfficialWebsite;//商铺官网
    public String onlineShopRank;//网店等级
    /**
     * Starts at -1, unlike the other int codes here, which start at 0, so an unset value can be
     * told apart from code 0.
     */
    public int commerceType = -1;
    public int managementModel;//经营模式
    public int zhimaScore;//芝麻分
    //淘宝信息
    public double creditTotalAmount;//太平洋信用总额度
    public String repaymentSource;//还款来源
    public String income;
    //借款意向
    public String loanDesc;//借款说明
    public String loanSnapshotImlUrl;//借款意向图
    //风控信息
    public String riskResults;//风控结论
    public String safeguards;//保障措施
    //财务信息
    public String financialSituation;
    public String charterUrl; // 企业章程
    public String repaymentAbilityChange;//还款能力变化
    //投诉
    public String caseComplaint;//个案投诉
    public String punishComplaint;//归纳投诉

    //添加其他列表
    public String creditBasis;// 授信基础
    // 债务情况
    public String debtSituation;
    public String otherInformation;//其他信息
    //联系人信息
    public List<LinkManInfoListBean> linkManInfoList;

    public List<RelatedFileListBean> houseFileList; // 房产
    public List<RelatedFileListBean> relationFileList; // 核实
    public List<RelatedFileListBean> contractFileList; // 购销
    public List<RelatedFileListBean> certificateList; // 征信单
    public List<ImgFileListBean> imgFileList;

    /**
     * Returns a label rather than the stored int: 0 to 4 map to five platform names, and any other
     * value, such as -1 or 7, leaves the result as an empty string.
     */
    public String getCommercePlatform() {
        String platform = "";

        switch (commercePlatform) {
            case 0:
                platform = "淘宝";

                break;
            case 1:
                platform = "天猫";

                break;
            case 2:
                platform = "京东";

                break;
            case 3:
                platform = "亚马逊";

                break;
            case 4:
                platform = "其它";

                break;
        }
        return platform;
    }

    /**
     * Maps 0, 1 and 2 to online, online plus offline, and offline; any other value gives an empty
     * string. The int field has no getter of its own, so this label is the only accessor for it.
     */
    public String getManagementModel() {
        String model = "";

        switch (managementModel) {
            case 0:
                model = "线上";

                break;
            case 1:
                model = "线上+线下";

                break;
            case 2:
                model = "线下";

                break;
        }
        return model;
    }

    /**
     * Returns a new list, which is empty when imgFileList is null or empty. Otherwise it holds one
     * PictureInfo per entry, in list order, carrying only imgUrl; subType is dropped and null URLs
     * are passed through.
     */
    public List<PictureInfo> getImageFileList() {
        List<PictureInfo> pictureInfoList = new ArrayList<>();
        if (imgFileList == null || imgFileList.size() == 0)
            return pictureInfoList;


        for (ImgFileListBean imgUrl : imgFileList) {
            PictureInfo pictureInfo = new PictureInfo();
            pictureInfo.setPicServiceUrl(imgUrl.imgUrl);
            pictureInfoList.add(pictureInfo);
        }
        return pictureInfoList;
    }

    /**
     * Joins house, relation and contract files in that order, skipping null lists, then makes one
     * PictureInfo per fileUrl. For example, 2 house files, no relation list and 1 contract file
     * give 3 pictures, house first and contract last. Duplicates are kept, and fileSort plays no
     * part in the order.
     */
    public List<PictureInfo> getCreditPics() {
        List<RelatedFileListBean> list = new ArrayList<>();
        if (null != houseFileList)
            list.addAll(houseFileList);
        if (null != relationFileList)
            list.addAll(relationFileList);
        if (null != contractFileList)
            list.addAll(contractFileList);
        List<PictureInfo> pictureInfoList = new ArrayList<>();
        if (list == null || list.size() == 0)
            return pictureInfoList;

        for (RelatedFileListBean tmp : list) {
            PictureInfo pictureInfo = new PictureInfo();
            pictureInfo.setPicServiceUrl(tmp.fileUrl);
            pictureInfoList.add(pictureInfo);
        }
        return pictureInfoList;
    }

    /**
     * Works like getCreditPics but also appends certificateList last. With the example above plus
     * 3 certificates it returns 6 pictures, with the certificate ones at the end.
     */
    public List<PictureInfo> getCertificatePics() {
        List<RelatedFileListBean> list = new ArrayList<>();
        if (null != houseFileList)
            list.addAll(houseFileList);
        if (null != relationFileList)
            list.addAll(relationFileList);
        if (null != contractFileList)
            list.addAll(contractFileList);
        if (certificateList != null)
            list.addAll(certificateList);
        List<PictureInfo> pictureInfoList = new ArrayList<>();
        if (list == null || list.isEmpty())
            return pictureInfoList;

        for (RelatedFileListBean tmp : list) {
            PictureInfo pictureInfo = new PictureInfo();
            pictureInfo.setPicServiceUrl(tmp.fileUrl);
            pictureInfoList.add(pictureInfo);
        }
        return pictureInfoList;
    }

    //图片类
    public static class RelatedFileListBean {
        /**
         * The picture getters read only fileUrl; fileSort is carried but not used for ordering
         * here.
         */
        public String fileUrl;
        public int fileSort;

        public RelatedFileListBean() {
        }
    }

    //联系人类
    public static class LinkManInfoListBean {
        public int orderNo;//序号
        public String name;//姓名
        public int relation;//与本人关系(1亲人2朋友3同事4战友)
        public String mobileNo;//手机号
    }

    /**
     * Entries of imgFileList; getImageFileList copies only imgUrl into each PictureInfo.
     */
    public static class ImgFileListBean {
        public int subType;
        public String imgUrl;
    }
}
