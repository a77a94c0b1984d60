/*
 * Loads the guarantee-company square page by page, and the list of companies the user follows.
 * Both replies are JSON arrays. analysisBelvoRiaData decodes each element into a SquareMdl or a
 * GuaranteeCpyAttentionMdl and wraps the list in ResponseInfo. The square reply has no page
 * number, so loadSquareList stores the requested page in squarePage before posting, and the parser
 * reads it back from there.
 */
package com.raldefen.onlinefinance.controller.guarantee;

import com.alibaba.fastjson.JSONObject;
import com.belvoria.frame.model.response.PageInfo;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.guarantee_cpy.GuaranteeCpyAttentionMdl;
import com.raldefen.onlinefinance.bean.guarantee_cpy.SquareMdl;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.request.MediaType;
import com.belvoria.frame.model.request.RequestBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 担保公司广场与关注的担保公司列表。结果以ResponseInfo交回
 */
public class CompanyInfoController extends BaseController {

    public static final int SQUARE_LIST = 8100;
    public static final int COMPANY_LIST = 8101;

    /** 最近一次请求的广场页码，随回包作为分页信息交回 */
    private int squarePage;

    public CompanyInfoController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        try {
            // Every reply is parsed as a JSON array, whatever its code, and a failure is rethrown
            // as IllegalArgumentException. For a code other than these two, the ResponseInfo
            // carries no data.
            org.json.JSONArray array = new org.json.JSONArray(data);
            if (requestId == SQUARE_LIST) {
                List<SquareMdl> list = new ArrayList<SquareMdl>();
                for (int i = 0; i < array.length(); i++) {
                    SquareMdl mdl = new SquareMdl();
                    mdl.decode(array.getJSONObject(i));
                    list.add(mdl);
                }
                info.setData(list);
                // 广场按页加载：回包只有本页的公司，页码取自请求，空页即末页
                PageInfo pageInfo = new PageInfo();
                // squarePage holds the page of the most recent loadSquareList call, so the page
                // reported belongs to whichever square request was sent last.
                pageInfo.setCurrentIndex(squarePage);
                // For example, page 1 returning five companies is marked first and not last, while
                // page 3 returning an empty array is marked last and not first. A short but
                // non-empty page is not marked last.
                pageInfo.setFirstPage(squarePage == 1);
                pageInfo.setLastPage(list.isEmpty());
                info.setPageInfo(pageInfo);
            } else if (requestId == COMPANY_LIST) {
                List<GuaranteeCpyAttentionMdl> list = new ArrayList<GuaranteeCpyAttentionMdl>();
                for (int i = 0; i < array.length(); i++) {
                    GuaranteeCpyAttentionMdl mdl = new GuaranteeCpyAttentionMdl();
                    mdl.decode(array.getJSONObject(i));
                    list.add(mdl);
                }
                info.setData(list);
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return info;
    }

    /**
     * Takes a fastjson JSONObject, serializes it and sends it as a JSON POST under this
     * controller's mediator name.
     */
    private void post(int requestId, int urlId, JSONObject body) {
        ApiRequest request = new ApiRequest(mediatorName, requestId, urlId);
        request.setRequestType(HTTP_TYPE.POST);
        request.setMediaType(MediaType.TYPE_JSON);
        request.setRequestBody(RequestBody.build().addJSONBody(body.toJSONString()));
        sendRequest(request);
    }

    public void loadCompanyList() {
        post(COMPANY_LIST, R.string.url_guarantee_cpy_attention_list, new JSONObject());
    }

    public void loadSquareList(int type, int pageNumber, double longitude, double latitude, boolean isLogin) {
        JSONObject body = new JSONObject();
        body.put("type", type);
        body.put("pageNumber", pageNumber);
        body.put("longitude", longitude);
        body.put("latitude", latitude);
        body.put("isLogin", isLogin);
        // Set before posting so that the parser sees this page number when the reply arrives.
        squarePage = pageNumber;
        post(SQUARE_LIST, R.string.url_guarantee_cpy_square_list, body);
    }
}
