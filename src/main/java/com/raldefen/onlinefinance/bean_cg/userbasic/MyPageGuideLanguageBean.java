/*
 * Serializable pair of main and secondary guide texts for the personal page.
 */
package com.raldefen.onlinefinance.bean_cg.userbasic;

import java.io.Serializable;

public class MyPageGuideLanguageBean implements Serializable{

    public String masterGuideLanguage;
    public String deputyGuideLanguage;
}
