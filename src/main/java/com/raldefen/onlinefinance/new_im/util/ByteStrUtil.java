package com.raldefen.onlinefinance.new_im.util;

import okio.ByteString;

/**
 * 解决ByteString#utf8() 有可能为null时的判断问题
 */
public class ByteStrUtil {
    /**
    * 当bs为null时 则返回空字符串，否则返回bs.utf8()
    * @param bs  okio.ByteString
    * @return bs的utf8字符串，bs为null时为空字符串
    */
    public static String avoidNull(ByteString bs){
        String result = "";
        if(null != bs){
            result = bs.utf8();
        }
        return result;
    }
}
