/*
 * Stand-in for the IM server (the app's TCP chat server). Plain Java: frames are the app's 14-byte
 * MessageHeader followed by a MsgBody that wraps the request's Wire message; the cmds are the ones
 * of the app's dispatch handlers. It logs users in (a second login of the same user sends the first
 * connection the forced-offline notice), sends each connection a heartbeat (507) and answers the
 * client's with 508, relays chat messages between connected users (kept for a user who is not
 * connected and delivered at login), keeps groups (created, joined, or the group of a project) and
 * relays their messages, relays friend requests (a client's, or the backend's notice of one posted
 * over HTTP or of its acceptance: a frame of cmd 2003 whose body is
 * "from\tto\tnickName\trelation\tmessage"; kept for a user who is not connected) and
 * answers the friend and group requests from what it holds (user info names the users those
 * notices named, or else the users the backend stand-in in this JVM holds; it names each message's
 * sender so too). Bodies to a client that gave an AES key at login are encrypted with it (header
 * flag 0x02). It counts the connections it accepted and can hold logins unanswered, as a slow
 * server does.
 * Run: java -cp <classes>:<wire-runtime.jar>:<okio.jar>:<fastjson.jar> imserver.ImServer <port> [heartbeatSeconds]
 */
package imserver;

import EnumDefinition.E_GROUP_TYPE;
import EnumDefinition.E_MEMBER_TYPE;
import com.raldefen.onlinefinance.im.bean.MessageHeader;
import com.raldefen.onlinefinance.new_im.pb.MsgBody;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_group_recv;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_group_send_ack;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_p2p_ack;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_p2p_recv;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.msg_p2p_send;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.offline_msg_group_req;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.offline_msg_group_rsp;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.offline_msg_p2p_req;
import com.raldefen.onlinefinance.new_im.pb.chat_msg.offline_msg_p2p_rsp;
import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.raldefen.onlinefinance.new_im.pb.common.group_info;
import com.raldefen.onlinefinance.new_im.pb.common.user_group_summary;
import com.raldefen.onlinefinance.new_im.pb.common.user_info;
import com.raldefen.onlinefinance.new_im.pb.friends.attention;
import com.raldefen.onlinefinance.new_im.pb.friends.attention_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.friend_request_ntf;
import com.raldefen.onlinefinance.new_im.pb.friends.im_friend_blacklist_set;
import com.raldefen.onlinefinance.new_im.pb.friends.im_friend_blacklist_set_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.im_friend_qqj_privacy;
import com.raldefen.onlinefinance.new_im.pb.friends.im_friend_qqj_privacy_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.query_user_block_qqjfriends_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.service_info_ack;
import com.raldefen.onlinefinance.new_im.pb.friends.service_info_ask;
import com.raldefen.onlinefinance.new_im.pb.friends.update_im_friend_remark;
import com.raldefen.onlinefinance.new_im.pb.friends.update_im_friend_remark_ack;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_apply;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_apply_ack;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_create;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_create_ack;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_groupid_from_projectid_ans;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_groupid_from_projectid_ask;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_remove_user;
import com.raldefen.onlinefinance.new_im.pb.group_mng.group_remove_user_ack;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_group_info_ack;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_group_info_ask;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_user_group_ack;
import com.raldefen.onlinefinance.new_im.pb.group_mng.query_user_group_ask;
import com.raldefen.onlinefinance.new_im.pb.msghead.OrdinaryResponse;
import com.raldefen.onlinefinance.new_im.pb.user.forced_offline_ntf;
import com.raldefen.onlinefinance.new_im.pb.user.ulogin;
import com.raldefen.onlinefinance.new_im.pb.user.ulogin_ack;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;
import server.BackendServer;

public class ImServer {
    /** Cmds of the protocol (odd: request or notice, even: its answer). */
    public static final int LOGIN = 1001, LOGIN_ACK = 1002, FORCED_OFFLINE = 1005;
    public static final int HEARTBEAT_REQUEST = 507, HEARTBEAT = 508;
    public static final int ADD_FRIEND = 2001, ADD_FRIEND_ACK = 2002, FRIEND_REQUEST_NTF = 2003;
    public static final int SET_REMARK = 2005, SET_REMARK_ACK = 2006, SET_BLACKLIST = 2007, SET_BLACKLIST_ACK = 2008;
    public static final int SET_BLOCK = 2009, SET_BLOCK_ACK = 2010, QUERY_BLOCK = 2011, QUERY_BLOCK_ACK = 2012;
    public static final int USER_INFO = 2013, USER_INFO_ACK = 2014;
    public static final int GROUP_APPLY = 3001, GROUP_APPLY_ACK = 3002, QUERY_GROUP_INFO = 3003, QUERY_GROUP_INFO_ACK = 3004;
    public static final int GROUP_REMOVE_USER = 3005, GROUP_REMOVE_USER_ACK = 3006, QUERY_USER_GROUP = 3007, QUERY_USER_GROUP_ACK = 3008;
    public static final int GROUP_CREATE = 3009, GROUP_CREATE_ACK = 3010, QUERY_PROJECT_GROUP = 3011, QUERY_PROJECT_GROUP_ACK = 3012;
    public static final int P2P_SEND = 4001, P2P_SEND_ACK = 4002, P2P_RECV = 4003;
    public static final int GROUP_SEND = 4005, GROUP_SEND_ACK = 4006, GROUP_RECV = 4007;
    public static final int OFFLINE_P2P = 4009, OFFLINE_P2P_RSP = 4010, OFFLINE_GROUP = 4011, OFFLINE_GROUP_RSP = 4012;
    /** Error codes of refused requests. */
    public static final int ERR_TOKEN = 7003;
    public static final int ERR_NOT_LOGIN = 666014;
    public static final int ERR_UNKNOWN_CMD = 666099;
    private static final String AES_IV = "2015-08-10 08:53";
    private static final int ENCRYPTION_AES = 2;
    private static final int ENCRYPT_OK = 1;
    private static final int ENCRYPT_FLAG = 0x02;

    private final Wire wire = new Wire();
    private final int heartbeatSeconds;
    private ServerSocket serverSocket;
    private ScheduledExecutorService heartbeat;
    private final AtomicInteger seq = new AtomicInteger(1 << 20);
    private final AtomicInteger refused = new AtomicInteger();
    private final AtomicInteger accepted = new AtomicInteger();
    /** Logins wait here before they are answered, while holdLogins holds them. */
    private volatile CountDownLatch loginGate = new CountDownLatch(0);
    private final AtomicLong msgIds = new AtomicLong(System.currentTimeMillis() * 1000);
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    /** Logged-in connection of each user. */
    private final Map<Integer, Client> online = new ConcurrentHashMap<>();
    /** Chat messages waiting for a user who is not connected. */
    private final Map<Integer, List<msg_p2p_recv>> pending = new ConcurrentHashMap<>();
    /** Friend requests waiting for a user who is not connected. */
    private final Map<Integer, List<friend_request_ntf>> pendingRequests = new ConcurrentHashMap<>();
    /** Every single-chat message, for the offline-message requests. */
    private final List<Object[]> history = new CopyOnWriteArrayList<>();
    private final Map<Integer, List<msg_group_recv>> groupHistory = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> groups = new ConcurrentHashMap<>();
    /** Names of the groups, as they were created. */
    private final Map<Integer, ByteString> groupNames = new ConcurrentHashMap<>();
    /** Types of the groups: as they were created, or a project's group. */
    private final Map<Integer, Integer> groupTypes = new ConcurrentHashMap<>();
    private final Map<String, Integer> projectGroups = new ConcurrentHashMap<>();
    private final AtomicInteger groupIds = new AtomicInteger(100);
    private final Map<Integer, Set<Integer>> blocked = new ConcurrentHashMap<>();
    private final Map<String, String> remarks = new ConcurrentHashMap<>();
    private final Map<String, Integer> blacklist = new ConcurrentHashMap<>();
    /** Names of users, as the backend's notices gave them. */
    private final Map<Integer, ByteString> names = new ConcurrentHashMap<>();

    public ImServer(int heartbeatSeconds) {
        this.heartbeatSeconds = heartbeatSeconds;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        ImServer server = new ImServer(args.length > 1 ? Integer.parseInt(args[1]) : 30);
        System.out.println("IM stand-in on 127.0.0.1:" + server.start(port));
    }

    /** Starts on the port (0 = a free one) and returns the port it listens on. */
    public synchronized int start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "im-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
        heartbeat = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "im-stand-in-beat");
            t.setDaemon(true);
            return t;
        });
        heartbeat.scheduleAtFixedRate(() -> {
            for (Client c : online.values()) {
                c.send(HEARTBEAT_REQUEST, seq.incrementAndGet(), null);
            }
        }, heartbeatSeconds, heartbeatSeconds, TimeUnit.SECONDS);
        return serverSocket.getLocalPort();
    }

    public synchronized void stop() {
        try {
            if (heartbeat != null) heartbeat.shutdownNow();
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients) c.close();
        clients.clear();
        online.clear();
    }

    /** Ids of the users logged in now. */
    public Set<Integer> onlineUsers() {
        return new LinkedHashSet<>(online.keySet());
    }

    /** Heartbeats the user's current connection answered (0 when not connected). */
    public int heartbeatsAnswered(int imid) {
        Client c = online.get(imid);
        return c == null ? 0 : c.heartbeats;
    }

    /** Number of connections accepted so far. */
    public int connections() {
        return accepted.get();
    }

    /** Holds the logins that come from now on unanswered, as a slow server does, until answerLogins. */
    public void holdLogins() {
        loginGate = new CountDownLatch(1);
    }

    public void answerLogins() {
        loginGate.countDown();
    }

    /** Number of logins refused so far. */
    public int refusedLogins() {
        return refused.get();
    }

    /** Drops every connection, as a server restart or a network loss would. */
    public void dropConnections() {
        for (Client c : clients) c.close();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Client c = new Client(serverSocket.accept());
                accepted.incrementAndGet();
                clients.add(c);
                Thread t = new Thread(c, "im-stand-in-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static errorinfo ok() {
        return new errorinfo.Builder().error_code(0).build();
    }

    private static errorinfo error(int code, String text) {
        return new errorinfo.Builder().error_code(code).error_info(ByteString.encodeUtf8(text))
                .error_client_show(ByteString.encodeUtf8(text)).build();
    }

    private <T extends Message> T body(byte[] frameBody, Class<T> type) throws IOException {
        MsgBody body = wire.parseFrom(frameBody, MsgBody.class);
        return wire.parseFrom(body.body.toByteArray(), type);
    }

    private void handle(Client c, int cmd, int rseq, byte[] b) throws IOException {
        if (cmd == LOGIN) {
            login(c, rseq, body(b, ulogin.class));
            return;
        }
        if (cmd == HEARTBEAT_REQUEST) {
            c.send(HEARTBEAT, rseq, null);
            return;
        }
        if (cmd == HEARTBEAT) {
            c.heartbeats++;
            return;
        }
        if (cmd == FRIEND_REQUEST_NTF && c.imid == 0) {
            // the backend's notice of a friend request posted over HTTP (add_friend), or of its
            // acceptance (accept_friend, relation 0x400): "from\tto\tnickName\trelation\tmessage"
            String[] notice = new String(b, "UTF-8").split("\t", 5);
            names.put(Integer.parseInt(notice[0]), ByteString.encodeUtf8(notice[2]));
            friendRequest(Integer.parseInt(notice[0]), Integer.parseInt(notice[1]), ByteString.encodeUtf8(notice[2]),
                    ByteString.encodeUtf8(notice[4]), Integer.parseInt(notice[3]));
            return;
        }
        if (cmd % 2 == 0) {
            return; // the client's answers to notices
        }
        if (c.imid == 0) {
            OrdinaryResponse refused = new OrdinaryResponse.Builder().err_no(ERR_NOT_LOGIN)
                    .err_msg(ByteString.encodeUtf8("用户信息缺失,请先登陆")).build();
            c.send(cmd + 1, rseq, refused);
            return;
        }
        switch (cmd) {
            case P2P_SEND: {
                msg_p2p_send send = body(b, msg_p2p_send.class);
                long id = msgIds.incrementAndGet();
                long time = System.currentTimeMillis();
                c.send(P2P_SEND_ACK, rseq, new msg_p2p_ack.Builder().error(ok()).msg_id(id).send_time(time).build());
                msg_p2p_recv recv = new msg_p2p_recv.Builder().send_id(c.imid).user_type(0).msg_id(id).send_time(time)
                        .send_nickname(name(c.imid)).msg_type(send.msg_type).msg(send.msg).build();
                history.add(new Object[]{recv, send.recv_id});
                Client to = online.get(send.recv_id);
                if (to != null) {
                    to.send(P2P_RECV, seq.incrementAndGet(), recv);
                } else {
                    pending.computeIfAbsent(send.recv_id, k -> new CopyOnWriteArrayList<>()).add(recv);
                }
                break;
            }
            case GROUP_SEND: {
                msg_p2p_send send = body(b, msg_p2p_send.class);
                long id = msgIds.incrementAndGet();
                long time = System.currentTimeMillis();
                Set<Integer> members = groups.get(send.recv_id);
                if (members == null || !members.contains(c.imid)) {
                    c.send(GROUP_SEND_ACK, rseq, new msg_group_send_ack.Builder().error(error(5033, "不在群中")).build());
                    break;
                }
                c.send(GROUP_SEND_ACK, rseq, new msg_group_send_ack.Builder().error(ok()).msg_id(id).send_time(time).build());
                msg_group_recv recv = new msg_group_recv.Builder().group_id(send.recv_id).send_id(c.imid).msg_id(id)
                        .send_time(time).send_nickname(name(c.imid)).msg_type(send.msg_type).msg(send.msg).build();
                groupHistory.computeIfAbsent(send.recv_id, k -> new CopyOnWriteArrayList<>()).add(recv);
                for (Integer member : members) {
                    Client to = online.get(member);
                    if (to != null && member != c.imid) {
                        to.send(GROUP_RECV, seq.incrementAndGet(), recv);
                    }
                }
                break;
            }
            case OFFLINE_P2P: {
                offline_msg_p2p_req req = body(b, offline_msg_p2p_req.class);
                List<msg_p2p_recv> list = new ArrayList<>();
                for (Object[] h : history) {
                    msg_p2p_recv m = (msg_p2p_recv) h[0];
                    int from = m.send_id, to = (Integer) h[1];
                    boolean between = (from == c.imid && to == req.send_id) || (to == c.imid && from == req.send_id);
                    if (between && (req.msg_id == null || req.msg_id == 0 || m.msg_id < req.msg_id)) {
                        list.add(m);
                    }
                }
                c.send(OFFLINE_P2P_RSP, rseq, new offline_msg_p2p_rsp.Builder().msg_list(tail(list, req.msg_count))
                        .total(list.size()).msg_tag(req.msg_tag).build());
                break;
            }
            case OFFLINE_GROUP: {
                offline_msg_group_req req = body(b, offline_msg_group_req.class);
                List<msg_group_recv> list = new ArrayList<>();
                for (msg_group_recv m : groupHistory.getOrDefault(req.group_id, Collections.emptyList())) {
                    if (req.msg_id == null || req.msg_id == 0 || m.msg_id < req.msg_id) list.add(m);
                }
                c.send(OFFLINE_GROUP_RSP, rseq, new offline_msg_group_rsp.Builder().msg_list(tail(list, req.msg_count))
                        .group_id(req.group_id).total(list.size()).msg_tag(req.msg_tag).build());
                break;
            }
            case ADD_FRIEND: {
                attention req = body(b, attention.class);
                c.send(ADD_FRIEND_ACK, rseq, new attention_ack.Builder().attention_uid(req.attention_uid).error(ok()).build());
                friendRequest(c.imid, req.attention_uid, null, req.json_content, 1);
                break;
            }
            case SET_REMARK: {
                update_im_friend_remark req = body(b, update_im_friend_remark.class);
                remarks.put(c.imid + ":" + req.im_fuid, req.remark == null ? "" : req.remark.utf8());
                c.send(SET_REMARK_ACK, rseq, new update_im_friend_remark_ack.Builder().error(ok()).build());
                break;
            }
            case SET_BLACKLIST: {
                im_friend_blacklist_set req = body(b, im_friend_blacklist_set.class);
                blacklist.put(c.imid + ":" + req.fuid, req.type);
                c.send(SET_BLACKLIST_ACK, rseq, new im_friend_blacklist_set_ack.Builder().error(ok()).build());
                break;
            }
            case SET_BLOCK: {
                im_friend_qqj_privacy req = body(b, im_friend_qqj_privacy.class);
                Set<Integer> set = blocked.computeIfAbsent(c.imid, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
                if (req.type != null && req.type == 1) set.addAll(req.fuid); else set.removeAll(req.fuid);
                c.send(SET_BLOCK_ACK, rseq, new im_friend_qqj_privacy_ack.Builder().error(ok()).build());
                break;
            }
            case QUERY_BLOCK: {
                List<user_info> users = new ArrayList<>();
                for (Integer id : blocked.getOrDefault(c.imid, Collections.emptySet())) {
                    users.add(new user_info.Builder().imid(id).user_identity(0L).build());
                }
                c.send(QUERY_BLOCK_ACK, rseq, new query_user_block_qqjfriends_ack.Builder().friend_list(users).error(ok()).build());
                break;
            }
            case USER_INFO: {
                service_info_ask req = body(b, service_info_ask.class);
                c.send(USER_INFO_ACK, rseq, new service_info_ack.Builder().imid(req.imid).name(name(req.imid)).error(ok()).build());
                break;
            }
            case GROUP_CREATE: {
                group_create req = body(b, group_create.class);
                int id = groupIds.incrementAndGet();
                Set<Integer> members = Collections.synchronizedSet(new LinkedHashSet<>());
                members.add(c.imid);
                members.addAll(req.member_list);
                groups.put(id, members);
                if (req.group != null && req.group.group_name != null) groupNames.put(id, req.group.group_name);
                if (req.group != null && req.group.group_type != null) groupTypes.put(id, req.group.group_type);
                c.send(GROUP_CREATE_ACK, rseq, new group_create_ack.Builder().group_id(id).error(ok()).build());
                break;
            }
            case QUERY_PROJECT_GROUP: {
                query_groupid_from_projectid_ask req = body(b, query_groupid_from_projectid_ask.class);
                String project = req.project_id == null ? "" : req.project_id.utf8();
                int id = projectGroups.computeIfAbsent(project, k -> groupIds.incrementAndGet());
                groupTypes.put(id, E_GROUP_TYPE.TYPE_PROJECT_GROUP.getValue());
                groups.computeIfAbsent(id, k -> Collections.synchronizedSet(new LinkedHashSet<>())).add(c.imid);
                c.send(QUERY_PROJECT_GROUP_ACK, rseq, new query_groupid_from_projectid_ans.Builder().group_id(id).error(ok()).build());
                break;
            }
            case GROUP_APPLY: {
                group_apply req = body(b, group_apply.class);
                groups.computeIfAbsent(req.group_id, k -> Collections.synchronizedSet(new LinkedHashSet<>())).add(c.imid);
                c.send(GROUP_APPLY_ACK, rseq, new group_apply_ack.Builder().group_id(req.group_id).error(ok()).status(2).build());
                break;
            }
            case QUERY_GROUP_INFO: {
                query_group_info_ask req = body(b, query_group_info_ask.class);
                Set<Integer> members = groups.get(req.group_id);
                if (members == null) {
                    c.send(QUERY_GROUP_INFO_ACK, rseq, new query_group_info_ack.Builder().error(error(5033, "群不存在")).build());
                } else {
                    c.send(QUERY_GROUP_INFO_ACK, rseq, new query_group_info_ack.Builder().error(ok())
                            .ginfo(groupInfo(req.group_id, members)).build());
                }
                break;
            }
            case GROUP_REMOVE_USER: {
                group_remove_user req = body(b, group_remove_user.class);
                Set<Integer> members = groups.get(req.group_id);
                if (members != null) members.removeAll(req.imid);
                c.send(GROUP_REMOVE_USER_ACK, rseq, new group_remove_user_ack.Builder().group_id(req.group_id).error(ok()).build());
                break;
            }
            case QUERY_USER_GROUP: {
                query_user_group_ask req = body(b, query_user_group_ask.class);
                List<user_group_summary> list = new ArrayList<>();
                for (Map.Entry<Integer, Set<Integer>> g : groups.entrySet()) {
                    if (g.getValue().contains(req.imid)) {
                        list.add(new user_group_summary.Builder().group_id(g.getKey()).group_member_num(g.getValue().size())
                                .group_name(groupNames.getOrDefault(g.getKey(), ByteString.EMPTY)).group_avatar_url(ByteString.EMPTY)
                                .group_type(groupTypes.getOrDefault(g.getKey(), E_GROUP_TYPE.TYPE_UNKNOWN_GROUP.getValue())).block_type(0)
                                .in_group_role((g.getValue().iterator().next().equals(req.imid) ? E_MEMBER_TYPE.TYPE_MAIN_MEMBER : E_MEMBER_TYPE.TYPE_COMMON_MEMBER).getValue())
                                .build());
                    }
                }
                c.send(QUERY_USER_GROUP_ACK, rseq, new query_user_group_ack.Builder().error(ok())
                        .user_group_info_list(list).total(list.size()).build());
                break;
            }
            default: {
                // a command this stand-in does not handle is refused, and named on stderr
                System.err.println("[im stand-in] unhandled cmd " + cmd);
                c.send(cmd + 1, rseq, new OrdinaryResponse.Builder().err_no(ERR_UNKNOWN_CMD)
                        .err_msg(ByteString.encodeUtf8("不支持的请求")).build());
                break;
            }
        }
    }

    /**
     * Sends the user the friend request (or its acceptance), or keeps it until they log in; the
     * sender's guid is his platform user id, which his IM id is here.
     */
    private void friendRequest(int from, int to, ByteString nickName, ByteString text, int relation) {
        friend_request_ntf ntf = new friend_request_ntf.Builder().msg_id(msgIds.incrementAndGet()).relation(relation)
                .request_msg(text).send_time(System.currentTimeMillis())
                .request_user(new user_info.Builder().imid(from).nickname(nickName).guid(ByteString.encodeUtf8(String.valueOf(from))).user_identity(0L).build()).build();
        Client c = online.get(to);
        if (c != null) {
            c.send(FRIEND_REQUEST_NTF, seq.incrementAndGet(), ntf);
        } else {
            pendingRequests.computeIfAbsent(to, k -> new CopyOnWriteArrayList<>()).add(ntf);
        }
    }

    /** A user's name: as the backend's notices gave it, else as the backend stand-in holds the user (when run in this JVM). */
    private ByteString name(int imid) {
        String held = names.containsKey(imid) ? null : BackendServer.nickName(String.valueOf(imid));
        return held == null ? names.get(imid) : ByteString.encodeUtf8(held);
    }

    private group_info groupInfo(int id, Set<Integer> members) {
        return new group_info.Builder().group_id(id).group_name(groupNames.get(id)).owner_id(members.isEmpty() ? 0 : members.iterator().next())
                .guid(ByteString.encodeUtf8("group_" + id)).group_member_num(members.size()).build();
    }

    private static <T> List<T> tail(List<T> list, Integer count) {
        int n = count == null ? list.size() : Math.min(count, list.size());
        return new ArrayList<>(list.subList(list.size() - n, list.size()));
    }

    private void login(Client c, int rseq, ulogin req) {
        // a token that a later login replaced (the backend stand-in in this JVM keeps them) is refused as well
        if (req.imid == null || req.imid <= 0 || req.imToken == null || req.imToken.size() == 0
                || BackendServer.replaced(req.imToken.utf8())) {
            refused.incrementAndGet();
            c.send(LOGIN_ACK, rseq, new ulogin_ack.Builder().error(error(ERR_TOKEN, "您的登陆token已经过期，请重新登录")).build());
            return;
        }
        boolean encrypt = req.encryptInfo != null && req.encryptInfo.encryption_type != null
                && req.encryptInfo.encryption_type == ENCRYPTION_AES && req.encryptInfo.encryption_key != null;
        Client old = online.put(req.imid, c);
        if (old != null && old != c) {
            old.send(FORCED_OFFLINE, seq.incrementAndGet(),
                    new forced_offline_ntf.Builder().error(error(6666027, "您的账号已在其他设备登录")).build());
            old.imid = 0;
        }
        c.imid = req.imid;
        c.send(LOGIN_ACK, rseq, new ulogin_ack.Builder().error(ok()).beat_time(heartbeatSeconds)
                .login_prompt(0).rlt_encrypt(encrypt ? ENCRYPT_OK : null).build());
        c.aesKey = encrypt ? req.encryptInfo.encryption_key.toByteArray() : null;
        List<msg_p2p_recv> waiting = pending.remove(req.imid);
        if (waiting != null) {
            for (msg_p2p_recv m : waiting) c.send(P2P_RECV, seq.incrementAndGet(), m);
        }
        List<friend_request_ntf> asked = pendingRequests.remove(req.imid);
        if (asked != null) {
            for (friend_request_ntf m : asked) c.send(FRIEND_REQUEST_NTF, seq.incrementAndGet(), m);
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(AES_IV.getBytes()));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private class Client implements Runnable {
        private final Socket socket;
        private OutputStream out;
        volatile int imid;
        volatile byte[] aesKey;
        /** Heartbeats the client answered on this connection. */
        volatile int heartbeats;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] head = new byte[MessageHeader.FIX_LENGTH];
                while (true) {
                    in.readFully(head);
                    MessageHeader header = new MessageHeader();
                    header.decode(head);
                    byte[] body = new byte[header.getBodyLength()];
                    in.readFully(body);
                    if ((header.getEncript() & ENCRYPT_FLAG) != 0 && aesKey != null) {
                        body = aes(Cipher.DECRYPT_MODE, aesKey, body);
                    }
                    if ((header.getCmd() & 0xFFFF) == LOGIN) loginGate.await();
                    handle(this, header.getCmd() & 0xFFFF, header.getSeq(), body);
                }
            } catch (Exception e) {
                close();
            }
        }

        /** Sends cmd with seq; the body is wrapped in a MsgBody (none when null). */
        synchronized void send(int cmd, int seq, Message message) {
            byte[] body = message == null ? new byte[0]
                    : new MsgBody.Builder().body(ByteString.of(message.toByteArray())).build().toByteArray();
            MessageHeader header = new MessageHeader();
            header.setCmd((short) cmd);
            header.setSeq(seq);
            if (aesKey != null && body.length > 0) {
                body = aes(Cipher.ENCRYPT_MODE, aesKey, body);
                header.setEncript((byte) ENCRYPT_FLAG);
            }
            header.setBodyLength(body.length);
            try {
                out.write(header.toByte());
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            clients.remove(this);
            if (imid != 0) online.remove(imid, this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
