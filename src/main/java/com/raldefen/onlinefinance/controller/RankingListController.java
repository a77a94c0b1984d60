/*
 * Fetches the discovery-page ranking list. loadRankingList posts under RANKING_LIST, and when the
 * reply comes back with that same code, analysisBelvoRiaData parses it as a JSON array of
 * RankingList beans and wraps the list in a ResponseInfo.
 */
package com.raldefen.onlinefinance.controller;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.RankingList;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 发现页排行榜。结果以ResponseInfo交回
 */
public class RankingListController extends BaseController {

    public static final int RANKING_LIST = 8706;

    public RankingListController(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        switch (requestId) {
            case RANKING_LIST:
                bean = JSON.parseArray(data, RankingList.class);
                break;
            // Any other request code keeps the reply as the raw string, still wrapped in
            // ResponseInfo.
            default:
                bean = data;
                break;
        }
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        info.setData(bean);
        return info;
    }

    public void loadRankingList(int type) {
        post(RANKING_LIST, R.string.url_ranking_list, params("type", type));
    }
}
