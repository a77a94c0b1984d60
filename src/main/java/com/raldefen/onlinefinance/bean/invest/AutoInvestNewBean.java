/*
 * Holds the auto-invest settings data: whether the feature is on, whether its instructions were
 * read, the user's saved limits and filters, default limits, contract links and the list of
 * allowed filter combinations. Flags are stored as ints, and the is-methods turn them into
 * booleans, treating only 1 as true. AutoInvestSelectedBean reads userConfig and linkageConfigs to
 * build the selection a user edits. The nested product, repayment and term types also serve as the
 * items of that selection.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;
import java.util.List;

public class AutoInvestNewBean implements Serializable {
    public int readFlag;                //    0：未阅读过自动投标说明 1：:已阅读过自动投标说明
    public int enableAuto;                //    是否开启自动投标   1已开启，0关闭
    public UserConfigBean userConfig;
    public ContractInfoBean contractInfo;
    public double minInvestAmount;//    最小投资金额
    public DefaultConfigBean defaultConfig;
    /**
     * Each entry is one allowed combination of product type, rate, repayment type and term. The
     * same value can recur across entries, so code reading these entries deduplicates.
     */
    public List<LinkageConfigsBean> linkageConfigs;

    /**
     * Only 1 counts as enabled; 0 or any other value reads as off.
     */
    public boolean isEnableAuto() {
        return enableAuto == 1;
    }

    public boolean isReadFlag() {
        return readFlag == 1;
    }

    public static class ContractInfoBean implements Serializable{
        public String autoInvestContractUrl;
        public String commissionAuthorizeAgreementUrl;
        public String riskTipsUrl;
    }

    /**
     * The user's own saved settings. The four lists hold raw codes, rates and terms, which
     * AutoInvestSelectedBean.getUserDefault matches against the linkage entries.
     */
    public static class UserConfigBean implements Serializable {
        public double minKeepBalance;                //double	最少保留金额
        public int autoUsePrize;                //    是否自动使用红包券1、是 0、否
        public int mustUsePrize;                //    是否强制使用红包券1、是 0、否
        public double singleMaxInvestAmount;       //double	单词最大投资金额
        public double useCouponMinInvestAmount;        //double	使用加息券最低投资金额
        public List<Integer> productTypes;           //list	产品类型
        public List<Double> ratetTypes;            //list	利率
        public List<Integer> repaymentTypes;         //list	还款方式
        public List<AutoInvestDeadlineBean> periodTypes;            //list	期限
        public int syncToAutoInvest;                   //int 是否需要同步自动投标

        public boolean isAutoUsePrize(){
            return autoUsePrize == 1;
        }

        public boolean isMustUsePrize(){
            return mustUsePrize == 1;
        }

        public boolean isSyncToAutoInvest(){
            return syncToAutoInvest == 1;
        }
        /**
         * True when at least one of the four filter lists has an entry. Null and empty lists both
         * count as no filter, so four empty lists give false.
         */
        public  boolean isSelectInvestArea(){
            boolean result = false;
            if(productTypes != null && !productTypes.isEmpty()){
                result = true;
            }else if(repaymentTypes != null && !repaymentTypes.isEmpty()){
                result = true;
            }else if(periodTypes != null && !periodTypes.isEmpty()){
                result = true;
            }else if(ratetTypes != null && !ratetTypes.isEmpty()){
                result = true;
            }
            return result;
        }
    }

    /**
     * Fallback limit values, using the same int-flag convention as UserConfigBean but with no
     * filter lists.
     */
    public static class DefaultConfigBean implements Serializable {
        public int autoUsePrize;                //    是否自动使用红包券1、是 0、否
        public int mustUsePrize;                //    是否强制使用红包券1、是 0、否
        public int syncToAutoInvest;                   //int 是否需要同步自动投标 0:否 1:是
        public double minKeepBalance;                //double	最少保留金额
        public double singleMaxInvestAmount;             //double	单词最大投资金额
        public double useCouponMinInvestAmount;            //double	使用加息券最低投资金额
        public boolean isAutoUsePrize(){
            return autoUsePrize == 1;
        }

        public boolean isMustUsePrize(){
            return mustUsePrize == 1;
        }
        public boolean isSyncToAutoInvest() {
            return syncToAutoInvest == 1;
        }
    }

    public static class LinkageConfigsBean implements Serializable {
        public RepaymentTypeBean repaymentType;             //object	还款方式
        public RateTypeBean rateType;                  //	object	利率
        public ProductTypeBean productType;               //object	产品类型
        public AutoInvestDeadlineBean periodType;                 //	object	期限

        /**
         * Equality uses only the numeric value and ignores name, so a bean rebuilt from a selector
         * option matches one from the linkage entries.
         */
        public static class ProductTypeBean implements Serializable {
            public String name;
            public int value;
            @Override
            public boolean equals(Object obj) {
                if(obj instanceof ProductTypeBean){
                    ProductTypeBean bean = (ProductTypeBean)obj;
                    return bean.value == value;
                }
                return super.equals(obj);
            }
        }

        /**
         * Has no equals override; code comparing rates compares the Double value instead of these
         * beans.
         */
        public static class RateTypeBean implements Serializable {
            public String name;
            public double value;
        }

        /**
         * Equal by value alone, like ProductTypeBean; any other type falls back to identity.
         */
        public static class RepaymentTypeBean implements Serializable {
            public String name;
            public int value;

            @Override
            public boolean equals(Object obj) {
                if(obj instanceof RepaymentTypeBean){
                    RepaymentTypeBean bean = (RepaymentTypeBean) obj;
                    return  bean.value == value;
                }
                return super.equals(obj);
            }
        }
    }
}
