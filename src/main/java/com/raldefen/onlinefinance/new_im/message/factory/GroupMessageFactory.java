/*
 * Builds the friend, blacklist and group requests, and the acknowledgement of a custom-service
 * transfer notice. Each method fills a Wire request builder and passes it with a command constant
 * to MessageFactory.buildMessage, which serializes it into a MsgBody. That call also marks a
 * message as awaiting a reply only when a callback is given. Some methods then adjust the result:
 * the acknowledgement takes the notice's seq, and member removal attaches the removed ids as carry
 * data.
 */
package com.raldefen.onlinefinance.new_im.message.factory;

import EnumDefinition.E_BLACKLIST_SET_TYPE;

import com.raldefen.onlinefinance.im.MessageCallback;
import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler100;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler20;
import com.raldefen.onlinefinance.new_im.dispatch.handler.CmdHandler30;
import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.pb.custom_service.custom_service_transfer_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.im_friend_blacklist_set;
import com.raldefen.onlinefinance.new_im.pb.friends.update_im_friend_remark;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_remove_user;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_user_group_ask;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/**
 * Builds the friend and group requests of the contact screens and the replies to server
 * notifications.
 */
public class GroupMessageFactory {

    /**
     * The reply to a custom-service transfer notice with the given seq.
     */
    public static IMessage createResponse(int seq) {
        // The reply reports error_code 0 and passes no callback, so buildMessage marks it as not
        // waiting for an answer.
        IMessage message = MessageFactory.buildMessage(CmdHandler100.CMD_CUSTOM_SERVICE_TRANSFER_ACK,
                new custom_service_transfer_ack.Builder().error(new errorinfo.Builder().error_code(0).build()).build(), null);
        // The seq is copied from the notice so the reply pairs with it; without it the message
        // keeps whatever seq IMessage starts with.
        message.setSeq(seq);
        return message;
    }

    public static IMessage createSetRemarkMessage(int imId, String remark, MessageCallback callBack) {
        // A null remark is sent as an empty string, which clears the remark rather than failing on
        // encoding.
        update_im_friend_remark req = new update_im_friend_remark.Builder().im_fuid(imId)
                .remark(ByteString.encodeUtf8(remark == null ? "" : remark)).build();
        return MessageFactory.buildMessage(CmdHandler20.CMD_SET_REMARK, req, callBack);
    }

    public static IMessage createSetBlacklistMessage(int fuid, E_BLACKLIST_SET_TYPE type, MessageCallback callBack) {
        // The enum goes on the wire as its integer value, read through getValue().
        im_friend_blacklist_set req = new im_friend_blacklist_set.Builder().fuid(fuid).type(type.getValue()).build();
        return MessageFactory.buildMessage(CmdHandler20.CMD_SET_BLACKLIST, req, callBack);
    }

    /**
     * Up to groupCount groups of the user imid, after the group groupId; the callback gets a list
     * of group_info.
     */
    public static IMessage createQueryGroupsMessage(int groupCount, int imid, int groupId, MessageCallback callBack) {
        // groupCount limits the page size and groupId is the paging anchor, so a caller pages by
        // passing the last group id it received.
        query_user_group_ask req = new query_user_group_ask.Builder().group_count(groupCount).imid(imid)
                .group_id(groupId).build();
        return MessageFactory.buildMessage(CmdHandler30.CMD_QUERY_USER_GROUP, req, callBack);
    }

    /**
     * Removes the users ids from the group; the callback gets the removed ids.
     */
    public static IMessage createRemoveMembersMessage(int groupId, int[] ids, MessageCallback callBack) {
        // The repeated imid field takes a List<Integer>, so the int[] is boxed element by element;
        // an empty array sends an empty list.
        List<Integer> imids = new ArrayList<Integer>();
        for (int id : ids) {
            imids.add(id);
        }
        group_remove_user req = new group_remove_user.Builder().group_id(groupId).imid(imids).build();
        IMessage message = MessageFactory.buildMessage(CmdHandler30.CMD_GROUP_REMOVE_USER, req, callBack);
        // The original int[] rides along as carry data, so the handler of the reply can report
        // which ids were removed.
        message.setCarryData(ids);
        return message;
    }
}
