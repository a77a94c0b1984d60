/*
 * Serializable pair of guide-text strings, both null until assigned.
 */
package com.raldefen.onlinefinance.bean.userdata;

import java.io.Serializable;

/** app取配置的引导文案
 */
public class MyPageGuideLanguageBean implements Serializable {
    public String deputyGuideLanguage;
    public String masterGuideLanguage;
}
