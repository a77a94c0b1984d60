/*
 * Carries what one due-diligence statistics ring needs: a list of coloured segments, the text and
 * numbers shown in and around the ring, unit labels and text colours. The four INVESTIGATE_
 * constants name the kinds of statistic, but setType accepts any int and nothing here checks it
 * against them. Every value is stored and read through plain accessors with no derived state, so
 * whoever fills the bean supplies the segment start angles and fill ratios; none are computed
 * here.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import android.graphics.Color;

import java.io.Serializable;
import java.util.List;

public class InvestigateStatisticsBean implements Serializable {

    /** 借款人，担保人 尽调次数 */
    public static final int INVESTIGATE_NUMBER = 0x01;
    /** 借款人，担保人 尽调成功次数 */
    public static final int INVESTIGATE_SUCCESS = 0x02;
    /** 借款人，担保人 尽调质量 */
    public static final int INVESTIGATE_QUALITY = 0x03;
    /** 借款人，担保人 尽调信用 */
    public static final int INVESTIGATE_REPUTATION = 0x04;

    private List<InvestigateItemBean> investigateItemBeans;
    private String circleTipsText;//圆中间的小标题
    private String circleData;//圆环中间的大块内容
    /**
     * Units default to "笔" for counts and "%" for percentages, so callers only set them to
     * override.
     */
    private String tvUnit="笔";//数字的单位，默认为笔
    private String tvPercentUnit="%";//百分比的单位

    /**
     * Color.WHITE is a compile-time constant. The percent-unit colour further down, however, is
     * parsed by Color.parseColor in a field initializer each time an instance is created, so
     * construction calls into android.graphics.
     */
    private int grandleNumberTextColor=Color.WHITE;

    public int getTvPercentUnitTextColor() {
        return tvPercentUnitTextColor;
    }

    public void setTvPercentUnitTextColor(int tvPercentUnitTextColor) {
        this.tvPercentUnitTextColor = tvPercentUnitTextColor;
    }

    public int getGrandleNumberTextColor() {
        return grandleNumberTextColor;
    }

    public void setGrandleNumberTextColor(int grandleNumberTextColor) {
        this.grandleNumberTextColor = grandleNumberTextColor;
    }

    /**
     * Field initializers run in declaration order when an instance is created, regardless of where
     * the accessors sit, so this colour is in place before any setter can run.
     */
    private int tvPercentUnitTextColor=Color.parseColor("#FF4513");
    public void setCircleTipsText(String circleTipsText){
        this.circleTipsText=circleTipsText;
    }
    public String getCircleTipsText(){
        return circleTipsText;
    }

    public String getCircleData() {
        return circleData;
    }

    public void setCircleData(String circleData) {
        this.circleData = circleData;
    }

    public String getTvPercentUnit() {
        return tvPercentUnit;
    }

    public void setTvPercentUnit(String tvPercentUnit) {
        this.tvPercentUnit = tvPercentUnit;
    }

    public String getTvUnit() {
        return tvUnit;
    }

    public void setTvUnit(String tvUnit) {
        this.tvUnit = tvUnit;
    }

    public String getInvestigateText() {
        return investigateText;
    }

    public void setInvestigateText(String investigateText) {
        this.investigateText = investigateText;
    }

    public String getGrandleText() {
        return grandleText;
    }

    public void setGrandleText(String grandleText) {
        this.grandleText = grandleText;
    }

    private String investigateText;
    private String grandleText;

    /**
     * Visible by default; setIsShow(false) is needed to hide it.
     */
    private boolean isShow = true;
    private int type;
    /** 大圆数字 */
    private int grandleNumber;
    /**
     * 百分比
     */
    private String grandlePercent;
    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGrandleNumber() {
        return grandleNumber;
    }

    public void setGrandleNumber(int grandleNumber) {
        this.grandleNumber = grandleNumber;
    }

    public String getGrandlePercent() {
        return grandlePercent;
    }

    public void setGrandlePercent(String grandlePercent) {
        this.grandlePercent = grandlePercent;
    }


    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<InvestigateItemBean> getInvestigateItemBeans() {
        return investigateItemBeans;
    }

    public void setInvestigateItemBeans(List<InvestigateItemBean> investigateItemBeans) {
        this.investigateItemBeans = investigateItemBeans;
    }

    /**
     * One segment of the ring: its colour, raw value, start angle, fill ratio and label. Because
     * it is a static nested Serializable class, the segment list can travel with the outer bean
     * under Java serialization, as long as the List implementation put into the bean is
     * serializable too.
     */
    public static class InvestigateItemBean implements Serializable {
        private int color;//色块颜色
        private int value;//数值
        private float startAngle;//起始角度
        private float fillPercent;//填充色块比例
        private String description;//色块描述
        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public float getStartAngle() {
            return startAngle;
        }

        public void setStartAngle(float startAngle) {
            this.startAngle = startAngle;
        }

        public float getFillPercent() {
            return fillPercent;
        }

        public void setFillPercent(float fillPercent) {
            this.fillPercent = fillPercent;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

}
