/*
 * Turns request callbacks into Message objects posted to the Handler given at construction, so
 * subclasses pass the shared callback to their services and read results on the handler. onSuccess
 * and onData use the request code as what. onFail and onResult use TASK_REQUEST_ERROR, and
 * onResult puts the request code in arg1. onResultWithMessage reads a status from the JSON message
 * and maps it to session-expired or status-failed. When mHandler is null, every message is dropped
 * without notice.
 */
package com.raldefen.onlinefinance.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest {
    /**
     * 请求数据异常
     */
    public static final int TASK_REQUEST_ERROR = 0x64;

    /**
     * 接口状态错误
     */
    public static final int TASK_STATUS_FAILED = 0x65;

    /**
     * 用户登录过期
     */
    public static final int TASK_SESSION_EXPIRED = 0x66;

    /**
     * 接口返回的登录过期状态码
     */
    public static final int STATUS_LOGIN_EXPIRED = -1001;

    protected Handler mHandler;
    protected Context mContext;

    /**
     * Shared by all subclasses, which pass it to their service calls; each method builds a fresh
     * Message and posts it to mHandler.
     */
    protected ResultCallback callback = new ResultCallback() {

        @Override
        public void onSuccess(int requesCode, Object data) {
            Message msg = new Message();
            msg.what = (requesCode);
            msg.obj = data;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onData(int requesCode, int errorId, Object data) {
            Message msg = new Message();
            msg.what = (requesCode);
            msg.arg1 = errorId;
            msg.obj = data;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onFail(int errorId, String errorMessage) {
            Message msg = new Message();
            msg.what = TASK_REQUEST_ERROR;
            msg.arg1 = (errorId);
            msg.obj = errorMessage;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onResult(int requesCode, ResultInfo result) {
            Message msg = new Message();
            msg.what = TASK_REQUEST_ERROR;
            msg.arg1 = (requesCode);
            msg.obj = result;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
        }

        @Override
        public void onResultWithMessage(int requesCode, ResultInfo result,
                                        String message) {
            // Keys are checked in the order ErrorCode, Status, ErrorId, so the first one present
            // wins. For example, {"Status":-1001} sets status -1001 and posts TASK_SESSION_EXPIRED
            // (102), while {"Status":5} posts TASK_STATUS_FAILED (101), both with the request code
            // in arg1.
            try {
                JSONObject json = new JSONObject(message);
                if (json.has("ErrorCode")) {
                    int errorCode = json.optInt("ErrorCode");
                    result.setStatus(errorCode);
                    Message msg = new Message();
                    if (errorCode == STATUS_LOGIN_EXPIRED) {
                        msg.what = TASK_SESSION_EXPIRED;
                    } else {
                        msg.what = TASK_STATUS_FAILED;
                    }
                    msg.arg1 = (requesCode);
                    msg.obj = result;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }

                } else if (json.has("Status")) {
                    int errorCode = json.optInt("Status");
                    result.setStatus(errorCode);
                    Message msg = new Message();
                    if (errorCode == STATUS_LOGIN_EXPIRED) {
                        msg.what = TASK_SESSION_EXPIRED;
                    } else {
                        msg.what = TASK_STATUS_FAILED;
                    }
                    msg.arg1 = (requesCode);
                    msg.obj = result;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } else if (json.has("ErrorId")) {
                    int errorCode = json.optInt("ErrorId");
                    result.setStatus(errorCode);
                    Message msg = new Message();
                    if (errorCode == STATUS_LOGIN_EXPIRED) {
                        msg.what = TASK_SESSION_EXPIRED;
                    } else {
                        msg.what = TASK_STATUS_FAILED;
                    }
                    msg.arg1 = (requesCode);
                    msg.obj = result;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } else {
                    // With none of the three keys, the whole message becomes the result data and
                    // is posted through onResult.
                    result.setData(new JSONObject(message));
                    onResult(requesCode, result);
                }

            } catch (JSONException e) {
                // A message that is not a JSON object also goes to onResult, without this method
                // setting the result's status or data.
                onResult(requesCode, result);
            }

        }
    };

    public BaseRequest(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    /**
     * Returns an empty string rather than null when no user is logged in; getMobile follows the
     * same rule.
     */
    public String getUserId() {
        return OnLineApplication.getCurrentUser() != null ? OnLineApplication.getCurrentUser().getUserId() : "";

    }

    public String getMobile() {
        return OnLineApplication.getCurrentUser() != null ? OnLineApplication.getCurrentUser().getMobileNo() : "";

    }

}
