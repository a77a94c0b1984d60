/*
 * Builds a borrower and organization profile from JSON into public fields. IsYouJieOrg is read at
 * the top level, personal details and the Contact list from BorrowerInfo, and organization details
 * from OrgInfo. Each contact becomes a ContacOrgtLink in arrayList, and getSex turns the numeric
 * Sex code into a label.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarkBorrowerOrganInfo implements Serializable
{
	private static final long serialVersionUID = 912867676L;
	
 
	   public    String LivingAddress ="";//居住地
	   public    String GraduationLevel ="";//教育水平
	   public    String MaritalStatus ="";//婚姻情况
	   public    String RealName ="";//真实姓名
	   public    String IdentityCard ="" ;//身份证
	   public    String MobileNo="" ;//手机
	   public    String OGIntrodueceTitle="" ;
	   public    int Sex = 0 ;// 性别
	   public   String representative ="";// 法人代表
	   public    String organizationName="" ;// 机构名称
	   public    String description ="";
	   public    String abbreviation="" ;// 机构简称
	   public    String charterUrl ="";// 营业执照
	   public  String ProjectNum;
	   public String LogoUrl;
	   public int IsYouJieOrg = 0;
	   /**
	    * ContacOrgtLink implements Serializable, so Java serialization of this object also
	    * covers the contacts in the list.
	    */
	   public ArrayList<ContacOrgtLink> arrayList = new ArrayList<ContacOrgtLink>();
	   /**
	    * A non-static inner class, so each contact holds a hidden reference to the
	    * MarkBorrowerOrganInfo that created it, and serializing a contact also serializes that
	    * object.
	    */
	   public class  ContacOrgtLink implements Serializable {
		   public int id = 0;
		   public String projectId  = "";
		   public  String name ="";
		   public String phone ="";
		   public String relationship ="";
	   }
  
	@Override
	public String toString(){
		return super.toString();
	}
  
	public MarkBorrowerOrganInfo(JSONObject object)
	{
		// A null object leaves every field at its initializer, with ProjectNum and LogoUrl null. A
		// non-null object must contain BorrowerInfo and OrgInfo objects, because both are used
		// without a null check.
		if(object != null)
		{
			IsYouJieOrg =  object.optInt("IsYouJieOrg");
			JSONObject  borrwerInfo = object.optJSONObject("BorrowerInfo");
				LivingAddress = borrwerInfo.optString("LivingAddress");
				JSONArray listArray = borrwerInfo.optJSONArray("Contact");
				// A missing Contact array gives len 0 and an empty arrayList; each element must be
				// a JSON object.
				int len = listArray == null ? 0 :listArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonObject = listArray.optJSONObject(i);
					ContacOrgtLink contacOrgtLink = new MarkBorrowerOrganInfo.ContacOrgtLink();
					contacOrgtLink.id = jsonObject.optInt("id");
					contacOrgtLink.projectId = jsonObject.optString("projectId");
					contacOrgtLink.name = jsonObject.optString("name");
					contacOrgtLink.phone = jsonObject.optString("phone");
					contacOrgtLink.relationship = jsonObject.optString("relationship");
					arrayList.add(contacOrgtLink);
				}
			GraduationLevel = borrwerInfo.optString("GraduationLevel");
			MaritalStatus = borrwerInfo.optString("MaritalStatus");
		    RealName = borrwerInfo.optString("RealName");
		    IdentityCard = borrwerInfo.optString("IdentityCard");
		    MobileNo = borrwerInfo.optString("MobileNo");
		    Sex = borrwerInfo.optInt("Sex");
		    
		    JSONObject JsonOgInfo = object.optJSONObject("OrgInfo");
		    ProjectNum = JsonOgInfo.optString("ProjectNum");
		    LogoUrl = JsonOgInfo.optString("LogoUrl");
		    OGIntrodueceTitle = JsonOgInfo.optString("OGIntrodueceTitle");
		    representative = JsonOgInfo.optString("representative");
		    organizationName = JsonOgInfo.optString("organizationName");
		    description = JsonOgInfo.optString("description");
		    abbreviation = JsonOgInfo.optString("abbreviation");
		    // Only the first charterUrl entry is kept. An absent or empty array leaves the empty
		    // string, and so does any exception, which is printed.
		    JSONArray jsonArray = JsonOgInfo.optJSONArray("charterUrl");
		    if(jsonArray != null)
		    {
		    	 try {
		    		 if(jsonArray.length() > 0){
		                 charterUrl = jsonArray.getString(0);
		    		 }
		             
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
		}
		 
	}
	 
	 /**
	  * @return 获取性别
	  */
	 public String getSex(){
		 // Maps 1 to the male label, 2 to the female label, and any other code, including the
		 // default 0, to the not-set label.
		 return Sex == 1?"男":Sex == 2?"女":"未设置";
	 }
}
