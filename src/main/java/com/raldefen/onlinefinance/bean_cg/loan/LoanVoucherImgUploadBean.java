/*
 * One uploaded voucher image, given as a thumbnail URL and a full image URL. Both are public
 * fields and also have getters and setters.
 */
package com.raldefen.onlinefinance.bean_cg.loan;

import java.io.Serializable;

public class LoanVoucherImgUploadBean implements Serializable {

    public String imgThumbnailUrl;

    public String getImgThumbnailUrl() {
        return imgThumbnailUrl;
    }

    public void setImgThumbnailUrl(String imgThumbnailUrl) {
        this.imgThumbnailUrl = imgThumbnailUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Declared after its accessors, which Java allows, since field order inside a class does not
     * matter for access.
     */
    public String imgUrl;

}
