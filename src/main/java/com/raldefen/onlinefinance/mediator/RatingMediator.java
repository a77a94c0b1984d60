/*
 * Posts two requests through BaseController: queryImpressions with the investigator's user id, and
 * submitComment with the ratings, comment, project and selected impression ids.
 * analysisBelvoRiaData wraps every response in a ResponseInfo. It decodes the response with
 * InvestigationImpression.decode only for IMPRESSIONS; any other id keeps the raw response string
 * as data.
 */
package com.raldefen.onlinefinance.mediator;

import com.alibaba.fastjson.JSONObject;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.InvestigationImpression;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 评价尽调人：印象标签列表与提交评价。结果以ResponseInfo交回
 */
public class RatingMediator extends BaseController {

    /**
     * Each id is passed to post and comes back to analysisBelvoRiaData, which picks the decoding
     * by it, so the two values must differ.
     */
    public static final int SUBMIT_COMMENT = 8319;
    public static final int IMPRESSIONS = 8320;

    public RatingMediator(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        if (requestId == IMPRESSIONS) {
            info.setData(InvestigationImpression.decode(data));
        } else {
            info.setData(data);
        }
        return info;
    }

    public void queryImpressions(String investigatorUserId) {
        JSONObject body = new JSONObject();
        body.put("investigatorUserId", investigatorUserId);
        post(IMPRESSIONS, R.string.url_investigator_impressions, body);
    }

    /**
     * @param impressions 选中的印象id，逗号分隔
     */
    public void submitComment(String investigatorUserId, String userId, String sincerity, String skill,
                              String attitude, String comment, String projectId, String impressions) {
        // All eight fields go into the body as passed; ratings are strings and nothing here checks
        // them.
        JSONObject body = new JSONObject();
        body.put("investigatorUserId", investigatorUserId);
        body.put("userId", userId);
        body.put("sincerity", sincerity);
        body.put("skill", skill);
        body.put("attitude", attitude);
        body.put("comment", comment);
        body.put("projectId", projectId);
        body.put("impressions", impressions);
        post(SUBMIT_COMMENT, R.string.url_investigator_comment_submit, body);
    }
}
