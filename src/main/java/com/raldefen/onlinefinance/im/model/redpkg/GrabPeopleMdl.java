/*
 * Holds one entry of a red packet's grab list. decode fills each public field from the matching
 * JSON key constant.
 */
package com.raldefen.onlinefinance.im.model.redpkg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 【描述】抢红包列表对象实体
 */
public class GrabPeopleMdl implements Serializable{

	private static final long serialVersionUID = 4966185252511370115L;
	//昵称
	private static final String KEY_NICKNAME="NickName";
	//头像地址
	private static final String KEY_HEADIMG="HeadImg";
	//金额
	private static final String KEY_RECEIVEDAMOUNT="ReceivedAmount";
	//领取时间
	private static final String KEY_RECEIVEDTIME="ReceivedTime";
	//是否是手气最佳
	private static final String KEY_ISBEST="IsBest";
	//昵称
	public String NickName;
	//头像地址
	public String HeadImg;
	//金额
	public double ReceivedAmount;
	//领取时间
	public String ReceivedTime;
	//是否是手气最佳
	public boolean isBest;
	public void decode(JSONObject jo){
		NickName=jo.optString(KEY_NICKNAME);
		HeadImg=jo.optString(KEY_HEADIMG);
		// A missing ReceivedAmount key gives NaN rather than 0, because optDouble without a
		// default returns NaN.
		ReceivedAmount=jo.optDouble(KEY_RECEIVEDAMOUNT);
		ReceivedTime=jo.optString(KEY_RECEIVEDTIME);
		// IsBest arrives as an int and only the value 1 marks the best-luck entry. A missing key
		// reads as 0 and gives false.
		isBest=jo.optInt(KEY_ISBEST)==1?true:false;
	}
	
}
