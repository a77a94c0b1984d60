/*
 * Stores chat messages in the "cmessage" table through one shared MessageDb instance. getDb
 * creates that instance and recreates it once it is closed, and closeDb closes it and drops the
 * reference. Every write fetches the database through getDataBase, keeps it in the inherited
 * database field and locks on that object for its statement. Rows are matched either by the local
 * "id" key, which insertChatMessage stores on the message, or by MESSAGE_ID. insertChatMessage
 * uses MESSAGE_ID to skip duplicates, and updateMsgId rewrites it later. Reads go through
 * getAllByWhere, which is passed a start index and page size for paging.
 */
package com.raldefen.onlinefinance.new_im.db;

import EnumDefinition.E_CHAT_TYPE;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.raldefen.onlinefinance.new_im.bean.ChatMessage;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.db.base.BaseMessageDb;
import com.belvoria.util.log.Logs;

import java.util.List;

public class MessageDb
  extends BaseMessageDb
{
  /**
   * Single cached instance, replaced whenever it is null or no longer open, so a reference kept by
   * a caller after closeDb points at a closed database.
   */
  private static MessageDb policyThirdImage = null;
  
  /**
   * Builds a new instance with the name from getDbName and schema version 1 whenever the cached
   * one is unusable.
   */
  public static MessageDb getDb(Context context)
  {
    if ((policyThirdImage == null) || (!policyThirdImage.isOpen())) {
      policyThirdImage = new MessageDb(context, getDbName(context), 1);
    }
    return policyThirdImage;
  }
  
  private MessageDb(Context context, String dbName, int version)
  {
    super(context, dbName, version);
  }
  
  @Override
  public void closeDb()
  {
    // Clearing the static reference after close makes the next getDb build a fresh instance
    // instead of handing back this closed one.
    close();
    policyThirdImage = null;
  }
  
  @Override
  public int insertChatMessage(ChatMessage newMsg)
  {
    // Returns -1 for a null message or a MESSAGE_ID that is already stored, and 1 in every other
    // case.
    int result = -1;
    if (newMsg != null)
    {
      // Duplicate check by message id: if the same message arrives twice, say with MESSAGE_ID
      // 9001, it is stored once and the second call only logs -1.
      ChatMessage olderMsg = getChatMessage(newMsg.getMsgId());
      if (olderMsg == null)
      {
        ContentValues values = new ContentValues();
        values.put("SESSION", newMsg.getSession());
        values.put("SENDER_ID", Integer.valueOf(newMsg.getSenderID()));
        values.put("CHAT_ID", Integer.valueOf(newMsg.getChatId()));
        values.put("DISPLAY_TIME", Long.valueOf(newMsg.getDisplayTime()));
        values.put("MESSAGE_ID", Long.valueOf(newMsg.getMsgId()));
        // Optional text columns are added only when non-empty, so an empty sender name is left out
        // of the insert rather than stored as an empty string.
        if (!TextUtils.isEmpty(newMsg.getSenderName())) {
          values.put("SENDER_NAME", newMsg.getSenderName());
        }
        if (!TextUtils.isEmpty(newMsg.getSenderAvatar())) {
          values.put("SENDER_AVATAR", newMsg.getSenderAvatar());
        }
        values.put("MESSAGE_TYPE", Integer.valueOf(newMsg.getMessageType()));
        values.put("SESSION_TYPE", Integer.valueOf(newMsg.getChatType()));
        if (!TextUtils.isEmpty(newMsg.getText())) {
          values.put("MSG_TXT", newMsg.getText());
        }
        // Picture width and height are written only together with a picture URL, so a message
        // without one leaves them out even if they are set.
        if (!TextUtils.isEmpty(newMsg.getPicUrl()))
        {
          values.put("MSG_PIC_URL", newMsg.getPicUrl());
          if (!TextUtils.isEmpty(newMsg.getPicThumbUrl())) {
            values.put("MSG_PIC_THUMB_URL", newMsg.getPicThumbUrl());
          }
          values.put("MSG_PIC_WIDTH", Integer.valueOf(newMsg.getPicWith()));
          values.put("MSG_PIC_HEIGHT", Integer.valueOf(newMsg.getPicHeight()));
        }
        if (!TextUtils.isEmpty(newMsg.getVoiceUrl()))
        {
          values.put("MSG_VOICE_URL", newMsg.getVoiceUrl());
          values.put("MSG_VOICE_LEN", Integer.valueOf(newMsg.getVoiceLen()));
        }
        // The card user id is always stored, but the card avatar is stored only when a card name
        // is present.
        values.put("MSG_CARD_UID", Integer.valueOf(newMsg.getCardUID()));
        if (!TextUtils.isEmpty(newMsg.getCardName())) {
          values.put("MSG_CARD_UNAME", newMsg.getCardName());
          if (!TextUtils.isEmpty(newMsg.getCardAvatarUrl())) {
            values.put("MSG_CARD_UAVATAR", newMsg.getCardAvatarUrl());
          }
        }
        // Coordinates and address are stored only alongside a map picture URL, so a location
        // without that URL keeps none of them.
        if (!TextUtils.isEmpty(newMsg.getMapPicUrl()))
        {
          values.put("MSG_MAP_PIC_URL", newMsg.getMapPicUrl());
          values.put("MSG_MAP_LONGITUDE", Double.valueOf(newMsg.getMapLongitude()));
          values.put("MSG_MAP_LATITUDE", Double.valueOf(newMsg.getMapLatitude()));
          if (!TextUtils.isEmpty(newMsg.getMapAddress())) {
            values.put("MSG_MAP_ADDRESS", newMsg.getMapAddress());
          }
        }
        values.put("MSG_REDPKG_ID", Integer.valueOf(newMsg.getRedPkgId()));
        if (!TextUtils.isEmpty(newMsg.getRedPkgMsg())) {
          values.put("MSG_REDPKG_MSG", newMsg.getRedPkgMsg());
        }
        // The share type goes in only when share JSON exists, so the two columns are filled
        // together or not at all.
        if (!TextUtils.isEmpty(newMsg.getShareJson()))
        {
          values.put("MSG_SHARE_TYPE", Integer.valueOf(newMsg.getShareType()));
          values.put("MSG_SHARE_JSON", newMsg.getShareJson());
        }
        values.put("MSG_SEND_TIME", Long.valueOf(newMsg.getSendTime()));
        values.put("MSG_SEND_STATE", Integer.valueOf(newMsg.getSendState()));
        values.put("MSG_DIRECTION", Integer.valueOf(newMsg.getDirection().getDirection()));
        this.database = getDataBase();
        if (this.database != null) {
          try
          {
            synchronized (this.database)
            {
              // Conflict algorithm 4 is SQLiteDatabase.CONFLICT_IGNORE, so a constraint clash
              // drops the row instead of replacing one. The returned row id, narrowed to int,
              // becomes the key that updateSendState, updateMessageInfo and deleteMsg match
              // against "id".
              newMsg.setDataBaseId((int)this.database.insertWithOnConflict("cmessage", null, values, 4));
            }
          }
          catch (Exception e)
          {
            Logs.logE(e);
          }
        }
        Logs.v("接收到的消息并存入数据库", "1");
        result = 1;
      }
      else
      {
        Logs.v("接收到的消息并存入数据库", "-1");
      }
    }
    return result;
  }
  
  @Override
  public void updateSendState(ChatMessage newMsg)
  {
    try
    {
      this.database = getDataBase();
      if (this.database != null)
      {
       ContentValues values = new ContentValues();
        values.put("MSG_SEND_STATE", Integer.valueOf(newMsg.getSendState()));
        // A display time of 1000 or less counts as unset. With 0, only the send state changes;
        // with 5000, DISPLAY_TIME is overwritten as well.
        if (newMsg.getDisplayTime() > 1000L) {
          values.put("DISPLAY_TIME", Long.valueOf(newMsg.getDisplayTime()));
        }
        synchronized (this.database)
        {
          // Matches by the local row id, so this only reaches rows whose id was stored on the
          // message by insertChatMessage.
          this.database.update("cmessage", values, "id=?", new String[] { String.valueOf(newMsg.getDataBaseId()) });
        }
      }
    }
    catch (Exception e)
    {
      Logs.logE(e);
    }
  }
  
  @Override
  public void updateMsgId(int dataBaseId, long msgId)
  {
    try
    {
      this.database = getDataBase();
      if (this.database != null)
      {
        ContentValues values = new ContentValues();
        // Once MESSAGE_ID is replaced, the duplicate check in insertChatMessage recognises the
        // same message if it later arrives under this id.
        values.put("MESSAGE_ID", Long.valueOf(msgId));
        synchronized (this.database)
        {
          this.database.update("cmessage", values, "id=?", new String[] { String.valueOf(dataBaseId) });
        }
      }
    }
    catch (Exception e)
    {
      Logs.logE(e);
    }
  }
  
  @Override
  public void deleteBySession(String sessionId)
  {
    try
    {
      this.database = getDataBase();
      if (this.database != null) {
        synchronized (this.database)
        {
          // Removes every message of the session, whatever its type.
          this.database.delete("cmessage", "SESSION=?", new String[] { sessionId });
        }
      }
    }
    catch (Exception e)
    {
      Logs.logE(e);
    }
  }
  
  @Override
  public void updateMessageInfo(ChatMessage newMsg)
  {
    // Rewrites media columns only for media whose URL is non-empty, but always overwrites send
    // time and send state. Unlike the other writers it has no try/catch, so a null message or a
    // database exception reaches the caller.
    ContentValues values = new ContentValues();
    if (!TextUtils.isEmpty(newMsg.getPicUrl()))
    {
      values.put("MSG_PIC_URL", newMsg.getPicUrl());
      if (!TextUtils.isEmpty(newMsg.getPicThumbUrl())) {
        values.put("MSG_PIC_THUMB_URL", newMsg.getPicThumbUrl());
      }
      values.put("MSG_PIC_WIDTH", Integer.valueOf(newMsg.getPicWith()));
      values.put("MSG_PIC_HEIGHT", Integer.valueOf(newMsg.getPicHeight()));
    }
    if (!TextUtils.isEmpty(newMsg.getVoiceUrl()))
    {
      values.put("MSG_VOICE_URL", newMsg.getVoiceUrl());
      values.put("MSG_VOICE_LEN", Integer.valueOf(newMsg.getVoiceLen()));
    }
    if (!TextUtils.isEmpty(newMsg.getMapPicUrl()))
    {
      values.put("MSG_MAP_PIC_URL", newMsg.getMapPicUrl());
      values.put("MSG_MAP_LONGITUDE", Double.valueOf(newMsg.getMapLongitude()));
      values.put("MSG_MAP_LATITUDE", Double.valueOf(newMsg.getMapLatitude()));
      if (!TextUtils.isEmpty(newMsg.getMapAddress())) {
        values.put("MSG_MAP_ADDRESS", newMsg.getMapAddress());
      }
    }
    values.put("MSG_SEND_TIME", Long.valueOf(newMsg.getSendTime()));
    values.put("MSG_SEND_STATE", Integer.valueOf(newMsg.getSendState()));
    this.database = getDataBase();
    if (this.database != null) {
      synchronized (this.database)
      {
        this.database.update("cmessage", values, "id=?", new String[] { String.valueOf(newMsg.getDataBaseId()) });
      }
    }
  }
  
  @Override
  public void deleteMsg(int dataBaseId)
  {
    try
    {
      this.database = getDataBase();
      if (this.database != null) {
        synchronized (this.database)
        {
          this.database.delete("cmessage", "id=?", new String[] { String.valueOf(dataBaseId) });
        }
      }
    }
    catch (Exception e)
    {
      Logs.logE(e);
    }
  }
  
  @Override
  public void deleteWarningMsgBySessionId(String session)
  {
    try
    {
      this.database = getDataBase();
      if (this.database != null) {
        synchronized (this.database)
        {
          // String.valueOf turns a null session into the text "null". The type filter keeps every
          // other message of the session.
          this.database.delete("cmessage", "SESSION=? and MESSAGE_TYPE=?", new String[] { String.valueOf(session), String.valueOf(E_CHAT_TYPE.TYPE_CHAT_RISK_WARNING.getValue()) });
        }
      }
    }
    catch (Exception e)
    {
      Logs.logE(e);
    }
  }
  
  @Override
  public ChatMessage getChatMessage(long messageId)
  {
    // Backs the duplicate check in insertChatMessage. If several rows share the id, only the first
    // one returned by getAllByWhere is used, and null means none was found.
    List<ChatMessage> result = getAllByWhere("MESSAGE_ID=?", new String[] { String.valueOf(messageId) });
    ChatMessage msg = null;
    if ((result != null) && (result.size() > 0)) {
      msg = result.get(0);
    }
    return msg;
  }
  
  /**
   * Synchronized on this MessageDb instance, unlike the other reads, so concurrent page loads run
   * one at a time.
   */
  @Override
  public synchronized List<ChatMessage> getChatListBySession(String sessionId, int fromStartIndex, int pageSize)
  {
    Logs.v("聊天下拉刷新的start", fromStartIndex+"");
    return getAllByWhere("SESSION=?", new String[] { sessionId }, fromStartIndex, pageSize);
  }
  
  @Override
  public List<ChatMessage> getChatListByType(int messageType, String sessionId, int fromStartIndex, int pageSize)
  {
    return getAllByWhere("SESSION=? AND MESSAGE_TYPE=?", new String[] { sessionId, String.valueOf(messageType) }, fromStartIndex, pageSize);
  }
  
  @Override
  public ChatMessage getLatestMsg(String session)
  {
    // The row treated as latest follows the ordering of getAllByWhere. With start 0 and page size
    // 1 it is the first row of that ordering, and the result is null when the session has no
    // messages.
    List<ChatMessage> list = getChatListBySession(session, 0, 1);
    ChatMessage msg = null;
    if ((list != null) && (list.size() == 1)) {
      msg = list.get(0);
    }
    return msg;
  }
  
  @Override
  public void changeAllSendingToFailed()
  {
    try
    {
      this.database = getDataBase();
      if (this.database != null)
      {
        ContentValues cv = new ContentValues();
        cv.put("MSG_SEND_STATE", Integer.valueOf(MessageContainer.MESSAGE_SEND_STATE.SEND_FAIL.getValue()));
        synchronized (this.database)
        {
          // Turns every row still marked SENDING into SEND_FAIL in one statement, leaving rows in
          // any other state untouched.
          this.database.update("cmessage", cv, "MSG_SEND_STATE=?", new String[] { String.valueOf(MessageContainer.MESSAGE_SEND_STATE.SENDING.getValue()) });
        }
      }
    }
    catch (Exception e)
    {
      Logs.logE(e);
    }
  }
}
