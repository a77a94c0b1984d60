package com.raldefen.onlinefinance.util.file_upload;

/**
 * 文件上传结果：result 1 为成功
 */
public class UploadResult {
    /** 结果码 */
    public int result;
    /** 提示信息 */
    public String message;
    /** 文件类型 */
    public FileUpload.FILE_TYPE fileType;
    /** 上传成功后的下载地址 */
    public String fileUrl;
    /** 调用方带来的数据，原样带回 */
    public Object pipData;
}
