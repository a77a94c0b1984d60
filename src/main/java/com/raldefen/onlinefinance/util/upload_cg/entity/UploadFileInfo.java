/*
 * Serializable holder for one file awaiting upload that carries only its local path, so it can be
 * put into a Bundle or Intent extra.
 */
package com.raldefen.onlinefinance.util.upload_cg.entity;

import java.io.Serializable;

/**
 * 待上传的文件
 */
public class UploadFileInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 本地路径 */
    private String localPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
