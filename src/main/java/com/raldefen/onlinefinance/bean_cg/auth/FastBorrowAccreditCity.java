package com.raldefen.onlinefinance.bean_cg.auth;

import com.raldefen.onlinefinance.bean.BaseBean;

import java.util.List;

/**
 *
 * 申请授信城市
 */

public class FastBorrowAccreditCity extends BaseBean {
    /**
     * 城市名称
     */
    public String provinceName;

    /**
     * 下面包含的城市
     */
    public List<City> citys;

    /**
     * One entry of citys; isProvince tells whether city holds a province name or a city name.
     */
    public static class City {
        public String city;  // 城市名


        public boolean isProvince; // 是否省名字   true 则是省名字  false 是城市名字

    }
}
