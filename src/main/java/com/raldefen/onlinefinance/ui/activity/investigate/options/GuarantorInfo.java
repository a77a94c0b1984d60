/*
 * Serializable record of a guarantor: name and mobile, a location as longitude and latitude, user,
 * project, employee and investigator identifiers, guarantee company name and logo, and several int
 * flags. It holds no logic, and every method is a plain getter or setter. Flags such as
 * isGuarantee, isIdentitied and isMicroGuaranteeCompanyEmployee keep whatever ints are set, with
 * no range check.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.options;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, the JVM derives one from the class shape. Adding or removing
 * fields therefore changes the identity of the serialized form.
 */
public class GuarantorInfo implements Serializable {

    /**
     * 是否被担保
     */
    private int isGuarantee;

    /**
     * 是否已有身份认证
     */
    private int isIdentitied;

    /**
     * 联系电话
     */
    private String Mobile;

    /**
     * 姓名
     */
    private String Name;

    /**
     * 担保人经度
     */
    private double GuarantorLongitude;

    /**
     * 担保人纬度
     */
    private double GuarantorLatitude;

    /**
     * 担保人ID
     */
    private String GuarantorUserId;

    /**
     * 项目Id
     */
    private String ProjectId;

    /**
     * 员工编号
     */
    private String employeeNo;

    /**
     * 担保公司名称
     */
    private String microGuaranteeCompanyName;

    /**
     * 担保公司logo
     */
    private String microGuaranteeCompanyLogo;

    /**
     * 调查员编号
     */
    private String InvestigatorNo;

    /**
     * 是否是担保公司员工 ，1是，0不是员工
     */
    private int isMicroGuaranteeCompanyEmployee;

    public String getName() {
        return Name;
    }

    /**
     * The backing field is named Name with a capital letter, so the assignment needs no this.
     * prefix. The parameter differs only in case.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public double getGuarantorLongitude() {
        return GuarantorLongitude;
    }

    /**
     * Coordinates are primitive doubles, so an unset location reads as 0.0 rather than null. A
     * caller cannot tell an unset value from a real zero coordinate.
     */
    public void setGuarantorLongitude(double guarantorLongitude) {
        GuarantorLongitude = guarantorLongitude;
    }

    public double getGuarantorLatitude() {
        return GuarantorLatitude;
    }

    public void setGuarantorLatitude(double guarantorLatitude) {
        GuarantorLatitude = guarantorLatitude;
    }

    public String getGuarantorUserId() {
        return GuarantorUserId;
    }

    public void setGuarantorUserId(String guarantorUserId) {
        GuarantorUserId = guarantorUserId;
    }

    public int getIsGuarantee() {
        return isGuarantee;
    }

    public void setIsGuarantee(int isGuarantee) {
        this.isGuarantee = isGuarantee;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String projectId) {
        ProjectId = projectId;
    }

    public int getIsIdentitied() {
        return isIdentitied;
    }

    public void setIsIdentitied(int isIdentitied) {
        this.isIdentitied = isIdentitied;
    }

    /**
     * 担保公司内部员工类型
     */
    private int type;


    /**
     * type is read and written as a raw int, and this class defines no constants for its values.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getMicroGuaranteeCompanyName() {
        return microGuaranteeCompanyName;
    }

    public void setMicroGuaranteeCompanyName(String microGuaranteeCompanyName) {
        this.microGuaranteeCompanyName = microGuaranteeCompanyName;
    }

    public String getMicroGuaranteeCompanyLogo() {
        return microGuaranteeCompanyLogo;
    }

    public void setMicroGuaranteeCompanyLogo(String microGuaranteeCompanyLogo) {
        this.microGuaranteeCompanyLogo = microGuaranteeCompanyLogo;
    }

    /**
     * Returns the raw int rather than a boolean, so callers compare it with 1 themselves.
     */
    public int getIsMicroGuaranteeCompanyEmployee() {
        return isMicroGuaranteeCompanyEmployee;
    }

    public void setIsMicroGuaranteeCompanyEmployee(int isMicroGuaranteeCompanyEmployee) {
        this.isMicroGuaranteeCompanyEmployee = isMicroGuaranteeCompanyEmployee;
    }

    public String getInvestigatorNo() {
        return InvestigatorNo;
    }

    public void setInvestigatorNo(String investigatorNo) {
        InvestigatorNo = investigatorNo;
    }
}
