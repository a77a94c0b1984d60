/*
 * Groups the IM enums that map between stored integer or string codes and typed constants. Each
 * int-backed enum has a static valueOf(int) that falls back to a default on an unknown code, so
 * these decoders never throw or return null. SESSION also builds and parses the string IDs that
 * ISession.session holds.
 */
package com.raldefen.onlinefinance.new_im.bean;

public interface MessageContainer {
    /**
     * 会话类型
     */
    enum SESSION_TYPE {
        /**
         * Codes 0 to 10 are what getValue stores and valueOf(int) reads back; a new constant needs
         * a matching case there or it decodes as SESSION_SINGLE_CHAT.
         */
        SESSION_SINGLE_CHAT(0), SESSION_GROUP_CHAT(1), SESSION_FIX_NEW_FRIENDS(2), SESSION_FIX_QX2(3), SESSION_FIX_JDHELPER(4), SESSION_FIX_NOTI(5), SESSION_FIX_FEW_GUARANTEE_CPY(6), SESSION_FIX_PROJECT(
                7), SESSION_GUARANTEE_CHAT(8), SESSION_PUBLIC_ACCOUNT(9), SESSION_COMPANY_INVITED_TO_JOIN(
                10);

        public final int value;

        private SESSION_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Overloads the compiler-generated valueOf(String) with a lookup by code; 0 and any code
         * outside 1 to 10, such as 11 or -1, give SESSION_SINGLE_CHAT.
         */
        public static SESSION_TYPE valueOf(int value) {
            switch (value) {
                case 1:
                    return SESSION_GROUP_CHAT;
                case 2:
                    return SESSION_FIX_NEW_FRIENDS;
                case 3:
                    return SESSION_FIX_QX2;
                case 4:
                    return SESSION_FIX_JDHELPER;
                case 5:
                    return SESSION_FIX_NOTI;
                case 6:
                    return SESSION_FIX_FEW_GUARANTEE_CPY;
                case 7:
                    return SESSION_FIX_PROJECT;
                case 8:
                    return SESSION_GUARANTEE_CHAT;
                case 9:
                    return SESSION_PUBLIC_ACCOUNT;
                case 10:
                    return SESSION_COMPANY_INVITED_TO_JOIN;
                default:
                    return SESSION_SINGLE_CHAT;
            }
        }
    }

    /**
     * 会话
     */
    enum SESSION {
        /**
         * Fixed session IDs for the built-in list entries; per-chat IDs come from the creator
         * methods below instead.
         */
        COMMON_CHAT_SESSION("common_chat_session"), FIX_SESSION_QX2("fix_session_qx2"), FIX_SESSION_JDHELPER(
                "fix_session_jdhelper"), FIX_SESSION_NEW_FRIENDS("fix_new_friends"), FIX_SESSION_PROJECT(
                "fix_project_group"), FIX_SESSION_NOTI("fix_noti"), FIX_SESSION_FEW_GUARANTEE(
                "fix_few_guarantee"), FIX_SESSION_COMPANY_INVITED_TO_JOIN("fix_company_invited_to_join");

        public final String session;

        private SESSION(String session) {
            this.session = session;
        }

        public String getSession() {
            return session;
        }

        /**
         * Compares the numeric codes, so id 42 with GROUP_CHAT gives group_chat_42 and with
         * SINGLE_CHAT gives single_chat_42; a null type throws NullPointerException.
         */
        public static String sessionCreator(int id, CHAT_TYPE type) {
            if (type.getValue() == CHAT_TYPE.SINGLE_CHAT.getValue()) { // 单人聊天
                return "single_chat_" + id;
            } else if (type.getValue() == CHAT_TYPE.GROUP_CHAT.getValue()) { // 群聊
                return "group_chat_" + id;
            } else {
                return "unknown";
            }
        }

        /**
         * Builds the ID that isFewCpySession recognises, so id 7 gives fewCpy_7.
         */
        public static String fewCpySessionCreator(int id) {
            return "fewCpy_" + id;
        }

        /**
         * Matches on the prefix that fewCpySessionCreator writes, so fewCpy_7 is true; a null
         * argument throws NullPointerException.
         */
        public static boolean isFewCpySession(String session) {
            return session.startsWith("fewCpy_");
        }

        public static String publicAccountSessionCreator(int id) {
            return "public_account_" + id;
        }

        /**
         * Makes an exact, case-sensitive match against each fixed ID. Anything else, including
         * single_chat_42 or public_account_3 from the creators, maps to COMMON_CHAT_SESSION, and
         * null throws NullPointerException.
         */
        public static SESSION valueOfSession(String session) {
            if (session.equals(COMMON_CHAT_SESSION.getSession())) {
                return COMMON_CHAT_SESSION;
            } else if (session.equals(FIX_SESSION_QX2.getSession())) {
                return FIX_SESSION_QX2;
            } else if (session.equals(FIX_SESSION_JDHELPER.getSession())) {
                return FIX_SESSION_JDHELPER;
            } else if (session.equals(FIX_SESSION_NEW_FRIENDS.getSession())) {
                return FIX_SESSION_NEW_FRIENDS;
            } else if (session.equals(FIX_SESSION_PROJECT.getSession())) {
                return FIX_SESSION_PROJECT;
            } else if (session.equals(FIX_SESSION_NOTI.getSession())) {
                return FIX_SESSION_NOTI;
            } else if (session.equals(FIX_SESSION_FEW_GUARANTEE.getSession())) {
                return FIX_SESSION_FEW_GUARANTEE;
            } else if (session.equals(FIX_SESSION_COMPANY_INVITED_TO_JOIN.getSession())) {
                return FIX_SESSION_COMPANY_INVITED_TO_JOIN;
            }
            return COMMON_CHAT_SESSION;
        }

        /**
         * Returns false only for common_chat_session, fix_session_qx2, fix_session_jdhelper,
         * fix_new_friends, fix_project_group and fix_noti. Every other value, including
         * fix_few_guarantee, fix_company_invited_to_join, per-chat IDs and null, returns true.
         */
        public static boolean canDelete(String session) { // 是否可以被删除掉
            if (!FIX_SESSION_QX2.getSession().equals(session) && !FIX_SESSION_JDHELPER.getSession().equals(session)
                    && !FIX_SESSION_NEW_FRIENDS.getSession().equals(session)
                    && !FIX_SESSION_PROJECT.getSession().equals(session)
                    && !COMMON_CHAT_SESSION.getSession().equals(session)
                    && !FIX_SESSION_NOTI.getSession().equals(session)) {
                return true;
            }
            return false;
        }

    }

    /**
     * 发送状态
     */
    enum MESSAGE_SEND_STATE {
        SEND_SUCCESSFUL(0), SENDING(1), SEND_FAIL(2), MSG_UNREAD(3), MSG_READED(4);

        public final int value;

        private MESSAGE_SEND_STATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Code 0 and any unknown code, such as 9, decode as SEND_SUCCESSFUL.
         */
        public static MESSAGE_SEND_STATE valueOf(int value) {
            switch (value) {
                case 1:
                    return SENDING;
                case 2:
                    return SEND_FAIL;
                case 3:
                    return MSG_UNREAD;
                case 4:
                    return MSG_READED;
                default:
                    return SEND_SUCCESSFUL;
            }
        }

    }

    /**
     * 消息方向
     */
    enum MESSAGE_DIRECTION {
        MESSAGE_SEND_OUT(0), MESSAGE_RECEIVE(1);

        public final int direction;

        private MESSAGE_DIRECTION(int direction) {
            this.direction = direction;
        }

        public int getDirection() {
            return direction;
        }

        /**
         * Only 1 decodes as MESSAGE_RECEIVE; 0 and every other code give MESSAGE_SEND_OUT.
         */
        public static MESSAGE_DIRECTION valueOf(int value) {
            switch (value) {
                case 1:
                    return MESSAGE_RECEIVE;
                default:
                    return MESSAGE_SEND_OUT;
            }
        }

    }

    /**
     * 会话类型(单聊、群聊)
     */
    enum CHAT_TYPE {
        /**
         * These codes drive sessionCreator, which picks the ID prefix by getValue.
         */
        SINGLE_CHAT(0), GROUP_CHAT(1);

        public final int value;

        private CHAT_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only 1 decodes as GROUP_CHAT; any other code gives SINGLE_CHAT.
         */
        public static CHAT_TYPE valueOf(int value) {
            switch (value) {
                case 1:
                    return GROUP_CHAT;
                default:
                    return SINGLE_CHAT;
            }
        }
    }

}
