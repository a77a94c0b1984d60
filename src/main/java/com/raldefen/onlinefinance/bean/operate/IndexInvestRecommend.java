/*
 * Describes one recommended investment on the home page: its type and flags, a label text, the
 * project details, an optional activity bonus and a link. The nested classes hold the project and
 * activity parts. All are public fields filled from outside.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.io.Serializable;

/**
 * 首页投资推荐
 */

public class IndexInvestRecommend implements Serializable {

    /**
     * type : 1
     * isNovice : 0
     * projectAttribute : 0
     * labelInformation : string
     * projectInfo : {"isSoldOut":0,"projectId":0,"borrowUserId":"string","borrowRate":0,"deadline":0,"deadlineUnit":0,"investingAmount":0,"contractAmount":0,"repaymentTypeDesc":"string"}
     */
    public int type;
    public int isNovice;
    public int projectAttribute;
    public String labelInformation;
    /**
     * isSoldOut : 0
     * projectId : 0
     * borrowUserId : string
     * borrowRate : 0
     * deadline : 0
     * deadlineUnit : 0
     * investingAmount : 0
     * contractAmount : 0
     * repaymentTypeDesc : string
     */
    public ProjectInfoBean projectInfo;

    /** 活动推荐 */
    public ActivityInfoVo activityInfoVo;
    /** 活动T+ 链接*/
    public String url;

    /**
     * Implements Serializable because the outer object holds it as a field; without this,
     * serializing a recommendation with an activity set would throw NotSerializableException.
     */
    public static class ActivityInfoVo implements Serializable {

        /** 活动名称 */
        public String activityTitle;
        /** 额外年化率 */
        public double addInerest;
    }

    /**
     * Also Serializable for the same reason as ActivityInfoVo. projectId is a long, while the
     * sample data shows it only as 0.
     */
    public static class ProjectInfoBean implements Serializable {
        public int isSoldOut;
        public long projectId;
        public String borrowUserId;
        public double borrowRate;
        public int deadline;
        public int deadlineUnit;
        public double investingAmount;
        public double contractAmount;
        public String repaymentTypeDesc;

        /**
         * Treats only the value 1 as sold out; 0 and any other value read as still open.
         */
        public boolean isSoldOut() {
            return isSoldOut == 1;
        }
    }
}
