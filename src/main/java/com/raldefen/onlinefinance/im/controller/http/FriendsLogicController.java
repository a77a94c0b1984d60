/*
 * Posts friend requests, replies to friend requests and friend removals, each under its own
 * request code (8366, 8367, 8368) and the mediator name given at construction. Only the reply code
 * 8367 gets a response object, with the raw data wrapped in ResponseInfo. The other codes return
 * null from analysisBelvoRiaData.
 */
package com.raldefen.onlinefinance.im.controller.http;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.new_im.bean.NewFriendsBean;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.util.log.Logs;

import org.json.JSONObject;

/**
 * 好友列表逻辑部分的Controller
 */
public class FriendsLogicController extends BaseController {

    public FriendsLogicController(String mediatorName) {
        super(mediatorName);
    }

    /**
     * 添加好友
     *
     * @param friend_imid   添加好友的id
     * @param friend_from   添加好友的来源
     * @param friend_accept 好友请求的附言
     */
    public void addFriend(int friend_imid, int friend_from, String friend_accept) {
        HttpRequest2 request = new HttpRequest2(mediatorName, 8366, R.string.add_friend);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject obj = new JSONObject();
        try {
            //好友id
            obj.put("friend_imid", friend_imid);
            Logs.v("添加好友返回的东西--friend_imid", "" + friend_imid);
            //添加来源
            obj.put("friend_from", friend_from);
            // The friend_accept parameter is sent under the "friend_request" key as the request's
            // message.
            obj.put("friend_request", friend_accept);
        } catch (Exception e) {
            Logs.logE(e);
        }
        body.addJSONBody(obj);
        request.setRequestBody(body);
        sendRequest(request);
    }

    /**
     * accept is sent as the friend_accept flag and responseMsg as the reply text. The
     * NewFriendsBean is attached as pipe data, so it travels with the request to the response
     * handling.
     */
    public void acceptFriend(int imid, int accept, String responseMsg, NewFriendsBean bean) {
        HttpRequest2 request = new HttpRequest2(mediatorName, 8367, R.string.accept_friend);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject obj = new JSONObject();
        try {
            //好友id
            obj.put("friend_imid", imid);
            //是否同意
            obj.put("friend_accept", accept);
            //回复信息
            obj.put("friend_reply", responseMsg);
        } catch (Exception e) {
            Logs.logE(e);
        }
        request.setPipeData(bean);

        body.addJSONBody(obj);
        request.setRequestBody(body);
        sendRequest(request);
    }

    /**
     * Removes the friend with the given IM id; it sends no pipe data, and its response is not
     * parsed.
     */
    public void removeFriend(int objUserId) {
        HttpRequest2 request = new HttpRequest2(mediatorName, 8368, R.string.remove_friend);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("friend_imid", objUserId);
        } catch (Exception e) {
            Logs.logE(e);
        }
        body.addJSONBody(jsonObject);
        request.setRequestBody(body);
        sendRequest(request);
    }


    @Override
    public Object analysisBelvoRiaData(String data, int returnCode, PageInfo pageInfo, boolean hasNextPage) throws Exception {
        ResponseInfo responseInfo = null;
        // Codes 8366 and 8368 match no case and produce null.
        switch (returnCode) {
            case 8367:
                responseInfo = new ResponseInfo(data, pageInfo, hasNextPage);
                break;
        }
        return responseInfo;
    }
}
