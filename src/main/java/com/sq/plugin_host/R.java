package com.sq.plugin_host;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int authsdk_anim_loading = 2130771968;
        public static final int in_activity = 2130771969;
        public static final int out_activity = 2130771970;
    }

    public static final class color {
        private color() {}

        public static final int pns_action_bar_background = 2130837504;
        public static final int sysq_dialog_login_border = 2130837505;
        public static final int sysq_dialog_login_text_accent = 2130837506;
        public static final int sysq_dialog_login_text_gray = 2130837507;
    }

    public static final class dimen {
        private dimen() {}

        public static final int pns_action_bar_height = 2130903040;
    }

    public static final class drawable {
        private drawable() {}

        public static final int authsdk_bg_loading_dialog = 2130968577;
        public static final int authsdk_checkbox_checked_bg = 2130968578;
        public static final int authsdk_checkbox_uncheck_bg = 2130968579;
        public static final int authsdk_dialog_login_btn_bg = 2130968580;
        public static final int authsdk_dialog_shape_corner = 2130968581;
        public static final int authsdk_load_dot_white = 2130968582;
        public static final int authsdk_return_bg = 2130968583;
        public static final int authsdk_waiting_icon = 2130968584;
        public static final int sy37_shape_white_radius_4 = 2130968586;
        public static final int sy37_web_back_disable = 2130968588;
        public static final int sy37_web_back_enable = 2130968589;
        public static final int sy37_web_exit = 2130968590;
        public static final int sy37_web_forward_disable = 2130968591;
        public static final int sy37_web_forward_enable = 2130968592;
        public static final int sy37_web_refresh = 2130968593;
        public static final int sysq_dialog_login_bg = 2130968594;
        public static final int sysq_dialog_login_btn_bg = 2130968595;
        public static final int sysq_dialog_login_privacy_check_box = 2130968596;
        public static final int sysq_ic_check_normal = 2130968597;
        public static final int sysq_ic_check_selected = 2130968598;
        public static final int sysq_ic_close = 2130968599;
        public static final int sysq_ic_logo = 2130968600;
        public static final int sysq_icon_customer = 2130968601;
    }

    public static final class id {
        private id() {}

        public static final int authsdk_back_btn = 2131034115;
        public static final int authsdk_checkbox_view = 2131034116;
        public static final int authsdk_iv_loading = 2131034117;
        public static final int authsdk_login_view = 2131034118;
        public static final int authsdk_logorl_view = 2131034119;
        public static final int authsdk_nologobg_view = 2131034120;
        public static final int authsdk_number_view = 2131034121;
        public static final int authsdk_progressBar = 2131034122;
        public static final int authsdk_protocol_view = 2131034123;
        public static final int authsdk_switch_view = 2131034124;
        public static final int authsdk_title_rl = 2131034125;
        public static final int authsdk_title_tv = 2131034126;
        public static final int authsdk_title_view = 2131034127;
        public static final int authsdk_webview = 2131034128;
        public static final int btn_close = 2131034129;
        public static final int iv_back_bar = 2131034141;
        public static final int iv_close_bar = 2131034142;
        public static final int iv_customer = 2131034143;
        public static final int iv_error_view = 2131034144;
        public static final int iv_forward_bar = 2131034145;
        public static final int iv_logo = 2131034146;
        public static final int iv_refresh_bar = 2131034147;
        public static final int net_error_view = 2131034151;
        public static final int pns_nav_return = 2131034156;
        public static final int pns_nav_title = 2131034157;
        public static final int pns_optional_layer_container = 2131034158;
        public static final int pns_protocol_checkbox = 2131034159;
        public static final int pns_protocol_textview = 2131034160;
        public static final int sy37_web_toolbar = 2131034166;
        public static final int tv_cancel = 2131034169;
        public static final int tv_content = 2131034170;
        public static final int tv_copy = 2131034171;
        public static final int tv_msg = 2131034172;
        public static final int tv_sversion = 2131034173;
        public static final int tv_title = 2131034174;
        public static final int view_close = 2131034175;
        public static final int webView = 2131034176;
        public static final int web_back_bar = 2131034177;
        public static final int web_close_bar = 2131034178;
        public static final int web_forward_bar = 2131034179;
        public static final int web_refresh_bar = 2131034180;
        public static final int web_tool_bar = 2131034181;
    }

    public static final class layout {
        private layout() {}

        public static final int authsdk_dialog_layout = 2131099649;
        public static final int authsdk_loading_dialog_layout = 2131099650;
        public static final int sy37_base_web_dialog = 2131099652;
        public static final int sy37_base_web_normal_dialog = 2131099653;
        public static final int sy37_net_error_view_port = 2131099655;
        public static final int sy37_s_toast_layout = 2131099656;
        public static final int sy37_web_tool_bar = 2131099657;
        public static final int sysq_account_login_dialog_attach = 2131099658;
        public static final int sysq_custom_port_dialog_action_bar = 2131099659;
        public static final int sysq_doubt_guide_dialog = 2131099660;
        public static final int sysq_host_user_protocol = 2131099661;
        public static final int widget_pns_action_bar = 2131099662;
        public static final int widget_pns_optional_viewgroup = 2131099663;
        public static final int widget_pns_protocol = 2131099664;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131165184;
        public static final int authsdk_app_name = 2131165185;
        public static final int net_error_tips = 2131165187;
        public static final int net_error_title = 2131165188;
        public static final int sysq_doubt_37guide_content = 2131165189;
        public static final int sysq_doubt_37guide_copy_content = 2131165190;
        public static final int sysq_doubt_guide_content = 2131165191;
        public static final int sysq_doubt_guide_copy_content = 2131165192;
        public static final int sysq_switch_msg = 2131165193;
    }

    public static final class style {
        private style() {}

        public static final int FullScreenDialogStyle = 2131230720;
        public static final int authsdk_activity_dialog = 2131230721;
        public static final int authsdk_app_theme = 2131230722;
        public static final int authsdk_dialog = 2131230723;
        public static final int authsdk_loading_dialog = 2131230724;
        public static final int protocol_activity_dialog = 2131230725;
    }

    public static final class xml {
        private xml() {}

        public static final int provider_file = 2131296257;
    }
}
