/*
 * Holds a user's auto-invest filter choices in four groups (product types, terms, repayment types
 * and rates) and converts them to and from other forms of the same data. getUserDefault builds a
 * selection from a saved user config, getInitAll builds one from every value the linkage rows
 * allow, and parseList builds one from the four option groups a selector returns. getDefaultAll
 * goes the other way, turning linkage rows into selector options whose value types parseList casts
 * back. getMySelectedBean produces display strings, and the per-group counts from toString let
 * isSelectInvestArea tell a full selection from a narrower one.
 */
package com.raldefen.onlinefinance.bean.invest;

import com.raldefen.onlinefinance.util.FormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoInvestSelectedBean implements Serializable{
    /**
     * Chosen product types; as in every other group, null or empty means no filter on that
     * dimension.
     */
    public List<AutoInvestNewBean.LinkageConfigsBean.ProductTypeBean> bidTypeList;
    public List<AutoInvestDeadlineBean> deadlineList;
    public List<AutoInvestNewBean.LinkageConfigsBean.RepaymentTypeBean> repaymentTypeList;
    public List<Double> rateList;

    /**
     * True if any group has at least one entry. Unlike the overload, this version does not treat a
     * full selection as unfiltered.
     */
    public boolean isSelectInvestArea() {
        boolean result = false;
        if (bidTypeList != null && !bidTypeList.isEmpty()) {
            result = true;
        } else if (deadlineList != null && !deadlineList.isEmpty()) {
            result = true;
        } else if (repaymentTypeList != null && !repaymentTypeList.isEmpty()) {
            result = true;
        } else if (rateList != null && !rateList.isEmpty()) {
            result = true;
        }
        return result;
    }

    /**
     * Compares only the per-group counts from toString, not the chosen values, against getInitAll
     * over configsBeans. For example, if the rows offer 2 products, 3 terms, 1 repayment type and
     * 2 rates, a 2,3,1,2 selection gives "2312" on both sides and returns false. A 1,3,1,2
     * selection gives "1312" and falls through to the per-group check.
     */
    public boolean isSelectInvestArea(List<AutoInvestNewBean.LinkageConfigsBean> configsBeans){
        boolean result = false;
        AutoInvestSelectedBean selectedBean = getInitAll(configsBeans);
        // selecting everything counts as no restriction
        if(selectedBean == null || selectedBean.toString() == null || !selectedBean.toString().equals(toString())){
            if (bidTypeList != null && !bidTypeList.isEmpty()) {
                result = true;
            } else if (deadlineList != null && !deadlineList.isEmpty()) {
                result = true;
            } else if (repaymentTypeList != null && !repaymentTypeList.isEmpty()) {
                result = true;
            } else if (rateList != null && !rateList.isEmpty()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Rebuilds the saved filters as beans by looking up each saved product and repayment code
     * among the linkage rows and taking the bean from the first row with that value; codes that no
     * row carries are dropped. Returns null unless the input, its userConfig and a non-empty
     * linkageConfigs are all present. Groups the user left empty stay null.
     */
    public static AutoInvestSelectedBean getUserDefault(AutoInvestNewBean autoInvestNewBean){
        AutoInvestSelectedBean result = new AutoInvestSelectedBean();
        if(autoInvestNewBean!= null && autoInvestNewBean.userConfig != null && autoInvestNewBean.linkageConfigs != null && !autoInvestNewBean.linkageConfigs.isEmpty()){
           AutoInvestNewBean.UserConfigBean userConfig = autoInvestNewBean.userConfig;
            if(userConfig.productTypes != null && !userConfig.productTypes.isEmpty()){
                result.bidTypeList = new ArrayList<>();
                for(Integer productTypeValue : userConfig.productTypes){
                    for(AutoInvestNewBean.LinkageConfigsBean linkageConfigsBean : autoInvestNewBean.linkageConfigs){
                        // With saved code 3 and rows whose products are 1, 3, 3, the bean from the
                        // second row is added once and the loop breaks.
                        if(linkageConfigsBean != null && linkageConfigsBean.productType != null && productTypeValue == linkageConfigsBean.productType.value){
                            result.bidTypeList.add(linkageConfigsBean.productType);
                            break;
                        }
                    }
                }
            }

            if(userConfig.ratetTypes != null && !userConfig.ratetTypes.isEmpty()){
                // The saved rate list is used directly, not copied, so later edits to rateList
                // also change userConfig.ratetTypes.
                result.rateList = userConfig.ratetTypes;
            }

            if(userConfig.repaymentTypes != null && !userConfig.repaymentTypes.isEmpty()){
                result.repaymentTypeList = new ArrayList<>();
                for(Integer repaymentType : userConfig.repaymentTypes){
                    for(AutoInvestNewBean.LinkageConfigsBean linkageConfigsBean : autoInvestNewBean.linkageConfigs){
                        if(linkageConfigsBean!= null && linkageConfigsBean.repaymentType != null && repaymentType == linkageConfigsBean.repaymentType.value){
                            result.repaymentTypeList.add(linkageConfigsBean.repaymentType);
                            break;
                        }
                    }
                }
            }

            if(userConfig.periodTypes != null && !userConfig.periodTypes.isEmpty()){
                result.deadlineList = new ArrayList<>();
                // Terms are copied into a new list, but the term beans themselves are shared with
                // userConfig.
                for(AutoInvestDeadlineBean bean : userConfig.periodTypes){
                    result.deadlineList.add(bean);
                }
            }
        }else {
            result = null;
        }
        return result;
    }

    /**
     * Collects every distinct product, term, repayment type and rate across the rows, in
     * first-seen order, giving the everything-selected state. Returns null for a null or empty
     * list.
     */
    public static AutoInvestSelectedBean getInitAll(List<AutoInvestNewBean.LinkageConfigsBean> linkageConfigsBeans){
        AutoInvestSelectedBean result = new AutoInvestSelectedBean();
        if( linkageConfigsBeans != null && !linkageConfigsBeans.isEmpty()){
            result.bidTypeList = new ArrayList<>();
            result.deadlineList = new ArrayList<>();
            result.repaymentTypeList = new ArrayList<>();
            result.rateList = new ArrayList<>();
            for(AutoInvestNewBean.LinkageConfigsBean linkageConfigsBean : linkageConfigsBeans){
                // indexOf relies on the value-based equals of the nested beans, so rows that
                // repeat product 1 contribute it once; terms match on both length and unit.
                if (linkageConfigsBean.productType != null && result.bidTypeList.indexOf(linkageConfigsBean.productType) == -1)
                    result.bidTypeList.add(linkageConfigsBean.productType);
                if( linkageConfigsBean.periodType != null && result.deadlineList.indexOf(linkageConfigsBean.periodType) == -1)
                    result.deadlineList.add(linkageConfigsBean.periodType);
                if(linkageConfigsBean.repaymentType != null && result.repaymentTypeList.indexOf(linkageConfigsBean.repaymentType) == -1)
                    result.repaymentTypeList.add(linkageConfigsBean.repaymentType);
                // Rates are deduplicated by their Double value, because RateTypeBean has no equals
                // of its own.
                if(linkageConfigsBean.rateType != null && result.rateList.indexOf(linkageConfigsBean.rateType.value) == -1)
                    result.rateList.add(linkageConfigsBean.rateType.value);
            }
        }else {
            result = null;
        }
        return result;
    }

    /**
     * Converts each row into selector options, one output row per input row, with no
     * deduplication. A null or empty input returns a new bean whose linkageConfigs is left
     * unassigned rather than null.
     */
    public static InvestManySelectorBean getDefaultAll(List<AutoInvestNewBean.LinkageConfigsBean> linkageConfigsBeans){
        InvestManySelectorBean result = new InvestManySelectorBean();
        if(linkageConfigsBeans != null && !linkageConfigsBeans.isEmpty()){
            List<InvestSelectorBean.LinkageConfigs> linkageConfigsList = new ArrayList<>();
            for(AutoInvestNewBean.LinkageConfigsBean c:linkageConfigsBeans){
                InvestSelectorBean.LinkageConfigs configs = new  InvestSelectorBean.LinkageConfigs();
                if(c.productType != null) {
                    InvestSelectorBean.Options options = new InvestSelectorBean.Options();
                    options.name = c.productType.name;
                    options.value = c.productType.value;
                    configs.productType = options;
                }
                if(c.periodType != null) {
                    InvestSelectorBean.Options options = new InvestSelectorBean.Options();
                    options.name = c.periodType.getName();
                    // A term option carries the whole AutoInvestDeadlineBean as its value and the
                    // getName text as its label. Product and repayment options carry boxed ints
                    // and rate options a boxed double; parseList casts these same types back.
                    options.value = c.periodType;
                    configs.periodType = options;
                }
                if(c.repaymentType != null) {
                    InvestSelectorBean.Options options = new InvestSelectorBean.Options();
                    options.name = c.repaymentType.name;
                    options.value = c.repaymentType.value;
                    configs.repaymentType = options;
                }
                if(c.rateType != null) {
                    InvestSelectorBean.Options options = new InvestSelectorBean.Options();
                    options.name = c.rateType.name;
                    options.value = c.rateType.value;
                    configs.rateType = options;
                }
                linkageConfigsList.add(configs);
            }
            result.linkageConfigs = linkageConfigsList;
        }
        return  result;
    }

    /**
     * Builds display labels per group: names for products and repayment types, getName for terms,
     * and percentages for rates. Groups with nothing chosen stay null.
     */
    public MyAutoInvestSelectedBean getMySelectedBean(){
        MyAutoInvestSelectedBean result = new MyAutoInvestSelectedBean();
        if(bidTypeList != null && !bidTypeList.isEmpty()){
            ArrayList<String> product = new ArrayList<>();
            for(AutoInvestNewBean.LinkageConfigsBean.ProductTypeBean bean:bidTypeList){
                product.add(bean.name);
            }
            result.product = product;
        }

        if(deadlineList != null && !deadlineList.isEmpty()){
            ArrayList<String> period = new ArrayList<>();
            for(AutoInvestDeadlineBean bean:deadlineList){
                period.add(bean.getName());
            }
            result.period = period;
        }

        if(repaymentTypeList != null && !repaymentTypeList.isEmpty()){
            ArrayList<String> repaymentTypes = new ArrayList<>();
            for(AutoInvestNewBean.LinkageConfigsBean.RepaymentTypeBean bean:repaymentTypeList){
                repaymentTypes.add(bean.name);
            }
            result.repayment = repaymentTypes;
        }

        if(rateList != null && !rateList.isEmpty()){
            ArrayList<String> rates = new ArrayList<>();
            for(double d : rateList){
                // Rates are fractions scaled by 100 before formatting, so 0.5 is formatted from
                // 50.0 and shown with a trailing percent sign.
                rates.add(FormatUtil.formatDoubleDeleteUselessZero(d*100)+"%");
            }
            result.rate = rates;
        }
        return result;
    }

    // expects four groups in order: product type, period, repayment type, rate
    public static AutoInvestSelectedBean parseList(ArrayList<ArrayList<InvestSelectorBean.Options>> rruslt){
        // Returns null unless exactly four groups are given; a null or empty group leaves its
        // field null.
        AutoInvestSelectedBean result = new AutoInvestSelectedBean();
        if(rruslt == null || rruslt.isEmpty() || rruslt.size() !=4){
            result = null;
        }else {
            ArrayList<InvestSelectorBean.Options> list;
            //bidTypeList;
            list = rruslt.get(0);
            if(list != null && !list.isEmpty()){
                List< AutoInvestNewBean.LinkageConfigsBean.ProductTypeBean> productTypeBeans = new ArrayList<>();
                for(InvestSelectorBean.Options options : list){
                    AutoInvestNewBean.LinkageConfigsBean.ProductTypeBean bean = new AutoInvestNewBean.LinkageConfigsBean.ProductTypeBean();
                    bean.name = options.name;
                    // Product and repayment option values must be Integer and rate values Double,
                    // matching what getDefaultAll stores; any other type makes the cast throw
                    // ClassCastException.
                    bean.value = (Integer)options.value;
                    productTypeBeans.add(bean);
                }
                result.bidTypeList = productTypeBeans;
            }

            list = rruslt.get(1);
            if(list != null && !list.isEmpty()){
                List< AutoInvestDeadlineBean> periodTypeBeans = new ArrayList<>();
                for(InvestSelectorBean.Options options : list){
                    // The term option's value is the term bean itself, reused without copying.
                    AutoInvestDeadlineBean deadlineBean = (AutoInvestDeadlineBean)options.value;
                    periodTypeBeans.add(deadlineBean);
                }
                result.deadlineList = periodTypeBeans;
            }

            list = rruslt.get(2);
            if(list != null && !list.isEmpty()){
                List< AutoInvestNewBean.LinkageConfigsBean.RepaymentTypeBean> repaymentTypeBeans = new ArrayList<>();
                for(InvestSelectorBean.Options options : list){
                    AutoInvestNewBean.LinkageConfigsBean.RepaymentTypeBean bean = new AutoInvestNewBean.LinkageConfigsBean.RepaymentTypeBean();
                    bean.name = options.name;
                    bean.value = (Integer)options.value;
                    repaymentTypeBeans.add(bean);
                }
                result.repaymentTypeList = repaymentTypeBeans;
            }

            list = rruslt.get(3);
            if(list != null && !list.isEmpty()){
                List<Double> ratetTypeBeans = new ArrayList<>();
                for(InvestSelectorBean.Options options : list){
                    ratetTypeBeans.add((double)options.value);
                }
                result.rateList = ratetTypeBeans;
            }
        }
        return result;
    }

    // one digit per group: count of selected entries, "0" when none
    @Override
    public String toString(){
        // Produces the per-group counts that isSelectInvestArea compares: 2 products, no terms, 1
        // repayment type and 3 rates give "2013".
        StringBuilder builder = new StringBuilder();
        if(bidTypeList != null && !bidTypeList.isEmpty()){
            builder.append(bidTypeList.size());
        }else {
            builder.append("0");
        }
        if(deadlineList != null && !deadlineList.isEmpty()){
            builder.append(deadlineList.size());
        }else {
            builder.append("0");
        }
        if(repaymentTypeList != null && !repaymentTypeList.isEmpty()){
            builder.append(repaymentTypeList.size());
        }else {
            builder.append("0");
        }
        if(rateList != null && !rateList.isEmpty()){
            builder.append(rateList.size());
        }else {
            builder.append("0");
        }
        return builder.toString();
    }
}
