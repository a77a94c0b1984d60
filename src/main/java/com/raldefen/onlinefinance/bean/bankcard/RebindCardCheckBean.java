package com.raldefen.onlinefinance.bean.bankcard;

import java.io.Serializable;

/**
 * 更改绑定卡时的检查结果
 */
public class RebindCardCheckBean implements Serializable {
	public boolean forbidRebind;//是否禁止换卡, true禁止，false未禁止
	public boolean requireUpload;//是否需要上传验证, true需要，false不需要
	/**
	 * The reason code and message explain a refusal when forbidRebind is true.
	 */
	public int forbidRebindReasonCode;//换卡禁止原因code
	public String forbidRebindReasonMsg;//换卡禁止原因msg
}
