/*
 * Pairs a thumbnail URL with a full image URL for one voucher image; fields are public and also
 * exposed through getters and setters.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

public class LoanVoucherImgUploadBean implements Serializable {

    public String imgThumbnailUrl;
    public String imgUrl;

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
}
