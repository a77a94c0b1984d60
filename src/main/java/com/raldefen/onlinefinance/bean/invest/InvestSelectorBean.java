/*
 * Builds a cascading investment filter from linkageConfigs, where each row links one product,
 * period, repayment and rate option and, optionally, an investable option. The lazy getAllX
 * getters collapse the rows into one master list per group, keeping the first option seen for each
 * name and sorting by sort. initAllGroupForShow copies those lists into the Temp lists that are
 * shown to the user. When an option is tapped, updateOptionTemp keeps one checked option per group
 * and rebuilds the downstream Temp lists from the rows that match the upstream checks. Call
 * initAllGroup and initAllIndex first, because the Temp copies and the index switch depend on
 * them.
 */
package com.raldefen.onlinefinance.bean.invest;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InvestSelectorBean implements Serializable {
    /**
     * Group ids stored in Options.index; cleanChecked also accepts 0, meaning every linked group.
     */
    public static final int PRODUCT = 1;
    public static final int PERIOD = 2;
    public static final int REPAYMENT = 3;
    public static final int RATE = 4;
    public static final int INVESTABLE = 5;
    public static final int FAVORABLE = 6;
    /**
     * Each row is one allowed product, period, repayment, rate and investable combination; the
     * master and Temp lists hold these same Options instances, so isChecked set through a list is
     * seen in the rows too.
     */
    public List<LinkageConfigs> linkageConfigs;
    /**
     * 保存经过整理的全部项目信息、筛选条件信息
     */
    protected List<Options> allProduct;
    protected List<Options> allPeriod;
    protected List<Options> allRepayment;
    protected List<Options> allRate;
    protected List<Options> allInvestable;
    /**
     * Unlike the other master lists, this one is not built from linkageConfigs; getAllFavorable
     * fills it with two fixed entries.
     */
    protected List<Options> allFavorable;
    /**
     * 保存经过选择之后的关联的所有可以用的列表
     */
    private List<Options> allProductTemp;
    private List<Options> allPeriodTemp;
    private List<Options> allRepaymentTemp;
    private List<Options> allRateTemp;
    /**
     * Builds and caches every master list; apart from getAllProduct and getAllFavorable, the
     * getters read linkageConfigs.size(), so linkageConfigs must be set before this runs.
     */
    public void initAllGroup() {
        getAllProduct();
        getAllPeriod();
        getAllRate();
        getAllRepayment();
        getAllFavorable();
        getAllInvestable();
    }

    /**
     * Each Temp list is created only while it is null, so a second call keeps lists already
     * narrowed by the update methods; addAll reads the master lists, so initAllGroup must run
     * first.
     */
    public void initAllGroupForShow() {
        if (null == allProductTemp) {
            allProductTemp = new ArrayList<>();
            allProductTemp.addAll(allProduct);
        }
        if (null == allPeriodTemp) {
            allPeriodTemp = new ArrayList<>();
            allPeriodTemp.addAll(allPeriod);
        }
        if (null == allRateTemp) {
            allRateTemp = new ArrayList<>();
            allRateTemp.addAll(allRate);
        }
        if (null == allRepaymentTemp) {
            allRepaymentTemp = new ArrayList<>();
            allRepaymentTemp.addAll(allRepayment);
        }
    }

    /**
     * Nulling the Temp lists forces a fresh full copy of every master list; isChecked flags are
     * left as they are, and cleanChecked(0) is what clears them.
     */
    public void resetSelectorShow() {
        allProductTemp = null;
        allPeriodTemp = null;
        allRateTemp = null;
        allRepaymentTemp = null;
        initAllGroupForShow();
    }

    /**
     * Tags each option in each row with its group id, which updateOptionTemp switches on; rows
     * without an investable option are skipped. Favorable options never pass through here, so
     * their index stays 0.
     */
    public void initAllIndex() {
        for (int i = 0; i < linkageConfigs.size(); i++) {
            linkageConfigs.get(i).productType.index = PRODUCT;
            linkageConfigs.get(i).periodType.index = PERIOD;
            linkageConfigs.get(i).repaymentType.index = REPAYMENT;
            linkageConfigs.get(i).rateType.index = RATE;
            if (linkageConfigs.get(i).investableType != null)
                linkageConfigs.get(i).investableType.index = INVESTABLE;
        }
    }

    /**
     * 清除多联的已经选择的选项，参数为prra_index，表示上一步所触发点击事件的选项！0 表示全部清除
     */
    public void cleanChecked(int prra_index) {
        // Unchecks the given group in every row, which also reaches the master instances, since
        // those are row objects. Nothing happens when linkageConfigs is null, even for FAVORABLE,
        // and an id outside 0 to 6 leaves every flag unchanged.
        if (null == linkageConfigs)
            return;
        // Favorable options are not stored in the rows, so this group is cleared in its own list
        // and the row loop is skipped.
        if (prra_index == FAVORABLE) {
            for (int i = 0; i < getAllFavorable().size(); i++) {
                getAllFavorable().get(i).isChecked = false;
            }
            return;
        }
        for (int i = 0; i < linkageConfigs.size(); i++) {
            switch (prra_index) {
                case PRODUCT:
                    linkageConfigs.get(i).productType.isChecked = false;
                    break;
                case PERIOD:
                    linkageConfigs.get(i).periodType.isChecked = false;
                    break;
                case REPAYMENT:
                    linkageConfigs.get(i).repaymentType.isChecked = false;
                    break;
                case RATE:
                    linkageConfigs.get(i).rateType.isChecked = false;
                    break;
                case INVESTABLE:
                    if (linkageConfigs.get(i).investableType != null) {
                        linkageConfigs.get(i).investableType.isChecked = false;
                    }
                    break;
                // Clears the five linked groups but not favorable; FAVORABLE must be passed
                // separately.
                case 0:
                    linkageConfigs.get(i).productType.isChecked = false;
                    linkageConfigs.get(i).periodType.isChecked = false;
                    linkageConfigs.get(i).repaymentType.isChecked = false;
                    linkageConfigs.get(i).rateType.isChecked = false;
                    if (linkageConfigs.get(i).investableType != null) {
                        linkageConfigs.get(i).investableType.isChecked = false;
                    }
                    break;
            }
        }
    }

    /**
     * 集合中还没有同名数据时才添加
     */
    private void addOptions(List<Options> lists, Options item) {
        // Compares by name, so a second option with a name already present is dropped even if it
        // is a different object. The list keeps insertion order, which is the order of the rows,
        // not the sort order.
        boolean isHave = false;
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).name.equals(item.name)) {
                isHave = true;
                break;
            }
        }
        if (!isHave) {
            lists.add(item);
        }
    }

    /**
     * 通过产品，更新周期
     */
    private void updatePeriod() {
        // 根据类型循环
        Options p = getProductCheckedOption();
        // Rebuilt from scratch on every call. Example: with rows (A, 3m), (A, 6m) and (B, 12m),
        // checking A gives [3m, 6m]; with no product checked, it gives [3m, 6m, 12m].
        allPeriodTemp.clear();
        for (int i = 0; i < linkageConfigs.size(); i++) {
            LinkageConfigs heap = linkageConfigs.get(i);
            // With no product checked, every row matches, so the full period set comes back.
            boolean isMatchProduct = (p == null);
            if (p != null) {
                isMatchProduct = heap.productType.name.equals(p.name);
            }
            if (isMatchProduct) {
                addOptions(allPeriodTemp, getOptionsByName(heap.periodType.name));
            }
        }
    }

    /**
     * 通过产品、periodType，更新还款方式
     */
    private void updateRepayment() {
        // 根据类型循环
        Options p = getProductCheckedOption();
        Options pt = getPeriodCheckedOption();
        allRepaymentTemp.clear();
        for (int i = 0; i < linkageConfigs.size(); i++) {
            LinkageConfigs heap = linkageConfigs.get(i);
            // Each check that is set narrows the match and each unset one is ignored, so a row
            // passes only if it agrees with every checked upstream option.
            boolean isMatchCondition = (p == null);
            if (p != null) {
                isMatchCondition = heap.productType.name.equals(p.name);
            }
            // The checked period is looked up in allPeriodTemp, so a period still flagged but no
            // longer in that list counts as unset.
            if (pt != null) {
                if (isMatchCondition && heap.periodType.name.equals(pt.name)) {
                    isMatchCondition = true;
                } else {
                    isMatchCondition = false;
                }
            }
            if (isMatchCondition) {
                addOptions(allRepaymentTemp, getOptionsByName(heap.repaymentType.name));
            }
        }
    }

    /**
     * 通过产品、periodType、RepaymentType，更新利率
     */
    private void updateRate() {
        // 根据类型循环
        Options p = getProductCheckedOption();
        Options pt = getPeriodCheckedOption();
        Options rt = getRepaymentCheckedOption();
        allRateTemp.clear();
        for (int i = 0; i < linkageConfigs.size(); i++) {
            LinkageConfigs heap = linkageConfigs.get(i);
            // The same layered matching, with the checked repayment added as a third condition.
            boolean isMatchCondition = (p == null);
            if (p != null) {
                isMatchCondition = heap.productType.name.equals(p.name);
            }
            if (pt != null) {
                if (isMatchCondition && heap.periodType.name.equals(pt.name)) {
                    isMatchCondition = true;
                } else {
                    isMatchCondition = false;
                }
            }
            if (rt != null) {
                if (isMatchCondition && heap.repaymentType.name.equals(rt.name)) {
                    isMatchCondition = true;
                } else {
                    isMatchCondition = false;
                }
            }
            if (isMatchCondition) {
                addOptions(allRateTemp, getOptionsByName(heap.rateType.name));
            }
        }
    }

    /**
     * 自动联动更新整个Option集合
     */
    public void updateOptionAll() {
        // The order is required: each step reads the checked options from the Temp lists that the
        // step before it has just rebuilt.
        updatePeriod();
        updateRepayment();
        updateRate();
    }

    /**
     * 根据已经点击的选项Options，根据index判断是哪一个Option，判断是否被选中，然后需要更新的更新、清除的清除
     */
    public void updateOptionTemp(Options item) {
        // Reads item.isChecked as the option's current state. Only the groups after the tapped one
        // are rebuilt: product rebuilds all three, period rebuilds repayment and rate, repayment
        // rebuilds rate, and rate or investable rebuild nothing. A favorable option (index 0)
        // falls through without effect.
        switch (item.index) {
            case PRODUCT:
                // cleanChecked unchecks the whole group, item included when it is a row instance,
                // so item is re-checked afterwards to leave exactly one checked. An unchecked item
                // only triggers the rebuild.
                if (item.isChecked) {
                    cleanChecked(PRODUCT);
                    item.isChecked = true;
                }
                updateOptionAll();
                break;
            case PERIOD:
                if (item.isChecked) {
                    cleanChecked(PERIOD);
                    item.isChecked = true;
                }
                updateRepayment();
                updateRate();
                break;
            case REPAYMENT:
                if (item.isChecked) {
                    cleanChecked(REPAYMENT);
                    item.isChecked = true;
                }
                updateRate();
                break;
            case RATE:
                if (item.isChecked) {
                    cleanChecked(RATE);
                    item.isChecked = true;
                }
                break;
            case INVESTABLE:
                if (item.isChecked) {
                    cleanChecked(INVESTABLE);
                    item.isChecked = true;
                }
                break;
        }
    }

    /**
     * 根据Name获取整个集合的Option，主要用来更新操作
     */
    public Options getOptionsByName(String name) {
        // Searches the groups in the order product, period, repayment, rate, investable and
        // returns the first option whose name matches, so a name shared by two groups resolves to
        // the earlier one. Favorable options are not searched; no match gives null.
        for (int i = 0; i < allProduct.size(); i++) {
            if (allProduct.get(i).name.equals(name))
                return allProduct.get(i);
        }
        for (int i = 0; i < allPeriod.size(); i++) {
            if (allPeriod.get(i).name.equals(name))
                return allPeriod.get(i);
        }
        for (int i = 0; i < allRepayment.size(); i++) {
            if (allRepayment.get(i).name.equals(name))
                return allRepayment.get(i);
        }
        for (int i = 0; i < allRate.size(); i++) {
            if (allRate.get(i).name.equals(name))
                return allRate.get(i);
        }
        for (int i = 0; i < allInvestable.size(); i++) {
            if (allInvestable.get(i).name.equals(name))
                return allInvestable.get(i);
        }
        return null;
    }

    /**
     * 获取已经选中的产品
     */
    public Options getProductCheckedOption() {
        // Reads the Temp list, not the master list, so initAllGroupForShow must have run first; it
        // returns the first checked option, or null when none is checked.
        for (int i = 0; i < allProductTemp.size(); i++) {
            if (allProductTemp.get(i).isChecked)
                return allProductTemp.get(i);
        }
        return null;
    }

    /**
     * 获取已经选中的周期
     */
    public Options getPeriodCheckedOption() {
        for (int i = 0; i < allPeriodTemp.size(); i++) {
            if (allPeriodTemp.get(i).isChecked)
                return allPeriodTemp.get(i);
        }
        return null;
    }

    /**
     * 获取已经选中的还款方式
     */
    public Options getRepaymentCheckedOption() {
        for (int i = 0; i < allRepaymentTemp.size(); i++) {
            if (allRepaymentTemp.get(i).isChecked)
                return allRepaymentTemp.get(i);
        }
        return null;
    }

    /**
     * 获取已经选中的利率
     */
    public Options getRateCheckedOption() {
        for (int i = 0; i < allRateTemp.size(); i++) {
            if (allRateTemp.get(i).isChecked)
                return allRateTemp.get(i);
        }
        return null;
    }

    /**
     * 获取已经选中的可投金额
     */
    public Options getInvestableCheckedOption() {
        // Investable has no Temp list, so this reads the master list directly.
        for (int i = 0; i < allInvestable.size(); i++) {
            if (allInvestable.get(i).isChecked)
                return allInvestable.get(i);
        }
        return null;
    }

    /**
     * 获取已经选中的优惠
     */
    public Options getFavorableCheckedOption() {
        // allFavorable is filled only by getAllFavorable, so null here means that method has not
        // run yet and the result is null.
        if (allFavorable != null) {
            for (int i = 0; i < allFavorable.size(); i++) {
                if (allFavorable.get(i).isChecked) {
                    return allFavorable.get(i);
                }
            }
        }
        return null;
    }

    public List<Options> getAllProduct() {
        // Built once and cached; later calls return the same list, even after linkageConfigs
        // changes.
        if (allProduct == null) {
            allProduct = new ArrayList<>();
            // With no rows, the empty list is cached as well, so configs assigned afterwards are
            // not picked up by this getter.
            if (null == linkageConfigs) {
                return allProduct;
            }
            for (int j = 0; j < linkageConfigs.size(); j++) {
                boolean isHave = false;
                for (int i = 0; i < allProduct.size(); i++) {
                    if (linkageConfigs.get(j).productType.name.equals(allProduct.get(i).name)) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    allProduct.add(linkageConfigs.get(j).productType);
                }
            }
            // Sorted ascending by Options.sort, so the master order can differ from the order in
            // the Temp lists rebuilt by addOptions.
            Collections.sort(allProduct);
            return allProduct;
        }
        return allProduct;
    }

    public List<Options> getAllPeriod() {
        if (allPeriod == null) {
            allPeriod = new ArrayList<>();
            // Unlike getAllProduct, there is no null guard here, so linkageConfigs must be set.
            for (int j = 0; j < linkageConfigs.size(); j++) {
                boolean isHave = false;
                for (int i = 0; i < allPeriod.size(); i++) {
                    if (linkageConfigs.get(j).periodType.name.equals(allPeriod.get(i).name)) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    allPeriod.add(linkageConfigs.get(j).periodType);
                }
            }
            Collections.sort(allPeriod);
            return allPeriod;
        }
        return allPeriod;
    }

    public List<Options> getAllRepayment() {
        if (allRepayment == null) {
            allRepayment = new ArrayList<>();
            for (int j = 0; j < linkageConfigs.size(); j++) {
                boolean isHave = false;
                for (int i = 0; i < allRepayment.size(); i++) {
                    if (linkageConfigs.get(j).repaymentType.name.equals(allRepayment.get(i).name)) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    allRepayment.add(linkageConfigs.get(j).repaymentType);
                }
            }
            Collections.sort(allRepayment);
            return allRepayment;
        }
        return allRepayment;
    }

    public List<Options> getAllRate() {
        if (allRate == null) {
            allRate = new ArrayList<>();
            for (int j = 0; j < linkageConfigs.size(); j++) {
                boolean isHave = false;
                for (int i = 0; i < allRate.size(); i++) {
                    if (linkageConfigs.get(j).rateType.name.equals(allRate.get(i).name)) {
                        isHave = true;
                        break;
                    }
                }
                if (!isHave) {
                    allRate.add(linkageConfigs.get(j).rateType);
                }
            }
            Collections.sort(allRate);
            return allRate;
        }
        return allRate;
    }

    public List<Options> getAllInvestable() {
        if (allInvestable == null) {
            allInvestable = new ArrayList<>();
            for (int j = 0; j < linkageConfigs.size(); j++) {
                boolean isHave = false;
                for (int i = 0; i < allInvestable.size(); i++) {
                    // The null check here keeps a row with no investable option from failing the
                    // name comparison.
                    if (linkageConfigs.get(j).investableType != null && linkageConfigs.get(j).investableType.name.equals(allInvestable.get(i).name)) {
                        isHave = true;
                        break;
                    }
                }
                // 可投选项可能为null，只添加有值的
                if (!isHave && linkageConfigs.get(j).investableType != null) {
                    allInvestable.add(linkageConfigs.get(j).investableType);
                }
            }
            Collections.sort(allInvestable);
            return allInvestable;
        }
        return allInvestable;
    }

    public List<Options> getAllFavorable() {
        // Two fixed entries with values 1 and 2; sort and index keep their default of 0, and the
        // list is not sorted.
        if (allFavorable == null) {
            allFavorable = new ArrayList<>();
            Options o1 = new Options();
            o1.name = "全价转让";
            o1.value = 1;
            allFavorable.add(o1);
            Options o2 = new Options();
            o2.name = "降价转让";
            o2.value = 2;
            allFavorable.add(o2);
        }
        return allFavorable;
    }

    public List<Options> getAllProductTemp() {
        return allProductTemp;
    }

    public List<Options> getAllPeriodTemp() {
        return allPeriodTemp;
    }

    public List<Options> getAllRepaymentTemp() {
        return allRepaymentTemp;
    }

    public List<Options> getAllRateTemp() {
        return allRateTemp;
    }

    /**
     * One selectable entry, shared by reference between the rows, the master lists and the Temp
     * lists; isChecked on this shared object is the selection state.
     */
    public static class Options implements Serializable, Comparable<Options> {
        public String name;
        public Object value;
        public int sort;
        public boolean isChecked;
        /**
         * Set to a group id by initAllIndex; it stays 0 for options that method never tags.
         */
        public int index;// 代表上面5种选项
        public boolean isNotCheckedButShow;

        @Override
        public int compareTo(@NonNull Options another) {
            // Orders by ascending sort, e.g. sort 1 against sort 3 gives -2, so the option with
            // sort 1 comes first.
            return this.sort - another.sort;
        }
    }

    /**
     * One allowed combination; investableType may be null, and every reader here checks for that,
     * while the other four fields are dereferenced directly.
     */
    public static class LinkageConfigs implements Serializable {
        public Options productType;
        public Options periodType;
        public Options repaymentType;
        public Options rateType;
        public Options investableType;
    }
}
