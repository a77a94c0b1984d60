/*
 * Query criteria for a paged debt listing, with public fields and nested beans for period and rate
 * ranges; callers set the fields directly.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

public class DebtPageRequestBean implements Serializable {
    public PeriodConditionBean periodCondition;
    public RateConditionBean rateCondition;
    public List<Integer> repaymentType;
    public List<Integer> borrowerType;
    public int sortValue;
    public List<Integer> favorableType;
    public int pageNumber;
    /**
     * This is the only field with an initializer, so pages hold 10 items unless code changes it,
     * which, because the field is protected, only subclasses or code in the same package can do.
     */
    protected int pageSize = 10;

    public static class RateConditionBean implements Serializable {
        public double begin;
        public double end;
        public int beginQueryType;
        public int endQueryType;
    }
    public static class PeriodConditionBean implements Serializable {
        public int begin;
        public int end;
        public int beginQueryType;
        public int endQueryType;
        public int unit;
    }
}
