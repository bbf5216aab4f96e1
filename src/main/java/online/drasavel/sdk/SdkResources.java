/*
 * Maps symbolic names to fixed int resource identifiers, grouped by resource kind into static
 * nested holder classes such as anim, color, layout and string, so other code can refer to a
 * resource by a named constant instead of a bare number. Nothing here loads or resolves anything:
 * callers pass these ints to whatever lookup consumes them, and the content they name lives
 * outside this class. Each group occupies its own block of values, and the blocks never overlap
 * while ascending in the order the groups appear, so one int identifies both a kind and an entry.
 * The styleable group ties back to attr: its arrays repeat attr values, and its plain int
 * constants are positions inside those arrays.
 */
package online.drasavel.sdk;

/**
 * Outer holder only. Every member is a nested class, and the nested classes share no state and
 * reference no other group's fields, so each group can be read independently and in any order.
 */
public final class SdkResources {

    // should not be instantiated; everything is static.
    private SdkResources() {}

    /**
     * Animation ids, listed so that values ascend in the same order as the names sort. Gaps such
     * as 2130771992 to 2130771997 between close_screen_anim and enter_from_left mean the values
     * are not consecutive, so no id can be reached from another by adding an offset.
     */
    public static final class anim {
        /**
         * The private constructor keeps the group from being instantiated, a pattern every nested
         * group repeats, so each group is only a namespace for its static fields.
         */
        private anim() {}

        /**
         * Every field in this class is public static int or int[] but not final, so none is a
         * compile-time constant. A switch on these ids cannot use them as case labels, and each
         * use reads the field's current value at run time rather than a copy inlined by the
         * compiler.
         */
        public static int close_screen_anim = 2130771992;
        public static int enter_from_left = 2130771997;
        public static int enter_from_right = 2130771998;
        public static int exit_to_left = 2130771999;
        public static int exit_to_right = 2130772000;
        /**
         * open_screen_anim (2130772019) sits 19 above exit_to_right (2130772000), after which
         * slide_down through slide_up_dialog run consecutively from 2130772020 to 2130772029, ten
         * values in a row.
         */
        public static int open_screen_anim = 2130772019;
        public static int slide_down = 2130772020;
        public static int slide_in_bottom = 2130772021;
        public static int slide_in_from_right = 2130772022;
        public static int slide_in_hide = 2130772023;
        public static int slide_in_show = 2130772024;
        public static int slide_out_down = 2130772025;
        public static int slide_out_to_left = 2130772026;
        public static int slide_out_top = 2130772027;
        public static int slide_up = 2130772028;
        public static int slide_up_dialog = 2130772029;
    }

    /**
     * Attribute ids. Each of the eleven values here is repeated verbatim in exactly one styleable
     * array below, as a literal number rather than a field reference, so changing a value here
     * means changing the matching array element too.
     */
    public static final class attr {
        private attr() {}

        /**
         * Its value 2130903151 is the sole element of styleable.ButtonLinkToWebView, reached there
         * through index 0.
         */
        public static int bltwv_buttonGravity = 2130903151;
        /**
         * ibltwv_icon through ibltwv_title run consecutively from 2130903581 to 2130903586, which
         * are the same six values in the same order as styleable.ItemButtonLinkToWebView.
         */
        public static int ibltwv_icon = 2130903581;
        public static int ibltwv_marginBottom = 2130903582;
        public static int ibltwv_marginLeft = 2130903583;
        public static int ibltwv_marginRight = 2130903584;
        public static int ibltwv_marginTop = 2130903585;
        public static int ibltwv_title = 2130903586;
        /**
         * itbcv_icon through itbcv_title occupy 2130903613 to 2130903616 and make up
         * styleable.ItemTabBarCustomView in this order. For example, itbcv_imgWidth (2130903615)
         * is element 2 there.
         */
        public static int itbcv_icon = 2130903613;
        public static int itbcv_imgHeight = 2130903614;
        public static int itbcv_imgWidth = 2130903615;
        public static int itbcv_title = 2130903616;
    }

    /**
     * Holds a single boolean resource id, isTablet at 2130968581. The id stays fixed, while the
     * true or false it names is looked up wherever the id is resolved.
     */
    public static final class bool {
        private bool() {}

        public static int isTablet = 2130968581;
    }

    /**
     * Color ids. Adjacent lines are not a rule for values: colorBlack + 1 equals colorBlue
     * (2131034164 + 1 = 2131034165), but colorWhite + 1 is 2131034191, which no field holds,
     * because transparent sits at 2131034983.
     */
    public static final class color {
        private color() {}

        /**
         * colorBlack through colorWhite are 27 consecutive values from 2131034164 to 2131034190,
         * in name order, so inserting a name in the middle would move every value after it.
         */
        public static int colorBlack = 2131034164;
        public static int colorBlue = 2131034165;
        public static int colorBlueHaveLock = 2131034166;
        public static int colorBottom = 2131034167;
        public static int colorCenter = 2131034168;
        public static int colorDarkBlue = 2131034169;
        public static int colorGray = 2131034170;
        public static int colorGrayChateau = 2131034171;
        public static int colorGrayIron = 2131034172;
        public static int colorGrayPorcelain = 2131034173;
        public static int colorGraySilver = 2131034174;
        public static int colorGreenDark = 2131034175;
        public static int colorGreenEmerald = 2131034176;
        public static int colorGrey = 2131034177;
        public static int colorGrey2 = 2131034178;
        public static int colorMain = 2131034179;
        public static int colorNotification = 2131034180;
        public static int colorOrangePeel = 2131034181;
        public static int colorPgLoading = 2131034182;
        public static int colorPrimary = 2131034183;
        public static int colorPrimaryDark = 2131034184;
        public static int colorRedFlamingo = 2131034185;
        public static int colorTextDark = 2131034186;
        public static int colorTextGray = 2131034187;
        public static int colorTop = 2131034188;
        public static int colorVermilion = 2131034189;
        public static int colorWhite = 2131034190;
        /**
         * transparent (2131034983) is 793 above colorWhite (2131034190), leaving one large gap at
         * the end of this group.
         */
        public static int transparent = 2131034983;
    }

    /**
     * Dimension ids form separate runs rather than one block. collapsed_height stands alone at
     * 2131099736, height_button to height_tablayout run from 2131099814 to 2131099816, and
     * margin_top follows far above them.
     */
    public static final class dimen {
        private dimen() {}

        public static int collapsed_height = 2131099736;
        public static int height_button = 2131099814;
        public static int height_input = 2131099815;
        public static int height_tablayout = 2131099816;
        /**
         * margin_top (2131100215) lies 399 above height_tablayout (2131099816), another case where
         * an id's neighbour in this list is not its numeric neighbour.
         */
        public static int margin_top = 2131100215;
        public static int padding_text = 2131100523;
        public static int padding_top = 2131100524;
        /**
         * text_large_size through text_small_size are consecutive from 2131100529 to 2131100535
         * and follow padding_top (2131100524) after a gap of five.
         */
        public static int text_large_size = 2131100529;
        public static int text_llarge_size = 2131100530;
        public static int text_medium_size = 2131100531;
        public static int text_normal_size = 2131100532;
        public static int text_size_button = 2131100533;
        public static int text_size_input = 2131100534;
        public static int text_small_size = 2131100535;
    }

    /**
     * Drawable ids in ascending name order. In eight of the nine plain and _white icon pairs, the
     * two sit next to each other, for example ic_chat at 2131165405 and ic_chat_white at
     * 2131165406. ic_notification (2131165440) and ic_notification_white (2131165442) have
     * ic_notification_sdk between them, and nothing here links a pair beyond the names.
     */
    public static final class drawable {
        private drawable() {}

        /**
         * avd_done (2131165308) opens the group. After a gap of three, the entries from 2131165311
         * to 2131165337 are consecutive, 27 values in a row.
         */
        public static int avd_done = 2131165308;
        public static int backgroud_tab_selected = 2131165311;
        public static int background_cell_table_dark = 2131165312;
        public static int background_cell_table_light = 2131165313;
        public static int background_color_black_border = 2131165314;
        public static int background_color_blue_border = 2131165315;
        public static int background_color_dark_blue_border = 2131165316;
        public static int background_color_dark_green_border = 2131165317;
        public static int background_color_gray_border = 2131165318;
        public static int background_color_gray_silver_border = 2131165319;
        public static int background_color_green_border = 2131165320;
        public static int background_color_orange_border = 2131165321;
        public static int background_color_red_border = 2131165322;
        public static int background_color_white_border = 2131165323;
        public static int background_color_white_border_6 = 2131165324;
        public static int background_header_table_red = 2131165325;
        public static int background_input_text = 2131165326;
        public static int background_scroll_bar = 2131165327;
        public static int background_shadow = 2131165328;
        public static int background_table_payment = 2131165329;
        public static int bg_button = 2131165330;
        public static int bg_button_uncheck = 2131165331;
        public static int bg_done = 2131165332;
        public static int bg_event_sdk = 2131165333;
        public static int bg_gray_iron_radius_8 = 2131165334;
        public static int bg_gray_radius_8 = 2131165335;
        public static int bg_ischeck = 2131165336;
        public static int bg_progress_dialog = 2131165337;
        /**
         * close (2131165346) and draw_image_anim (2131165390) are isolated values, and the ic_
         * icons that follow begin at 2131165393.
         */
        public static int close = 2131165346;
        public static int draw_image_anim = 2131165390;
        public static int ic_account = 2131165393;
        public static int ic_back = 2131165395;
        public static int ic_back_black = 2131165396;
        public static int ic_calendar_gray = 2131165397;
        public static int ic_cancel = 2131165404;
        public static int ic_chat = 2131165405;
        public static int ic_chat_white = 2131165406;
        public static int ic_close_black = 2131165409;
        public static int ic_cskh = 2131165410;
        public static int ic_cskh_white = 2131165411;
        public static int ic_event = 2131165412;
        public static int ic_event_white = 2131165413;
        public static int ic_facebook = 2131165414;
        public static int ic_facebook_blue = 2131165415;
        public static int ic_fb = 2131165416;
        public static int ic_fb_white = 2131165417;
        public static int ic_gg = 2131165418;
        public static int ic_google = 2131165419;
        public static int ic_google_red = 2131165420;
        public static int ic_group = 2131165421;
        public static int ic_group_white = 2131165422;
        public static int ic_home = 2131165423;
        public static int ic_home_white = 2131165424;
        public static int ic_image_default = 2131165425;
        /**
         * ic_kul through ic_lock run consecutively from 2131165427 to 2131165431, while ic_mail
         * jumps to 2131165435.
         */
        public static int ic_kul = 2131165427;
        public static int ic_kul_white = 2131165428;
        public static int ic_launcher_background = 2131165429;
        public static int ic_launcher_foreground = 2131165430;
        public static int ic_lock = 2131165431;
        public static int ic_mail = 2131165435;
        public static int ic_notification = 2131165440;
        public static int ic_notification_sdk = 2131165441;
        public static int ic_notification_white = 2131165442;
        public static int ic_pass = 2131165444;
        public static int ic_play_now = 2131165445;
        public static int ic_refresh = 2131165446;
        public static int ic_user = 2131165448;
        public static int ic_vip = 2131165449;
        public static int ic_vip_white = 2131165450;
    }

    /**
     * Font ids: ten consecutive values from 2131230721 to 2131230730, one per name and ordered by
     * name, so the group has no gaps.
     */
    public static final class font {
        private font() {}

        public static int text_bold = 2131230721;
        public static int text_bolditalic = 2131230722;
        public static int text_italic = 2131230723;
        public static int text_light = 2131230724;
        public static int text_lightitalic = 2131230725;
        public static int text_product_sans_medium = 2131230726;
        public static int text_product_sans_regular = 2131230727;
        public static int text_regular = 2131230728;
        public static int text_semibold = 2131230729;
        public static int text_semibolditalic = 2131230730;
    }

    /**
     * Identifier ids in one block from 2131296341 to 2131296932. Each value is distinct, so any
     * two names here can be told apart by value alone, and nothing in this class ties an
     * identifier to a particular layout.
     */
    public static final class id {
        private id() {}

        public static int backgroundImageButton = 2131296341;
        public static int backgroundImageTabBar = 2131296342;
        public static int barrierForgotPassword = 2131296344;
        public static int btnAccount = 2131296357;
        public static int btnBackLogin = 2131296358;
        public static int btnBackRegister = 2131296359;
        public static int btnCancel = 2131296360;
        public static int btnConfirm = 2131296361;
        public static int btnDefault = 2131296362;
        public static int btnFive = 2131296363;
        public static int btnFour = 2131296364;
        public static int btnLinkToWebView = 2131296365;
        public static int btnLogin = 2131296366;
        public static int btnLoginFacebook = 2131296367;
        public static int btnLoginGoogle = 2131296368;
        public static int btnNextForgotPassword = 2131296369;
        public static int btnOne = 2131296370;
        public static int btnPlayNow = 2131296371;
        public static int btnRefresh = 2131296372;
        public static int btnRegister = 2131296373;
        public static int btnResendForgotPassword = 2131296374;
        public static int btnSync = 2131296375;
        public static int btnThree = 2131296376;
        public static int btnTryAgain = 2131296377;
        public static int btnTwo = 2131296378;
        public static int button = 2131296379;
        public static int captchaView = 2131296384;
        public static int cbReadText = 2131296385;
        public static int center_horizontal = 2131296389;
        public static int clOr = 2131296397;
        public static int cvCheckUpdate = 2131296428;
        public static int divider = 2131296450;
        public static int edtCode = 2131296464;
        public static int edtConfirmPasswordRegister = 2131296465;
        public static int edtEmailForgotPassword = 2131296466;
        public static int edtPasswordRegister = 2131296467;
        public static int edtPasswordSyncAccount = 2131296468;
        public static int elDefault = 2131296469;
        public static int elEmailForgotPassword = 2131296470;
        public static int elPassword = 2131296471;
        public static int elUserName = 2131296472;
        public static int elUserNameRegister = 2131296473;
        public static int elUserNameSyncAccount = 2131296474;
        public static int etConfirmPasswordSyncAccount = 2131296483;
        public static int etDefault = 2131296484;
        public static int etPassword = 2131296485;
        public static int etUserName = 2131296486;
        public static int etUserNameRegister = 2131296487;
        public static int etUserNameSyncAccount = 2131296488;
        public static int fragmentView = 2131296506;
        public static int frmContainer = 2131296508;
        public static int guidelineBegin = 2131296519;
        public static int guidelineBottom = 2131296520;
        public static int guidelineEnd = 2131296521;
        public static int guidelineForgotPassword1 = 2131296522;
        public static int guidelineStart = 2131296523;
        public static int guidelineTop = 2131296524;
        public static int imgButton = 2131296538;
        public static int imgClose = 2131296539;
        public static int imgTabBar = 2131296540;
        public static int imvApp = 2131296541;
        public static int imvBgDone = 2131296542;
        public static int imvBgLock = 2131296543;
        public static int imvClose = 2131296544;
        public static int imvDone = 2131296545;
        public static int imvEnd = 2131296546;
        public static int imvLock = 2131296547;
        public static int imvMethod = 2131296548;
        public static int imvStart = 2131296549;
        public static int inputCustomView = 2131296553;
        public static int ivBackForgotPassword = 2131296558;
        public static int ivCloseSync = 2131296559;
        public static int ivLoginFacebook = 2131296560;
        public static int ivLoginGoogle = 2131296561;
        public static int layoutAccount = 2131296567;
        public static int layoutButton = 2131296568;
        public static int layoutClose = 2131296569;
        public static int layoutEvent = 2131296570;
        public static int layoutFail = 2131296571;
        public static int layoutFragmentView = 2131296572;
        public static int layoutLoading = 2131296573;
        public static int layoutLoadingMethod = 2131296574;
        public static int layoutLoginRegister = 2131296575;
        public static int layoutMain = 2131296576;
        public static int layoutMethod = 2131296577;
        public static int layoutProcessing = 2131296578;
        public static int layoutResult = 2131296579;
        public static int layoutSuccess = 2131296580;
        public static int layoutWebView = 2131296581;
        public static int llResendForgotPassword = 2131296591;
        public static int lnButton = 2131296592;
        public static int lnContainer = 2131296593;
        public static int lnMethod = 2131296594;
        public static int lnTabBar = 2131296595;
        /**
         * pgbLoading, pgbLoadingFragment and pgbLoadingMethod are consecutive (2131296737 to
         * 2131296739), followed by progressBar at 2131296744 after a gap of five.
         */
        public static int pgbLoading = 2131296737;
        public static int pgbLoadingFragment = 2131296738;
        public static int pgbLoadingMethod = 2131296739;
        public static int progressBar = 2131296744;
        public static int rdgDefault = 2131296750;
        public static int rdoButton = 2131296751;
        public static int recycleView = 2131296753;
        public static int scrollView = 2131296770;
        public static int start = 2131296808;
        public static int tabBarCustomView = 2131296819;
        /**
         * tabOne through tabFour each have a Copy entry exactly one above, for example tabOne at
         * 2131296824 and tabOneCopy at 2131296825. The two values differ, so one name can never
         * stand in for the other.
         */
        public static int tabFour = 2131296820;
        public static int tabFourCopy = 2131296821;
        public static int tabLayout = 2131296822;
        public static int tabOne = 2131296824;
        public static int tabOneCopy = 2131296825;
        public static int tabThree = 2131296826;
        public static int tabThreeCopy = 2131296827;
        public static int tabTwo = 2131296828;
        public static int tabTwoCopy = 2131296829;
        public static int tlConfirmPasswordRegister = 2131296863;
        public static int tlConfirmPasswordSyncAccount = 2131296864;
        public static int tlPasswordRegister = 2131296865;
        public static int tlPasswordSyncAccount = 2131296866;
        public static int tvAm = 2131296882;
        public static int tvAppName = 2131296883;
        public static int tvCode = 2131296884;
        public static int tvConfirmPasswordRegisterHint = 2131296885;
        public static int tvConfirmPasswordSyncAccountFail = 2131296886;
        public static int tvDefaultHint = 2131296887;
        public static int tvDescription = 2131296888;
        public static int tvEmailFail = 2131296889;
        public static int tvErrorApi = 2131296890;
        public static int tvFail = 2131296891;
        public static int tvForgotPassword = 2131296892;
        public static int tvHintInput = 2131296893;
        public static int tvLogin = 2131296894;
        public static int tvLoginFacebook = 2131296895;
        public static int tvLoginGoogle = 2131296896;
        public static int tvMessage = 2131296897;
        public static int tvName = 2131296898;
        public static int tvOr = 2131296899;
        public static int tvPasswordFail = 2131296900;
        public static int tvPasswordRegisterHint = 2131296901;
        public static int tvPasswordSyncAccountFail = 2131296902;
        public static int tvReadText = 2131296903;
        public static int tvRegister = 2131296904;
        public static int tvResult = 2131296905;
        public static int tvSDKVer = 2131296906;
        public static int tvSDKVersion = 2131296907;
        public static int tvSupport = 2131296908;
        public static int tvTitle = 2131296909;
        public static int tvTitleForgotPassword = 2131296910;
        public static int tvTitleSyncAccount = 2131296911;
        public static int tvUserNameFail = 2131296912;
        public static int tvUserNameRegisterHint = 2131296913;
        public static int tvUserNameSyncAccountFail = 2131296914;
        /**
         * view1 and view2 are consecutive (2131296921 and 2131296922), and webView ends the group
         * at 2131296932, the highest identifier id.
         */
        public static int view1 = 2131296921;
        public static int view2 = 2131296922;
        public static int viewPaddingLoginSocial = 2131296923;
        public static int viewPager = 2131296924;
        public static int webView = 2131296932;
    }

    /**
     * Layout ids, ascending by name with gaps. dialog_check_update_sdk through
     * fragment_web_view_sdk form a run of sixteen consecutive values from 2131492921 to
     * 2131492936.
     */
    public static final class layout {
        private layout() {}

        /**
         * activity_banner_sdk through activity_payment_sdk are consecutive, from 2131492892 to
         * 2131492895.
         */
        public static int activity_banner_sdk = 2131492892;
        public static int activity_main_sdk = 2131492893;
        public static int activity_notification_sdk = 2131492894;
        public static int activity_payment_sdk = 2131492895;
        public static int button_custom_view = 2131492898;
        public static int check_box_custom_view = 2131492899;
        public static int dialog_check_update_sdk = 2131492921;
        public static int dialog_message_confirm_sdk = 2131492922;
        public static int dialog_message_sdk = 2131492923;
        public static int fragment_event = 2131492924;
        public static int fragment_event_detail_sdk = 2131492925;
        public static int fragment_forgot_password_sdk = 2131492926;
        public static int fragment_login_account_sdk = 2131492927;
        public static int fragment_login_register_sdk = 2131492928;
        public static int fragment_login_sdk = 2131492929;
        public static int fragment_mt_sdk = 2131492930;
        public static int fragment_register_sdk = 2131492931;
        public static int fragment_sdk = 2131492932;
        public static int fragment_sync_account_sdk = 2131492933;
        public static int fragment_tab_event_sdk = 2131492934;
        public static int fragment_verify_phone_sdk = 2131492935;
        public static int fragment_web_view_sdk = 2131492936;
        public static int input_custom_view = 2131492939;
        public static int item_button_link_to_web_view = 2131492940;
        public static int item_button_sdk = 2131492941;
        public static int item_mt_sdk = 2131492942;
        public static int item_tab_bar_custom_view = 2131492943;
        /**
         * progress_dialog_sdk (2131493027) comes 84 after item_tab_bar_custom_view (2131492943),
         * so the final entries form a separate cluster ending at 2131493035.
         */
        public static int progress_dialog_sdk = 2131493027;
        public static int radio_group_custom_view = 2131493028;
        public static int tab_bar_custom_view = 2131493033;
        public static int text_input_custom_view = 2131493034;
        public static int view_manual_captcha_sdk = 2131493035;
    }

    /**
     * Two launcher-icon ids, six apart at 2131623936 and 2131623942, so this block is sparse as
     * well.
     */
    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623942;
    }

    /**
     * String ids only. The text each one names is not stored here, so this class holds no string
     * content, and a caller must resolve the id to obtain the text.
     */
    public static final class string {
        private string() {}

        /**
         * ADJUST_APP_TOKEN through URL_CHECK_UPDATE run consecutively from 2131820544 to
         * 2131820560. They are ids for these entries, not the entries' values.
         */
        public static int ADJUST_APP_TOKEN = 2131820544;
        public static int ADJUST_EVENT_TOKEN_CLICK_LOGIN = 2131820545;
        public static int ADJUST_EVENT_TOKEN_CLICK_PAYMENT = 2131820546;
        public static int ADJUST_EVENT_TOKEN_LOGIN_FAILED = 2131820547;
        public static int ADJUST_EVENT_TOKEN_LOGIN_SUCCESS = 2131820548;
        public static int ADJUST_EVENT_TOKEN_PAYMENT_FAILED = 2131820549;
        public static int ADJUST_EVENT_TOKEN_PAYMENT_SUCCESS = 2131820550;
        public static int ADJUST_EVENT_TOKEN_REGISTER_FAILED = 2131820551;
        public static int ADJUST_EVENT_TOKEN_REGISTER_SUCCESS = 2131820552;
        public static int ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_FAILED = 2131820553;
        public static int ADJUST_EVENT_TOKEN_SYNC_ACCOUNT_SUCCESS = 2131820554;
        public static int ADJUST_EVENT_TOTAL_PAYMENT = 2131820555;
        public static int APP_KEY = 2131820556;
        public static int BASE_URL = 2131820557;
        public static int GOOGLE_API_KEY = 2131820558;
        public static int SECRET_KEY = 2131820559;
        public static int URL_CHECK_UPDATE = 2131820560;
        /**
         * Upper-case names come first because ordering follows character codes, where capitals
         * precede lower case. Vip (2131820561) closes that run, and access_token_expired resumes
         * at 2131820589 after a gap of 28.
         */
        public static int Vip = 2131820561;
        public static int access_token_expired = 2131820589;
        public static int access_token_expired_request_login = 2131820590;
        public static int account = 2131820591;
        public static int account2 = 2131820592;
        public static int account3 = 2131820593;
        public static int account_invalid_please_login_again_to_continue = 2131820594;
        public static int account_name_must_be_more_than_6_characters = 2131820595;
        public static int an_error_occurred_would_you_like_to_try_again = 2131820596;
        public static int another_login = 2131820598;
        public static int app_name = 2131820599;
        public static int app_scheme = 2131820600;
        public static int are_downloading_required_data = 2131820602;
        public static int authorized_error = 2131820603;
        public static int back_to_login = 2131820604;
        public static int cancel = 2131820618;
        public static int captcha_fail = 2131820619;
        public static int channel_title = 2131820620;
        public static int chat_admin = 2131820624;
        public static int close_function_log_debug = 2131820626;
        public static int config_app_missing_data_error = 2131820669;
        public static int confirm = 2131820670;
        public static int confirm_ok = 2131820671;
        public static int confirm_password = 2131820672;
        public static int connect_account_gg_fail = 2131820673;
        public static int connect_account_gg_success = 2131820674;
        public static int connect_facebook_success = 2131820675;
        public static int connection_error_please_try_again = 2131820676;
        public static int connection_errors_payment = 2131820677;
        public static int contact = 2131820678;
        public static int content_hint_sync_account = 2131820679;
        public static int content_support = 2131820680;
        public static int default_notification_channel_id = 2131820681;
        public static int description_payment_fail = 2131820683;
        public static int email = 2131820685;
        public static int email_not_invalid = 2131820686;
        public static int email_phone = 2131820687;
        public static int enter_confirmation_password_matches_password = 2131820688;
        public static int enter_username = 2131820689;
        public static int enter_username_email_phone = 2131820690;
        public static int event = 2131820693;
        public static int exit = 2131820694;
        public static int facebook = 2131820698;
        public static int facebook_app_id = 2131820699;
        public static int facebook_client_token = 2131820700;
        public static int fan_page = 2131820701;
        public static int faulty_data_please_try_again = 2131820702;
        public static int fb_login_protocol_scheme = 2131820703;
        public static int forget_password = 2131820705;
        public static int forget_password_2 = 2131820706;
        public static int forget_password_success = 2131820707;
        public static int google = 2131820710;
        public static int group = 2131820715;
        public static int he_thong_se_thanh_toan_trong_giay_lat = 2131820716;
        public static int home = 2131820718;
        public static int hotline = 2131820719;
        public static int ignore = 2131820721;
        public static int input_account = 2131820722;
        public static int input_account_2 = 2131820723;
        public static int input_account_3 = 2131820724;
        public static int input_confirm_password = 2131820725;
        public static int input_email = 2131820726;
        public static int input_email2 = 2131820727;
        public static int input_password = 2131820728;
        public static int input_password_2 = 2131820729;
        public static int input_phone_number = 2131820730;
        public static int input_phone_number2 = 2131820731;
        public static int kul = 2131820733;
        public static int list_purchases_is_null = 2131820734;
        public static int login = 2131820739;
        public static int login2 = 2131820740;
        public static int login_all_caps = 2131820741;
        public static int login_cancelled = 2131820742;
        public static int login_facebook_failed = 2131820743;
        public static int login_google_failed = 2131820744;
        public static int login_success = 2131820745;
        public static int login_with_facebook = 2131820746;
        public static int login_with_google = 2131820747;
        public static int logout_success = 2131820748;
        public static int mail_support = 2131820765;
        /**
         * next (2131820890) follows mail_support (2131820765) after a gap of 125, the widest jump
         * inside this group.
         */
        public static int next = 2131820890;
        public static int no_found_products = 2131820891;
        public static int no_matching_packages_found = 2131820892;
        public static int not_connect_internet = 2131820893;
        public static int note_cancel_qr_code = 2131820894;
        public static int notification = 2131820895;
        public static int ok = 2131820898;
        public static int onesignal_app_id = 2131820899;
        public static int open_function_log_debug = 2131820900;
        public static int or = 2131820901;
        public static int password = 2131820902;
        public static int password2 = 2131820903;
        public static int password_must_be_more_than_6_characters = 2131820904;
        public static int payment_fail = 2131820910;
        public static int payment_failed = 2131820911;
        public static int payment_has_been_canceled = 2131820912;
        public static int payment_success = 2131820913;
        public static int payments_are_being_processed_please_try_again_in_a_few_minutes = 2131820914;
        public static int phone_number = 2131820918;
        public static int phone_number_not_invalid = 2131820919;
        public static int play_now = 2131820920;
        public static int please_agree_to_the_terms = 2131820921;
        public static int please_check_google_play = 2131820922;
        public static int please_choose = 2131820923;
        public static int please_enter = 2131820924;
        public static int please_enter_confirm_password = 2131820925;
        public static int please_enter_password = 2131820926;
        public static int please_enter_your_account_name = 2131820927;
        public static int please_enter_your_registered_username_to_receive_password = 2131820928;
        public static int please_in_email_or_number_phone = 2131820929;
        public static int please_in_user_name = 2131820930;
        public static int please_update_phone_number = 2131820931;
        public static int processing = 2131820932;
        public static int purchase_signature_not_validity = 2131820934;
        public static int quick_device = 2131820935;
        public static int register = 2131820936;
        public static int register2 = 2131820937;
        public static int register_all_caps = 2131820938;
        public static int register_success = 2131820939;
        public static int register_success2 = 2131820940;
        public static int request_request = 2131820941;
        public static int resend = 2131820942;
        public static int sync = 2131820952;
        public static int sync_account = 2131820953;
        public static int sync_account_success = 2131820954;
        public static int the_confirmation_password_is_incorrect = 2131820955;
        public static int there_was_an_error = 2131820956;
        public static int title_permission_call_phone = 2131820957;
        public static int title_support_account = 2131820958;
        public static int try_again = 2131820959;
        public static int unspecified_request = 2131820960;
        public static int username = 2131820961;
        public static int verify_phone = 2131820962;
        public static int web_view_error = 2131820963;
        public static int well_come = 2131820964;
        public static int you_are_not_login = 2131820965;
        public static int you_are_not_signed_in_to_google_play = 2131820966;
        public static int you_have_canceled_your_payment = 2131820967;
        public static int you_have_not_selected_a_payment_method = 2131820968;
        public static int you_have_successfully_logged_in_to_your_new_account = 2131820969;
        /**
         * you_want_to_logout_your_account (2131820970) is the highest string id, so the string
         * block spans 2131820544 to 2131820970.
         */
        public static int you_want_to_logout_your_account = 2131820970;
    }

    /**
     * Style ids. AppTheme and its two underscore entries are consecutive (2131886091 to
     * 2131886093), while the rest are scattered, for example CustomAlertDialogStyle at 2131886374.
     */
    public static final class style {
        private style() {}

        public static int AppTheme = 2131886091;
        public static int AppTheme_HintAppearance = 2131886092;
        public static int AppTheme_MainAccent = 2131886093;
        public static int CustomAlertDialogStyle = 2131886374;
        public static int CustomProgressBarStyle = 2131886375;
        public static int DialogAnimation = 2131886376;
        public static int DialogSlideAnim = 2131886377;
        public static int MainWhiteButton = 2131886378;
        /**
         * MyDenseOutlined, MyTextInputEditText_outlinedBox_dense_h and MyThemeOverlayOutlinedDense
         * are consecutive from 2131886399 to 2131886401.
         */
        public static int MyDenseOutlined = 2131886399;
        public static int MyTextInputEditText_outlinedBox_dense_h = 2131886400;
        public static int MyThemeOverlayOutlinedDense = 2131886401;
        public static int ProgressBarTheme = 2131886416;
        public static int TabTextAppearance = 2131886496;
        public static int Theme_Banner = 2131886644;
        public static int Theme_Transparent = 2131886729;
        public static int WhiteGreyButton = 2131886844;
    }

    /**
     * Named attribute sets. Each int[] lists attr ids in ascending order, and each plain int is a
     * position in its array, so element [index] of the array yields the matching attr id.
     */
    public static final class styleable {
        private styleable() {}

        /**
         * A one-element set: the index ButtonLinkToWebView_bltwv_buttonGravity = 0 picks
         * 2130903151, which equals attr.bltwv_buttonGravity.
         */
        public static int[] ButtonLinkToWebView = {2130903151};
        public static int ButtonLinkToWebView_bltwv_buttonGravity = 0;
        /**
         * Six values equal to attr.ibltwv_icon through attr.ibltwv_title. For example,
         * ItemButtonLinkToWebView_ibltwv_marginTop is 4, and element 4 of this array is
         * 2130903585, which is attr.ibltwv_marginTop.
         */
        public static int[] ItemButtonLinkToWebView = {2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586};
        /**
         * Indices run from 0 to 5 in the array's order. Adding an attribute in the middle would
         * shift every later index, so the array and these constants must be edited together.
         */
        public static int ItemButtonLinkToWebView_ibltwv_icon = 0;
        public static int ItemButtonLinkToWebView_ibltwv_marginBottom = 1;
        public static int ItemButtonLinkToWebView_ibltwv_marginLeft = 2;
        public static int ItemButtonLinkToWebView_ibltwv_marginRight = 3;
        public static int ItemButtonLinkToWebView_ibltwv_marginTop = 4;
        public static int ItemButtonLinkToWebView_ibltwv_title = 5;
        /**
         * Four values equal to attr.itbcv_icon, itbcv_imgHeight, itbcv_imgWidth and itbcv_title.
         * The array holds copied numbers rather than field references, so reassigning an attr
         * field leaves this array unchanged.
         */
        public static int[] ItemTabBarCustomView = {2130903613, 2130903614, 2130903615, 2130903616};
        /**
         * ItemTabBarCustomView_itbcv_title = 3 selects element 3, which is 2130903616 and equal to
         * attr.itbcv_title. An index of 4 or more would fall outside this four-element array and
         * throw ArrayIndexOutOfBoundsException.
         */
        public static int ItemTabBarCustomView_itbcv_icon = 0;
        public static int ItemTabBarCustomView_itbcv_imgHeight = 1;
        public static int ItemTabBarCustomView_itbcv_imgWidth = 2;
        public static int ItemTabBarCustomView_itbcv_title = 3;
    }

    /**
     * A single xml resource id, 2132017154, the highest value in the whole class, which ends the
     * ascending sequence of group blocks.
     */
    public static final class xml {
        private xml() {}

        public static int network_security_config = 2132017154;
    }
}
