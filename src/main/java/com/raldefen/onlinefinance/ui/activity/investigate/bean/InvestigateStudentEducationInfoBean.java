/*
 * Holds a student's education details for a survey. It adds entrance and expected graduation
 * times, department, class and a four-part dormitory address to the school, level, professional
 * and verification fields inherited from EducationInfoBase. The JSON constructor copies each key
 * into its setter. The static getJsonObject writes the same keys back, so the two stay symmetric,
 * except that Verified is read as an int and sent as a string.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生教育信息  Bean
 */
public class InvestigateStudentEducationInfoBean extends EducationInfoBase {
    /**
     * The dormitory address is kept as separate detail, province, city and area strings, unlike
     * the single Address object that InvestigateJobWorkExperience uses.
     */
    private String EntranceSchoolTime;
    private String EstimateGraduationTime;
    private String Department;
    private String Classes;
    private String DormitoryAddress;
    private String DormitoryAddressProvince;
    private String DormitoryAddressCity;
    private String DormitoryAddressArea;

    /**
     * Public key names shared by the constructor and getJsonObject; TAG_NAME is not read in this
     * class.
     */
    public final static String TAG_NAME = "StudentEducationInfo";
    public final static String GRADUATE_SCHOOL = "GraduateSchool";
    public final static String GRADUATION_LEVEL = "GraduationLevel";
    public final static String GRADUATION_PROFESSIONAL = "GraduationProfessional";
    public final static String ENTRANCE_SCHOOL_TIME = "EntranceSchoolTime";
    public final static String ESTIMATE_GRADUATION_TIME = "EstimateGraduationTime";
    public final static String DEPARTMENT = "Department";
    public final static String CLASSES = "Classes";
    public final static String DORMITORY_ADDRESS = "DormitoryAddress";
    public final static String DORMITORY_ADDRESS_PROVINCE = "DormitoryAddressProvince";
    public final static String DORMITORY_ADDRESS_CITY = "DormitoryAddressCity";
    public final static String DORMITORY_ADDRESS_AREA = "DormitoryAddressArea";

    /**
     * Leaves every field declared here null, so getJsonObject drops those keys unless setters are
     * called first.
     */
    public InvestigateStudentEducationInfoBean() {
    }

    /**
     * optString without a default returns an empty string for a missing key, so every text field
     * of a parsed bean is non-null. Verified defaults to 1 when absent, and getJsonObject later
     * sends that value back as the string "1".
     */
    public InvestigateStudentEducationInfoBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            setGraduationLevel(jsonObject.optString(InvestigateStudentEducationInfoBean.GRADUATION_LEVEL));
            setGraduateSchool(jsonObject.optString(InvestigateStudentEducationInfoBean.GRADUATE_SCHOOL));
            setEntranceSchoolTime(jsonObject.optString(InvestigateStudentEducationInfoBean.ENTRANCE_SCHOOL_TIME));
            setEstimateGraduationTime(jsonObject.optString(InvestigateStudentEducationInfoBean.ESTIMATE_GRADUATION_TIME));
            setGraduationProfessional(jsonObject.optString(InvestigateStudentEducationInfoBean.GRADUATION_PROFESSIONAL));
            setDepartment(jsonObject.optString(InvestigateStudentEducationInfoBean.DEPARTMENT));
            setClasses(jsonObject.optString(InvestigateStudentEducationInfoBean.CLASSES));
            setDormitoryAddress(jsonObject.optString(InvestigateStudentEducationInfoBean.DORMITORY_ADDRESS));
            setDormitoryAddressProvince(jsonObject.optString(InvestigateStudentEducationInfoBean.DORMITORY_ADDRESS_PROVINCE));
            setDormitoryAddressCity(jsonObject.optString(InvestigateStudentEducationInfoBean.DORMITORY_ADDRESS_CITY));
            setDormitoryAddressArea(jsonObject.optString(InvestigateStudentEducationInfoBean.DORMITORY_ADDRESS_AREA));
            setVerified(jsonObject.optInt("Verified", 1));
        }
    }

    public String getEntranceSchoolTime() {
        return EntranceSchoolTime;
    }

    public void setEntranceSchoolTime(String entranceSchoolTime) {
        EntranceSchoolTime = entranceSchoolTime;
    }

    public String getEstimateGraduationTime() {
        return EstimateGraduationTime;
    }

    public void setEstimateGraduationTime(String estimateGraduationTime) {
        EstimateGraduationTime = estimateGraduationTime;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String department) {
        Department = department;
    }

    public String getClasses() {
        return Classes;
    }

    public void setClasses(String classes) {
        Classes = classes;
    }

    public String getDormitoryAddress() {
        return DormitoryAddress;
    }

    public void setDormitoryAddress(String dormitoryAddress) {
        DormitoryAddress = dormitoryAddress;
    }

    public String getDormitoryAddressProvince() {
        return DormitoryAddressProvince;
    }

    public void setDormitoryAddressProvince(String dormitoryAddressProvince) {
        DormitoryAddressProvince = dormitoryAddressProvince;
    }

    public String getDormitoryAddressCity() {
        return DormitoryAddressCity;
    }

    public void setDormitoryAddressCity(String dormitoryAddressCity) {
        DormitoryAddressCity = dormitoryAddressCity;
    }

    public String getDormitoryAddressArea() {
        return DormitoryAddressArea;
    }

    public void setDormitoryAddressArea(String dormitoryAddressArea) {
        DormitoryAddressArea = dormitoryAddressArea;
    }

    /**
     * Unlike the serializers of the other beans, a null bean gives an empty JSONObject rather than
     * null. Fields that are still null, as on a bean from the no-arg constructor, are dropped
     * because org.json's put removes the key when the value is null. If put throws, the stack
     * trace is printed and the keys written so far are returned.
     */
    public static JSONObject getJsonObject(InvestigateStudentEducationInfoBean bean) {
        JSONObject jsonObject = new JSONObject();
        if (bean != null) {
            try {
                jsonObject.put(GRADUATION_LEVEL, bean.getGraduationLevel());
                jsonObject.put(GRADUATE_SCHOOL, bean.getGraduateSchool());
                jsonObject.put(ENTRANCE_SCHOOL_TIME, bean.getEntranceSchoolTime());
                jsonObject.put(ESTIMATE_GRADUATION_TIME, bean.getEstimateGraduationTime());
                jsonObject.put(GRADUATION_PROFESSIONAL, bean.getGraduationProfessional());
                jsonObject.put(DEPARTMENT, bean.getDepartment());
                jsonObject.put(CLASSES, bean.getClasses());
                jsonObject.put(DORMITORY_ADDRESS, bean.getDormitoryAddress());
                jsonObject.put(DORMITORY_ADDRESS_PROVINCE, bean.getDormitoryAddressProvince());
                jsonObject.put(DORMITORY_ADDRESS_CITY, bean.getDormitoryAddressCity());
                jsonObject.put(DORMITORY_ADDRESS_AREA, bean.getDormitoryAddressArea());
                // getVerified is inherited from EducationInfoBase, and its value is always sent as
                // text, for example "1" for the parse default.
                jsonObject.put("Verified", String.valueOf(bean.getVerified()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
