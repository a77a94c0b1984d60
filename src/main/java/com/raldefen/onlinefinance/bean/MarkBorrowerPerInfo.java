/*
 * Builds a serializable snapshot of one borrower's profile and audit report from a JSON object.
 * The constructor reads the BorrowerInfo object into the flat top-level fields, the
 * SocialSecurityInfo object into a nested bean, and the AuditReport object into photo, opinion and
 * verification fields. It also builds a list of ContactLink entries from the LinkmanList array.
 * The integer IsValidate* flags get boolean views that count only the value 1 as true. With a null
 * argument nothing is read, and every field keeps its declared default.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarkBorrowerPerInfo implements Serializable {

    /**
     * Fixed serialization id; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 912898296L;
    
    /**
     * Declared defaults only survive when the constructor gets null. Otherwise every field is
     * overwritten, and a missing key yields the same "" or 0 through optString and optInt.
     */
    public int Age = 0;
    
    public String HaveCar = "";
    
    public String NameAndSex = "";
    
    public String WorkYear = "";
    
    public String CompanyAddress = "";
    
    public int IsValidateDegree = 0;
    
    public String HaveHouse = "";
    
    public String MonthIncome = "";
    
    public String RealName = "";
    
    public int IsValidateMobile = 0;
    
    public int OverdueCount = 0;
    
    public String MobileNo = "";
    
    public int CreditTotalAmount = 0;
    
    public String CompanyTel = "";
    
    public String QQ = "";
    
    public int SuccessCount = 0;
    
    public String PositionLever = "";
    
    public int Sex = 0;
    
    public String BelvoRiaScoreLevel = "";
    
    public String LivingAddress = "";
    
    public String Contact = "";
    
    public int IsShowCompleteInfo = 0;
    
    public String Marriage = "";
    
    /**
     * Stays null when the input has no SocialSecurityInfo object or it cannot be read as one, so
     * readers must check for null before use.
     */
    public SocialSecurityInfoBean SocialSecurityInfo;
    
    /**
     * Non-static inner class, so each instance is bound to an enclosing MarkBorrowerPerInfo, and
     * outside code must create one with outer.new SocialSecurityInfoBean(). Its fields have no
     * initializers, so strings are null until filled.
     */
    public class SocialSecurityInfoBean implements Serializable {
        public String SocialSecurityState;
        
        public int SocialSecurityMonths;
        
        public String SocialSecurityCompany;
    
        public String SocialSecurityCity;
    
        public int SocialSecurityRadix;
    }
    
    public String CompanyName = "";
    
    public int BorrowerIdentity = 0;
    
    public String OriginAddress = "";
    
    public String RankCode = "";
    
    public String IdentityCard = "";
    
    public String Deparment = "";
    
    public int  BorrowedAmount = 0;
    
    public String IsNative = "";
    
    public String Email = "";
    
    public int ReBorrowCount = 0;
    
    public int CompleteCount = 0;
    
    public String IsHaveChildren = "";
    
    public String Gender = "";
    
    public int IsValidateIdentity = 0;
    
    public String Degree = "";
    
    public int BelvoRiaScore = 0;
    
    public String Position = "";
    
    public String YearIncomeScope = "";
    
    public int SpeedLoanCreditTotalAmount = 0;
    
    public String Photo1 = "";
    
    public String Photo2 = "";
    
    public String Photo3 = "";
    
    public String LibraOpinion = "";
    
    public String ZhimaLever = "";
    
    public int IsVerifyReport = 0;
    
    public int IsVerifyZhima = 0;
    
    public String AuditDescribe = "";
    
    public int AuditId = 0;
    
    /**
     * Holds one ContactLink per LinkmanList entry, in input order, and stays empty when that array
     * is absent or the argument is null.
     */
    public ArrayList<ContactLink> arrayList = new ArrayList<ContactLink>();
    
    /**
     * Also a non-static inner class, so each element carries a reference to its enclosing object
     * and is serialized along with it.
     */
    public class ContactLink implements Serializable {
        
        public String Relationship = "";
        
        public String RealName = "";
        
        public int IsVerify = 0;
        
        public String PhoneNo = "";
        
    }
    
    /**
     * Only the exact value 1 counts as validated; 0, 2 or a missing key (read as 0) give false.
     * The two methods below follow the same rule.
     */
    public boolean IsValidateDegree(){
        return IsValidateDegree == 1;
    }
    
    public boolean IsValidateIdentity(){
        return IsValidateIdentity == 1;
    }
    
    public boolean IsValidateMobile(){
        return IsValidateMobile == 1;
    }
    
    public MarkBorrowerPerInfo(JSONObject jsonObj) {
        super();
        if(jsonObj != null) {
            // BorrowerInfo is read without a null check, so whenever jsonObj is non-null it must
            // contain BorrowerInfo as a JSON object.
            JSONObject objectData = jsonObj.optJSONObject("BorrowerInfo");
            Age = objectData.optInt("Age");
            HaveCar = objectData.optString("HaveCar");
            NameAndSex = objectData.optString("NameAndSex");
            WorkYear = objectData.optString("WorkYear");
            CompanyAddress = objectData.optString("CompanyAddress");
            IsValidateDegree = objectData.optInt("IsValidateDegree");
            HaveHouse = objectData.optString("HaveHouse");
            MonthIncome = objectData.optString("MonthIncome");
            RealName = objectData.optString("RealName");
            IsValidateMobile = objectData.optInt("IsValidateMobile");
            OverdueCount = objectData.optInt("OverdueCount");
            MobileNo = objectData.optString("MobileNo");
            CreditTotalAmount = objectData.optInt("CreditTotalAmount");
            CompanyTel = objectData.optString("CompanyTel");
            QQ = objectData.optString("QQ");
            SuccessCount = objectData.optInt("SuccessCount");
            PositionLever = objectData.optString("PositionLever");
            Sex = objectData.optInt("Sex");
            BelvoRiaScoreLevel = objectData.optString("BelvoRiaScoreLevel");
            LivingAddress = objectData.optString("LivingAddress");
            Contact = objectData.optString("Contact");
            IsShowCompleteInfo = objectData.optInt("IsShowCompleteInfo");
            Marriage  = objectData.optString("Marriage");
            
            JSONObject SocialSecurityInfoObject = null;
            // getJSONObject throws, rather than returning null, when the key is missing or is not
            // an object. The catch turns that into a null SocialSecurityInfo, so the fields after
            // this block are still read.
            try {
                SocialSecurityInfoObject = objectData.getJSONObject("SocialSecurityInfo");
                SocialSecurityInfo = new SocialSecurityInfoBean();
                SocialSecurityInfo.SocialSecurityState = SocialSecurityInfoObject.optString("SocialSecurityState");
                SocialSecurityInfo.SocialSecurityMonths = SocialSecurityInfoObject.optInt("SocialSecurityMonths");
                SocialSecurityInfo.SocialSecurityCompany = SocialSecurityInfoObject.optString("SocialSecurityCompany");
                SocialSecurityInfo.SocialSecurityCity = SocialSecurityInfoObject.optString("SocialSecurityCity");
                SocialSecurityInfo.SocialSecurityRadix = SocialSecurityInfoObject.optInt("SocialSecurityRadix");
            } catch (Exception e) {
                SocialSecurityInfo = null;
                e.printStackTrace();
            }
            
            CompanyName = objectData.optString("CompanyName");
            BorrowerIdentity = objectData.optInt("BorrowerIdentity");
            OriginAddress = objectData.optString("OriginAddress");
            RankCode = objectData.optString("RankCode");
            IdentityCard = objectData.optString("IdentityCard");
            Deparment = objectData.optString("Deparment");
            IsNative = objectData.optString("IsNative");
            BorrowedAmount = objectData.optInt("BorrowedAmount");
            Email = objectData.optString("Email");
            ReBorrowCount = objectData.optInt("ReBorrowCount");
            CompleteCount = objectData.optInt("CompleteCount");
            IsHaveChildren = objectData.optString("IsHaveChildren");
            Gender = objectData.optString("Gender");
            IsValidateIdentity = objectData.optInt("IsValidateIdentity");
            Degree = objectData.optString("Degree");
            BelvoRiaScore = objectData.optInt("BelvoRiaScore");
            YearIncomeScope= objectData.optString("YearIncomeScope");
            Position = objectData.optString("Position");
            SpeedLoanCreditTotalAmount = objectData.optInt("SpeedLoanCreditTotalAmount");
            
            // AuditReport is read from the top level of jsonObj, beside BorrowerInfo, not from
            // inside it. It is likewise read without a null check, so it must be present.
            JSONObject objectJSONData = jsonObj.optJSONObject("AuditReport");
            Photo1 = objectJSONData.optString("Photo1");
            Photo2 = objectJSONData.optString("Photo2");
            Photo3 = objectJSONData.optString("Photo3");
            LibraOpinion = objectJSONData.optString("LibraOpinion");
            ZhimaLever = objectJSONData.optString("ZhimaLever");
            IsVerifyReport = objectJSONData.optInt("IsVerifyReport");
            IsVerifyZhima = objectJSONData.optInt("IsVerifyZhima");
            AuditDescribe = objectJSONData.optString("AuditDescribe");
            AuditId = objectJSONData.optInt("AuditId");
            
            // optJSONArray returns null for a missing or non-array value; length then stays 0 and
            // the loop adds nothing.
            JSONArray jsonArray = objectJSONData.optJSONArray("LinkmanList");
            int length = 0;
            if (jsonArray != null) {
                length = jsonArray.length();
            }
            JSONObject jsonElement = null;
            ContactLink arrayListElement = null;
            // Example: a LinkmanList of two objects produces two ContactLink entries, from indices
            // 0 and 1. Each entry must be a JSON object, because its fields are read straight from
            // what optJSONObject(i) returns.
            for(int i = 0; i < length; ++i){
                // 使用JSONObject 为数组中的元素赋值
                jsonElement = jsonArray.optJSONObject(i);
                arrayListElement = new ContactLink();
                arrayListElement.Relationship = jsonElement.optString("Relationship");
                arrayListElement.RealName = jsonElement.optString("RealName");
                arrayListElement.IsVerify = jsonElement.optInt("IsVerify");
                arrayListElement.PhoneNo = jsonElement.optString("PhoneNo");
                arrayList.add(arrayListElement);
            }
            
        }
    }

    /**
     * Returns Object's default class-name-and-hash text, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
    
    
}
