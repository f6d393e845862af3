package com.nd.hy.android.reader.image;

public final class R {

    public static final class drawable {

        public static final int reader_loading = 2130840294;
        public static final int reader_thumb_selector = 2130840310;
        public static final int reader_back = 2130840285;
        public static final int reader_fast_jump = 2130840288;
        public static final int reader_rotate_screen = 2130840304;
        public static final int reader_setting = 2130840309;
        public static final int reader_font_selector = 2130840289;
        public static final int reader_seek_bar_selector = 2130840306;
        public static final int reader_note_selector = 2130840297;
        public static final int reader_full_screen_selector = 2130840292;
        public static final int reader_common_background = 2130840286;
        public static final int reader_gradient = 2130840293;
        public static final int reader_orientation_horizontal = 2130840298;
        public static final int reader_orientation_vertical = 2130840299;
        public static final int reader_common_close = 2130840287;
        public static final int online_loading_failed = 2130840096;
        public static final int reader_page_load_failed = 2130840300;

        public static final int online_loading_frame__icon1 = 2130840097;
        public static final int online_loading_frame__icon24 = 2130840113;
        public static final int online_loading_frame__icon23 = 2130840112;
        public static final int online_loading_frame__icon22 = 2130840111;
        public static final int online_loading_frame__icon21 = 2130840110;
        public static final int online_loading_frame__icon20 = 2130840109;
        public static final int online_loading_frame__icon19 = 2130840107;
        public static final int online_loading_frame__icon18 = 2130840106;
        public static final int online_loading_frame__icon16 = 2130840104;
        public static final int online_loading_frame__icon17 = 2130840105;
        public static final int online_loading_frame__icon15 = 2130840103;
        public static final int online_loading_frame__icon14 = 2130840102;
        public static final int online_loading_frame__icon13 = 2130840101;
        public static final int online_loading_frame__icon12 = 2130840100;
        public static final int online_loading_frame__icon11 = 2130840099;
        public static final int online_loading_frame__icon10 = 2130840098;
        public static final int online_loading_frame__icon9 = 2130840120;
        public static final int online_loading_frame__icon8 = 2130840119;
        public static final int online_loading_frame__icon7 = 2130840118;
        public static final int online_loading_frame__icon6 = 2130840117;
        public static final int online_loading_frame__icon5 = 2130840116;
        public static final int online_loading_frame__icon4 = 2130840115;
        public static final int online_loading_frame__icon3 = 2130840114;
        public static final int online_loading_frame__icon2 = 2130840108;

        public static final int reader_round_red_shape = 2130840305;
        public static final int reader_seek_bar_thumb_normal = 2130840307;
        public static final int reader_seek_bar_thumb_pressed = 2130840308;
        public static final int reader_note_normal = 2130840295;
        public static final int reader_quiz_normal = 2130840301;
        public static final int reader_note_pressed = 2130840296;
        public static final int reader_quiz_pressed = 2130840302;
        public static final int reader_quiz_selector = 2130840303;
        public static final int reader_full_screen_normal = 2130840290;
        public static final int reader_full_screen_pressed = 2130840291;


    }

    public static final class id {

        public static final int reader_view = 2131691615;
        public static final int fr_title_bar = 2131690312;
        public static final int ll_right = 2131691626;
        public static final int btn_back = 2131691212;
        public static final int fr_setting = 2131690309;
        public static final int fr_render = 2131690308;
        public static final int fr_ctrl = 2131690310;
        public static final int fr_full_screen = 2131690248;
        public static final int sb_document = 2131690246;

        public static final int iv_loading = 2131691611;
        public static final int iv_origin_cover = 2131691610;

        public static final int tv_page_number = 2131690247;

        public static final int btn_rotate = 2131691612;
        public static final int btn_horizontal = 2131691619;
        public static final int btn_vertical = 2131691618;
        public static final int cb_ask = 2131691622;
        public static final int cb_note = 2131691617;
        public static final int btn_fit_content = 2131691623;
        public static final int fr_entry = 2131691621;
        public static final int srl_size = 2131691620;
        public static final int fr_orientation = 2131691624;
        public static final int fr_rotate = 2131691625;
        public static final int tv_title = 2131689969;
        public static final int tv_reload = 2131691614;
        public static final int fr_reader_note = 2131692809;
        public static final int fr_reader_quiz = 2131692808;
        public static final int fr_video_quiz = 2131692700;

        public static final int ll_loading = 2131691616;

        public static final int pv_image = 2131691613;

        public static final int tv_progress = 2131690074;

        public static final int iv_cover = 2131690709;

    }

    public static final class string {

        public static final int reader_page_loading = 2131235324;
        public static final int reader_page_reload = 2131235325;
        public static final int doc_loading = 2131235496;
        public static final int doc_loading_failed = 2131235497;
        public static final int note = 2131235996;
        public static final int ask = 2131235491;
        public static final int app_name = 2131231137;
        public static final int doc_loading_progress = 2131233426;

    }

    public static final class layout {

        public static final int reader_view = 2130969798;
        public static final int reader_title_bar = 2130969796;
        public static final int reader_setting = 2130969795;
        public static final int reader_scale = 2130969794;
        public static final int reader_full_screen = 2130969786;
        public static final int reader_ctrl = 2130969783;
        public static final int reader_entry = 2130969785;
        public static final int reader_orientation = 2130969791;
        public static final int reader_note = 2130969790;
        public static final int reader_quiz = 2130969793;
        public static final int reader_title_bar_mini = 2130969797;
        public static final int reader_include_loading = 2130969788;
        public static final int reader_doc_loading = 2130969784;
        public static final int reader_player = 2130969792;
        public static final int reader_image_page_view = 2130969787;
        public static final int image_reader_view = 2130969553;
        public static final int plugin_context = 2130969755;

    }

    public static final class dimen {

        public static final int h0 = 2131493508;
        public static final int h1 = 2131493509;
        public static final int h2 = 2131493510;
        public static final int h3 = 2131493511;
        public static final int h4 = 2131493512;
        public static final int h5 = 2131493513;
        public static final int h6 = 2131493514;
        public static final int h7 = 2131493515;
        public static final int video_common_1dp = 2131494173;
        public static final int video_common_2dp = 2131494176;
        public static final int video_common_3dp = 2131494179;
        public static final int video_common_4dp = 2131494182;
        public static final int video_common_5dp = 2131494184;
        public static final int video_common_6dp = 2131494187;
        public static final int video_common_7dp = 2131494188;
        public static final int video_common_8dp = 2131494190;
        public static final int video_common_10dp = 2131494169;
        public static final int video_common_11dp = 2131494170;
        public static final int video_common_12dp = 2131494171;
        public static final int video_common_15dp = 2131494172;
        public static final int video_common_20dp = 2131494174;
        public static final int video_common_25dp = 2131494175;
        public static final int video_common_30dp = 2131494178;
        public static final int video_common_40dp = 2131494180;
        public static final int video_common_42dp = 2131494181;
        public static final int video_common_50dp = 2131494183;
        public static final int video_common_60dp = 2131494185;
        public static final int video_common_65dp = 2131494186;
        public static final int video_common_80dp = 2131494189;
        public static final int video_common_100dp = 2131494168;
        public static final int video_common_300dp = 2131494177;


    }

    public static final class color {

        public static final int gray_98_30p = 2131624817;
        public static final int white = 2131625924;
        public static final int transparent = 2131625792;
        public static final int orange = 2131625282;
        public static final int gray_99 = 2131624818;
        public static final int orange_30 = 2131625283;
        public static final int black_171718 = 2131623969;
        public static final int white_e9 = 2131625928;
        public static final int red = 2131625479;

        public static final int reader_page_loading_text = 2131625469;
        public static final int transparent_white_50 = 2131625803;


        public static final int reader_seek_bar_background_startColor
                = 2131625472;
        public static final int reader_seek_bar_background_centerColor
                = 2131625470;
        public static final int reader_seek_bar_background_endColor
                = 2131625471;
        public static final int reader_seek_bar_progress_startColor
                = 2131625475;
        public static final int reader_seek_bar_progress_centerColor
                = 2131625473;
        public static final int reader_seek_bar_progress_endColor
                = 2131625474;
        public static final int reader_seek_bar_secondaryProgress_startColor
                = 2131625478;
        public static final int reader_seek_bar_secondaryProgress_centerColor
                = 2131625476;
        public static final int reader_seek_bar_secondaryProgress_endColor =
                2131625477;

        public static final int transparent_50 = 2131625796;
        public static final int transparent_60 = 2131625797;
        public static final int transparent_80 = 2131625799;
        public static final int transparent_70 = 2131625798;
        public static final int transparent_30 = 2131625794;
        public static final int transparent_white_30 = 2131625802;
        public static final int transparent_white_70 = 2131625804;
        public static final int transparent_white_80 = 2131625805;
        public static final int transparent_10 = 2131625793;
        public static final int transparent_white_10 = 2131625801;

    }

    public static final class style {

        public static final int seek_bar_style = 2131297151;

        public static final int reader_style_tool_bar = 2131297147;
        public static final int reader_style_tool_bar_note = 2131297148;
        public static final int reader_style_tool_bar_quiz = 2131297149;

        public static final int reader_style_ctrl_bar = 2131297145;
        public static final int reader_style_ctrl_bar_title = 2131297146;

        public static final int page_number_style = 2131297119;
        public static final int dialog_plugin_style = 2131296980;
        public static final int FramePluginDefaultDialog = 2131296691;


    }

}
