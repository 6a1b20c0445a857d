/*
 * Holds fixed int identifiers, sorted into nested holder classes by kind (animations, colours,
 * dimensions, drawables, ids, layouts, strings, styles and views), so other code can name each
 * item instead of writing a raw number. Every field is a static final int set from a hex literal.
 * That makes it a compile-time constant, which the Java compiler copies into each class that reads
 * it. Nothing runs when the class loads, and the only shared state is these unchangeable values.
 * All values in one holder share the same upper 16 bits, and the lower 16 bits tell the entries
 * apart.
 */
package com.prisano.qbicycle;

/**
 * Serves only as a namespace: it declares no fields or methods of its own, and every constant is
 * reached through a nested holder, as in ResourceIds.Anims.zoomin. Because every value is a plain
 * int, the compiler cannot stop a value from one holder being passed where a value from another
 * holder is expected. Only the upper 16 bits show which holder a number came from, since those
 * bits differ in every holder.
 */
public final class ResourceIds {

    /**
     * Ten entries, numbered 0x7f040000 to 0x7f040009 with no gap, in the same order as their names
     * sort. The upper half, 0x7f04, is used by no other holder, so an animation value can never
     * equal a value from another holder. Code that reads these constants holds a copy of the
     * number made when it was compiled. If a value here changes, every class that uses it must be
     * rebuilt, or it keeps the old number.
     */
    public static final class Anims {

        /**
         * Lowest entry of the holder: its lower 16 bits are 0x0000. Counting on in steps of one
         * reaches zoomout at 0x0009, the tenth entry.
         */
        public static final int bottom_slide_in = 0x7f040000;
        public static final int bottom_slide_out = 0x7f040001;
        public static final int left_slide_in = 0x7f040002;
        public static final int left_slide_out = 0x7f040003;
        /**
         * The names menuhide and menushow sort by their fifth letter, and 'h' comes before 's'.
         * That is why menuhide takes 0x7f040004 and menushow takes the next number, 0x7f040005,
         * even though they form a pair.
         */
        public static final int menuhide = 0x7f040004;
        public static final int menushow = 0x7f040005;
        public static final int right_slide_in = 0x7f040006;
        public static final int right_slide_out = 0x7f040007;
        /**
         * The names zoomin and zoomout differ only after the shared "zoom" prefix, and 'i' sorts
         * before 'o'. So zoomin has 0x7f040008 and zoomout ends the holder at 0x7f040009.
         */
        public static final int zoomin = 0x7f040008;
        public static final int zoomout = 0x7f040009;
    }

    /**
     * Declares no constants at all. Any reference such as ResourceIds.Attrs.something fails to
     * compile until a field is added here, and no value range is claimed for this holder by the
     * code as it stands.
     */
    public static final class Attrs {

    }

    /**
     * Two entries, 0x7f080000 and 0x7f080001, under an upper half of 0x7f08 that no other holder
     * uses. A colour value can therefore be told apart from any other kind of identifier here by
     * its upper 16 bits alone.
     */
    public static final class Colors {

        public static final int com_sina_weibo_sdk_blue = 0x7f080000;
        public static final int com_sina_weibo_sdk_loginview_text_color = 0x7f080001;
    }

    /**
     * Eleven entries using every lower value from 0x0000 to 0x000a exactly once. Unlike the
     * animation and drawable holders, the listing order here does not match numeric order. The
     * fields are sorted by name, but the padding group's numbers follow a different sequence, so
     * no code may assume that the next field down has the next number.
     */
    public static final class Dimens {

        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
        /**
         * Listed before the other padding entries because "compound" sorts first, yet its value,
         * 0x7f050008, is higher than all four side paddings (0x7f050004 to 0x7f050007) and higher
         * than the plain padding entry (0x7f050003).
         */
        public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding = 0x7f050008;
        public static final int com_sina_weibo_sdk_loginview_padding = 0x7f050003;
        /**
         * Gives a worked case of the mismatch between name order and number order. The four side
         * paddings are listed bottom, left, right, top, but numbered left 0x0004, right 0x0005,
         * top 0x0006, bottom 0x0007. So bottom is listed first yet has the highest of the four
         * numbers.
         */
        public static final int com_sina_weibo_sdk_loginview_padding_bottom = 0x7f050007;
        public static final int com_sina_weibo_sdk_loginview_padding_left = 0x7f050004;
        public static final int com_sina_weibo_sdk_loginview_padding_right = 0x7f050005;
        public static final int com_sina_weibo_sdk_loginview_padding_top = 0x7f050006;
        /**
         * Listed last in its group, yet it holds the lowest number of the group, 0x7f050002. It
         * sits just after the two margin entries at 0x0000 and 0x0001.
         */
        public static final int com_sina_weibo_sdk_loginview_text_size = 0x7f050002;
        /**
         * The same simple name appears in Views as 0x7f0a00cb. The two fields are distinct because
         * each nested class has its own scope. If code uses static on-demand imports of both
         * Dimens and Views, the bare name edit_uname becomes ambiguous and will not compile, so
         * such code must qualify it with its holder.
         */
        public static final int edit_uname = 0x7f050009;
        /**
         * Highest dimension value, 0x7f05000a. The name also exists in Views as 0x7f0a00c2, so the
         * same ambiguity as with edit_uname arises if both holders are imported by wildcard.
         */
        public static final int loginview = 0x7f05000a;
    }

    /**
     * The largest run of numbers with no gap in this class: 291 fields running from 0x7f020000 to
     * 0x7f020122 in listing order. 0x122 is 290, and adding the zero entry gives 291, which
     * matches the field count. Names are compared character by character, so underscores and
     * digits sort before letters. That rule drives several of the orderings noted below.
     */
    public static final class Drawables {

        /**
         * Names starting with an underscore sort ahead of all lowercase names, because '_' comes
         * before every lowercase letter in character order. This is why the three underscore
         * entries take 0x0000 to 0x0002. Each is a separate constant from the one without the
         * underscore: _person_conveniencemarket_pic is 0x7f020000 but person_conveniencemarket_pic
         * is 0x7f02009d.
         */
        public static final int _person_conveniencemarket_pic = 0x7f020000;
        /**
         * Differs from person_setup_pic (0x7f0200a2) only by the leading underscore. Using the
         * wrong one compiles without error but refers to a different number.
         */
        public static final int _person_setup_pic = 0x7f020001;
        /**
         * The same pattern applies here: _setup_updateversion_pic is 0x7f020002, while
         * setup_updateversion_pic lower down is 0x7f0200e3.
         */
        public static final int _setup_updateversion_pic = 0x7f020002;
        public static final int agreement_sel = 0x7f020003;
        public static final int agreement_sel_nor = 0x7f020004;
        public static final int back_xiao = 0x7f020005;
        /**
         * A shorter name sorts before any longer name that starts with it. So bpop (0x7f020006)
         * comes before bpop_na (0x7f020007), which comes before bpop_nas (0x7f020008).
         */
        public static final int bpop = 0x7f020006;
        public static final int bpop_na = 0x7f020007;
        public static final int bpop_nas = 0x7f020008;
        public static final int btn_m = 0x7f020009;
        public static final int btnbg_reservecard = 0x7f02000a;
        public static final int btnbg_reservecard_disable = 0x7f02000b;
        public static final int btnmap = 0x7f02000c;
        public static final int btnstic = 0x7f02000d;
        public static final int button_download = 0x7f02000e;
        public static final int checkbox_agreement_style = 0x7f02000f;
        public static final int checkbox_style = 0x7f020010;
        public static final int clearcollect = 0x7f020011;
        public static final int com_sina_weibo_sdk_button_blue = 0x7f020012;
        public static final int com_sina_weibo_sdk_button_grey = 0x7f020013;
        public static final int com_sina_weibo_sdk_login_button_with_account_text = 0x7f020014;
        public static final int com_sina_weibo_sdk_login_button_with_frame_logo = 0x7f020015;
        public static final int com_sina_weibo_sdk_login_button_with_original_logo = 0x7f020016;
        public static final int conveniencemarket_info2 = 0x7f020017;
        public static final int conveniencemarket_infobg = 0x7f020018;
        public static final int conveniencemarkettab_list = 0x7f020019;
        public static final int conveniencemarkettab_list_nor = 0x7f02001a;
        public static final int conveniencemarkettab_list_pre = 0x7f02001b;
        public static final int conveniencemarkettab_map = 0x7f02001c;
        public static final int conveniencemarkettab_map_nor = 0x7f02001d;
        public static final int conveniencemarkettab_map_pre = 0x7f02001e;
        public static final int default_cmobileimage = 0x7f02001f;
        public static final int default_startimage = 0x7f020020;
        /**
         * Shows why digits in names do not give numeric order. After distance (0x7f020021), the
         * variants run 10, 15, 5, max, because the character '1' sorts before '5'. So
         * distance5_nor gets 0x7f020026, after distance15_sel at 0x7f020025.
         */
        public static final int distance = 0x7f020021;
        public static final int distance10_nor = 0x7f020022;
        public static final int distance10_sel = 0x7f020023;
        public static final int distance15_nor = 0x7f020024;
        public static final int distance15_sel = 0x7f020025;
        public static final int distance5_nor = 0x7f020026;
        public static final int distance5_sel = 0x7f020027;
        public static final int distancemax_nor = 0x7f020028;
        public static final int distancemax_sel = 0x7f020029;
        public static final int getvercodebg = 0x7f02002a;
        public static final int hasnewflag = 0x7f02002b;
        /**
         * Three related entries numbered in sequence: ic_bike 0x7f02002c, ic_bike2 0x7f02002d,
         * ic_bike3 0x7f02002e. The bare name comes first as the shortest.
         */
        public static final int ic_bike = 0x7f02002c;
        public static final int ic_bike2 = 0x7f02002d;
        public static final int ic_bike3 = 0x7f02002e;
        public static final int ic_com_sina_weibo_sdk_button_blue_focused = 0x7f02002f;
        public static final int ic_com_sina_weibo_sdk_button_blue_normal = 0x7f020030;
        public static final int ic_com_sina_weibo_sdk_button_blue_pressed = 0x7f020031;
        public static final int ic_com_sina_weibo_sdk_button_grey_focused = 0x7f020032;
        public static final int ic_com_sina_weibo_sdk_button_grey_normal = 0x7f020033;
        public static final int ic_com_sina_weibo_sdk_button_grey_pressed = 0x7f020034;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused = 0x7f020035;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal = 0x7f020036;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed = 0x7f020037;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_focused = 0x7f020038;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_normal = 0x7f020039;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_pressed = 0x7f02003a;
        public static final int ic_com_sina_weibo_sdk_login_with_text = 0x7f02003b;
        public static final int ic_com_sina_weibo_sdk_logo = 0x7f02003c;
        public static final int ic_launcher = 0x7f02003d;
        public static final int ic_map = 0x7f02003e;
        public static final int ic_mobile = 0x7f02003f;
        /**
         * Views has a field of the same name, icon, worth 0x7f0a0179. This one is 0x7f020040. The
         * two differ in the third byte (02 against 0a), so which holder is named decides which
         * number a caller gets.
         */
        public static final int icon = 0x7f020040;
        public static final int icon_collect = 0x7f020041;
        public static final int icon_conveniencemarket = 0x7f020042;
        public static final int icon_notcollect = 0x7f020043;
        public static final int icon_publictoilets = 0x7f020044;
        public static final int inputbg = 0x7f020045;
        public static final int itemicon_collect = 0x7f020046;
        public static final int itemicon_conveniencemarket = 0x7f020047;
        public static final int itemicon_deletecollect = 0x7f020048;
        public static final int itemicon_distance = 0x7f020049;
        public static final int itemicon_navigate = 0x7f02004a;
        public static final int itemicon_notcollect = 0x7f02004b;
        public static final int itemicon_publictoilets = 0x7f02004c;
        public static final int kahaopic = 0x7f02004d;
        public static final int kahaotext = 0x7f02004e;
        public static final int l_requestrepair_radio_off = 0x7f02004f;
        public static final int l_requestrepair_radio_on = 0x7f020050;
        public static final int local_nor = 0x7f020051;
        public static final int local_pre = 0x7f020052;
        public static final int loginbg = 0x7f020053;
        public static final int logo1 = 0x7f020054;
        public static final int logo2 = 0x7f020055;
        public static final int map_my_icon_red = 0x7f020056;
        public static final int map_mypostion_background = 0x7f020057;
        public static final int map_mypostion_search_down = 0x7f020058;
        public static final int map_mypostion_search_up = 0x7f020059;
        /**
         * The mbtn_distance group follows the same string order as the distance group above.
         * mbtn_distance10 0x7f02005a, mbtn_distance15 0x7f02005b and mbtn_distance5 0x7f02005c
         * come before mbtn_distancemax 0x7f02005d.
         */
        public static final int mbtn_distance10 = 0x7f02005a;
        public static final int mbtn_distance15 = 0x7f02005b;
        public static final int mbtn_distance5 = 0x7f02005c;
        public static final int mbtn_distancemax = 0x7f02005d;
        public static final int mbtn_list = 0x7f02005e;
        public static final int mbtn_local = 0x7f02005f;
        public static final int mbtn_map = 0x7f020060;
        public static final int mbtn_map_mypostion_search = 0x7f020061;
        /**
         * Five entries numbered one apart, from mbtn_p1 at 0x7f020062 to mbtn_p5 at 0x7f020066.
         * With single-digit suffixes, string order and numeric order agree, so here the suffix n
         * maps to 0x7f020061 + n.
         */
        public static final int mbtn_p1 = 0x7f020062;
        public static final int mbtn_p2 = 0x7f020063;
        public static final int mbtn_p3 = 0x7f020064;
        public static final int mbtn_p4 = 0x7f020065;
        public static final int mbtn_p5 = 0x7f020066;
        public static final int mbtn_refresh = 0x7f020067;
        public static final int mbtn_search = 0x7f020068;
        public static final int menu_bg = 0x7f020069;
        public static final int mima = 0x7f02006a;
        public static final int mjian = 0x7f02006b;
        public static final int mline_nor = 0x7f02006c;
        public static final int mline_pre = 0x7f02006d;
        public static final int more = 0x7f02006e;
        public static final int moreicon = 0x7f02006f;
        public static final int mtabgs = 0x7f020070;
        public static final int navigate_editbottomline = 0x7f020071;
        public static final int navigate_endnode = 0x7f020072;
        public static final int navigate_exchange = 0x7f020073;
        public static final int navigate_navigate = 0x7f020074;
        public static final int navigate_nor = 0x7f020075;
        public static final int navigate_selecttype = 0x7f020076;
        public static final int navigate_startnode = 0x7f020077;
        public static final int navigateandsearchtab_navigate = 0x7f020078;
        public static final int navigateandsearchtab_navigate_nor = 0x7f020079;
        public static final int navigateandsearchtab_navigate_pre = 0x7f02007a;
        public static final int navigateandsearchtab_search = 0x7f02007b;
        public static final int navigateandsearchtab_search_nor = 0x7f02007c;
        public static final int navigateandsearchtab_search_pre = 0x7f02007d;
        public static final int navigatetab_list = 0x7f02007e;
        public static final int navigatetab_list_nor = 0x7f02007f;
        public static final int navigatetab_list_pre = 0x7f020080;
        public static final int navigatetab_map = 0x7f020081;
        public static final int navigatetab_map_nor = 0x7f020082;
        public static final int navigatetab_map_pre = 0x7f020083;
        public static final int navigatewithtext = 0x7f020084;
        public static final int nearmobile_icon = 0x7f020085;
        public static final int newsicon = 0x7f020086;
        public static final int notice = 0x7f020087;
        public static final int notice_bg = 0x7f020088;
        public static final int noticeicon = 0x7f020089;
        public static final int nting = 0x7f02008a;
        public static final int nting_bg = 0x7f02008b;
        public static final int ntingicon = 0x7f02008c;
        public static final int offlinemapswitch_off_btn = 0x7f02008d;
        public static final int offlinemapswitch_on_btn = 0x7f02008e;
        public static final int one_bg = 0x7f02008f;
        public static final int p1_nor = 0x7f020090;
        public static final int p1_pre = 0x7f020091;
        public static final int p2_nor = 0x7f020092;
        public static final int p2_pre = 0x7f020093;
        public static final int p3_nor = 0x7f020094;
        public static final int p3_pre = 0x7f020095;
        /**
         * An entry with a longer name is placed straight after its shorter neighbour. So p4_nor is
         * 0x7f020096 and p4_nor_old is 0x7f020097, with p4_pre at 0x7f020098 and p4_pre_old at
         * 0x7f020099. Each _old field is its own constant, not an alias of the one before it.
         */
        public static final int p4_nor = 0x7f020096;
        public static final int p4_nor_old = 0x7f020097;
        public static final int p4_pre = 0x7f020098;
        public static final int p4_pre_old = 0x7f020099;
        public static final int p5_nor = 0x7f02009a;
        public static final int p5_pre = 0x7f02009b;
        public static final int people = 0x7f02009c;
        public static final int person_conveniencemarket_pic = 0x7f02009d;
        public static final int person_feedback_pic = 0x7f02009e;
        public static final int person_mycollect_pic = 0x7f02009f;
        public static final int person_offlinemap_pic = 0x7f0200a0;
        public static final int person_publictoilets_pic = 0x7f0200a1;
        public static final int person_setup_pic = 0x7f0200a2;
        public static final int person_share_pic = 0x7f0200a3;
        /**
         * pop is 0x7f0200a4. It is followed by pop____2 at 0x7f0200a5 and then popmenu_bg at
         * 0x7f0200a6, because an underscore sorts before the letter 'm'.
         */
        public static final int pop = 0x7f0200a4;
        public static final int pop____2 = 0x7f0200a5;
        public static final int popmenu_bg = 0x7f0200a6;
        public static final int progress_style = 0x7f0200a7;
        /**
         * The range entries carry digits that compare well as strings, since 300 and 500 have the
         * same length. So the 300 pair (0x7f0200a8, 0x7f0200a9) comes before the 500 pair
         * (0x7f0200aa, 0x7f0200ab), which comes before max (0x7f0200ac, 0x7f0200ad).
         */
        public static final int publictoilets_range_300_normal = 0x7f0200a8;
        public static final int publictoilets_range_300_selected = 0x7f0200a9;
        public static final int publictoilets_range_500_normal = 0x7f0200aa;
        public static final int publictoilets_range_500_selected = 0x7f0200ab;
        public static final int publictoilets_range_max_normal = 0x7f0200ac;
        public static final int publictoilets_range_max_selected = 0x7f0200ad;
        public static final int publictoiletstab_list = 0x7f0200ae;
        public static final int publictoiletstab_list_nor = 0x7f0200af;
        public static final int publictoiletstab_list_pre = 0x7f0200b0;
        public static final int publictoiletstab_map = 0x7f0200b1;
        public static final int publictoiletstab_map_nor = 0x7f0200b2;
        public static final int publictoiletstab_map_pre = 0x7f0200b3;
        public static final int qdline = 0x7f0200b4;
        public static final int qline = 0x7f0200b5;
        public static final int qlist_nor = 0x7f0200b6;
        public static final int qlist_pre = 0x7f0200b7;
        public static final int qmap_nor = 0x7f0200b8;
        public static final int qmap_pre = 0x7f0200b9;
        public static final int record_arrowdown = 0x7f0200ba;
        public static final int record_arrowright = 0x7f0200bb;
        public static final int record_icon = 0x7f0200bc;
        public static final int refinedapp_bg = 0x7f0200bd;
        public static final int refinedappicon = 0x7f0200be;
        public static final int registerbg = 0x7f0200bf;
        public static final int remind_icon = 0x7f0200c0;
        public static final int requestrepair = 0x7f0200c1;
        public static final int requestrepair_radio = 0x7f0200c2;
        public static final int requestrepair_radio_off = 0x7f0200c3;
        public static final int requestrepair_radio_on = 0x7f0200c4;
        public static final int requestrepair_submitbg = 0x7f0200c5;
        public static final int requestrepairwithtext = 0x7f0200c6;
        public static final int reservecard_redinfo_bg = 0x7f0200c7;
        public static final int route_down = 0x7f0200c8;
        public static final int route_endnode = 0x7f0200c9;
        public static final int route_line = 0x7f0200ca;
        public static final int route_routenode = 0x7f0200cb;
        public static final int route_routenode_green = 0x7f0200cc;
        public static final int route_routenode_red = 0x7f0200cd;
        public static final int route_startnode = 0x7f0200ce;
        public static final int s_requestrepair_radio_off = 0x7f0200cf;
        public static final int s_requestrepair_radio_on = 0x7f0200d0;
        public static final int search_m = 0x7f0200d1;
        public static final int search_ml = 0x7f0200d2;
        public static final int search_nor = 0x7f0200d3;
        public static final int search_nor_new = 0x7f0200d4;
        public static final int search_pre = 0x7f0200d5;
        public static final int searchbike_icon = 0x7f0200d6;
        public static final int searchmbg = 0x7f0200d7;
        public static final int sel = 0x7f0200d8;
        public static final int sel_nor = 0x7f0200d9;
        public static final int sendbg = 0x7f0200da;
        public static final int setup_bangding_pic = 0x7f0200db;
        public static final int setup_hasnewflag = 0x7f0200dc;
        public static final int setup_logout_pic = 0x7f0200dd;
        public static final int setup_modifypassword_pic = 0x7f0200de;
        public static final int setup_rebangding_pic = 0x7f0200df;
        public static final int setup_record_pic = 0x7f0200e0;
        public static final int setup_remind_pic = 0x7f0200e1;
        public static final int setup_serviceguide_pic = 0x7f0200e2;
        public static final int setup_updateversion_pic = 0x7f0200e3;
        /**
         * Views also has share_qq, at 0x7f0a013f. This drawable is 0x7f0200e4. Both can be used in
         * the same code only when qualified by holder.
         */
        public static final int share_qq = 0x7f0200e4;
        public static final int share_qqweibo = 0x7f0200e5;
        public static final int share_renren = 0x7f0200e6;
        public static final int share_sinaweibo = 0x7f0200e7;
        public static final int share_wechat = 0x7f0200e8;
        public static final int share_wechatfriends = 0x7f0200e9;
        public static final int shequmenu_bg = 0x7f0200ea;
        public static final int shequnews_icon = 0x7f0200eb;
        public static final int shuanxin = 0x7f0200ec;
        public static final int shuaxin_pressed = 0x7f0200ed;
        public static final int sqline = 0x7f0200ee;
        public static final int start_bottom_logo = 0x7f0200ef;
        public static final int switch_off_btn = 0x7f0200f0;
        public static final int switch_on_btn = 0x7f0200f1;
        public static final int switch_slipper_btn = 0x7f0200f2;
        public static final int switchbikelist = 0x7f0200f3;
        public static final int tabgs = 0x7f0200f4;
        public static final int tablinebg = 0x7f0200f5;
        public static final int taocan = 0x7f0200f6;
        public static final int taocan_bg = 0x7f0200f7;
        public static final int taocan_icon = 0x7f0200f8;
        public static final int taocanbg = 0x7f0200f9;
        public static final int taocanicon = 0x7f0200fa;
        /**
         * The same name exists in Views as 0x7f0a0118. This drawable is 0x7f0200fb.
         */
        public static final int top_limit_bar = 0x7f0200fb;
        public static final int top_limit_bg1 = 0x7f0200fc;
        public static final int top_limit_bg2 = 0x7f0200fd;
        public static final int topbar = 0x7f0200fe;
        public static final int voice02 = 0x7f0200ff;
        public static final int voice05 = 0x7f020100;
        public static final int voice06 = 0x7f020101;
        public static final int voice11 = 0x7f020102;
        /**
         * Thirty-two entries, w_0 to w_31, numbered 0x7f020103 to 0x7f020122 in string order
         * rather than numeric order. So the value for suffix n cannot be computed as w_0 + n. For
         * example, w_0 + 2 is 0x7f020105, which is w_10, not w_2. In fact w_2 is 0x7f02010f, just
         * after w_19 at 0x7f02010e. Code that needs a value by suffix has to name each field or
         * map it explicitly.
         */
        public static final int w_0 = 0x7f020103;
        public static final int w_1 = 0x7f020104;
        public static final int w_10 = 0x7f020105;
        public static final int w_11 = 0x7f020106;
        public static final int w_12 = 0x7f020107;
        public static final int w_13 = 0x7f020108;
        public static final int w_14 = 0x7f020109;
        public static final int w_15 = 0x7f02010a;
        public static final int w_16 = 0x7f02010b;
        public static final int w_17 = 0x7f02010c;
        public static final int w_18 = 0x7f02010d;
        public static final int w_19 = 0x7f02010e;
        /**
         * w_2 is placed after w_19 and before w_20, because the names are compared character by
         * character, and "2" alone ranks after "19" but before "20".
         */
        public static final int w_2 = 0x7f02010f;
        public static final int w_20 = 0x7f020110;
        public static final int w_21 = 0x7f020111;
        public static final int w_22 = 0x7f020112;
        public static final int w_23 = 0x7f020113;
        public static final int w_24 = 0x7f020114;
        public static final int w_25 = 0x7f020115;
        public static final int w_26 = 0x7f020116;
        public static final int w_27 = 0x7f020117;
        public static final int w_28 = 0x7f020118;
        public static final int w_29 = 0x7f020119;
        public static final int w_3 = 0x7f02011a;
        public static final int w_30 = 0x7f02011b;
        public static final int w_31 = 0x7f02011c;
        public static final int w_4 = 0x7f02011d;
        public static final int w_5 = 0x7f02011e;
        public static final int w_6 = 0x7f02011f;
        public static final int w_7 = 0x7f020120;
        public static final int w_8 = 0x7f020121;
        /**
         * Last drawable and the top of the 0x7f02 range, 0x7f020122. It is w_9, not w_31, because
         * "9" sorts after every other suffix that starts with a lower digit.
         */
        public static final int w_9 = 0x7f020122;
    }

    /**
     * Three entries using lower values 0x0000 to 0x0002. As in Dimens, the listing order differs
     * from number order: supertuan_title is listed last but is 0x7f090000, while share_title and
     * super_sort hold 0x0001 and 0x0002.
     */
    public static final class Ids {

        public static final int share_title = 0x7f090001;
        public static final int super_sort = 0x7f090002;
        public static final int supertuan_title = 0x7f090000;
    }

    /**
     * Eighty-two fields from 0x7f030000 to 0x7f030051 with no gap, numbered in listing order. 0x51
     * is 81, and adding the zero entry gives 82. The four names that start with underscores sort
     * first and so take 0x0000 to 0x0003.
     */
    public static final class Layouts {

        /**
         * Separate from activity_launch (0x7f03000a). The same split holds for the bikelist_item,
         * fragment_shequmain and subview__listview_navigateroute pairs, where the
         * underscore-prefixed entry always has the lower number. A caller gets whichever one it
         * names.
         */
        public static final int ___old___activity_launch = 0x7f030000;
        public static final int ___old___bikelist_item = 0x7f030001;
        public static final int ___old___fragment_shequmain = 0x7f030002;
        /**
         * This name has two underscores after "old", while the three names above it have three. It
         * still sorts last of the four, because at that point 's' is compared with '_' and '_'
         * comes first.
         */
        public static final int ___old__subview__listview_navigateroute = 0x7f030003;
        public static final int activity_addetail = 0x7f030004;
        public static final int activity_agreement = 0x7f030005;
        public static final int activity_conveniencemarket = 0x7f030006;
        public static final int activity_conveniencemarketlisttab = 0x7f030007;
        public static final int activity_conveniencemarketmaptab = 0x7f030008;
        public static final int activity_feedback = 0x7f030009;
        public static final int activity_launch = 0x7f03000a;
        public static final int activity_listdata = 0x7f03000b;
        public static final int activity_mapdata = 0x7f03000c;
        public static final int activity_mapdatas = 0x7f03000d;
        public static final int activity_mycollect = 0x7f03000e;
        public static final int activity_navigate = 0x7f03000f;
        public static final int activity_navigateandsearch = 0x7f030010;
        public static final int activity_navigatemaptab = 0x7f030011;
        public static final int activity_navigateroutetab = 0x7f030012;
        public static final int activity_navigatetab = 0x7f030013;
        public static final int activity_offline = 0x7f030014;
        public static final int activity_offlinemap = 0x7f030015;
        public static final int activity_publictoilets = 0x7f030016;
        public static final int activity_publictoiletslisttab = 0x7f030017;
        public static final int activity_publictoiletsmaptab = 0x7f030018;
        public static final int activity_recordlistdata = 0x7f030019;
        public static final int activity_refinedapp = 0x7f03001a;
        public static final int activity_remindlistdata = 0x7f03001b;
        public static final int activity_requestrepair = 0x7f03001c;
        public static final int activity_searchtab = 0x7f03001d;
        public static final int activity_selectposition = 0x7f03001e;
        public static final int activity_serviceguide = 0x7f03001f;
        public static final int activity_share_qq = 0x7f030020;
        public static final int activity_share_qqweibo = 0x7f030021;
        public static final int activity_share_qzone = 0x7f030022;
        public static final int activity_share_renren = 0x7f030023;
        public static final int activity_share_sinaweibo = 0x7f030024;
        public static final int activity_share_wechat = 0x7f030025;
        public static final int activity_share_wechatfriends = 0x7f030026;
        public static final int activity_shequmian = 0x7f030027;
        public static final int activity_shequnews_detail = 0x7f030028;
        public static final int activity_taocanlistdata = 0x7f030029;
        public static final int bike_layout = 0x7f03002a;
        public static final int bike_prompt = 0x7f03002b;
        public static final int bikedata_item = 0x7f03002c;
        public static final int bikelist_item = 0x7f03002d;
        public static final int conveniencemarket_prompt = 0x7f03002e;
        /**
         * Views has a field named fragment_botbar worth 0x7f0a00ba. This one is 0x7f03002f. The
         * names match, but the numbers are unrelated.
         */
        public static final int fragment_botbar = 0x7f03002f;
        public static final int fragment_content = 0x7f030030;
        public static final int fragment_more = 0x7f030031;
        public static final int fragment_news = 0x7f030032;
        public static final int fragment_personal = 0x7f030033;
        public static final int fragment_qbicycle = 0x7f030034;
        public static final int fragment_search = 0x7f030035;
        public static final int fragment_shequmain = 0x7f030036;
        public static final int infocenter_layout = 0x7f030037;
        /**
         * Also present in Views as 0x7f0a0117. This layout value is 0x7f030038.
         */
        public static final int map_layout = 0x7f030038;
        public static final int map_mypostion = 0x7f030039;
        public static final int map_prompt = 0x7f03003a;
        public static final int mobile_item = 0x7f03003b;
        public static final int mobile_prompt = 0x7f03003c;
        public static final int more_layout = 0x7f03003d;
        public static final int news_layout = 0x7f03003e;
        public static final int offline_localmap_list = 0x7f03003f;
        public static final int popupview_conveniencemarketinfo = 0x7f030040;
        public static final int popupview_sharechoice = 0x7f030041;
        /**
         * popupview_sharechoice (0x7f030041) and this _old entry (0x7f030042) are two separate
         * constants. Nothing in this class links them or chooses between them.
         */
        public static final int popupview_sharechoice_old = 0x7f030042;
        public static final int publictoilets_prompt = 0x7f030043;
        public static final int range_view = 0x7f030044;
        public static final int record_item = 0x7f030045;
        public static final int remind_item = 0x7f030046;
        public static final int shequ_main = 0x7f030047;
        public static final int shequinfo = 0x7f030048;
        public static final int subview__gallery_person = 0x7f030049;
        public static final int subview__listview_conveniencemarket = 0x7f03004a;
        public static final int subview__listview_mycollect = 0x7f03004b;
        public static final int subview__listview_navigateroute = 0x7f03004c;
        public static final int subview__listview_publictoilets = 0x7f03004d;
        public static final int subview__listview_refinedapp = 0x7f03004e;
        /**
         * Three entries in sequence: tab_indicator 0x7f03004f, tab_indicator_640 0x7f030050 and
         * tab_indicator_768 0x7f030051. Any choice among them is made by the code that reads them,
         * not here.
         */
        public static final int tab_indicator = 0x7f03004f;
        public static final int tab_indicator_640 = 0x7f030050;
        public static final int tab_indicator_768 = 0x7f030051;
    }

    /**
     * 368 fields under the upper half 0x7f06. They are sorted by name with capitals first, since
     * uppercase letters sort before lowercase ones. The values do not follow this order, so a
     * string's place in the list says nothing about its number. For example, app_name is
     * 0x7f060004, while accout_exit, listed before it, is 0x7f060035.
     */
    public static final class Strings {

        /**
         * The four capitalized names lead the list because uppercase letters sort first. Their
         * numbers are not in listing order: Cancel 0x7f06012e, CancelButton 0x7f060138, Ensure
         * 0x7f06012d, OkButton 0x7f060137. Cancel and CancelButton are separate entries with
         * different values.
         */
        public static final int Cancel = 0x7f06012e;
        public static final int CancelButton = 0x7f060138;
        /**
         * Ensure is listed after Cancel but has the lower number, 0x7f06012d against 0x7f06012e.
         */
        public static final int Ensure = 0x7f06012d;
        public static final int OkButton = 0x7f060137;
        public static final int accout_exit = 0x7f060035;
        public static final int accumulation_account = 0x7f0600f3;
        public static final int accumulation_account_balance = 0x7f0600f8;
        public static final int accumulation_account_bank = 0x7f0600fe;
        public static final int accumulation_account_card_statue = 0x7f0600fb;
        public static final int accumulation_account_salary = 0x7f0600ff;
        public static final int accumulation_account_statue = 0x7f0600fa;
        public static final int accumulation_add_company_scale = 0x7f060100;
        public static final int accumulation_add_person_scale = 0x7f060101;
        public static final int accumulation_add_subsidy_scale = 0x7f060102;
        public static final int accumulation_company_account_num = 0x7f0600fd;
        public static final int accumulation_company_name = 0x7f0600fc;
        public static final int accumulation_last_add = 0x7f0600f9;
        public static final int accumulation_month_add = 0x7f0600f7;
        public static final int accumulation_name = 0x7f0600f6;
        public static final int accumulation_title = 0x7f0600f2;
        public static final int accumulation_type = 0x7f0600f4;
        public static final int accumulation_type_number = 0x7f0600f5;
        public static final int alert_accout_exit = 0x7f060036;
        public static final int app_info = 0x7f060146;
        public static final int app_name = 0x7f060004;
        public static final int appwidght_say = 0x7f060130;
        public static final int bbs_center_grade = 0x7f060094;
        public static final int bbs_center_integral = 0x7f060095;
        public static final int bbs_center_money = 0x7f060096;
        public static final int bbs_center_myinvitation = 0x7f060098;
        public static final int bbs_center_myreplay = 0x7f060097;
        /**
         * Capitals inside a name also affect order: saveFail (0x7f0600b0) is listed before
         * saveSucceed (0x7f0600af) because 'F' sorts before 'S', even though its number is one
         * higher.
         */
        public static final int bbs_center_saveFail = 0x7f0600b0;
        public static final int bbs_center_saveSucceed = 0x7f0600af;
        public static final int bbs_detail_all = 0x7f0600a2;
        public static final int bbs_detail_lz_only = 0x7f0600a1;
        public static final int bbs_detail_publishdate = 0x7f0600a3;
        public static final int bbs_invitation_body = 0x7f0600aa;
        public static final int bbs_invitation_new_publish = 0x7f0600ac;
        public static final int bbs_invitation_new_replay = 0x7f0600ab;
        public static final int bbs_invitation_search = 0x7f0600ae;
        public static final int bbs_invitation_top = 0x7f0600ad;
        public static final int bbs_item_author = 0x7f060092;
        public static final int bbs_item_reply = 0x7f060093;
        public static final int bbs_no_value = 0x7f0600a8;
        public static final int bbs_now_operator = 0x7f0600a9;
        public static final int bbs_posting_delete = 0x7f0600a0;
        public static final int bbs_posting_publish = 0x7f06009d;
        public static final int bbs_posting_replay = 0x7f06009f;
        public static final int bbs_posting_title = 0x7f06009e;
        public static final int bbs_posting_title_to = 0x7f060099;
        public static final int bbs_posting_title_to_forum = 0x7f06009a;
        public static final int bbs_posting_write_body = 0x7f06009c;
        public static final int bbs_posting_write_title = 0x7f06009b;
        public static final int bbs_upload_image1 = 0x7f0600a5;
        public static final int bbs_upload_image2 = 0x7f0600a6;
        public static final int bbs_upload_image3 = 0x7f0600a7;
        public static final int bbs_upload_wait = 0x7f0600a4;
        public static final int bike_search = 0x7f0600be;
        public static final int bike_tip_title = 0x7f0600bf;
        public static final int boady_info_edit = 0x7f060005;
        public static final int boady_info_save = 0x7f060006;
        public static final int bodyHint = 0x7f060126;
        public static final int breakrules_car_changshu = 0x7f0600ea;
        public static final int breakrules_car_num = 0x7f0600e9;
        public static final int breakrules_car_prompt = 0x7f0600f1;
        public static final int breakrules_car_type = 0x7f0600eb;
        public static final int breakrules_car_type1 = 0x7f0600ec;
        public static final int breakrules_item_date = 0x7f0600ee;
        public static final int breakrules_item_location = 0x7f0600ef;
        public static final int breakrules_item_type = 0x7f0600ed;
        public static final int breakrules_name = 0x7f0600e8;
        public static final int breakrules_prompt_dialog = 0x7f0600f0;
        public static final int breakrules_title = 0x7f0600e7;
        public static final int bus_exchange = 0x7f0600b4;
        public static final int bus_exchange_dialog = 0x7f0600bc;
        public static final int bus_exchange_search = 0x7f0600bb;
        public static final int bus_line = 0x7f0600b2;
        public static final int bus_line_name = 0x7f0600b5;
        public static final int bus_line_search = 0x7f0600b9;
        public static final int bus_station = 0x7f0600b3;
        public static final int bus_station_end = 0x7f0600b8;
        public static final int bus_station_name = 0x7f0600b6;
        public static final int bus_station_search = 0x7f0600ba;
        public static final int bus_station_start = 0x7f0600b7;
        public static final int bus_title = 0x7f0600b1;
        public static final int charsetHint = 0x7f060129;
        public static final int check_sign_failed = 0x7f06012f;
        public static final int com_sina_weibo_sdk_login = 0x7f060001;
        public static final int com_sina_weibo_sdk_login_with_weibo_account = 0x7f060000;
        public static final int com_sina_weibo_sdk_logout = 0x7f060002;
        public static final int confim_pwd = 0x7f060020;
        public static final int confirm_install = 0x7f06012c;
        public static final int confirm_install_hint = 0x7f06012b;
        /**
         * This string name also exists in Views with a different value: the string
         * conveniencemarketlisttab__text_info is 0x7f060154, while the view of the same name is
         * 0x7f0a001f. Many names built with double underscores appear in both holders in this way,
         * so code should say which holder it means.
         */
        public static final int conveniencemarketlisttab__text_emptyview = 0x7f060156;
        public static final int conveniencemarketlisttab__text_info = 0x7f060154;
        public static final int conveniencemarketlisttab__text_info1 = 0x7f060155;
        public static final int conveniencemarketlisttab__text_progressview = 0x7f060157;
        public static final int conveniencemarketlisttab__text_title = 0x7f060153;
        public static final int conveniencemarketmaptab__text_title = 0x7f060158;
        public static final int cs_wap = 0x7f060007;
        public static final int dialog_login = 0x7f060131;
        public static final int dialog_regist = 0x7f060133;
        public static final int dialog_verification = 0x7f060132;
        public static final int jiayou_search = 0x7f0600c0;
        public static final int login_account = 0x7f060016;
        public static final int login_act_error = 0x7f06001a;
        public static final int login_act_hint = 0x7f060018;
        public static final int login_again = 0x7f06001c;
        public static final int login_pwd = 0x7f060017;
        public static final int login_pwd_error = 0x7f06001b;
        public static final int login_pwd_hint = 0x7f060019;
        public static final int login_title = 0x7f060015;
        public static final int longtrip_arrive_station = 0x7f0600d1;
        public static final int longtrip_bus_model = 0x7f0600d3;
        public static final int longtrip_date = 0x7f0600c9;
        public static final int longtrip_destination_time = 0x7f0600d2;
        public static final int longtrip_detail = 0x7f0600c4;
        public static final int longtrip_last_set = 0x7f0600d5;
        public static final int longtrip_list = 0x7f0600c3;
        public static final int longtrip_north_station = 0x7f0600c8;
        public static final int longtrip_prompt = 0x7f0600ca;
        public static final int longtrip_select = 0x7f0600cc;
        public static final int longtrip_select_end = 0x7f0600c6;
        public static final int longtrip_select_prompt = 0x7f0600d6;
        public static final int longtrip_select_start = 0x7f0600c5;
        public static final int longtrip_select_title = 0x7f0600c2;
        public static final int longtrip_set_num = 0x7f0600d4;
        public static final int longtrip_south_station = 0x7f0600c7;
        public static final int longtrip_start_station = 0x7f0600d0;
        public static final int longtrip_start_time = 0x7f0600cf;
        public static final int longtrip_ticket_price = 0x7f0600ce;
        public static final int longtrip_ticket_price1 = 0x7f0600cd;
        public static final int longtrip_trip = 0x7f0600cb;
        public static final int main_accumulation = 0x7f060010;
        public static final int main_bbs = 0x7f06000a;
        public static final int main_bikesearch = 0x7f06000d;
        public static final int main_breakrules = 0x7f06000f;
        public static final int main_bussearch = 0x7f06000c;
        public static final int main_carsearch = 0x7f06000e;
        public static final int main_changshu = 0x7f060008;
        public static final int main_more = 0x7f060013;
        public static final int main_publish = 0x7f060009;
        public static final int main_socialsecurity = 0x7f060011;
        public static final int main_supertuan = 0x7f06000b;
        public static final int main_weather = 0x7f060012;
        public static final int more_aboutus = 0x7f0600da;
        public static final int more_checkversion_prompt = 0x7f0600db;
        public static final int more_click = 0x7f060142;
        public static final int more_click_load = 0x7f060143;
        public static final int more_company_intro = 0x7f0600df;
        public static final int more_new_version = 0x7f0600d8;
        public static final int more_no_version = 0x7f0600dc;
        public static final int more_opinion = 0x7f0600d9;
        public static final int more_option_hint = 0x7f0600dd;
        public static final int more_option_phone_hint = 0x7f0600de;
        public static final int more_setting = 0x7f0600d7;
        public static final int more_setting_cleancache = 0x7f0600e4;
        public static final int more_setting_cleanpicture = 0x7f0600e3;
        public static final int more_setting_showimage = 0x7f0600e5;
        public static final int more_versioncode = 0x7f0600e0;
        public static final int more_wap_location = 0x7f0600e2;
        public static final int more_web_location = 0x7f0600e1;
        /**
         * The mycollect__text_title string is 0x7f060161, and the view of the same name is
         * 0x7f0a0041. Swapping one for the other compiles, since both are ints, but refers to a
         * different kind of item.
         */
        public static final int mycollect__text_emptyview = 0x7f060162;
        public static final int mycollect__text_progressview = 0x7f060163;
        public static final int mycollect__text_title = 0x7f060161;
        public static final int navigatemaptab__text_title = 0x7f060151;
        public static final int navigateroutetab__text_title = 0x7f060152;
        public static final int navigatetab__button_navigate = 0x7f06014a;
        public static final int navigatetab__edit_endnodename_hint = 0x7f060149;
        public static final int navigatetab__edit_startnodename_hint = 0x7f060148;
        public static final int navigatetab__text_title = 0x7f060147;
        public static final int notify_urlHint = 0x7f060128;
        public static final int nullstring = 0x7f060003;
        public static final int offlinemap__text_nosdcard = 0x7f060167;
        public static final int offlinemap__text_progressview = 0x7f060165;
        public static final int offlinemap__text_title = 0x7f060164;
        public static final int offlinemap__text_useofflinemap = 0x7f060166;
        public static final int out_trade_noHint = 0x7f060124;
        public static final int park_search = 0x7f0600c1;
        public static final int partnerHint = 0x7f060122;
        public static final int popupview_conveniencemarketinfo__text_info = 0x7f06016d;
        public static final int popupview_conveniencemarketinfo__text_info2 = 0x7f06016e;
        public static final int popupview_conveniencemarketinfo__text_info3 = 0x7f06016f;
        public static final int promopt = 0x7f060139;
        public static final int promopt_add_value = 0x7f06013f;
        public static final int promopt_exit = 0x7f06013a;
        public static final int promopt_login_faild = 0x7f06013d;
        public static final int promopt_login_ok = 0x7f06013c;
        public static final int promopt_new_version = 0x7f06013b;
        public static final int promopt_no_value = 0x7f06013e;
        public static final int promopt_option_load = 0x7f060144;
        public static final int promopt_order_pay_submit = 0x7f060141;
        public static final int promopt_order_submit = 0x7f060140;
        public static final int promopt_tuandetail_load = 0x7f060145;
        public static final int publictoiletslisttab__text_emptyview = 0x7f06015b;
        public static final int publictoiletslisttab__text_info = 0x7f06015a;
        public static final int publictoiletslisttab__text_progressview = 0x7f06015c;
        public static final int publictoiletslisttab__text_title = 0x7f060159;
        public static final int publictoiletsmaptab__text_title = 0x7f06015d;
        public static final int refinedapp__text_emptyview = 0x7f06015f;
        public static final int refinedapp__text_progressview = 0x7f060160;
        public static final int refinedapp__text_title = 0x7f06015e;
        public static final int regist_account = 0x7f06001e;
        public static final int regist_account_error_e = 0x7f06002c;
        public static final int regist_account_error_v = 0x7f06002b;
        public static final int regist_acct_hint = 0x7f060027;
        public static final int regist_confim_error_b = 0x7f06002f;
        public static final int regist_confim_error_e = 0x7f06002e;
        public static final int regist_email = 0x7f060021;
        public static final int regist_email_empty = 0x7f060023;
        public static final int regist_email_hint = 0x7f060022;
        public static final int regist_email_invisity = 0x7f060024;
        public static final int regist_ok = 0x7f060034;
        public static final int regist_phone = 0x7f060025;
        public static final int regist_phone_error_e = 0x7f060030;
        public static final int regist_phone_error_v = 0x7f060031;
        public static final int regist_phone_hint = 0x7f060029;
        public static final int regist_pwd = 0x7f06001f;
        public static final int regist_pwd_error = 0x7f06002d;
        public static final int regist_pwd_hint = 0x7f060028;
        public static final int regist_title = 0x7f06001d;
        public static final int regist_ver_error = 0x7f060032;
        public static final int regist_ver_send = 0x7f060033;
        public static final int regist_verification = 0x7f060026;
        public static final int regist_verification_hint = 0x7f06002a;
        public static final int remote_call_failed = 0x7f060121;
        public static final int search_info = 0x7f0600bd;
        public static final int search_result = 0x7f060091;
        public static final int searchtab__button_search = 0x7f06014c;
        public static final int searchtab__edit_keys_hint = 0x7f06014d;
        public static final int searchtab__text_info = 0x7f06014e;
        public static final int searchtab__text_title = 0x7f06014b;
        public static final int selectposition__text_info = 0x7f060150;
        public static final int selectposition__text_title = 0x7f06014f;
        public static final int sellerHint = 0x7f060123;
        public static final int signTypeHint = 0x7f06012a;
        public static final int socialsecurity_account = 0x7f060104;
        public static final int socialsecurity_num = 0x7f060105;
        public static final int socialsecurity_result_account_last = 0x7f06011b;
        public static final int socialsecurity_result_account_pay = 0x7f060119;
        public static final int socialsecurity_result_account_pay1 = 0x7f06011a;
        public static final int socialsecurity_result_account_statue = 0x7f060117;
        public static final int socialsecurity_result_accountdate = 0x7f06010f;
        public static final int socialsecurity_result_accountname = 0x7f06010e;
        public static final int socialsecurity_result_birthday = 0x7f06010a;
        public static final int socialsecurity_result_cost_personl = 0x7f06011d;
        public static final int socialsecurity_result_cost_totle = 0x7f06011c;
        public static final int socialsecurity_result_hospital_times = 0x7f06011f;
        public static final int socialsecurity_result_last_time = 0x7f060120;
        public static final int socialsecurity_result_last_year_change = 0x7f060118;
        public static final int socialsecurity_result_lastyear_selfpay = 0x7f060112;
        public static final int socialsecurity_result_lastyear_totle = 0x7f060111;
        public static final int socialsecurity_result_num = 0x7f060109;
        public static final int socialsecurity_result_outpatient_times = 0x7f06011e;
        public static final int socialsecurity_result_paycompany = 0x7f06010d;
        public static final int socialsecurity_result_paydate = 0x7f06010c;
        public static final int socialsecurity_result_payscale = 0x7f060110;
        public static final int socialsecurity_result_personstatue = 0x7f06010b;
        public static final int socialsecurity_result_title1 = 0x7f060106;
        public static final int socialsecurity_result_title2 = 0x7f060107;
        public static final int socialsecurity_result_title3 = 0x7f060108;
        public static final int socialsecurity_result_totle = 0x7f060115;
        public static final int socialsecurity_result_totle_month = 0x7f060116;
        public static final int socialsecurity_result_year_month = 0x7f060114;
        public static final int socialsecurity_result_year_totle = 0x7f060113;
        public static final int socialsecurity_title = 0x7f060103;
        public static final int subjectHint = 0x7f060125;
        /**
         * The string subview__listview_mycollect__text_rentcount is 0x7f06016a, and the view of
         * the same name in Views is 0x7f0a0167. The lower 16 bits differ as well as the holder
         * byte.
         */
        public static final int subview__listview_mycollect__text_rentcount = 0x7f06016a;
        public static final int subview__listview_mycollect__text_restorecount = 0x7f060169;
        public static final int subview__listview_navigateroute__text_endnode = 0x7f06016c;
        public static final int subview__listview_navigateroute__text_startnode = 0x7f06016b;
        /**
         * The refinedapp download button name is 0x7f060168 here and 0x7f0a0178 in Views.
         */
        public static final int subview__listview_refinedapp__button_download = 0x7f060168;
        public static final int super_account_balance = 0x7f06003a;
        public static final int super_account_tuan_balance = 0x7f06003b;
        public static final int super_buy_account_name = 0x7f060046;
        public static final int super_buy_account_order_message = 0x7f060048;
        public static final int super_buy_account_pay_selected = 0x7f060049;
        public static final int super_buy_account_price = 0x7f060044;
        public static final int super_buy_account_price_trip = 0x7f060047;
        public static final int super_buy_adress = 0x7f06004d;
        public static final int super_buy_alipay_title = 0x7f060043;
        public static final int super_buy_express_price = 0x7f06004b;
        public static final int super_buy_need_pay = 0x7f060042;
        public static final int super_buy_num = 0x7f060040;
        public static final int super_buy_order_confim = 0x7f06003d;
        public static final int super_buy_order_totleprice = 0x7f060045;
        public static final int super_buy_orderpay_alipay = 0x7f060051;
        public static final int super_buy_orderpay_balance = 0x7f060050;
        public static final int super_buy_people_name = 0x7f06004c;
        public static final int super_buy_phone = 0x7f06004a;
        public static final int super_buy_price = 0x7f06003e;
        public static final int super_buy_priceandnum = 0x7f06003f;
        public static final int super_buy_prompt = 0x7f060053;
        public static final int super_buy_ps = 0x7f060052;
        public static final int super_buy_spinner = 0x7f06004f;
        public static final int super_buy_submit = 0x7f060054;
        public static final int super_buy_submit_pay = 0x7f060055;
        public static final int super_buy_submit_pay_money = 0x7f060056;
        public static final int super_buy_title = 0x7f06003c;
        public static final int super_buy_totleprice = 0x7f060041;
        public static final int super_buy_zipcode = 0x7f06004e;
        public static final int super_detail_adress = 0x7f060058;
        public static final int super_detail_look = 0x7f060057;
        public static final int super_detail_message = 0x7f06005d;
        public static final int super_detail_service_phone = 0x7f06005a;
        public static final int super_detail_stores_phone = 0x7f060059;
        public static final int super_detail_storesadress = 0x7f06005c;
        public static final int super_detail_storesname = 0x7f06005b;
        public static final int super_my_collect = 0x7f060039;
        public static final int super_my_order = 0x7f060037;
        public static final int super_my_ticket = 0x7f060038;
        public static final int super_myorder_account = 0x7f06006b;
        public static final int super_myorder_buy_address = 0x7f060073;
        public static final int super_myorder_buy_people = 0x7f060072;
        public static final int super_myorder_buy_phone = 0x7f060074;
        public static final int super_myorder_express = 0x7f060070;
        public static final int super_myorder_express_price = 0x7f06006f;
        public static final int super_myorder_express_prompt = 0x7f060071;
        public static final int super_myorder_num = 0x7f06006e;
        public static final int super_myorder_ordertieme = 0x7f06006c;
        public static final int super_myorder_price = 0x7f06006d;
        public static final int super_myorder_ticket = 0x7f060075;
        public static final int super_myorder_use = 0x7f060076;
        public static final int super_myorder_use_prompt = 0x7f060077;
        public static final int super_orderdetail_title = 0x7f060064;
        public static final int super_orderlist_name = 0x7f06005e;
        public static final int super_orderlist_num = 0x7f060060;
        public static final int super_orderlist_paid = 0x7f060062;
        public static final int super_orderlist_state = 0x7f060061;
        public static final int super_orderlist_totleprice = 0x7f06005f;
        public static final int super_orderlist_unpaid = 0x7f060063;
        public static final int super_ticket_account = 0x7f060068;
        public static final int super_ticket_expired = 0x7f060067;
        public static final int super_ticket_unused = 0x7f060065;
        public static final int super_ticket_used = 0x7f060066;
        public static final int super_ticket_user_time = 0x7f06006a;
        public static final int super_ticket_validity = 0x7f060069;
        public static final int sys_option = 0x7f0600e6;
        public static final int text_error_net = 0x7f060135;
        public static final int text_no_network = 0x7f060136;
        public static final int text_timeout_error = 0x7f060134;
        public static final int total_feeHint = 0x7f060127;
        public static final int tuan_collect_complete = 0x7f060089;
        public static final int tuan_collect_edit = 0x7f060088;
        public static final int tuan_collect_select_all = 0x7f06008a;
        public static final int tuan_collect_select_none = 0x7f06008b;
        public static final int tuan_detail_collect = 0x7f06007a;
        public static final int tuan_detail_lasttime = 0x7f060081;
        public static final int tuan_detail_location = 0x7f060087;
        public static final int tuan_detail_lookorder = 0x7f06007e;
        public static final int tuan_detail_nocollect = 0x7f06007b;
        public static final int tuan_detail_orderprompt = 0x7f06007d;
        public static final int tuan_detail_price = 0x7f060080;
        public static final int tuan_detail_sellout = 0x7f060084;
        public static final int tuan_detail_submit = 0x7f06007f;
        public static final int tuan_detail_title = 0x7f060078;
        public static final int tuan_flesh = 0x7f06007c;
        public static final int tuan_order_adress_error = 0x7f060082;
        public static final int tuan_order_detail_pay = 0x7f060083;
        public static final int tuan_orderpay_prompt = 0x7f06008c;
        public static final int tuan_pay_buyok = 0x7f060085;
        public static final int tuan_pay_buyok1 = 0x7f060086;
        public static final int tuan_qrcode_title = 0x7f060079;
        public static final int tuan_search = 0x7f06008d;
        public static final int tuan_search_hint = 0x7f06008e;
        public static final int tuan_search_key = 0x7f060090;
        public static final int tuan_search_title = 0x7f06008f;
        /**
         * Last name in sort order, yet one of the lowest values in the holder, 0x7f060014. This
         * shows again that list position and number are unrelated for strings.
         */
        public static final int weather_today = 0x7f060014;

    }

    /**
     * Eight entries using 0x7f070000 to 0x7f070007. The four capitalized names come first, but
     * AppBaseTheme at 0x0000 is second in the list, and AgreementCheckboxTheme, listed first, is
     * 0x0006.
     */
    public static final class Styles {

        public static final int AgreementCheckboxTheme = 0x7f070006;
        /**
         * AppBaseTheme sorts after AgreementCheckboxTheme because the third letter 'p' comes after
         * 'g', while its value 0x7f070000 is the lowest of the holder. AppTheme follows at
         * 0x7f070001.
         */
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
        public static final int CustomCheckboxTheme = 0x7f070005;
        public static final int com_sina_weibo_sdk_loginview_default_style = 0x7f070002;
        public static final int com_sina_weibo_sdk_loginview_silver_style = 0x7f070003;
        public static final int popwin_anim_style = 0x7f070007;
        /**
         * The capital 'B' inside this name has no effect on its place, since the names already
         * differ at their first letter. Its value 0x7f070004 sits between the two lowercase style
         * entries at 0x0002 and 0x0003 and the checkbox themes at 0x0005 and 0x0006.
         */
        public static final int progressBarHorizontal = 0x7f070004;
    }

    /**
     * The largest holder, with 378 fields under the upper half 0x7f0a, sorted by name with numbers
     * scattered. The lowest value, 0x7f0a0000, is logoview, near the middle of the list, and the
     * highest, 0x7f0a0179, is icon. Several names here also appear in Drawables, Dimens, Layouts
     * or Strings with different values, so code must state the holder when a name is shared.
     */
    public static final class Views {

        /**
         * The listing starts at ad_layout, worth 0x7f0a011d, far from the bottom of the range.
         * Names sorting first does not give them low numbers in this holder.
         */
        public static final int ad_layout = 0x7f0a011d;
        public static final int ad_scrollview = 0x7f0a011c;
        public static final int ad_text_ex = 0x7f0a011e;
        public static final int addressview = 0x7f0a015b;
        public static final int allcitylist = 0x7f0a0067;
        public static final int bangdingrview = 0x7f0a00d9;
        public static final int base_title = 0x7f0a0028;
        public static final int bike_ad = 0x7f0a00a3;
        public static final int bike_address = 0x7f0a00a7;
        public static final int bike_availBike = 0x7f0a00a5;
        public static final int bike_name = 0x7f0a00a0;
        public static final int bike_stopbike = 0x7f0a00a6;
        public static final int bike_tip = 0x7f0a0039;
        public static final int bike_title = 0x7f0a00a4;
        public static final int bike_topic = 0x7f0a012c;
        public static final int bikelist_item__image_addcollect = 0x7f0a00b1;
        public static final int bikelist_item__image_deletecollect = 0x7f0a00b2;
        public static final int bikelist_item__image_icon = 0x7f0a00ae;
        public static final int bikelist_item__image_navigate = 0x7f0a00b3;
        /**
         * Within the bikelist_item__ group, the text views hold low values from 0x7f0a0007 to
         * 0x7f0a000b. The image views in the same group hold 0x7f0a00ae to 0x7f0a00b3.
         */
        public static final int bikelist_item__text_bikecount = 0x7f0a000a;
        public static final int bikelist_item__text_bikeemptycount = 0x7f0a000b;
        public static final int bikelist_item__text_distance = 0x7f0a0008;
        public static final int bikelist_item__text_name = 0x7f0a0009;
        public static final int bikelist_item__text_no = 0x7f0a0007;
        public static final int bikelist_item__text_rentcount = 0x7f0a00b0;
        public static final int bikelist_item__text_restorecount = 0x7f0a00af;
        public static final int bmapView = 0x7f0a0038;
        public static final int botlimit_bar = 0x7f0a0146;
        public static final int btn_back = 0x7f0a0018;
        public static final int btn_bangding = 0x7f0a00f1;
        public static final int btn_bangka = 0x7f0a0125;
        /**
         * Unlike the matching drawables, these three are not numbered in name order. btn_distance5
         * is the lowest at 0x7f0a0142, then btn_distance10 at 0x7f0a0143 and btn_distance15 at
         * 0x7f0a0144, while btn_distancemax follows at 0x7f0a0145.
         */
        public static final int btn_distance10 = 0x7f0a0143;
        public static final int btn_distance15 = 0x7f0a0144;
        public static final int btn_distance5 = 0x7f0a0142;
        public static final int btn_distancemax = 0x7f0a0145;
        public static final int btn_exit = 0x7f0a0126;
        public static final int btn_forgetview_getnewpassword = 0x7f0a00d7;
        public static final int btn_getvercode = 0x7f0a00cd;
        public static final int btn_local = 0x7f0a011b;
        public static final int btn_login = 0x7f0a00c7;
        public static final int btn_map = 0x7f0a003f;
        public static final int btn_mode = 0x7f0a00f6;
        public static final int btn_more = 0x7f0a00b8;
        public static final int btn_news = 0x7f0a00b6;
        public static final int btn_personal = 0x7f0a00b7;
        public static final int btn_refresh = 0x7f0a003d;
        public static final int btn_refreshlocal = 0x7f0a0127;
        public static final int btn_reservecardview_reservecard = 0x7f0a0107;
        public static final int btn_search = 0x7f0a0032;
        public static final int btn_sms = 0x7f0a009a;
        public static final int btn_submit = 0x7f0a002d;
        public static final int btn_switchbikelist = 0x7f0a0112;
        public static final int btn_ulogin = 0x7f0a00d1;
        public static final int btn_update = 0x7f0a0124;
        public static final int btn_uregister = 0x7f0a00d0;
        public static final int checkBox1 = 0x7f0a00c5;
        public static final int checkBox2 = 0x7f0a00c6;
        public static final int checkbox_reservecardview_agree = 0x7f0a0108;
        public static final int city = 0x7f0a005b;
        public static final int city_list = 0x7f0a0062;
        public static final int cityid = 0x7f0a005a;
        public static final int citylist_layout = 0x7f0a0065;
        public static final int clButton = 0x7f0a0063;
        public static final int cmobile = 0x7f0a0006;
        public static final int content = 0x7f0a00b9;
        public static final int conveniencemarket__line1 = 0x7f0a001b;
        public static final int conveniencemarket__line2 = 0x7f0a001c;
        public static final int conveniencemarket_prompt__text_address = 0x7f0a00b5;
        public static final int conveniencemarket_prompt__text_name = 0x7f0a00b4;
        public static final int conveniencemarketlisttab__button_back = 0x7f0a001d;
        public static final int conveniencemarketlisttab__emptyview = 0x7f0a0023;
        public static final int conveniencemarketlisttab__image_info2 = 0x7f0a0021;
        public static final int conveniencemarketlisttab__listview = 0x7f0a0022;
        public static final int conveniencemarketlisttab__text_info = 0x7f0a001f;
        public static final int conveniencemarketlisttab__text_info1 = 0x7f0a0020;
        public static final int conveniencemarketlisttab__text_title = 0x7f0a001e;
        public static final int conveniencemarketmaptab__button_back = 0x7f0a0024;
        public static final int conveniencemarketmaptab__button_locate = 0x7f0a0027;
        public static final int conveniencemarketmaptab__mapview = 0x7f0a0026;
        public static final int conveniencemarketmaptab__text_title = 0x7f0a0025;
        public static final int del = 0x7f0a0061;
        public static final int display = 0x7f0a0130;
        public static final int editText1 = 0x7f0a002c;
        public static final int editText2 = 0x7f0a002e;
        public static final int edit_forgetview_uname = 0x7f0a00d4;
        public static final int edit_forgetview_vercode = 0x7f0a00d5;
        public static final int edit_kahao = 0x7f0a00ef;
        public static final int edit_keys = 0x7f0a0033;
        public static final int edit_name = 0x7f0a00c3;
        public static final int edit_npsw = 0x7f0a00f4;
        public static final int edit_nrpsw = 0x7f0a00f5;
        public static final int edit_opsw = 0x7f0a00f3;
        public static final int edit_psw = 0x7f0a00c4;
        public static final int edit_reservecardview_idcardno = 0x7f0a00ff;
        public static final int edit_reservecardview_personname = 0x7f0a00fd;
        public static final int edit_reservecardview_uname = 0x7f0a00fb;
        public static final int edit_reservecardview_vercode = 0x7f0a0101;
        public static final int edit_shenfen = 0x7f0a00f0;
        /**
         * The same name as Dimens.edit_uname (0x7f050009). This view value is 0x7f0a00cb.
         */
        public static final int edit_uname = 0x7f0a00cb;
        public static final int edit_upsw = 0x7f0a00ce;
        public static final int edit_urpsw = 0x7f0a00cf;
        public static final int edit_vercode = 0x7f0a00cc;
        public static final int emptyview = 0x7f0a0035;
        public static final int fankuiview = 0x7f0a00c0;
        public static final int forgetview = 0x7f0a00d3;
        public static final int formview = 0x7f0a002b;
        public static final int fragment_botbar = 0x7f0a00ba;
        public static final int helpview = 0x7f0a00be;
        public static final int hotcitylist = 0x7f0a0066;
        /**
         * Highest view value, 0x7f0a0179. It shares its name with Drawables.icon (0x7f020040).
         */
        public static final int icon = 0x7f0a0179;
        public static final int imageView1 = 0x7f0a0001;
        public static final int imageView2 = 0x7f0a0002;
        public static final int image_addcollect = 0x7f0a00a1;
        public static final int image_deletecollect = 0x7f0a00a2;
        public static final int image_navigate = 0x7f0a00a8;
        public static final int image_requestrepair = 0x7f0a00a9;
        public static final int infolayout = 0x7f0a002a;
        public static final int infotext = 0x7f0a0030;
        public static final int infoview = 0x7f0a00f7;
        public static final int infoview2 = 0x7f0a00f8;
        public static final int kahaoview = 0x7f0a00ee;
        public static final int layout_button = 0x7f0a0088;
        public static final int layout_reservecardview_redinfo = 0x7f0a010a;
        public static final int layout_weather = 0x7f0a0114;
        public static final int linearlayout_reservecardview_agreement = 0x7f0a0103;
        public static final int linearlayout_reservecardview_idcardno = 0x7f0a00fe;
        public static final int linearlayout_reservecardview_inforedinfo = 0x7f0a0104;
        public static final int linearlayout_reservecardview_personname = 0x7f0a00fc;
        public static final int linearlayout_reservecardview_uname = 0x7f0a00fa;
        public static final int linearlayout_reservecardview_vercode = 0x7f0a0100;
        public static final int listView1 = 0x7f0a009f;
        public static final int list_empty = 0x7f0a0122;
        public static final int list_layout = 0x7f0a011f;
        public static final int list_list = 0x7f0a0121;
        public static final int list_subtext = 0x7f0a0120;
        public static final int localButton = 0x7f0a0064;
        public static final int localmap_layout = 0x7f0a0068;
        public static final int localmaplist = 0x7f0a0069;
        public static final int locmapview = 0x7f0a009b;
        /**
         * Matches Dimens.loginview (0x7f05000a) by name only. Here the value is 0x7f0a00c2.
         */
        public static final int loginview = 0x7f0a00c2;
        /**
         * Holds the lowest view value, 0x7f0a0000, though it is listed far down among names
         * starting with 'l'.
         */
        public static final int logoview = 0x7f0a0000;
        public static final int mapView = 0x7f0a009d;
        public static final int map_layout = 0x7f0a0117;
        public static final int map_prompt_detail = 0x7f0a0129;
        public static final int map_prompt_title = 0x7f0a0128;
        public static final int mbtnmap = 0x7f0a003a;
        public static final int mbtnstic = 0x7f0a003b;
        public static final int middle_text = 0x7f0a0029;
        public static final int mjian = 0x7f0a015c;
        public static final int mline1 = 0x7f0a0157;
        public static final int mline2 = 0x7f0a0158;
        public static final int mobileview = 0x7f0a00bf;
        public static final int mycollect__button_back = 0x7f0a0040;
        public static final int mycollect__button_clearcollect = 0x7f0a0042;
        public static final int mycollect__emptyview = 0x7f0a0044;
        public static final int mycollect__listview = 0x7f0a0043;
        public static final int mycollect__progressview = 0x7f0a0045;
        public static final int mycollect__text_title = 0x7f0a0041;
        public static final int navigate__line1 = 0x7f0a0046;
        public static final int navigate__line2 = 0x7f0a0047;
        public static final int navigateandsearch__line1 = 0x7f0a0048;
        public static final int navigateandsearch__line2 = 0x7f0a0049;
        public static final int navigatemaptab__button_back = 0x7f0a004a;
        public static final int navigatemaptab__mapview = 0x7f0a004c;
        public static final int navigatemaptab__text_title = 0x7f0a004b;
        public static final int navigateroutetab__button_back = 0x7f0a004d;
        public static final int navigateroutetab__listview = 0x7f0a004f;
        public static final int navigateroutetab__text_title = 0x7f0a004e;
        public static final int navigatetab__button_back = 0x7f0a0050;
        public static final int navigatetab__button_exchange = 0x7f0a0052;
        public static final int navigatetab__button_navigate = 0x7f0a0059;
        public static final int navigatetab__edit_endnodename = 0x7f0a0057;
        public static final int navigatetab__edit_startnodename = 0x7f0a0054;
        public static final int navigatetab__image_endnodeflag = 0x7f0a0056;
        public static final int navigatetab__image_endnodeselecttype = 0x7f0a0058;
        public static final int navigatetab__image_startnodeflag = 0x7f0a0053;
        public static final int navigatetab__image_startnodeselecttype = 0x7f0a0055;
        public static final int navigatetab__text_title = 0x7f0a0051;
        public static final int newsicon = 0x7f0a012a;
        public static final int newversionflag = 0x7f0a00bc;
        public static final int notice_llayout = 0x7f0a000e;
        public static final int nting_llayout = 0x7f0a000c;
        public static final int offlinemap__button_back = 0x7f0a006a;
        public static final int offlinemap__image_useofflinemap_off = 0x7f0a006e;
        public static final int offlinemap__image_useofflinemap_on = 0x7f0a006d;
        public static final int offlinemap__progressview = 0x7f0a0072;
        public static final int offlinemap__tablerow_nosdcard = 0x7f0a006f;
        public static final int offlinemap__tablerow_useofflinemap = 0x7f0a006c;
        public static final int offlinemap__text_infotitle = 0x7f0a0070;
        public static final int offlinemap__text_title = 0x7f0a006b;
        public static final int offlinemap__webview_infocontent = 0x7f0a0071;
        public static final int one_llayout = 0x7f0a0123;
        public static final int p111 = 0x7f0a011a;
        public static final int person__gallery = 0x7f0a00da;
        public static final int person__galleryindex = 0x7f0a00db;
        public static final int person_layout_conveniencemarket = 0x7f0a00df;
        public static final int person_layout_feedback = 0x7f0a00dd;
        public static final int person_layout_mycollect = 0x7f0a00dc;
        public static final int person_layout_offlinemap = 0x7f0a00e1;
        public static final int person_layout_publictoilets = 0x7f0a00e0;
        public static final int person_layout_reservecard = 0x7f0a00e3;
        public static final int person_layout_setup = 0x7f0a00e2;
        public static final int person_layout_share = 0x7f0a00de;
        public static final int progressBar1 = 0x7f0a0004;
        public static final int progressview = 0x7f0a0037;
        public static final int publictoilets__line1 = 0x7f0a0073;
        public static final int publictoilets__line2 = 0x7f0a0074;
        public static final int publictoilets_prompt__text_address = 0x7f0a0141;
        public static final int publictoilets_prompt__text_name = 0x7f0a0140;
        public static final int publictoiletslisttab__button_back = 0x7f0a0075;
        public static final int publictoiletslisttab__emptyview = 0x7f0a0079;
        public static final int publictoiletslisttab__listview = 0x7f0a0078;
        public static final int publictoiletslisttab__text_info = 0x7f0a0077;
        public static final int publictoiletslisttab__text_title = 0x7f0a0076;
        public static final int publictoiletsmaptab__button_back = 0x7f0a007a;
        public static final int publictoiletsmaptab__button_locate = 0x7f0a0080;
        public static final int publictoiletsmaptab__button_range300 = 0x7f0a007d;
        public static final int publictoiletsmaptab__button_range500 = 0x7f0a007e;
        public static final int publictoiletsmaptab__button_rangemax = 0x7f0a007f;
        public static final int publictoiletsmaptab__mapview = 0x7f0a007c;
        public static final int publictoiletsmaptab__text_title = 0x7f0a007b;
        public static final int qlist = 0x7f0a00c1;
        public static final int radio_type_bike = 0x7f0a008b;
        public static final int radio_type_station = 0x7f0a008c;
        public static final int radiogroup_type = 0x7f0a008a;
        public static final int radiolayout = 0x7f0a0089;
        public static final int ratio = 0x7f0a012f;
        public static final int record_item__imageview_arrowdown = 0x7f0a014a;
        public static final int record_item__imageview_arrowright = 0x7f0a014b;
        public static final int record_item__imageview_recordicon = 0x7f0a0147;
        public static final int record_item__layout_detail = 0x7f0a014d;
        public static final int record_item__tablerow_detail = 0x7f0a014c;
        public static final int record_item__text_hirestation = 0x7f0a014e;
        public static final int record_item__text_money = 0x7f0a0152;
        public static final int record_item__text_renttime = 0x7f0a014f;
        public static final int record_item__text_restorestation = 0x7f0a0150;
        public static final int record_item__text_restoretime = 0x7f0a0151;
        public static final int record_item__text_title = 0x7f0a0148;
        public static final int record_item__text_titledate = 0x7f0a0149;
        public static final int recordlist = 0x7f0a0081;
        public static final int refinedapp__button_back = 0x7f0a0082;
        public static final int refinedapp__emptyview = 0x7f0a0085;
        public static final int refinedapp__listview = 0x7f0a0084;
        public static final int refinedapp__progressview = 0x7f0a0086;
        public static final int refinedapp__text_title = 0x7f0a0083;
        public static final int refinedapp_llayout = 0x7f0a000f;
        public static final int registerview = 0x7f0a00ca;
        public static final int remind_item__imageview_off = 0x7f0a0156;
        public static final int remind_item__imageview_on = 0x7f0a0155;
        public static final int remind_item__imageview_remindicon = 0x7f0a0153;
        public static final int remind_item__text_remind = 0x7f0a0154;
        public static final int remindlist = 0x7f0a0087;
        public static final int remove = 0x7f0a0131;
        public static final int reservecardresultview = 0x7f0a010b;
        public static final int reservecardview = 0x7f0a00f9;
        public static final int right_btn = 0x7f0a009c;
        public static final int scan = 0x7f0a005d;
        public static final int search = 0x7f0a005c;
        public static final int searchbikeicon = 0x7f0a00ab;
        public static final int searchbikelayout = 0x7f0a00aa;
        public static final int searchtab__button_back = 0x7f0a008e;
        public static final int searchtab__button_search = 0x7f0a0090;
        public static final int searchtab__edit_keys = 0x7f0a0091;
        public static final int searchtab__listview = 0x7f0a0092;
        public static final int searchtab__text_title = 0x7f0a008f;
        public static final int searchview = 0x7f0a009e;
        public static final int selectposition__button_back = 0x7f0a0093;
        public static final int selectposition__button_locate = 0x7f0a0096;
        public static final int selectposition__mapview = 0x7f0a0095;
        public static final int selectposition__text_title = 0x7f0a0094;
        public static final int setup_layout_bangding = 0x7f0a00e7;
        public static final int setup_layout_logout = 0x7f0a00ed;
        public static final int setup_layout_modifypassword = 0x7f0a00ec;
        public static final int setup_layout_rebangding = 0x7f0a00e8;
        public static final int setup_layout_record = 0x7f0a00e6;
        public static final int setup_layout_remind = 0x7f0a00e5;
        public static final int setup_layout_serviceguide = 0x7f0a00e9;
        public static final int setup_layout_updateversion = 0x7f0a00ea;
        public static final int setup_newversionflag = 0x7f0a00eb;
        public static final int setupview = 0x7f0a00e4;
        public static final int share__edit_text = 0x7f0a0097;
        public static final int share__text_textcount = 0x7f0a0098;
        public static final int share_layout_normal = 0x7f0a0134;
        public static final int share_layout_special = 0x7f0a0132;
        /**
         * The same name as Drawables.share_qq (0x7f0200e4). Here it is 0x7f0a013f. Every share_
         * view entry ending in _v is a separate constant next to the one without the suffix, such
         * as share_qqweibo 0x7f0a013d and share_qqweibo_v 0x7f0a013e.
         */
        public static final int share_qq = 0x7f0a013f;
        public static final int share_qqweibo = 0x7f0a013d;
        public static final int share_qqweibo_v = 0x7f0a013e;
        public static final int share_renren = 0x7f0a0137;
        public static final int share_renren_v = 0x7f0a0138;
        public static final int share_sinaweibo = 0x7f0a0135;
        public static final int share_sinaweibo_v = 0x7f0a0136;
        public static final int share_textview_special_info = 0x7f0a0133;
        public static final int share_wechat = 0x7f0a0139;
        public static final int share_wechat_v = 0x7f0a013a;
        public static final int share_wechatfriends = 0x7f0a013b;
        public static final int share_wechatfriends_v = 0x7f0a013c;
        public static final int sharebutton = 0x7f0a0099;
        public static final int shareview = 0x7f0a00bd;
        public static final int shequlist = 0x7f0a0034;
        public static final int start = 0x7f0a005f;
        public static final int startimageview = 0x7f0a0031;
        public static final int state = 0x7f0a005e;
        public static final int stop = 0x7f0a0060;
        public static final int subview__gallery_person__image_pic = 0x7f0a015f;
        public static final int subview__gallery_person__text_title = 0x7f0a0160;
        public static final int subview__listview_conveniencemarket__image_icon = 0x7f0a0161;
        public static final int subview__listview_conveniencemarket__text_address = 0x7f0a0163;
        public static final int subview__listview_conveniencemarket__text_name = 0x7f0a0162;
        public static final int subview__listview_mycollect__image_deletecollect = 0x7f0a016a;
        public static final int subview__listview_mycollect__image_icon = 0x7f0a0164;
        public static final int subview__listview_mycollect__image_navigate = 0x7f0a0169;
        public static final int subview__listview_mycollect__text_distance = 0x7f0a0168;
        public static final int subview__listview_mycollect__text_name = 0x7f0a0165;
        public static final int subview__listview_mycollect__text_rentcount = 0x7f0a0167;
        public static final int subview__listview_mycollect__text_restorecount = 0x7f0a0166;
        public static final int subview__listview_navigateroute__bottomline = 0x7f0a0170;
        /**
         * Within one name group the numbers can jump far apart. image_down, the startnode and
         * endnode images and image_routenode sit at 0x7f0a0010 to 0x7f0a0013, while the
         * routenode_green and routenode_red images sit at 0x7f0a016e and 0x7f0a016f.
         */
        public static final int subview__listview_navigateroute__image_down = 0x7f0a0010;
        public static final int subview__listview_navigateroute__image_endnode = 0x7f0a0012;
        public static final int subview__listview_navigateroute__image_routenode = 0x7f0a0013;
        public static final int subview__listview_navigateroute__image_routenode_green = 0x7f0a016e;
        public static final int subview__listview_navigateroute__image_routenode_red = 0x7f0a016f;
        public static final int subview__listview_navigateroute__image_startnode = 0x7f0a0011;
        public static final int subview__listview_navigateroute__layout_endnode = 0x7f0a016c;
        public static final int subview__listview_navigateroute__layout_routenode = 0x7f0a016d;
        public static final int subview__listview_navigateroute__layout_startnode = 0x7f0a016b;
        public static final int subview__listview_navigateroute__text_endtext = 0x7f0a0017;
        public static final int subview__listview_navigateroute__text_normaltext = 0x7f0a0015;
        public static final int subview__listview_navigateroute__text_routeorder = 0x7f0a0014;
        public static final int subview__listview_navigateroute__text_starttext = 0x7f0a0016;
        public static final int subview__listview_publictoilets__image_icon = 0x7f0a0171;
        public static final int subview__listview_publictoilets__text_address = 0x7f0a0173;
        public static final int subview__listview_publictoilets__text_distance = 0x7f0a0174;
        public static final int subview__listview_publictoilets__text_name = 0x7f0a0172;
        public static final int subview__listview_refinedapp__button_download = 0x7f0a0178;
        public static final int subview__listview_refinedapp__image_icon = 0x7f0a0175;
        public static final int subview__listview_refinedapp__text_instructions = 0x7f0a0177;
        public static final int subview__listview_refinedapp__text_name = 0x7f0a0176;
        public static final int taocan_llayout = 0x7f0a000d;
        public static final int textView1 = 0x7f0a0005;
        public static final int textView2 = 0x7f0a0036;
        public static final int textView3 = 0x7f0a012b;
        public static final int textViewCode = 0x7f0a002f;
        public static final int text_forgetview_exinfo = 0x7f0a00d8;
        public static final int text_forgetview_viewcode = 0x7f0a00d6;
        public static final int text_registerview_exinfo = 0x7f0a00d2;
        public static final int text_reservecardresultview_extra = 0x7f0a0110;
        public static final int text_reservecardresultview_idcardno = 0x7f0a010e;
        public static final int text_reservecardresultview_personname = 0x7f0a010d;
        public static final int text_reservecardresultview_resultinfo = 0x7f0a0111;
        public static final int text_reservecardresultview_uname = 0x7f0a010c;
        public static final int text_reservecardresultview_vipno = 0x7f0a010f;
        public static final int text_reservecardview_agreement = 0x7f0a0109;
        public static final int text_reservecardview_info = 0x7f0a0105;
        public static final int text_reservecardview_redinfo = 0x7f0a0106;
        public static final int text_reservecardview_viewcode = 0x7f0a0102;
        public static final int textlayout = 0x7f0a008d;
        public static final int title = 0x7f0a012d;
        /**
         * Matches Drawables.top_limit_bar (0x7f0200fb) by name. This view value is 0x7f0a0118.
         */
        public static final int top_limit_bar = 0x7f0a0118;
        public static final int txt_ad = 0x7f0a015d;
        public static final int txt_addr = 0x7f0a015e;
        public static final int txt_content = 0x7f0a001a;
        public static final int txt_forgetpsw = 0x7f0a00c8;
        public static final int txt_info = 0x7f0a003e;
        public static final int txt_info_today = 0x7f0a0115;
        public static final int txt_info_tomorrow = 0x7f0a0116;
        public static final int txt_len = 0x7f0a00ad;
        public static final int txt_name = 0x7f0a00ac;
        public static final int txt_personal = 0x7f0a0159;
        public static final int txt_range = 0x7f0a0119;
        public static final int txt_register = 0x7f0a00c9;
        public static final int txt_tel = 0x7f0a015a;
        public static final int txt_titile = 0x7f0a0019;
        public static final int update = 0x7f0a012e;
        public static final int updatepsw = 0x7f0a00f2;
        public static final int updateview = 0x7f0a0003;
        public static final int versionview = 0x7f0a00bb;
        public static final int weathericon = 0x7f0a003c;
        /**
         * Last in sort order, with value 0x7f0a0113. It sits just below layout_weather at
         * 0x7f0a0114 and the two txt_info_ entries at 0x7f0a0115 and 0x7f0a0116.
         */
        public static final int weatherview = 0x7f0a0113;
    }
}
