/*
 * Holds a borrower's profile for one project, filled once from a JSON object in the constructor
 * and kept in public mutable fields that callers read directly. Scores, counts and verification
 * flags are read as ints or doubles, while most descriptive data, including age, income and work
 * years, is kept as text as the JSON gives it. Student, employment and social-security details sit
 * in the same object, so one instance can carry any identity type; the nested social-security data
 * is built by its own class from a sub-object.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 项目借款人信息
 */
public class ProjectBorrowerInfoMdl implements Serializable {
    /**
     * Fixed version number for Java serialization; changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 身份类型
     */
    public int BorrowerIdentity;

    /**
     * 工薪贷授信总额
     */
    public double SpeedLoanCreditTotalAmount;

    /**
     * 授信总额
     */
    public double CreditTotalAmount;

    /**
     * 在借金额
     */
    public double BorrowedAmount;

    /**
     * 个人评分
     */
    public int BelvoRiaScore;
    /**
     * 个人评分级系
     */
    public String BelvoRiaScoreLevel;

    /**
     * 成功(次)
     */
    public int SuccessCount;

    /**
     * 还清(次)
     */
    public int CompleteCount;

    /**
     * 逾期数(次)
     */
    public int OverdueCount;

    /**
     * 学历
     */
    public String Degree;

    /**
     * 真实姓名
     */
    public String RealName;

    /**
     * 年龄
     */
    public String Age;

    /**
     * 性别
     */
    public String Gender;

    /**
     * 实名是否认证
     */
    public int IsValidateIdentity;

    /**
     * 手机号是否验证
     */
    public int IsValidateMobile;

    /**
     * 学历是否验证
     */
    public int IsValidateDegree;

    /**
     * 认证手机号
     */
    public String MobileNo;
    /**
     * 是否本地人
     */
    public String IsNative;

    /**
     * 籍贯
     */
    public String OriginAddress;
    /**
     * 婚姻状况
     */
    public String Marriage;
    /**
     * 有无子女
     */
    public String IsHaveChildren;

    /**
     * 有无房产
     */
    public String HaveHouse;
    /**
     * 有无车产
     */
    public String HaveCar;
    /**
     * 居住地址
     */
    public String LivingAddress;

    /**
     * 性别
     */
    public int Sex;

    /**
     * 公司名称
     */
    public String CompanyName;
    /**
     * 公司电话
     */
    public String CompanyTel;

    /**
     * 所属部门
     */
    public String Department;
    /**
     * 所在职位
     */
    public String Position;
    /**
     * 职位级别
     */
    public String PositionLever;

    /**
     * 月收入
     */
    public String MonthIncome;

    /**
     * 工作年限
     */
    public String WorkYear;

    /**
     * 公司地址
     */
    public String CompanyAddress;
    /**
     * qq
     */
    public String QQ;

    /**
     * 学生-学位级别
     */
    public String StudentLevel;

    /**
     * 学生-学习形式
     */
    public String StudentType;

    /**
     * 学生-学校名称
     */
    public String StudentSchool;

    /**
     * 学生-学校地址
     */
    public String SchoolAddress;

    /**
     * 学生-入学年份
     */
    public String StudentEntryDate;

    /**
     * 学生-所学专业
     */
    public String StudentProfessional;

    /**
     * 学生-所在院系
     */
    public String StudentDepartment;

    /**
     * 学生-现年级
     */
    public String StudentGrade;

    /**
     * 累计借款期数(期)
     */
    public int ReBorrowCount;

    /**
     * 姓名+性别
     */
    public String NameAndSex;

    /**
     * 社保信息
     */
    public SocialSecurityInfo socialSecurityInfo;

    /**
     * 工作身份
     */
    public final static int IDEN_WORK = 3;

    /**
     * Most fields are copied from a key of the same name, with exceptions noted below; keys are
     * case-sensitive. A null argument leaves every field at its Java default: 0 for numbers and
     * null for strings and socialSecurityInfo.
     */
    public ProjectBorrowerInfoMdl(JSONObject json) {
        if (json != null) {
            // optInt yields 0 when the key is missing or not numeric, and truncates a fractional
            // number, so 3.7 becomes 3.
            this.BorrowerIdentity = json.optInt("BorrowerIdentity");
            this.SpeedLoanCreditTotalAmount = json.optDouble("SpeedLoanCreditTotalAmount", 0);
            this.CreditTotalAmount = json.optDouble("CreditTotalAmount", 0);
            // No fallback is given here, so a missing BorrowedAmount becomes NaN rather than the 0
            // used for the two credit totals above; any comparison with NaN is false.
            this.BorrowedAmount = json.optDouble("BorrowedAmount");
            this.BelvoRiaScore = json.optInt("BelvoRiaScore", 0);
            // optString gives an empty string for a missing key, so string fields are non-null
            // whenever a non-null JSON was passed.
            this.BelvoRiaScoreLevel = json.optString("BelvoRiaScoreLevel", "");
            this.SuccessCount = json.optInt("SuccessCount");
            this.CompleteCount = json.optInt("CompleteCount");
            this.OverdueCount = json.optInt("OverdueCount");
            this.Degree = json.optString("Degree");
            this.RealName = json.optString("RealName");
            // Age is kept as text; a JSON number such as 28 is stored as the string 28.
            this.Age = json.optString("Age");
            this.Gender = json.optString("Gender");
            this.IsValidateIdentity = json.optInt("IsValidateIdentity");
            this.IsValidateMobile = json.optInt("IsValidateMobile");
            this.IsValidateDegree = json.optInt("IsValidateDegree");
            this.MobileNo = json.optString("MobileNo");
            this.IsNative = json.optString("IsNative");
            this.OriginAddress = json.optString("OriginAddress");
            this.Marriage = json.optString("Marriage");
            this.IsHaveChildren = json.optString("IsHaveChildren");
            this.HaveHouse = json.optString("HaveHouse");
            this.HaveCar = json.optString("HaveCar");
            this.LivingAddress = json.optString("LivingAddress");
            // Sex is read as a number alongside the text Gender field; both are stored and neither
            // is derived from the other.
            this.Sex = json.optInt("Sex");
            this.CompanyName = json.optString("CompanyName");
            this.CompanyTel = json.optString("CompanyTel");
            // The JSON key is spelled Deparment, unlike the field, so the field is filled only
            // when the payload uses that exact spelling.
            this.Department = json.optString("Deparment");
            this.Position = json.optString("Position");
            this.PositionLever = json.optString("PositionLever");
            this.MonthIncome = json.optString("MonthIncome");
            this.WorkYear = json.optString("WorkYear");
            this.CompanyAddress = json.optString("CompanyAddress");
            this.QQ = json.optString("QQ");
            this.StudentLevel = json.optString("StudentLevel");
            this.StudentType = json.optString("StudentType");
            this.StudentSchool = json.optString("StudentSchool");
            this.SchoolAddress = json.optString("SchoolAddress");
            this.StudentEntryDate = json.optString("StudentEntryDate");
            this.StudentProfessional = json.optString("StudentProfessional");
            this.StudentDepartment = json.optString("StudentDepartment");
            this.StudentGrade = json.optString("StudentGrade");
            this.ReBorrowCount = json.optInt("ReBorrowCount");
            this.NameAndSex = json.optString("NameAndSex");
            // Built even when the SocialSecurityInfo key is missing, in which case optJSONObject
            // passes null to the nested constructor.
            this.socialSecurityInfo = new SocialSecurityInfo(json.optJSONObject("SocialSecurityInfo"));
        }
    }
}
