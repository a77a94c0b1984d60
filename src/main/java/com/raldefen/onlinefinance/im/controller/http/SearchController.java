/*
 * Both searches build the same POST request with the JSON body {"keyword": keyword}, through
 * search. They differ only in task id and string resource. analysisBelvoRiaData later maps each
 * task's answer text to its result: the user search gets the text back unparsed, and the company
 * search gets it parsed by fastjson.
 */
package com.raldefen.onlinefinance.im.controller.http;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.guarantee_cpy.CpySearchListItemMdl;
import com.raldefen.onlinefinance.request.BaseController;
import com.raldefen.onlinefinance.request.http.controller.HttpRequest2;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;
import com.belvoria.util.log.Logs;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Searches: users by keyword (8011, the answer's JSON text) and guarantee companies (8029, a list
 * of CpySearchListItemMdl).
 */
public class SearchController extends BaseController {
    public static final int TASK_SEARCH_USER = 8011;
    public static final int TASK_SEARCH_CPY = 8029;

    public SearchController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int returnCode) {
        // Task 8011 returns the text as it is. Task 8029 parses it as a JSON array of
        // CpySearchListItemMdl and copies the list into an ArrayList. Any other code yields null.
        switch (returnCode) {
            case TASK_SEARCH_USER:
                return data;
            case TASK_SEARCH_CPY:
                return new ArrayList<CpySearchListItemMdl>(JSON.parseArray(data, CpySearchListItemMdl.class));
            default:
                return null;
        }
    }

    public void searchUser(String keyword) {
        search(TASK_SEARCH_USER, R.string.im_search_user, keyword);
    }

    public void searchCpy(String keyword) {
        search(TASK_SEARCH_CPY, R.string.im_search_cpy, keyword);
    }

    /**
     * Shared by searchUser and searchCpy. A put that throws is logged and the request is still
     * sent. A null keyword leaves the body as {}, because put with a null value removes the key.
     */
    private void search(int task, int path, String keyword) {
        HttpRequest2 request = new HttpRequest2(mediatorName, task, path);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        RequestBody body = RequestBody.build();
        JSONObject obj = new JSONObject();
        try {
            obj.put("keyword", keyword);
        } catch (Exception exp) {
            Logs.logE(exp);
        }
        body.addJSONBody(obj);
        request.setRequestBody(body);
        sendRequest(request);
    }
}
