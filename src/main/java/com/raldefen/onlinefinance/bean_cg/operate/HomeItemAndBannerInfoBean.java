/*
 * Groups the home page payload: a banner list, one optional popup and a list of page config items.
 * Both lists are built empty at construction. Getters return the live lists, not copies, so
 * changes a caller makes show up in this bean.
 */
package com.raldefen.onlinefinance.bean_cg.operate;

import com.raldefen.onlinefinance.bean.operate.HomePageItem;
import com.raldefen.onlinefinance.bean.ActiveBean;

import java.util.ArrayList;

public class HomeItemAndBannerInfoBean {
    /**
     * Because the list starts empty, getters return a non-null list unless a setter later passes
     * null.
     */
    private ArrayList<ActiveBean> homeBannerPicList = new ArrayList<>();
    /**
     * Has no initializer, so it stays null until set. Callers must handle a missing popup.
     */
    private ActiveBean homePopup;
    private ArrayList<HomePageItem> homePageConfigRespVO = new ArrayList<>();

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

    /**
     * Relies on the element types' own toString for the list and popup contents.
     */
    @Override
    public String toString() {
        return "HomeItemAndBannerInfoBean{" +
                "homeBannerPicList=" + homeBannerPicList +
                ", homePopup=" + homePopup +
                ", homePageConfigRespVO=" + homePageConfigRespVO +
                '}';
    }
}
