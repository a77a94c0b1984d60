/*
 * Holds a borrower's credit-score summary and loan history figures, read from one flat JSON
 * object. The JSON constructor copies string, count and amount fields straight from keys of the
 * same name. The no-argument constructor leaves every declared default in place.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MarkBorrowerUserInfo implements Serializable {

    private static final long serialVersionUID = 91289182911L;

    /**
     * String defaults such as "0" and "1" only hold for the no-argument constructor or a null
     * argument. With a JSON object, optString turns a missing key into "", so Score becomes ""
     * rather than "0".
     */
    public String Score = "0";

    public String  BeatOther = "0";

    public String ScoreLevel = "";

    public String IsHasCar = "0";

    public String IsHasHouse = "0";

    public String Overdue = "0";

    public String SesameMarkLv = "";

    public String PhoneOnlineTime = "";
    
    public String M3ApplyNum = "";

    public String M6ApplyNum = "";

    public String OtherOverdue = "1";
    
    public String SocialSecurityConsMonth = "";
    
    public String AmountUsedDesc = "";

    public int LoanSucceedCount = 0;
    
    public double LoanSucceedAmt = 0.0;

    public int LoanSettledCount = 0;

    public double LoanSettledAmt = 0.0;

    public int LoanNotSettledCount = 0;
    
    public double LoanNotSettledAmt = 0.0;
    
    public String BorowerHeadImage = "";
    
    public String AssessTime = "";
    
    public String BorrowerUserName = "";
    
    public int LoanNormalRepaymentCount = 0;
    
    public double LoanNormalRepaymentAmt = 0.0;
    
    public int LoanOverdueCount = 0;
    
    public double LoanOverdueAmt = 0.0;
    
    public MarkBorrowerUserInfo(JSONObject jsonObj){
        if (jsonObj != null) {
            Score =  jsonObj.optString("Score");
            BeatOther = jsonObj.optString("BeatOther");
            ScoreLevel =  jsonObj.optString("ScoreLevel");
            SesameMarkLv =  jsonObj.optString("SesameMarkLv");
            IsHasCar =  jsonObj.optString("IsHasCar");
            IsHasHouse =  jsonObj.optString("IsHasHouse");
            Overdue =  jsonObj.optString("Overdue");
            PhoneOnlineTime =  jsonObj.optString("PhoneOnlineTime");
            M3ApplyNum =  jsonObj.optString("M3ApplyNum");
            M6ApplyNum =  jsonObj.optString("M6ApplyNum");
            SocialSecurityConsMonth =  jsonObj.optString("SocialSecurityConsMonth");
            OtherOverdue = jsonObj.optString("OtherOverdue");
            AmountUsedDesc =  jsonObj.optString("AmountUsedDesc");
            LoanSucceedCount = jsonObj.optInt("LoanSucceedCount");
            // The has() guard is what keeps the 0.0 default: optDouble returns NaN for a missing
            // key, so without it an absent LoanSucceedAmt would read as NaN. Counts need no guard,
            // since optInt already gives 0. The same holds for each amount below.
            if(jsonObj.has("LoanSucceedAmt"))
                LoanSucceedAmt = jsonObj.optDouble("LoanSucceedAmt");
            LoanSettledCount = jsonObj.optInt("LoanSettledCount");
            if(jsonObj.has("LoanSettledAmt"))
                LoanSettledAmt = jsonObj.optDouble("LoanSettledAmt");
            LoanNotSettledCount = jsonObj.optInt("LoanNotSettledCount");
            if(jsonObj.has("LoanNotSettledAmt"))
                LoanNotSettledAmt = jsonObj.optDouble("LoanNotSettledAmt");
            LoanNormalRepaymentCount = jsonObj.optInt("LoanNormalRepaymentCount");
            LoanOverdueCount = jsonObj.optInt("LoanOverdueCount");
            if(jsonObj.has("LoanOverdueAmt"))
                LoanOverdueAmt = jsonObj.optDouble("LoanOverdueAmt");
            if(jsonObj.has("LoanNormalRepaymentAmt"))
                LoanNormalRepaymentAmt = jsonObj.optDouble("LoanNormalRepaymentAmt");
            // The JSON key is BorrowerHeadImage while the field is spelled BorowerHeadImage, so
            // renaming the field must leave the key string as it is.
            BorowerHeadImage =  jsonObj.optString("BorrowerHeadImage");
            AssessTime =  jsonObj.optString("AssessTime");
            BorrowerUserName =  jsonObj.optString("BorrowerUserName");
        }
    }

    /**
     * Leaves every field at its declared default, for example Score "0" and OtherOverdue "1".
     */
    public MarkBorrowerUserInfo() {
        super();
    }
    
}
