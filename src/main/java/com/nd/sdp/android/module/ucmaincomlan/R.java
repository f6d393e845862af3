package com.nd.sdp.android.module.ucmaincomlan;

public final class R
{
    public static final class string
    {

        public static final int android_templet_page_not_correct = 0x7f0809e1;

        public static final int app_name = 0x7f0801a1;
        public static final int app_name_ucmaincomlan = 0x7f0802dd;

        public static final int data_analytics_umeng_app_name = 0x7f080415;

        public static final int maincomponent_SDCard_unavailable = 0x7f0808c4;
        public static final int maincomponent_apk_changed = 0x7f0808c5;
        public static final int maincomponent_can_not_move_to_more = 0x7f0808c6;
        public static final int maincomponent_cancel = 0x7f0808c7;
        public static final int maincomponent_check_update_error_downloading = 0x7f0808c8;
        public static final int maincomponent_check_update_error_json = 0x7f0808c9;
        public static final int maincomponent_check_update_error_latest_version = 0x7f0808ca;
        public static final int maincomponent_check_update_error_network = 0x7f0808cb;
        public static final int maincomponent_check_update_error_others = 0x7f0808cc;
        public static final int maincomponent_check_update_error_request = 0x7f0808cd;
        public static final int maincomponent_click_to_move_tag = 0x7f0808ce;
        public static final int maincomponent_common_quit_hint = 0x7f0808cf;

        public static final int maincomponent_confirm = 0x7f0808d0;
        public static final int maincomponent_download_content = 0x7f0808d1;
        public static final int maincomponent_download_content_without_name = 0x7f0808d2;
        public static final int maincomponent_download_file_failed = 0x7f0808d3;

        public static final int maincomponent_exist_app = 0x7f0808d4;
        public static final int maincomponent_expired_tips = 0x7f0808d5;
        public static final int maincomponent_file_error = 0x7f0808d6;
        public static final int maincomponent_install = 0x7f0808d7;
        public static final int maincomponent_last_tag_must_to_keep = 0x7f0808d8;
        public static final int maincomponent_log_level_all = 0x7f0808d9;
        public static final int maincomponent_log_level_info = 0x7f0808da;
        public static final int maincomponent_log_out_error = 0x7f0808db;
        public static final int maincomponent_login_again = 0x7f0808dc;
        public static final int maincomponent_logout_fail_chinese = 0x7f0808dd;
        public static final int maincomponent_logout_success_chinese = 0x7f0808de;
        public static final int maincomponent_more = 0x7f0808df;
        public static final int maincomponent_network_unavailable = 0x7f0808e0;
        public static final int maincomponent_not_wifi_download_tip = 0x7f0808e1;
        public static final int maincomponent_retry = 0x7f0808e2;
        public static final int maincomponent_set_tabs = 0x7f0808e3;
        public static final int maincomponent_storage_not_enough = 0x7f081158;
        public static final int maincomponent_turn_on_download_manager = 0x7f0808e4;
        public static final int maincomponent_update = 0x7f0808e5;
        public static final int maincomponent_update_now = 0x7f0808e6;
        public static final int maincomponent_updating = 0x7f0808e7;
        public static final int third_login_component_facebook = 0x7f080920;
        public static final int third_login_component_qq = 0x7f080921;
        public static final int third_login_component_tencent_qq_app_scheme = 0x7f0814e8;
        public static final int third_login_component_twitter = 0x7f080922;
        public static final int third_login_component_wechat = 0x7f080923;
        public static final int third_login_component_weibo = 0x7f080924;

        public static final int uc_component_account_not_exist = 0x7f080934;
        public static final int uc_component_account_restrict = 0x7f0814e9;
        public static final int uc_component_apk_not_installed = 0x7f080935;
        public static final int uc_component_app_name = 0x7f080936;

        public static final int uc_component_call = 0x7f0809cb;
        public static final int uc_component_birthday = 0x7f080937;
        public static final int uc_component_cancel = 0x7f080938;
        public static final int uc_component_change_avatar = 0x7f080939;
        public static final int uc_component_change_email = 0x7f0814ea;
        public static final int uc_component_check_password = 0x7f08093a;

        public static final int uc_component_choose_birthday = 0x7f08093b;
        public static final int uc_component_choose_from_gallery = 0x7f08093c;
        public static final int uc_component_choose_identity = 0x7f08093d;
        public static final int uc_component_choose_identity_fail = 0x7f08093e;
        public static final int uc_component_choose_organization = 0x7f08093f;
        public static final int uc_component_choose_region = 0x7f0809cc;
        public static final int uc_component_clip = 0x7f080940;
        public static final int uc_component_clip_file_save_fail = 0x7f080941;
        public static final int uc_component_complete_info = 0x7f080942;
        public static final int uc_component_complete_info_ok = 0x7f080943;
        public static final int uc_component_complete_the_verification_email_prompt = 0x7f0814eb;
        public static final int uc_component_confirm_pw = 0x7f080944;
        public static final int uc_component_confirm_pw_hint = 0x7f080945;
        public static final int uc_component_continuing_means_you_have_read_and_agreed_to_our = 0x7f0809cd;
        public static final int uc_component_copyright = 0x7f080946;
        public static final int uc_component_customer_service = 0x7f0809ce;
        public static final int uc_component_customer_service_phone = 0x7f0809cf;
        public static final int uc_component_email_address_is_malformed = 0x7f0814ec;
        public static final int uc_component_email_register = 0x7f081264;
        public static final int uc_component_email_registered = 0x7f0814ed;
        public static final int uc_component_empty_nickname = 0x7f080947;
        public static final int uc_component_find_password = 0x7f080948;
        public static final int uc_component_find_password_input_mobile_tip = 0x7f080949;
        public static final int uc_component_finish = 0x7f08094a;
        public static final int uc_component_forget_password = 0x7f08094b;
        public static final int uc_component_get_msg_code = 0x7f08094c;
        public static final int uc_component_get_user_info = 0x7f08094d;
        public static final int uc_component_get_user_info_fail = 0x7f08094e;
        public static final int uc_component_getting_identity = 0x7f08094f;
        public static final int uc_component_go_to_email = 0x7f0814ee;
        public static final int uc_component_identify_code_invalid = 0x7f081267;
        public static final int uc_component_input_email = 0x7f081268;
        public static final int uc_component_input_identify_code = 0x7f081269;
        public static final int uc_component_input_mobile = 0x7f080950;
        public static final int uc_component_input_msg_code = 0x7f080951;
        public static final int uc_component_input_nickname = 0x7f080952;
        public static final int uc_component_input_password = 0x7f080953;
        public static final int uc_component_input_password_again = 0x7f080954;
        public static final int uc_component_invalid_argument = 0x7f080955;
        public static final int uc_component_jump_to_page = 0x7f0814ef;
        public static final int uc_component_loading = 0x7f08126b;
        public static final int uc_component_logging_out = 0x7f080956;
        public static final int uc_component_login = 0x7f080957;
        public static final int uc_component_login_empty_name = 0x7f080958;
        public static final int uc_component_login_empty_psw = 0x7f080959;
        public static final int uc_component_login_fail = 0x7f08095a;
        public static final int uc_component_login_fail_chs = 0x7f08095b;
        public static final int uc_component_login_fail_org_no_surport = 0x7f08095c;
        public static final int uc_component_login_failed_too_many_times = 0x7f08126c;
        public static final int uc_component_login_hint_account = 0x7f08095d;
        public static final int uc_component_login_hint_psw = 0x7f08095e;
        public static final int uc_component_login_login = 0x7f08095f;
        public static final int uc_component_login_name_title = 0x7f080960;
        public static final int uc_component_login_psw_title = 0x7f080961;
        public static final int uc_component_login_success_chs = 0x7f080962;
        public static final int uc_component_logout = 0x7f080963;
        public static final int uc_component_logout_fail_chs = 0x7f080964;
        public static final int uc_component_logout_hint = 0x7f080965;
        public static final int uc_component_logout_success_chs = 0x7f080966;
        public static final int uc_component_mobile = 0x7f080967;
        public static final int uc_component_mobile_account_security = 0x7f0809d0;
        public static final int uc_component_mobile_add_phone_number = 0x7f0809d1;
        public static final int uc_component_mobile_change_mobile_phone = 0x7f0809d2;
        public static final int uc_component_mobile_change_mobile_phone_ok = 0x7f0809d3;
        public static final int uc_component_mobile_change_mobile_phone_tip = 0x7f0809d4;
        public static final int uc_component_mobile_has_register = 0x7f080968;
        public static final int uc_component_mobile_incorrect = 0x7f080969;
        public static final int uc_component_mobile_phone = 0x7f0809d5;
        public static final int uc_component_mobile_phone_success = 0x7f0809d6;
        public static final int uc_component_mobile_register = 0x7f08126e;
        public static final int uc_component_mod_init_pw = 0x7f08096a;
        public static final int uc_component_mod_init_pw_hint = 0x7f08096b;
        public static final int uc_component_mod_pw = 0x7f08096c;
        public static final int uc_component_mod_pw_fail = 0x7f08096d;
        public static final int uc_component_mod_pw_success = 0x7f08096e;
        public static final int uc_component_mod_user_info = 0x7f08096f;
        public static final int uc_component_mod_user_info_ok = 0x7f080970;
        public static final int uc_component_network_error = 0x7f080971;
        public static final int uc_component_network_unavailable = 0x7f080972;
        public static final int uc_component_new_pw_hint = 0x7f080973;
        public static final int uc_component_next_step = 0x7f080974;
        public static final int uc_component_nickname = 0x7f080975;
        public static final int uc_component_no_account = 0x7f080976;
        public static final int uc_component_old_pw = 0x7f080977;
        public static final int uc_component_old_pw_not_correct = 0x7f080978;
        public static final int uc_component_org_not_exist = 0x7f080979;
        public static final int uc_component_password_format_is_incorrect = 0x7f0814f1;
        public static final int uc_component_password_low = 0x7f08126f;
        public static final int uc_component_password_middle = 0x7f081270;
        public static final int uc_component_password_not_correct = 0x7f08097a;
        public static final int uc_component_password_strength = 0x7f081271;
        public static final int uc_component_password_strong = 0x7f081272;
        public static final int uc_component_pw_not_match = 0x7f08097b;
        public static final int uc_component_pw_restrict = 0x7f0814f2;
        public static final int uc_component_pw_same = 0x7f08097c;
        public static final int uc_component_read_and_accept = 0x7f0809d7;
        public static final int uc_component_read_and_accept_user_agreement = 0x7f0809d8;
        public static final int uc_component_reg = 0x7f08097d;
        public static final int uc_component_reg_fail = 0x7f08097e;
        public static final int uc_component_reg_ok = 0x7f08097f;
        public static final int uc_component_register = 0x7f080980;
        public static final int uc_component_registration_fail = 0x7f0814f3;
        public static final int uc_component_registration_success = 0x7f08127b;
        public static final int uc_component_resend_email = 0x7f08127c;
        public static final int uc_component_resend_email_success = 0x7f0814f4;
        public static final int uc_component_resend_msg_code = 0x7f080981;
        public static final int uc_component_reset_password_tip = 0x7f0809d9;
        public static final int uc_component_reset_pw_fail = 0x7f080982;
        public static final int uc_component_reset_pw_ok = 0x7f080983;
        public static final int uc_component_sdp_img_description = 0x7f080984;
        public static final int uc_component_send_msg_fail = 0x7f080985;
        public static final int uc_component_set_password = 0x7f080986;
        public static final int uc_component_setting_identity = 0x7f080987;
        public static final int uc_component_sms_expired = 0x7f080988;
        public static final int uc_component_sms_invalid = 0x7f080989;
        public static final int uc_component_sms_send_failure = 0x7f08098a;
        public static final int uc_component_sms_tip = 0x7f08098b;
        public static final int uc_component_sms_type_invalid = 0x7f08098c;
        public static final int uc_component_submit = 0x7f08098d;
        public static final int uc_component_take_from_camera = 0x7f08098e;
        public static final int uc_component_third_login = 0x7f08098f;
        public static final int uc_component_third_login_facebook = 0x7f080990;
        public static final int uc_component_third_login_qq = 0x7f080991;
        public static final int uc_component_third_login_twitter = 0x7f080992;
        public static final int uc_component_third_login_wechat = 0x7f080993;
        public static final int uc_component_third_login_weibo = 0x7f080994;
        public static final int uc_component_unknown_error = 0x7f080995;
        public static final int uc_component_upload_avatar_fail = 0x7f080996;
        public static final int uc_component_uploading_avatar = 0x7f080997;
        public static final int uc_component_user_agreement = 0x7f0809da;
        public static final int uc_component_user_agreement_tip = 0x7f0809db;
        public static final int uc_component_user_not_exist = 0x7f080998;
        public static final int uc_component_verification_email = 0x7f0814f5;
        public static final int uc_component_verification_email_sent_to_the_mailbox = 0x7f0814f6;
        public static final int uc_component_view_big_avatar = 0x7f080999;
        public static final int uc_component_yes = 0x7f08099a;
        public static final int uc_component_your_operation_is_too_frequent = 0x7f0814f7;

        public static final int webcomponent_close = 0x7f0809a0;
        public static final int webcomponent_copy_to_clipboard = 0x7f0809a1;
        public static final int webcomponent_copy_url = 0x7f0809a2;
        public static final int webcomponent_font_larger = 0x7f0809a3;
        public static final int webcomponent_font_largest = 0x7f0809a4;
        public static final int webcomponent_font_normal = 0x7f0809a5;
        public static final int webcomponent_font_smaller = 0x7f0809a6;
        public static final int webcomponent_font_smallest = 0x7f0809a7;
        public static final int webcomponent_is_not_url = 0x7f0809a8;
        public static final int webcomponent_load_page_fail = 0x7f0809a9;
        public static final int webcomponent_network_is_useless = 0x7f0809aa;
        public static final int webcomponent_open_with_browser = 0x7f0809ab;
        public static final int webcomponent_refresh = 0x7f0809ac;
        public static final int webcomponent_retry = 0x7f0809ad;
        public static final int webcomponent_return = 0x7f0809ae;
        public static final int webcomponent_set_font = 0x7f0809af;

        public static final int webview_wrapper_save_to_device = 0x7f081298;

        public static final int webview_wrapper_save_to_deviece_toast = 0x7f081299;
        public static final int webview_wrapper_webpage_not_available = 0x7f08129a;

        public string()
        {
        }
    }
}
