/*
 * Models one red packet. The constructor reads its fields from a JSON object, getRedPkgList builds
 * a list of packets from a JSON array, and getRedPkgName and isOverDue interpret the type and
 * status codes. LookRedPkgMdl creates an instance with a null object and then sets the public
 * fields directly, including desc, isOwn, redPkgState, HeadImg, IfExpired, ReceivedTotalAmount and
 * FinishTime, which this constructor never reads. The nested RedPkgState enum maps numeric state
 * codes from the server to named states.
 */
package com.raldefen.onlinefinance.im.model.redpkg;

import com.belvoria.frame.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【描述】查看红包消息类
 */
public class IMRedPkgMdl extends BaseModel implements Serializable {

    private static final long serialVersionUID = -3856407835583762615L;
    /**
     * 红包ID
     */
    private static final String PARAM_REDBAGID = "RedBagId";
    /**
     * 红包总数
     */
    private static final String PARAM_NUMBER = "Number";
    /**
     * 红包类型(1个人红包，2 拼手气红包 3 普通红包)
     */
    private static final String PARAM_TYPE = "Type";
    /**
     * 个人红包
     */
    public static final int TYPE_SINGLE = 1;
    /**
     * 拼手气红包
     */
    public static final int TYPE_MULTIPLE = 2;
    /**
     * 普通红包
     */
    public static final int TYPE_NORMAL = 3;
    /**
     * 抢到红包
     */
    public static final int TYPE_GRAB = 4;
    /**
     * 红包类型个人红包
     */
    public static final String TYPE_SINGLE_DESC = "个人红包";
    /**
     * 红包类型拼手气红包
     */
    public static final String TYPE_MULTIPLE_DESC = "拼手气红包";
    /**
     * 红包类型普通红包
     */
    public static final String TYPE_NORMAL_DESC = "普通红包";

    /**
     * Status value meaning not overdue. A missing Status key also reads as this value.
     */
    public static final int STATUS_NORMAL = 0;

    /**
     * The only status value for which isOverDue returns true.
     */
    public static final int STATUS_OVERDUE = 1;

    public String desc;
    /**
     * 该红包是否是自己发的
     */
    public boolean isOwn;
    /**
     * 红包操作状态
     */
    public int redPkgState;
    /**
     * 已经领取的红包个数
     */
    private static final String PARAM_RCV_NUMBER = "ReceivedNumber";
    /**
     * 金额
     */
    private static final String PARAM_AMOUNT = "Amount";

    private static final String PARAM_RCV_AMOUNT = "ReceivedAmount";
    /**
     * 昵称
     */
    private static final String PARAM_NICK_NAME = "NickName";
    /**
     * 用户头像地址
     */
    public String HeadImg;

    public String receivedTime;
    public String sendTime;
    /**
     * 领取时间
     */
    private static final String PARAM_RCV_TIME = "ReceivedTime";
    /**
     * 发送时间
     */
    private static final String PARAM_SEND_TIME = "SendTime";
    /**
     * 红包状态
     */
    private static final String PARAM_STATUS = "Status";

    /**
     * 是否已过期
     */
    public boolean IfExpired = false;

    /**
     * 已领取的总金额
     */
    public double ReceivedTotalAmount = 0.0;

    /**
     * 查红包详情使用
     */
    public String FinishTime;

    /**
     * Filled from RedBagId and 0 when that key is missing.
     */
    public int redPkdId;

    public int number;

    public int type;

    public int receivedNumber;

    public double amount;

    public double receivedAmount;

    public String nickName;

    public int status;

    /**
     * A null json leaves every field at its Java default or initializer, which is what
     * LookRedPkgMdl relies on. Otherwise each missing key falls back to the default given here,
     * and type defaults to TYPE_SINGLE.
     */
    public IMRedPkgMdl(JSONObject json) {
        if (json != null) {
            this.redPkdId = json.optInt(PARAM_REDBAGID,0);
            this.number = json.optInt(PARAM_NUMBER,0);
            this.type = json.optInt(PARAM_TYPE,IMRedPkgMdl.TYPE_SINGLE);
            this.receivedNumber = json.optInt(PARAM_RCV_NUMBER,0);
            this.amount = json.optDouble(PARAM_AMOUNT,0);
            this.receivedAmount = json.optDouble(PARAM_RCV_AMOUNT,0);
            this.receivedTime = json.optString(PARAM_RCV_TIME);
            this.nickName = json.optString(PARAM_NICK_NAME);
            this.sendTime = json.optString(PARAM_SEND_TIME);
            // No default is passed, so a missing Status reads as 0, which equals STATUS_NORMAL.
            this.status= json.optInt(PARAM_STATUS);
        }
    }

    /**
     * Maps type to its display name, so type 2 gives the lucky-draw packet name. TYPE_GRAB (4) and
     * any code not listed give an empty string.
     */
    public String getRedPkgName() {
        String name = "";
        switch (this.type) {
            case TYPE_SINGLE:
                name = TYPE_SINGLE_DESC;
                break;
            case TYPE_MULTIPLE:
                name = TYPE_MULTIPLE_DESC;
                break;
            case TYPE_NORMAL:
                name = TYPE_NORMAL_DESC;
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Never returns null: a null array gives an empty list. An element that is not a JSON object
     * is printed and skipped, so the list can be shorter than the array.
     */
    public static List<IMRedPkgMdl> getRedPkgList(JSONArray arr) {
        List<IMRedPkgMdl> list = new ArrayList<>();
        if (arr != null) {
            final int size = arr.length();
            for (int i = 0; i < size; i++) {
                try {
                    list.add(new IMRedPkgMdl(arr.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Only status 1 counts as overdue, and every other value, 0 included, reports false.
     */
    public boolean isOverDue() {
        return this.status == STATUS_OVERDUE;
    }

    /**
     * 红包操作动态状态
     */
    public enum RedPkgState {
        STATE_UNGRAB(0),//未抢
        STATE_GRABED(1),//已抢过
        STATE_PAST_DUE(2),//已过期
        STATE_GRAB_OVER(3),//已抢完
        STATE_FORBIDEN_GRAB(4);//不能抢,自己发的红包
        private final int stateNumber;

        RedPkgState(int stateNumber) {
            this.stateNumber = stateNumber;
        }

        public int getStateNumber() {
            return this.stateNumber;
        }

        /**
         * 将服务器传过来的值转化为枚举类型
         **/
        public static RedPkgState valueToState(int stateNumber) {
            RedPkgState state;
            switch (stateNumber) {
                case 0:
                    state = STATE_UNGRAB;
                    break;
                case 1:
                    state = STATE_GRABED;
                    break;
                case 2:
                    state = STATE_PAST_DUE;
                    break;
                case 3:
                    state = STATE_GRAB_OVER;
                    break;
                case 4:
                    state = STATE_FORBIDEN_GRAB;
                    break;
                default:
                    state = STATE_UNGRAB;
                    break;
            }
            return state;
        }
    }
}
