package com.raldefen.onlinefinance.new_im.util.imgGet;

import java.io.File;

/**
 * @Decscription 选择图片接口
 */
public interface OnImageChooseListener {

    /**
     * @Description 准备图片
     */
      Object prepareImg(ImgConfig cfg, File file);

    /**
     * @Description 选择图片后的回调方法
     */
    void imageChoosed(ImgConfig cfg, File file, Object obj);

}
