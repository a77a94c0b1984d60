// Stand-in for the Megvii ID-card SDK's card attributes (com.megvii.idcardquality.bean.IDCardAttr),
// which no registry serves.
package com.megvii.idcardquality.bean;

public class IDCardAttr {

    public enum IDCardSide {
        IDCARD_SIDE_FRONT, IDCARD_SIDE_BACK
    }

    public float lowQuality;
    public float inBound;
    public float isIdcard;
    public int specularHightlightCount;
    public int shadowCount;
}
