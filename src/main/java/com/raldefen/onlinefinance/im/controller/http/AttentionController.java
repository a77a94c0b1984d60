/*
 * Builds JSON POST or GET requests for follow lists, following and unfollowing users or companies,
 * follow relations, the blacklist and user reports. Each request is tagged with a numeric request
 * code, and responses are turned into ResponseInfo objects keyed by that same code. Requests go
 * through BaseController.sendRequest under the mediator name given at construction, and responses
 * come back into analysisBelvoRiaData, which picks the parsing by code. Company follow and
 * unfollow attach a CpyPipContainer as pipe data. After the base handling, sendCommandByPipData
 * uses it to broadcast command 7007 and, after an unfollow, to mark the company's chat session
 * read.
 */
package com.raldefen.onlinefinance.im.controller.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.raldefen.onlinefinance.bean.guarantee.CpyPipContainer;
import com.raldefen.onlinefinance.bean.guarantee.IMGuaranteeCpyMdl;
import com.raldefen.onlinefinance.im.controller.cache.GuaranteeCpyCache;
import com.raldefen.onlinefinance.im.model.AttentionInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.util.log.Logs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注数据类型的HTTP的请求链接
 */
public class AttentionController extends BaseController {
    public AttentionController(String mediator) {
        super(mediator);
    }

    /**
     * Every list page asks for 20 items; page_index comes from the caller.
     */
    public static final int PAGE_SIZE = 20;
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_PAGE_SIZE = "page_size";
    public static final String PARAM_PAGE_INDEX = "page_index";
    /**
     * Also the JSON field read from each blacklist entry as the user id.
     */
    public static final String PARAM_OBJECT_USER_ID = "objUserId";
    public static final String PARAM_JSON_STRING = "jsonString";
    public static final String PARAM_REPORT_TYPE = "reportType";
    public static final int TYPE_MY_ATTENTION = 1;
    public static final int TYPE_ATTENTION_ME = 2;

    @Override
    public Object analysisBelvoRiaData(String data, int returnCode, PageInfo pageInfo, boolean hasNextPage) throws Exception {
        ResponseInfo responseInfo = null;
        // The switch is keyed by the request code set on each HttpRequest2; any code not listed
        // returns null.
        switch (returnCode) {
            case 8006:
                // Gson turns the JSON array into AttentionInfo objects, and the TypeToken keeps
                // the list's element type.
                List<AttentionInfo> infos = mGson.fromJson(data, new TypeToken<List<AttentionInfo>>() {
                }.getType());
                responseInfo = new ResponseInfo(infos, pageInfo, hasNextPage);
                Logs.v("获取我的关注-data", data);
                Logs.v("获取我的关注", "获取我的关注成功");
                break;
            case 8007:
                List<AttentionInfo> infoFans = mGson.fromJson(data, new TypeToken<List<AttentionInfo>>() {
                }.getType());
                responseInfo = new ResponseInfo(infoFans, pageInfo, hasNextPage);
                break;
            // Follow, unfollow, relation and report responses pass the raw data string through
            // without parsing.
            case 8008:
                responseInfo = new ResponseInfo(data, pageInfo, hasNextPage);
                break;
            case 8009:
                responseInfo = new ResponseInfo(data, pageInfo, hasNextPage);
                break;
            case 8021:
                responseInfo = new ResponseInfo(data, pageInfo, hasNextPage);
                break;
            case 8035: {
                List<UserInfo> ulist = new ArrayList<UserInfo>();
                try {
                    // Entries are read by hand: because of optString and optInt, a missing field
                    // gives "" for strings and 0 for numbers.
                    JSONArray jarray = new JSONArray(data);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jobj = jarray.getJSONObject(i);
                        UserInfo info = new UserInfo();
                        info.setAvatar(jobj.optString("avatar"));
                        info.setNickName(jobj.optString("nickName"));
                        info.setGender(jobj.optInt("gender"));
                        info.setmId(jobj.optInt(PARAM_OBJECT_USER_ID));
                        ulist.add(info);
                    }
                } catch (JSONException e) {
                    // On a malformed entry the error is logged, and the entries parsed before it
                    // are still returned.
                    Logs.logE(e);
                }
                responseInfo = new ResponseInfo(ulist, pageInfo, hasNextPage);
            }
            break;
            case 8036: {
                responseInfo = new ResponseInfo(data, pageInfo, hasNextPage);
            }
            break;
        }
        return responseInfo;
    }

    @Override
    public void sendCommandByPipData(int requesCode, Object pipeData) {
        // Base handling runs first, then the company-specific steps below.
        super.sendCommandByPipData(requesCode, pipeData);
        if (requesCode == 8009
                || requesCode == 8008) {
            // Only company requests carry a CpyPipContainer. attentionFriend passes an Integer and
            // removeAttentionFriend passes no pipe data, so both skip this block.
            if (pipeData != null && pipeData instanceof CpyPipContainer) {
                // Command 7007 is sent through Facede for both follow and unfollow, carrying the
                // container with its actionType, creatorId and caller data.
                ICommand command = new ICommand(7007);
                command.setData(pipeData);
                Facede.getInstance().sendCommand(command);
                final CpyPipContainer pipContainer = (CpyPipContainer) pipeData;
                // actionType 2 is set only by removeAttentionCpy.
                if (pipContainer.actionType == 2){
                    // The company is looked up in the cache by creator id; if the cache has no
                    // record, no session is touched.
                    IMGuaranteeCpyMdl iCpy = GuaranteeCpyCache.getInstance().findByCreatorId(pipContainer.creatorId);
                    if (iCpy != null){
                        final ChatSession fewCpySession = SessionManager.getInstance().findCreatorSession(MessageContainer.SESSION.fewCpySessionCreator(iCpy.getCpyId()));
                        if (fewCpySession != null){
                            // Marking the session read is posted to the main looper, so it runs
                            // later on the UI thread, not within this call.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    SessionManager.getInstance().markSessionRead(fewCpySession.getSessionId());
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * 查询我的关注信息
     *
     * @param pageIndex 下拉刷新，以及上拉加载的页码
     */
    public void getMyAttention(int pageIndex) {
        // Code 8006 routes the response to the Gson list parse in analysisBelvoRiaData.
        HttpRequest2 request = new HttpRequest2(mediatorName, 8006, R.string.im_my_attention);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_TYPE, TYPE_MY_ATTENTION);
            jsonObject.put(PARAM_PAGE_INDEX, pageIndex);
            jsonObject.put(PARAM_PAGE_SIZE, PAGE_SIZE);
        } catch (Exception e) {
            Logs.logE(e);
        }
        body.addJSONBody(jsonObject);
        request.setRequestBody(body);
        // Caching is turned off, so each page is fetched from the server.
        request.setCache(false);
        sendRequest(request);
    }


    /**
     * 查询关注我的信息
     *
     * @param pageIndex 下拉刷新，以及上拉加载的页码
     */
    public void getMyFans(int pageIndex) {
        // Shares the URL resource and the paging of getMyAttention; only the code 8007 and type 2
        // differ.
        HttpRequest2 request = new HttpRequest2(mediatorName, 8007, R.string.im_my_attention);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARAM_TYPE, TYPE_ATTENTION_ME);
            jsonObject.put(PARAM_PAGE_INDEX, pageIndex);
            jsonObject.put(PARAM_PAGE_SIZE, PAGE_SIZE);
        } catch (Exception e) {
            Logs.logE(e);
        }
        body.addJSONBody(jsonObject);
        request.setRequestBody(body);
        request.setCache(false);
        sendRequest(request);
    }

    /**
     * 关注该用户
     */
    public void attentionFriend(int objUserId) {
        // The pipe data is the plain user id, which sendCommandByPipData ignores because it is not
        // a CpyPipContainer.
        HttpRequest2 request = new HttpRequest2(mediatorName, 8008, R.string.im_attention_user);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("obj_imid", objUserId);
        } catch (Exception e) {
            Logs.logE(e);
        }
        body.addJSONBody(jsonObject);
        request.setRequestBody(body);
        request.setPipeData(objUserId);
        sendRequest(request);
    }

    /**
     * 取消关注用户
     */
    public void removeAttentionFriend(int objUserId) {
        // Sends no pipe data, so the broadcast that follows code 8009 does not happen for users.
        HttpRequest2 request = new HttpRequest2(mediatorName, 8009, R.string.im_remove_attention);
        request.setRequestType(HTTP_TYPE.POST);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("obj_imid", objUserId);
        } catch (Exception e) {
            Logs.logE(e);
        }
        body.addJSONBody(jsonObject);
        request.setRequestBody(body);
        sendRequest(request);
    }

    /**
     * 取消关注公司
     *
     * @param creatorId 取关公司创建者Id
     */
    public void removeAttentionCpy(int objUserId, String creatorId, Object pipData) {
        HttpRequest2 request = new HttpRequest2(mediatorName, 8009, R.string.im_remove_attention);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject jsonObject = new JSONObject();
        try {
            // A non-empty creatorId selects the company by "guid" and objUserId is then not sent;
            // otherwise "obj_imid" is used.
            if (!TextUtils.isEmpty(creatorId)) {
                jsonObject.put("guid", creatorId);
            } else {
                jsonObject.put("obj_imid", objUserId);
            }
        } catch (Exception e) {
            Logs.logE(e);
        }
        body.addJSONBody(jsonObject);
        request.setRequestBody(body);
        // The container carries the creator id and the caller's pipData back to
        // sendCommandByPipData when the response arrives.
        CpyPipContainer pipContainer = new CpyPipContainer();
        pipContainer.actionType = 2;//请求的标示符-取关公司
        pipContainer.creatorId = creatorId;
        pipContainer.pipData = pipData;
        request.setPipeData(pipContainer);//对应关注公司的creatorId
        request.setRequestType(HTTP_TYPE.POST);
        sendRequest(request);
    }

    /**
     * 关注公司
     *
     * @param creatorId        关注公司创建者Id
     * @param friendSourceType 好友来源
     */
    public void attentionCpy(int objUserId, String creatorId, Object pipData, int friendSourceType) {
        HttpRequest2 request = new HttpRequest2(mediatorName, 8008, R.string.im_attention_user);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject jsonObject = new JSONObject();
        try {
            // Same guid or obj_imid choice as removeAttentionCpy; friend_source_type is sent in
            // both cases.
            if (!TextUtils.isEmpty(creatorId)) {
                jsonObject.put("guid", creatorId);
            } else {
                jsonObject.put("obj_imid", objUserId);
            }
            jsonObject.put("friend_source_type", friendSourceType);
        } catch (Exception e) {
            Logs.logE(e);
        }
        body.addJSONBody(jsonObject);
        request.setRequestBody(body);
        CpyPipContainer pipContainer = new CpyPipContainer();
        pipContainer.actionType = 1;//请求的标示符-关注公司
        pipContainer.creatorId = creatorId;
        pipContainer.pipData = pipData;
        request.setPipeData(pipContainer);
        sendRequest(request);
    }

    /**
     * 获取与好友的关注关系
     */
    public void getAttentionRelationShip(int objUserId) {
        // The raw response string is returned unchanged under code 8021.
        HttpRequest2 request = new HttpRequest2(mediatorName, 8021, R.string.im_attention_relation);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("obj_imid", objUserId);
        } catch (Exception e) {
            Logs.logE(e);
        }
        body.addJSONBody(jsonObject);
        request.setRequestBody(body);
        sendRequest(request);
    }

    /**
     * 获取黑名单
     */
    public void getBlackList() {
        // A GET with no body; under code 8035 the response is parsed as an array of user entries.
        HttpRequest2 request = new HttpRequest2(mediatorName, 8035, R.string.im_get_blacklist);
        request.setRequestType(HTTP_TYPE.GET);
        sendRequest(request);
    }

    /**
     * 举报用户
     */
    public void complainUser(int reportType, int reportSource, String remark, int reportedImId
            , long[] msgIds, String[] pictures) {
        HttpRequest2 request = new HttpRequest2(mediatorName, 8036, R.string.im_complain_user);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject obj = new JSONObject();
        try {
            obj.put("report_type", reportType);
            obj.put("report_source", reportSource);
            obj.put("remark", remark);
            // Sources 2 and 3 report a group, so the id goes into "be_reported_group_id"; other
            // sources report a user. For example, source 3 with id 77 sends
            // "be_reported_group_id":77. An id of 0 or less is left out.
            if (reportSource == 2 || reportSource == 3) {
                if (reportedImId > 0) {
                    obj.put("be_reported_group_id", reportedImId);
                }
            } else {
                if (reportedImId > 0) {
                    obj.put("be_reported_imid", reportedImId);
                }
            }
            // msg_ids and picture_evidence are always sent, as empty arrays when the inputs are
            // null or empty.
            JSONArray ids = new JSONArray();
            if (msgIds != null && msgIds.length > 0) {
                for (int i = 0; i < msgIds.length; i++) {
                    ids.put(msgIds[i]);
                }
            }
            obj.put("msg_ids", ids);
            JSONArray imgs = new JSONArray();
            if (pictures != null && pictures.length > 0) {
                for (int i = 0; i < pictures.length; i++) {
                    imgs.put(pictures[i]);
                }
            }
            obj.put("picture_evidence", imgs);
        } catch (Exception exp) {
            Logs.logE(exp);
        }
        body.addJSONBody(obj);
        request.setRequestBody(body);
        sendRequest(request);
    }

    @Override
    public String codeError(int tag, int errorCode, String description) {
        // The error text comes from the base class unchanged.
        return super.codeError(tag, errorCode, description);
    }
}
