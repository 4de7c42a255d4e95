package com.velveza.colorphonecall;

public final class R {

    public static final class anim {
        public static int animation_slide_from_right = 2130771980;
        public static int animation_slide_to_left = 2130771981;
        public static int capture_1 = 2130771994;
        public static int capture_2 = 2130771995;
        public static int slide_bottom_in = 2130772020;
        public static int slide_bottom_out = 2130772021;
        public static int slide_in_left = 2130772022;
        public static int slide_in_right = 2130772023;
        public static int slide_out_left = 2130772024;
        public static int slide_out_right = 2130772025;
        public static int zoom_in_2 = 2130772026;
        public static int zoom_out_2 = 2130772027;

        private anim() {
        }
    }

    public static final class attr {
        public static int icon = 2130969199;
        public static int text = 2130969780;
        public static int text_color = 2130969842;
        public static int type_default = 2130969924;
        public static int type_error = 2130969925;
        public static int type_info = 2130969926;
        public static int type_success = 2130969927;
        public static int type_warning = 2130969928;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131099711;
        public static int bloody = 2131099712;
        public static int carrot = 2131099732;
        public static int cloudy = 2131099733;
        public static int color1F2937 = 2131099734;
        public static int color6B7280 = 2131099735;
        public static int color9CA3AF = 2131099736;
        public static int colorAccent = 2131099737;
        public static int colorD1D5DB = 2131099738;
        public static int colorPrimary = 2131099739;
        public static int colorPrimaryDark = 2131099740;
        public static int color_inactive = 2131099741;
        public static int divider = 2131099799;
        public static int gray = 2131099804;
        public static int greeny = 2131099806;
        public static int midnight = 2131100405;
        public static int mustardy = 2131100461;
        public static int ocean = 2131100464;
        public static int toolbarTitleColor = 2131100490;
        public static int transparent = 2131100493;
        public static int white = 2131100494;

        private color() {
        }
    }

    public static final class drawable {
        public static int app_logo = 2131230907;
        public static int app_logo_round = 2131230908;
        public static int background_toggle = 2131230995;
        public static int bg_button_app = 2131230997;
        public static int bg_rounded_corner_top = 2131231001;
        public static int bg_star_selector = 2131231002;
        public static int border_button_inactive = 2131231003;
        public static int flag_afrikaans = 2131231036;
        public static int flag_arabic = 2131231037;
        public static int flag_bulgarian = 2131231038;
        public static int flag_catalan = 2131231039;
        public static int flag_chinese = 2131231040;
        public static int flag_croatian = 2131231041;
        public static int flag_czech = 2131231042;
        public static int flag_danish = 2131231043;
        public static int flag_dutch = 2131231044;
        public static int flag_english = 2131231045;
        public static int flag_estonian = 2131231046;
        public static int flag_ethiopia = 2131231047;
        public static int flag_finnish = 2131231048;
        public static int flag_french = 2131231049;
        public static int flag_german = 2131231050;
        public static int flag_greek = 2131231051;
        public static int flag_hebrew = 2131231052;
        public static int flag_hindi = 2131231053;
        public static int flag_hungarian = 2131231054;
        public static int flag_indonesian = 2131231055;
        public static int flag_italian = 2131231056;
        public static int flag_japanese = 2131231057;
        public static int flag_korean = 2131231058;
        public static int flag_latvian = 2131231059;
        public static int flag_lithuanian = 2131231060;
        public static int flag_malay = 2131231061;
        public static int flag_norwegian = 2131231062;
        public static int flag_persian = 2131231063;
        public static int flag_polish = 2131231064;
        public static int flag_portuguese = 2131231065;
        public static int flag_romanian = 2131231066;
        public static int flag_russia = 2131231067;
        public static int flag_serbian = 2131231068;
        public static int flag_slovak = 2131231069;
        public static int flag_slovenian = 2131231070;
        public static int flag_spanish = 2131231071;
        public static int flag_swahili = 2131231072;
        public static int flag_swedish = 2131231073;
        public static int flag_thai = 2131231074;
        public static int flag_turkish = 2131231075;
        public static int flag_ukrainian = 2131231076;
        public static int flag_vietnamese = 2131231077;
        public static int flag_zulu = 2131231078;
        public static int ic_1_star = 2131231081;
        public static int ic_24system_alert_triangle_outlined_white = 2131231082;
        public static int ic_24system_back_android_outlined_ink = 2131231083;
        public static int ic_24system_checkmark_circle_outline_white = 2131231084;
        public static int ic_24system_close_circle_outline_white = 2131231085;
        public static int ic_24system_download_outlined_ink = 2131231086;
        public static int ic_24system_info_circle_outline_white = 2131231087;
        public static int ic_24system_menu_outlined_ink = 2131231088;
        public static int ic_24system_next_outlined_ink = 2131231089;
        public static int ic_2_star = 2131231090;
        public static int ic_3_star = 2131231091;
        public static int ic_4_star = 2131231092;
        public static int ic_5_star = 2131231093;
        public static int ic_answer = 2131231094;
        public static int ic_back_rounded = 2131231096;
        public static int ic_call = 2131231097;
        public static int ic_close = 2131231106;
        public static int ic_contacts = 2131231107;
        public static int ic_create = 2131231108;
        public static int ic_create_active = 2131231109;
        public static int ic_create_inactive = 2131231110;
        public static int ic_down_arrow = 2131231111;
        public static int ic_download_media = 2131231112;
        public static int ic_empty_folder = 2131231113;
        public static int ic_flash = 2131231114;
        public static int ic_home_active = 2131231115;
        public static int ic_home_inactive = 2131231116;
        public static int ic_image = 2131231117;
        public static int ic_language_check = 2131231119;
        public static int ic_language_uncheck = 2131231120;
        public static int ic_launcher_background = 2131231121;
        public static int ic_launcher_foreground = 2131231122;
        public static int ic_menu_feedback = 2131231126;
        public static int ic_menu_language = 2131231127;
        public static int ic_menu_privacy = 2131231128;
        public static int ic_menu_rate = 2131231129;
        public static int ic_permission_not_ok = 2131231134;
        public static int ic_permission_ok = 2131231135;
        public static int ic_phone = 2131231136;
        public static int ic_reject = 2131231137;
        public static int ic_setting_active = 2131231139;
        public static int ic_setting_inactive = 2131231140;
        public static int ic_star_default = 2131231141;
        public static int ic_star_selected = 2131231142;
        public static int ic_theme_active = 2131231143;
        public static int ic_theme_inactive = 2131231144;
        public static int ic_unknown = 2131231145;
        public static int ic_video = 2131231146;
        public static int image_model = 2131231147;
        public static int img_place_holder = 2131231148;
        public static int indicator_selected = 2131231149;
        public static int indicator_unselect = 2131231150;
        public static int onboard_1 = 2131231223;
        public static int onboard_2 = 2131231224;
        public static int onboard_3 = 2131231225;
        public static int selector_snackbar_type = 2131231231;
        public static int shadow_bottom = 2131231232;
        public static int shape_100_inactive = 2131231234;
        public static int shape_100_white = 2131231235;
        public static int shape_10_white = 2131231237;
        public static int shape_4_white = 2131231238;
        public static int shape_8_green = 2131231239;
        public static int shape_8_primary = 2131231240;
        public static int shape_8_white = 2131231241;
        public static int toggle_checked = 2131231246;
        public static int toggle_uncheck = 2131231247;

        private drawable() {
        }
    }

    public static final class font {
        public static int roboto_bold = 2131296260;
        public static int roboto_medium = 2131296261;
        public static int roboto_regular = 2131296263;

        private font() {
        }
    }

    public static final class id {
        public static int ad_container = 2131361863;
        public static int bsGender = 2131361975;
        public static int btGrantPermissionContact = 2131361976;
        public static int btGrantPermissionManageCall = 2131361977;
        public static int btGrantPermissionOverlay = 2131361978;
        public static int btGrantPermissionPhoneScreening = 2131361979;
        public static int bt_album = 2131361980;
        public static int bt_back = 2131361981;
        public static int bt_close = 2131361982;
        public static int bt_create = 2131361983;
        public static int bt_feedback = 2131361984;
        public static int bt_flash = 2131361985;
        public static int bt_home = 2131361986;
        public static int bt_language = 2131361987;
        public static int bt_my_theme = 2131361989;
        public static int bt_negative = 2131361990;
        public static int bt_next = 2131361991;
        public static int bt_next_or_start = 2131361992;
        public static int bt_positive = 2131361993;
        public static int bt_privacy = 2131361994;
        public static int bt_rate = 2131361995;
        public static int bt_setting = 2131361996;
        public static int bt_skip = 2131361997;
        public static int btnApply = 2131361999;
        public static int btnDownload = 2131362000;
        public static int btnGetPermissions = 2131362001;
        public static int btnOk = 2131362002;
        public static int callVideoView = 2131362006;
        public static int click_view = 2131362022;
        public static int flagImage = 2131362118;
        public static int image = 2131362153;
        public static int imageEmoji = 2131362154;
        public static int image_view = 2131362156;
        public static int image_view_icon = 2131362157;
        public static int imgAnswer = 2131362158;
        public static int imgBack = 2131362159;
        public static int imgCallImageView = 2131362160;
        public static int imgCreate = 2131362161;
        public static int imgPermissionContact = 2131362162;
        public static int imgPermissionManageCall = 2131362163;
        public static int imgPermissionOverlay = 2131362164;
        public static int imgPermissionPhoneScreening = 2131362165;
        public static int imgProfile = 2131362166;
        public static int imgReject = 2131362167;
        public static int imgType = 2131362168;
        public static int indeterminateBar = 2131362172;
        public static int indicator = 2131362173;
        public static int ivAppIcon = 2131362181;
        public static int iv_close = 2131362182;
        public static int iv_intro = 2131362183;
        public static int languageTitle = 2131362187;
        public static int layout_empty = 2131362189;
        public static int layout_navigation = 2131362191;
        public static int layout_next = 2131362192;
        public static int layout_toolbar = 2131362195;
        public static int line = 2131362201;
        public static int native_view = 2131362291;
        public static int rb_language = 2131362364;
        public static int rdbStar1 = 2131362365;
        public static int rdbStar2 = 2131362366;
        public static int rdbStar3 = 2131362367;
        public static int rdbStar4 = 2131362368;
        public static int rdbStar5 = 2131362369;
        public static int rdgRating = 2131362370;
        public static int rightImage = 2131362382;
        public static int root_view = 2131362387;
        public static int rvMediaGrid = 2131362391;
        public static int rv_albums = 2131362392;
        public static int rv_images = 2131362393;
        public static int rv_language = 2131362394;
        public static int snackbar_view = 2131362435;
        public static int switchFlash = 2131362466;
        public static int text_view = 2131362496;
        public static int text_view_message = 2131362497;
        public static int toggle = 2131362510;
        public static int tvAppName = 2131362523;
        public static int tvApplied = 2131362524;
        public static int tvFeedbackTitle = 2131362525;
        public static int tvImage = 2131362526;
        public static int tvMessage = 2131362527;
        public static int tvName = 2131362528;
        public static int tvPermissionContactDescription = 2131362529;
        public static int tvPermissionContactTitle = 2131362530;
        public static int tvPermissionManageCallDesc = 2131362531;
        public static int tvPermissionManageCallTitle = 2131362532;
        public static int tvPermissionOverlayDesc = 2131362533;
        public static int tvPermissionOverlayTitle = 2131362534;
        public static int tvPermissionPhoneScreeningDesc = 2131362535;
        public static int tvPermissionPhoneScreeningTitle = 2131362536;
        public static int tvPhoneNumber = 2131362537;
        public static int tvRateLabel = 2131362538;
        public static int tvTitle = 2131362539;
        public static int tvVideo = 2131362540;
        public static int tv_album = 2131362541;
        public static int tv_category = 2131362542;
        public static int tv_count = 2131362543;
        public static int tv_subtitle = 2131362544;
        public static int tv_title = 2131362545;
        public static int view_pager = 2131362560;
        public static int vp_intro = 2131362568;
        public static int web_view = 2131362569;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_choose_image = 2131558428;
        public static int activity_details = 2131558429;
        public static int activity_home = 2131558430;
        public static int activity_incoming = 2131558431;
        public static int activity_intro = 2131558432;
        public static int activity_language = 2131558433;
        public static int activity_language_intro = 2131558434;
        public static int activity_policy = 2131558435;
        public static int activity_request_permissions = 2131558436;
        public static int activity_splash = 2131558437;
        public static int bottom_choose_type = 2131558458;
        public static int bottom_sheet_album = 2131558459;
        public static int bottom_sheet_rate_and_feedback = 2131558460;
        public static int button_with_description_view = 2131558463;
        public static int dialog_confirm_exit = 2131558483;
        public static int dialog_loading = 2131558484;
        public static int fragment_create = 2131558486;
        public static int fragment_home = 2131558487;
        public static int fragment_intro = 2131558488;
        public static int fragment_setting = 2131558489;
        public static int fragment_theme = 2131558490;
        public static int item_album_view = 2131558493;
        public static int item_image_view = 2131558494;
        public static int item_incoming = 2131558495;
        public static int item_language_intro_view = 2131558496;
        public static int item_language_view = 2131558497;
        public static int item_snackbar = 2131558498;
        public static int layout_custom_snackbar = 2131558499;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int empty_ani = 2131886083;

        private raw() {
        }
    }

    public static final class string {
        public static int admob_app_id = 2131951643;
        public static int all_photos = 2131951698;
        public static int all_videos = 2131951699;
        public static int app_name = 2131951701;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951731;
        public static int common_access_contact_permission_title = 2131951732;
        public static int common_answer_call_permission_title = 2131951735;
        public static int common_default_dialer_permission_title = 2131951736;
        public static int common_error = 2131951737;
        public static int common_get_permissions = 2131951738;
        public static int common_get_started = 2131951739;
        public static int common_go_to_setting_title = 2131951740;
        public static int common_loading = 2131951756;
        public static int common_notification_content = 2131951757;
        public static int common_notification_title = 2131951758;
        public static int common_permission_error = 2131951760;
        public static int common_permission_required = 2131951761;
        public static int common_request_permission_title = 2131951762;
        public static int common_sample_caller_name = 2131951763;
        public static int common_sample_caller_phone = 2131951764;
        public static int common_set_call_screen_successful = 2131951765;
        public static int common_text_grant = 2131951768;
        public static int common_text_granted = 2131951769;
        public static int common_title_confirm_exit = 2131951770;
        public static int common_txt_applied = 2131951771;
        public static int common_txt_apply = 2131951772;
        public static int common_txt_call_screen_image_type = 2131951773;
        public static int common_txt_call_screen_video_type = 2131951774;
        public static int common_txt_caller_flash = 2131951775;
        public static int common_txt_cancel = 2131951776;
        public static int common_txt_choose_call_screen = 2131951777;
        public static int common_txt_feedback = 2131951778;
        public static int common_txt_language = 2131951779;
        public static int common_txt_next = 2131951780;
        public static int common_txt_ok = 2131951781;
        public static int common_txt_privacy = 2131951782;
        public static int common_txt_rate = 2131951783;
        public static int common_txt_request_camera_permission_failed = 2131951784;
        public static int common_txt_send = 2131951785;
        public static int common_txt_settings = 2131951786;
        public static int common_txt_skip = 2131951787;
        public static int common_unknown_caller_name = 2131951788;
        public static int common_video_length_error = 2131951789;
        public static int contain_ads = 2131951790;
        public static int do_you_like_the_app = 2131951793;
        public static int download = 2131951794;
        public static int downloading = 2131951795;
        public static int exit_title = 2131951798;
        public static int gcm_defaultSenderId = 2131951808;
        public static int google_api_key = 2131951809;
        public static int google_app_id = 2131951810;
        public static int google_crash_reporting_api_key = 2131951811;
        public static int google_storage_bucket = 2131951812;
        public static int intro_subtitle_1 = 2131951815;
        public static int intro_subtitle_2 = 2131951816;
        public static int intro_subtitle_3 = 2131951817;
        public static int intro_title_1 = 2131951818;
        public static int intro_title_2 = 2131951819;
        public static int intro_title_3 = 2131951820;
        public static int max_images = 2131951860;
        public static int network_error = 2131951928;
        public static int next_with_count = 2131951929;
        public static int no_data_found = 2131951930;
        public static int permission_contacts_desc = 2131951946;
        public static int permission_contacts_title = 2131951947;
        public static int permission_info = 2131951948;
        public static int permission_manage_call_desc = 2131951949;
        public static int permission_manage_call_title = 2131951950;
        public static int permission_overlay_desc = 2131951951;
        public static int permission_overlay_title = 2131951952;
        public static int permission_overlay_title_xiaomi = 2131951953;
        public static int permission_phone_screening_desc = 2131951954;
        public static int permission_phone_screening_title = 2131951955;
        public static int project_id = 2131951963;
        public static int something_went_wrong = 2131951977;
        public static int total_image = 2131951982;
        public static int total_images = 2131951983;
        public static int total_video = 2131951984;
        public static int total_videos = 2131951985;
        public static int txt_create = 2131951986;
        public static int txt_home = 2131951987;
        public static int txt_language_afrikaans = 2131951988;
        public static int txt_language_arabic = 2131951989;
        public static int txt_language_bulgarian = 2131951990;
        public static int txt_language_catalan = 2131951991;
        public static int txt_language_chinese = 2131951992;
        public static int txt_language_croatian = 2131951993;
        public static int txt_language_czech = 2131951994;
        public static int txt_language_danish = 2131951995;
        public static int txt_language_dutch = 2131951996;
        public static int txt_language_english = 2131951997;
        public static int txt_language_estonian = 2131951998;
        public static int txt_language_ethiopia = 2131951999;
        public static int txt_language_finnish = 2131952000;
        public static int txt_language_french = 2131952001;
        public static int txt_language_german = 2131952002;
        public static int txt_language_greek = 2131952003;
        public static int txt_language_hebrew = 2131952004;
        public static int txt_language_hindi = 2131952005;
        public static int txt_language_hungarian = 2131952006;
        public static int txt_language_indonesian = 2131952007;
        public static int txt_language_italian = 2131952008;
        public static int txt_language_japanese = 2131952009;
        public static int txt_language_korean = 2131952010;
        public static int txt_language_latvian = 2131952011;
        public static int txt_language_lithuanian = 2131952012;
        public static int txt_language_malay = 2131952013;
        public static int txt_language_norwegian = 2131952014;
        public static int txt_language_persian = 2131952015;
        public static int txt_language_picker_afrikaans = 2131952016;
        public static int txt_language_picker_albanian = 2131952017;
        public static int txt_language_picker_amharic = 2131952018;
        public static int txt_language_picker_arabic = 2131952019;
        public static int txt_language_picker_armenian = 2131952020;
        public static int txt_language_picker_assamese = 2131952021;
        public static int txt_language_picker_aymara = 2131952022;
        public static int txt_language_picker_azerbaijani = 2131952023;
        public static int txt_language_picker_bambara = 2131952024;
        public static int txt_language_picker_basque = 2131952025;
        public static int txt_language_picker_belarusian = 2131952026;
        public static int txt_language_picker_bengali = 2131952027;
        public static int txt_language_picker_bhojpuri = 2131952028;
        public static int txt_language_picker_bosnian = 2131952029;
        public static int txt_language_picker_bulgarian = 2131952030;
        public static int txt_language_picker_catalan = 2131952031;
        public static int txt_language_picker_cebuano = 2131952032;
        public static int txt_language_picker_chichewa = 2131952033;
        public static int txt_language_picker_chinese_simplified = 2131952034;
        public static int txt_language_picker_chinese_traditional = 2131952035;
        public static int txt_language_picker_corsican = 2131952036;
        public static int txt_language_picker_croatian = 2131952037;
        public static int txt_language_picker_czech = 2131952038;
        public static int txt_language_picker_danish = 2131952039;
        public static int txt_language_picker_dhivehi = 2131952040;
        public static int txt_language_picker_dogri = 2131952041;
        public static int txt_language_picker_dutch = 2131952042;
        public static int txt_language_picker_english = 2131952043;
        public static int txt_language_picker_esperanto = 2131952044;
        public static int txt_language_picker_estonian = 2131952045;
        public static int txt_language_picker_ewe = 2131952046;
        public static int txt_language_picker_filipino = 2131952047;
        public static int txt_language_picker_finnish = 2131952048;
        public static int txt_language_picker_french = 2131952049;
        public static int txt_language_picker_frisian = 2131952050;
        public static int txt_language_picker_galician = 2131952051;
        public static int txt_language_picker_georgian = 2131952052;
        public static int txt_language_picker_german = 2131952053;
        public static int txt_language_picker_greek = 2131952054;
        public static int txt_language_picker_guarani = 2131952055;
        public static int txt_language_picker_gujarati = 2131952056;
        public static int txt_language_picker_haitian_creole = 2131952057;
        public static int txt_language_picker_hausa = 2131952058;
        public static int txt_language_picker_hawaiian = 2131952059;
        public static int txt_language_picker_hebrew = 2131952060;
        public static int txt_language_picker_hindi = 2131952061;
        public static int txt_language_picker_hmong = 2131952062;
        public static int txt_language_picker_hungarian = 2131952063;
        public static int txt_language_picker_icelandic = 2131952064;
        public static int txt_language_picker_igbo = 2131952065;
        public static int txt_language_picker_ilocano = 2131952066;
        public static int txt_language_picker_indonesian = 2131952067;
        public static int txt_language_picker_irish = 2131952068;
        public static int txt_language_picker_italian = 2131952069;
        public static int txt_language_picker_japanese = 2131952070;
        public static int txt_language_picker_javanese = 2131952071;
        public static int txt_language_picker_kannada = 2131952072;
        public static int txt_language_picker_kazakh = 2131952073;
        public static int txt_language_picker_khmer = 2131952074;
        public static int txt_language_picker_kinyarwanda = 2131952075;
        public static int txt_language_picker_konkani = 2131952076;
        public static int txt_language_picker_korean = 2131952077;
        public static int txt_language_picker_krio = 2131952078;
        public static int txt_language_picker_kurdish_kurmanji = 2131952079;
        public static int txt_language_picker_kurdish_sorani = 2131952080;
        public static int txt_language_picker_kyrgyz = 2131952081;
        public static int txt_language_picker_lao = 2131952082;
        public static int txt_language_picker_latin = 2131952083;
        public static int txt_language_picker_latvian = 2131952084;
        public static int txt_language_picker_lingala = 2131952085;
        public static int txt_language_picker_lithuanian = 2131952086;
        public static int txt_language_picker_luganda = 2131952087;
        public static int txt_language_picker_luxembourgish = 2131952088;
        public static int txt_language_picker_macedonian = 2131952089;
        public static int txt_language_picker_maithili = 2131952090;
        public static int txt_language_picker_malagasy = 2131952091;
        public static int txt_language_picker_malay = 2131952092;
        public static int txt_language_picker_malayalam = 2131952093;
        public static int txt_language_picker_maltese = 2131952094;
        public static int txt_language_picker_maori = 2131952095;
        public static int txt_language_picker_marathi = 2131952096;
        public static int txt_language_picker_meiteilon = 2131952097;
        public static int txt_language_picker_mizo = 2131952098;
        public static int txt_language_picker_mongolian = 2131952099;
        public static int txt_language_picker_myanmar = 2131952100;
        public static int txt_language_picker_nepali = 2131952101;
        public static int txt_language_picker_norwegian = 2131952102;
        public static int txt_language_picker_odia = 2131952103;
        public static int txt_language_picker_oromo = 2131952104;
        public static int txt_language_picker_pashto = 2131952105;
        public static int txt_language_picker_persian = 2131952106;
        public static int txt_language_picker_polish = 2131952107;
        public static int txt_language_picker_portuguese = 2131952108;
        public static int txt_language_picker_punjabi = 2131952109;
        public static int txt_language_picker_quechua = 2131952110;
        public static int txt_language_picker_romanian = 2131952111;
        public static int txt_language_picker_russian = 2131952112;
        public static int txt_language_picker_samoan = 2131952113;
        public static int txt_language_picker_sanskrit = 2131952114;
        public static int txt_language_picker_scots_gaelic = 2131952115;
        public static int txt_language_picker_sepedi = 2131952116;
        public static int txt_language_picker_serbian = 2131952117;
        public static int txt_language_picker_sesotho = 2131952118;
        public static int txt_language_picker_shona = 2131952119;
        public static int txt_language_picker_sindhi = 2131952120;
        public static int txt_language_picker_sinhala = 2131952121;
        public static int txt_language_picker_slovak = 2131952122;
        public static int txt_language_picker_slovenian = 2131952123;
        public static int txt_language_picker_somali = 2131952124;
        public static int txt_language_picker_spanish = 2131952125;
        public static int txt_language_picker_sundanese = 2131952126;
        public static int txt_language_picker_swahili = 2131952127;
        public static int txt_language_picker_swedish = 2131952128;
        public static int txt_language_picker_tajik = 2131952129;
        public static int txt_language_picker_tamil = 2131952130;
        public static int txt_language_picker_tatar = 2131952131;
        public static int txt_language_picker_telugu = 2131952132;
        public static int txt_language_picker_thai = 2131952133;
        public static int txt_language_picker_tigrinya = 2131952134;
        public static int txt_language_picker_tsonga = 2131952135;
        public static int txt_language_picker_turkish = 2131952136;
        public static int txt_language_picker_turkmen = 2131952137;
        public static int txt_language_picker_twi = 2131952138;
        public static int txt_language_picker_ukrainian = 2131952139;
        public static int txt_language_picker_urdu = 2131952140;
        public static int txt_language_picker_uyghur = 2131952141;
        public static int txt_language_picker_uzbek = 2131952142;
        public static int txt_language_picker_vietnamese = 2131952143;
        public static int txt_language_picker_welsh = 2131952144;
        public static int txt_language_picker_xhosa = 2131952145;
        public static int txt_language_picker_yiddish = 2131952146;
        public static int txt_language_picker_yoruba = 2131952147;
        public static int txt_language_picker_zulu = 2131952148;
        public static int txt_language_polish = 2131952149;
        public static int txt_language_portuguese = 2131952150;
        public static int txt_language_romanian = 2131952151;
        public static int txt_language_russian = 2131952152;
        public static int txt_language_serbian = 2131952153;
        public static int txt_language_slovak = 2131952154;
        public static int txt_language_slovenian = 2131952155;
        public static int txt_language_spanish = 2131952156;
        public static int txt_language_swahili = 2131952157;
        public static int txt_language_swedish = 2131952158;
        public static int txt_language_thai = 2131952159;
        public static int txt_language_turkish = 2131952160;
        public static int txt_language_ukrainian = 2131952161;
        public static int txt_language_vietnamese = 2131952162;
        public static int txt_language_zulu = 2131952163;
        public static int txt_my_theme = 2131952164;
        public static int txt_rating_description = 2131952165;
        public static int txt_select_language = 2131952166;
        public static int txt_setting = 2131952167;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017196;
        public static int Base_Theme_ColorPhoneCall = 2132017275;
        public static int BottomSheetCustomDialog = 2132017474;
        public static int ClickAnimation = 2132017478;
        public static int ClickAnimationCircle = 2132017479;
        public static int NegativeButtonStyle = 2132017502;
        public static int PositiveButtonStyle = 2132017518;
        public static int Theme_ColorPhoneCall = 2132017741;
        public static int radioButton = 2132018341;
        public static int styleBottomSheet = 2132018342;
        public static int zoom_2 = 2132018343;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ButtonWithDescription = {attr.icon, attr.text, attr.text_color};
        public static int ButtonWithDescription_icon = 0;
        public static int ButtonWithDescription_text = 1;
        public static int ButtonWithDescription_text_color = 2;
        public static int[] SnackBarTypes = {attr.type_default, attr.type_error, attr.type_info, attr.type_success, attr.type_warning};
        public static int SnackBarTypes_type_default = 0;
        public static int SnackBarTypes_type_error = 1;
        public static int SnackBarTypes_type_info = 2;
        public static int SnackBarTypes_type_success = 3;
        public static int SnackBarTypes_type_warning = 4;

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148225;

        private xml() {
        }
    }

    private R() {
    }
}
