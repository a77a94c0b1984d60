/*
 * Groups the three parts of the home screen's top area: the banner list, one popup entry and the
 * list of button items. The lists start empty and the popup starts null. Each setter stores the
 * given reference as is, so a list passed in stays shared with the caller.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.util.ArrayList;

public class HomeItemAndBannerInfoBean {
    private ArrayList<ActiveBean> homeBannerPicList;//首页轮播图
    private ActiveBean homePopup;//首页弹出对象
    private ArrayList<HomePageItem> homePageConfigRespVO;//右边btn里面的item对象

    /**
     * Creating both lists here means the list getters return an empty list rather than null until
     * a setter replaces them; homePopup gets no such default.
     */
    public HomeItemAndBannerInfoBean() {
        homeBannerPicList = new ArrayList<>();
        homePageConfigRespVO = new ArrayList<>();
    }

    public ArrayList<ActiveBean> getHomeBannerPicList() {
        return homeBannerPicList;
    }

    public void setHomeBannerPicList(ArrayList<ActiveBean> homeBannerPicList) {
        this.homeBannerPicList = homeBannerPicList;
    }

    public ActiveBean getHomePopup() {
        return homePopup;
    }

    public void setHomePopup(ActiveBean homePopup) {
        this.homePopup = homePopup;
    }

    public ArrayList<HomePageItem> getHomePageConfigRespVO() {
        return homePageConfigRespVO;
    }

    public void setHomePageConfigRespVO(ArrayList<HomePageItem> homePageConfigRespVO) {
        this.homePageConfigRespVO = homePageConfigRespVO;
    }

    @Override
    public String toString() {
        // Prints nested entries through their own toString, so each banner and the popup show
        // ActiveBean's shortened field set.
        return "HomeItemAndBannerInfoBean{" +
                "homeBannerPicList=" + homeBannerPicList +
                ", homePopup=" + homePopup +
                ", homePageConfigRespVO=" + homePageConfigRespVO +
                '}';
    }

}
