/*
 * Handles a customer-service transfer from the IM server. It unwraps the MsgBody, then the inner
 * custom_service_transfer payload, and reads the new service account's id, user type and message
 * text. For the two fixed service types, it updates the cached fixed user and points the matching
 * fixed chat session at the new id. It then publishes command 1002 with those three values through
 * Facede and acknowledges the server with a response built from the incoming seq.
 */
package com.raldefen.onlinefinance.new_im.handler;

import EnumDefinition.E_USER_TYPE;

import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.controller.cache.FriendCache;
import com.raldefen.onlinefinance.im.model.UserInfo;
import com.raldefen.onlinefinance.new_im.manager.SessionManager;
import com.raldefen.onlinefinance.new_im.message.factory.GroupMessageFactory;
import com.raldefen.onlinefinance.new_im.MessageSender;
import com.raldefen.onlinefinance.new_im.bean.ChatSession;
import com.raldefen.onlinefinance.new_im.bean.MessageContainer;
import com.raldefen.onlinefinance.new_im.pb.MsgBody;
import com.raldefen.onlinefinance.new_im.pb.custom_service.custom_service_transfer;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.util.log.Logs;

/**
 * 客服移交Handler
 */
public class CustomServiceTransferHandler extends MessageHandler {
    public static final int CMD_CUSTOM_SERVICE_TRANSFER = 10003;

    @Override
    public void process(IMessage message) throws Exception {
        // The outer MsgBody is parsed before the switch for every cmd, but only
        // CMD_CUSTOM_SERVICE_TRANSFER is acted on; any other cmd gets no reply.
        MsgBody body = wire.parseFrom(message.getBody(), MsgBody.class);
        switch (message.getCmd()) {
            case CMD_CUSTOM_SERVICE_TRANSFER:
                custom_service_transfer pb = wire
                        .parseFrom(body.body.toByteArray(),
                                custom_service_transfer.class);
                int userId = pb.intValue(pb.service_obj_imid);
                int type = pb.intValue(pb.service_obj_user_type);
                String msg = pb.stringValue(pb.msg);
                Logs.logV("--IM--", "客服移交  type："+type+"   client:" + userId + "  msg:" + msg + "   getSeq:" + message.getSeq() );
                //修改相关session客服ChatId
                UserInfo user = new UserInfo();
                // The fresh UserInfo carries only the id, nickname and state before it is passed
                // to updateFixUser.
                user.setmId(userId);
                
                if (type == E_USER_TYPE.TYPE_QINAN_XIAOER.getValue()) {
                	user.setNickName("钱小二");
                	user.setState(2);
                    FriendCache.getInstance().updateFixUser(user);
                    // The fixed session may not exist yet. In that case only the cached user
                    // changes and the chat id update is skipped.
                    ChatSession session2 = SessionManager.getInstance().findSession(MessageContainer.SESSION.FIX_SESSION_QX2.getSession());
                    if (session2 != null) {
                        session2.setChatId(userId);
                        SessionManager.getInstance().updateSession(session2);
                    }
                }else if(type == E_USER_TYPE.TYPE_LITTER_HELPER.getValue()){
                	user.setNickName("尽调小助手");
                	user.setState(3);
                    FriendCache.getInstance().updateFixUser(user);
            		ChatSession sessionJDHELPER = SessionManager.getInstance().findSession(MessageContainer.SESSION.FIX_SESSION_JDHELPER.getSession());
                    if (sessionJDHELPER != null) {
                    	sessionJDHELPER.setChatId(userId);
                        SessionManager.getInstance().updateSession(sessionJDHELPER);
                    }
                }
                // This runs for every type, including ones that match neither branch, so listeners
                // are notified even when no cache or session was touched.
                ICommand cmd = new ICommand(1002);
                cmd.setData(new Object[]{type,userId,msg});
                Facede.getInstance().sendCommand(cmd);
                //根据seq构造回复消息并发送
                IMessage sendMessage = GroupMessageFactory.createResponse(message.getSeq());
                MessageSender.getInstance().send(sendMessage);
                break;
        }
    }

    @Override
    public void onError(IMessage e) throws Exception {

    }
}
