package com.belvoria.umengshare;

public final class R {
    public static final class style {
        public static final int ACPLDialog=2131427499;
        public static final int Theme_UMDefault=2131427662;
        public static final int Theme_UMDialog=2131427663;
        public static final int umeng_socialize_action_bar_item_im=2131427844;
        public static final int umeng_socialize_action_bar_item_tv=2131427845;
        public static final int umeng_socialize_action_bar_itemlayout=2131427846;
        public static final int umeng_socialize_divider=2131427847;
        public static final int umeng_socialize_edit_padding=2131427848;
        public static final int umeng_socialize_list_item=2131427849;
        public static final int umeng_socialize_popup_dialog=2131427850;
    }
    public static final class string {
        public static final int umeng_example_home_btn_plus=2131297824;
        public static final int umeng_socialize_cancel_btn_str=2131297825;
        public static final int umeng_socialize_content_hint=2131297826;
        public static final int umeng_socialize_female=2131297827;
        public static final int umeng_socialize_mail=2131297828;
        public static final int umeng_socialize_male=2131297829;
        public static final int umeng_socialize_send_btn_str=2131297830;
        public static final int umeng_socialize_share=2131297831;
        public static final int umeng_socialize_sina=2131297832;
        public static final int umeng_socialize_sms=2131297833;
        public static final int umeng_socialize_text_add_custom_platform=2131297834;
        public static final int umeng_socialize_text_alipay_key=2131297835;
        public static final int umeng_socialize_text_dingding_key=2131297836;
        public static final int umeng_socialize_text_douban_key=2131297837;
        public static final int umeng_socialize_text_dropbox_key=2131297838;
        public static final int umeng_socialize_text_evernote_key=2131297839;
        public static final int umeng_socialize_text_facebook_key=2131297840;
        public static final int umeng_socialize_text_facebookmessager_key=2131297841;
        public static final int umeng_socialize_text_flickr_key=2131297842;
        public static final int umeng_socialize_text_foursquare_key=2131297843;
        public static final int umeng_socialize_text_googleplus_key=2131297844;
        public static final int umeng_socialize_text_instagram_key=2131297845;
        public static final int umeng_socialize_text_kakao_key=2131297846;
        public static final int umeng_socialize_text_laiwangdynamic_key=2131297847;
        public static final int umeng_socialize_text_line_key=2131297848;
        public static final int umeng_socialize_text_linkedin_key=2131297849;
        public static final int umeng_socialize_text_more_key=2131297850;
        public static final int umeng_socialize_text_pinterest_key=2131297851;
        public static final int umeng_socialize_text_pocket_key=2131297852;
        public static final int umeng_socialize_text_qq_key=2131297853;
        public static final int umeng_socialize_text_qq_zone_key=2131297854;
        public static final int umeng_socialize_text_renren_key=2131297855;
        public static final int umeng_socialize_text_sina_key=2131297856;
        public static final int umeng_socialize_text_tencent_key=2131297857;
        public static final int umeng_socialize_text_tumblr_key=2131297858;
        public static final int umeng_socialize_text_twitter_key=2131297859;
        public static final int umeng_socialize_text_vkontakte_key=2131297860;
        public static final int umeng_socialize_text_waitting_share=2131297861;
        public static final int umeng_socialize_text_weixin_circle_key=2131297862;
        public static final int umeng_socialize_text_weixin_fav_key=2131297863;
        public static final int umeng_socialize_text_weixin_key=2131297864;
        public static final int umeng_socialize_text_wenxin_fav=2131297865;
        public static final int umeng_socialize_text_whatsapp_key=2131297866;
        public static final int umeng_socialize_text_ydnote_key=2131297867;
        public static final int umeng_socialize_text_yixin_key=2131297868;
        public static final int umeng_socialize_text_yixincircle_key=2131297869;
    }
    public static final class layout {
        public static final int umeng_socialize_oauth_dialog=2130969199;
    }
    public static final class id {
        public static final int progress_bar_parent=2131692286;
        public static final int umeng_back=2131692282;
        public static final int umeng_share_btn=2131692283;
        public static final int umeng_socialize_follow=2131692284;
        public static final int umeng_socialize_follow_check=2131692285;
        public static final int umeng_socialize_titlebar=2131692280;
        public static final int umeng_title=2131692281;
        public static final int webView=2131690532;
    }
    public static final class drawable {
        public static final int retry_btn_default=2130839559;
        public static final int retry_btn_press=2130839560;
        public static final int retry_btn_selector=2130839561;
        public static final int umeng_socialize_back_icon=2130839956;
        public static final int umeng_socialize_btn_bg=2130839957;
        public static final int umeng_socialize_copy=2130839958;
        public static final int umeng_socialize_copyurl=2130839959;
        public static final int umeng_socialize_delete=2130839960;
        public static final int umeng_socialize_edit_bg=2130839961;
        public static final int umeng_socialize_fav=2130839962;
        public static final int umeng_socialize_menu_default=2130839963;
        public static final int umeng_socialize_more=2130839964;
        public static final int umeng_socialize_qq=2130839965;
        public static final int umeng_socialize_qzone=2130839966;
        public static final int umeng_socialize_share_music=2130839967;
        public static final int umeng_socialize_share_video=2130839968;
        public static final int umeng_socialize_share_web=2130839969;
        public static final int umeng_socialize_sina=2130839970;
        public static final int umeng_socialize_wechat=2130839971;
        public static final int umeng_socialize_wxcircle=2130839972;
        public static final int weibosdk_common_shadow_top=2130839994;
        public static final int weibosdk_empty_failed=2130839995;
    }
    public static final class dimen {
        public static final int alphabet_size=2131230939;
        public static final int umeng_socialize_pad_window_height=2131231221;
        public static final int umeng_socialize_pad_window_width=2131231222;
    }
    public static final class color {
        public static final int umeng_socialize_color_group=2131624338;
        public static final int umeng_socialize_comments_bg=2131624339;
        public static final int umeng_socialize_divider=2131624340;
        public static final int umeng_socialize_edit_bg=2131624341;
        public static final int umeng_socialize_grid_divider_line=2131624342;
        public static final int umeng_socialize_list_item_bgcolor=2131624343;
        public static final int umeng_socialize_list_item_textcolor=2131624344;
        public static final int umeng_socialize_shareactivity=2131624345;
        public static final int umeng_socialize_shareactivitydefault=2131624346;
        public static final int umeng_socialize_text_friends_list=2131624347;
        public static final int umeng_socialize_text_share_content=2131624348;
        public static final int umeng_socialize_text_time=2131624349;
        public static final int umeng_socialize_text_title=2131624350;
        public static final int umeng_socialize_text_ucenter=2131624351;
        public static final int umeng_socialize_ucenter_bg=2131624352;
        public static final int umeng_socialize_web_bg=2131624353;
    }
}
