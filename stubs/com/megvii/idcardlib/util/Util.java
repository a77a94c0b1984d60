// Stand-in for the Megvii ID-card SDK's helpers (com.megvii.idcardlib.util.Util), which no registry
// serves. No quality model ships with the stand-in, so readModel has none to give.
package com.megvii.idcardlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class Util {

    public static byte[] readModel(Context context) {
        return null;
    }

    /** An id for this installation, made once and kept in the app's preferences. */
    public static String getUUIDString(Context context) {
        SharedPreferences sp = context.getSharedPreferences("megvii_idcard", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** The bitmap as JPEG bytes; null for no bitmap. */
    public static byte[] bmp2byteArr(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public static String errorType2HumanStr(IDCardQualityResult.IDCardFailedType type, IDCardAttr.IDCardSide side) {
        switch (type) {
            case QUALITY_FAILED_TYPE_NOIDCARD:
                return "未检测到身份证";
            case QUALITY_FAILED_TYPE_WRONGSIDE:
                return side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT ? "请翻到人像面" : "请翻到国徽面";
            case QUALITY_FAILED_TYPE_OUTSIDETHEROI:
                return "请将身份证与提示框对齐";
            case QUALITY_FAILED_TYPE_BLUR:
                return "身份证不清晰";
            case QUALITY_FAILED_TYPE_SPECULARHIGHLIGHT:
                return "请调整拍摄位置，以去除光斑";
            case QUALITY_FAILED_TYPE_SHADOW:
                return "请调整拍摄位置，以去除阴影";
            default:
                return "";
        }
    }

    /** The SDK cancels its pending toast here; the stand-in shows none. */
    public static void cancleToast(Context context) {
    }
}
