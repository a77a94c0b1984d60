/*
 * Flat form of auto-invest settings. It copies the limit values as given and flattens an
 * AutoInvestSelectedBean into plain lists: product and repayment beans are reduced to their int
 * values, while rates and terms pass through as they are.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoInvestSaveBean  implements Serializable {

    public AutoInvestSaveBean(int autoUsePrize,int mustUsePrize,double minKeepBalance,double singleMaxInvestAmount,double useCouponMinInvestAmount
    ,AutoInvestSelectedBean listBean){
        this.autoUsePrize =autoUsePrize;
        this.mustUsePrize = mustUsePrize;
        this.minKeepBalance = minKeepBalance;
        this.singleMaxInvestAmount = singleMaxInvestAmount;
        this.useCouponMinInvestAmount = useCouponMinInvestAmount;
        // With a null selection, all four lists stay null. With a non-null selection, the product
        // and repayment lists are always created, even if empty, while the rate and term lists
        // take the selection's own references, which may be null.
        if(listBean != null){
            productTypes = new ArrayList<>();
            if(listBean.bidTypeList != null && !listBean.bidTypeList.isEmpty()){
                for(AutoInvestNewBean.LinkageConfigsBean.ProductTypeBean bean:listBean.bidTypeList){
                    productTypes.add(bean.value);
                }
            }
            repaymentTypes = new ArrayList<>();
            if(listBean.repaymentTypeList != null && !listBean.repaymentTypeList.isEmpty()){
               for(AutoInvestNewBean.LinkageConfigsBean.RepaymentTypeBean bean : listBean.repaymentTypeList){
                   repaymentTypes.add(bean.value);
               }
            }
            // These are shared list references, so later changes to the selection's lists show
            // here too.
            ratetTypes = listBean.rateList;
            periodTypes = listBean.deadlineList;
        }
    }

    public AutoInvestSaveBean(int autoUsePrize,int mustUsePrize,double minKeepBalance,double singleMaxInvestAmount,double useCouponMinInvestAmount
            ,AutoInvestSelectedBean listBean,int syncToAutoInvest){
       // Delegates all flattening to the six-argument constructor, then sets the sync flag that
       // the six-argument constructor leaves at 0.
       this(autoUsePrize,mustUsePrize,minKeepBalance,singleMaxInvestAmount,useCouponMinInvestAmount,listBean);
        this.syncToAutoInvest = syncToAutoInvest;
    }

    public int autoUsePrize;                //    是否自动使用红包券1、是 0、否
    public int mustUsePrize;                //    是否强制使用红包券1、是 0、否
    public double minKeepBalance;                //double	最少保留金额
    public double singleMaxInvestAmount;             //double	单词最大投资金额
    public double useCouponMinInvestAmount;            //double	使用加息券最低投资金额
    public List<Integer> productTypes;           //list	产品类型
    public List<Integer> repaymentTypes;         //list	还款方式
    public List<Double> ratetTypes;            //list	利率
    public List<AutoInvestDeadlineBean> periodTypes;            //list	期限
    public int syncToAutoInvest;   //                	int 是否需要同步自动投标 0：否 1：是
}
