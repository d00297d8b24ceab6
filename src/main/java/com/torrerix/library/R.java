package com.torrerix.library;

public final class R {

    public static final class anim {
        public static final int chat_voice_left_anim = 0x7f040000;
        public static final int chat_voice_right_anim = 0x7f040001;
        public static final int common_anim_dialogloading = 0x7f040002;
        public static final int pulltorefresh_in_from_bottom = 0x7f040003;
        public static final int pulltorefresh_in_from_top = 0x7f040004;
        public static final int pulltorefresh_out_to_bottom = 0x7f040005;
        public static final int pulltorefresh_out_to_top = 0x7f040006;
        public static final int umeng_socialize_fade_in = 0x7f040007;
        public static final int umeng_socialize_fade_out = 0x7f040008;
        public static final int umeng_socialize_shareboard_animation_in = 0x7f040009;
        public static final int umeng_socialize_shareboard_animation_out = 0x7f04000a;
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f04000b;
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f04000c;
        public static final int upimg_anim_dialog = 0x7f04000d;
    }
    public static final class attr {
        public static final int RepeatView_image = 0x7f010070;
        public static final int RepeatView_orientation = 0x7f01006f;
        public static final int centerView_Clickable = 0x7f010032;
        /**菜单中标题文字*/
        public static final int menuText_isBlod = 0x7f010033;
        public static final int menuTextSize = 0x7f010034;
        public static final int menuTextColor = 0x7f010035;
        public static final int menuImageSizePercent = 0x7f010036;
        public static final int menuPaddingPercent = 0x7f010037;
        public static final int menuPaddinghorizontalPercent = 0x7f010038;
        public static final int menuPaddinghorizontal = 0x7f010039;
        public static final int menuButtomLineColor = 0x7f01003a;
        public static final int menuButtomLineSize = 0x7f01003b;
        public static final int floatview_isEnableFloat = 0x7f01003c;
        public static final int floatview_widthPercent = 0x7f01003d;
        public static final int floatview_heightPercent = 0x7f01003e;
        public static final int sliding_isGestureEnable = 0x7f01003f;
        public static final int sliding_isFullScreen = 0x7f010040;
        public static final int sliding_leftPercent = 0x7f010041;
        public static final int sliding_rightPercent = 0x7f010042;
        public static final int sliding_clickWidth = 0x7f010043;
        public static final int sliding_clickHeight = 0x7f010044;
        public static final int sliding_leftSize = 0x7f010045;
        public static final int sliding_shaderSize = 0x7f010046;
        public static final int sliding_shaderImage = 0x7f010047;
        public static final int sliding_rightSize = 0x7f010048;
        public static final int sliding_type = 0x7f010049;
        public static final int wheel_textcolor_current = 0x7f01004a;
        public static final int wheel_textcolor_drak = 0x7f01004b;
        public static final int wheel_textcolor_little = 0x7f01004c;
        public static final int wheel_skiplinecolor = 0x7f01004d;
        public static final int wheel_textsize = 0x7f01004e;
        public static final int wheel_text_lineSpacing = 0x7f01004f;
        public static final int wheel_text_rowSpacing = 0x7f010050;
        public static final int wheel_text_Skew_End = 0x7f010051;
        public static final int wheel_text_Skew_Start = 0x7f010052;
        public static final int wheel_tag_text = 0x7f010053;
        public static final int wheel_tag_size = 0x7f010054;
        public static final int wheel_tag_percent = 0x7f010055;
        public static final int wheel_tag_color = 0x7f010056;
        public static final int wheel_flingspeed = 0x7f010057;
        public static final int wheel_x_skewing = 0x7f010058;
        public static final int wheel_centerX_percent = 0x7f010059;
        public static final int wheel_zoom_textsize = 0x7f01005a;
        public static final int wheel_zoom_width = 0x7f01005b;
        public static final int wheel_isCyclic = 0x7f01005c;
        public static final int wheel_isAdjustTextSkew = 0x7f01005d;
        public static final int wheel_algin_type = 0x7f01005e;
        public static final int flow_column_count = 0x7f01005f;
        public static final int flow_dividerHeight = 0x7f010060;
        public static final int flow_column_offset = 0x7f010061;
        public static final int flow_dividerColor = 0x7f010062;
        public static final int column_count = 0x7f010063;
        public static final int column_count_portrait = 0x7f010064;
        public static final int column_count_landscape = 0x7f010065;
        public static final int item_margin = 0x7f010066;
        public static final int grid_paddingLeft = 0x7f010067;
        public static final int grid_paddingRight = 0x7f010068;
        public static final int grid_paddingTop = 0x7f010069;
        public static final int grid_paddingBottom = 0x7f01006a;
        public static final int dotImageMargin = 0x7f01006b;
        public static final int dotImageSize = 0x7f01006c;
        public static final int dotImage = 0x7f01006d;
        public static final int perventValue = 0x7f01006e;
        public static final int sidebar_textColor = 0x7f010071;
        public static final int sidebar_textColor_selected = 0x7f010072;
        public static final int sidebar_textSizepercent = 0x7f010073;
        public static final int sidebar_textSizepercent_selected = 0x7f010074;
        public static final int sidebar_textIsbold = 0x7f010075;
        public static final int sidebar_textMaxSize = 0x7f010076;
        public static final int tagtv_textPadding = 0x7f010077;
        public static final int tagtv_textColor = 0x7f010078;
        public static final int tagtv_textSize = 0x7f010079;
        public static final int tagtv_lineSpacing = 0x7f01007a;
        public static final int tagtv_icon = 0x7f01007b;
        public static final int tagtv_iconPadding = 0x7f01007c;
        public static final int tagtv_iconWidth = 0x7f01007d;
        public static final int tagtv_iconHeight = 0x7f01007e;
        public static final int tagtv_iconAlginType = 0x7f01007f;
        public static final int ruler_valueStart = 0x7f010080;
        public static final int ruler_valueEnd = 0x7f010081;
        public static final int ruler_valueCurrent = 0x7f010082;
        public static final int ruler_valueUnit = 0x7f010083;
        public static final int ruler_valueUnitMarkNums = 0x7f010084;
        public static final int ruler_flingSpeed = 0x7f010085;
        public static final int ruler_unitWidth = 0x7f010086;
        public static final int ruler_currentMarkHeight = 0x7f010087;
        public static final int ruler_currentMarkWidth = 0x7f010088;
        public static final int ruler_currentMarkColor = 0x7f010089;
        public static final int ruler_markTextSize = 0x7f01008a;
        public static final int ruler_shaderColor_drak = 0x7f01008b;
        public static final int ruler_shaderColor_little = 0x7f01008c;
        public static final int ruler_markHeight = 0x7f01008d;
        public static final int ruler_markWidth = 0x7f01008e;
        public static final int ruler_smallMarkWidth = 0x7f01008f;
        public static final int ruler_smallMarkHeight = 0x7f010090;
        public static final int drag_edge = 0x7f010025;
        public static final int show_mode = 0x7f010026;
        public static final int imageLeft = 0x7f010027;
        public static final int imageRight = 0x7f010028;
        public static final int imageLeft_percent = 0x7f010029;
        public static final int imageRight_percent = 0x7f01002a;
        public static final int textLeft = 0x7f01002b;
        public static final int textLeft_Size = 0x7f01002c;
        public static final int textLeft_Color = 0x7f01002d;
        public static final int textRight = 0x7f01002e;
        public static final int textRight_Size = 0x7f01002f;
        public static final int textRight_Color = 0x7f010030;
        public static final int textCenter = 0x7f010031;
        /**
         * dragsort.
         */
        public static final int collapsed_height = 0x7f010013;
        public static final int drag_scroll_start = 0x7f010014;
        public static final int max_drag_scroll_speed = 0x7f010015;
        public static final int float_background_color = 0x7f010016;
        public static final int remove_mode = 0x7f010017;
        public static final int track_drag_sort = 0x7f010018;
        public static final int float_alpha = 0x7f010019;
        public static final int slide_shuffle_speed = 0x7f01001a;
        public static final int remove_animation_duration = 0x7f01001b;
        public static final int drop_animation_duration = 0x7f01001c;
        public static final int drag_enabled = 0x7f01001d;
        public static final int sort_enabled = 0x7f01001e;
        public static final int remove_enabled = 0x7f01001f;
        public static final int drag_start_mode = 0x7f010020;
        public static final int drag_handle_id = 0x7f010021;
        public static final int fling_handle_id = 0x7f010022;
        public static final int click_remove_id = 0x7f010023;
        public static final int use_default_controller = 0x7f010024;
        /**
         * PullToRefresh
         */
        public static final int ptrRefreshableViewBackground = 0x7f010000;
        public static final int ptrHeaderBackground = 0x7f010001;
        public static final int ptrHeaderTextColor = 0x7f010002;
        public static final int ptrHeaderSubTextColor = 0x7f010003;
        public static final int ptrMode = 0x7f010004;
        public static final int ptrShowIndicator = 0x7f010005;
        public static final int ptrDrawable = 0x7f010006;
        public static final int ptrDrawableStart = 0x7f010007;
        public static final int ptrDrawableEnd = 0x7f010008;
        public static final int ptrOverScroll = 0x7f010009;
        public static final int ptrHeaderTextAppearance = 0x7f01000a;
        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
        public static final int ptrAnimationStyle = 0x7f01000c;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
        public static final int ptrListViewExtrasEnabled = 0x7f01000e;
        public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
        public static final int ptrAdapterViewBackground = 0x7f010010;
        public static final int ptrDrawableTop = 0x7f010011;
        public static final int ptrDrawableBottom = 0x7f010012;
    }
    public static final class color {
        public static final int AllTransparent = 0x7f080018;
        public static final int base_dialog_bgcolor = 0x7f080019;
        public static final int xlistview_completelinecolor = 0x7f08001a;
        public static final int menutop_bottomline_color = 0x7f08001b;
        public static final int menutop_background_color = 0x7f08001c;
        public static final int menutop_textcenter_color = 0x7f08001d;
        public static final int menutop_textsider_color = 0x7f08001e;
        public static final int base_listview_divider_color = 0x7f08001f;
        public static final int upimg_submit_topline_color = 0x7f080020;
        public static final int upimg_submit_textcolor = 0x7f080021;
        public static final int upimg_pictureselectdialog_textcolor = 0x7f080022;
        public static final int upimg_compress_progress_textcolor = 0x7f080023;
        public static final int lineedittext_textcolor = 0x7f080024;
        public static final int xmpp_chatinput_line = 0x7f080025;
        public static final int xmpp_chatinput_bg = 0x7f080026;
        public static final int xmpp_chatinput_btntext = 0x7f080027;
        public static final int wheel_lineskip = 0x7f080028;
        public static final int wheel_color_current = 0x7f08002b;
        public static final int wheel_color_little = 0x7f08002a;
        public static final int wheel_color_drak = 0x7f080029;
        public static final int listitem_normal = 0x7f08002c;
        public static final int listitem_pressed = 0x7f08002d;
        public static final int listitem_pressedup = 0x7f08002e;
        public static final int common_dialogloading_textcolor = 0x7f08002f;
        public static final int common_dialog_bgcolor = 0x7f080030;
        public static final int common_dialog_textcolor = 0x7f080031;
        public static final int common_dialog_line = 0x7f080032;
        public static final int common_bgcolor = 0x7f080033;
        public static final int common_bgcolor_focus = 0x7f080034;
        public static final int common_bgcolor_white = 0x7f080035;
        public static final int common_textcolor = 0x7f080036;
        public static final int common_line_little = 0x7f080037;
        public static final int common_line_drak = 0x7f080038;
        public static final int common_line_focus = 0x7f080039;
        public static final int text_normal = 0x7f08003a;
        public static final int text_sub = 0x7f08003b;
        public static final int text_focus = 0x7f08003d;
        public static final int text_hint = 0x7f08003c;
        public static final int text_select_yes = 0x7f08003e;
        public static final int text_select_no_gray = 0x7f08003f;
        public static final int text_select_no_white = 0x7f080040;
        public static final int color_white = 0x7f080041;
        public static final int color_black = 0x7f080042;
        public static final int c0 = 0x7f080043;
        public static final int c1 = 0x7f080044;
        public static final int c2 = 0x7f080045;
        public static final int c3 = 0x7f080046;
        public static final int c4 = 0x7f080047;
        public static final int c5 = 0x7f080048;
        public static final int c6 = 0x7f080049;
        public static final int c7 = 0x7f08004a;
        public static final int c8 = 0x7f08004b;
        public static final int cb1 = 0x7f08004c;
        public static final int cb2 = 0x7f08004d;
        public static final int cb3 = 0x7f08004e;
        public static final int cb4 = 0x7f08004f;
        public static final int cb5 = 0x7f080050;
        public static final int cg1 = 0x7f080051;
        public static final int co1 = 0x7f080052;
        public static final int cr1 = 0x7f080053;
        /**zxing*/
		public static final int zxing_possible_result_points = 0x7f080011;
		public static final int zxing_result_view = 0x7f080010;
		public static final int zxing_viewfinder_mask = 0x7f08000e;
		public static final int zxing_viewfinder_frame = 0x7f08000d;
		public static final int zxing_viewfinder_des_color = 0x7f08000f;
		public static final int zxing_viewfinder_text_color = 0x7f080015;
		public static final int zxing_corner_color = 0x7f080012;
		public static final int zxing_gallery_errordecode_color = 0x7f080013;
		public static final int zxing_gallery_decoding_color = 0x7f080014;
		public static final int zxing_cratedialog_color = 0x7f080016;
		public static final int zxing_cratedialog_bgcolor = 0x7f080017;
        /**友盟分享*/
        public static final int umeng_socialize_comments_bg = 0x7f080000;
        public static final int umeng_socialize_color_group = 0x7f080001;
        public static final int umeng_socialize_list_item_textcolor = 0x7f080002;
        public static final int umeng_socialize_list_item_bgcolor = 0x7f080003;
        public static final int umeng_socialize_divider = 0x7f080004;
        public static final int umeng_socialize_text_time = 0x7f080005;
        public static final int umeng_socialize_text_title = 0x7f080006;
        public static final int umeng_socialize_text_friends_list = 0x7f080007;
        public static final int umeng_socialize_text_share_content = 0x7f080008;
        public static final int umeng_socialize_ucenter_bg = 0x7f080009;
        public static final int umeng_socialize_text_ucenter = 0x7f08000a;
        public static final int umeng_socialize_edit_bg = 0x7f08000b;
        public static final int umeng_socialize_grid_divider_line = 0x7f08000c;
    }

    public static final class dimen {
        public static final int menutop_height = 0x7f090009;
        public static final int menutop_padding = 0x7f09000a;
        public static final int menutop_textsize = 0x7f09000b;
        public static final int menutop_textsize_small = 0x7f09000c;
        public static final int menutop_bottomline_size = 0x7f09000d;
        public static final int zxing_laser_size = 0x7f09000e;
        public static final int zxing_laser_step = 0x7f09000f;
        public static final int zxing_border_size = 0x7f090010;
        public static final int zxing_corner_strokesize = 0x7f090011;
        public static final int zxing_corner_lenght = 0x7f090012;
        public static final int MenuTopView_height = 0x7f090013;
        public static final int MenuTopView_padding = 0x7f090014;
        public static final int MenuTopView_textsize = 0x7f090015;
        public static final int MenuTopView_textsize_small = 0x7f090016;
        public static final int wheel_height = 0x7f090017;
        public static final int wheel_text_size = 0x7f090018;
        public static final int common_scrollbar_size = 0x7f090019;
        public static final int common_line_size = 0x7f09001a;
        public static final int common_linefocus_size = 0x7f09001b;
        public static final int common_divider_size = 0x7f09001c;
        public static final int line_dpx_1 = 0x7f09001d;
        public static final int line_dpx_2 = 0x7f09001e;
        public static final int line_dpx_3 = 0x7f09001f;
        public static final int line_dpx_4 = 0x7f090020;
        public static final int dpx_002 = 0x7f090021;
        public static final int dpx_004 = 0x7f090022;
        public static final int dpx_005 = 0x7f090023;
        public static final int dpx_006 = 0x7f090024;
        public static final int dpx_008 = 0x7f090025;
        public static final int dpx_010 = 0x7f090026;
        public static final int dpx_011 = 0x7f090027;
        public static final int dpx_012 = 0x7f090028;
        public static final int dpx_015 = 0x7f090029;
        public static final int dpx_016 = 0x7f09002a;
        public static final int dpx_020 = 0x7f09002b;
        public static final int dpx_022 = 0x7f09002c;
        public static final int dpx_024 = 0x7f09002d;
        public static final int dpx_028 = 0x7f09002e;
        public static final int dpx_030 = 0x7f09002f;
        public static final int dpx_032 = 0x7f090030;
        public static final int dpx_036 = 0x7f090031;
        public static final int dpx_040 = 0x7f090032;
        public static final int dpx_044 = 0x7f090033;
        public static final int dpx_048 = 0x7f090034;
        public static final int dpx_050 = 0x7f090035;
        public static final int dpx_056 = 0x7f090036;
        public static final int dpx_052 = 0x7f090037;
        public static final int dpx_058 = 0x7f090038;
        public static final int dpx_060 = 0x7f090039;
        public static final int dpx_068 = 0x7f09003a;
        public static final int dpx_070 = 0x7f09003b;
        public static final int dpx_076 = 0x7f09003c;
        public static final int dpx_078 = 0x7f09003d;
        public static final int dpx_080 = 0x7f09003e;
        public static final int dpx_086 = 0x7f09003f;
        public static final int dpx_088 = 0x7f090040;
        public static final int dpx_090 = 0x7f090041;
        public static final int dpx_100 = 0x7f090042;
        public static final int dpx_110 = 0x7f090043;
        public static final int dpx_120 = 0x7f090044;
        public static final int dpx_130 = 0x7f090045;
        public static final int dpx_140 = 0x7f090046;
        public static final int dpx_150 = 0x7f090047;
        public static final int dpx_160 = 0x7f090048;
        public static final int dpx_170 = 0x7f090049;
        public static final int dpx_180 = 0x7f09004a;
        public static final int dpx_184 = 0x7f09004b;
        public static final int dpx_190 = 0x7f09004c;
        public static final int dpx_200 = 0x7f09004d;
        public static final int dpx_242 = 0x7f09004e;
        public static final int dpx_278 = 0x7f09004f;
        public static final int dpx_280 = 0x7f090050;
        public static final int dpx_300 = 0x7f090051;
        public static final int dpx_325 = 0x7f090052;
        public static final int dpx_330 = 0x7f090053;
        public static final int dpx_340 = 0x7f090054;
        public static final int main_indicator_height = 0x7f090055;
        /**输入框相关参数*/
        public static final int xmpp_chatinput_edittext_maxheight = 0x7f090056;
        public static final int xmpp_chatinput_padding_horizontal = 0x7f090057;
        public static final int xmpp_chatinput_padding_vertical = 0x7f090058;
        public static final int xmpp_chatinput_padding_horizontal_content = 0x7f090059;
        public static final int xmpp_chatinput_padding_edittext = 0x7f09005a;
        public static final int xmpp_chatinput_moremsg_height = 0x7f09005b;
        public static final int xmpp_chatinput_face_height = 0x7f09005c;
        public static final int xmpp_chatinput_face_imagesize = 0x7f09005d;
        public static final int xmpp_chatinput_facevp_dotsize = 0x7f09005e;
        public static final int xmpp_chatinput_facevp_dotpadding = 0x7f09005f;
        public static final int xmpp_chatinput_more_itemheight = 0x7f090060;
        public static final int xmpp_chatinput_more_itemimagesize = 0x7f090061;
        /**表情相关*/
        public static final int emojiface_height = 0x7f090064;
        public static final int emojiface_imagesize = 0x7f090065;
        public static final int emojiface_dotsize = 0x7f090062;
        public static final int emojiface_dotpadding = 0x7f090063;
        public static final int chatinput_padding_horizontal = 0x7f090066;
        public static final int chatinput_padding_vertical = 0x7f090067;
        public static final int f1 = 0x7f090068;
        public static final int f2 = 0x7f090069;
        public static final int f3 = 0x7f09006a;
        public static final int f4 = 0x7f09006b;
        public static final int f5 = 0x7f09006c;
        public static final int f6 = 0x7f09006d;
        public static final int f7 = 0x7f09006e;
        /**刷新相关参数*/
        public static final int pulltorefresh_indicator_right_padding = 0x7f090005;
        public static final int pulltorefresh_indicator_internal_padding = 0x7f090006;
        public static final int xlistview_completelinesize = 0x7f090007;
        public static final int upimg_submit_line_size = 0x7f090008;
        public static final int alphabet_size = 0x7f090000;
        /**适配平板 全屏分享弹出窗口高度与宽度*/
        public static final int umeng_socialize_pad_window_height = 0x7f090001;
        public static final int umeng_socialize_pad_window_width = 0x7f090002;
        public static final int base_listview_divider_size = 0x7f090003;
        public static final int base_listview_scrollbar_size = 0x7f090004;
    }

    public static final class drawable {
        public static final int advan_ask_image = 0x7f020000;
        public static final int advan_ask_keyboard = 0x7f020001;
        public static final int advan_ask_keyboard_blue = 0x7f020002;
        public static final int app_icon = 0x7f020003;
        /**宫格图片*/
        public static final int chatinput_more_01 = 0x7f020038;
        public static final int chatinput_more_02 = 0x7f020039;
        public static final int arrow_down_gray = 0x7f020004;
        public static final int arrow_leftbig_gray = 0x7f020005;
        public static final int arrow_leftbig_normal = 0x7f020006;
        public static final int arrow_leftbig_white = 0x7f020007;
        public static final int arrow_right_gray = 0x7f020008;
        public static final int arrow_right_normal = 0x7f020009;
        public static final int arrow_right_white = 0x7f02000a;
        public static final int arrow_up_gray = 0x7f02000b;
        public static final int arrowupdown_selector = 0x7f02000c;
        public static final int background_picture = 0x7f02000e;
        public static final int btn_gray = 0x7f02000f;
        public static final int btn_highlight = 0x7f020010;
        public static final int btn_normal = 0x7f020011;
        public static final int btn_normal_minicorner = 0x7f020012;
        public static final int btn_radio_image = 0x7f020013;
        public static final int btn_transparent = 0x7f020014;
        public static final int btnradio_off_holo_light = 0x7f020015;
        public static final int btnradio_on_holo_light = 0x7f020016;
        public static final int btnrect_gray_corner05 = 0x7f020017;
        public static final int btnrect_gray_corner10 = 0x7f020018;
        public static final int btnrect_gray_corner20 = 0x7f020019;
        public static final int btnrect_noraml_corner05 = 0x7f02001a;
        public static final int btntext_gray_corner10_padding30 = 0x7f02001b;
        public static final int btntext_normal_corner10_padding30 = 0x7f02001c;
        public static final int chat_voice_left001 = 0x7f02002e;
        public static final int chat_voice_left002 = 0x7f02002f;
        public static final int chat_voice_left003 = 0x7f020030;
        public static final int chat_voice_right001 = 0x7f020031;
        public static final int chat_voice_right002 = 0x7f020032;
        public static final int chat_voice_right003 = 0x7f020033;
        public static final int chatinput_delete = 0x7f020035;
        public static final int chatinput_division = 0x7f020036;
        public static final int chatinput_image = 0x7f020037;
        public static final int chatinput_slip = 0x7f02003a;
        public static final int chatinput_slip_click = 0x7f02003b;
        public static final int chatinput_speech = 0x7f02003c;
        public static final int chatinput_speech_red = 0x7f02003d;
        public static final int chatinput_status_image = 0x7f02003e;
        public static final int check_delect = 0x7f02003f;
        public static final int clearedittext_close = 0x7f020040;
        public static final int common_btn_selector = 0x7f020041;
        public static final int common_btn_selector_focus = 0x7f020042;
        public static final int common_checkbox_rect = 0x7f020043;
        public static final int common_checkbox_rect_no = 0x7f020044;
        public static final int common_checkbox_rect_yes = 0x7f020045;
        public static final int common_checkbox_round = 0x7f020046;
        public static final int common_checkbox_round_no = 0x7f020047;
        public static final int common_checkbox_round_yes = 0x7f020048;
        public static final int common_dialog_bg = 0x7f020049;
        public static final int common_loading = 0x7f02004a;
        /**下载progressbar*/
        public static final int common_prgress_download_bg = 0x7f02004b;
        public static final int common_prgress_download_current = 0x7f02004c;
        public static final int common_prgress_download_second = 0x7f02004d;
        public static final int common_progressbar_download = 0x7f02004e;
        public static final int common_ratingbar = 0x7f02004f;
        public static final int common_ratingbar_half = 0x7f020050;
        public static final int common_ratingbar_off = 0x7f020051;
        public static final int common_ratingbar_on = 0x7f020052;
        public static final int common_scrollbar = 0x7f020053;
        public static final int common_switch_no = 0x7f020054;
        public static final int common_switch_selector = 0x7f020055;
        public static final int common_switch_yes = 0x7f020056;
        public static final int common_tab_bg = 0x7f020057;
        public static final int common_tab_center = 0x7f020058;
        public static final int common_tab_center_no = 0x7f020059;
        public static final int common_tab_center_yes = 0x7f02005a;
        public static final int common_tab_left = 0x7f02005b;
        public static final int common_tab_left_no = 0x7f02005c;
        public static final int common_tab_left_yes = 0x7f02005d;
        public static final int common_tab_right = 0x7f02005e;
        public static final int common_tab_right_no = 0x7f02005f;
        public static final int common_tab_right_yes = 0x7f020060;
        public static final int common_text_focusgray_selector = 0x7f020061;
        public static final int common_text_focuswhite_selector = 0x7f020062;
        public static final int common_text_whitefocus_selector = 0x7f020063;
        public static final int common_textbg_focuswhite_selector = 0x7f020064;
        public static final int common_upimg_add = 0x7f020065;
        public static final int community_message_delete_icon = 0x7f020066;
        public static final int community_photo_delete_btn = 0x7f020067;
        public static final int community_photo_icon = 0x7f020068;
        public static final int community_post_tip = 0x7f020069;
        public static final int community_praise_no = 0x7f02006a;
        public static final int community_praise_yes = 0x7f02006b;
        public static final int community_reply = 0x7f02006c;
        public static final int default_nodata = 0x7f020074;
        public static final int default_photo = 0x7f020075;
        public static final int default_photo_round = 0x7f020076;
        public static final int default_service_round = 0x7f020077;
        public static final int doctor_qrcode = 0x7f020079;
        public static final int dragsortgridview_appearing = 0x7f02007a;
        public static final int dragsortgridview_disappearing = 0x7f02007b;
        public static final int emoji_del_dafeult = 0x7f02007c;
        public static final int emoji_del_pressed = 0x7f02007d;
        public static final int emoji_delete_selector = 0x7f02007e;
        public static final int emoji_facedot = 0x7f02007f;
        public static final int emoji_facedot_noraml = 0x7f020080;
        public static final int emoji_facedot_selected = 0x7f020081;
        public static final int forumdetail_praise_no = 0x7f020082;
        public static final int forumdetail_praise_yes = 0x7f020083;
        public static final int forumdetail_reply = 0x7f020084;
        public static final int guide_enter_btn = 0x7f020085;
        public static final int healthycircle_camera = 0x7f02008a;
        public static final int healthycircle_comment = 0x7f02008b;
        public static final int healthycircle_comment_blue = 0x7f02008c;
        public static final int healthycircle_edit = 0x7f02008d;
        public static final int healthycircle_like = 0x7f02008e;
        public static final int healthycircle_like_blue = 0x7f02008f;
        public static final int healthycircle_review = 0x7f020090;
        public static final int healthycircle_video = 0x7f020091;
        public static final int healthycircle_video_add = 0x7f020092;
        public static final int healthycircle_video_delete = 0x7f020093;
        public static final int ic_launcher = 0x7f020094;
        public static final int icon_close_gray = 0x7f020097;
        public static final int icon_healthycircle_normal = 0x7f02009e;
        public static final int icon_healthycircle_selected = 0x7f02009f;
        public static final int inquiry_close_ok = 0x7f0200a5;
        public static final int inquiry_closed = 0x7f0200a6;
        public static final int inquiry_dialogue_left = 0x7f0200a8;
        public static final int inquiry_dialogue_right = 0x7f0200a9;
        public static final int inquiry_division = 0x7f0200aa;
        public static final int inquiry_evaluation = 0x7f0200ad;
        public static final int inquiry_evaluation_ok = 0x7f0200ae;
        public static final int inquiry_image = 0x7f0200af;
        public static final int inquiry_man = 0x7f0200b1;
        public static final int inquiry_man_normal = 0x7f0200b2;
        public static final int inquiry_new = 0x7f0200b3;
        public static final int inquiry_prompt = 0x7f0200b4;
        public static final int inquiry_speech = 0x7f0200b5;
        public static final int inquiry_voice_gray = 0x7f0200b7;
        public static final int inquiry_voice_white = 0x7f0200b8;
        public static final int inquiry_waitingforreply = 0x7f0200ba;
        public static final int inquiry_woman = 0x7f0200bb;
        public static final int inquiry_woman_normal = 0x7f0200bc;
        public static final int listselector = 0x7f0200bd;
        public static final int login_type_seletor_text_color = 0x7f0200d5;
        public static final int menutop_mainright_bell = 0x7f0200ef;
        public static final int menutop_mainright_dot = 0x7f0200f0;
        public static final int messagelog_tab_text_selector = 0x7f0200f3;
        public static final int news_add = 0x7f020101;
        public static final int news_collection = 0x7f020102;
        public static final int news_collection_click = 0x7f020103;
        public static final int news_comment = 0x7f020104;
        public static final int news_defaul_max = 0x7f020105;
        public static final int news_defaul_mini = 0x7f020106;
        public static final int news_hot = 0x7f020107;
        public static final int news_like_text_selector = 0x7f020108;
        public static final int news_likeno_click = 0x7f020109;
        public static final int news_likeno_normal = 0x7f02010a;
        public static final int news_likeno_selector = 0x7f02010b;
        public static final int news_likeyes_click = 0x7f02010c;
        public static final int news_likeyes_normal = 0x7f02010d;
        public static final int news_likeyes_selector = 0x7f02010e;
        public static final int news_recommend = 0x7f02010f;
        public static final int news_reply = 0x7f020110;
        public static final int news_search = 0x7f020111;
        public static final int news_search_bg = 0x7f020112;
        public static final int news_top_seletor_text_color = 0x7f020113;
        public static final int news_typesetting_item = 0x7f020114;
        public static final int news_vedio = 0x7f020115;
        public static final int news_warning = 0x7f020116;
        public static final int operateicon_collection = 0x7f020117;
        public static final int operateicon_recommend = 0x7f020118;
        public static final int operateicon_share = 0x7f020119;
        public static final int operateicon_typeface = 0x7f02011a;
        public static final int operatemenu_background = 0x7f02011b;
        public static final int operatemenu_list_normal = 0x7f02011c;
        public static final int operatemenu_list_white = 0x7f02011d;
        public static final int popup_bottom = 0x7f02011e;
        public static final int popup_btn_left = 0x7f02011f;
        public static final int popup_btn_right = 0x7f020120;
        public static final int popup_cancle = 0x7f020121;
        public static final int popup_middle = 0x7f020122;
        public static final int popup_title = 0x7f020123;
        public static final int popup_top = 0x7f020124;
        public static final int pulltorefresh_default_ptr_flip = 0x7f020125;
        public static final int pulltorefresh_default_ptr_rotate = 0x7f020126;
        public static final int pulltorefresh_indicator_arrow = 0x7f020127;
        public static final int pulltorefresh_indicator_bg_bottom = 0x7f020128;
        public static final int pulltorefresh_indicator_bg_top = 0x7f020129;
        public static final int resident_qrcode = 0x7f02012c;
        public static final int round_checkbox_img = 0x7f02012d;
        public static final int seach = 0x7f02012e;
        public static final int service_gray_left = 0x7f020130;
        public static final int service_gray_right = 0x7f020131;
        public static final int service_left_arrow_selector = 0x7f020134;
        public static final int service_normal_left = 0x7f020135;
        public static final int service_normal_right = 0x7f020136;
        public static final int service_right_arrow_selector = 0x7f020138;
        public static final int sidebar_bg_focus = 0x7f02013b;
        public static final int sidebar_bg_normal = 0x7f02013c;
        public static final int sidebar_bg_selector = 0x7f02013d;
        public static final int sidebar_dialogtext_bg = 0x7f02013e;
        public static final int slidingmenu_bg = 0x7f02013f;
        public static final int small_video_icon_default = 0x7f020140;
        public static final int sqyy_follow_add = 0x7f020141;
        public static final int sqyy_follow_delete = 0x7f020142;
        public static final int sqyy_follow_normal = 0x7f020143;
        public static final int sqyy_follow_selected = 0x7f020144;
        public static final int tab_guide_focus = 0x7f020147;
        public static final int tab_guide_losefocus = 0x7f020148;
        public static final int tab_guide_selector = 0x7f020149;
        public static final int tabmain_text_selector = 0x7f02014a;
        public static final int textfield_default = 0x7f02014b;
        public static final int textfield_padding30 = 0x7f02014c;
        public static final int toasttip_fail = 0x7f02014d;
        public static final int toasttip_success = 0x7f02014e;
        /**友盟*/
        public static final int umeng_socialize_action_back = 0x7f02014f;
        public static final int umeng_socialize_action_back_normal = 0x7f020150;
        public static final int umeng_socialize_action_back_selected = 0x7f020151;
        public static final int umeng_socialize_at_button = 0x7f020152;
        public static final int umeng_socialize_at_normal = 0x7f020153;
        public static final int umeng_socialize_at_selected = 0x7f020154;
        public static final int umeng_socialize_bind_bg = 0x7f020155;
        public static final int umeng_socialize_button_blue = 0x7f020156;
        public static final int umeng_socialize_button_grey = 0x7f020157;
        public static final int umeng_socialize_button_grey_blue = 0x7f020158;
        public static final int umeng_socialize_button_login = 0x7f020159;
        public static final int umeng_socialize_button_login_normal = 0x7f02015a;
        public static final int umeng_socialize_button_login_pressed = 0x7f02015b;
        public static final int umeng_socialize_button_red = 0x7f02015c;
        public static final int umeng_socialize_button_red_blue = 0x7f02015d;
        public static final int umeng_socialize_button_white = 0x7f02015e;
        public static final int umeng_socialize_button_white_blue = 0x7f02015f;
        public static final int umeng_socialize_default_avatar = 0x7f020160;
        public static final int umeng_socialize_douban_off = 0x7f020161;
        public static final int umeng_socialize_douban_on = 0x7f020162;
        public static final int umeng_socialize_facebook = 0x7f020163;
        public static final int umeng_socialize_fetch_image = 0x7f020164;
        public static final int umeng_socialize_follow_check = 0x7f020165;
        public static final int umeng_socialize_follow_off = 0x7f020166;
        public static final int umeng_socialize_follow_on = 0x7f020167;
        public static final int umeng_socialize_google = 0x7f020168;
        public static final int umeng_socialize_light_bar_bg = 0x7f020169;
        public static final int umeng_socialize_light_bar_bg_pad = 0x7f02016a;
        public static final int umeng_socialize_location_ic = 0x7f02016b;
        public static final int umeng_socialize_location_off = 0x7f02016c;
        public static final int umeng_socialize_location_on = 0x7f02016d;
        public static final int umeng_socialize_nav_bar_bg = 0x7f02016e;
        public static final int umeng_socialize_nav_bar_bg_pad = 0x7f02016f;
        public static final int umeng_socialize_oauth_check = 0x7f020170;
        public static final int umeng_socialize_oauth_check_off = 0x7f020171;
        public static final int umeng_socialize_oauth_check_on = 0x7f020172;
        public static final int umeng_socialize_qq_off = 0x7f020173;
        public static final int umeng_socialize_qq_on = 0x7f020174;
        public static final int umeng_socialize_qzone_off = 0x7f020175;
        public static final int umeng_socialize_qzone_on = 0x7f020176;
        public static final int umeng_socialize_refersh = 0x7f020177;
        public static final int umeng_socialize_renren_off = 0x7f020178;
        public static final int umeng_socialize_renren_on = 0x7f020179;
        public static final int umeng_socialize_search_icon = 0x7f02017a;
        public static final int umeng_socialize_shape_solid_black = 0x7f02017b;
        public static final int umeng_socialize_shape_solid_grey = 0x7f02017c;
        public static final int umeng_socialize_share_music = 0x7f02017d;
        public static final int umeng_socialize_share_pic = 0x7f02017e;
        public static final int umeng_socialize_share_to_button = 0x7f02017f;
        public static final int umeng_socialize_share_transparent_corner = 0x7f020180;
        public static final int umeng_socialize_share_video = 0x7f020181;
        public static final int umeng_socialize_shareboard_item_background = 0x7f020182;
        public static final int umeng_socialize_sidebar_normal = 0x7f020183;
        public static final int umeng_socialize_sidebar_selected = 0x7f020184;
        public static final int umeng_socialize_sidebar_selector = 0x7f020185;
        public static final int umeng_socialize_sina_off = 0x7f020186;
        public static final int umeng_socialize_sina_on = 0x7f020187;
        public static final int umeng_socialize_sms_off = 0x7f020188;
        public static final int umeng_socialize_sms_on = 0x7f020189;
        public static final int umeng_socialize_title_back_bt = 0x7f02018a;
        public static final int umeng_socialize_title_back_bt_normal = 0x7f02018b;
        public static final int umeng_socialize_title_back_bt_selected = 0x7f02018c;
        public static final int umeng_socialize_title_right_bt = 0x7f02018d;
        public static final int umeng_socialize_title_right_bt_normal = 0x7f02018e;
        public static final int umeng_socialize_title_right_bt_selected = 0x7f02018f;
        public static final int umeng_socialize_title_tab_button_left = 0x7f020190;
        public static final int umeng_socialize_title_tab_button_right = 0x7f020191;
        public static final int umeng_socialize_title_tab_left_normal = 0x7f020192;
        public static final int umeng_socialize_title_tab_left_pressed = 0x7f020193;
        public static final int umeng_socialize_title_tab_right_normal = 0x7f020194;
        public static final int umeng_socialize_title_tab_right_pressed = 0x7f020195;
        public static final int umeng_socialize_twitter = 0x7f020196;
        public static final int umeng_socialize_tx_off = 0x7f020197;
        public static final int umeng_socialize_tx_on = 0x7f020198;
        public static final int umeng_socialize_wechat = 0x7f020199;
        public static final int umeng_socialize_wechat_gray = 0x7f02019a;
        public static final int umeng_socialize_window_shadow_pad = 0x7f02019b;
        public static final int umeng_socialize_wxcircle = 0x7f02019c;
        public static final int umeng_socialize_wxcircle_gray = 0x7f02019d;
        public static final int umeng_socialize_x_button = 0x7f02019e;
        /**图片相关*/
        public static final int upimg_addpic_unfocused = 0x7f02019f;
        public static final int upimg_btn = 0x7f0201a0;
        public static final int upimg_default_nodata = 0x7f0201a1;
        public static final int upimg_dialog = 0x7f0201a2;
        public static final int upimg_dialog_bottom = 0x7f0201a3;
        public static final int upimg_dialog_middle = 0x7f0201a4;
        public static final int upimg_dialog_top = 0x7f0201a5;
        public static final int upimg_image_selected = 0x7f0201a6;
        public static final int upimg_image_selector = 0x7f0201a7;
        public static final int upimg_image_unselected = 0x7f0201a8;
        public static final int upimg_menutop_left = 0x7f0201a9;
        /**录音相关图片*/
        public static final int voice_recording01 = 0x7f0201ab;
        public static final int voice_recording02 = 0x7f0201ac;
        public static final int voice_recording03 = 0x7f0201ad;
        public static final int voice_recording04 = 0x7f0201ae;
        public static final int voice_recording05 = 0x7f0201af;
        public static final int voice_recording_bg = 0x7f0201b0;
        public static final int voice_recording_cancle = 0x7f0201b1;
        public static final int xlistview_arrow_down = 0x7f0201b2;
        public static final int xlistview_arrow_up = 0x7f0201b3;
        public static final int xmppinput_edittextbg = 0x7f0201b4;
        public static final int xmppinput_face = 0x7f0201b5;
        public static final int xmppinput_facedot = 0x7f0201b6;
        public static final int xmppinput_facedot_noraml = 0x7f0201b7;
        public static final int xmppinput_facedot_selected = 0x7f0201b8;
        public static final int xmppinput_sendmsg_more = 0x7f0201b9;
        public static final int xmppinput_sendmsg_normal = 0x7f0201ba;
        public static final int xmppinput_sendmsg_seletor = 0x7f0201bb;
        public static final int xmppinput_sendsound_selector = 0x7f0201bc;
        public static final int xmppinput_speech_no = 0x7f0201bd;
        public static final int xmppinput_speech_ok = 0x7f0201be;
        public static final int xmppinput_speechbg = 0x7f0201bf;
        public static final int xmppinput_speechbg_ok = 0x7f0201c0;
        public static final int xmppinput_speechbg_selector = 0x7f0201c1;
        public static final int ykt_baby_small = 0x7f0201cb;
        public static final int ykt_button_lightblue = 0x7f0201cc;
        public static final int ykt_button_normal = 0x7f0201cd;
        public static final int ykt_doctor_small = 0x7f0201ce;
        public static final int ykt_man_small = 0x7f0201cf;
        public static final int ykt_reddot = 0x7f0201d1;
        public static final int ykt_woman_small = 0x7f0201d2;
        public static final int zxing_barcode_cancel_normal = 0x7f0201d3;
        public static final int zxing_barcode_cancel_pressed = 0x7f0201d4;
        public static final int zxing_barcode_cancle_selector = 0x7f0201d5;
        public static final int zxing_barcode_gallery_selector = 0x7f0201d6;
        public static final int zxing_barcode_laser = 0x7f0201d7;
        public static final int zxing_barcode_local_pic_bg_normal = 0x7f0201d8;
        public static final int zxing_barcode_local_pic_bg_pressed = 0x7f0201d9;
        public static final int zxing_barcode_torch_off = 0x7f0201da;
        public static final int zxing_barcode_torch_on = 0x7f0201db;
        public static final int zxing_barcode_torch_selector = 0x7f0201dc;
    }

    public static final class id {
        public static final int Imagetab_viewPager = 0x7f0a017a;
        public static final int MenuItem01 = 0x7f0a011b;
        public static final int MenuItem01_Image = 0x7f0a0158;
        public static final int MenuItem01_Text = 0x7f0a011c;
        public static final int MenuItem02 = 0x7f0a011d;
        public static final int MenuItem02_Image = 0x7f0a0159;
        public static final int MenuItem02_Text = 0x7f0a011e;
        public static final int NewsListView = 0x7f0a0130;
        public static final int RelasePost = 0x7f0a00d9;
        public static final int aboutView = 0x7f0a01f4;
        public static final int accountET = 0x7f0a0034;
        public static final int accountSetView = 0x7f0a01ed;
        public static final int accountTV = 0x7f0a01ee;
        public static final int accountTv = 0x7f0a01eb;
        public static final int account_setTip = 0x7f0a01ea;
        public static final int addDrugBtn = 0x7f0a00b5;
        public static final int addPhoto = 0x7f0a0186;
        public static final int ageTv = 0x7f0a00a9;
        public static final int appLogoTv = 0x7f0a0031;
        public static final int areaTv = 0x7f0a00aa;
        public static final int authCodeBtn = 0x7f0a0178;
        public static final int authCodeET = 0x7f0a0177;
        public static final int auto_focus = 0x7f0a000d;
        public static final int backBtn = 0x7f0a0077;
        public static final int bannerViewPager = 0x7f0a0146;
        public static final int beizhuET = 0x7f0a00b7;
        public static final int birthday_over = 0x7f0a008f;
        public static final int birthday_pop_layout = 0x7f0a008d;
        public static final int birthday_text = 0x7f0a008e;
        public static final int both = 0x7f0a0019;
        public static final int bottom = 0x7f0a0027;
        /*zxing*/
        public static final int btn_add_qrcode = 0x7f0a029f;
        public static final int btn_scan_barcode = 0x7f0a029c;
        public static final int center = 0x7f0a002e;
        public static final int chat_container = 0x7f0a005e;
        /*chatinputview*/
        public static final int chat_container_speech = 0x7f0a0061;
        public static final int chat_container_text = 0x7f0a005f;
        public static final int chat_contentET = 0x7f0a0060;
        public static final int chat_divisionImg = 0x7f0a0064;
        public static final int chat_sendimage = 0x7f0a0063;
        public static final int chat_sendspeech = 0x7f0a0065;
        public static final int chat_sendspeech_textdel = 0x7f0a0062;
        public static final int chat_sendtext = 0x7f0a0066;
        public static final int chat_speechstatus_image = 0x7f0a005c;
        public static final int chat_speechstatus_time = 0x7f0a005d;
        public static final int chatinputview = 0x7f0a006a;
        public static final int checkBox = 0x7f0a01f9;
        public static final int checkUpdate = 0x7f0a01f1;
        public static final int checkUpdate_status = 0x7f0a01f2;
        public static final int clearCashView = 0x7f0a01f5;
        public static final int clickRemove = 0x7f0a0022;
        public static final int commentBtn = 0x7f0a00dc;
        public static final int commentET = 0x7f0a0183;
        public static final int commentImg = 0x7f0a00df;
        public static final int commonListView = 0x7f0a0037;
        public static final int common_bell_container = 0x7f0a0115;
        public static final int common_bell_text = 0x7f0a0114;
        public static final int common_indicator = 0x7f0a007e;
        public static final int common_testtv = 0x7f0a007f;
        public static final int common_text = 0x7f0a0080;
        public static final int common_textmenu_01 = 0x7f0a0081;
        public static final int common_textmenudes_01 = 0x7f0a0082;
        public static final int common_viewPager = 0x7f0a007d;
        public static final int common_webview = 0x7f0a0083;
        public static final int completeTV = 0x7f0a018f;
        public static final int confirmBtn = 0x7f0a0036;
        public static final int confirmET = 0x7f0a01ec;
        public static final int container_baseact = 0x7f0a0111;
        public static final int container_basechat = 0x7f0a0069;
        public static final int container_baseloading = 0x7f0a0112;
        public static final int contentET = 0x7f0a010b;
        public static final int contentTv = 0x7f0a0046;
        public static final int converList = 0x7f0a010d;
        public static final int cycleHealthImageView = 0x7f0a008b;
        public static final int cycleHealthReplyView = 0x7f0a008c;
        public static final int cycleitem_contentTv = 0x7f0a0089;
        public static final int cycleitem_headerIv = 0x7f0a0087;
        public static final int cycleitem_moreTv = 0x7f0a008a;
        public static final int cycleitem_nameTv = 0x7f0a0088;
        public static final int decode = 0x7f0a000e;
        public static final int decode_failed = 0x7f0a000f;
        public static final int decode_succeeded = 0x7f0a0010;
        public static final int deleteBtn = 0x7f0a0042;
        public static final int dialog_cancle = 0x7f0a0070;
        public static final int dialog_list = 0x7f0a0175;
        public static final int dialog_listitem_image = 0x7f0a0095;
        public static final int dialog_listitem_text = 0x7f0a0094;
        public static final int dialog_main = 0x7f0a006c;
        public static final int dialog_progressbar = 0x7f0a0072;
        public static final int dialog_submit = 0x7f0a0071;
        public static final int dialog_textdes = 0x7f0a006f;
        public static final int dialog_tip = 0x7f0a006d;
        public static final int dialog_title = 0x7f0a006e;
        public static final int dialogloading_text = 0x7f0a0073;
        public static final int disabled = 0x7f0a001a;
        public static final int divilder_view = 0x7f0a00e0;
        public static final int drugList = 0x7f0a00b6;
        public static final int drugName = 0x7f0a00a4;
        public static final int drugTimes = 0x7f0a00a5;
        public static final int drugValue = 0x7f0a00a6;
        public static final int dynamic_linearlayout = 0x7f0a0074;
        public static final int edt_content = 0x7f0a013f;
        /*emoji*/
        public static final int emoji_dotview = 0x7f0a0269;
        public static final int emoji_viewpager = 0x7f0a0268;
        public static final int emojiface_image = 0x7f0a026b;
        public static final int emojiface_layout = 0x7f0a026a;
        public static final int encode_failed = 0x7f0a0011;
        public static final int encode_succeeded = 0x7f0a0012;
        public static final int et_qr_string = 0x7f0a029e;
        public static final int evaluationView = 0x7f0a01f3;
        public static final int exitView = 0x7f0a01f6;
        public static final int fl_inner = 0x7f0a0188;
        public static final int flingRemove = 0x7f0a0023;
        public static final int flip = 0x7f0a0020;
        public static final int floorId = 0x7f0a00dd;
        public static final int footView = 0x7f0a00e9;
        public static final int footerView = 0x7f0a0191;
        public static final int forum_head = 0x7f0a00e2;
        public static final int forum_postContent = 0x7f0a00e7;
        public static final int forum_postImg = 0x7f0a00e8;
        public static final int forum_postTitle = 0x7f0a00e6;
        public static final int forum_publish_time = 0x7f0a00e5;
        public static final int forum_user_name = 0x7f0a00e4;
        public static final int forum_user_photo = 0x7f0a00e3;
        public static final int goToMainBtn = 0x7f0a0105;
        public static final int gridView = 0x7f0a00b4;
        public static final int gridview_current = 0x7f0a0153;
        public static final int gridview_more = 0x7f0a0154;
        public static final int guide_indicator = 0x7f0a0104;
        public static final int guide_viewPager = 0x7f0a0103;
        public static final int headerview = 0x7f0a0190;
        public static final int heightView = 0x7f0a00b2;
        public static final int highXueya = 0x7f0a00ad;
        public static final int horizontal = 0x7f0a002f;
        public static final int houseNum = 0x7f0a01e7;
        public static final int imageView = 0x7f0a017b;
        public static final int indoorServiceView = 0x7f0a01e5;
        public static final int iv_qr_image = 0x7f0a02a0;
        public static final int launch_product_query = 0x7f0a0013;
        public static final int lay_down = 0x7f0a002b;
        public static final int layout_focus = 0x7f0a013e;
        public static final int layout_normal = 0x7f0a0141;
        public static final int layout_selector = 0x7f0a0143;
        public static final int left = 0x7f0a0028;
        public static final int leftView = 0x7f0a00ea;
        public static final int leftViewIV = 0x7f0a00eb;
        public static final int leftViewImg = 0x7f0a0193;
        public static final int leftViewTV = 0x7f0a00ec;
        public static final int line_sex = 0x7f0a0090;
        public static final int linkMan = 0x7f0a01dd;
        public static final int linkManName = 0x7f0a01de;
        public static final int linkManPhone = 0x7f0a01df;
        public static final int listview = 0x7f0a0076;
        public static final int login_viewPager = 0x7f0a0079;
        public static final int logo_IV = 0x7f0a0067;
        public static final int lowXueya = 0x7f0a00ac;
        public static final int lv_image_commit = 0x7f0a013b;
        public static final int lv_image_des = 0x7f0a0149;
        public static final int lv_image_title = 0x7f0a0129;
        public static final int lv_subject_addPic = 0x7f0a00d7;
        public static final int lv_subject_content = 0x7f0a00d6;
        public static final int lv_subject_forumTitle = 0x7f0a00f6;
        public static final int lv_subject_forumView = 0x7f0a00f5;
        public static final int lv_subject_head = 0x7f0a00ca;
        public static final int lv_subject_hotTips = 0x7f0a00f7;
        public static final int lv_subject_middle = 0x7f0a00d4;
        public static final int lv_subject_postView = 0x7f0a00c9;
        public static final int lv_subject_publish_time = 0x7f0a00cd;
        public static final int lv_subject_title = 0x7f0a00d5;
        public static final int lv_subject_transView = 0x7f0a00d1;
        public static final int lv_subject_trans_icon = 0x7f0a00d2;
        public static final int lv_subject_trans_item = 0x7f0a00d3;
        public static final int lv_subject_user_name = 0x7f0a00cc;
        public static final int lv_subject_user_photo = 0x7f0a00cb;
        public static final int lv_subject_zanView = 0x7f0a00ce;
        public static final int lv_subject_zan_icon = 0x7f0a00cf;
        public static final int lv_subject_zan_item = 0x7f0a00d0;
        /*lv_text*/
        public static final int lv_text_Tv = 0x7f0a014f;
        public static final int lv_text_content = 0x7f0a0116;
        public static final int lv_text_des = 0x7f0a0118;
        public static final int lv_text_name = 0x7f0a012a;
        public static final int lv_text_rcomment = 0x7f0a013c;
        public static final int lv_text_time = 0x7f0a0117;
        public static final int lv_text_title = 0x7f0a0125;
        public static final int mXListView = 0x7f0a0131;
        public static final int manualOnly = 0x7f0a001b;
        /*menutop*/
        public static final int menutop_center = 0x7f0a0006;
        public static final int menutop_left = 0x7f0a0004;
        public static final int menutop_right = 0x7f0a0005;
        public static final int menutop_right_btn = 0x7f0a007a;
        public static final int myXListView = 0x7f0a00d8;
        public static final int mymenutop = 0x7f0a0007;
        public static final int myviewpager = 0x7f0a013d;
        public static final int nameTv = 0x7f0a0097;
        public static final int newsHeader_IV_Like = 0x7f0a0135;
        public static final int newsHeader_IV_LikeNo = 0x7f0a0138;
        public static final int newsHeader_LeftView = 0x7f0a0134;
        public static final int newsHeader_RightView = 0x7f0a0137;
        public static final int newsHeader_TV_Like = 0x7f0a0136;
        public static final int newsHeader_TV_LikeNo = 0x7f0a0139;
        public static final int newsHeader_TV_commentnum = 0x7f0a013a;
        public static final int newsHeader_TV_des = 0x7f0a0133;
        public static final int newsHeader_TV_title = 0x7f0a0132;
        public static final int newsPiclistContainer = 0x7f0a0145;
        public static final int newsparent_container = 0x7f0a014e;
        public static final int newsparent_indicator = 0x7f0a014a;
        public static final int newsparent_tab01 = 0x7f0a014c;
        public static final int newsparent_tab02 = 0x7f0a014d;
        public static final int newsparent_viewpager = 0x7f0a014b;
        public static final int newstab_indicator = 0x7f0a0150;
        public static final int newstab_setting = 0x7f0a0152;
        public static final int newstab_viewPager = 0x7f0a0151;
        public static final int nickname = 0x7f0a00db;
        public static final int noResultView = 0x7f0a012f;
        public static final int nodata_image = 0x7f0a0155;
        public static final int nodata_text = 0x7f0a0156;
        public static final int none = 0x7f0a002d;
        public static final int noticeBtn = 0x7f0a00c8;
        public static final int onDown = 0x7f0a0024;
        public static final int onLongPress = 0x7f0a0025;
        public static final int onMove = 0x7f0a0026;
        public static final int orderTime = 0x7f0a01e9;
        public static final int passwordET = 0x7f0a0035;
        public static final int passwordSetView = 0x7f0a01ef;
        public static final int phoneNumET = 0x7f0a0176;
        public static final int photoDelBtn = 0x7f0a0187;
        public static final int photoView = 0x7f0a0185;
        public static final int pop_img01 = 0x7f0a0266;
        public static final int pop_main = 0x7f0a0265;
        public static final int pop_text01 = 0x7f0a0267;
        public static final int postReport01 = 0x7f0a00f1;
        public static final int postReport02 = 0x7f0a00f2;
        public static final int postReport03 = 0x7f0a00f3;
        public static final int postReport04 = 0x7f0a00f4;
        public static final int progress_bar_parent = 0x7f0a021e;
        public static final int protocolTV = 0x7f0a0179;
        public static final int publish_date = 0x7f0a00de;
        public static final int pullDownFromTop = 0x7f0a001c;
        public static final int pullFromEnd = 0x7f0a001d;
        public static final int pullFromStart = 0x7f0a001e;
        public static final int pullUpFromBottom = 0x7f0a001f;
        public static final int pull_out = 0x7f0a002c;
        public static final int pull_to_refresh_header_text = 0x7f0a018c;
        public static final int pull_to_refresh_image = 0x7f0a0189;
        public static final int pull_to_refresh_progress = 0x7f0a018a;
        public static final int pull_to_refresh_sub_text = 0x7f0a018e;
        public static final int pull_to_refresh_text = 0x7f0a018d;
        public static final int qrcodeIv = 0x7f0a0033;
        public static final int quit = 0x7f0a0014;
        public static final int rContent = 0x7f0a00e1;
        public static final int restart_preview = 0x7f0a0015;
        public static final int return_scan_result = 0x7f0a0016;
        public static final int right = 0x7f0a0029;
        public static final int rightView = 0x7f0a00ed;
        public static final int rightViewIV = 0x7f0a00ee;
        public static final int rightViewImg = 0x7f0a0194;
        public static final int rightViewTV = 0x7f0a00ef;
        public static final int rotate = 0x7f0a0021;
        public static final int searchEt = 0x7f0a0148;
        public static final int searchView = 0x7f0a0147;
        public static final int search_book_contents_failed = 0x7f0a0017;
        public static final int search_book_contents_succeeded = 0x7f0a0018;
        public static final int sendBtn = 0x7f0a0184;
        public static final int serviceAddress = 0x7f0a01e1;
        public static final int serviceDoctor = 0x7f0a01e4;
        public static final int serviceIndoor = 0x7f0a01e6;
        public static final int serviceName = 0x7f0a01e3;
        public static final int serviceObject = 0x7f0a01e2;
        public static final int servicePrice = 0x7f0a01e8;
        public static final int serviceTime = 0x7f0a01e0;
        public static final int sexImg = 0x7f0a00a7;
        public static final int sexTv = 0x7f0a00a8;
        public static final int shareView = 0x7f0a01f0;
        public static final int slidingmenu = 0x7f0a0113;
        public static final int slidingmenu_center = 0x7f0a0008;
        public static final int slidingmenu_clickleft = 0x7f0a000b;
        public static final int slidingmenu_clickright = 0x7f0a000c;
        public static final int slidingmenu_left = 0x7f0a0009;
        public static final int slidingmenu_right = 0x7f0a000a;
        public static final int sourceTV = 0x7f0a0068;
        public static final int speechdel_indicator = 0x7f0a006b;
        public static final int stringadapter_listitem_text = 0x7f0a007b;
        public static final int stringadapter_listitem_image = 0x7f0a007c;
        public static final int subjectDes = 0x7f0a00c7;
        public static final int subjectLogo = 0x7f0a00c5;
        public static final int subjectName = 0x7f0a00c6;
        public static final int surfaceview = 0x7f0a012e;
        public static final int tab_lineview = 0x7f0a0122;
        public static final int tab_main_text = 0x7f0a01fa;
        public static final int tab_text = 0x7f0a0121;
        public static final int takePicBtn = 0x7f0a0182;
        public static final int tanghuaET = 0x7f0a00b1;
        public static final int tanghuaView = 0x7f0a00b0;
        public static final int textTv = 0x7f0a01b6;
        public static final int text_click = 0x7f0a0142;
        public static final int text_comment = 0x7f0a0144;
        public static final int text_content = 0x7f0a004e;
        public static final int text_submit = 0x7f0a0140;
        public static final int timeSelect_Cancle = 0x7f0a017c;
        public static final int timeSelect_Submit = 0x7f0a017e;
        public static final int timeSelect_Title = 0x7f0a017d;
        public static final int timeTV = 0x7f0a0043;
        public static final int timeTv = 0x7f0a00a3;
        public static final int titleET = 0x7f0a010a;
        public static final int titleTV = 0x7f0a0059;
        public static final int titleTv = 0x7f0a01b4;
        public static final int top = 0x7f0a002a;
        public static final int tv_scan_result = 0x7f0a029d;
        public static final int typeName = 0x7f0a003c;
        public static final int type_indicator = 0x7f0a0078;
        public static final int uploadImg = 0x7f0a0192;
        public static final int userlogo = 0x7f0a00da;
        public static final int valueET = 0x7f0a0075;
        public static final int versionTV = 0x7f0a0032;
        public static final int vertical = 0x7f0a0030;
        public static final int webView = 0x7f0a021d;
        public static final int weightET = 0x7f0a00b3;
        public static final int welcome_image_view = 0x7f0a0246;
        public static final int wheel_date = 0x7f0a017f;
        public static final int wheel_day = 0x7f0a0093;
        public static final int wheel_hour = 0x7f0a0180;
        public static final int wheel_minitue = 0x7f0a0181;
        public static final int wheel_month = 0x7f0a0092;
        public static final int wheel_year = 0x7f0a0091;
        public static final int xmppchatinputview = 0x7f0a0264;
        public static final int xmppinput_chatmore_dotview = 0x7f0a026d;
        public static final int xmppinput_chatmore_viewpager = 0x7f0a026c;
        public static final int xmppinput_chatmoreview = 0x7f0a0278;
        public static final int xmppinput_container_face = 0x7f0a0276;
        public static final int xmppinput_container_speech = 0x7f0a0273;
        public static final int xmppinput_container_textface = 0x7f0a0270;
        public static final int xmppinput_emojiview = 0x7f0a0277;
        public static final int xmppinput_face_image = 0x7f0a0272;
        public static final int xmppinput_moreitem_image = 0x7f0a026e;
        public static final int xmppinput_selector_textsound = 0x7f0a026f;
        public static final int xmppinput_sendmsg = 0x7f0a0275;
        public static final int xmppinput_sendspeech_text = 0x7f0a0274;
        public static final int xmppinput_text_edt = 0x7f0a0271;
        public static final int xuetangET = 0x7f0a00af;
        public static final int xuetangView = 0x7f0a00ae;
        public static final int xueyaView = 0x7f0a00ab;
        public static final int preview_view = 0x7f0a0294;
        public static final int viewfinder_view = 0x7f0a0295;
        public static final int zxing_btn_cancel = 0x7f0a0296;
        public static final int zxing_btn_Light = 0x7f0a0297;
        public static final int zxing_btn_gallery = 0x7f0a0298;
        public static final int zxing_frame = 0x7f0a0299;
        public static final int zxing_textdes = 0x7f0a029a;
        public static final int zxing_galleryview =  0x7f0a029b;
        public static final int zxing_image = 0x7f0a02a1;
        public static final int zxing_imagelogo = 0x7f0a02a2;
        public static final int zxing_gallery_container = 0x7f0a02a3;
        public static final int zxing_gallery_image = 0x7f0a02a4;
        public static final int zxing_gallery_errordecode= 0x7f0a02a5;
        public static final int zxing_gallery_decoding = 0x7f0a02a6;
        public static final int zxing_popupdismiss= 0x7f0a02a7;
        public static final int gridview = 0x7f0a0000;
        public static final int scrollview = 0x7f0a0002;
        public static final int viewpager = 0x7f0a0003;
        /*webview*/
        public static final int webview = 0x7f0a0001;
        public static final int umeng_socialize_bind_tel = 0x7f0a020e;
        public static final int umeng_socialize_bind_qzone = 0x7f0a020d;
        public static final int umeng_socialize_bind_sina = 0x7f0a020f;
        public static final int umeng_socialize_bind_renren = 0x7f0a0210;
        public static final int umeng_socialize_bind_douban = 0x7f0a0211;
        public static final int umeng_socialize_bind_no_tip = 0x7f0a0212;
        public static final int umeng_socialize_bind_cancel = 0x7f0a0213;
        public static final int umeng_socialize_platforms_lv = 0x7f0a0207;
        public static final int umeng_socialize_platforms_lv_second = 0x7f0a0208;
        public static final int umeng_socialize_tipinfo = 0x7f0a0209;
        public static final int umeng_socialize_share_info = 0x7f0a0206;
        public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0a0219;
        public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0a0203;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0a0202;
        public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0a0204;
        public static final int umeng_socialize_alert_footer = 0x7f0a020b;
        public static final int umeng_socialize_alert_body = 0x7f0a020a;
        public static final int umeng_socialize_alert_button = 0x7f0a020c;
        public static final int umeng_socialize_first_area_title = 0x7f0a0215;
        public static final int umeng_socialize_first_area = 0x7f0a0216;
        public static final int umeng_socialize_second_area_title = 0x7f0a0217;
        public static final int umeng_socialize_second_area = 0x7f0a0218;
        public static final int umeng_xp_ScrollView = 0x7f0a0214;
        public static final int umeng_socialize_list_recently_fds_root = 0x7f0a01fc;
        public static final int umeng_socialize_switcher = 0x7f0a01fb;
        public static final int umeng_socialize_list_fds = 0x7f0a01fd;
        public static final int umeng_socialize_list_progress = 0x7f0a01fe;
        public static final int umeng_socialize_list_fds_root = 0x7f0a01ff;
        public static final int umeng_socialize_avatar_imv = 0x7f0a0200;
        public static final int umeng_socialize_text_view = 0x7f0a0201;
        public static final int umeng_socialize_title = 0x7f0a0205;
        public static final int umeng_socialize_follow = 0x7f0a021b;
        public static final int umeng_socialize_follow_check = 0x7f0a021c;
        public static final int umeng_socialize_spinner_txt = 0x7f0a0230;
        public static final int umeng_socialize_spinner_img = 0x7f0a022f;
        public static final int umeng_socialize_titlebar = 0x7f0a021a;
        public static final int umeng_socialize_follow_layout = 0x7f0a0222;
        public static final int umeng_socialize_share_root = 0x7f0a021f;
        public static final int umeng_socialize_share_titlebar = 0x7f0a0220;
        public static final int umeng_socialize_share_bottom_area = 0x7f0a0221;
        public static final int umeng_socialize_share_location = 0x7f0a0223;
        public static final int umeng_socialize_location_ic = 0x7f0a0224;
        public static final int umeng_socialize_location_progressbar = 0x7f0a0225;
        public static final int umeng_socialize_share_at = 0x7f0a0226;
        public static final int umeng_socialize_share_image = 0x7f0a0227;
        public static final int umeng_socialize_share_previewImg = 0x7f0a0228;
        public static final int umeng_socialize_share_previewImg_remove = 0x7f0a0229;
        public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0a022a;
        public static final int umeng_socialize_share_edittext = 0x7f0a022b;
        public static final int umeng_socialize_share_word_num = 0x7f0a022c;
        public static final int umeng_socialize_shareboard_image = 0x7f0a022d;
        public static final int umeng_socialize_shareboard_pltform_name = 0x7f0a022e;
        public static final int umeng_socialize_title_bar_leftBt = 0x7f0a0231;
        public static final int umeng_socialize_title_bar_middleTv = 0x7f0a0232;
        public static final int umeng_socialize_title_bar_middle_tab = 0x7f0a0233;
        public static final int umeng_socialize_title_middle_left = 0x7f0a0234;
        public static final int umeng_socialize_title_middle_right = 0x7f0a0235;
        public static final int umeng_socialize_title_bar_rightBt = 0x7f0a0236;
        public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0a0237;
        public static final int upimg_container = 0x7f0a0238;
        public static final int upimg_container_compress = 0x7f0a0239;
        public static final int upimg_gridview = 0x7f0a023b;
        public static final int upimg_image = 0x7f0a023a;
        public static final int upimg_name = 0x7f0a023c;
        public static final int upimg_count = 0x7f0a023d;
        public static final int upimg_dialog_text = 0x7f0a023e;
        public static final int upimg_btn = 0x7f0a023f;
        public static final int upimg_bgselect = 0x7f0a0240;
        public static final int upimg_popupwindows_camera = 0x7f0a0241;
        public static final int upimg_popupwindows_photo = 0x7f0a0242;
        public static final int upimg_popupwindows_cancel = 0x7f0a0243;
        public static final int upimg_popupwindows_layout = 0x7f0a00f0;
        public static final int upimg_text = 0x7f0a0244;
        public static final int upimg_noscrollgridview = 0x7f0a0245;
        public static final int xlistview_footer_content = 0x7f0a0259;
        public static final int xlistview_footer_text = 0x7f0a025a;
        public static final int xlistview_footer_hint_textview = 0x7f0a025b;
        public static final int xlistview_footer_progressbar = 0x7f0a025d;
        public static final int xlistview_footer_time = 0x7f0a025c;
        public static final int xlistview_footer_arrow = 0x7f0a025e;
        public static final int xlistview_header_content = 0x7f0a018b;
        public static final int xlistview_header_text = 0x7f0a025f;
        public static final int xlistview_header_hint_textview = 0x7f0a0260;
        public static final int xlistview_header_progressbar = 0x7f0a0263;
        public static final int xlistview_header_time = 0x7f0a0261;
        public static final int xlistview_header_arrow = 0x7f0a0262;
    }

    public static final class layout {
        /**AboutApp*/
        public static final int about_app_activity_lay = 0x7f030000;
        public static final int account_login_layout = 0x7f030001;
        public static final int animview = 0x7f030002;
        public static final int area_select_lay = 0x7f030003;
        public static final int chatinputview_layout = 0x7f03000f;
        public static final int collect_news_list_item_lay = 0x7f030010;
        public static final int common_chat_layout = 0x7f030011;
        public static final int common_dialog_appversion = 0x7f030012;
        public static final int common_dialog_appversion_progressbar = 0x7f030013;
        public static final int common_dialog_delete = 0x7f030014;
        public static final int common_dialog_loading = 0x7f030015;
        public static final int common_dynamicadapter_item = 0x7f030016;
        public static final int common_editinput_lay = 0x7f030017;
        public static final int common_exitapp_lay = 0x7f030018;
        public static final int common_listview_lay = 0x7f030019;
        public static final int common_listview_lay_nodivider = 0x7f03001a;
        public static final int common_login_activity_layout = 0x7f03001b;
        public static final int common_menuright_btn = 0x7f03001c;
        public static final int common_stringadapter_item = 0x7f03001d;
        public static final int common_tab_viewpager = 0x7f03001e;
        public static final int common_test = 0x7f03001f;
        public static final int common_textview_lay = 0x7f030020;
        /**公用菜单*/
        public static final int common_textview_operatemenu = 0x7f030021;
        public static final int common_webview = 0x7f030022;
        public static final int cyclehealth_image_3 = 0x7f030024;
        public static final int cyclehealth_image_one = 0x7f030025;
        public static final int cyclehealth_replay = 0x7f030026;
        public static final int cyclehealthitem_text = 0x7f030027;
        public static final int data_birthday_popu = 0x7f030028;
        public static final int dialog_list_item_layout = 0x7f030029;
        public static final int drug_add_dialog_lay = 0x7f03002c;
        public static final int electron_followup_detail_activity_lay = 0x7f03002d;
        public static final int forum_header = 0x7f030030;
        public static final int forum_item = 0x7f030031;
        /**论坛相关*/
        public static final int forum_layout = 0x7f030032;
        public static final int forum_post_item = 0x7f030033;
        public static final int forumpost_header = 0x7f030034;
        public static final int forumpost_layout = 0x7f030035;
        /*isReport Dialog*/
        public static final int forumpost_report_dialog = 0x7f030036;
        public static final int forumsubject_item = 0x7f030037;
        public static final int froumsubject_layout = 0x7f030038;
        public static final int guide_act = 0x7f030043;
        public static final int guide_view = 0x7f030044;
        /**登录界面*/
        public static final int login_tab_bar = 0x7f030049;
        public static final int login_type_tab_top = 0x7f03004a;
        public static final int main_app_act = 0x7f03004b;
        public static final int main_app_act_focus = 0x7f03004c;
        public static final int main_slidingmenu_layout = 0x7f03004d;
        public static final int maintab_layout = 0x7f03004f;
        public static final int news_search_result_activity_lay = 0x7f03005a;
        public static final int newscomment_frg = 0x7f03005b;
        public static final int newscomment_frg_header = 0x7f03005c;
        public static final int newscomment_frg_item = 0x7f03005d;
        public static final int newsinfo_act = 0x7f03005e;
        public static final int newsinfo_header_banner_item = 0x7f03005f;
        public static final int newsinfo_header_banner_view = 0x7f030060;
        public static final int newsinfo_item = 0x7f030061;
        public static final int newsinfo_layout = 0x7f030062;
        public static final int newsinfo_tab_guide = 0x7f030064;
        public static final int newsparent_indicator = 0x7f030065;
        public static final int newsparent_layout = 0x7f030066;
        public static final int newsparentlite_layout = 0x7f030067;
        public static final int newstopic_fragment_layout = 0x7f030068;
        public static final int newstopic_item_lay = 0x7f030069;
        public static final int newstopicdetail_act = 0x7f03006a;
        public static final int newstype_layout = 0x7f03006b;
        /**新闻tab指示条*/
        public static final int newstype_tab_slider = 0x7f03006c;
        public static final int newstype_tab_top = 0x7f03006d;
        public static final int newstypesetting_act = 0x7f03006e;
        public static final int newstypesetting_item = 0x7f03006f;
        public static final int nomessge_layout = 0x7f030070;
        /**公用弹出窗口*/
        public static final int operate_menu_post_lay = 0x7f030074;
        public static final int phone_num_login_layout = 0x7f03007a;
        /**图片查看器*/
        public static final int photoview_viewpager_act = 0x7f03007b;
        public static final int photoview_viewpager_item = 0x7f03007c;
        public static final int popup_timeselect_layout = 0x7f03007d;
        /*comment frg*/
        public static final int publish_comment_popwindow_lay = 0x7f03007e;
        public static final int release_post_lay = 0x7f030082;
        public static final int service_order_detail_activity_lay = 0x7f030098;
        public static final int set_account_and_password_layout = 0x7f030099;
        public static final int setting_activity_layout = 0x7f03009a;
        public static final int single_choice_dialog_layout = 0x7f03009c;
        public static final int symptom_drug_item_lay = 0x7f03009f;
        /** Symptom_Drug */
        public static final int symptom_item_lay = 0x7f0300a0;
        public static final int tab_guide = 0x7f0300a1;
        public static final int welcome_act = 0x7f0300be;
        public static final int xlist_common_lay = 0x7f0300c3;
        public static final int xmppchat_layout = 0x7f0300c7;
        public static final int xmppchat_popup_recorder = 0x7f0300c8;
        public static final int xmppinout_emoji_layout = 0x7f0300c9;
        public static final int xmppinout_emoji_layout_item = 0x7f0300ca;
        public static final int xmppinput_more_layout = 0x7f0300cb;
        public static final int xmppinput_more_layout_item = 0x7f0300cc;
        public static final int xmppinputview_layout = 0x7f0300cd;
        /**zxing相关布局文件*/
        public static final int zxing_camera = 0x7f0300d5;
        public static final int zxing_create = 0x7f0300d6;
        public static final int zxing_dialog = 0x7f0300d7;
        public static final int zxing_gallery = 0x7f0300d8;
        public static final int zxing_popup = 0x7f0300d9;
        /*友盟分享*/
        public static final int umeng_bak_at_list = 0x7f0300a3;
        public static final int umeng_bak_at_list_item = 0x7f0300a4;
        public static final int umeng_bak_platform_item_simple = 0x7f0300a5;
        public static final int umeng_bak_platform_selector_dialog = 0x7f0300a6;
        public static final int umeng_socialize_base_alert_dialog = 0x7f0300a7;
        public static final int umeng_socialize_base_alert_dialog_button = 0x7f0300a8;
        public static final int umeng_socialize_bind_select_dialog = 0x7f0300a9;
        public static final int umeng_socialize_failed_load_page = 0x7f0300aa;
        public static final int umeng_socialize_full_alert_dialog = 0x7f0300ab;
        public static final int umeng_socialize_full_alert_dialog_item = 0x7f0300ac;
        public static final int umeng_socialize_full_curtain = 0x7f0300ad;
        public static final int umeng_socialize_oauth_dialog = 0x7f0300ae;
        public static final int umeng_socialize_post_share = 0x7f0300af;
        public static final int umeng_socialize_shareboard_item = 0x7f0300b0;
        public static final int umeng_socialize_simple_spinner_item = 0x7f0300b1;
        public static final int umeng_socialize_titile_bar = 0x7f0300b2;
        /*上传图片*/
        public static final int upimg_act = 0x7f0300b3;
        public static final int upimg_adaper_item = 0x7f0300b4;
        public static final int upimg_bucket_fragment = 0x7f0300b5;
        public static final int upimg_bucket_item = 0x7f0300b6;
        public static final int upimg_dialog_compress = 0x7f0300b7;
        public static final int upimg_image_fragment = 0x7f0300b8;
        public static final int upimg_image_item = 0x7f0300b9;
        public static final int upimg_popupwindows = 0x7f0300ba;
        public static final int upimg_publish_act = 0x7f0300bb;
        public static final int upimg_publish_appact = 0x7f0300bc;
        public static final int upimg_publish_item = 0x7f0300bd;
        public static final int xlist_common_lay_nodivider = 0x7f0300c4;
        public static final int xlistview_footer = 0x7f0300c5;
        public static final int xlistview_header = 0x7f0300c6;
        public static final int maintab_bell = 0x7f03004e;
        public static final int tab_main = 0x7f0300a2;
        public static final int messagelog_tab_slider = 0x7f030054;
        public static final int messagelog_tab_view = 0x7f030055;
        public static final int messagelog_tabview = 0x7f030056;
        public static final int moive_recorder_view = 0x7f030059;
        public static final int pull_to_refresh_header_horizontal = 0x7f03007f;
        public static final int pull_to_refresh_header_vertical = 0x7f030080;
        public static final int pull_to_refresh_tag = 0x7f030081;
    }
    public static final class raw {
        public static final int zxing_beep = 0x7f050000;
    }

    public static final class string {
        public static final int about_app_tip = 0x7f060082;
        public static final int account_match_digit = 0x7f060078;
        public static final int app_name = 0x7f060000;
        public static final int contentDes_image = 0x7f060061;
        public static final int country_news = 0x7f060067;
        public static final int input_code_null = 0x7f060070;
        public static final int input_phone_error = 0x7f06006f;
        public static final int input_phone_null = 0x7f06006e;
        public static final int input_pwd = 0x7f060071;
        public static final int input_pwd_confirm_hint = 0x7f060073;
        public static final int input_pwd_new = 0x7f060072;
        public static final int local_news = 0x7f060068;
        public static final int login_fail = 0x7f060074;
        public static final int login_success = 0x7f060075;
        public static final int match_digit_positive_integer = 0x7f06007c;
        public static final int network_error = 0x7f060063;
        public static final int password_match_digit = 0x7f06007e;
        public static final int phone_match_digit = 0x7f060079;
        public static final int product_introduce_in_chinese = 0x7f060065;
        public static final int product_introduce_in_engish = 0x7f060066;
        public static final int pull_to_refresh_form_top_pull_label = 0x7f060052;
        public static final int pull_to_refresh_form_top_release_label = 0x7f060053;
        public static final int register_fail = 0x7f060076;
        public static final int register_success = 0x7f060077;
        public static final int status_get_phone_exists = 0x7f06006c;
        public static final int status_get_phone_no_exists = 0x7f06006d;
        public static final int status_get_verifycode_error = 0x7f06006b;
        public static final int status_get_verifycode_success = 0x7f06006a;
        public static final int status_sending = 0x7f060069;
        public static final int userlongin_match_digit = 0x7f06007a;
        public static final int userregister_match_digit = 0x7f06007b;
        public static final int userverifycode_match_digit = 0x7f06007d;
        public static final int xlistview_footer_hint_nomoredata = 0x7f06005e;
        public static final int xlistview_footer_hint_normal = 0x7f06005c;
        public static final int xlistview_footer_hint_ready = 0x7f06005d;
        /*listview文字*/
        public static final int xlistview_header_hint_loading = 0x7f06005a;
        public static final int zxing_des = 0x7f060060;
        public static final int network_not_connected = 0x7f060064;
        public static final int loading_waiting_text = 0x7f060062;
        public static final int account_password_login = 0x7f060081;
        public static final int phone_num_login = 0x7f060080;
        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f060026;
        public static final int umeng_socialize_text_authorize = 0x7f060017;
        public static final int umeng_socialize_tip_blacklist = 0x7f06000c;
        public static final int umeng_socialize_text_alipay_key = 0x7f06004f;
        public static final int umeng_socialize_text_qq_zone_key = 0x7f06002f;
        public static final int umeng_socialize_img_des = 0x7f06003a;
        public static final int umeng_socialize_share_content = 0x7f060013;
        public static final int umeng_socialize_tip_loginfailed = 0x7f06000d;
        public static final int umeng_socialize_text_pocket_key = 0x7f060048;
        public static final int umeng_socialize_text_loading_message = 0x7f06002b;
        public static final int umeng_socialize_text_weixin_circle_key = 0x7f060033;
        public static final int umeng_socialize_text_qq_key = 0x7f06002e;
        public static final int umeng_socialize_text_douban_key = 0x7f060031;
        public static final int umeng_socialize_text_kakao_key = 0x7f060050;
        public static final int umeng_socialize_network_break_alert = 0x7f060005;
        public static final int register_notes = 0x7f06007f;
        public static final int umeng_socialize_text_evernote_key = 0x7f060042;
        public static final int umeng_socialize_text_add_custom_platform = 0x7f060034;
        public static final int umeng_socialize_comment = 0x7f060006;
        public static final int umeng_socialize_text_waitting_share = 0x7f060036;
        public static final int umeng_socialize_comment_detail = 0x7f060007;
        public static final int pull_to_refresh_form_top_refreshing_label = 0x7f060054;
        public static final int umeng_socialize_text_yixin_key = 0x7f06003f;
        public static final int umeng_socialize_cancel_btn_str = 0x7f060038;
        public static final int umeng_example_home_btn_plus = 0x7f060035;
        public static final int pull_to_refresh_tap_label = 0x7f060004;
        public static final int umeng_socialize_text_waitting_qzone = 0x7f060028;
        public static final int upimg_compress_progress_text = 0x7f06005f;
        public static final int umeng_socialize_text_waitting_qq = 0x7f060027;
        public static final int umeng_socialize_text_instagram_key = 0x7f060046;
        public static final int umeng_socialize_sms = 0x7f06003d;
        public static final int pull_to_refresh_pull_label = 0x7f060001;
        public static final int pull_to_refresh_release_label = 0x7f060002;
        public static final int umeng_socialize_text_waitting_message = 0x7f06002a;
        public static final int umeng_socialize_text_waitting_yixin = 0x7f060025;
        public static final int umeng_socialize_sina = 0x7f06003e;
        public static final int umeng_socialize_msg_hor = 0x7f060010;
        public static final int umeng_socialize_text_comment_hint = 0x7f06001b;
        public static final int umeng_socialize_text_tencent_key = 0x7f06002c;
        public static final int umeng_socialize_text_friend_list = 0x7f06001c;
        public static final int umeng_socialize_text_sina_key = 0x7f06002d;
        public static final int umeng_socialize_share = 0x7f06003b;
        public static final int umeng_socialize_msg_min = 0x7f06000f;
        public static final int umeng_socialize_msg_sec = 0x7f06000e;
        public static final int pull_to_refresh_refreshing_label = 0x7f060003;
        public static final int umeng_socialize_login_qq = 0x7f060014;
        public static final int umeng_socialize_text_ucenter = 0x7f060019;
        public static final int umeng_socialize_text_weixin_key = 0x7f060032;
        public static final int umeng_socialize_text_waitting_redirect = 0x7f060029;
        public static final int umeng_socialize_mail = 0x7f06003c;
        public static final int umeng_socialize_login = 0x7f060015;
        public static final int umeng_socialize_text_visitor = 0x7f06001d;
        public static final int umeng_socialize_text_waitting = 0x7f060022;
        public static final int umeng_socialize_text_unauthorize = 0x7f060018;
        public static final int umeng_socialize_send_btn_str = 0x7f060039;
        public static final int umeng_socialize_text_ydnote_key = 0x7f060043;
        public static final int xlistview_header_hint_normal = 0x7f060058;
        public static final int umeng_socialize_text_waitting_weixin = 0x7f060023;
        public static final int umeng_socialize_text_line_key = 0x7f06004c;
        public static final int umeng_socialize_text_twitter_key = 0x7f060045;
        public static final int umeng_socialize_text_whatsapp_key = 0x7f06004b;
        public static final int xlistview_header_hint_ready = 0x7f060059;
        public static final int xlistview_header_last_time = 0x7f06005b;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060055;
        public static final int umeng_socialize_text_linkedin_key = 0x7f060049;
        public static final int umeng_socialize_text_flickr_key = 0x7f06004d;
        public static final int umeng_socialize_text_foursquare_key = 0x7f06004a;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060057;
        public static final int umeng_socialize_text_googleplus_key = 0x7f060051;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f060056;
        public static final int umeng_socialize_back = 0x7f060008;
        public static final int umeng_socialize_content_hint = 0x7f060037;
        public static final int umeng_socialize_friends = 0x7f06000a;
        public static final int umeng_socialize_near_At = 0x7f060009;
        public static final int umeng_socialize_send = 0x7f06000b;
        public static final int umeng_socialize_text_choose_account = 0x7f060016;
        public static final int umeng_socialize_text_facebook_key = 0x7f060044;
        public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f060041;
        public static final int umeng_socialize_text_login_fail = 0x7f06001a;
        public static final int umeng_socialize_text_pinterest_key = 0x7f060047;
        public static final int umeng_socialize_text_renren_key = 0x7f060030;
        public static final int umeng_socialize_text_tencent_no_connection = 0x7f06001e;
        public static final int umeng_socialize_text_tencent_no_install = 0x7f060021;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f06001f;
        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f060020;
        public static final int umeng_socialize_text_tumblr_key = 0x7f06004e;
        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f060024;
        public static final int umeng_socialize_text_yixincircle_key = 0x7f060040;
        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f060011;
        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f060012;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        /** Application theme. */
        public static final int AppTheme = 0x7f070001;
        public static final int Theme_UMDefault = 0x7f07000b;
        public static final int Theme_UMDialog = 0x7f07000a;
        /**相关Style设置*/
        public static final int btnStyle = 0x7f070021;
        public static final int btnStyle_Focus = 0x7f070023;
        public static final int btnStyle_Margin = 0x7f070022;
        public static final int dialogStyle_floating = 0x7f070013;
        public static final int dialogStyle_floating_bgdark = 0x7f070014;
        public static final int dialogStyle_fullscreen = 0x7f070015;
        public static final int edtStyle = 0x7f070025;
        public static final int listStyle = 0x7f070010;
        public static final int listStyle_NoDivider = 0x7f070012;
        public static final int lineStyle = 0x7f070017;
        public static final int lineStyle_Vertical = 0x7f070018;
        public static final int lineStyle_Bgcolor = 0x7f07001d;
        public static final int lineStyle_Bgcolor_Vertical = 0x7f07001e;
        public static final int lineStyle_DARK = 0x7f070019;
        public static final int lineStyle_DARK_Vertical = 0x7f07001a;
        public static final int lineStyle_FOCUS = 0x7f07001b;
        public static final int lineStyle_FOCUS_Vertical = 0x7f07001c;
        public static final int lineStyle_Transparent = 0x7f07001f;
        public static final int lineStyle_Transparent_Vertical = 0x7f070020;
        /**自定义进度条*/
        public static final int progressBar_downLoading = 0x7f070024;
        public static final int pullToRefreshText = 0x7f07000f;
        public static final int ratingBarStyle = 0x7f070016;
        public static final int scrollStyle = 0x7f070011;
        public static final int text = 0x7f070026;
        public static final int text_Large = 0x7f07002b;
        public static final int text_Micro = 0x7f070029;
        public static final int text_Middle = 0x7f07002a;
        public static final int text_Small = 0x7f070027;
        public static final int text_SmallVery = 0x7f070028;
        public static final int textSub = 0x7f07002c;
        public static final int textSub_Large = 0x7f070031;
        public static final int textSub_Micro = 0x7f07002f;
        public static final int textSub_Middle = 0x7f070030;
        public static final int textLight = 0x7f070032;
        public static final int textLight_Large = 0x7f070037;
        public static final int textLight_Micro = 0x7f070035;
        public static final int textLight_Middle = 0x7f070036;
        public static final int textSub_Small = 0x7f07002d;
        public static final int textSub_SmallVery = 0x7f07002e;
        public static final int textLight_Small = 0x7f070033;
        public static final int textLight_SmallVery = 0x7f070034;
        public static final int textWhite = 0x7f070044;
        public static final int textWhite_Large = 0x7f070049;
        public static final int textWhite_Micro = 0x7f070047;
        public static final int textWhite_Middle = 0x7f070048;
        public static final int textWhite_Small = 0x7f070045;
        public static final int textWhite_SmallVery = 0x7f070046;
        public static final int textFocus = 0x7f07003e;
        public static final int textFocus_Large = 0x7f070043;
        public static final int textFocus_Micro = 0x7f070041;
        public static final int textFocus_Middle = 0x7f070042;
        public static final int textFocus_Small = 0x7f07003f;
        public static final int textFocus_SmallVery = 0x7f070040;
        public static final int textLable = 0x7f070038;
        public static final int textLable_Large = 0x7f07003d;
        public static final int textLable_Micro = 0x7f07003b;
        public static final int textLable_Middle = 0x7f07003c;
        public static final int textLable_Small = 0x7f070039;
        public static final int textLable_SmallVery = 0x7f07003a;
        public static final int umeng_socialize_action_bar_item_im = 0x7f070003;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f070004;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f070002;
        public static final int umeng_socialize_dialog_anim_fade = 0x7f070008;
        public static final int umeng_socialize_dialog_animations = 0x7f070007;
        /**分享*/
        public static final int umeng_socialize_divider = 0x7f07000c;
        public static final int umeng_socialize_edit_padding = 0x7f07000e;
        public static final int umeng_socialize_list_item = 0x7f07000d;
        public static final int umeng_socialize_popup_dialog = 0x7f070006;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f070005;
        public static final int umeng_socialize_shareboard_animation = 0x7f070009;
    }
    public static final class styleable {
        public static final int[] DotTabStripView = { 0x7f01006b, 0x7f01006c, 0x7f01006d };
        public static final int DotTabStripView_dotImage = 2;
        public static final int DotTabStripView_dotImageMargin = 0;
        public static final int DotTabStripView_dotImageSize = 1;
        public static final int[] DragSortListView = {
                        0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
                        0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
                        0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
                        0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
                        0x7f010023, 0x7f010024 };
        /**
         * <p>This symbol is the offset where the {@link R.attr#collapsed_height}
         * attribute's value can be found in the {@link #DragSortListView} array.
         */
        public static final int DragSortListView_collapsed_height = 0;
        public static final int DragSortListView_click_remove_id = 16;
        public static final int DragSortListView_drag_enabled = 10;
        public static final int DragSortListView_drag_handle_id = 14;
        public static final int DragSortListView_drag_scroll_start = 1;
        public static final int DragSortListView_drag_start_mode = 13;
        public static final int DragSortListView_drop_animation_duration = 9;
        public static final int DragSortListView_fling_handle_id = 15;
        public static final int DragSortListView_float_alpha = 6;
        public static final int DragSortListView_float_background_color = 3;
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        public static final int DragSortListView_remove_animation_duration = 8;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_remove_mode = 4;
        public static final int DragSortListView_slide_shuffle_speed = 7;
        public static final int DragSortListView_sort_enabled = 11;
        public static final int DragSortListView_track_drag_sort = 5;
        public static final int DragSortListView_use_default_controller = 17;
        public static final int[] FloatView = { 0x7f01003c, 0x7f01003d, 0x7f01003e };
        public static final int FloatView_floatview_heightPercent = 2;
        public static final int FloatView_floatview_isEnableFloat = 0;
        public static final int FloatView_floatview_widthPercent = 1;
        public static final int[] FlowGridView = { 0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062 };
        public static final int FlowGridView_flow_column_count = 0;
        public static final int FlowGridView_flow_column_offset = 2;
        public static final int FlowGridView_flow_dividerColor = 3;
        public static final int FlowGridView_flow_dividerHeight = 1;
        public static final int[] MenuTopView = {
                0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
                0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e,
                0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032,/*centerview_clickable*/
                0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,/*menutextsize*/
                0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a,/*bottomline*/
                0x7f01003b };
        public static final int MenuTopView_centerView_Clickable = 11;
        public static final int MenuTopView_imageLeft = 0;
        public static final int MenuTopView_imageLeft_percent = 2;
        public static final int MenuTopView_imageRight = 1;
        public static final int MenuTopView_imageRight_percent = 3;
        public static final int MenuTopView_menuButtomLineColor = 19;
        public static final int MenuTopView_menuButtomLineSize = 20;
        public static final int MenuTopView_menuImageSizePercent = 15;
        public static final int MenuTopView_menuPaddingPercent = 16;
        public static final int MenuTopView_menuPaddinghorizontal = 18;
        public static final int MenuTopView_menuPaddinghorizontalPercent = 17;
        public static final int MenuTopView_menuTextColor = 14;
        public static final int MenuTopView_menuTextSize = 13;
        public static final int MenuTopView_menuText_isBlod = 12;
        public static final int MenuTopView_textCenter = 10;
        public static final int MenuTopView_textLeft = 4;
        public static final int MenuTopView_textLeft_Color = 6;
        public static final int MenuTopView_textLeft_Size = 5;
        public static final int MenuTopView_textRight = 7;
        public static final int MenuTopView_textRight_Color = 9;
        public static final int MenuTopView_textRight_Size = 8;
        public static final int[] Percent_Value = { 0x7f01006e };
        public static final int Percent_Value_perventValue = 0;
        public static final int[] PullToRefresh = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
                0x7f010010, 0x7f010011, 0x7f010012 };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] RepeatView = { 0x7f01006f, 0x7f010070 };
        public static final int RepeatView_RepeatView_image = 1;
        public static final int RepeatView_RepeatView_orientation = 0;
        public static final int[] RulerView = {
                0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083,
                0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087,
                0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b,
                0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f,
                0x7f010090};
        public static final int RulerView_ruler_currentMarkColor = 9;
        public static final int RulerView_ruler_currentMarkHeight = 7;
        public static final int RulerView_ruler_currentMarkWidth = 8;
        public static final int RulerView_ruler_flingSpeed = 5;
        public static final int RulerView_ruler_markHeight = 13;
        public static final int RulerView_ruler_markTextSize = 10;
        public static final int RulerView_ruler_markWidth = 14;
        public static final int RulerView_ruler_shaderColor_drak = 11;
        public static final int RulerView_ruler_shaderColor_little = 12;
        public static final int RulerView_ruler_smallMarkHeight = 16;
        public static final int RulerView_ruler_smallMarkWidth = 15;
        public static final int RulerView_ruler_unitWidth = 6;
        public static final int RulerView_ruler_valueCurrent = 2;
        public static final int RulerView_ruler_valueEnd = 1;
        public static final int RulerView_ruler_valueStart = 0;
        public static final int RulerView_ruler_valueUnit = 3;
        public static final int RulerView_ruler_valueUnitMarkNums = 4;
        public static final int[] SideBar = { 0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076 };
        public static final int SideBar_sidebar_textColor = 0;
        public static final int SideBar_sidebar_textColor_selected = 1;
        public static final int SideBar_sidebar_textIsbold = 4;
        public static final int SideBar_sidebar_textMaxSize = 5;
        public static final int SideBar_sidebar_textSizepercent = 2;
        public static final int SideBar_sidebar_textSizepercent_selected = 3;
        public static final int[] SlidingMenu = {
                0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042,
                0x7f010043, 0x7f010044, 0x7f010045, 0x7f010046,
                0x7f010047, 0x7f010048, 0x7f010049 };
        public static final int SlidingMenu_sliding_clickHeight = 5;
        public static final int SlidingMenu_sliding_clickWidth = 4;
        public static final int SlidingMenu_sliding_isFullScreen = 1;
        public static final int SlidingMenu_sliding_isGestureEnable = 0;
        public static final int SlidingMenu_sliding_leftPercent = 2;
        public static final int SlidingMenu_sliding_leftSize = 6;
        public static final int SlidingMenu_sliding_rightPercent = 3;
        public static final int SlidingMenu_sliding_rightSize = 9;
        public static final int SlidingMenu_sliding_shaderImage = 8;
        public static final int SlidingMenu_sliding_shaderSize = 7;
        public static final int SlidingMenu_sliding_type = 10;
        public static final int[] StaggeredGridView = {
                        0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066,
                        0x7f010067, 0x7f010068, 0x7f010069, 0x7f01006a};
        public static final int StaggeredGridView_column_count = 0;
        public static final int StaggeredGridView_column_count_landscape = 2;
        public static final int StaggeredGridView_column_count_portrait = 1;
        public static final int StaggeredGridView_grid_paddingBottom = 7;
        public static final int StaggeredGridView_grid_paddingLeft = 4;
        public static final int StaggeredGridView_grid_paddingRight = 5;
        public static final int StaggeredGridView_grid_paddingTop = 6;
        public static final int StaggeredGridView_item_margin = 3;
        public static final int[] SwipeLayout = { 0x7f010025, 0x7f010026 };
        public static final int SwipeLayout_drag_edge = 0;
        public static final int SwipeLayout_show_mode = 1;
        public static final int[] TagTextView = {
                0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a,
                0x7f01007b, 0x7f01007c, 0x7f01007d, 0x7f01007e,
                0x7f01007f };
        public static final int TagTextView_tagtv_icon = 4;
        public static final int TagTextView_tagtv_iconAlginType = 8;
        public static final int TagTextView_tagtv_iconHeight = 7;
        public static final int TagTextView_tagtv_iconPadding = 5;
        public static final int TagTextView_tagtv_iconWidth = 6;
        public static final int TagTextView_tagtv_lineSpacing = 3;
        public static final int TagTextView_tagtv_textColor = 1;
        public static final int TagTextView_tagtv_textPadding = 0;
        public static final int TagTextView_tagtv_textSize = 2;
        /**
         * Attributes that can be used with a WheelView.
         */
        public static final int[] WheelView = {
                        0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
                        0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
                        0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055,
                        0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
                        0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d,
                        0x7f01005e};

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_algin_type}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_algin_type = 20;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_centerX_percent}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_centerX_percent = 15;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_flingspeed}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_flingspeed = 13;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_isAdjustTextSkew}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_isAdjustTextSkew = 19;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_isCyclic}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_isCyclic = 18;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_skiplinecolor}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_skiplinecolor = 3;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_tag_color}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_tag_color = 12;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_tag_percent}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_tag_percent = 11;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_tag_size}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_tag_size = 10;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_tag_text}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_tag_text = 9;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_text_Skew_End}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_text_Skew_End = 7;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_text_Skew_Start}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_text_Skew_Start = 8;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_text_lineSpacing}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_text_lineSpacing = 5;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_text_rowSpacing}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_text_rowSpacing = 6;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_textcolor_current}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_textcolor_current = 0;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_textcolor_drak}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_textcolor_drak = 1;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_textcolor_little}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_textcolor_little = 2;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_textsize}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_textsize = 4;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_x_skewing}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_x_skewing = 14;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_zoom_textsize}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_zoom_textsize = 16;

        /**
         * <p>This symbol is the offset where the
         * {@link R.attr#wheel_zoom_width}
         * attribute's value can be found in the {@link #WheelView} array.
         */
        public static final int WheelView_wheel_zoom_width = 17;
    }
}
