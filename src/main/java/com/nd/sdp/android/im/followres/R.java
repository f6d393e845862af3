package com.nd.sdp.android.im.followres;

public final class R {

    /**
     * <p>
     * Declaration of resource id for string resource
     * </p>
     */
    public static final class string {

        public static final int im_chat_agent_friend = 2131235079;
        public static final int im_chat_friend_accepted = 2131235122;
        public static final int IMF_FRIEND_EXISTED = 2131233246;
        public static final int IMF_FRIEND_NOT_FOUND = 2131233247;
        public static final int im_chat_add_friend_success = 2131235073;
        public static final int im_chat_add_friend_sucs = 2131235074;
        public static final int im_chat_add_friend_sucs_wait_for_confirm = 2131235075;
        public static final int im_chat_add_friend_wait = 2131235076;

        public static final int im_chat_adding_friend = 2131235078;

        public static final int im_chat_add_friend = 2131235071;

        public static final int im_chat_delete_friend = 2131235104;
        public static final int im_chat_deleting_friend = 2131235109;
        public static final int im_chat_delete_friend_sucs = 2131235107;
        public static final int im_chat_sure_add_friend = 2131235152;
        public static final int im_chat_sure_delete_friend = 2131235153;
        public static final int im_chat_friend = 2131235121;
        public static final int im_chat_no_friend_text = 2131235145;
        public static final int im_chat_friend_canot_add_self = 2131235123;
        public static final int im_chat_add_friend_faild= 2131235072;
        public static final int im_chat_delete_friend_faild= 2131235105;
        public static final int im_chat_delete_friend_success= 2131235106;
    }
}
