/*
 * Maps each supported bank to a numeric code, a display name, a drawable resource and a short
 * letter code, with DEFAULT as the fallback entry. The fields are final and set once by the
 * constructor. getByCode resolves a code string back to an entry.
 */
package com.raldefen.onlinefinance.bean.bankcard;

import com.raldefen.onlinefinance.R;

/**
 * 所有支持银行适用银行代码
 */
public enum BankConstant {
    BANK_TYPE_0("17", "上海银行" ,R.drawable.bank_type_0 ,"BOSH"),
    BANK_TYPE_1("16", "北京银行",R.drawable.bank_type_1,"BJCN"),


    BANK_TYPE_2("15", "中国交通银行" ,R.drawable.bank_type_2,"COMM"),
    BANK_TYPE_3("14", "华夏银行",R.drawable.bank_type_3,"HXBK"),
    BANK_TYPE_4("13", "中信银行" ,R.drawable.bank_type_4,"CIBK"),
    BANK_TYPE_5("12", "兴业银行",R.drawable.bank_type_5,"FJIB"),
    BANK_TYPE_6("11", "中国光大银行" ,R.drawable.bank_type_6,"EVER"),
    BANK_TYPE_7("10", "中国建设银行",R.drawable.bank_type_7,"PCBC"),
    BANK_TYPE_8("9", "中国银行" ,R.drawable.bank_type_8,"BKCH"),
    BANK_TYPE_9("8", "招商银行",R.drawable.bank_type_9,"CMBC"),
    BANK_TYPE_10("7", "平安银行",R.drawable.bank_type_10,"SZDB"),
    BANK_TYPE_11("6", "民生银行",R.drawable.bank_type_11,"MSBC"),
    BANK_TYPE_12("5", "广发银行",R.drawable.bank_type_12,"GDBK"),
    BANK_TYPE_13("4", "中国邮政储蓄银行",R.drawable.bank_type_13,"PSBC"),
    BANK_TYPE_14("3", "中国工商银行" ,R.drawable.bank_type_14,"ICBK"),
    BANK_TYPE_15("2", "浦东发展银行",R.drawable.bank_type_15,"SPDB"),
    BANK_TYPE_16("1", "中国农业银行" ,R.drawable.bank_type_16,"ABOC"),
    /**
     * Fallback returned by getByCode when nothing matches; it has an empty name and short code, so
     * it shows a plain white drawable.
     */
    DEFAULT("0", "",R.drawable.white_pure,""),
    ;

    public final String Code;
    public final String Name;
    public final int ResourceId;
    public  final  String  brevityCode;

    BankConstant(String code, String name ,int resourceId ,String brevityCode) {
        Code = code;
        Name = name;
        ResourceId = resourceId;
        this.brevityCode = brevityCode;
    }

    /**
     * 通过银行编码（先比对简码，再比对编号）查找银行，找不到时返回 DEFAULT
     */
    public static BankConstant getByCode(String code) {
        // The short letter codes are checked before the numeric codes, both ignoring case. For
        // example, "cmbc" and "8" both resolve to BANK_TYPE_9. A null code matches neither loop
        // and falls through to DEFAULT.
        for(BankConstant bankConstant : BankConstant.values()){
            if (bankConstant.brevityCode.equalsIgnoreCase(code)){
                return bankConstant;
            }
        }
        for (BankConstant bankConstant : BankConstant.values()) {
            if (bankConstant.Code.equalsIgnoreCase(code)) {
                return bankConstant;
            }
        }
        return DEFAULT;
    }
}
