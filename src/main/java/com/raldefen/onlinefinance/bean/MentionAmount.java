/*
 * Describes a credit-limit increase request. For house, car and income it holds an id, a review
 * status code and a list of file entries. It also holds the yearly income, an overall audit state,
 * an availability flag, a failure reason, a text naming items not yet authorized and the last
 * apply time. Values are only stored and returned through accessor pairs, and no method checks
 * that a status code agrees with its id or file list.
 */
package com.raldefen.onlinefinance.bean;

import java.util.ArrayList;

/**
 * 提额bean
 */
public class MentionAmount extends BaseBean {


    /**
     * 房产是否已认证，已认证则为房产文件列表在HouseFileInfoList字段内
     */
    private int HouseAuthId;

    /**
     * 汽车是否已认证，已认证则为汽车文件列表在CarFileInfoList字段内
     */
    private int CarAuthId;
    /**
     * 收入是否已认证，已认证则为收入文件列表在IncomeFileInfoList字段内
     */
    private int  IncomeAuthId;
    /**
     * 提额失败说明
     */
    private String  BorrowerForTheReason;
    /**
     * 工作及收入认证  0: 审核不通过  1:审核通过，2:待审核
     */
    private int  IsCompleteIncomeInfo;
    /**
     * 房产认证  0: 审核不通过  1:审核通过，2：待审核
     */
    private int  IsCompleteHouseInfo;
    /**
     * 汽车认证  0: 审核不通过  1:审核通过，2：待审核
     */
    private int  IsCompleteCarInfo;

    /**
     * A double with no rounding or range check; it defaults to 0.0.
     */
    private double YearIncome;//年收入

    public double getYearIncome() {
        return YearIncome;
    }

    public void setYearIncome(double yearIncome) {
        YearIncome = yearIncome;
    }

    /**
     * Kept apart from the three IsComplete codes; nothing here derives it from them, and it
     * defaults to 0.
     */
    private int AuditState;

    public int getAuditState() {
        return AuditState;
    }

    public void setAuditState(int auditState) {
        AuditState = auditState;
    }

    /**
     * 提额是否可用 1:可用，其他：不可用
     */
    private int CertificateStatus;



    public String getBorrowerForTheReason() {
        return BorrowerForTheReason;
    }

    public void setBorrowerForTheReason(String borrowerForTheReason) {
        BorrowerForTheReason = borrowerForTheReason;
    }

    /**
     * Per the field comment, any value other than 1 means unavailable, including the default 0.
     */
    public int getCertificateStatus() {
        return CertificateStatus;
    }

    public void setCertificateStatus(int certificateStatus) {
        CertificateStatus = certificateStatus;
    }

    /**
     * Returns the raw code. An unset value is 0, which the field comment lists as 审核不通过 rather
     * than 待审核, and the same holds for the house and car codes.
     */
    public int getIsCompleteIncomeInfo() {
        return IsCompleteIncomeInfo;
    }

    public void setIsCompleteIncomeInfo(int isCompleteIncomeInfo) {
        IsCompleteIncomeInfo = isCompleteIncomeInfo;
    }

    public int getIsCompleteHouseInfo() {
        return IsCompleteHouseInfo;
    }

    public void setIsCompleteHouseInfo(int isCompleteHouseInfo) {
        IsCompleteHouseInfo = isCompleteHouseInfo;
    }

    public int getIsCompleteCarInfo() {
        return IsCompleteCarInfo;
    }

    public void setIsCompleteCarInfo(int isCompleteCarInfo) {
        IsCompleteCarInfo = isCompleteCarInfo;
    }

    public int getIncomeAuthId() {
        return IncomeAuthId;
    }

    public void setIncomeAuthId(int incomeAuthId) {
        IncomeAuthId = incomeAuthId;
    }

    public int getHouseAuthId() {
        return HouseAuthId;
    }

    public void setHouseAuthId(int houseAuthId) {
        HouseAuthId = houseAuthId;
    }

    public int getCarAuthId() {
        return CarAuthId;
    }

    public void setCarAuthId(int carAuthId) {
        CarAuthId = carAuthId;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this object; it is
     * null until setListHouse runs, and the car and income lists behave the same way.
     */
    public ArrayList<BorrowerUserFileInfo.FileInfo> getListHouse() {
        return listHouse;
    }

    public void setListHouse(ArrayList<BorrowerUserFileInfo.FileInfo> listHouse) {
        this.listHouse = listHouse;
    }

    public ArrayList<BorrowerUserFileInfo.FileInfo> getListCar() {
        return listCar;
    }

    public void setListCar(ArrayList<BorrowerUserFileInfo.FileInfo> listCar) {
        this.listCar = listCar;
    }

    public ArrayList<BorrowerUserFileInfo.FileInfo> getListIncome() {
        return listIncome;
    }

    public void setListIncome(ArrayList<BorrowerUserFileInfo.FileInfo> listIncome) {
        this.listIncome = listIncome;
    }

    /**
     * One of three lists of BorrowerUserFileInfo.FileInfo, one each for house, car and income; all
     * three start null.
     */
    private ArrayList<BorrowerUserFileInfo.FileInfo> listHouse;

    public String getNotAuthItem() {
        return NotAuthItem;
    }

    public void setNotAuthItem(String notAuthItem) {
        NotAuthItem = notAuthItem;
    }

    private String NotAuthItem;
    public String getLastApplyTime() {
        return LastApplyTime;
    }

    public void setLastApplyTime(String lastApplyTime) {
        LastApplyTime = lastApplyTime;
    }

    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String LastApplyTime;
    private ArrayList<BorrowerUserFileInfo.FileInfo> listCar;
    private ArrayList<BorrowerUserFileInfo.FileInfo> listIncome;
 }
