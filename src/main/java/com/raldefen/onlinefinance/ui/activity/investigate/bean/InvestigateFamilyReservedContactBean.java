/*
 * Models one reserved contact collected on a home visit and converts between that model and the
 * server's JSON. The JSON constructor reads one contact object. The static getJsonArray writes a
 * list of contacts as an array of objects with the same keys. Checked and PhoneValid use
 * DEFAULT_VALUE (-1) when unset. fromBorrower holds the YES (0) or NO (1) constant, and
 * isFromBorrower is true only for 0. Both relationship choices are held as ItemSelectVo objects,
 * but only their names are read from or written to JSON.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.ui.activity.auth.bean.ItemSelectVo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家访预留联系人实体类
 */
public class InvestigateFamilyReservedContactBean {

    //字段名所需的常量
    public static final String RESERVED_CONTACTS = "ReservedContacts";
    private static final String NAME = "Name";//	string	姓名
    private static final String PHONE = "Phone";//	string	电话
    private static final String RELATION = "Relation";//	string	与借款人关系
    private static final String WORKCOMPANY = "WorkCompany";//	string	单位名称
    private static final String HAVEJOB = "HaveJob";//bool	是否有工作
    private static final String POSITION = "Position";//	string	职位
    private static final String MONTHINCOME = "MonthIncome";//	string	月收入
    private static final String CHECKED = "Checked";
    private static final String INTIMACY = "Intimacy";//	string	亲密关系
    private static final String PHONE_VALID = "PhoneValid";//1表示电话无效，0或者不传表示有效

    /**
     * DEFAULT_VALUE marks Checked and PhoneValid as not set; YES and NO are the values stored in
     * fromBorrower.
     */
    public static final int DEFAULT_VALUE = -1;
    public static final int YES = 0;
    public static final int NO = 1;
    public static final String FROM_BORROWER = "FromBorrower";

    private String Name;//	string	姓名
    private String Phone;//	string	电话
    private ItemSelectVo RelationShip;//	string	与借款人关系
    private String WorkCompany;//	string	单位名称
    private String HaveJob;//bool	是否有工作
    private String Position;//	string	职位
    private String MonthIncome;//	string	月收入
    private int Checked;// 是否重点审核 有硬保证
    private ItemSelectVo IntimacyRelation;//	string	亲密关系
    public int fromBorrower;//是否来自借款人，传 1：否，0：是；
    private int PhoneValid;//1表示电话无效，0或者不传表示有效

    /**
     * A new contact starts with Checked and PhoneValid unset and fromBorrower at NO, so
     * isFromBorrower returns false. The string fields stay null.
     */
    public InvestigateFamilyReservedContactBean() {
        this.RelationShip = new ItemSelectVo();
        this.Checked = DEFAULT_VALUE;
        this.IntimacyRelation = new ItemSelectVo();
        this.fromBorrower = NO;
        this.PhoneValid = DEFAULT_VALUE;
    }

    /**
     * Expects a non-null object, since there is no null check. Absent string keys become "", and
     * absent Checked or PhoneValid become -1.
     */
    public InvestigateFamilyReservedContactBean(JSONObject jsonObject) {
        this.RelationShip = new ItemSelectVo();
        this.IntimacyRelation = new ItemSelectVo();
        setName(jsonObject.optString(NAME));
        setPhone(jsonObject.optString(PHONE));
        // Both relationship choices are marked selected even when their names come back empty.
        this.RelationShip.setSelected(true);
        this.RelationShip.setName(jsonObject.optString(RELATION));
        setHaveJob(jsonObject.optString(HAVEJOB));
        setWorkCompany(jsonObject.optString(WORKCOMPANY));
        setPosition(jsonObject.optString(POSITION));
        setMonthIncome(jsonObject.optString(MONTHINCOME));
        setChecked(jsonObject.optInt(CHECKED, DEFAULT_VALUE));
        this.IntimacyRelation.setSelected(true);
        this.IntimacyRelation.setName(jsonObject.optString(INTIMACY));
        // optInt without a default gives 0 when FromBorrower is absent. A contact read without
        // this key therefore counts as from the borrower, unlike one made with the no-arg
        // constructor, which starts at NO.
        setFromBorrower(jsonObject.optInt(FROM_BORROWER));
        setPhoneValid(jsonObject.optInt(PHONE_VALID, DEFAULT_VALUE));
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public ItemSelectVo getRelationShip() {
        return RelationShip;
    }

    public void setRelationShip(ItemSelectVo relationShip) {
        RelationShip = relationShip;
    }

    public String getHaveJob() {
        return HaveJob;
    }

    public void setHaveJob(String haveJob) {
        HaveJob = haveJob;
    }

    public String getWorkCompany() {
        return WorkCompany;
    }

    public void setWorkCompany(String workCompany) {
        WorkCompany = workCompany;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getMonthIncome() {
        return MonthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        MonthIncome = monthIncome;
    }

    public int getChecked() {
        return Checked;
    }

    public void setChecked(int checked) {
        Checked = checked;
    }

    public ItemSelectVo getIntimacyRelation() {
        return IntimacyRelation;
    }

    public void setIntimacyRelation(ItemSelectVo intimacyRelation) {
        IntimacyRelation = intimacyRelation;
    }

    public int getFromBorrower() {
        return fromBorrower;
    }

    public void setFromBorrower(int fromBorrower) {
        this.fromBorrower = fromBorrower;
    }

    public int getPhoneValid() {
        return PhoneValid;
    }

    public void setPhoneValid(int phoneValid) {
        PhoneValid = phoneValid;
    }

    /**
     * Compares against YES (0) directly, so any other value, including -1 or NO, returns false.
     */
    public boolean isFromBorrower() {
        return fromBorrower == 0;
    }

    /**
     * Returns null for a null list and an empty array for an empty list. If a put throws, the
     * exception is logged and the returned array holds only the contacts written before it.
     */
    public static JSONArray getJsonArray(List<InvestigateFamilyReservedContactBean> list) {
        JSONArray jsonArray = null;
        if (list != null) {
            try {
                jsonArray = new JSONArray();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    InvestigateFamilyReservedContactBean bean = list.get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(NAME, bean.getName());
                    jsonObject.put(PHONE, bean.getPhone());
                    // The relationship choices are written by name only; their selected flags are
                    // not sent.
                    jsonObject.put(RELATION, bean.getRelationShip().getName());
                    jsonObject.put(HAVEJOB, bean.getHaveJob());
                    jsonObject.put(WORKCOMPANY, bean.getWorkCompany());
                    jsonObject.put(POSITION, bean.getPosition());
                    jsonObject.put(MONTHINCOME, bean.getMonthIncome());
                    // The three numeric fields are sent as strings. For example, an unset Checked
                    // is written as "-1" and a fromBorrower of NO as "1".
                    jsonObject.put(CHECKED, String.valueOf(bean.getChecked()));
                    jsonObject.put(INTIMACY, bean.getIntimacyRelation().getName());
                    jsonObject.put(FROM_BORROWER, String.valueOf(bean.getFromBorrower()));
                    jsonObject.putOpt(PHONE_VALID, String.valueOf(bean.getPhoneValid()));
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }
}
