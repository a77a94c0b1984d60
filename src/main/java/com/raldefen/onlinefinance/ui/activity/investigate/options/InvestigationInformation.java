/*
 * Gathers one investigation record from a JSON object. The JSON constructor calls
 * decodeInvestigationInformation for a non-null object. That method reads the identity and credit
 * ints, builds an InvestigateUserInfo from the "Info" sub-object, and builds five nested beans,
 * each from its own sub-object. Hours are taken only when their key is present. Every nested
 * object is a new instance on each decode.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.options;

import com.raldefen.onlinefinance.ui.activity.investigate.bean.ConfirmInvestigateCreditInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.ConfirmInvestigateEducation;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.ConfirmInvestigateFamilyInfo;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.ConfirmInvestigateImplementationAbility;
import com.raldefen.onlinefinance.ui.activity.investigate.bean.ConfirmInvestigateWorkInfo;

import java.io.Serializable;

import org.json.JSONObject;

public class InvestigationInformation implements Serializable{

	private static final String IDENTITY = "Identity";

	private static final String INFO = "Info";

	private static final String ISCREDIT = "IsCredit";

	private static final String CREDIT_INFO = "CreditInfo"; 

	private static final String DEGREE_INFO = "DegreeInfo";

	private static final String FAMILY_INFO = "FamilyInfo" ;
	
	private static final String IMPLEMENT_TATION_ABLITY = "ImplementationAbility";
	private static final String WORK_INFO = "WorkInfo";

	private static final  String INVESTIGATION_HOURS = "InvestigationHours";
	
	
	 /**
	  * Decode always sets this, even when "Info" is missing: the InvestigateUserInfo constructor
	  * then gets null and returns an instance with default fields.
	  */
	 private InvestigateUserInfo Info;
	 
	 /**
	  * Stays 0 unless the key is present or the setter is called.
	  */
	 private int InvestigationHours;
	 
     public int getInvestigationHours() {
         return InvestigationHours;
     }

     public void setInvestigationHours(int investigationHours) {
         InvestigationHours = investigationHours;
     }

	 /**
	  * Replaced on each decode by a bean built from the "CreditInfo" sub-object, which
	  * optJSONObject returns as null when absent or not an object; the same holds for the four
	  * other nested beans.
	  */
	 private ConfirmInvestigateCreditInfo CreditInfo;
	 
	 
	 public ConfirmInvestigateCreditInfo getCreditInfo() {
		return CreditInfo;
	}

	public void setCreditInfo(ConfirmInvestigateCreditInfo creditInfo) {
		CreditInfo = creditInfo;
	}

	public ConfirmInvestigateWorkInfo getWorkInfo() {
		return WorkInfo;
	}

	public void setWorkInfo(ConfirmInvestigateWorkInfo workInfo) {
		WorkInfo = workInfo;
	}

	public ConfirmInvestigateFamilyInfo getFamilyInfo() {
		return FamilyInfo;
	}

	public void setFamilyInfo(ConfirmInvestigateFamilyInfo familyInfo) {
		FamilyInfo = familyInfo;
	}

	public ConfirmInvestigateEducation getDegreeInfo() {
		return DegreeInfo;
	}

	public void setDegreeInfo(ConfirmInvestigateEducation degreeInfo) {
		DegreeInfo = degreeInfo;
	}

	public ConfirmInvestigateImplementationAbility getImplementationAbility() {
		return ImplementationAbility;
	}

	public void setImplementationAbility(
			ConfirmInvestigateImplementationAbility implementationAbility) {
		ImplementationAbility = implementationAbility;
	}

	private ConfirmInvestigateWorkInfo WorkInfo;
	 
	private ConfirmInvestigateFamilyInfo FamilyInfo;
	 
	private ConfirmInvestigateEducation DegreeInfo;
	 
	private ConfirmInvestigateImplementationAbility ImplementationAbility;
	 
	/**
	 * Set to -1 by decode when the key is absent.
	 */
	private int Identity;
    //征信流程状态
	private int IsCredit;


     
     
	public int getIdentity() {
		return Identity;
	}

	public void setIdentity(int identity) {
		Identity = identity;
	}

	/**
	 * Decode uses optInt without a default, so a missing key gives 0 here.
	 */
	public int getIsCredit() {
		return IsCredit;
	}

	public void setIsCredit(int isCredit) {
		IsCredit = isCredit;
	}

	public InvestigateUserInfo getInfo() {
		return Info;
	}

	public void setInfo(InvestigateUserInfo info) {
		Info = info;
	}

	public InvestigationInformation() {
		
	}

    /**
     * A null object leaves every nested field null and every int at 0.
     */
    public InvestigationInformation(JSONObject ob) {
        if (ob != null) {
            decodeInvestigationInformation(ob);
        }
    }

    /**
     * ob must be non-null; the JSON constructor checks this, but direct callers must do so
     * themselves.
     */
    public void decodeInvestigationInformation(JSONObject ob) {
        if (this != null) {
            setIdentity(ob.optInt(IDENTITY, -1));
            // A missing "Info" still produces a non-null Info, because the constructor skips
            // decoding on null input.
            setInfo(new InvestigateUserInfo(ob.optJSONObject(INFO)));
            setIsCredit(ob.optInt(ISCREDIT));
            setCreditInfo(new ConfirmInvestigateCreditInfo(ob.optJSONObject(CREDIT_INFO)));
            setDegreeInfo(new ConfirmInvestigateEducation(ob.optJSONObject(DEGREE_INFO)));
            setFamilyInfo(new ConfirmInvestigateFamilyInfo(ob.optJSONObject(FAMILY_INFO)));
            setImplementationAbility(new ConfirmInvestigateImplementationAbility(
                    ob.optJSONObject(IMPLEMENT_TATION_ABLITY)));
            setWorkInfo(new ConfirmInvestigateWorkInfo(ob.optJSONObject(WORK_INFO)));
            // Checking the key first means a repeat decode without it keeps the earlier hours
            // value instead of resetting it to 0.
            if (ob.has(INVESTIGATION_HOURS)) {
                setInvestigationHours(ob.optInt(INVESTIGATION_HOURS));
            }
        }
    }
}
