/*
 * Holds the home page's new-user project and reward data behind getters and setters. Numeric
 * fields start at 0 and text fields at an empty string, so getters return no null unless a setter
 * is given null. The first-investment reward is a double, while the other rewards and both
 * first-time flags are Strings, so they need parsing before use as numbers or booleans.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.io.Serializable;

/**
 * 首页新手专享 专属项目
 */

public class IndexNewUser implements Serializable {
    /**
     * A fixed ID keeps instances serialized by earlier builds readable while the field list stays
     * compatible.
     */
    private static final long serialVersionUID = 18801801821L;

    private int isNovice = 0;
    private int projectAttribute = 0;
    private long projectId = 0;
    /**
     * Stored as a number, unlike openAccountReword and registerReword, which are texts.
     */
    private double firstInvestReword = 0;
    /**
     * These two first-time flags are Strings, not booleans or ints, and start empty.
     */
    private String isFirstOpenAccount = "";
    private String isFirstRegister = "";
    private String openAccountReword = "";
    private String registerReword = "";

    public int getIsNovice() {
        return isNovice;
    }

    public void setIsNovice(int isNovice) {
        this.isNovice = isNovice;
    }

    public int getProjectAttribute() {
        return projectAttribute;
    }

    public void setProjectAttribute(int projectAttribute) {
        this.projectAttribute = projectAttribute;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public double getFirstInvestReword() {
        return firstInvestReword;
    }

    public void setFirstInvestReword(double firstInvestReword) {
        this.firstInvestReword = firstInvestReword;
    }

    public String getIsFirstOpenAccount() {
        return isFirstOpenAccount;
    }

    public void setIsFirstOpenAccount(String isFirstOpenAccount) {
        this.isFirstOpenAccount = isFirstOpenAccount;
    }

    public String getIsFirstRegister() {
        return isFirstRegister;
    }

    public void setIsFirstRegister(String isFirstRegister) {
        this.isFirstRegister = isFirstRegister;
    }

    public String getOpenAccountReword() {
        return openAccountReword;
    }

    public void setOpenAccountReword(String openAccountReword) {
        this.openAccountReword = openAccountReword;
    }

    public String getRegisterReword() {
        return registerReword;
    }

    public void setRegisterReword(String registerReword) {
        this.registerReword = registerReword;
    }
}
