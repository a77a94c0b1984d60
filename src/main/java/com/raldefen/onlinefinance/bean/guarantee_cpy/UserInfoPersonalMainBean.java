/*
 * Reads a user's personal data from a JSON object into private fields with getters and setters,
 * including a nested InvestigationInfo built from the "InvestigationInfo" sub-object. The outer
 * constructor names its keys as string literals, while InvestigationInfo reads its keys through
 * the public key constants, so a renamed server key has to be changed where it is actually read.
 * Both classes are Serializable, so the nested object is serialized along with the outer one. A
 * null JSON object leaves every field at its Java default, including a null investigationInfo.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfoPersonalMainBean implements Serializable{
    /**
     * Set on every non-null parse, even when the sub-object is absent, so it is null only after a
     * null JSON input.
     */
    private InvestigationInfo investigationInfo;
    private String CompanyName; //公司名称
    private int BondingCompanyId; //关注的微贷公司id
    private int IsShowInvestigationInfo;
    private int IsLittleGuarantorCompany;
    private int mJoinedMicroGuaranteeCompanyId; // 所在微贷公司id
    private String mJoinedMicroGuaranteeCompanyName;  //所在的公司名称
    private int BelvoRiaScore; // 信用分
    /**
     * Read with one-argument optString, so it is an empty string, not null, when the key is
     * absent.
     */
    private String BelvoRiaScoreLevel;
    
    private int isInvestigator; // 是否是调查员
    
    private int isValidateIdentity; // 是否验证成功的调查员
    
    private String Location; // 所在地
    
    
    
    public int getJoinedMicroGuaranteeCompanyId() {
		return mJoinedMicroGuaranteeCompanyId;
	}

	public void setJoinedMicroGuaranteeCompanyId(
			int joinedMicroGuaranteeCompanyId) {
		mJoinedMicroGuaranteeCompanyId = joinedMicroGuaranteeCompanyId;
	}

	public int getIsInvestigator() {
		return isInvestigator;
	}

	public void setIsInvestigator(int isInvestigator) {
		this.isInvestigator = isInvestigator;
	}

	public int getIsValidateIdentity() {
		return isValidateIdentity;
	}

	public void setIsValidateIdentity(int isValidateIdentity) {
		this.isValidateIdentity = isValidateIdentity;
	}

	public String getBelvoRiaScoreLevel() {
        return BelvoRiaScoreLevel;
    }

    public void setBelvoRiaScoreLevel(String belvoRiaScoreLevel) {
        BelvoRiaScoreLevel = belvoRiaScoreLevel;
    }

    public int getBelvoRiaScore() {
        return BelvoRiaScore;
    }

    public void setBelvoRiaScore(int belvoRiaScore) {
        BelvoRiaScore = belvoRiaScore;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public int getBondingCompanyId() {
        return BondingCompanyId;
    }

    public void setBondingCompanyId(int bondingCompanyId) {
        BondingCompanyId = bondingCompanyId;
    }

    public InvestigationInfo getInvestigationInfo() {
        return investigationInfo;
    }

    public void setInvestigationInfo(InvestigationInfo investigationInfo) {
        this.investigationInfo = investigationInfo;
    }

    public int getIsShowInvestigationInfo() {
        return IsShowInvestigationInfo;
    }

    public void setIsShowInvestigationInfo(int isShowInvestigationInfo) {
        IsShowInvestigationInfo = isShowInvestigationInfo;
    }

    public int getIsLittleGuarantorCompany() {
        return IsLittleGuarantorCompany;
    }

    public void setIsLittleGuarantorCompany(int isLittleGuarantorCompany) {
        IsLittleGuarantorCompany = isLittleGuarantorCompany;
    }
    
    

    public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public UserInfoPersonalMainBean(JSONObject json) {
        if (json != null) {
        	
            // Both company names default to an empty string, so callers get "" rather than null
            // when the key is missing.
            setCompanyName(json.optString("CompanyName", ""));
            // The -1 fallback tells an absent flag or id apart from a real 0. BelvoRiaScore,
            // isInvestigator and isValidateIdentity have no fallback, so an absent value reads as
            // 0.
            setIsShowInvestigationInfo(json.optInt("IsShowInvestigationInfo", -1));
            setIsLittleGuarantorCompany(json.optInt("IsLittleGuarantorCompany", -1));
            setBondingCompanyId(json.optInt("BondingCompanyId", -1));
            // optJSONObject returns null when the key is absent or not an object, and
            // InvestigationInfo then keeps its Java defaults: null strings and 0 for AvgCount and
            // TotalCount, not the -1 from its own fallbacks. For example, {} gives TotalCount 0,
            // while {"InvestigationInfo":{}} gives TotalCount -1.
            setInvestigationInfo(new InvestigationInfo(json.optJSONObject("InvestigationInfo")));
            // This key and the id key below start with a lowercase letter, unlike most keys here.
            // JSON keys are case-sensitive, so "JoinedMicroGuaranteeCompanyName" would not match,
            // and the fallback would be stored.
            setJoinedMicroGuaranteeCompanyName(json.optString("joinedMicroGuaranteeCompanyName", ""));  
            setJoinedMicroGuaranteeCompanyId(json.optInt("joinedMicroGuaranteeCompanyId", -1)); 
            
            setBelvoRiaScore(json.optInt("BelvoRiaScore")); 
            setBelvoRiaScoreLevel(json.optString("BelvoRiaScoreLevel"));

            isInvestigator = json.optInt("isInvestigator"); 
            
            isValidateIdentity = json.optInt("isValidateIdentity"); 
            
            // Location becomes an empty string when the key is absent.
            Location =json.optString("Location"); 
            
            
        }
    }

    /**
     * These are JSON key names. The InvestigationInfo constructor reads its six keys through these
     * constants, while the remaining ones match literals typed out in the outer constructor.
     */
    public static final String ABILITY_INDEX_SCORE = "AbilityIndexScore";

    public static final String ABANDON_INVESTIGATE_COUNT = "AbandonInvestigateCount";
    public static final String APPLICATION_COUNT = "ApplicationCount";
    public static final String INVESTIGATION_INFO = "InvestigationInfo";
    public static final String COMPANY_NAME = "CompanyName";
    public static final String BONDINGCOMPANYID = "BondingCompanyId";
    public static final String IS_SHOW_INVESTIGATION_INFO = "IsShowInvestigationInfo";
    public static final String IS_LITTLE_GUARANTOR_COMPANY = "IsLittleGuarantorCompany";
    public static final String SUCCESS_COUNT = "SuccessCount";
    public static final String AVG_COUNT = "AvgCount";
    public static final String TOTAL_COUNT = "TotalCount";
    
    public String getJoinedMicroGuaranteeCompanyName() {
		return mJoinedMicroGuaranteeCompanyName;
	}

	public void setJoinedMicroGuaranteeCompanyName(
			String joinedMicroGuaranteeCompanyName) {
		mJoinedMicroGuaranteeCompanyName = joinedMicroGuaranteeCompanyName;
	}

	/**
	 * Static and Serializable, so it can be built without an outer instance and is serialized with
	 * the outer bean. Counts other than AvgCount and TotalCount are kept as strings: optString
	 * turns a JSON number into its text, so 12 becomes "12".
	 */
	public static class InvestigationInfo implements Serializable{
        private double AvgCount;
        private int TotalCount;
        private String AbilityIndexScore;

        private String SuccessCount;
        private String AbandonInvestigateCount;
        private String ApplicationCount;

        public double getAvgCount() {
            return AvgCount;
        }

        public void setAvgCount(double avgCount) {
            AvgCount = avgCount;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int totalCount) {
            TotalCount = totalCount;
        }

        public String getAbandonInvestigateCount() {
            return AbandonInvestigateCount;
        }

        public void setAbandonInvestigateCount(String abandonInvestigateCount) {
            AbandonInvestigateCount = abandonInvestigateCount;
        }

        public String getApplicationCount() {
            return ApplicationCount;
        }

        public void setApplicationCount(String applicationCount) {
            ApplicationCount = applicationCount;
        }

        public String getAbilityIndexScore() {
            return AbilityIndexScore;
        }

        public void setAbilityIndexScore(String abilityIndexScore) {
            AbilityIndexScore = abilityIndexScore;
        }

        public String getSuccessCount() {
            return SuccessCount;
        }

        public void setSuccessCount(String successCount) {
            SuccessCount = successCount;
        }

        /**
         * With a non-null object, absent string keys become "" and absent numeric keys become -1,
         * so -1 tells a missing count apart from a real 0. A null object leaves every field at its
         * Java default.
         */
        public InvestigationInfo(JSONObject json) {
            if (json != null) {
                setApplicationCount(json.optString(APPLICATION_COUNT, ""));
                setAvgCount(json.optDouble(AVG_COUNT, -1));
                setAbandonInvestigateCount(json.optString(ABANDON_INVESTIGATE_COUNT, ""));
                setSuccessCount(json.optString(SUCCESS_COUNT, ""));
                setTotalCount(json.optInt(TOTAL_COUNT, -1));
                // The one-argument optString also gives "" when the key is absent.
                setAbilityIndexScore(json.optString(ABILITY_INDEX_SCORE));
            }
        }
    }
}
