/*
 * Wraps an int type code in a value object; valueOfType always creates a new instance, so compare
 * with equals, which, like hashCode, depends only on the code.
 */
package com.raldefen.onlinefinance.util.upload;

/**
 * 上传图片的业务类型（上传接口的type参数）
 */
public class UploadType {
    private final int type;

    private UploadType(int type) {
        this.type = type;
    }

    public static UploadType valueOfType(int type) {
        return new UploadType(type);
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UploadType && ((UploadType) o).type == type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
