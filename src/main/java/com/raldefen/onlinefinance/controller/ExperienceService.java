/*
 * Requests the experience-fund project list, a single project to invest in or guarantee, and the
 * invest or guarantee action itself, then builds a bean from each reply by request code. All
 * replies are read with org.json, and parse failures surface as IllegalArgumentException.
 * INVEST_PROJECT and GUARANTEE_PROJECT both yield GuaranteeInvestment, and the two experience
 * actions both yield InvestResultInfo. Only the project list carries paging data.
 */
package com.raldefen.onlinefinance.controller;

import com.belvoria.frame.model.response.PageInfo;
import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BidExperienceProjectList;
import com.raldefen.onlinefinance.bean.GuaranteeInvestment;
import com.raldefen.onlinefinance.bean.InvestResultInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.request.BaseController;

/**
 * 体验金投资与体验金担保。结果以ResponseInfo交回
 */
public class ExperienceService extends BaseController {

    public static final int PROJECT_LIST = 601;
    public static final int INVEST_PROJECT = 602;
    public static final int GUARANTEE_PROJECT = 603;
    public static final int INVEST_EXPERIENCE = 604;
    public static final int GUARANTEE_EXPERIENCE = 605;

    public ExperienceService(String mediatorName) {
        super(mediatorName);
    }

    @Override
    protected Object analysisBelvoRiaData(String data, int requestId) {
        Object bean;
        ResponseInfo<Object> info = new ResponseInfo<Object>();
        switch (requestId) {
            case PROJECT_LIST:
                // The page object is parsed once and used twice: for the list bean and for
                // PageIndex and TotalPages.
                org.json.JSONObject page = jsonObject(data);
                bean = new BidExperienceProjectList(page);
                PageInfo pageInfo = new PageInfo();
                pageInfo.setCurrentIndex(page.optInt("PageIndex"));
                pageInfo.setTotolPages(page.optInt("TotalPages"));
                // The list is on its last page when PageIndex reaches TotalPages; for example, 3
                // of 3 gives last page and no next page. optInt yields 0 for a missing key, so a
                // reply without both keys counts as the last page (0 >= 0).
                pageInfo.setLastPage(pageInfo.getCurrentIndex() >= pageInfo.getTotolPages());
                info.setPageInfo(pageInfo);
                info.setHasNextPage(!pageInfo.isLastPage());
                break;
            case INVEST_PROJECT:
            case GUARANTEE_PROJECT:
                // GuaranteeInvestment's constructor throws org.json's checked JSONException, which
                // this catch converts; jsonObject already converts its own parse error.
                try {
                    bean = new GuaranteeInvestment(jsonObject(data));
                } catch (org.json.JSONException e) {
                    throw new IllegalArgumentException(e);
                }
                break;
            case INVEST_EXPERIENCE:
            case GUARANTEE_EXPERIENCE:
                bean = new InvestResultInfo(jsonObject(data));
                break;
            default:
                bean = data;
                break;
        }
        info.setData(bean);
        return info;
    }

    private static org.json.JSONObject jsonObject(String data) {
        try {
            return new org.json.JSONObject(data);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void investExperience(String projectId, double amount, String payPassword, String prizeId) {
        // The pay password and prize id travel in the same body as the amount, and the reply comes
        // back under INVEST_EXPERIENCE.
        post(INVEST_EXPERIENCE, R.string.url_experience_invest, params("projectId", projectId, "amount", amount, "prizeId", prizeId, "payPassword", payPassword));
    }

    public void guaranteeExperience(String projectId, double amount, String payPassword, String prizeId) {
        post(GUARANTEE_EXPERIENCE, R.string.url_experience_guarantee, params("projectId", projectId, "amount", amount, "prizeId", prizeId, "payPassword", payPassword));
    }

    public void requestProjectList(int pageIndex) {
        post(PROJECT_LIST, R.string.url_experience_project_list, params("pageIndex", pageIndex));
    }

    public void requestInvestProject(String projectId) {
        post(INVEST_PROJECT, R.string.url_experience_invest_project, params("projectId", projectId));
    }

    public void requestGuaranteeProject(String projectId) {
        post(GUARANTEE_PROJECT, R.string.url_experience_guarantee_project, params("projectId", projectId));
    }
}
