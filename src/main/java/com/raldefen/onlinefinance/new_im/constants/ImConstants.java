/*
 * Groups the integer codes and string keys of the IM layer into nested interfaces: ExtraKeys for
 * string keys, ResultCodes for returned status codes with ServerCodes nested inside, and
 * StatusCodes, TypeCodes, UserCodes and ChatCodes for smaller code sets. Every field is implicitly
 * public static final and every nested interface is implicitly static, so values are read as, for
 * example, ImConstants.ResultCodes.LOGIN_SUCCESS, as ReconnectManager does. As compile-time
 * constants they are inlined into callers, which must be recompiled when a value changes.
 */
package com.raldefen.onlinefinance.new_im.constants;

public interface ImConstants {

    int CONSTANT_111 = 111;

    /**
     * Each constant's string value, not its name, is the key actually used; for example,
     * KEY_BUSINESS_ID is stored under "userId" and KEY_GROUP_ID under "gid".
     */
    interface ExtraKeys {
        String CHAT_TYPE = "chatType";
        String KEY_BUSINESS_ID = "userId";
        String KEY_CHAT_ID = "chatId";
        String KEY_CODE = "code";
        String KEY_DATA = "data";
        String KEY_GROUP_ID = "gid";
        String KEY_GROUP_NAME = "groupName";
        String KEY_GROUP_TYPE = "groupType";
        String KEY_NICK_NAME = "nickName";
        String KEY_SESSION_ID = "sessionID";
        String KEY_TIME = "time";

        /**
         * 标记该消息的唯一id，给该条消息的返回id，发消息要保存该id，当收到自己发的消息的时候 更改id标记，收到服务器的成功返回对应的mid用来更改该id 防止刷新的问题
         */
        String KEY_MID = "mid";
        /**
         * 好友来源，向导 服务号 即会具备好友类型的再次添加
         */
        String KEY_FRIEND_SOURCE_TYPE = "friend_source_type";
        /**
         * 布尔类型 数据,多用与跳转的时候设置是否什么什么,如跳转聊天的界面,是否是搜索方式进来的
         */
        String KEY_BOOLEAN = "boolean_key";
        /**
         * Second and third boolean flags get their own key strings, so up to three flags can sit
         * side by side without one key overwriting another.
         */
        String KEY_BOOLEAN2 = "boolean_key2";
        String KEY_BOOLEAN3 = "boolean_key3";
        /**
         * 关于 头像
         */
        String KEY_AVATAR = "touxiang";
        /**
         * 用户类型 0--我， 1--我的（LiveMaster） 2 --朋友圈用户（friend）3--好友----普通好友，
         * 向导，服务号等
         */
        String KEY_USER_TYPE = "userType";
        /**
         * Latitude and longitude are separate keys, so a location needs both entries written and
         * read.
         */
        String KEY_LATITUDE = "latitude";
        String KEY_LONGITUDE = "longitude";
        String KEY_BITMAP = "bitmap";
        String KEY_TASK_ID = "taskId";
        String KEY_USER_SUM = "userSum";
        String KEY_IS_HELPER = "isHelper";
        /**
         * 主页的 fragment的下标
         */
        String KEY_MAIN_FRAGMENT_INDEX = "main_fragment_index";
        /**
         * 接收唯一消息的id IM端产生
         */
        String KEY_MESSAGE_ID = "message_id";
        /**
         * 发出消息的唯一id 用于校验发出去的消息
         */
        String KEY_MESSAGE_SEND_IMID = "message_send_imid";
        String KEY_CHOOSE_FRIENDS = "choose_friends";
        String KEY_JUBAO = "jubao";
        String KEY_POSITION = "position";
        /**
         * 对方手机注册时，生成的唯一id
         */
        String KEY_DUIFANG_IMID = "duifangimid";
        String KEY_FROM = "from";

    }

    /**
     * 返回的状态码 code
     */
    interface ResultCodes {
        /**
         * Besides serving as a result code, this value is the code of the command ReconnectManager
         * sends through Facede after more than three reconnect tries.
         */
        int LOGIN_SUCCESS = 5000;// 成功
        int RESULT_666022 = 666022;// 移动端加好友验证发送成功
        int RESULT_666023 = 666023;// 移动端加好友，同意发送成功
        int RESULT_666024 = 666024;// 移动端PC端已经有证照啊发送成功
        int RESULT_6666027 = 6666027;// 自己被踢了
        int RESULT_N888888 = -888888;// 被他人踢下线了
        int RESULT_7777777 = 7777777;// 自己被踢了
        int RESULT_1000 = 1000;// 调用接口成功
        /**
         * Several codes come in signed pairs, such as 1000 and -1000 or 2000 and -2000, so
         * comparisons must keep the sign to tell them apart.
         */
        int RESULT_N1000 = -1000;// 调用接口失败
        int RESULT_1001 = 1001;// 头像修改成功
        int RESULT_1002 = 1002;// 请提供有效的信息
        /**
         * RESULT_1002 and RESULT_1003 share a comment but hold different values, so a check for
         * one does not match the other; the same holds for 3000 and -3000, and for 666018 and
         * 666020.
         */
        int RESULT_1003 = 1003;// 请提供有效的信息
        int RESULT_2000 = 2000;// 好友邀请通知
        int RESULT_N2000 = -2000;// 好友邀请通知
        int RESULT_2009 = 2009;// 好友删除
        int RESULT_N2009 = -2009;// 好友删除
        int RESULT_N2010 = -2010;// 必须是好友才可以发送消息
        int RESULT_3000 = 3000;// 请提供有效的信息
        int RESULT_N3000 = -3000;// 请提供有效的信息
        int RESULT_30010 = 30010;// 昵称包含非法字符！
        int RESULT_5001 = 5001;// 查询加好友记录成功
        int RESULT_5002 = 5002;// 已经发送好友邀请
        int RESULT_5003 = 5003;// 查询好友成功
        int RESULT_5004 = 5004;// 已经是好友关系
        int RESULT_5047 = 5047;// 不能加自己为好友
        int RESULT_5005 = 5005;// 好友邀请成功
        int RESULT_5006 = 5006;// 好友邀请已经被同意过！
        int RESULT_666001 = 666001;// 用户名重复了
        int RESULT_666002 = 666002;// 密码输入错误
        int RESULT_666003 = 666003;// 账号已经被禁用，有疑问请联系客服
        int RESULT_666004 = 666004;// 有同名的用户登录
        int RESULT_666005 = 666005;// im后台服务器挂了
        int RESULT_666006 = 666006;// 获取im服务器地址失败
        int RESULT_666007 = 666007;// sessionID
        int RESULT_666009 = 666009;// 好友删除成功
        int RESULT_666013 = 666013;// 不合法的好友添加请求
        int RESULT_666014 = 666014;// 用户信息缺失,请先登陆
        int RESULT_666015 = 666015;// 个人信息未完善
        int RESULT_666016 = 666016;// 好友添加请求保存出错
        int RESULT_666017 = 666017;// 还在连接中，请稍后
        int RESULT_666018 = 666018;// 目标id的配置信息不存在。
        int RESULT_666020 = 666020;// 目标id的配置信息不存在。
        int RESULT_5007 = 5007;// 好友备注
        int RESULT_5008 = 5008;// 查询好友申请列表成功
        int RESULT_5009 = 5009;// 移除申请记录成功
        int RESULT_5010 = 5010;// 好友通过申请成功
        int RESULT_5011 = 5011;// 拒绝好友申请成功
        int RESULT_5012 = 5012;// 黑名单为空
        int RESULT_5013 = 5013;// 黑名单
        int RESULT_N5013 = -5013;// 黑名单
        int RESULT_5014 = 5014;// 添加黑名单
        int RESULT_5015 = 5015;// 移除黑名单
        int RESULT_5016 = 5016;// 投诉
        int RESULT_5017 = 5017;// 查询成功
        int RESULT_5019 = 5019;// 黑名用户已存在
        int RESULT_5020 = 5020;// 黑名单移除成功
        int RESULT_5021 = 5021;// 投诉出现错误
        int RESULT_5022 = 5022;// 修改群名称的相关信息
        int RESULT_5023 = 5023;// 修改群头像
        int RESULT_5024 = 5024;
        int RESULT_5025 = 5025;// 退群
        int RESULT_5026 = 5026;// 创建群 id
        int RESULT_5028 = 5028;// 用户信息修改成功
        int RESULT_5029 = 5029;// 请稍后重试
        int RESULT_5030 = 5030;// 取消会话成功
        int RESULT_5031 = 5031;// 会话操作成功，取消会话列表里不显示,指客户端再次发送的是truel
        int RESULT_5032 = 5032;
        int RESULT_N5032 = -5032;
        int RESULT_5033 = 5033;// 被证照群被移除了
        int RESULT_5034 = 5034;// 被证照群从新加入了
        int RESULT_5035 = 5035;// 证照验证成功
        int RESULT_5036 = 5036;// 证照群验证失败
        int RESULT_5039 = 5039;// 移动端加群验证发送成功
        int RESULT_5040 = 5040;// 移动端加群，同意发送成功
        int RESULT_5043 = 5043;// 群主从群移除
        int RESULT_5044 = 5044;// 被管理员从群移除
        int RESULT_5045 = 5045;// 已经在群里
        int RESULT_6037 = 6037;// 通知消息发送成功
        int RESULT_6038 = 6038;// 非政贷中
        int RESULT_7003 = 7003;// 您的登陆token已经过期，请重新登录
        int RESULT_7007 = 7007;// 您已从群{0}中退出
        int RESULT_7014 = 7014;// 发送群系统通知
        int RESULT_9000 = 9000;// 向导通知
        int RESULT_9001 = 9001;// 向导欢迎语
        int RESULT_9002 = 9002;// 已经接受他人的好友申请，他人已成为好友，立即开始聊天吧
        int RESULT_9005 = 9005;// 向导自动应答
        int RESULT_9010 = 9010;// 向导消息，可以少传items
        int RESULT_9011 = 9011;// 用户身份更改向导选中（自动填写部分数据5个）
        int RESULT_9006 = 9006;// 向导触发主贷会话
        int RESULT_9009 = 9009;// 系统消息
        int RESULT_9100 = 9100;// 更新好友资料，修改备注需要数据

        /**
         * Nested inside ResultCodes, so the full path is
         * ImConstants.ResultCodes.ServerCodes.SERVER_10005.
         */
        interface ServerCodes {
            int SERVER_10005 = 10005;// IM-服务器断开
            int SERVER_10006 = 10006;// IM-重连tcp连接
            int SERVER_10007 = 10007;// IM-重新登陆tcp连接

        }
    }

    /**
     * 各种状态statusCodes
     */
    interface StatusCodes {
        /**
         * The values 0 to 2 recur in TypeCodes and UserCodes, so which set applies depends on the
         * field being read, not on the number alone.
         */
        int STATUS_0 = 0;
        int STATUS_1 = 1;
        int STATUS_2 = 2;

    }

    /**
     * 各种type 类型typeCodes
     */
    interface TypeCodes {
        /**
         * Declaration order is 0, 1, 3, 2; only the values carry meaning. Per the comment, a
         * session type of 0 is point-to-point and 1 or 2 is a group.
         */
        int TYPE_0 = 0;// 会话0为点对点聊天，1｜2群聊
        int TYPE_1 = 1;
        int TYPE_3 = 3;// 向导消息增加3
        int TYPE_2 = 2;// 点对折称聊天和
    }

    /**
     * 各种用户类型 userCodes
     */
    interface UserCodes {
        /**
         * No gender constant holds 0 even though the comment lists 0 as none; USER_0 shares that
         * value but belongs to the user codes.
         */
        int GENDER_MALE = 1;// 性别 0无，1男，2女
        int GENDER_FEMALE = 2;
        int USER_0 = 0;
        /**
         * USER_1A to USER_1D all equal 1, so they cannot be told apart by value, and using two of
         * them as case labels in one switch fails to compile.
         */
        int USER_1A = 1;// 逗号前个人用户,逗号中企业用户（政贷）,逗号中1供应商2采购商,逗号后公家往来用
        int USER_1B = 1;
        int USER_1C = 1;
        int USER_1D = 1;
        int USER_2 = 2;
        int USER_3 = 3;

    }

    /**
     * 各种聊天操作 chatCodes
     */
    interface ChatCodes {
        /**
         * Chat codes lie between 8003 and 8368, and no result or server code here falls in that
         * range, so an 8xxx value identifies a chat code.
         */
        int CHAT_8003 = 8003;// 聊天内容
        int CHAT_8004 = 8004;// 语音消息
        int CHAT_8006 = 8006;// 查询聊天消息
        int CHAT_8007 = 8007;// 会话已读未读
        int CHAT_8008 = 8008;// 消息号
        int CHAT_8009 = 8009;// 消息号确认
        int CHAT_8011 = 8011;// 图片链接
        int CHAT_8012 = 8012;// 图片链接确认
        int CHAT_8013 = 8013;// 拉取设备列表
        int CHAT_8014 = 8014;// 更新聊天设备状态
        int CHAT_8015 = 8015;// 视频消息 对方接到视频消息，给出确认，是确认可接受视频，然后生成一跳 requestContent消息
        int CHAT_8016 = 8016;// 视频消息确认
        int CHAT_8017 = 8017;// 监听可接受视频，或者未收到确认信息，发送查询用户状态消息
        int CHAT_8021 = 8021;// 好友申请验证
        int CHAT_8023 = 8023;// 申请留言验证
        int CHAT_8024 = 8024;// 处理好友申请
        /**
         * CHAT_8025 and CHAT_8026 share a comment but are distinct values.
         */
        int CHAT_8025 = 8025;// 白名单操作:1为加入白名单，默认为0,chatLeve
        int CHAT_8026 = 8026;// 白名单操作:1为加入白名单，默认为0,chatLeve
        int CHAT_8027 = 8027;
        int CHAT_8028 = 8028;
        int CHAT_8029 = 8029;
        int CHAT_8030 = 8030;
        int CHAT_8031 = 8031;
        int CHAT_8032 = 8032;
        int CHAT_8035 = 8035;
        int CHAT_8036 = 8036;
        int CHAT_8037 = 8037;
        int CHAT_8038 = 8038;
        int CHAT_8202 = 8202;
        int CHAT_8355 = 8355;
        int CHAT_8356 = 8356;
        int CHAT_8357 = 8357;
        int CHAT_8359 = 8359;
        int CHAT_8366 = 8366;
        int CHAT_8367 = 8367;
        int CHAT_8368 = 8368;

    }

}
