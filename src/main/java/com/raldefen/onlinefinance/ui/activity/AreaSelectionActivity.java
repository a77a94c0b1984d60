/*
 * Lets the user pick a province, then a city, then possibly a district from one ListView, and
 * hands back their codes, names and joined address through setResult. Each pick goes through
 * onAreaPicked, which loads the next level from AreaDao, snapshots the list, stacks a header row
 * with a change button for the chosen area and swaps in the next level's adapter; currentLevel
 * records which adapter is showing. The snapshot is split into two images that a ColumnAnimator
 * slides apart on a pick and back together when that level's change button is pressed, which
 * restores that level's list and scroll position. Area names passed in the intent are preselected
 * on start by chaining one callback per level.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.Area;
import com.raldefen.onlinefinance.db.AreaDao;
import com.raldefen.onlinefinance.ui.adapter.AreaAdapter;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.LetterIndexView;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectionActivity extends BelvoRiaBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, LetterIndexView.LetterSelectListener {
    public static final String KEY_AREA_CODE = "area_code";
    public static final String KEY_CITY_CODE = "city_code";
    public static final String KEY_PROVINCE_CODE = "province_code";
    public static final String KEY_ADDRESS_NAME = "address_name";

    public static final String KEY_PROVINCE_NAME = "province_name";
    public static final String KEY_CITY_NAME = "city_name";
    public static final String KEY_AREA_NAME = "area_name";

    /**
     * 选取地区，Mode
     */
    public static final String KEY_CHOOSE_AREA = "chooseArea";
    /**
     * These values are used as currentLevel, as ColumnAnimator levels and as change button tags,
     * in the order province, city, district.
     */
    public static final int MODE_PROVINCE = 1;
    public static final int MODE_CITY = 2;
    public static final int MODE_DISTRICT = 3;
    /**
     * 是否显示其他地区
     */
    public static final String KEY_SHOW_OTHER = "showOther";
    /**
     * 从绑定银行卡页面跳转（略去部分选项）
     */
    public static final String KEY_BIND_BANK = "bind_bank";

    /* view */
    private LetterIndexView letterIndex;
    private ListView mListView;

    private LinearLayout selectedItemsLayout;
    private LinearLayout animationLayout;
    private ImageView animationTopView;
    private ImageView animationBottomView;

    /* 页面状态 */
    private int currentLevel = MODE_PROVINCE;
    /**
     * Read from KEY_CHOOSE_AREA with a default of true; when false, a city tap returns the result
     * without offering districts.
     */
    private boolean chooseArea;

    /* 选中的地区 */
    private Area selectedProvince;
    private Area selectedCity;
    private Area selectedDistrict;

    /* 各个级别的对象 */
    private AreaAdapter provinceAdapter;
    private AreaAdapter cityAdapter;
    private AreaAdapter districtAdapter;

    /**
     * provinces is set once in initData; cities and districts are replaced each time a province or
     * a city is picked.
     */
    private List<Area> provinces;
    private List<Area> cities;
    private List<Area> districts;

    /* 数据访问对象 */
    private AreaDao areaDao;
    private Handler mHandler;
    private boolean showOther;
    /**
     * 从绑定银行卡页面跳转（略去部分选项）
     */
    private boolean bindBank = false;
    /**
     * Left padding for header rows: one indent for a city header and two for a district header.
     */
    public static final int ITEM_INDENT = Tools.dip2px(13.0F);
    /**
     * One animator per level, built when that level is picked and replayed in reverse by that
     * level's change button; each is null until its level has been picked.
     */
    private ColumnAnimator provinceAnimation;
    private ColumnAnimator cityAnimation;
    private ColumnAnimator districtAnimation;
    /**
     * Height of one header row in pixels; it offsets the overlay below the headers above it and
     * sets the strip of the selected row left visible after a collapse.
     */
    private final int itemHeight = Tools.dip2px(50.0F);

    /**
     * 是否使用资源文件中的数据
     */
    private boolean useAssetData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_select_district_layout);
        // Used by scrollAndAdvance to delay the snapshot until a scroll has run.
        mHandler = new Handler();
        initData();
        initViews();
        // Runs after initViews because preselection scrolls mListView and relies on the adapters.
        preselectAreas();
    }

    /**
     * 初始化地址选择信息
     */
    private void preselectAreas() {
        // Each next level starts inside the previous level's callback, so the cities, districts
        // and adapter fields are read only after the previous pick has filled them. The chain
        // stops at the first level whose intent name is absent or has no match.
        selectInitialArea(KEY_PROVINCE_NAME, provinces, provinceAdapter, new SelectionCallback() {
            @Override
            public void onComplete() {
                selectInitialArea(KEY_CITY_NAME, cities, cityAdapter, new SelectionCallback() {
                    @Override
                    public void onComplete() {
                        selectInitialArea(KEY_AREA_NAME, districts, districtAdapter, new SelectionCallback() {
                            @Override
                            public void onComplete() {
                                // noop
                            }
                        });
                    }
                });
            }
        });
    }

    private void selectInitialArea(final String key, final List<Area> options, final AreaAdapter adapter, final SelectionCallback completion) {
        final int optionIndex = findIntentAreaIndex(key, options);
        // The list is hidden while it jumps to the match; the pick runs only when the adapter
        // reports the row view for that index, because the snapshot and scroll need the real item
        // view.
        if (optionIndex >= 0) {
            mListView.setVisibility(View.INVISIBLE);
            mListView.setSelection(optionIndex);
            adapter.notifyDataSetChanged();
            adapter.setPositionCallback(optionIndex, new AreaAdapter.OnPositionReadyListener() {
                @Override
                public void onPositionReady(View itemView, int position) {
                    onAreaPicked(itemView, position, completion);
                }
            });
        } else if (options != null) {
            // With no match, the list is shown again after a previous level's preselection hid it;
            // with null options it is left as it is.
            mListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param key     KEY_PROVINCE_NAME...
     * @param options 预选列表
     * @return 在预选列表中的位置
     */
    private int findIntentAreaIndex(String key, List<Area> options) {
        // An absent or empty extra returns -1 without reading options. Otherwise the first exact,
        // case-sensitive name match wins: if the intent name equals the second province, the
        // result is 1.
        final String val = getIntent().getStringExtra(key);
        if (!StringUtil.isEmpty(val)) {
            for (int i = 0; i < options.size(); i++) {
                final Area opt = options.get(i);
                if (opt.getAreaName().equals(val))
                    return i;
            }
            return -1;
        }
        return -1;
    }

    /* 初始化数据 */
    private void initData() {
        areaDao = new AreaDao();
        provinces = areaDao.findAllProvince();
        // The asset fallback is used only when the database returns an empty list.
        if (null != provinces && provinces.size() < 1) {
            //如果省份列表为空使用资源文件中的数据
            useAssetData = true;
            provinces = areaDao.getAllProvince(this);
        }
        showOther = getIntent().getBooleanExtra(KEY_SHOW_OTHER, true);
        bindBank = getIntent().getBooleanExtra(KEY_BIND_BANK, false);
        ArrayList<Area> mOther = new ArrayList<Area>();
        // showOther defaults to true. When it is false, entries named 其他 or containing 香港, 澳门 or
        // 台湾 are collected first and then removed with removeAll, so the list is not changed while
        // it is being walked.
        if (!showOther) {
            for (int i = provinces.size() - 1; i >= 0; i--) {
                Area mArea = provinces.get(i);
                if ("其他".equalsIgnoreCase(mArea.getAreaName()) || mArea.getAreaName().contains("香港")
                        || mArea.getAreaName().contains("澳门") || mArea.getAreaName().contains("台湾")) {
                    mOther.add(mArea);
                }
            }
            provinces.removeAll(mOther);
        }
        // Built here because initViews attaches it to the list.
        provinceAdapter = new AreaAdapter(getApplicationContext(), provinces, MODE_PROVINCE);
        // 获取是不是选择地区模式
        chooseArea = getIntent().getBooleanExtra(KEY_CHOOSE_AREA, true);
    }

    /* 初始化View 监听 适配器 */
    private void initViews() {

        mListView = (ListView) findViewById(R.id.lvDistrict);
        letterIndex = (LetterIndexView) findViewById(R.id.index);
        animationLayout = (LinearLayout) findViewById(R.id.linearlayout_animation);
        animationTopView = (ImageView) findViewById(R.id.iv_animation_top);
        animationBottomView = (ImageView) findViewById(R.id.iv_animation_bottom);
        selectedItemsLayout = (LinearLayout) findViewById(R.id.linearlayout_select_item);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(provinceAdapter);

        letterIndex.setCallBack(this);
    }

    /* 处理返回结果 */
    private void returnResult() {
        Intent intent = new Intent();
        StringBuilder address = new StringBuilder();
        // Each missing level gets empty strings for its code and name, so the caller always
        // receives all six keys. The address joins the chosen names with no separator: names A and
        // B give AB.
        if (null != selectedProvince) {
            address.append(selectedProvince.getAreaName());
            intent.putExtra(KEY_PROVINCE_CODE, selectedProvince.getAreaCode());
            intent.putExtra(KEY_PROVINCE_NAME, selectedProvince.getAreaName());
        } else {
            intent.putExtra(KEY_PROVINCE_CODE, "");
            intent.putExtra(KEY_PROVINCE_NAME, "");
        }
        if (null != selectedCity) {
            address.append(selectedCity.getAreaName());
            intent.putExtra(KEY_CITY_CODE, selectedCity.getAreaCode());
            intent.putExtra(KEY_CITY_NAME, selectedCity.getAreaName());
        } else {
            intent.putExtra(KEY_CITY_CODE, "");
            intent.putExtra(KEY_CITY_NAME, "");
        }
        if (null != selectedDistrict) {
            address.append(selectedDistrict.getAreaName());
            intent.putExtra(KEY_AREA_CODE, selectedDistrict.getAreaCode());
            intent.putExtra(KEY_AREA_NAME, selectedDistrict.getAreaName());
        } else {
            intent.putExtra(KEY_AREA_CODE, "");
            intent.putExtra(KEY_AREA_NAME, "");
        }
        intent.putExtra(KEY_ADDRESS_NAME, address.toString());
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A user tap passes a null completion, which plays the collapse animation and lets a pick
        // with no next level return the result at once.
        onAreaPicked(view, position, null);
    }

    private void onAreaPicked(View view, int position, SelectionCallback completion) {
        switch (currentLevel) {
            case MODE_PROVINCE:
                selectedProvince = provinceAdapter.getArea(position);
                // Lower selections are cleared so a new province never returns with a city or
                // district picked under the old one.
                selectedCity = null;
                selectedDistrict = null;
                // When binding a bank card, the database path uses findCityByProvinceSpecial; the
                // asset path is the same in both cases.
                if (bindBank) {
                    if (useAssetData)
                        cities = areaDao.getPtovinceCity(this, selectedProvince.getAreaCode());
                    else
                        cities = areaDao.findCityByProvinceSpecial(selectedProvince.getAreaCode());
                } else {
                    if (useAssetData)
                        cities = areaDao.getPtovinceCity(this, selectedProvince.getAreaCode());
                    else
                        cities = areaDao.findCityByProvince(selectedProvince.getAreaCode());
                }
                // With no cities a tap returns only the province. During preselection it advances
                // anyway, so the chain's callback still runs.
                if (cities.isEmpty() && completion == null)
                    returnResult();
                else //切换到城市列表
                    scrollAndAdvance(selectedProvince, MODE_PROVINCE, view, mListView, completion);
                // The letter index is only for provinces and is hidden after any pick.
                letterIndex.setVisibility(View.GONE);
                break;
            case MODE_CITY:
                selectedCity = cityAdapter.getArea(position);
                selectedDistrict = null;
                // isChooseAreaMode returns the chooseArea flag. When the flag is false or bindBank
                // is set, a city tap returns the result; during preselection the list is only made
                // visible again and the chain ends.
                if (isChooseAreaMode(selectedCity)) {
                    if (!bindBank) {
                        if (useAssetData)
                            districts = areaDao.getCityArea(this, selectedCity.getAreaCode());
                        else
                            districts = areaDao.findDistrictByCity(selectedCity.getAreaCode());
                        if (districts.isEmpty() && completion == null)
                            returnResult();
                        else
                            scrollAndAdvance(selectedCity, MODE_CITY, view, mListView, completion);
                    } else if (completion == null)
                        returnResult();
                    else
                        mListView.setVisibility(View.VISIBLE);
                } else if (completion == null)
                    returnResult();
                else
                    mListView.setVisibility(View.VISIBLE);
                letterIndex.setVisibility(View.GONE);
                break;
            case MODE_DISTRICT:
                selectedDistrict = districtAdapter.getArea(position);
                // A preselected district adds its header row, which hides the list, without
                // returning; a tapped district returns the result.
                if (completion != null)
                    scrollAndAdvance(selectedDistrict, 3, view, mListView, completion);
                else {
                    selectedDistrict = districtAdapter.getArea(position);
                    districtAdapter.notifyDataSetChanged();
                    // 返回结果
                    returnResult();
                }
                letterIndex.setVisibility(View.GONE);
                break;
        }
    }

    private boolean isChooseAreaMode(Area city) {
        return chooseArea;
    }

    private void scrollAndAdvance(final Area area, final int level, final View selectedView, final ListView
            listView, final SelectionCallback completion) {
        // getBottom is relative to the list. Example: a bottom of 900 in an 800 px list scrolls by
        // 100 px over 50 ms; the snapshot then waits 200 ms, so it shows the scrolled rows and
        // reads the item's new bottom.
        int itemBottom = selectedView.getBottom();
        int listViewHeight = listView.getHeight();
        if (itemBottom - listViewHeight > 0) {
            listView.smoothScrollBy(itemBottom - listViewHeight, 50);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    snapshotAndAnimate(selectedView, listView, level, completion);
                    addSelectedItem(area, level);
                    if (completion != null) completion.onComplete();
                }
            }, 200);
        } else {
            // The snapshot comes before addSelectedItem because that call swaps the adapter; the
            // completion runs last so the next level's preselection finds the new adapter.
            snapshotAndAnimate(selectedView, listView, level, completion);
            addSelectedItem(area, level);
            if (completion != null) completion.onComplete();
        }
    }

    private void addSelectedItem(Area item, int level) {
        View selectedView = LayoutInflater.from(this).inflate(R.layout.my_select_district_item, null);
        LinearLayout linearLayout = (LinearLayout) selectedView.findViewById(R.id.linearlayout_content);
        TextView areaName = (TextView) selectedView.findViewById(R.id.itemText);
        Button chaneButton = (Button) selectedView.findViewById(R.id.btn_change);
        chaneButton.setVisibility(View.VISIBLE);
        areaName.setText(item.getAreaName());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The tag tells onClick which level's animator to replay and which level to return to.
        chaneButton.setTag(level);
        selectedItemsLayout.addView(selectedView, params);
        chaneButton.setOnClickListener(this);
        // Picking a province moves to the city level and picking a city moves to the district
        // level, each with a fresh adapter when the loaded list is not null.
        if (level == MODE_PROVINCE) {
            if (cities != null) {
                cityAdapter = new AreaAdapter(getApplicationContext(), cities, MODE_CITY);
                mListView.setAdapter(cityAdapter);
            }
            currentLevel = MODE_CITY;
        } else if (level == MODE_CITY) {
            if (districts != null) {
                linearLayout.setPadding(ITEM_INDENT, 0, 0, 0);
                districtAdapter = new AreaAdapter(getApplicationContext(), districts, MODE_DISTRICT);
                mListView.setAdapter(districtAdapter);
            }
            currentLevel = MODE_DISTRICT;
        } else {
            // A district has no further list, so the list is hidden and only the header rows
            // remain.
            linearLayout.setPadding(ITEM_INDENT * 2, 0, 0, 0);
            mListView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 截屏操作
     */
    private void snapshotAndAnimate(View selectedView, ListView listView, int level, final SelectionCallback
            completion) {
        Bitmap topImage, bottomImage;
        // The selected row's bottom is the cut line: the top image holds the rows up to and
        // including the selected one, and the bottom image holds the rest. Example: in an 800 px
        // list with the row ending at 300, the top is rows 0 to 300 and the bottom is 500 px tall.
        // If the row reaches the bitmap's bottom, there is no bottom image.
        int itemBottom = selectedView.getBottom();
        Bitmap bitmap = captureView(listView);
        // The first visible position and its top offset are kept so an expand can restore this
        // scroll through setSelectionFromTop.
        int firstVP = listView.getFirstVisiblePosition();
        View topItem = listView.getChildAt(0);
        int topScnrOfs = (topItem == null) ? 0 : topItem.getTop();
        if (bitmap.getHeight() > itemBottom) {
            bottomImage = Bitmap.createBitmap(bitmap, 0, itemBottom, bitmap.getWidth(), bitmap.getHeight() -
                    itemBottom);
            topImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), itemBottom);
        } else {
            bottomImage = null;
            topImage = bitmap;
        }

        // Each level's animator replaces the one from an earlier pick at that level. During
        // preselection it is built but not played, so the change button can still expand it later.
        ColumnAnimator animation;
        if (level == MODE_PROVINCE) {
            provinceAnimation = new ColumnAnimator(bottomImage, topImage, level, firstVP, topScnrOfs);
            animation = provinceAnimation;
        } else if (level == MODE_CITY) {
            cityAnimation = new ColumnAnimator(bottomImage, topImage, level, firstVP, topScnrOfs);
            animation = cityAnimation;
        } else {
            districtAnimation = new ColumnAnimator(bottomImage, topImage, level, firstVP, topScnrOfs);
            animation = districtAnimation;
        }

        // do the animation here
        if (completion == null)
            animation.animateCollapse();
    }

    /**
     * 获取指定View的图片
     */
    public Bitmap captureView(View v) {
        Bitmap screenshot;
        // A null view gives null; otherwise the view's current drawing is copied into an ARGB_8888
        // bitmap of its own size.
        if (v == null) return null;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        v.draw(c);
        return screenshot;
    }
    /* 监听 */

    @Override
    public void onClick(View item) {
        switch (item.getId()) {
            case R.id.btn_change: { // 地址按钮

                int level = (Integer) item.getTag();
                switch (level) {
                    case MODE_PROVINCE:
                        // The padding places the overlay under the header rows that stay: 0, 1 or
                        // 2 row heights, the same as in animateCollapse.
                        animationLayout.setPadding(0, 0, 0, 0);
                        provinceAnimation.animateExpand();
                        currentLevel = MODE_PROVINCE;
                        // Only the province level shows the letter index again.
                        letterIndex.setVisibility(View.VISIBLE);
                        break;
                    case MODE_CITY:
                        animationLayout.setPadding(0, itemHeight, 0, 0);
                        cityAnimation.animateExpand();
                        currentLevel = MODE_CITY;
                        break;
                    default:
                        animationLayout.setPadding(0, itemHeight * 2, 0, 0);
                        districtAnimation.animateExpand();
                        currentLevel = 3;
                        break;
                }
            }
        }

    }

    @Override
    public void onTouchReleased() {

    }

    @Override
    public void onLetterSelected(String letter) {
        // Only acts at the province level and scrolls to the first province whose first letter
        // matches; with no match the list does not move.
        if (currentLevel == MODE_PROVINCE) {
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).getFirstLetter().equals(letter)) {
                    mListView.setSelection(i);
                    break;
                }
            }

        }
    }

    private interface SelectionCallback {
        void onComplete();
    }

    /**
     * Holds the two halves of one level's snapshot and the scroll position it was taken at.
     * showing is false for a collapse and true for an expand, so onAnimationEnd rebuilds the list
     * only after an expand.
     */
    private class ColumnAnimator implements Animation.AnimationListener {
        private final int ANIMATION_DURATION = 500;
        private Bitmap bottomBitmap;
        private Bitmap topBitmap;
        private int level;
        private int firstVisiblePosition, topOffset;
        private boolean showing;

        private ColumnAnimator(Bitmap btmBitmap, Bitmap topBitmap, int level, int index, int top) {
            this.bottomBitmap = btmBitmap;
            this.topBitmap = topBitmap;
            this.level = level;
            this.firstVisiblePosition = index;
            this.topOffset = top;
        }

        /**
         * Shows the overlay below the headers for this level, then slides the two images apart.
         */
        private void animateCollapse() {
            showing = false;
            animationLayout.setVisibility(View.VISIBLE);
            animationTopView.clearAnimation();
            animationBottomView.clearAnimation();

            if (level == MODE_PROVINCE) {
                animationLayout.setPadding(0, 0, 0, 0);
            } else if (level == MODE_CITY) {
                animationLayout.setPadding(0, itemHeight, 0, 0);
            } else if (level == MODE_DISTRICT) {
                animationLayout.setPadding(0, 2 * itemHeight, 0, 0);
            }

            animationTopView.setImageBitmap(topBitmap);
            // The top image moves up by its height minus one row, leaving the selected row's strip
            // at the top of the overlay: with a 600 px top image and a 150 px row it moves up 450
            // px. fillAfter keeps the end position.
            TranslateAnimation animation1 = new TranslateAnimation(0, 0, 0, -topBitmap.getHeight() + itemHeight);
            animation1.setDuration(ANIMATION_DURATION);
            animation1.setFillAfter(true);

            animationTopView.startAnimation(animation1);

            if (bottomBitmap != null) {
                animationBottomView.setImageBitmap(bottomBitmap);
                TranslateAnimation animation2 = new TranslateAnimation(0, 0, 0, bottomBitmap.getHeight());
                animation2.setDuration(ANIMATION_DURATION);
                animation2.setFillAfter(true);
                animationBottomView.startAnimation(animation2);
            }

            // The listener is set only on the top image's animation; both animations run for the
            // same time, so its end stands for both.
            animation1.setAnimationListener(this);
        }

        private void animateExpand() {
            showing = true;
            animationLayout.setVisibility(View.VISIBLE);

            animationTopView.setImageBitmap(topBitmap);
            // Plays the collapse movement in reverse, sliding both images back to where they were
            // captured.
            TranslateAnimation animation1 = new TranslateAnimation(0, 0, -topBitmap.getHeight() + itemHeight, 0);
            animation1.setDuration(ANIMATION_DURATION);
            animation1.setFillAfter(true);

            animationTopView.startAnimation(animation1);

            if (bottomBitmap != null) {
                animationBottomView.setImageBitmap(bottomBitmap);
                TranslateAnimation animation2 = new TranslateAnimation(0, 0, bottomBitmap.getHeight(), 0);
                animation2.setDuration(ANIMATION_DURATION);
                animation2.setFillAfter(true);
                animationBottomView.startAnimation(animation2);
            }

            animation1.setAnimationListener(this);
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The overlay is hidden and its animations are cleared after either direction.
            animationLayout.setVisibility(View.GONE);
            animationTopView.clearAnimation();
            animationBottomView.clearAnimation();

            if (showing) {
                mListView.setVisibility(View.VISIBLE);
                // Going back removes the headers below the restored level: all of them for
                // provinces, the city and district headers for cities, and only the district
                // header for districts. Index 2 is removed before index 1 so that index 1 still
                // refers to the city header.
                if (level == MODE_PROVINCE) {
                    selectedItemsLayout.removeAllViews();
                    mListView.setAdapter(provinceAdapter);
                } else if (level == MODE_CITY) {
                    if (selectedItemsLayout.getChildCount() >= 3) {
                        selectedItemsLayout.removeViewAt(2);
                        selectedItemsLayout.removeViewAt(1);
                    } else if (selectedItemsLayout.getChildCount() == 2)
                        selectedItemsLayout.removeViewAt(1);
                    mListView.setAdapter(cityAdapter);
                } else if (level == MODE_DISTRICT) {
                    selectedItemsLayout.removeViewAt(2);
                    mListView.setAdapter(districtAdapter);
                }

                // Restores the scroll recorded when this level's snapshot was taken.
                mListView.setSelectionFromTop(firstVisiblePosition, topOffset);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }


}
