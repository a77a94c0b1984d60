/*
 * Parses a red packet detail response. The constructor copies the packet's fields into an
 * IMRedPkgMdl and decodes each UserList entry into a GrabPeopleMdl. The JSON object must be
 * non-null because its keys are read straight away. If decoding the user list fails, the error is
 * logged and the list keeps the entries decoded before the failure, while the packet fields
 * already set stay in place.
 */
package com.raldefen.onlinefinance.im.model.redpkg;

import com.raldefen.onlinefinance.new_im.util.TimeUtils;
import com.belvoria.util.log.Logs;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 【描述】查看红包消息类
 */
public class LookRedPkgMdl implements Serializable {

    private static final long serialVersionUID = -5145163921234709785L;
    //红包ID
    private static final String KEY_REDBAGID = "RedBagId";
    //红包总数
    private static final String KEY_NUMBER = "Number";
    //红包类型(1个人红包，2 拼手气红包 3 普通红包)
    private static final String KEY_TYPE = "Type";
    //该红包是否是自己发的
    private static final String KEY_ISOWN = "IsOwn";
    //已经领取的红包个数
    private static final String KEY_RECEIVEDNUMBER = "ReceivedNumber";
    //金额
    private static final String KEY_AMOUNT = "Amount";
    private static final String KEY_RECEIVEDAMOUNT = "ReceivedAmount";
    //昵称
    private static final String KEY_NICKNAME = "NickName";
    //描述
    private static final String KEY_DESC = "Desc";
    //用户头像地址
    private static final String KEY_HEADIMG = "HeadImg";
    //是否已过期
    private static final String KEY_IFEXPIRED = "IfExpired";
    //已领取的总金额
    private static final String KEY_RECEIVEDTOTALAMOUNT = "ReceivedTotalAmount";
    //查红包详情使用
    private static final String KEY_FINISHTIME = "FinishTime";
    //红包状态
    private static final String KEY_STATUS = "Status";

    private static final String KEY_USERLIST = "UserList";

    public IMRedPkgMdl mRedPkgInfo;

    public ArrayList<GrabPeopleMdl> grabPeopleList;

    public LookRedPkgMdl(JSONObject jo) {
        // Passing null makes the IMRedPkgMdl constructor skip its own parsing, so each field below
        // is set here from this object's keys instead.
        mRedPkgInfo = new IMRedPkgMdl(null);
        mRedPkgInfo.redPkdId = jo.optInt(KEY_REDBAGID);
        // The Status key goes into redPkgState, not status. Here status is left at 0, so isOverDue
        // on this instance reports false.
        mRedPkgInfo.redPkgState = jo.optInt(KEY_STATUS);
        mRedPkgInfo.amount = jo.optDouble(KEY_AMOUNT);
        mRedPkgInfo.FinishTime = jo.optString(KEY_FINISHTIME);
        mRedPkgInfo.receivedNumber = jo.optInt(KEY_RECEIVEDNUMBER);
        mRedPkgInfo.receivedAmount = jo.optDouble(KEY_RECEIVEDAMOUNT);
        // If the response has a CurrentTime key, its value is used. Otherwise receivedTime holds
        // the device's current time in the form year-month-day hour:minute.
        String currTime = TimeUtils.getTimeFormat("yyyy-MM-dd HH:mm", System.currentTimeMillis());
        mRedPkgInfo.receivedTime = jo.optString("CurrentTime", currTime);
        mRedPkgInfo.number = jo.optInt(KEY_NUMBER);
        mRedPkgInfo.type = jo.optInt(KEY_TYPE);
        mRedPkgInfo.nickName = jo.optString(KEY_NICKNAME);
        mRedPkgInfo.desc = jo.optString(KEY_DESC);
        mRedPkgInfo.HeadImg = jo.optString(KEY_HEADIMG);
        // Only the value 1 counts as expired, and a missing key gives false. The same rule applies
        // to IsOwn below.
        mRedPkgInfo.IfExpired = jo.optInt(KEY_IFEXPIRED, 0) == 1;
        mRedPkgInfo.ReceivedTotalAmount = jo.optDouble(KEY_RECEIVEDTOTALAMOUNT, 0);
        mRedPkgInfo.isOwn = jo.optInt(KEY_ISOWN) == 1;
        // Created before the UserList check, so the list is empty rather than null when the key is
        // absent or the array is empty.
        grabPeopleList = new ArrayList<>();
        if (jo.has(KEY_USERLIST)) {
            try {
                JSONArray array = jo.getJSONArray(KEY_USERLIST);
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        GrabPeopleMdl item = new GrabPeopleMdl();
                        item.decode(array.getJSONObject(i));
                        grabPeopleList.add(item);
                    }
                }
            } catch (Exception e) {
                Logs.logE(e);
            }
        }
    }

}
