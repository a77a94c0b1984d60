/*
 * Holds the options for one image pick flow in a serializable object that only initImgCfg can
 * create, after which callers chain the setters that return this. Crop, compression, confirmation,
 * reuse, output format and a size limit each have a field with a default. The request code and
 * pipIndex record which request and which implementation the config belongs to. Setting a max
 * width, max height or sample size also turns compression on, so a later setCompress(false) is
 * needed to keep it off.
 */
package com.raldefen.onlinefinance.new_im.util.imgGet;

import java.io.Serializable;

public class ImgConfig implements Serializable {

    /**
     * Marks max width and height as unset until setMaxWidth or setMaxHeight stores a value.
     */
    public static final int DEFAULT_NULL = -100;
    private static final int DEFAULT_WIDTH = 640;

    public static final int REQUEST_TAKEPHOTO = 1001;
    public static final int REQUEST_SELECT_PHOTO = 2002;
    public static final int CONFIM_CODE = 3003;
    public static final int CANCEL_CODE = 4004;

    // 需要输出的图片的格式
    private FromatType saveFormatType = FromatType.JPEG;
    // 是否需要确认
    private boolean needConfim = false;
    // 是否需要图片重用
    private boolean needRestart = false;
    // 是否需要裁剪
    private boolean IsCrop = false;
    private int cropWidth = DEFAULT_WIDTH;
    private int cropHeight = DEFAULT_WIDTH;
    // 是否需要压缩
    private boolean isCompress = false;
    private int mMaxWidth = DEFAULT_NULL;
    private int mMaxHeight = DEFAULT_NULL;
    private int inSampleSize = 1;

    // 限制的照片大小
    private long maxLength = 1024 * 1024 * 5;

    // 当前的请求码
    public int mCurrentRequestCode;
    // 标记不同的实现
    private int pipIndex;

    /**
     * Private so that instances come only from loadDefaultCfg through initImgCfg.
     */
    private ImgConfig() {

    }

    /**
     * @Description 加载默认配置
     */
    private static ImgConfig loadDefaultCfg() {
        // Reassigns the crop defaults that the field initialisers already set, so the result
        // matches a freshly constructed object.
        ImgConfig config = new ImgConfig();
        config.IsCrop = false;
        config.cropWidth = DEFAULT_WIDTH;
        config.cropHeight = DEFAULT_WIDTH;
        return config;
    }


    public static ImgConfig initImgCfg() {
        ImgConfig imgConfig = loadDefaultCfg();
        return imgConfig;
    }


    public ImgConfig IsCrop(boolean IsCrop) {
        this.IsCrop = IsCrop;
        return this;
    }

    public ImgConfig setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        return this;
    }

    public boolean isIsCrop() {
        return IsCrop;
    }


    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getPipIndex() {
        return pipIndex;
    }

    public ImgConfig setPipIndex(int pipIndex) {
        this.pipIndex = pipIndex;
        return this;
    }

    public int getCurrentRequestCode() {
        return mCurrentRequestCode;
    }

    public void setCurrentRequestCode(int requestCode) {
        this.mCurrentRequestCode = requestCode;
    }

    public boolean isNeedConfim() {
        return needConfim;
    }

    public ImgConfig setNeedConfim(boolean needConfim) {
        this.needConfim = needConfim;
        return this;
    }

    public ImgConfig setMaxLength(long maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public boolean isNeedRestart() {
        return needRestart;
    }

    public ImgConfig setNeedRestart(boolean needRestart) {
        this.needRestart = needRestart;
        return this;
    }

    public boolean isCompress() {
        return isCompress;
    }

    public ImgConfig setCompress(boolean compress) {
        isCompress = compress;
        return this;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    /**
     * Values below 1 fall back to DEFAULT_WIDTH, so setMaxWidth(0) stores 640, and every call
     * enables compression.
     */
    public ImgConfig setMaxWidth(int maxWidth) {
        this.mMaxWidth = maxWidth;
        if (mMaxWidth < 1) mMaxWidth = DEFAULT_WIDTH;
        setCompress(true);
        return this;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    /**
     * Same rule as setMaxWidth: setMaxHeight(-5) stores 640 and compression is switched on.
     */
    public ImgConfig setMaxHeight(int maxHeight) {
        this.mMaxHeight = maxHeight;
        if (mMaxHeight < 1) mMaxHeight = DEFAULT_WIDTH;
        setCompress(true);
        return this;
    }

    public int getInSampleSize() {
        return inSampleSize;
    }

    /**
     * Clamps to at least 1, so setInSampleSize(-3) stores 1, and compression is enabled even when
     * the value was clamped.
     */
    public ImgConfig setInSampleSize(int inSampleSize) {
        if (inSampleSize < 1) inSampleSize = 1;
        setCompress(true);
        this.inSampleSize = inSampleSize;
        return this;
    }

    public FromatType getSaveFormatType() {
        return saveFormatType;
    }

    public ImgConfig setSaveFormatType(FromatType saveFormatType) {
        this.saveFormatType = saveFormatType;
        return this;
    }

    public long getMaxLength() {
        return maxLength;
    }


}
