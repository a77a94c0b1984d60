/*
 * Family details for a user: marital type, whether the user has children, and two fixed
 * emergency-contact slots, each with a name, relation and mobile number. The static string
 * constants hold key names that exactly match the field names, so code can refer to a field by its
 * key without typing the literal. Values are set and read only through setters and getters.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class FamilyInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 婚姻类型(MarriageType)
     */
    public static String MARRIAGE_TYPE = "MarriageType";
    /**
     * 有无子女(IsHaveChildren)
     */
    public static String IS_HAVE_CHILDREN = "IsHaveChildren";
    /**
     * 紧急联系人1联系姓名(ContactName1)
     */
    public static String CONTACT_NAME1 = "ContactName1";
    /**
     * 紧急联系人1联系人关系(ContactRelation1)
     */
    public static String CONTACT_RELATION1 = "ContactRelation1";
    /**
     * 紧急联系人1联系人手机(ContactMobilePhone1)
     */
    public static String CONTACT_MOBILE_PHONE1 = "ContactMobilePhone1";
    /**
     * 紧急联系人2联系人姓名(ContactName2)
     */
    public static String CONTACT_NAME2 = "ContactName2";
    /**
     * 紧急联系人2联系人关系(ContactRelation2)
     */
    public static String CONTACT_RELATION2 = "ContactRelation2";
    /**
     * 紧急联系人2联系人手机(ContactMobilePhone2)
     */
    public static String CONTACT_MOBILE_PHONE2 = "ContactMobilePhone2";

    /**
     * Each of the eight fields after UserId has a key constant above with the same spelling.
     */
    private String UserId;
    /**
     * Kept as an int code; this class does not define what each code means.
     */
    private int MarriageType;
    /**
     * A primitive boolean, so an instance that was never set reads as having no children rather
     * than unknown.
     */
    private boolean IsHaveChildren;
    /**
     * Exactly two contact slots exist; a third contact needs new fields plus matching key
     * constants.
     */
    private String ContactName1;
    private String ContactRelation1;
    private String ContactMobilePhone1;
    private String ContactName2;
    private String ContactRelation2;
    private String ContactMobilePhone2;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getMarriageType() {
        return MarriageType;
    }

    public void setMarriageType(int marriageType) {
        MarriageType = marriageType;
    }

    /**
     * Named isIsHaveChildren because the getter prefix is added to a field name that already
     * begins with Is; tools that map keys to properties by bean naming will see the property as
     * IsHaveChildren.
     */
    public boolean isIsHaveChildren() {
        return IsHaveChildren;
    }

    public void setIsHaveChildren(boolean isHaveChildren) {
        IsHaveChildren = isHaveChildren;
    }

    public String getContactName1() {
        return ContactName1;
    }

    public void setContactName1(String contactName1) {
        ContactName1 = contactName1;
    }

    public String getContactRelation1() {
        return ContactRelation1;
    }

    public void setContactRelation1(String contactRelation1) {
        ContactRelation1 = contactRelation1;
    }

    public String getContactMobilePhone1() {
        return ContactMobilePhone1;
    }

    public void setContactMobilePhone1(String contactMobilePhone1) {
        ContactMobilePhone1 = contactMobilePhone1;
    }

    public String getContactName2() {
        return ContactName2;
    }

    public void setContactName2(String contactName2) {
        ContactName2 = contactName2;
    }

    public String getContactRelation2() {
        return ContactRelation2;
    }

    public void setContactRelation2(String contactRelation2) {
        ContactRelation2 = contactRelation2;
    }

    public String getContactMobilePhone2() {
        return ContactMobilePhone2;
    }

    public void setContactMobilePhone2(String contactMobilePhone2) {
        ContactMobilePhone2 = contactMobilePhone2;
    }

}
