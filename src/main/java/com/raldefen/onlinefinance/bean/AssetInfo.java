package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * 用户资产信息基本类
 */
public class AssetInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private String UserId;
    /**
     * 是否有房
     */
    private boolean IsHaveHouse;
    /**
     * 是否有房贷
     */
    private boolean IsHaveHouseLoan;
    /**
     * 月供金额（房贷）
     */
    private String HouseMonthPayment;
    /**
     * 是否有车
     */
    private boolean IsHaveCar;
    /**
     * 是否有车贷
     */
    private boolean IsHaveCarLoan;
    /**
     * 车购买年份
     */
    private String CarBuyYear;
    /**
     * 车品牌
     */
    private String CarBrand;
    /**
     * 车牌
     */
    private String CarNo;
    /**
     * 月供金额（车贷）
     */
    private String CarMonthPayment;

    public AssetInfo() {
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * @return the isHaveHouse
     */
    public boolean isIsHaveHouse() {
        return IsHaveHouse;
    }

    /**
     * @param isHaveHouse the isHaveHouse to set
     */
    public void setIsHaveHouse(boolean isHaveHouse) {
        IsHaveHouse = isHaveHouse;
    }

    /**
     * @return the isHaveHouseLoan
     */
    public boolean isIsHaveHouseLoan() {
        return IsHaveHouseLoan;
    }

    /**
     * @param isHaveHouseLoan the isHaveHouseLoan to set
     */
    public void setIsHaveHouseLoan(boolean isHaveHouseLoan) {
        IsHaveHouseLoan = isHaveHouseLoan;
    }

    /**
     * @return the houseMonthPayment
     */
    public String getHouseMonthPayment() {
        return HouseMonthPayment;
    }

    /**
     * @param houseMonthPayment the houseMonthPayment to set
     */
    public void setHouseMonthPayment(String houseMonthPayment) {
        HouseMonthPayment = houseMonthPayment;
    }

    /**
     * @return the isHaveCar
     */
    public boolean isIsHaveCar() {
        return IsHaveCar;
    }

    /**
     * @param isHaveCar the isHaveCar to set
     */
    public void setIsHaveCar(boolean isHaveCar) {
        IsHaveCar = isHaveCar;
    }

    /**
     * @return the isHaveCarLoan
     */
    public boolean isIsHaveCarLoan() {
        return IsHaveCarLoan;
    }

    /**
     * @param isHaveCarLoan the isHaveCarLoan to set
     */
    public void setIsHaveCarLoan(boolean isHaveCarLoan) {
        IsHaveCarLoan = isHaveCarLoan;
    }

    /**
     * @return the carBuyYear
     */
    public String getCarBuyYear() {
        return CarBuyYear;
    }

    /**
     * @param carBuyYear the carBuyYear to set
     */
    public void setCarBuyYear(String carBuyYear) {
        CarBuyYear = carBuyYear;
    }

    /**
     * @return the carBrand
     */
    public String getCarBrand() {
        return CarBrand;
    }

    /**
     * @param carBrand the carBrand to set
     */
    public void setCarBrand(String carBrand) {
        CarBrand = carBrand;
    }

    /**
     * @return the carNo
     */
    public String getCarNo() {
        return CarNo;
    }

    /**
     * @param carNo the carNo to set
     */
    public void setCarNo(String carNo) {
        CarNo = carNo;
    }

    /**
     * @return the carMonthPayment
     */
    public String getCarMonthPayment() {
        return CarMonthPayment;
    }

    /**
     * @param carMonthPayment the carMonthPayment to set
     */
    public void setCarMonthPayment(String carMonthPayment) {
        CarMonthPayment = carMonthPayment;
    }

}
