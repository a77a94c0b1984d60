/*
 * Serializable holder for one recommended investment on the index: a link and type, a project
 * attribute and label text. It also holds nested project details and activity details. The nested
 * classes are Serializable too, so the whole object graph can be serialized.
 */
package com.raldefen.onlinefinance.bean_cg.operate;

import java.io.Serializable;

public class IndexInvestRecommend implements Serializable {

    /**
     * addInerest is the raised rate that applies during a rate-boost activity. It is a double with
     * no range check.
     */
    public static class ActivityInfoVo implements Serializable {
        // 加息状态时的加息利率
        public double addInerest;
        // 活动Title
        public String activityTitle;
    }

    /**
     * deadline is read together with deadlineUnit: deadline 3 with unit 2 means three months, and
     * with unit 1 it means three days.
     */
    public static class ProjectInfoBean implements Serializable {

        //借款者唯一id
        public String borrowUserId;
        //借款利率
        public double borrowRate;
        //项目标的
        public double contractAmount;
        //项目投资中的标的
        public double investingAmount;
        //项目id
        public long projectId;
        //项目还款周期
        public int deadline;
        //项目还款周期单位,1：天,2：月
        public int deadlineUnit;
        //项目还款方式
        public String repaymentTypeDesc;
        //0:可投 1:售罄 ,
        public int isSoldOut;

        /**
         * True only when the flag is exactly 1. The default 0 and any other value count as still
         * available.
         */
        public boolean isSoldOut() {
            return isSoldOut == 1;
        }
    }

    public String url;
    public int type;
    //项目属性
    public int projectAttribute;

    public ProjectInfoBean projectInfo;

    // 活动信息
    public ActivityInfoVo activityInfoVo;

    //标签信息
    public String labelInformation;
}
