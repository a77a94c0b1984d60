/*
 * Holds the investment-list filter options and keeps their linked groups consistent. Each
 * LinkageConfigs entry is one allowed combination of product, period, repayment, rate and an
 * optional investable level. The getAll* getters build de-duplicated master lists from those
 * entries, ordered by sort, and initAllGroupForShow copies four of them into Temp lists for
 * display. updateOptionTemp then narrows the downstream Temp lists whenever an upstream option is
 * checked. Selection lives in the isChecked flag of shared Options objects, so one object seen
 * through a master list, a Temp list and a config entry has one state. Expected order: fill
 * linkageConfigs, initAllIndex, initAllGroup, initAllGroupForShow, then updateOptionTemp per
 * click.
 */
package com.raldefen.onlinefinance.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 投资列表筛选条件实体类
 */
public class InvestSelectorBean implements Serializable {

    /**
     * 产品类型
     */
    public final static int PRODUCT = 1;
    /**
     * 借款期限
     */
    public final static int PERIOD = 2;
    /**
     * 还款方式
     */
    public final static int REPAYMENT = 3;
    /**
     * 预期收益
     */
    public final static int RATE = 4;
    /**
     * 可投等级
     */
    public final static int INVESTABLE = 5;
    /**
     * 转让方式
     */
    public final static int FAVORABLE = 6;

    /**
     * Master lists are built lazily by the getAll* getters and kept once built, so later changes
     * to linkageConfigs are not reflected until a field is set back to null.
     */
    protected List<Options> allFavorable;
    protected List<Options> allInvestable;
    protected List<Options> allProduct;
    protected List<Options> allPeriod;
    protected List<Options> allRepayment;
    protected List<Options> allRate;
    /**
     * Display copies narrowed by the update methods; they hold the same Options objects as the
     * master lists rather than duplicates, so checking an option here also checks it in the master
     * list.
     */
    private List<Options> allProductTemp;
    private List<Options> allPeriodTemp;
    private List<Options> allRepaymentTemp;
    private List<Options> allRateTemp;

    /**
     * Each entry is one valid combination; every filter group except the favorable one is derived
     * from these entries.
     */
    public List<LinkageConfigs> linkageConfigs;

    /**
     * Builds every master list. Calling it before linkageConfigs is set caches empty lists for
     * good, because each getter builds only while its field is null.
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
     * Requires initAllGroup first, because addAll on a master list that is still null throws a
     * NullPointerException. A Temp list that already exists is left as it is, so a second call
     * keeps any narrowing.
     */
    public void initAllGroupForShow() {
        if (allProductTemp == null) {
            allProductTemp = new ArrayList<Options>();
            allProductTemp.addAll(allProduct);
        }
        if (allPeriodTemp == null) {
            allPeriodTemp = new ArrayList<Options>();
            allPeriodTemp.addAll(allPeriod);
        }
        if (allRateTemp == null) {
            allRateTemp = new ArrayList<Options>();
            allRateTemp.addAll(allRate);
        }
        if (allRepaymentTemp == null) {
            allRepaymentTemp = new ArrayList<Options>();
            allRepaymentTemp.addAll(allRepayment);
        }
    }

    /**
     * Drops the narrowed lists and copies the full master lists again; isChecked flags survive
     * because the copies share the Options objects.
     */
    public void resetSelectorShow() {
        allProductTemp = null;
        allPeriodTemp = null;
        allRateTemp = null;
        allRepaymentTemp = null;
        initAllGroupForShow();
    }

    /**
     * Stamps each option with its group number so updateOptionTemp can dispatch on option.index.
     * Options not stamped here keep 0 and match no case there; this includes the favorable
     * options, which are built separately.
     */
    public void initAllIndex() {
        for (int i = 0; i < linkageConfigs.size(); i++) {
            linkageConfigs.get(i).productType.index = PRODUCT;
            linkageConfigs.get(i).periodType.index = PERIOD;
            linkageConfigs.get(i).repaymentType.index = REPAYMENT;
            linkageConfigs.get(i).rateType.index = RATE;
            if (linkageConfigs.get(i).investableType != null) {
                linkageConfigs.get(i).investableType.index = INVESTABLE;
            }
        }
    }

    /**
     * Clears the checked flag of one group, or of all five config groups when index is 0. Clearing
     * through every config entry also reaches the master-list objects, since each of those came
     * from some entry. Nothing is cleared, not even favorable, while linkageConfigs is null.
     */
    public void cleanChecked(int index) {
        if (linkageConfigs == null) {
            return;
        }
        if (index == FAVORABLE) {
            for (int i = 0; i < getAllFavorable().size(); i++) {
                getAllFavorable().get(i).isChecked = false;
            }
            return;
        }
        for (int i = 0; i < linkageConfigs.size(); i++) {
            switch (index) {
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
     * Appends o only when no option with the same name is already present; canAdd becomes true on
     * a match, and that blocks the add.
     */
    private void addOptions(List<Options> allOptions, Options o) {
        boolean canAdd = false;
        for (int i = 0; i < allOptions.size(); i++) {
            if (allOptions.get(i).name.equals(o.name)) {
                canAdd = true;
                break;
            }
        }
        if (!canAdd) {
            allOptions.add(o);
        }
    }

    /**
     * Rebuilds the period choices from the entries whose product matches the checked product, or
     * from all entries when no product is checked. The master-list object for each name is added,
     * so checked flags stay shared.
     */
    private void updatePeriod() {
        Options product = getProductCheckedOption();
        allPeriodTemp.clear();
        for (int i = 0; i < linkageConfigs.size(); i++) {
            LinkageConfigs lc = linkageConfigs.get(i);
            boolean canAdd = product == null ? true : (lc.productType.name.equals(product.name));
            if (canAdd) {
                addOptions(allPeriodTemp, getOptionsByName(lc.periodType.name));
            }
        }
    }

    /**
     * Applies the same filter one level down: an entry counts only if it matches every checked
     * upstream choice. Example: with entries (A,3m,R1), (A,6m,R2) and (B,3m,R3), checking A gives
     * R1 and R2, and checking A and 3m gives only R1.
     */
    private void updateRepayment() {
        Options product = getProductCheckedOption();
        Options period = getPeriodCheckedOption();
        allRepaymentTemp.clear();
        for (int i = 0; i < linkageConfigs.size(); i++) {
            LinkageConfigs lc = linkageConfigs.get(i);
            boolean canAdd = product == null ? true : (lc.productType.name.equals(product.name));
            if (period != null) {
                canAdd = (canAdd && lc.periodType.name.equals(period.name)) ? true : false;
            }
            if (canAdd) {
                addOptions(allRepaymentTemp, getOptionsByName(lc.repaymentType.name));
            }
        }
    }

    /**
     * Filters by product, period and repayment together; each test is skipped when its group has
     * nothing checked.
     */
    private void updateRate() {
        Options product = getProductCheckedOption();
        Options period = getPeriodCheckedOption();
        Options repayment = getRepaymentCheckedOption();
        allRateTemp.clear();
        for (int i = 0; i < linkageConfigs.size(); i++) {
            LinkageConfigs lc = linkageConfigs.get(i);
            boolean canAdd = product == null ? true : (lc.productType.name.equals(product.name));
            if (period != null) {
                canAdd = (canAdd && lc.periodType.name.equals(period.name)) ? true : false;
            }
            if (repayment != null) {
                canAdd = (canAdd && lc.repaymentType.name.equals(repayment.name)) ? true : false;
            }
            if (canAdd) {
                addOptions(allRateTemp, getOptionsByName(lc.rateType.name));
            }
        }
    }

    /**
     * Order matters here: repayment reads the checked period from the period list rebuilt just
     * before it, and rate reads both. A period that is still flagged but was dropped from the list
     * no longer acts as a filter.
     */
    public void updateOptionAll() {
        updatePeriod();
        updateRepayment();
        updateRate();
    }

    /**
     * Makes each group single-choice: a newly checked option clears its whole group and then
     * re-checks itself. Only the groups after it are recomputed, and unchecking skips the clear
     * but still recomputes. Rate and investable have no later group.
     */
    public void updateOptionTemp(Options option) {
        switch (option.index) {
            case PRODUCT:
                if (option.isChecked) {
                    cleanChecked(PRODUCT);
                    option.isChecked = true;
                }
                updateOptionAll();
                break;
            case PERIOD:
                if (option.isChecked) {
                    cleanChecked(PERIOD);
                    option.isChecked = true;
                }
                updateRepayment();
                updateRate();
                break;
            case REPAYMENT:
                if (option.isChecked) {
                    cleanChecked(REPAYMENT);
                    option.isChecked = true;
                }
                updateRate();
                break;
            case RATE:
                if (option.isChecked) {
                    cleanChecked(RATE);
                    option.isChecked = true;
                }
                break;
            case INVESTABLE:
                if (option.isChecked) {
                    cleanChecked(INVESTABLE);
                    option.isChecked = true;
                }
                break;
        }
    }

    /**
     * Searches the master lists in the fixed order product, period, repayment, rate, investable,
     * so a name present in two groups resolves to the earlier group. Favorable options are not
     * searched, and an unknown name gives null.
     */
    public Options getOptionsByName(String name) {
        for (int i = 0; i < allProduct.size(); i++) {
            if (allProduct.get(i).name.equals(name)) {
                return allProduct.get(i);
            }
        }
        for (int i = 0; i < allPeriod.size(); i++) {
            if (allPeriod.get(i).name.equals(name)) {
                return allPeriod.get(i);
            }
        }
        for (int i = 0; i < allRepayment.size(); i++) {
            if (allRepayment.get(i).name.equals(name)) {
                return allRepayment.get(i);
            }
        }
        for (int i = 0; i < allRate.size(); i++) {
            if (allRate.get(i).name.equals(name)) {
                return allRate.get(i);
            }
        }
        for (int i = 0; i < allInvestable.size(); i++) {
            if (allInvestable.get(i).name.equals(name)) {
                return allInvestable.get(i);
            }
        }
        return null;
    }

    /**
     * Each of these getters returns the first checked option in its list, or null. The product,
     * period, repayment and rate getters read the Temp lists, so initAllGroupForShow must have run
     * first.
     */
    public Options getProductCheckedOption() {
        for (int i = 0; i < allProductTemp.size(); i++) {
            if (allProductTemp.get(i).isChecked) {
                return allProductTemp.get(i);
            }
        }
        return null;
    }

    public Options getPeriodCheckedOption() {
        for (int i = 0; i < allPeriodTemp.size(); i++) {
            if (allPeriodTemp.get(i).isChecked) {
                return allPeriodTemp.get(i);
            }
        }
        return null;
    }

    public Options getRepaymentCheckedOption() {
        for (int i = 0; i < allRepaymentTemp.size(); i++) {
            if (allRepaymentTemp.get(i).isChecked) {
                return allRepaymentTemp.get(i);
            }
        }
        return null;
    }

    public Options getRateCheckedOption() {
        for (int i = 0; i < allRateTemp.size(); i++) {
            if (allRateTemp.get(i).isChecked) {
                return allRateTemp.get(i);
            }
        }
        return null;
    }

    /**
     * Investable has no Temp list, so this getter reads the master list.
     */
    public Options getInvestableCheckedOption() {
        for (int i = 0; i < allInvestable.size(); i++) {
            if (allInvestable.get(i).isChecked) {
                return allInvestable.get(i);
            }
        }
        return null;
    }

    /**
     * Returns null while the favorable list has not been built yet.
     */
    public Options getFavorableCheckedOption() {
        if (allFavorable != null) {
            for (int i = 0; i < allFavorable.size(); i++) {
                if (allFavorable.get(i).isChecked) {
                    return allFavorable.get(i);
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Keeps the first option seen for each name, so later entries with the same name never appear
     * in the list, then orders by the sort field. With null linkageConfigs an empty list is cached
     * and returned.
     */
    public List<Options> getAllProduct() {
        if (allProduct == null) {
            allProduct = new ArrayList<Options>();
            if (linkageConfigs == null) {
                return allProduct;
            }
            for (int i = 0; i < linkageConfigs.size(); i++) {
                boolean hasAdd = false;
                for (int j = 0; j < allProduct.size(); j++) {
                    if (linkageConfigs.get(i).productType.name.equals(allProduct.get(j).name)) {
                        hasAdd = true;
                        break;
                    }
                }
                if (!hasAdd) {
                    allProduct.add(linkageConfigs.get(i).productType);
                }
            }
            Collections.sort(allProduct);
        }
        return allProduct;
    }

    /**
     * Built the same way as the product list, from each entry's period option.
     */
    public List<Options> getAllPeriod() {
        if (allPeriod == null) {
            allPeriod = new ArrayList<Options>();
            if (linkageConfigs == null) {
                return allPeriod;
            }
            for (int i = 0; i < linkageConfigs.size(); i++) {
                boolean hasAdd = false;
                for (int j = 0; j < allPeriod.size(); j++) {
                    if (linkageConfigs.get(i).periodType.name.equals(allPeriod.get(j).name)) {
                        hasAdd = true;
                        break;
                    }
                }
                if (!hasAdd) {
                    allPeriod.add(linkageConfigs.get(i).periodType);
                }
            }
            Collections.sort(allPeriod);
        }
        return allPeriod;
    }

    /**
     * Built the same way as the product list, from each entry's repayment option.
     */
    public List<Options> getAllRepayment() {
        if (allRepayment == null) {
            allRepayment = new ArrayList<Options>();
            if (linkageConfigs == null) {
                return allRepayment;
            }
            for (int i = 0; i < linkageConfigs.size(); i++) {
                boolean hasAdd = false;
                for (int j = 0; j < allRepayment.size(); j++) {
                    if (linkageConfigs.get(i).repaymentType.name.equals(allRepayment.get(j).name)) {
                        hasAdd = true;
                        break;
                    }
                }
                if (!hasAdd) {
                    allRepayment.add(linkageConfigs.get(i).repaymentType);
                }
            }
            Collections.sort(allRepayment);
        }
        return allRepayment;
    }

    /**
     * Built the same way as the product list, from each entry's rate option.
     */
    public List<Options> getAllRate() {
        if (allRate == null) {
            allRate = new ArrayList<Options>();
            if (linkageConfigs == null) {
                return allRate;
            }
            for (int i = 0; i < linkageConfigs.size(); i++) {
                boolean hasAdd = false;
                for (int j = 0; j < allRate.size(); j++) {
                    if (linkageConfigs.get(i).rateType.name.equals(allRate.get(j).name)) {
                        hasAdd = true;
                        break;
                    }
                }
                if (!hasAdd) {
                    allRate.add(linkageConfigs.get(i).rateType);
                }
            }
            Collections.sort(allRate);
        }
        return allRate;
    }

    /**
     * Entries without an investable option are skipped, so this list can be shorter than the
     * others or empty.
     */
    public List<Options> getAllInvestable() {
        if (allInvestable == null) {
            allInvestable = new ArrayList<Options>();
            if (linkageConfigs == null) {
                return allInvestable;
            }
            for (int i = 0; i < linkageConfigs.size(); i++) {
                boolean hasAdd = false;
                for (int j = 0; j < allInvestable.size(); j++) {
                    if (linkageConfigs.get(i).investableType != null
                            && linkageConfigs.get(i).investableType.name.equals(allInvestable.get(j).name)) {
                        hasAdd = true;
                        break;
                    }
                }
                if (!hasAdd && linkageConfigs.get(i).investableType != null) {
                    allInvestable.add(linkageConfigs.get(i).investableType);
                }
            }
            Collections.sort(allInvestable);
        }
        return allInvestable;
    }

    // 转让方式：全价转让、降价转让
    public List<Options> getAllFavorable() {
        // A fixed pair of options with values 1 and 2, not derived from linkageConfigs; their
        // index stays 0.
        if (allFavorable == null) {
            allFavorable = new ArrayList<Options>();
            Options oAll = new Options();
            oAll.name = "全价转让";
            oAll.value = 1;
            allFavorable.add(oAll);
            Options officeInfo = new Options();
            officeInfo.name = "降价转让";
            officeInfo.value = 2;
            allFavorable.add(officeInfo);
        }
        return allFavorable;
    }

    /**
     * The Temp getters return null until initAllGroupForShow runs.
     */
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
     * One selectable choice. index is the group number set by initAllIndex, and sort gives the
     * ascending order used when lists are sorted.
     */
    public static class Options implements Serializable, Comparable<Options> {
        public String name;
        public Object value;
        public boolean isChecked;
        public boolean isNotCheckedButShow;
        public int index;
        public int sort;

        @Override
        public int compareTo(@NonNull Options o) {
            // Subtracts the sort values, so a negative result puts this option first; for example,
            // sort 2 against 5 gives -3.
            return (this.sort - o.sort);
        }
    }

    /**
     * One allowed combination; investableType is the only field that is null-checked wherever it
     * is used.
     */
    public static class LinkageConfigs implements Serializable {
        public Options productType;
        public Options periodType;
        public Options repaymentType;
        public Options rateType;
        public Options investableType;
    }
}
