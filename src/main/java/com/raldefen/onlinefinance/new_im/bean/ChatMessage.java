/*
 * A serializable holder for one chat message. It carries identity fields (row id, session, chat
 * id, message id), sender data and separate payload fields for text, picture, voice, card, map
 * location, red packet and share, plus send time, send state, direction and a UI selection flag.
 * It has no logic beyond getters, setters and a copy constructor that copies each of its instance
 * fields one by one. Which payload fields a given message fills is not checked here.
 */
package com.raldefen.onlinefinance.new_im.bean;

import java.io.Serializable;

/**
 * One chat message as the chat screens show it and MessageDb stores it (table cmessage).
 */
public class ChatMessage implements Serializable {
    /**
     * A fixed serialVersionUID keeps old serialized instances readable after compatible field
     * changes. Changing it makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Set by callers; a new instance holds 0, and this class gives no meaning to that value.
     */
    private int dataBaseId;
    private String session;
    private int senderID;
    private int chatId;
    /**
     * Stored separately from sendTime; nothing in this class keeps the two values in step.
     */
    private long displayTime;
    private long msgId;
    private String senderName;
    private String senderAvatar;
    /**
     * messageType and chatType are plain ints with no range check here; any value is stored as
     * given.
     */
    private int messageType;
    private int chatType;
    private String text;
    private String picUrl;
    private String picThumbUrl;
    /**
     * picWith and picHeight are plain ints that default to 0 until set, and no bound is checked.
     */
    private int picWith;
    private int picHeight;
    private String voiceUrl;
    private int voiceLen;
    private int cardUID;
    private String cardName;
    private String cardAvatarUrl;
    private String mapPicUrl;
    /**
     * Longitude and latitude default to 0.0, so by value alone an unset location cannot be told
     * apart from a real point at 0,0.
     */
    private double mapLongitude;
    private double mapLatitude;
    private String mapAddress;
    private int redPkgId;
    private String redPkgMsg;
    private int shareType;
    private String shareJson;
    private long sendTime;
    /**
     * Plain int with no check; a new instance and a freshly built one both start at 0.
     */
    private int sendState;
    /**
     * A new message counts as sent out until setDirection changes it. The copy constructor takes
     * the source's value instead of this default.
     */
    private MessageContainer.MESSAGE_DIRECTION direction = MessageContainer.MESSAGE_DIRECTION.MESSAGE_SEND_OUT;
    /**
     * Not transient, so the selection flag is serialized with the rest of the message and copied
     * by the copy constructor.
     */
    private boolean selected;

    public ChatMessage() {
    }

    /**
     * Copy of another message, e.g. to forward it.
     */
    public ChatMessage(ChatMessage other) {
        // A shallow copy: String fields and the enum reference are shared, which is harmless
        // because both types are immutable. dataBaseId and msgId are copied as well, so a copy
        // keeps the source's ids until the caller resets them.
        this.dataBaseId = other.dataBaseId;
        this.session = other.session;
        this.senderID = other.senderID;
        this.chatId = other.chatId;
        this.displayTime = other.displayTime;
        this.msgId = other.msgId;
        this.senderName = other.senderName;
        this.senderAvatar = other.senderAvatar;
        this.messageType = other.messageType;
        this.chatType = other.chatType;
        this.text = other.text;
        this.picUrl = other.picUrl;
        this.picThumbUrl = other.picThumbUrl;
        this.picWith = other.picWith;
        this.picHeight = other.picHeight;
        this.voiceUrl = other.voiceUrl;
        this.voiceLen = other.voiceLen;
        this.cardUID = other.cardUID;
        this.cardName = other.cardName;
        this.cardAvatarUrl = other.cardAvatarUrl;
        this.mapPicUrl = other.mapPicUrl;
        this.mapLongitude = other.mapLongitude;
        this.mapLatitude = other.mapLatitude;
        this.mapAddress = other.mapAddress;
        this.redPkgId = other.redPkgId;
        this.redPkgMsg = other.redPkgMsg;
        this.shareType = other.shareType;
        this.shareJson = other.shareJson;
        this.sendTime = other.sendTime;
        this.sendState = other.sendState;
        this.direction = other.direction;
        // Copied too, so a copy made from a selected item also starts selected.
        this.selected = other.selected;
    }

    public int getDataBaseId() {
        return dataBaseId;
    }

    public void setDataBaseId(int dataBaseId) {
        this.dataBaseId = dataBaseId;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public int getSenderID() {
        return senderID;
    }

    public void setSenderID(int senderID) {
        this.senderID = senderID;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicThumbUrl() {
        return picThumbUrl;
    }

    public void setPicThumbUrl(String picThumbUrl) {
        this.picThumbUrl = picThumbUrl;
    }

    public int getPicWith() {
        return picWith;
    }

    public void setPicWith(int picWith) {
        this.picWith = picWith;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getVoiceLen() {
        return voiceLen;
    }

    public void setVoiceLen(int voiceLen) {
        this.voiceLen = voiceLen;
    }

    public int getCardUID() {
        return cardUID;
    }

    public void setCardUID(int cardUID) {
        this.cardUID = cardUID;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardAvatarUrl() {
        return cardAvatarUrl;
    }

    public void setCardAvatarUrl(String cardAvatarUrl) {
        this.cardAvatarUrl = cardAvatarUrl;
    }

    public String getMapPicUrl() {
        return mapPicUrl;
    }

    public void setMapPicUrl(String mapPicUrl) {
        this.mapPicUrl = mapPicUrl;
    }

    public double getMapLongitude() {
        return mapLongitude;
    }

    public void setMapLongitude(double mapLongitude) {
        this.mapLongitude = mapLongitude;
    }

    public double getMapLatitude() {
        return mapLatitude;
    }

    public void setMapLatitude(double mapLatitude) {
        this.mapLatitude = mapLatitude;
    }

    public String getMapAddress() {
        return mapAddress;
    }

    public void setMapAddress(String mapAddress) {
        this.mapAddress = mapAddress;
    }

    public int getRedPkgId() {
        return redPkgId;
    }

    public void setRedPkgId(int redPkgId) {
        this.redPkgId = redPkgId;
    }

    public String getRedPkgMsg() {
        return redPkgMsg;
    }

    public void setRedPkgMsg(String redPkgMsg) {
        this.redPkgMsg = redPkgMsg;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareJson() {
        return shareJson;
    }

    public void setShareJson(String shareJson) {
        this.shareJson = shareJson;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public MessageContainer.MESSAGE_DIRECTION getDirection() {
        return direction;
    }

    /**
     * Accepts null without a check, which replaces the sent-out default; getDirection then returns
     * null.
     */
    public void setDirection(MessageContainer.MESSAGE_DIRECTION direction) {
        this.direction = direction;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
