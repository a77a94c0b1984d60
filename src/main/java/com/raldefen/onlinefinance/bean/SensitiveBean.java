/*
 * Holds a sensitive-word status code with its prompt text and dialog title, plus two public string
 * key constants.
 */
package com.raldefen.onlinefinance.bean;

/**
 * @describe 敏感词组实体对象，敏感词编码对应的提示文本，dialog标题
 */

public class SensitiveBean {

    public static final String GUARANTEE_KEY = "guarantee_key";
    public static final String NICKNAME_KEY = "nickname_key";

    public int code; // 敏感词状态编码
    public String tips; // 敏感词状态编码对应的提示文本
    public String dialogTitle; // dialog标题
}
