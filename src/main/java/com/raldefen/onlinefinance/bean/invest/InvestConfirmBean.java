/*
 * Holds the reply to an investment confirmation: the order id, an action, a mode flag and a JSON
 * object of gateway parameters that parseParamJson flattens into a URL-encoded query string.
 */
package com.raldefen.onlinefinance.bean.invest;

import android.text.TextUtils;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestConfirmBean extends BaseBean
{
	// 投资记录ID
	public long investOrderId;

	public String action;
	// 支付所需参数（JSON）
	public String gateWayParamsJson;
	// 接口模式，见 INTENTFACE_MODE_WEB / INTENTFACE_MODE_SUCCESS
	public int interfaceMode;
	public static final int INTENTFACE_MODE_WEB = 1;
	public static final int INTENTFACE_MODE_SUCCESS = 2;

	/**
	 * 将参数 JSON 转为 key=value&key=value 形式，value 经 URL 编码
	 */
	public String parseParamJson() {

		// Null or empty JSON, or JSON that does not parse, leaves this empty string as the result;
		// otherwise {"a":"x y","b":1} becomes a=x+y&b=1, with pairs in the order keys() yields
		// them and keys left unencoded.
		String gateWayParam = "";

		if (!TextUtils.isEmpty(gateWayParamsJson))
		{
			try {
					JSONObject json = new JSONObject(gateWayParamsJson);
					Iterator it = json.keys();
					while (it.hasNext())
					{
						String key = "" + it.next();
						String value = getEncodeStr(json.get(key).toString());
						gateWayParam = gateWayParam + key + "=" + value + "&";
					}

					// 去掉末尾的 "&"
					if (gateWayParam.length() > 0)
						gateWayParam = gateWayParam.substring(0, gateWayParam.length() - 1);

			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return gateWayParam;
	}

	/**
	 * Uses form encoding, so a space becomes +; if the UTF-8 charset is refused, the input comes
	 * back unchanged.
	 */
	public static String getEncodeStr(String targetStr)
	{
		try {
			return URLEncoder.encode(targetStr, "utf-8");
		}
		catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return targetStr;
	}
}
