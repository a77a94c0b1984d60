/*
 * Holds an investigation's education section, parsed from JSON. Every text field defaults to an
 * empty string when its key is missing. StudentPapers URLs are first copied into
 * StudentPapersList, then each is wrapped as an InvestigateImage. For a non-null input both lists
 * are created, even when empty.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.bean;

import com.raldefen.onlinefinance.ui.activity.investigate.options.InvestigateImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学历信息
 */
public class ConfirmInvestigateEducation implements Serializable {

    /**
     * JSON keys read by the constructor; each maps to the field of the matching name, with
     * StudentPapers feeding StudentPapersList.
     */
    private static final String DEGREE = "Degree";
    private static final String IS_VALIDATE_DEGREE = "IsValidateDegree";
    private static final String SCHOOL_NAME = "SchoolName";
    private static final String LEAVE_SCHOOL_TIME = "LeaveSchoolTime";
    private static final String LEAVE_SCHOOL_TIMEOUT = "LeaveSchoolTimeOut";
    private static final String STUDENT_PROFESSIONAL = "StudentProfessional";
    private static final String STUDENT_DEPARTMENT = "StudentDepartment";
    private static final String STUDENT_GRADE = "StudentGrade";
    private static final String STUDENT_DORMITORY = "StudentDormitory";
    private static final String STUDENT_PAPERS = "StudentPapers";
    private String Degree;  //学历

    /**
     * Read with optInt and a default of -1, so -1 means the key was missing or not numeric; it
     * stays 0 when the constructor gets null.
     */
    private int IsValidateDegree;  //是否验证学历

    private String SchoolName;  //毕业学校

    private String LeaveSchoolTime;  //毕业时间


    /**
     * These four fields and LeaveSchoolTimeOut are filled only from their own keys, so
     * LeaveSchoolTimeOut does not depend on LeaveSchoolTime.
     */
    private String StudentProfessional;
    private String LeaveSchoolTimeOut;
    private String StudentDepartment;
    private String StudentGrade;
    private String StudentDormitory;

    /**
     * Built from StudentPapersList, with one entry per URL in the same order.
     */
    private List<InvestigateImage> investigateImages;
    private List<String> StudentPapersList;  // 在校证件


    public String getDegree() {
        return Degree;
    }

    public void setDegree(String degree) {
        Degree = degree;
    }

    public int getIsValidateDegree() {
        return IsValidateDegree;
    }

    public void setIsValidateDegree(int isValidateDegree) {
        IsValidateDegree = isValidateDegree;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getLeaveSchoolTime() {
        return LeaveSchoolTime;
    }

    public void setLeaveSchoolTime(String leaveSchoolTime) {
        LeaveSchoolTime = leaveSchoolTime;
    }

    public List<InvestigateImage> getInvestigateImages() {
        return investigateImages;
    }

    public void setInvestigateImages(List<InvestigateImage> investigateImages) {
        this.investigateImages = investigateImages;
    }

    public String getStudentProfessional() {
        return StudentProfessional;
    }

    public void setStudentProfessional(String studentProfessional) {
        StudentProfessional = studentProfessional;
    }

    public String getLeaveSchoolTimeOut() {
        return LeaveSchoolTimeOut;
    }

    public void setLeaveSchoolTimeOut(String leaveSchoolTimeOut) {
        LeaveSchoolTimeOut = leaveSchoolTimeOut;
    }

    public String getStudentDepartment() {
        return StudentDepartment;
    }

    public void setStudentDepartment(String studentDepartment) {
        StudentDepartment = studentDepartment;
    }

    public String getStudentGrade() {
        return StudentGrade;
    }

    public void setStudentGrade(String studentGrade) {
        StudentGrade = studentGrade;
    }

    public String getStudentDormitory() {
        return StudentDormitory;
    }

    public void setStudentDormitory(String studentDormitory) {
        StudentDormitory = studentDormitory;
    }

    public List<String> getStudentPapersList() {
        return StudentPapersList;
    }

    /**
     * This replaces only the URL list; investigateImages keeps the images built earlier, so the
     * two lists match only as set by the constructor.
     */
    public void setStudentPapersList(List<String> studentPapersList) {
        StudentPapersList = studentPapersList;
    }

    /**
     * A null object leaves every reference null and IsValidateDegree at 0.
     */
    public ConfirmInvestigateEducation(JSONObject jsonObject) {
        if (null != jsonObject) {
            this.setDegree(jsonObject.optString(DEGREE, ""));
            this.setIsValidateDegree(jsonObject.optInt(IS_VALIDATE_DEGREE, -1));
            this.setSchoolName(jsonObject.optString(SCHOOL_NAME, ""));
            this.setLeaveSchoolTime(jsonObject.optString(LEAVE_SCHOOL_TIME, ""));
            this.setStudentProfessional(jsonObject.optString(STUDENT_PROFESSIONAL, ""));
            this.setLeaveSchoolTimeOut(jsonObject.optString(LEAVE_SCHOOL_TIMEOUT, ""));
            this.setStudentDepartment(jsonObject.optString(STUDENT_DEPARTMENT, ""));
            this.setStudentGrade(jsonObject.optString(STUDENT_GRADE, ""));
            this.setStudentDormitory(jsonObject.optString(STUDENT_DORMITORY, ""));
            // The list is created before the array is read, so a missing or non-array
            // StudentPapers value still gives an empty list, not null.
            StudentPapersList = new ArrayList<String>();
            JSONArray array = jsonObject.optJSONArray(STUDENT_PAPERS);
            if (null != array && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    // Each element is taken with optString, so it is stored as text whatever its
                    // JSON type.
                    StudentPapersList.add(array.optString(i));
                }
            }
            // Wrapping happens after the URL list is filled, so the images follow its order, e.g.
            // ["p1","p2"] gives two images with small URLs p1 and p2.
            investigateImages = new ArrayList<InvestigateImage>();
            if (null != StudentPapersList && StudentPapersList.size() > 0) {
                for (int i = 0; i < StudentPapersList.size(); i++) {
                    InvestigateImage image = new InvestigateImage();
                    image.setSmallImageUrl(StudentPapersList.get(i));
                    investigateImages.add(image);
                }
            }
        }
    }
}
