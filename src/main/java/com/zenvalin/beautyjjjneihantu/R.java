package com.zenvalin.beautyjjjneihantu;

public final class R {

    public static final class anim {
        public static final int dialog_main_hide_amination = 2130968576;
        public static final int dialog_main_show_amination = 2130968577;
        public static final int dialog_root_hide_amin = 2130968578;
        public static final int dialog_root_show_amin = 2130968579;
        public static final int progress_indeterminate_animation = 2130968580;
        public static final int snackbar_hide_animation = 2130968581;
        public static final int snackbar_show_animation = 2130968582;
    }

    public static final class attr {
        public static final int animate = 2130771981;
        public static final int check = 2130771976;
        public static final int checkBoxSize = 2130771977;
        public static final int clickAfterRipple = 2130771983;
        public static final int iconDrawable = 2130771979;
        public static final int iconSize = 2130771980;
        public static final int max = 2130771971;
        public static final int min = 2130771972;
        public static final int progress = 2130771974;
        public static final int ringWidth = 2130771975;
        public static final int rippleBorderRadius = 2130771982;
        public static final int rippleColor = 2130771968;
        public static final int rippleSpeed = 2130771969;
        public static final int showNumberIndicator = 2130771970;
        public static final int thumbSize = 2130771978;
        public static final int value = 2130771973;
    }

    public static final class color {
        public static final int green = 2131034112;
        public static final int thumbColor = 2131034113;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
    }

    public static final class drawable {
        public static final int background_button = 2130837504;
        public static final int background_button_float = 2130837505;
        public static final int background_button_rectangle = 2130837506;
        public static final int background_checkbox = 2130837507;
        public static final int background_checkbox_check = 2130837508;
        public static final int background_checkbox_uncheck = 2130837509;
        public static final int background_progress = 2130837510;
        public static final int background_switch_ball_uncheck = 2130837511;
        public static final int background_transparent = 2130837512;
        public static final int dialog_background = 2130837513;
        public static final int float_button1_shadowp = 2130837514;
        public static final int float_button_shadow1 = 2130837515;
        public static final int ic_action_new = 2130837516;
        public static final int ic_launcher = 2130837517;
        public static final int ic_reloj_max = 2130837518;
        public static final int icn_select_color = 2130837519;
        public static final int loading = 2130837520;
        public static final int next = 2130837521;
        public static final int next1 = 2130837522;
        public static final int not_found = 2130837523;
        public static final int previous = 2130837524;
        public static final int previous1 = 2130837525;
        public static final int shadow_down = 2130837526;
        public static final int shadow_right = 2130837527;
        public static final int sprite_check = 2130837528;
        public static final int teach1 = 2130837529;
        public static final int teach2 = 2130837530;
        public static final int teach3 = 2130837531;
        public static final int welcome = 2130837532;
        public static final int welcome1 = 2130837533;
    }

    public static final class id {
        public static final int blue = 2131296263;
        public static final int button = 2131296279;
        public static final int buttonFloat = 2131296274;
        public static final int button_accept = 2131296270;
        public static final int button_accept1 = 2131296286;
        public static final int button_cancel = 2131296269;
        public static final int buttonflat = 2131296289;
        public static final int colorSelect = 2131296277;
        public static final int contentDialog = 2131296265;
        public static final int contentDialog1 = 2131296282;
        public static final int contentSelector = 2131296259;
        public static final int dialog_rootView = 2131296264;
        public static final int dialog_rootView1 = 2131296281;
        public static final int gifs_gridview = 2131296273;
        public static final int gifs_item_image = 2131296271;
        public static final int green = 2131296262;
        public static final int gridview = 2131296278;
        public static final int iv_photo = 2131296291;
        public static final int message = 2131296268;
        public static final int message1 = 2131296285;
        public static final int message_scrollView = 2131296267;
        public static final int message_scrollView1 = 2131296284;
        public static final int number_indicator_spinner_content = 2131296280;
        public static final int progressBarCircularIndetermininate = 2131296287;
        public static final int progressBarCircularIndetermininate1 = 2131296283;
        public static final int red = 2131296261;
        public static final int rootLayout = 2131296272;
        public static final int rootSelector = 2131296258;
        public static final int shape_bacground = 2131296292;
        public static final int snackbar = 2131296288;
        public static final int splashcontainer = 2131296256;
        public static final int text = 2131296290;
        public static final int title = 2131296266;
        public static final int titleLayout = 2131296275;
        public static final int titlebar = 2131296276;
        public static final int viewColor = 2131296260;
        public static final int welcome = 2131296257;
    }

    public static final class layout {
        public static final int activity_fullscreen = 2130903040;
        public static final int color_selector = 2130903041;
        public static final int dialog = 2130903042;
        public static final int gifs_item = 2130903043;
        public static final int gifs_layout = 2130903044;
        public static final int gridviewtitlebar = 2130903045;
        public static final int load_layout = 2130903046;
        public static final int loading_gridview_item = 2130903047;
        public static final int number_indicator_spinner = 2130903048;
        public static final int process_dialog_with_button = 2130903049;
        public static final int progress_dialog = 2130903050;
        public static final int snackbar = 2130903051;
        public static final int titlebar = 2130903052;
        public static final int view_pager_item = 2130903053;
    }

    public static final class string {
        public static final int app_name = 2131165184;
    }

    public static final class style {
        public static final int Titleground = 2131230721;
        public static final int title_bg = 2131230720;
    }

    public static final class styleable {
        public static final int[] CustomAttributes = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983};
        public static final int CustomAttributes_animate = 13;
        public static final int CustomAttributes_check = 8;
        public static final int CustomAttributes_checkBoxSize = 9;
        public static final int CustomAttributes_clickAfterRipple = 15;
        public static final int CustomAttributes_iconDrawable = 11;
        public static final int CustomAttributes_iconSize = 12;
        public static final int CustomAttributes_max = 3;
        public static final int CustomAttributes_min = 4;
        public static final int CustomAttributes_progress = 6;
        public static final int CustomAttributes_ringWidth = 7;
        public static final int CustomAttributes_rippleBorderRadius = 14;
        public static final int CustomAttributes_rippleColor = 0;
        public static final int CustomAttributes_rippleSpeed = 1;
        public static final int CustomAttributes_showNumberIndicator = 2;
        public static final int CustomAttributes_thumbSize = 10;
        public static final int CustomAttributes_value = 5;
    }
}
