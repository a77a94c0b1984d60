/*
 * Holds a user's identity-verification record in a serializable data holder. It keeps the id and
 * URL of three photos, the text fields read from the ID card, and integer status and channel
 * codes. Callers fill and read it through plain getters and setters, and no method checks or
 * derives a value, so each field keeps whatever was last set. Each bean also creates a nested
 * UserIdCardInfo, which carries a second set of card fields plus base64 photo strings. A few
 * public fields at the end hold OCR base64 images and bank-card data, and callers read and write
 * them directly.
 */
package com.raldefen.onlinefinance.bean.userdata;

import java.io.Serializable;

/**
 * There is no declared serialVersionUID, so the JVM computes one from the class shape. Adding,
 * removing or renaming members changes that value, and previously serialized instances then fail
 * to deserialize.
 */
public class UserIdentityBean implements Serializable {


    /**
     * 身份和卡信息
     */
    private String backPhotoId; //身份证后置照片id
    /**
     * Each photo has an id field and a URL field that are set independently, and nothing here
     * keeps a pair in step.
     */
    private String backPhotoUrl; //身份证后置照片
    private String frontPhotoId; //身份证前置照片ID
    private String frontPhotoUrl; //身份证前置照片
    private String handPhotoId; //  （手持证件照）照片ID
    private String handPhotoUrl; //手持证件照


    /**
     * 身份信息
     */
    private String idCard;  //身份证
    private String name;    //姓名
    private String birthday; //出生年月日
    private String nation; //民族
    /**
     * Every int field defaults to 0. An unset sex, ocrStatus, portraitStatus or any other code
     * therefore reads the same as an explicit 0.
     */
    private int sex;   //0:女  1、男
    private String signingAuthority; //机关名称
    /**
     * Both dates are kept as unparsed Strings, so nothing here enforces a format or an order
     * between start and end.
     */
    private String startDate; //开始日期
    private String endDate; //结束日期
    private String addressCode; //地址码
    private int ocrStatus; //审核状态  0:草稿 1:信息待审 2:审核失败 3:审核通过
    private int orcIdCardChannel; //身份证ocr识别渠道
    private int portraitStatus; // 头像比对结果 0:失败 1:成功
    private int twoFactorStatus; // 姓名和身份证号码校验是否一致 0:不一致 1: 一致
    /**
     * The value is stored as given, and no code here derives it from endDate.
     */
    private int idCardExpiredStatus; //身份证是否过期 0:未过期 1:过期
    /**
     * It is set separately from orcIdCardChannel, and no method here copies one into the other.
     */
    private int lastOCRIdCardChannel; //身份证最后ocr识别渠道
    private String address; //身份证住址
    private int identityAuthForbidStatus;// 实名认证输入受限状态;0:不受限,能直接输入实名认证流程;1:受限,需要输入验证码

    public String getBackPhotoUrl() {
        return backPhotoUrl;
    }

    public void setBackPhotoUrl(String backPhotoUrl) {
        this.backPhotoUrl = backPhotoUrl;
    }

    public String getFrontPhotoUrl() {
        return frontPhotoUrl;
    }

    public void setFrontPhotoUrl(String frontPhotoUrl) {
        this.frontPhotoUrl = frontPhotoUrl;
    }

    public String getHandPhotoId() {
        return handPhotoId;
    }

    public void setHandPhotoId(String handPhotoId) {
        this.handPhotoId = handPhotoId;
    }

    public String getHandPhotoUrl() {
        return handPhotoUrl;
    }

    public void setHandPhotoUrl(String handPhotoUrl) {
        this.handPhotoUrl = handPhotoUrl;
    }

    public int getOcrStatus() {
        return ocrStatus;
    }

    public void setOcrStatus(int ocrStatus) {
        this.ocrStatus = ocrStatus;
    }

    public int getOrcIdCardChannel() {
        return orcIdCardChannel;
    }

    public void setOrcIdCardChannel(int orcIdCardChannel) {
        this.orcIdCardChannel = orcIdCardChannel;
    }

    /**
     * This reads orcBankCardChannel, which is declared near the end of the class beside the
     * bank-card fields. Java allows a field to be used in a method before its declaration.
     */
    public int getOrcBankCardChannel() {
        return orcBankCardChannel;
    }

    public void setOrcBankCardChannel(int orcBankCardChannel) {
        this.orcBankCardChannel = orcBankCardChannel;
    }

    public int getPortraitStatus() {
        return portraitStatus;
    }

    public void setPortraitStatus(int portraitStatus) {
        this.portraitStatus = portraitStatus;
    }

    public int getTwoFactorStatus() {
        return twoFactorStatus;
    }

    public void setTwoFactorStatus(int twoFactorStatus) {
        this.twoFactorStatus = twoFactorStatus;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getIdCardExpiredStatus() {
        return idCardExpiredStatus;
    }

    public void setIdCardExpiredStatus(int idCardExpiredStatus) {
        this.idCardExpiredStatus = idCardExpiredStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLastOCRIdCardChannel() {
        return lastOCRIdCardChannel;
    }

    public void setLastOCRIdCardChannel(int lastOCRIdCardChannel) {
        this.lastOCRIdCardChannel = lastOCRIdCardChannel;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSigningAuthority() {
        return signingAuthority;
    }

    public void setSigningAuthority(String signingAuthority) {
        this.signingAuthority = signingAuthority;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBackPhotoId() {
        return backPhotoId;
    }

    public void setBackPhotoId(String backPhotoId) {
        this.backPhotoId = backPhotoId;
    }

    public String getFrontPhotoId() {
        return frontPhotoId;
    }

    public void setFrontPhotoId(String frontPhotoId) {
        this.frontPhotoId = frontPhotoId;
    }

    public int getIdentityAuthForbidStatus() {
        return identityAuthForbidStatus;
    }

    public void setIdentityAuthForbidStatus(int identityAuthForbidStatus) {
        this.identityAuthForbidStatus = identityAuthForbidStatus;
    }

    @Override
    public String toString() {
        // Only the private outer fields are printed. userIdCardInfo, orcBankCardChannel, the
        // base64 strings and the bank fields are left out. idCard and name appear in full. The
        // photo ids and address are printed without quotes, and a null String prints as null.
        return "UserIdentityBean{" +
                "backPhotoId=" + backPhotoId +
                ", backPhotoUrl='" + backPhotoUrl + '\'' +
                ", frontPhotoId=" + frontPhotoId +
                ", frontPhotoUrl='" + frontPhotoUrl + '\'' +
                ", handPhotoId=" + handPhotoId +
                ", handPhotoUrl='" + handPhotoUrl + '\'' +
                ", idCard='" + idCard + '\'' +
                ", name='" + name + '\'' +
                ", birthday='" + birthday + '\'' +
                ", nation='" + nation + '\'' +
                ", sex=" + sex +
                ", signingAuthority='" + signingAuthority + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", addressCode='" + addressCode + '\'' +
                ", ocrStatus=" + ocrStatus +
                ", orcIdCardChannel=" + orcIdCardChannel +
                ", portraitStatus=" + portraitStatus +
                ", twoFactorStatus=" + twoFactorStatus +
                ", idCardExpiredStatus=" + idCardExpiredStatus +
                ", lastOCRIdCardChannel=" + lastOCRIdCardChannel +
                ", address=" + address +
                ", identityAuthForbidStatus=" + identityAuthForbidStatus +
                '}';
    }

    /**
     * The instance is created eagerly with every bean, so it starts non-null, but callers can
     * replace it or set it to null because the field is public. As a non-static inner instance it
     * holds a hidden reference to this bean, so serializing it also serializes the enclosing bean.
     */
    public UserIdCardInfo userIdCardInfo = new UserIdCardInfo();

    /**
     * Because the class is not static, instances can only be made through an enclosing bean, as
     * outer.new UserIdCardInfo(). Its name, idCard, dates and other fields share names with outer
     * fields but are separate storage. Setting a value here leaves the outer field unchanged, and
     * the reverse holds too.
     */
    public class UserIdCardInfo implements Serializable  {
        /**
         * The image is held as base64 text in a String, which is about four thirds the size of the
         * raw bytes. A 300 KB photo, for example, becomes roughly 400 KB of characters.
         */
        private String backPhotoByte; //：base64编码的身份证反面信息 图片
        private String frontPhotoByte;//base64编码的身份证正面信息
        /**
         * The default 0 is indistinguishable from a channel explicitly set to 0.
         */
        private int ocrChannel; //ocr识别渠道

        private String name;
        private String nation;
        private int sex;
        private String signingAuthority;
        private String startDate;
        private String endDate;
        private String addressCode;
        private String backPhotoId; //身份证后置照片id
        private String frontPhotoId; //身份证前置照片ID


        /**
         * 身份信息
         */
        private String address;
        private String idCard;
        private String birthday;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSigningAuthority() {
            return signingAuthority;
        }

        public void setSigningAuthority(String signingAuthority) {
            this.signingAuthority = signingAuthority;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getBackPhotoByte() {
            return backPhotoByte;
        }

        public void setBackPhotoByte(String backPhotoByte) {
            this.backPhotoByte = backPhotoByte;
        }

        public String getFrontPhotoByte() {
            return frontPhotoByte;
        }

        public void setFrontPhotoByte(String frontPhotoByte) {
            this.frontPhotoByte = frontPhotoByte;
        }

        public int getOcrChannel() {
            return ocrChannel;
        }

        public void setOcrChannel(int ocrChannel) {
            this.ocrChannel = ocrChannel;
        }

        public String getAddressCode() {
            return addressCode;
        }

        public void setAddressCode(String addressCode) {
            this.addressCode = addressCode;
        }

        public String getBackPhotoId() {
            return backPhotoId;
        }

        public void setBackPhotoId(String backPhotoId) {
            this.backPhotoId = backPhotoId;
        }

        public String getFrontPhotoId() {
            return frontPhotoId;
        }

        public void setFrontPhotoId(String frontPhotoId) {
            this.frontPhotoId = frontPhotoId;
        }

        @Override
        public String toString() {
            // Only the address, birthday, dates, idCard, name, nation, sex and signing authority
            // are printed. The base64 photo strings, ocrChannel, addressCode and photo ids are
            // omitted, so logging an instance that holds images does not dump their encoded
            // content.
            return "UserIdCardInfo{" +
                    "address='" + address + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", endDate='" + endDate + '\'' +
                    ", idCard='" + idCard + '\'' +
                    ", name='" + name + '\'' +
                    ", nation='" + nation + '\'' +
                    ", sex=" + sex +
                    ", signingAuthority='" + signingAuthority + '\'' +
                    ", startDate='" + startDate + '\'' +
                    '}';
        }
    }


    /**
     * This public field has no accessor and is read and written directly. It is separate storage
     * from frontPhotoByte and backPhotoByte in userIdCardInfo, and the outer toString does not
     * print it.
     */
    public String backPhotoOCRBase64;

    public String frontPhotoOCRBase64;

    //银行卡ocr识别渠道
    private int orcBankCardChannel;
    /**
     * This public int defaults to 0, and nothing here checks a value written to it against
     * orcBankCardChannel.
     */
    public int currentOCRchanne;//当前银行验证渠道
    /**
     * bankCardNo and bankCardMobileNo are plain public Strings with no accessors, and the outer
     * toString leaves them out.
     */
    public String bankCardNo;
    public String bankCardMobileNo;
}
