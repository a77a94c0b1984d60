/*
 * Builds the header data for a company home, manager home or ability index page from a JSON
 * object. Common keys are read first, and then the page type overrides some of them. The star
 * value is then clamped to 0 to 5, and getStarValue nudges its fractional part by a step table.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 担保机构首页bean
 */
public class HomeHeaderBean implements Serializable {
    public String companyLOGO;
    public String companyName;
    public String managerName;
    public int managerSex;
    public double starValue;
    public int abilityIndexScore;
    public String newStarValue;

    public HomeHeaderBean() {
    }

    /**
     * abilityIndexType must not be null when json is non-null, since switching on a null enum
     * throws NullPointerException. HOMEPAGE has no case and keeps only the common keys.
     */
    public HomeHeaderBean(JSONObject json, AbilityIndexType abilityIndexType) {
        if (json != null) {
            if (json.has("CompanyLOGO")) {
                this.companyLOGO = json.optString("CompanyLOGO");
            }
            if (json.has("CompanyName")) {
                this.companyName = json.optString("CompanyName");
            }
            if (json.has("ManagerName")) {
                this.managerName = json.optString("ManagerName");
            }

            if (json.has("ManagerSex")) {
                // Fields stay at their Java defaults (0 or null) when a key is absent. The -1 and
                // 0.00 defaults apply only when a key exists but is not numeric.
                this.managerSex = json.optInt("ManagerSex", -1);
            }
            if (json.has("StarValue")) {
                this.starValue = json.optDouble("StarValue", 0.00);
            }
            if (json.has("AbilityIndexScore")) {
                this.abilityIndexScore = json.optInt("AbilityIndexScore", -1);
            }
            if (json.has("NewStarValue")) {
                this.newStarValue = json.optString("NewStarValue");
            }

            switch (abilityIndexType) {
                case MANAGERPAGE:
                    // This is read even when AbilityIndex is absent, so the score then becomes -1
                    // and replaces any AbilityIndexScore read above.
                    this.abilityIndexScore = json.optInt("AbilityIndex", -1);
                    break;
                case ABILITYINDEX:
                    // Overrides the star value, name, star-change text and sex from company-leader
                    // keys. An absent key gives 0.0, an empty string or -1.
                    this.starValue = json.optDouble("AbilityIndexStar", 0.00);
                    this.managerName = json.optString("CompanyLeaderNickName");
                    this.newStarValue = json.optString("NewAbilityIndexStar");//评星值变化
                    this.managerSex = json.optInt("CompanyLeaderSex", -1);
                    break;
            }

            // Clamping first keeps the integer part within 0 to 5: 6.2 becomes 5 and -1 becomes 0.
            // So 5 has a fraction of 0 and stays 5.
            if (starValue < 0) {
                starValue = 0;
            } else if (starValue > 5) {
                starValue = 5;
            }

            try {
                // For 3.27 the integer part is 3 and the fraction is 0.27, which falls in (0.22,
                // 0.30] and gives 3.33.
                int starInt = Integer.valueOf((int) starValue);
                double starDecimal = starValue - starInt;
                starValue = getStarValue(starDecimal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the starValue field itself and returns it, so the caller's assignment stores the
     * same value. Small fractions are raised and large ones lowered: 2.04 becomes 2.17 and 2.95
     * becomes 2.81. Fractions of 0, from 0.42 to 0.58 inclusive, and above 0.99 leave the value
     * unchanged.
     */
    private double getStarValue(double starDecimal) {
        if (starDecimal > 0.0 && starDecimal <= 0.05) {
            starValue = starValue + 0.13;
        } else if (starDecimal > 0.05 && starDecimal <= 0.08) {
            starValue = starValue + 0.12;
        } else if (starDecimal > 0.08 && starDecimal <= 0.10) {
            starValue = starValue + 0.1;
        } else if (starDecimal > 0.1 && starDecimal <= 0.13) {
            starValue = starValue + 0.09;
        } else if (starDecimal > 0.13 && starDecimal <= 0.17) {
            starValue = starValue + 0.08;
        } else if (starDecimal > 0.17 && starDecimal <= 0.22) {
            starValue = starValue + 0.07;
        } else if (starDecimal > 0.22 && starDecimal <= 0.30) {
            starValue = starValue + 0.06;
        } else if (starDecimal > 0.30 && starDecimal <= 0.34) {
            starValue = starValue + 0.05;
        } else if (starDecimal > 0.34 && starDecimal <= 0.38) {
            starValue = starValue + 0.04;
        } else if (starDecimal > 0.38 && starDecimal <= 0.39) {
            starValue = starValue + 0.03;
        } else if (starDecimal > 0.39 && starDecimal <= 0.40) {
            starValue = starValue + 0.02;
        } else if (starDecimal > 0.0 && starDecimal < 0.42) {
            starValue = starValue + 0.01;
        } else if (starDecimal > 0.58 && starDecimal < 0.60) {
            starValue = starValue - 0.02;
        } else if (starDecimal >= 0.60 && starDecimal < 0.61) {
            starValue = starValue - 0.03;
        } else if (starDecimal >= 0.61 && starDecimal < 0.62) {
            starValue = starValue - 0.04;
        } else if (starDecimal >= 0.62 && starDecimal < 0.65) {
            starValue = starValue - 0.05;
        } else if (starDecimal >= 0.65 && starDecimal < 0.70) {
            starValue = starValue - 0.06;
        } else if (starDecimal >= 0.70 && starDecimal < 0.78) {
            starValue = starValue - 0.08;
        } else if (starDecimal >= 0.78 && starDecimal < 0.83) {
            starValue = starValue - 0.09;
        } else if (starDecimal >= 0.83 && starDecimal < 0.87) {
            starValue = starValue - 0.11;
        } else if (starDecimal >= 0.87 && starDecimal < 0.9) {
            starValue = starValue - 0.12;
        } else if (starDecimal >= 0.9 && starDecimal <= 0.99) {
            starValue = starValue - 0.14;
        }
        return starValue;
    }

    /**
     * Selects which override block the constructor runs.
     */
    public enum AbilityIndexType {
        HOMEPAGE,//机构首页
        MANAGERPAGE,//机构经理首页
        ABILITYINDEX//能力指数首页
    }
}
